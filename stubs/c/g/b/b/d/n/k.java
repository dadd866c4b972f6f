// Stand-in for Play services' ResultCallback (not served under this name).
package c.g.b.b.d.n;

public interface k {
    void onResult(j result);
}
