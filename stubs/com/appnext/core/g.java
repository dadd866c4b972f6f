// Stand-in for Appnext's error reporter (shrunk name g): logs the throwable.
package com.appnext.core;

import android.util.Log;

public class g {
    public static void c(Throwable t) {
        Log.e("Appnext", "SDK error", t);
    }
}
