// Stand-in for Firebase's user info record (not served): id, display name and photo URL.
package com.google.firebase.auth.internal;

public class DefaultFirebaseUserInfo {
    public final String uid;
    public final String displayName;
    public final String photoUrl;

    public DefaultFirebaseUserInfo(String uid, String displayName, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }
}
