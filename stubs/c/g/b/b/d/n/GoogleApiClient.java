// Stand-in for Play services' GoogleApiClient, which holds the sign-in service's Api: the served one connects
// through Google Play services on the device, which the host lacks, and its builder keeps its settings in
// private fields, where the app sets them one by one. It keeps a package of its own so that it stays apart
// from the served class of this name. Keeps the APIs and options it was built with; it needs no connection
// here, so it never reports a connection failure.
package c.g.b.b.d.n;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleActivity;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    public final Map<Api, Object> apis;

    GoogleApiClient(Map<Api, Object> apis) {
        this.apis = new HashMap<>(apis);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Map<Api, Object> apis = new HashMap<>();
        public int clientId = -1;
        public OnConnectionFailedListener unresolvedConnectionFailedListener;
        public LifecycleActivity lifecycleActivity;

        public Builder(Context context) {
        }

        public Builder addApi(Api api, Object options) {
            apis.put(api, options);
            return this;
        }

        /**
         * Builds even with no API added, while Play services' build() throws
         * IllegalArgumentException in that case.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
