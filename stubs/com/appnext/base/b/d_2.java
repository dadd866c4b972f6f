// Stand-in for the Appnext SDK's base utilities set-up (shrunk name d_2.init): keeps the application context.
package com.appnext.base.b;

import android.content.Context;

public class d_2 {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
