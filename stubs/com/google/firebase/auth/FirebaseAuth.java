// Stand-in for Firebase Auth (not served): signs in the user named by the Google ID token it is given
// (the JWT's "sub", "name", "picture" claims; the signature is not checked), one instance per default app.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import c.g.c.d_2;
import c.g.c.k.b0.b0;
import c.g.c.k.b0.y;
import c.g.c.k.o;
import c.g.c.k.s;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final d_2 app;
    private final List<a_2> listeners = new CopyOnWriteArrayList<>();
    private volatile o user;

    private FirebaseAuth(d_2 app) {
        this.app = app;
    }

    public interface a_2 {
        void a(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        d_2 current = d_2.f();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    public o a() {
        return user;
    }

    public void b() {
        user = null;
        notifyListeners();
    }

    public Task<o> a(s credential) {
        o signedIn;
        try {
            signedIn = userFromIdToken(credential.a);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        user = signedIn;
        notifyListeners();
        return Tasks.forResult(signedIn);
    }

    public void a(a_2 listener) {
        listeners.add(listener);
        post(listener);
    }

    public void b(a_2 listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (a_2 listener : listeners) {
            post(listener);
        }
    }

    private void post(a_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.a(this);
            }
        });
    }

    private static o userFromIdToken(String idToken) throws Exception {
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
        return new b0(new y(uid, claims.optString("name", null), claims.optString("picture", null)));
    }
}
