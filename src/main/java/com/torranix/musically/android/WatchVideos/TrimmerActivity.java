/*
 * Shows a trimming view for the video whose path arrives in the "EXTRA_VIDEO_PATH" extra and
 * reacts to the trimmer's callbacks. A non-cancelable progress dialog covers the trim, a result
 * opens GoogleSignInActivity and an error shows its message. Cancelling or pressing back returns
 * to PortrateActivity and finishes.
 */
package com.torranix.musically.android.WatchVideos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video_trim.interfaces.OnK4LVideoListener;
import com.video_trim.interfaces.OnTrimVideoListener;

import com.torranix.musically.android.R;
import com.video_trim.K4LVideoTrimmer;

public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    public K4LVideoTrimmer videoTrimmer;

    public ProgressDialog progressDialog;

    /**
     * Unlike cancelAction, back leaves without calling videoTrimmer.destroy.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PortrateActivity.class));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        final Intent extraIntent = getIntent();
        // Stays empty when there is no intent; an intent without the extra gives null instead.
        String path = "";

        if (extraIntent != null) {
            path = extraIntent.getStringExtra("EXTRA_VIDEO_PATH");
        }

        // initialize progress dialog
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));

        // initialize trimmer view
        videoTrimmer = findViewById(R.id.timeLine);
        // With no timeLine view, no listeners are set and none of the trim callbacks below can
        // fire.
        if (videoTrimmer != null) {
            videoTrimmer.setMaxDuration(60);

            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);
            videoTrimmer.setVideoURI(Uri.parse(path));
            videoTrimmer.setVideoInformationVisibility(true);
        }
    }

    @Override
    public void onVideoPrepared() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The trimmed uri is not passed on. The dialog closes and sign-in opens on the UI thread, and
     * this activity stays on the back stack because it is not finished.
     */
    @Override
    public void getResult(Uri uri) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(TrimmerActivity.this,GoogleSignInActivity.class);
                        startActivity(intent);

                    }
                });



    }

    @Override
    public void onError(final String message) {
        // The dialog is cancelled on the calling thread; only the toast goes through
        // runOnUiThread.
        progressDialog.cancel();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrimmerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTrimStarted() {
        // The dialog is not cancelable. getResult, onError and cancelAction are what close it.
        progressDialog.show();
    }

    @Override
    public void cancelAction() {
        progressDialog.cancel();
        // Releases the trimmer before leaving for PortrateActivity.
        videoTrimmer.destroy();

        startActivity(new Intent(this, PortrateActivity.class));
        finish();
    }
}
