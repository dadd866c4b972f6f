// Stand-in for Firebase's DataSnapshot (not served): the value read at a location.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    /** String, Number, Boolean, JSONObject or JSONArray; null when nothing is stored there. */
    public Object getValue() {
        return value == JSONObject.NULL ? null : value;
    }
}
