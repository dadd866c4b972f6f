// Stand-in for Firebase's Path (not served): a location, kept as "/a/b" ("/" for the root).
package com.google.firebase.database.core;

public class Path {
    private final String path;

    public Path(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                sb.append('/').append(part);
            }
        }
        this.path = sb.length() == 0 ? "/" : sb.toString();
    }

    @Override
    public String toString() {
        return path;
    }
}
