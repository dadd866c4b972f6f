// Stand-in for Firebase's user info record (not served): id, display name and photo URL.
package c.g.c.k.b0;

public class y {
    public final String a;
    public final String c;
    public final String d;

    public y(String uid, String displayName, String photoUrl) {
        this.a = uid;
        this.c = displayName;
        this.d = photoUrl;
    }
}
