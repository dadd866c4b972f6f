// Stand-in for Firebase Auth (not served): signs in the user named by the Google ID token it is given
// (the JWT's "sub", "name", "picture" claims; the signature is not checked), one instance per default app.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.DefaultFirebaseUser;
import com.google.firebase.auth.internal.DefaultFirebaseUserInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The user is held only in memory here, so every process start begins signed out, unlike
     * Firebase Auth, which keeps the signed-in user across restarts.
     */
    private volatile FirebaseUser user;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp current = FirebaseApp.getInstance();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public void signOut() {
        user = null;
        notifyListeners();
    }

    public Task<FirebaseUser> signInWithCredential(GoogleAuthCredential credential) {
        FirebaseUser signedIn;
        try {
            signedIn = userFromIdToken(credential.idToken);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        user = signedIn;
        notifyListeners();
        // The Task is already finished when returned here, unlike Firebase, whose Task completes
        // after the server has checked the credential.
        return Tasks.forResult(signedIn);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    private static FirebaseUser userFromIdToken(String idToken) throws Exception {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("The ID token is not a JWT");
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        String uid = claims.optString("sub", "");
        if (uid.isEmpty()) {
            throw new IllegalArgumentException("The ID token has no \"sub\" claim");
        }
        return new DefaultFirebaseUser(new DefaultFirebaseUserInfo(uid, claims.optString("name", null), claims.optString("picture", null)));
    }
}
