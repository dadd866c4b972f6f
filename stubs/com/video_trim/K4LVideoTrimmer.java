// Stand-in for the K4L video trimmer view (not served here): checks the source file exists, and "Save"
// copies it whole (no real trimming) to trimmed_<millis>.mp4 beside it; "Cancel" reports a cancel.
package com.video_trim;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.video_trim.interfaces.OnK4LVideoListener;
import com.video_trim.interfaces.OnTrimVideoListener;
import com.video_trim.utils.FileUtils;

public class K4LVideoTrimmer extends FrameLayout {
    private final TextView info;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    private File source;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        info = new TextView(context);
        column.addView(info);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (trimListener != null) {
                trimListener.cancelAction();
            }
        });
        column.addView(cancel);
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        column.addView(save);
        addView(column);
    }

    /** The whole video is kept, so no length is enforced. */
    public void setMaxDuration(int seconds) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        String path = FileUtils.getPath(getContext(), uri);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            source = null;
            info.setText("");
            if (trimListener != null) {
                trimListener.onError("Video file not found: " + uri);
            }
            return;
        }
        source = file;
        info.setText(file.getName() + " (" + file.length() + " bytes)");
        if (videoListener != null) {
            // Called at once here, with no player or preview, unlike the K4L view, which calls it
            // when its video player has prepared the video.
            videoListener.onVideoPrepared();
        }
    }

    public void setVideoInformationVisibility(boolean visible) {
        info.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Cancels: drops the source and the listeners. */
    public void destroy() {
        source = null;
        trimListener = null;
        videoListener = null;
    }

    private void save() {
        if (trimListener == null) {
            return;
        }
        OnTrimVideoListener listener = trimListener;
        if (source == null) {
            listener.onError("No video to trim");
            return;
        }
        listener.onTrimStarted();
        File out = new File(source.getParentFile(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        // The copy runs on the UI thread and getResult is called from it, unlike the K4L trimmer,
        // which trims on a background thread.
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            out.delete();
            listener.onError("Cannot save the video: " + e.getMessage());
            return;
        }
        listener.getResult(Uri.fromFile(out));
    }
}
