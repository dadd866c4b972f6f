// Stand-in for the sign-in service's Auth entry points: the sign-in Api and its client calls. The served
// client (play-services-auth) calls through Google Play services on the device, which the host lacks.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final c.g.b.b.d.n.Api GOOGLE_SIGN_IN_API = new c.g.b.b.d.n.Api("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
