// Stand-in for Firebase's DatabaseReference (not served): a query for a whole location.
package c.g.c.m;

import c.g.c.m.o.l;
import c.g.c.m.o.n;

public class d_2 extends i {
    public d_2(n repo, l path) {
        super(repo, path);
    }
}
