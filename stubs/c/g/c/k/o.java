// Stand-in for Firebase's FirebaseUser (not served).
package c.g.c.k;

import android.net.Uri;

public abstract class o {
    /** The user's id. */
    public abstract String m();

    /** The user's photo, or null. */
    public abstract Uri l();
}
