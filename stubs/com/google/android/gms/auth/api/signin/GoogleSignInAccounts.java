// Stand-in for the sign-in service's account making: builds the served GoogleSignInAccount, whose constructor
// is package-private, from what a sign-in result carries. The served client (play-services-auth) calls through
// Google Play services on the device, which the host lacks.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;

public final class GoogleSignInAccounts {
    private GoogleSignInAccounts() {
    }

    public static GoogleSignInAccount create(String id, String idToken, String email) {
        return new GoogleSignInAccount(3, id, idToken, email, null, null, null, 0L, id, new ArrayList<>(), null, null);
    }
}
