/*
 * Sets up the shared preferences, their editor and the default Firebase app once, when the
 * application process starts. It also compares today's date with a fixed expiry value, and the
 * only effect is a log line.
 */
package com.torranix.musically.android.WatchVideos;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.torranix.musically.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppController extends Application {
    /**
     * Both static fields stay null until onCreate runs. Other classes read and write the "name"
     * flag through them.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Returns "no" when the flag has never been written. It depends on onCreate having set prefs.
     */
    public static String getSavedName() {
        return prefs.getString("name", "no");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The default Firebase app, which SplshActivity's database reads go through.
        FirebaseApp.initializeApp(this);

        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String date_exp = "20200605";

        // Both values are yyyyMMdd digits, so comparing them as numbers orders them by date. The
        // result only decides which log message is written.
        Long current_date = Long.parseLong(f.format(date));
        Long expiry_date = Long.parseLong(date_exp);
        if (current_date > expiry_date) {
            Log.d("AAA", "true");
        } else {
            Log.d("AAA1", "false");
        }

    }

}
