// Stand-in for Firebase's event-registration record (not served): `t0.b` keeps the registrations made.
package c.g.c.m.o;

import java.util.ArrayList;
import java.util.List;

public class t0 {
    public static final t0 b = new t0();

    public final List<p0> a = new ArrayList<>();

    public synchronized void a(p0 registration) {
        a.add(registration);
    }
}
