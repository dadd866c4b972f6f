// Stand-in for Firebase's Query (not served): a repo, a path and the query parameters.
package c.g.c.m;

import c.g.c.m.o.l;
import c.g.c.m.o.n;

import java.util.LinkedHashMap;
import java.util.Map;

public class i {
    public final n a;
    public final l b;
    /** REST query parameters, added to the URL as name=value. */
    public final Map<String, String> c_4 = new LinkedHashMap<>();

    public i(n repo, l path) {
        this.a = repo;
        this.b = path;
    }
}
