// Stand-in for Play services' ConnectionResult (not served under this name).
package c.g.b.b.d;

public class b_2 {
    public final int a;

    public b_2(int code) {
        this.a = code;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + a + "}";
    }
}
