// Stand-in for ExoPlayer's DefaultDataSourceFactory (not served here): checks that a source can be opened.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultDataSourceFactory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    /** Opens the source: a 2xx answer for http(s), an existing readable file for file or plain paths. */
    public void open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                c.setRequestMethod("GET");
                c.setRequestProperty("User-Agent", userAgent);
                // ExoPlayer's HTTP source defaults to 8-second timeouts, not 15.
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                int code = c.getResponseCode();
                if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + uri);
            } finally {
                c.disconnect();
            }
        } else if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            File f = new File(path == null ? "" : path);
            if (!f.isFile() || !f.canRead()) throw new IOException("Cannot read " + f);
        } else {
            // ExoPlayer's DefaultDataSource also reads content, asset and raw resource Uris.
            throw new IOException("Unsupported source " + uri);
        }
    }
}
