// Stand-in for ExoPlayer's media source (not served here): the Uri to play and the factory that opens it.
package c.g.b.a.o0;

import android.net.Uri;
import android.os.Handler;

public class e_2 {
    public final Uri a;
    public final c.g.b.a.s0.l b;

    public e_2(Uri uri, c.g.b.a.s0.l dataSourceFactory, c.g.b.a.j0.c_2 extractors, int minRetryCount,
               Handler eventHandler, int bufferSize, Object eventListener, Object tag) {
        a = uri;
        b = dataSourceFactory;
    }
}
