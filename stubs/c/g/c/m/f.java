// Stand-in for Firebase's FirebaseDatabase (not served): a database at a URL, read over its REST form.
package c.g.c.m;

import c.g.c.d_2;
import c.g.c.m.o.n;

public class f {
    public final String url;
    public n c_4;

    private f(d_2 app, String url) {
        this.url = url;
    }

    public static f a(d_2 app, String url) {
        return new f(app, url);
    }

    /** Makes the repo on first use. */
    public synchronized void a() {
        if (c_4 == null) {
            c_4 = new n(url);
        }
    }
}
