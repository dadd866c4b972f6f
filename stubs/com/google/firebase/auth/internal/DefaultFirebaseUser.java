// Stand-in for Firebase's signed-in user (not served): made from the ID token's claims.
package com.google.firebase.auth.internal;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

public class DefaultFirebaseUser extends FirebaseUser {
    public final DefaultFirebaseUserInfo userInfo;

    public DefaultFirebaseUser(DefaultFirebaseUserInfo info) {
        this.userInfo = info;
    }

    @Override
    public String getUid() {
        return userInfo.uid;
    }

    @Override
    public Uri getPhotoUrl() {
        return userInfo.photoUrl == null || userInfo.photoUrl.isEmpty() ? null : Uri.parse(userInfo.photoUrl);
    }
}
