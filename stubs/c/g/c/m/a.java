// Stand-in for Firebase's DataSnapshot (not served): the value read at a location.
package c.g.c.m;

import org.json.JSONObject;

public class a {
    private final Object value;

    public a(Object value) {
        this.value = value;
    }

    /** String, Number, Boolean, JSONObject or JSONArray; null when nothing is stored there. */
    public Object b() {
        return value == JSONObject.NULL ? null : value;
    }
}
