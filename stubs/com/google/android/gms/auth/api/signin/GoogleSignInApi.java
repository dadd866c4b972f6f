// Stand-in for the sign-in service's client calls: builds the sign-in Intent and reads the account from the
// result Intent; it signs nobody in on its own. The served client (play-services-auth) calls through Google
// Play services on the device, which the host lacks.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import c.g.b.b.d.n.GoogleApiClient;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Sign-in Intent extra: the server client id the ID token is asked for (null if none). */
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.SERVER_CLIENT_ID";
    /** Result Intent extras: the account's id, its ID token (required) and its email. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.ID";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.ID_TOKEN";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EMAIL";
    public static final int SIGN_IN_FAILED = 12500;

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = (GoogleSignInOptions) client.apis.get(Auth.GOOGLE_SIGN_IN_API);
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (options != null && options.isIdTokenRequested()) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        }
        return intent;
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        // Reports success at once and clears nothing, while Play services signs the account out
        // first.
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        // Fails without an ID token even if none was requested, while Play services then succeeds
        // without one.
        if (token == null || token.isEmpty()) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED));
        }
        return new GoogleSignInResult(GoogleSignInAccounts.create(
                data.getStringExtra(EXTRA_ID), token, data.getStringExtra(EXTRA_EMAIL)), Status.RESULT_SUCCESS);
    }
}
