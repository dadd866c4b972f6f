/*
 * Runs a full-screen camera screen that previews through a filtering GL view, records clips to
 * timestamped files and sends a video picked from the gallery to the trimmer. onResume tears down
 * and rebuilds the preview with stopPreview then startPreview, and onStop tears it down, so the GL
 * view and CameraRecorder are built on resume and released on stop. Button handlers share the
 * recorder field and reach the camera thread by sending messages to recorder.handler instead of
 * calling the camera directly. The record button drives a countdown timer and a progress bar
 * through recordState. The done and close buttons stop the recorder before leaving the screen.
 */
package com.torranix.musically.android.WatchVideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.videocapture.recorder.CameraFacing;
import com.videocapture.recorder.CameraHandler;
import com.videocapture.recorder.CameraRecorder;
import com.videocapture.recorder.StartRecordingTask;
import com.torranix.musically.android.ui.RecordCountDownTimer;
import com.torranix.musically.android.camera.FilterGlSurfaceView;
import com.torranix.musically.android.camera.VideoFilter;
import com.video_trim.utils.FileUtils;

import com.torranix.musically.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PortrateActivity extends AppCompatActivity {
    /**
     * Tracks whether the countdown for the current clip is running; each click on the record
     * button flips it.
     */
    public enum RecordState {
        STARTED,
        STOPPED
    }

    public FilterGlSurfaceView glView;
    public CameraRecorder recorder;

    /**
     * Read by startPreview when it builds the recorder; the switch camera button flips it between
     * BACK and FRONT.
     */
    public CameraFacing cameraFacing = CameraFacing.BACK;
    /**
     * Field defaults only: onCreate overwrites all four, making the surface 720 by 1280 before the
     * first startPreview reads them in onResume.
     */
    public int videoHeight = 1280;
    public int videoWidth = 720;
    public int surfaceHeight = 720;
    public int surfaceWidth = 720;

    public ImageView recordButton;
    public ImageView flashButton;
    public TextView doneButton;

    public String outputPath;
    public ProgressBar progressBar;
    public CountDownTimer recordTimer;

    public AlertDialog filterDialog;
    public ImageView closeButton;
    public boolean cameraSwitched = false;

    /**
     * Countdown length in milliseconds; the record button sets it to 30000 before each start.
     */
    public long timerDurationMs = 60000L;
    public RecordState recordState = RecordState.STOPPED;

    /**
     * The file name is a year-month, day and time-of-day stamp with one-second resolution, so two
     * recordings started in the same second get the same path.
     */
    public static String createOutputPath() {
        String timeStamp = new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date());
        return Environment.getExternalStoragePublicDirectory(".Mitron").getAbsolutePath() + "/" + timeStamp + "cameraRecorder.mp4";
    }

    public final void startPreview() {

        // Clears the container first so it holds only the new preview view. The touch listener
        // sends the tap point and view size to the camera handler for manual focus, and does
        // nothing until a recorder exists.
        this.runOnUiThread(() -> {
            FrameLayout wrap_view = this.findViewById(R.id.wrap_view);
            wrap_view.removeAllViews();
            this.glView = new FilterGlSurfaceView(getApplicationContext());
            this.glView.setTouchListener((event, width, height) -> {
                CameraRecorder recorder = this.recorder;
                if (recorder == null) {
                    return;
                }
                float x = event.getX();
                float y = event.getY();
                // hand the touched point over to the camera thread
                CameraHandler handler = recorder.handler;
                if (handler != null) {
                    handler.viewWidth = width;
                    handler.viewHeight = height;
                    handler.touchX = x;
                    handler.touchY = y;
                    handler.sendMessage(handler.obtainMessage(CameraHandler.MSG_MANUAL_FOCUS));
                }
            });
            wrap_view.addView(this.glView);
        });

        // The check passes only if the block above has already run; runOnUiThread runs it at once
        // when called on the UI thread, as it is from onResume.
        if (this.glView == null) {
            throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
        }
        boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int degrees;
        if (isLandscape) {
            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            // Display rotation constants run 0 to 3 for 0, 90, 180 and 270 degrees, so ROTATION_90
            // (1) gives -90 and ROTATION_270 (3) gives 90; portrait always passes 0.
            degrees = (rotation - 2) * 90;
        } else {
            degrees = 0;
        }

        // The recorder gets a new callbacks object bound to this activity; its handler is what the
        // touch and flash code later posts messages to.
        this.recorder = new CameraRecorder(
                new PortrateActivityCallbacks(this),
                this.glView,
                this.surfaceWidth,
                this.surfaceHeight,
                this.videoHeight,
                this.videoWidth,
                this.cameraFacing,
                false,
                false,
                false,
                (CameraManager)this.getSystemService(Context.CAMERA_SERVICE),
                isLandscape,
                degrees,
                false
        );
        // Starts with no filter; a choice in the filter dialog replaces it.
        this.recorder.setFilter(null);
    }

    @Override
    public void onBackPressed() {
        // Back is handled by BackPressHandler; the close button reaches it through this method
        // too.
        BackPressHandler.handleBackPress(this);
    }

    /**
     * Works when nothing is built, since each part is null-checked, which lets onResume call it
     * before every startPreview.
     */
    public final void stopPreview() {
        GLSurfaceView surfaceView = this.glView;
        if (null != surfaceView) {
            surfaceView.onPause();
        }

        // The recorder is stopped before it is released, then the reference is cleared so handlers
        // that check for a null recorder see the camera as gone.
        if (null != this.recorder) {
            this.recorder.stop();
            this.recorder.release();
            this.recorder = null;
        }

        if (null != this.glView) {
            ((FrameLayout)this.findViewById(R.id.wrap_view)).removeView(this.glView);
            this.glView = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrate);

        recordButton = findViewById(R.id.btn_record);
        flashButton = this.findViewById(R.id.btn_flash);
        doneButton = this.findViewById(R.id.done_button);
        closeButton = findViewById(R.id.close_button);

        
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new path is made on every click, including the click that stops the timer, but
                // it is used only when the recorder has not started.
                outputPath = createOutputPath();
                CameraRecorder recorder = PortrateActivity.this.recorder;
                String path = outputPath;
                if (!recorder.started) {
                    (new Handler()).post(new StartRecordingTask(recorder, path));
                    // Set right after posting, not when the task runs, so a second click before
                    // the task runs does not post another StartRecordingTask.
                    recorder.started = true;
                }

            recordButton.setImageResource(R.drawable.recording);
            // Looked up here because updateTimerProgress uses it and onCreate never sets it.
            PortrateActivity.this.progressBar = PortrateActivity.this.findViewById(R.id.progressbar);
            PortrateActivity activity = PortrateActivity.this;
            if (activity.recordState == RecordState.STOPPED) {
                // With 30000 ms, updateTimerProgress sets both the max and the progress of the bar
                // to 30, and the timer ticks every 1000 ms.
                activity.timerDurationMs = 30000L;
               PortrateActivity.this.updateTimerProgress();
                activity.recordState = RecordState.STARTED;
                activity.recordTimer = new RecordCountDownTimer(activity, activity.timerDurationMs, 1000L).start();
                activity.recordTimer.start();
            }
            else {
                // Stopping cancels only the countdown; the recorder is stopped by the done or
                // close buttons.
                activity.recordState = PortrateActivity.RecordState.STOPPED;
                activity.recordTimer.cancel();
            }
                }
        });
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the recorder and resets the icon before handing off to the back handling.
                PortrateActivity.this.recorder.stop();
                PortrateActivity.this.recordButton.setImageResource(R.drawable.record);

                onBackPressed();
            }
        });
        
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is a fixed 2000 ms wait with a dialog the user cannot cancel. After the
                // wait the dialog is closed, the sign-in screen opens and this activity finishes.
                // Exceptions in that step are dropped.
                PortrateActivity.this.recorder.stop();

                final ProgressDialog progressDialog = new ProgressDialog(PortrateActivity.this, R.style.AppCompatAlertDialogStyle);
                progressDialog.setMessage("Save video....");
                progressDialog.setCancelable(false);

                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try { progressDialog.dismiss();
                            Intent intent = new Intent(PortrateActivity.this, GoogleSignInActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception ex) { }
                    }
                },2000);

                // The icon resets at once, before the delayed move to the next screen.
                PortrateActivity.this.recordButton.setImageResource(R.drawable.record);
            }
        });


        this.findViewById(R.id.btn_flash).setOnClickListener((view) -> {
            CameraRecorder recorder = this.recorder;
            if (recorder == null) {
                return;
            }
            boolean isFlashSupported = recorder.flashSupported;
            if (!isFlashSupported) {
                return;
            }
            // flash messages 4 and 5 are handled on the camera thread
            if (isFlashSupported) {
                if (recorder.handler != null) {
                    Handler handler = recorder.handler;
                    handler.sendMessage(handler.obtainMessage(4));
                }
            }

            if (recorder.handler != null) {
                Handler handler = recorder.handler;
                handler.sendMessage(handler.obtainMessage(5));
            }
        });
        
        // Flips flashOn and its icon before checking the recorder, so the icon changes even with
        // no recorder or no flash support. With support, it sends message 4 and then 5 to the
        // camera handler.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flashOn) {
                    flashOn = true;
                    flashButton.setImageResource(R.drawable.flashon);
                } else if (flashOn) {
                    flashOn = false;
                    flashButton.setImageResource(R.drawable.flashoff);
                }
                if (PortrateActivity.this.recorder == null) {
                    return;
                }
                boolean isFlashSupported = recorder.flashSupported;
                if (!isFlashSupported) {
                    return;
                }
                if (isFlashSupported) {
                    if (recorder.handler != null) {
                        Handler handler = recorder.handler;
                        handler.sendMessage(handler.obtainMessage(4));
                    }
                }

                if (PortrateActivity.this.recorder.handler != null) {
                    Handler handler = PortrateActivity.this.recorder.handler;
                    handler.sendMessage(handler.obtainMessage(5));
                }
            }
        });

        // Releases the current preview and flips the facing. The new facing takes effect only when
        // startPreview builds the next recorder, for example on the next onResume.
        this.findViewById(R.id.btn_switch_camera).setOnClickListener((view) -> {
            this.stopPreview();
            CameraFacing facing = this.cameraFacing;
            CameraFacing back = CameraFacing.BACK;
            if (facing == back) {
                this.cameraFacing = CameraFacing.FRONT;
            } else {
                this.cameraFacing = back;
            }

            this.cameraSwitched = true;
        });
        this.findViewById(R.id.btn_filter).setOnClickListener((view) -> {
            // Toggles the dialog: a click while it is showing dismisses it, and the dismiss
            // listener clears the field so the next click builds a fresh one.
            if (this.filterDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Choose a filter");
                builder.setOnDismissListener((dialog) -> {
                    this.filterDialog = null;
                });
                VideoFilter[] filters = VideoFilter.values();
                CharSequence[] charSequenceItems = new CharSequence[filters.length];

                int size = filters.length;
                // Labels follow the order of VideoFilter.values(), so the which index in the click
                // callback picks the same enum constant from filters.
                for(int i = 0; i < size; ++i) {
                    charSequenceItems[i] = filters[i].name();
                }

                builder.setItems(charSequenceItems, (dialog, which) -> {
                    VideoFilter filter = filters[which];
                    this.recorder.setFilter(VideoFilter.createFilter(filter, this.getApplicationContext()));
                });
                this.filterDialog = builder.show();
            } else {
                this.filterDialog.dismiss();
            }
        });
        this.findViewById(R.id.btn_image_capture).setOnClickListener((view) -> {
            Intent dialogIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            // Request code 100 is matched in onActivityResult, which turns the picked video into a
            // trimmer launch.
            startActivityForResult(dialogIntent, 100);
        });
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These values replace the field defaults before onResume runs the first startPreview,
        // which reads them.
        this.surfaceWidth = 720;
        this.surfaceHeight = 1280;
        this.videoHeight = 1280;
        this.videoWidth = 720;
    }

    /**
     * Returns the "_data" column of the first row, or null when the query gives no cursor, no
     * such column or no row.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = new String[]{"_data"};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("_data");
            if (columnIndex < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(columnIndex);
        } else {
            return null;
        }
    }

    /**
     * Only RESULT_OK results are handled, and request code 100 reads data.getData(), so a picker
     * that returns OK needs to supply an Intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            String rez;
            switch(requestCode) {
                case 100:
                    rez = this.getRealPathFromUri(data.getData());
                    if (rez != null) {
                        Intent in1 = new Intent(PortrateActivity.this, TrimmerActivity.class);
                        // The path from getRealPathFromUri only chooses this branch. The extra is
                        // built from the content Uri by FileUtils.getPath.
                        in1.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(PortrateActivity.this,data.getData()));
                        startActivity(in1);
                        finish();
                        return;
                    } else {
                        // When the path is null, rez + "" turns it into the text "null", and that
                        // is what the toast shows.
                        Toast.makeText(this, rez + "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 500:
                    // Reads the "key" extra from the Intent that started this activity, not from
                    // the returned data.
                    rez = this.getIntent().getStringExtra("key");
                    Toast.makeText(this, rez + "", Toast.LENGTH_SHORT).show();
                    return;
            }
        }
    }

    public boolean flashOn = false;//false=off ; true=on;
    /**
     * Pairs with onStop. Each resume builds a new view and recorder, after releasing any that a
     * pause without a stop left.
     */
    public void onResume() {
        super.onResume();
        this.stopPreview();
        this.startPreview();
    }

    public void onStop() {
        super.onStop();
        this.stopPreview();
    }

    public final void updateTimerProgress() {
        // The cast applies before the division, so 30000 becomes 30 and the bar counts in seconds.
        this.progressBar.setMax((int)this.timerDurationMs / 1000);
        this.progressBar.setProgress((int)this.timerDurationMs / 1000);
    }

    public static void callStartPreview(final PortrateActivity activity) {
        activity.startPreview();
    }

    public static void callUpdateTimerProgress(final PortrateActivity activity) {
        activity.updateTimerProgress();
    }



}
