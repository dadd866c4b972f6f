// Stand-in for Firebase's QuerySpec (not served): a path with its query parameters.
package com.google.firebase.database.core.view;

import com.google.firebase.database.core.Path;

import java.util.Map;

public class QuerySpec {
    public final Path path;
    public final Map<String, String> params;

    public QuerySpec(Path path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }
}
