// Stand-in for Play services' Status (not served under this name): 0 is success.
package c.g.b.b.d.n;

public class p implements j {
    public final int a;

    public p(int code) {
        this.a = code;
    }

    public boolean l() {
        return a == 0;
    }

    @Override
    public p a() {
        return this;
    }
}
