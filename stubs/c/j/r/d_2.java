// Stand-in for the K4L trimmer's trim listener (not served here): started, result, cancel, error.
package c.j.r;

import android.net.Uri;

public interface d_2 {
    void o();

    void a(Uri uri);

    void p();

    void onError(String message);
}
