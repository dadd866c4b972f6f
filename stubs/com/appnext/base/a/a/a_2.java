// Stand-in for the Appnext SDK's start-up (shrunk name a_2.g): binds the SDK to the application context once.
package com.appnext.base.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static a_2 instance;
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static synchronized a_2 g(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
            Log.i("Appnext", "SDK initialised for " + context.getPackageName());
        }
        return instance;
    }
}
