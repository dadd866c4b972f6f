// Stand-in for the Appnext SDK's limit-ad-tracking check (shrunk name k.p): reads the device setting.
package com.appnext.base.b;

import android.content.Context;
import android.provider.Settings;

public class k {
    public static boolean p(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
    }
}
