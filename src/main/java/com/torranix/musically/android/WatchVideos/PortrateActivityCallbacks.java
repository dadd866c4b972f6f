/*
 * Passes CameraRecorder events to the PortrateActivity it holds: preview ready calls startPreview,
 * a change in flash availability enables or disables the flash button, errors are only logged, and
 * release does nothing.
 */
package com.torranix.musically.android.WatchVideos;

import android.util.Log;

import com.videocapture.recorder.CameraRecordListener;

import com.torranix.musically.android.R;

public class PortrateActivityCallbacks implements CameraRecordListener {
    public final PortrateActivity activity;

    public PortrateActivityCallbacks(PortrateActivity activity) {
        this.activity = activity;
    }

    public void onPreviewReady() {
        this.activity.startPreview();
    }

    public void onCameraError(Exception e) {
        Log.e("CameraRecorder", e.toString());
    }

    public void onFlashAvailabilityChanged(boolean available) {
        this.activity.findViewById(R.id.btn_flash).setEnabled(available);
    }

    public void onRecorderReleased() {
    }
}
