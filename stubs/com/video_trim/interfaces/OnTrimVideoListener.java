// Stand-in for the K4L trimmer's trim listener (not served here): started, result, cancel, error.
package com.video_trim.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
