// Stand-in for ExoPlayer's Util (not served here): only the user agent the app asks for.
package c.g.b.a.t0;

import android.content.Context;
import android.os.Build;

public class t {
    public static String a(Context context, String appName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "?";
        }
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
