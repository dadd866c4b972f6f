// Stand-in for Firebase's signed-in user (not served): made from the ID token's claims.
package c.g.c.k.b0;

import android.net.Uri;

import c.g.c.k.o;

public class b0 extends o {
    public final y b_4;

    public b0(y info) {
        this.b_4 = info;
    }

    @Override
    public String m() {
        return b_4.a;
    }

    @Override
    public Uri l() {
        return b_4.d == null || b_4.d.isEmpty() ? null : Uri.parse(b_4.d);
    }
}
