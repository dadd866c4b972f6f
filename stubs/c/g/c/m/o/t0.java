// Stand-in for Firebase's event-registration record (not served): the repo delivers the events itself, so
// there is nothing to record.
package c.g.c.m.o;

public class t0 {
    public static final t0 b = new t0();

    public void a(p0 registration) {
    }
}
