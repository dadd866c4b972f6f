// Stand-in for Firebase's Query (not served): a repo, a path and the query parameters.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    public final Repo repo;
    public final Path path;
    /** REST query parameters, added to the URL as name=value. */
    public final Map<String, String> params = new LinkedHashMap<>();

    public Query(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }
}
