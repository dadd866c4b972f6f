// Stand-in for Play services' LifecycleActivity (not served under this name): the activity a client follows.
package c.g.b.b.d.n.m;

import android.app.Activity;

public class i {
    public final Activity a;

    public i(Activity activity) {
        this.a = activity;
    }
}
