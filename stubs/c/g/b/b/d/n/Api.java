// Stand-in for Play services' Api: names an API a client is built with. The served Api is made with a builder
// of a client that connects through Google Play services, which the host lacks, and only the served
// GoogleApiClient takes it; this one keeps a package of its own so that it stays apart from it.
package c.g.b.b.d.n;

public class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
