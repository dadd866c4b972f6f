// Stand-in for the Appnext SDK's settings store (shrunk name i): a SharedPreferences file "appnext_base".
package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public class i {
    private static final i instance = new i();
    private SharedPreferences prefs;

    public static i cG() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("appnext_base", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }
}
