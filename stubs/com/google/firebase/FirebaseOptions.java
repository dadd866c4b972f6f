// Stand-in for Firebase's FirebaseOptions (not served): holds the database URL.
package com.google.firebase;

public class FirebaseOptions {
    public final String databaseUrl;

    public FirebaseOptions(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }
}
