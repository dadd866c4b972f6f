// Stand-in for the K4L trimmer's file helper (not served here): turns a file or content Uri into a file path.
package com.video_trim.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        // Only the _data column is tried here, so Uris without it give null; the K4L helper also
        // resolves DocumentsContract Uris.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex("_data");
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
