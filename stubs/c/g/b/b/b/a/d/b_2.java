// Stand-in for Google Sign-In's GoogleSignInResult (not served): a status and, on success, the account.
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
