// Stand-in for ExoPlayer's renderers factory (not served here): the stand-in player renders nothing.
package c.g.b.a;

import android.content.Context;

public class g {
    public g(Context context) {
    }
}
