// Stand-in for Firebase's FirebaseApp (not served): the default app, made at start by the application,
// holding the database URL setting.
package c.g.c;

import android.content.Context;

public class d_2 {
    private static d_2 defaultApp;

    public final h c_4;

    private d_2(h options) {
        this.c_4 = options;
    }

    public static synchronized d_2 f() {
        return defaultApp;
    }

    /** Creates the default app (each start makes a new one). The database URL is the system property
     *  "firebase.database.url" if set, else the string resource "firebase_database_url", else null. */
    public static synchronized d_2 a(Context context) {
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
            url = id == 0 ? null : context.getString(id);
        }
        defaultApp = new d_2(new h(url));
        return defaultApp;
    }

    /** Nothing can delete an app here, so there is nothing to check. */
    public void a() {
    }
}
