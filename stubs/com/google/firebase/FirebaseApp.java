// Stand-in for Firebase's FirebaseApp (not served): the default app, made at start by the application,
// holding the database URL setting.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp getInstance() {
        // Before initializeApp has run this gives null in this stub, unlike Firebase, whose
        // getInstance throws IllegalStateException when the default app is not initialized.
        return defaultApp;
    }

    /** Creates the default app (each start makes a new one). The database URL is the system property
     *  "firebase.database.url" if set, else the string resource "firebase_database_url", else null. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
            url = id == 0 ? null : context.getString(id);
        }
        defaultApp = new FirebaseApp(new FirebaseOptions(url));
        return defaultApp;
    }

    /** Nothing can delete an app here, so there is nothing to check. */
    public void checkNotDeleted() {
    }
}
