// Stand-in for Firebase's FirebaseDatabase (not served): a database at a URL, read over its REST form.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    public final String url;
    public Repo repo;

    private FirebaseDatabase(FirebaseApp app, String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        // A new instance on every call here, unlike Firebase, which returns one instance per app
        // and URL.
        return new FirebaseDatabase(app, url);
    }

    /** Makes the repo on first use. */
    public synchronized void ensureRepo() {
        if (repo == null) {
            repo = new Repo(url);
        }
    }
}
