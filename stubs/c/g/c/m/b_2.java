// Stand-in for Firebase's DatabaseError (not served): why a read failed.
package c.g.c.m;

public class b_2 {
    public final String a;

    public b_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + a;
    }
}
