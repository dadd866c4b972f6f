// Stand-in for Firebase's Repo (not served): reads <databaseUrl><path>.json over HTTP on its own thread and
// hands the value (or the failure) to the listener on the main thread.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.core.view.QuerySpec;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Repo {
    private final String url;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "database-repo");
        t.setDaemon(true);
        return t;
    });

    public Repo(String databaseUrl) {
        this.url = databaseUrl;
    }

    /** Runs the task on the repo's thread. */
    public void scheduleNow(Runnable task) {
        worker.execute(task);
    }

    /** Reads the value the registration asks for and delivers it. Runs on the repo's thread. */
    public void addEventCallback(ValueEventRegistration registration) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // Reads once: the listener gets a single onDataChange or onCancelled and never later
            // changes, unlike Firebase, which keeps calling a value listener on every change until
            // it is removed.
            Object value = new JSONTokener(get(registration.spec)).nextValue();
            main.post(() -> registration.eventListener.onDataChange(new DataSnapshot(value)));
        } catch (IOException | JSONException | RuntimeException e) {
            main.post(() -> registration.eventListener.onCancelled(new DatabaseError(String.valueOf(e.getMessage()))));
        }
    }

    private String get(QuerySpec spec) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No database URL is set");
        }
        StringBuilder address = new StringBuilder(url.replaceAll("/+$", ""));
        address.append("/".equals(spec.path.toString()) ? "/" : spec.path.toString()).append(".json");
        char sep = '?';
        for (Map.Entry<String, String> e : spec.params.entrySet()) {
            address.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            sep = '&';
        }
        // The request carries no auth token, unlike Firebase, which talks to the database as the
        // signed-in user.
        HttpURLConnection conn = (HttpURLConnection) new URL(address.toString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int len; (len = in.read(buf)) != -1; ) {
                    out.write(buf, 0, len);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
