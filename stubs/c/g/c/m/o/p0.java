// Stand-in for Firebase's ValueEventRegistration (not served): a listener for a query spec on a repo.
package c.g.c.m.o;

import c.g.c.m.k;

public class p0 {
    public final n a;
    public final k b;
    public final c.g.c.m.o.x0.k c_4;

    public p0(n repo, k listener, c.g.c.m.o.x0.k spec) {
        this.a = repo;
        this.b = listener;
        this.c_4 = spec;
    }
}
