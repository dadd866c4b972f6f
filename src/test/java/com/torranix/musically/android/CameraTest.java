/*
 * Robolectric tests of the recording flow. They cover PortrateActivity's record countdown, Done,
 * pause and resume, flash, tap-to-focus, filter dialog, camera switch and video pick. They also
 * cover TrimmerActivity's save, cancel and error paths, and MainActivity's pick, capture and
 * read-permission flow. Time moves by idling the main looper for a set span, so timers such as the
 * 30-second countdown finish without real waiting. Results are fed back to activities through the
 * shadow activity, and icons are compared by the resource ids they were created from.
 */
package com.torranix.musically.android;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torranix.musically.android.WatchVideos.*;
import com.torranix.musically.android.camera.VideoFilter;
import com.videocapture.recorder.CameraFacing;
import com.videocapture.recorder.CameraHandler;
import com.videocapture.recorder.CameraRecorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class CameraTest extends AppTest {

    private static final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span,
     * CountDownTimer ticks included.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int icon(ImageView v) {
        // Returns the resource id the view's drawable was created from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks, runs the work that is due, then removes and returns the next activity started for a
     * result, or null if there is none.
     */
    private static ShadowActivity.IntentForResult click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static TrimmerActivity trimmer(String path) {
        // Passes the path in the EXTRA_VIDEO_PATH extra, the same extra MainActivity and
        // PortrateActivity are shown to send.
        return launch(TrimmerActivity.class, new Intent(app, TrimmerActivity.class).putExtra("EXTRA_VIDEO_PATH", path));
    }

    private static View trimmerButton(TrimmerActivity t, int i) {
        // The trimmer's controls are children of its first child; the tests use index 1 as cancel
        // and index 2 as save.
        return ((ViewGroup) t.videoTrimmer.getChildAt(0)).getChildAt(i);
    }

    private static MainActivity main() {
        // Starts the activity as the launcher would, then answers the one activity MainActivity
        // starts for a result at launch, with RESULT_OK and no data.
        MainActivity m = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName()));
        answer(m, null);
        return m;
    }

    private static void answer(MainActivity m, Intent result) {
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, RESULT_OK, result);
    }

    // Record with countdown, second tap cancels, Done saves and the sign-in screen lists the file.
    @Test
    public void recordThenDoneListsVideo() throws Exception {
        PortrateActivity a = launch(PortrateActivity.class);
        ViewGroup wrap = a.findViewById(R.id.wrap_view);
        // The preview container holds only the GL view, and a recorder exists before any
        // recording.
        assertTrue(wrap.getChildCount() == 1 && wrap.getChildAt(0) == a.glView && a.recorder != null);
        a.recordButton.performClick();
        // One second into the 30-second countdown, the bar reads 29, the whole seconds left.
        idle(1000);
        String path = a.outputPath;
        File dir = new File(path).getParentFile();
        ProgressBar bar = a.findViewById(R.id.progressbar);
        assertTrue(new File(path).isFile() && a.recorder.started);
        assertEquals(R.drawable.recording, icon(a.recordButton));
        assertEquals(30, bar.getMax());
        assertEquals(29, bar.getProgress());
        CameraRecorder recorder = a.recorder;
        // A second tap cancels the countdown: 40 seconds later the bar still reads 29, the
        // recorder is the same one and the folder holds only one file.
        a.recordButton.performClick();
        idle(40000);
        assertTrue(bar.getProgress() == 29 && a.recorder == recorder && dir.list().length == 1);
        // Done stops the recorder and shows the save dialog, and the screen finishes two seconds
        // later.
        a.doneButton.performClick();
        assertFalse(recorder.started);
        assertEquals("Save video....", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        idle(2000);
        assertTrue(a.isFinishing());
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // The sign-in screen is launched with the intent that Done started, with the permissions
        // already held.
        GoogleSignInActivity g = launch(GoogleSignInActivity.class, nextStarted(a, GoogleSignInActivity.class));
        signIn(g, "{\"sub\":\"u\"}");
        // After sign-in, the listed paths include the recorded file and the grid has exactly one
        // cell.
        waitFor(() -> g.videoPaths.contains(path) && g.videoRecycle.getAdapter().getItemCount() == 1);
    }

    // The countdown's end stops the recording, resets the bar and icon, and builds a fresh preview.
    @Test
    public void countdownEndStopsRecording() {
        PortrateActivity a = launch(PortrateActivity.class);
        a.recordButton.performClick();
        CameraRecorder first = a.recorder;
        // 31 seconds runs past the 30-second countdown, so RecordCountDownTimer.onFinish runs.
        idle(31000);
        assertEquals(PortrateActivity.RecordState.STOPPED, a.recordState);
        assertEquals(0, ((ProgressBar) a.findViewById(R.id.progressbar)).getProgress());
        assertEquals(R.drawable.record, icon(a.recordButton));
        assertTrue(!first.started && new File(a.outputPath).isFile());
        // A new recorder has replaced the stopped one, and the GL view is still the only child of
        // its parent.
        assertTrue(a.recorder != first && a.recorder != null && ((ViewGroup) a.glView.getParent()).getChildCount() == 1);
        a.recordButton.performClick();
        // The next tap records with the rebuilt recorder.
        assertTrue(a.recorder.started);
    }

    // Pause and resume, flash (with and without support), touch focus, filter choice, camera switch and close.
    @Test
    public void cameraControls() {
        // Registers a back camera that reports a flash, so flash is supported while the back
        // camera is in use.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        ActivityController<PortrateActivity> c = Robolectric.buildActivity(PortrateActivity.class).setup();
        PortrateActivity a = c.get();
        CameraRecorder first = a.recorder;
        c.pause().resume();
        // Pause releases the first recorder, checked through its private released field, and
        // resume rebuilds the preview without adding a second view.
        assertTrue(ReflectionHelpers.<Boolean>getField(first, "released") && ((ViewGroup) a.glView.getParent()).getChildCount() == 1);
        CameraHandler h = a.recorder.handler;
        a.flashButton.performClick();
        assertEquals(R.drawable.flashon, icon(a.flashButton));
        assertTrue(h.hasMessages(4) && h.hasMessages(5));
        // A touch-down at (10, 20) goes through FilterGlSurfaceView and becomes a manual-focus
        // message that carries the point and the view's size.
        a.glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(h.hasMessages(CameraHandler.MSG_MANUAL_FOCUS) && h.touchX == 10 && h.touchY == 20 && h.viewWidth == a.glView.getWidth());
        a.findViewById(R.id.btn_filter).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String[] names = Arrays.stream(VideoFilter.values()).map(Enum::name).toArray(String[]::new);
        // The dialog lists the filters by enum name, in declaration order.
        assertArrayEquals(names, Arrays.stream(shadowOf(d).getItems()).map(Object::toString).toArray());
        // Index 2 is SEPIA, so the recorder's shader must equal that of a freshly built SEPIA
        // filter.
        shadowOf(d).clickOnItem(2);
        assertEquals(VideoFilter.createFilter(VideoFilter.values()[2], a).getFragmentShader(),
                a.recorder.getFilter().getFragmentShader());
        a.findViewById(R.id.btn_switch_camera).performClick();
        // After the switch the facing is FRONT, and no recorder exists until the next start.
        assertTrue(a.cameraFacing == CameraFacing.FRONT && a.recorder == null);
        // A full stop and restart rebuilds the recorder for the front camera, which has no
        // registered characteristics and so reports no flash.
        c.pause().stop().restart().start().resume();
        a.flashButton.performClick();
        assertEquals(R.drawable.flashoff, icon(a.flashButton));
        assertFalse(a.recorder.flashSupported || a.recorder.handler.hasMessages(4));
        // Closing during a recording stops the recorder and finishes the screen.
        a.recordButton.performClick();
        a.closeButton.performClick();
        assertTrue(!a.recorder.started && a.isFinishing());
    }

    // A video picked from the camera screen opens the trimmer with its path; a row that is gone only toasts.
    @Test
    public void pickFromCameraOpensTrimmer() {
        PortrateActivity a = launch(PortrateActivity.class);
        ShadowActivity.IntentForResult pick = click(a, R.id.btn_image_capture);
        assertTrue(pick.requestCode == 100 && Intent.ACTION_PICK.equals(pick.intent.getAction()));
        // A content Uri with no matching row gives the toast text "null", and the screen stays
        // open.
        shadowOf(a).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "999")));
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A real MediaStore row: its path falls under the public Movies folder, which AppTest
        // placed under the storage root.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "7.mp4");
        Uri uri = a.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(a).receiveResult(pick.intent, RESULT_OK, new Intent().setData(uri));
        assertTrue(nextStarted(a, TrimmerActivity.class).getStringExtra("EXTRA_VIDEO_PATH").contains("/Movies/7"));
        assertTrue(a.isFinishing());
    }

    // The trimmer loads the video; saving shows progress and then opens the sign-in screen.
    @Test
    public void trimmerSavesAndOpensSignIn() throws Exception {
        File v = new File(app.getFilesDir(), "v.mp4");
        // A three-byte file is enough for the save to run to its end and open sign-in.
        Files.write(v.toPath(), new byte[]{1, 2, 3});
        TrimmerActivity t = trimmer(v.getPath());
        trimmerButton(t, 2).performClick();
        idle(0);
        // The progress dialog was shown and has already closed, and no error was toasted.
        assertTrue(ShadowDialog.getLatestDialog() == t.progressDialog && !t.progressDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        nextStarted(t, GoogleSignInActivity.class);
    }

    // A video that is not there shows the error; cancel and Back both go to the camera screen.
    @Test
    public void trimmerErrorCancelAndBack() {
        TrimmerActivity t = trimmer("/none/x.mp4");
        idle(0);
        assertEquals("Video file not found: /none/x.mp4", ShadowToast.getTextOfLatestToast());
        // Button 1 cancels: the trimmer finishes and opens the camera screen.
        trimmerButton(t, 1).performClick();
        assertTrue(t.isFinishing());
        nextStarted(t, PortrateActivity.class);
        t = trimmer("/none/x.mp4");
        // Back takes the same route as cancel.
        t.onBackPressed();
        assertTrue(t.isFinishing());
        nextStarted(t, PortrateActivity.class);
    }

    // Pick (permission held) and record from the launcher entry; a Uri opens the trimmer, none toasts.
    @Test
    public void mainPicksOrRecordsThenTrims() {
        // Holding the read permission from the start lets the gallery button go straight to the
        // chooser.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity m = main();
        ShadowActivity.IntentForResult pick = click(m, R.id.galleryButton);
        // The chooser wraps a GET_CONTENT intent for any video type.
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Intent.ACTION_CHOOSER.equals(pick.intent.getAction()) && Intent.ACTION_GET_CONTENT.equals(inner.getAction())
                && "video/*".equals(inner.getType()));
        // The path of a file Uri is passed to the trimmer unchanged.
        shadowOf(m).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(new File("/v/a.mp4"))));
        assertEquals("/v/a.mp4", nextStarted(m, TrimmerActivity.class).getStringExtra("EXTRA_VIDEO_PATH"));
        ShadowActivity.IntentForResult rec = click(m, R.id.cameraButton);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, rec.intent.getAction());
        assertEquals(59, rec.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // A capture result with no data Uri gives the cannot-retrieve toast.
        shadowOf(m).receiveResult(rec.intent, RESULT_OK, new Intent());
        assertEquals(m.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());
    }

    // Without the read permission: rationale dialog whose Ok asks, or a direct ask; a grant opens the chooser.
    @Test
    public void mainAsksReadPermission() {
        MainActivity m = main();
        ShadowPackageManager pm = shadowOf(m.getPackageManager());
        // When a rationale is due, the gallery button first shows a dialog whose positive button
        // requests the permission under code 101.
        pm.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        m.findViewById(R.id.galleryButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, shadowOf(m).getLastRequestedPermission().requestedPermissions);
        assertEquals(101, shadowOf(m).getLastRequestedPermission().requestCode);
        // Closes the pending permission request with no result data.
        answer(m, null);
        pm.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        m.findViewById(R.id.galleryButton).performClick();
        // Without a rationale, the latest dialog is still the earlier one, so no new dialog
        // appeared, and the request went out directly under code 101.
        assertTrue(ShadowDialog.getLatestDialog() == d && shadowOf(m).getLastRequestedPermission().requestCode == 101);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // A result that lists READ_EXTERNAL_STORAGE with 0 (PERMISSION_GRANTED) makes the screen
        // open the chooser.
        answer(m, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(m).getNextStartedActivityForResult().intent.getAction());
    }
}
