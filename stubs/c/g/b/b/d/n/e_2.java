// Stand-in for Play services' GoogleApiClient, which holds the sign-in service's Api: the served one connects
// through Google Play services on the device, which the host lacks. Keeps the APIs and options it was built
// with; it needs no connection here, so it never reports a connection failure.
package c.g.b.b.d.n;

import android.content.Context;

import c.g.b.b.d.b_2;
import c.g.b.b.d.n.m.i;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public final Map<a, Object> apis;

    e_2(Map<a, Object> apis) {
        this.apis = new HashMap<>(apis);
    }

    public interface c_2 {
        void onConnectionFailed(b_2 result);
    }

    public static class a_2 {
        private final Map<a, Object> apis = new HashMap<>();
        public int l = -1;
        public c_2 m;
        public i k;

        public a_2(Context context) {
        }

        public a_2 a(a api, Object options) {
            apis.put(api, options);
            return this;
        }

        public e_2 a() {
            return new e_2(apis);
        }
    }
}
