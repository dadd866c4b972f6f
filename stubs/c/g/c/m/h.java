// Stand-in for Firebase's listener-adding task (not served): registers a listener with the query's repo.
package c.g.c.m;

import c.g.c.m.o.p0;

public class h implements Runnable {
    private final i query;
    private final p0 registration;

    public h(i query, p0 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a.a(registration);
    }
}
