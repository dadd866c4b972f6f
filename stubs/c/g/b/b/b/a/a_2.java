// Stand-in for Google Sign-In's Auth entry points (not served): the sign-in Api and its client calls.
package c.g.b.b.b.a;

import c.g.b.b.b.a.d.c.g;

public class a_2 {
    public static final c.g.b.b.d.n.a e = new c.g.b.b.d.n.a("Auth.GOOGLE_SIGN_IN_API");
    public static final g f = new g();
}
