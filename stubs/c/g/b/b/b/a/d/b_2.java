// Stand-in for the sign-in service's GoogleSignInResult: a status and, on success, the account. The served
// client (play-services-auth) calls through Google Play services on the device, which the host lacks.
package c.g.b.b.b.a.d;

import c.g.b.b.d.n.p;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class b_2 {
    public final p a;
    public final GoogleSignInAccount b;

    public b_2(p status, GoogleSignInAccount account) {
        this.a = status;
        this.b = account;
    }
}
