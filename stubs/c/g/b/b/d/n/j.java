// Stand-in for Play services' Result (not served under this name).
package c.g.b.b.d.n;

public interface j {
    p a();
}
