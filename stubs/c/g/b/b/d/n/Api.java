// Stand-in for Play services' Api: names an API a client is built with. The served Api is made with a builder
// of a client that connects through Google Play services, which the host lacks, and only the served
// GoogleApiClient (see e_2) takes it.
package c.g.b.b.d.n;

public class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
