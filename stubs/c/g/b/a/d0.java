// Stand-in for ExoPlayer's player (not served here): plays nothing; on prepare it reports buffering (2),
// then checks its source on a background thread and reports ready (3) or an error h to its listeners.
package c.g.b.a;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class d0 {
    /** The player controls the app reaches through b_4 are on the player itself. */
    public final d0 b_4 = this;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<y.b_2> listeners = new ArrayList<>();
    private volatile boolean released;
    private boolean playWhenReady;
    private int state = 1;

    public d0(g renderers, c.g.b.a.q0.b_2 trackSelector, e_2 loadControl, Object drm) {
    }

    /** Prepare: report buffering, then check the source off the main thread. */
    public void a(final c.g.b.a.o0.e_2 source, boolean resetPosition, boolean resetState) {
        deliver(2, null);
        Thread t = new Thread(() -> {
            h error = null;
            try {
                source.b.open(source.a);
            } catch (Exception e) {
                error = new h(e);
            }
            deliver(error == null ? 3 : 1, error);
        });
        t.setDaemon(true);
        t.start();
    }

    private void deliver(final int newState, final h error) {
        main.post(() -> {
            if (released) return;
            state = newState;
            for (y.b_2 listener : new ArrayList<>(listeners)) {
                if (error != null) listener.a(error);
                else listener.a(playWhenReady, newState);
            }
        });
    }

    /** Nothing is played, so there is nothing to repeat. */
    public void setRepeatMode(int mode) {
    }

    public void a(y.b_2 listener) {
        listeners.add(listener);
    }

    public void b(y.b_2 listener) {
        listeners.remove(listener);
    }

    /** Play when ready. */
    public void a(boolean play) {
        playWhenReady = play;
    }

    public void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
