// Stand-in for Firebase's FirebaseUser (not served).
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    /** The user's id. */
    public abstract String getUid();

    /** The user's photo, or null. */
    public abstract Uri getPhotoUrl();
}
