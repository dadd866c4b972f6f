/*
 * Completion callback for a task that yields a FirebaseUser; it reports the outcome to the owning
 * GoogleSignInActivity through updateUi.
 */
package com.torranix.musically.android.helper;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import com.torranix.musically.android.WatchVideos.GoogleSignInActivity;

/**
 * Handles the end of the Firebase sign-in started by GoogleSignInActivity: on success the profile shows the
 * signed-in user; on failure the user is told and the screen shows signed out.
 */
public class AuthCompleteListener implements OnCompleteListener<FirebaseUser> {
    private static final String TAG = "AuthCompleteListener";

    private final GoogleSignInActivity activity;

    public AuthCompleteListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<FirebaseUser> task) {
        if (task.isSuccessful()) {
            // The user is read from activity.firebaseAuth, not from the task's result.
            activity.updateUi(activity.firebaseAuth.getCurrentUser());
        } else {
            // On failure the exception goes only to the log, the toast text is fixed, and updateUi
            // receives null.
            Log.w(TAG, "signInWithCredential:failure", task.getException());
            Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
            activity.updateUi(null);
        }
    }
}
