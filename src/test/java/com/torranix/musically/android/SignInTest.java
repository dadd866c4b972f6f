/*
 * Exercises GoogleSignInActivity from its signed-out start through a simulated sign-in result, the
 * video grid, permission answers, sign-out and leaving for the feed. result() clicks the sign-in
 * button, checks that request code 9001 asked for the sign-in action, and feeds back the given
 * result. Before that it overwrites the saved name with "?", so assertSignedIn can tell a name
 * stored by the result from one left over. signIn passes an ID token built by idToken from claims
 * holding sub, name and picture. ImageLoader.videoList is static and is cleared before each
 * launch.
 */
package com.torranix.musically.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import com.torranix.musically.android.WatchVideos.AppController;
import com.torranix.musically.android.WatchVideos.GoogleSignInActivity;
import com.torranix.musically.android.WatchVideos.PortrateActivity;
import com.torranix.musically.android.WatchVideos.VideoWatchActivity;
import com.torranix.musically.android.WatchVideos.WatchVideos_F;
import com.torranix.musically.android.helper.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignInTest extends AppTest {
    /**
     * Permission answers are matched by index, so the first grant value in the tests is the
     * camera's.
     */
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    GoogleSignInActivity a;

    @Before
    public void open() {
        ImageLoader.videoList.clear();
        // Each test gets a fresh activity, idled so its start-up work has finished.
        a = launch(GoogleSignInActivity.class);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void result(int code, Intent data) {
        ((ViewGroup) a.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9001, asked.requestCode);
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, asked.intent.getAction());
        // With "?" written first, a later "yes" or "no" can only come from handling this result.
        AppController.prefsEditor.putString("name", "?").commit();
        shadowOf(a).receiveResult(asked.intent, code, data);
        idle();
    }

    void signIn(String name, String picture) {
        result(Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN,
                idToken("{\"sub\":\"u7\",\"name\":\"" + name + "\",\"picture\":\"" + picture + "\"}")));
    }

    void assertSignedIn(boolean in) {
        assertEquals(in ? View.VISIBLE : View.GONE, a.findViewById(R.id.use_layout).getVisibility());
        assertEquals(in ? View.GONE : View.VISIBLE, a.findViewById(R.id.sign_in_button).getVisibility());
        // The saved name is "yes" when signed in and "no" otherwise, in step with the swap between
        // use_layout and sign_in_button.
        assertEquals(in ? "yes" : "no", AppController.getSavedName());
    }

    void signOutFromMenu(int button) {
        a.findViewById(R.id.click_layout).performClick();
        // Picks the sineout item from the profile popup; the latest dialog is then the
        // confirmation, and either button must close it.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.sineout, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    // The sign-in result's token names the user the profile shows
    @Test
    public void signInShowsTheTokensUser() throws Exception {
        assertSignedIn(false);
        signIn("Ann Lee", "android.resource://" + a.getPackageName() + "/drawable/user_3");
        // A progress dialog is shown during sign-in and is dismissed by the time the looper is
        // idle.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("u7", a.firebaseAuth.getCurrentUser().getUid());
        assertSignedIn(true);
        assertEquals("Ann Lee", ((TextView) a.findViewById(R.id.use_name)).getText().toString());
        ImageView photo = a.findViewById(R.id.use_photo);
        // The photo loads asynchronously; it counts as loaded once the drawable no longer comes
        // from the userprofile placeholder.
        waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.userprofile);
    }

    // Cancelled, token-less, or user-less results leave the screen signed out
    @Test
    public void failedOrEmptyResultOrUnknownUserStaysSignedOut() {
        // Three results in a row: cancelled, OK without a token, and a token without sub; the
        // failure toast is checked after the last one.
        result(Activity.RESULT_CANCELED, null);
        assertSignedIn(false);
        result(Activity.RESULT_OK, new Intent());
        assertSignedIn(false);
        result(Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, idToken("{\"name\":\"Nobody\"}")));
        assertSignedIn(false);
        assertNull(a.firebaseAuth.getCurrentUser());
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
    }

    // Recorded files show in the grid; a tap opens the player with the tapped one first
    @Test
    public void ownVideosShowInGridAndOpenTappedFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Videos are read from the parent folder of the recording output path, so files created
        // there must show up in the grid.
        File dir = new File(PortrateActivity.createOutputPath()).getParentFile();
        dir.mkdirs();
        for (String n : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            assertTrue(new File(dir, n).createNewFile());
        }
        signIn("Ann", "");
        RecyclerView grid = a.findViewById(R.id.video_recycle);
        // Three columns and three files make one full row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        // Tapping the second cell sends position 1 under the extra spelled "postion".
        assertEquals(1, nextStarted(a, VideoWatchActivity.class).getIntExtra("postion", -1));
        List<String> shown = new ArrayList<>(a.videoPaths);
        // The player list puts the tapped path first and keeps the rest in grid order; for grid
        // [x, y, z] a tap on y gives [y, x, z].
        assertEquals(shown.remove(1), ImageLoader.videoList.get(0));
        assertEquals(shown, ImageLoader.videoList.subList(1, 3));
        for (String n : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            assertTrue(ImageLoader.videoList.contains(new File(dir, n).getAbsolutePath()));
        }
    }

    // Without the permissions they are asked for; the answer shows the camera toast, a grant of all lists
    @Test
    public void withoutPermissionsTheyAreAskedAndAnswered() {
        signIn("Ann", "");
        // Without the permissions, signing in requests all three at once and leaves the grid with
        // no adapter.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMS), Arrays.asList(asked.requestedPermissions));
        assertNull(((RecyclerView) a.findViewById(R.id.video_recycle)).getAdapter());
        // -1 means denied and 0 granted; a denied camera gives the warning toast and still no
        // adapter.
        a.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{-1, 0, 0});
        assertEquals("[WARN] camera permission is not granted.", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) a.findViewById(R.id.video_recycle)).getAdapter());
        // The adapter appears only after the permissions are granted in the application as well
        // and the answer is all zeros.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        a.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{0, 0, 0});
        assertEquals("camera permission has been granted.", ShadowToast.getTextOfLatestToast());
        assertNotNull(((RecyclerView) a.findViewById(R.id.video_recycle)).getAdapter());
    }

    // The menu's sign-out dialog: No keeps the user, Yes signs out
    @Test
    public void logOutAsksThenSignsOut() {
        signIn("Ann", "");
        // The negative button keeps the user signed in; the positive one clears the current user
        // and restores the signed-out layout.
        signOutFromMenu(DialogInterface.BUTTON_NEGATIVE);
        assertSignedIn(true);
        signOutFromMenu(DialogInterface.BUTTON_POSITIVE);
        assertNull(a.firebaseAuth.getCurrentUser());
        assertSignedIn(false);
    }

    // The back button and Back open the feed
    @Test
    public void backOpensFeed() {
        // The back_button click and the system Back both start WatchVideos_F.
        a.findViewById(R.id.back_button).performClick();
        nextStarted(a, WatchVideos_F.class);
        a.onBackPressed();
        nextStarted(a, WatchVideos_F.class);
    }
}
