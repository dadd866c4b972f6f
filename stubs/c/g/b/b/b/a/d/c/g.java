// Stand-in for the sign-in service's client calls: builds the sign-in Intent and reads the account from the
// result Intent; it signs nobody in on its own. The served client (play-services-auth) calls through Google
// Play services on the device, which the host lacks.
package c.g.b.b.b.a.d.c;

import android.content.Intent;

import c.g.b.b.b.a.a_2;
import c.g.b.b.b.a.d.b_2;
import c.g.b.b.d.n.e_2;
import c.g.b.b.d.n.h;
import c.g.b.b.d.n.p;

import com.google.android.gms.auth.api.signin.GoogleSignInAccounts;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class g {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Sign-in Intent extra: the server client id the ID token is asked for (null if none). */
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.SERVER_CLIENT_ID";
    /** Result Intent extras: the account's id, its ID token (required) and its email. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.ID";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.ID_TOKEN";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EMAIL";
    public static final int SIGN_IN_FAILED = 12500;

    public Intent a(e_2 client) {
        GoogleSignInOptions options = (GoogleSignInOptions) client.apis.get(a_2.e);
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (options != null && options.isIdTokenRequested()) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        }
        return intent;
    }

    public h c(e_2 client) {
        return new h(new p(0));
    }

    public b_2 a(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (token == null || token.isEmpty()) {
            return new b_2(new p(SIGN_IN_FAILED), null);
        }
        return new b_2(new p(0), GoogleSignInAccounts.create(
                data.getStringExtra(EXTRA_ID), token, data.getStringExtra(EXTRA_EMAIL)));
    }
}
