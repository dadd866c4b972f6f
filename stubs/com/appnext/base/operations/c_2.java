// Stand-in for the Appnext SDK's operation runner (shrunk name c_2): runs an operation by recording
// when it ran under "<key>_lastupdate" in the settings store, and logging it.
package com.appnext.base.operations;

import android.os.Bundle;
import android.util.Log;

import com.appnext.base.b.i;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 bG() {
        return instance;
    }

    public void a(String key, com.appnext.base.a.b.c_2 config, Bundle extras) {
        i.cG().putLong(key + "_lastupdate", System.currentTimeMillis());
        Log.i("Appnext", "Ran operation " + key + " (mode " + config.bf() + ", type " + config.bh() + ")");
    }
}
