// Stand-in for Play services' PendingResult (not served under this name): hands its result to the callback
// on the main thread.
package c.g.b.b.d.n;

import android.os.Handler;
import android.os.Looper;

public class h {
    private final j result;

    public h(j result) {
        this.result = result;
    }

    public void a(k callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
