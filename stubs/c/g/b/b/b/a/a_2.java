// Stand-in for the sign-in service's Auth entry points: the sign-in Api and its client calls. The served
// client (play-services-auth) calls through Google Play services on the device, which the host lacks.
package c.g.b.b.b.a;

import c.g.b.b.b.a.d.c.g;

public class a_2 {
    public static final c.g.b.b.d.n.a e = new c.g.b.b.d.n.a("Auth.GOOGLE_SIGN_IN_API");
    public static final g f = new g();
}
