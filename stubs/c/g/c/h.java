// Stand-in for Firebase's FirebaseOptions (not served): holds the database URL.
package c.g.c;

public class h {
    public final String c_4;

    public h(String databaseUrl) {
        this.c_4 = databaseUrl;
    }
}
