/*
 * Countdown tied to one PortrateActivity. Each tick writes the whole seconds left into the
 * activity's progress bar. The finish clears the recording state and then rebuilds the preview.
 */
package com.torranix.musically.android.ui;

import android.os.CountDownTimer;

import com.torranix.musically.android.R;
import com.torranix.musically.android.WatchVideos.PortrateActivity;

/**
 * Counts down the camera screen's recording time. Each tick updates the progress bar; when time is
 * up the recording is finished (its file is left at the output path) and a fresh preview is built.
 */
public class RecordCountDownTimer extends CountDownTimer {
    private final PortrateActivity activity;

    public RecordCountDownTimer(PortrateActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 29,400 ms left shows as 29.
        activity.progressBar.setProgress((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // The state and duration are cleared before the progress update, so the bar is redrawn at
        // zero; the old preview is stopped before a new one is started.
        activity.recordState = PortrateActivity.RecordState.STOPPED;
        activity.timerDurationMs = 0L;
        PortrateActivity.callUpdateTimerProgress(activity);
        activity.stopPreview();
        activity.recordButton.setImageResource(R.drawable.record);
        PortrateActivity.callStartPreview(activity);
    }
}
