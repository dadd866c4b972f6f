// Stand-in for the Appnext SDK's config parser (shrunk name e_2): av turns config JSON into a c_2,
// giving null for null or invalid JSON.
package com.appnext.base.b;

import com.appnext.base.a.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    private static final e_2 instance = new e_2();

    public static e_2 cz() {
        return instance;
    }

    public static c_2 av(String json) {
        if (json == null)
            return null;
        try {
            JSONObject o = new JSONObject(json);
            return new c_2(o.optString("key", null), o.optString("mode", null), o.optString("type", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
