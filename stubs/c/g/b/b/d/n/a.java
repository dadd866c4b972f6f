// Stand-in for Play services' Api (not served under this name): names an API a client is built with.
package c.g.b.b.d.n;

public class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
