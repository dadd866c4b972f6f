// Stand-in for Firebase's QuerySpec (not served): a path with its query parameters.
package c.g.c.m.o.x0;

import c.g.c.m.o.l;

import java.util.Map;

public class k {
    public final l a;
    public final Map<String, String> b;

    public k(l path, Map<String, String> params) {
        this.a = path;
        this.b = params;
    }
}
