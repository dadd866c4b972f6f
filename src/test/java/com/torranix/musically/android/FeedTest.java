/*
 * Robolectric tests of the video feed, the profile grid and the signed-in user's video pages, all
 * playing media from the test backend. Before each test, SplshActivity.videoUrls is refilled with
 * twelve backend clip URLs, which the feed and profile screens read. Single entries are replaced
 * with a path the backend does not serve to drive the error cases. Helpers read texts and
 * drawables from an activity or a dialog, click and then drain the main looper, and scroll one
 * page to check that the player moves with it. Other helpers check the permission requests and the
 * like and comment counters.
 */
package com.torranix.musically.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.torranix.musically.android.WatchVideos.*;
import com.torranix.musically.android.helper.ImageLoader;
import com.torranix.musically.android.ui.VideoGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class FeedTest extends AppTest {

    @Before
    public void urls() {
        // The list is static, so it is cleared first; otherwise URLs from earlier tests would
        // remain.
        SplshActivity.videoUrls.clear();
        for (int i = 0; i < 12; i++) SplshActivity.videoUrls.add(backend.baseUrl() + "/media/clip" + i + ".mp4");
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    static void signedIn(String yes) {
        // Writes the "name" preference that the screens check; the tests pass "no" and "yes".
        AppController.prefsEditor.putString("name", yes).commit();
    }

    static String text(Object in, int id) {
        // Works for a dialog or an activity, since both can be searched by view id.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void click(Object in, int id) {
        (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id)).performClick();
        // Draining the main looper lets the work the click posted finish before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int picture(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int drawable(String name) {
        // Returns 0 when no drawable has this name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.torranix.musically.android");
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static File storage(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    static WatchVideos_F feed() {
        Activity signIn = launch(GoogleSignInActivity.class);
        // Back on the sign-in screen is what opens the feed, and the intent it started launches
        // the feed here.
        signIn.onBackPressed();
        return launch(WatchVideos_F.class, nextStarted(signIn, WatchVideos_F.class));
    }

    static Object playerOf(LinearLayoutManager lm, int page) {
        // Each page's playerview keeps its player in a private field, which is read by reflection.
        return ReflectionHelpers.getField(lm.findViewByPosition(page).findViewById(R.id.playerview), "player");
    }

    static void nextPage(Activity a, LinearLayoutManager lm) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recylerview);
        Object old = playerOf(lm, 0);
        // Scrolls 60% of a page, and snapping must carry the list to exactly one page height: 480
        // px of an 800 px list must end at offset 800.
        rv.smoothScrollBy(0, rv.getHeight() * 6 / 10);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rv.getScrollState() == 0 && rv.computeVerticalScrollOffset() == rv.getHeight();
        });
        // Leaving page 0 releases its player, and the activity's current player now sits on page
        // 1.
        assertTrue(ReflectionHelpers.<Boolean>getField(old, "released"));
        assertSame(ReflectionHelpers.getField(a, "player"), playerOf(lm, 1));
        // Each page is as tall as the list.
        assertEquals(rv.getHeight(), lm.findViewByPosition(1).getHeight());
    }

    static void asked(Activity a) {
        // 88888 is the request code the feed's permission request must use, and the permission
        // screen must be the only activity started.
        assertEquals(88888, shadowOf(a).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(a).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    static boolean ready(Activity a) {
        return a.findViewById(R.id.temp).isShown() && !a.findViewById(R.id.p_bar).isShown();
    }

    /** The first page's texts, set inside the list's first layout, each as wide as its text. */
    static void wholeTexts(Activity a, int... ids) {
        for (int id : ids) {
            TextView t = a.findViewById(id);
            // A text at least as wide as its measured string was not cut off.
            assertTrue(t.getWidth() >= t.getPaint().measureText(t.getText().toString()));
        }
    }

    static void likeTwice(Activity a) {
        int likes = Integer.parseInt(text(a, R.id.like_text));
        // Two taps still add only one like, shown with the heart_sel drawable.
        click(a, R.id.like_image);
        click(a, R.id.like_image);
        assertEquals(drawable("heart_sel"), picture(a, R.id.like_image));
        assertEquals(likes + 1 + "", text(a, R.id.like_text));
    }

    static void comment(Activity a, int button) {
        int n = Integer.parseInt(text(a, R.id.coment_text));
        click(a, button);
        Dialog d = dialog();
        // The dialog title is the count followed by "comments" with no space, as in "120comments".
        assertEquals(n + "comments", text(d, R.id.total_coment));
        click(d, R.id.ok_comment);
        assertFalse(d.isShowing());
        // Closing with ok raises the page's count by one.
        assertEquals(n + 1 + "", text(a, R.id.coment_text));
    }

    @Test // Full-height snapping pages, each drawing its user and counts and playing its own URL
    public void feedPagesSnapAndPlayTheirOwnUrl() throws Exception {
        // Page 1 gets a URL that the backend does not serve.
        SplshActivity.videoUrls.set(1, backend.baseUrl() + "/missing.mp4");
        WatchVideos_F f = feed();
        assertEquals(12, f.videoAdapter.getItemCount());
        waitFor(() -> ready(f));
        wholeTexts(f, R.id.like_text, R.id.coment_text, R.id.name_text, R.id.song_name);
        // The first page plays through the activity's player.
        assertSame(f.player, playerOf(f.layoutManager, 0));
        nextPage(f, f.layoutManager);
        // Page 1 cannot play, so it keeps the progress bar up and the temp view hidden.
        assertTrue(f.findViewById(R.id.p_bar).isShown() && !f.findViewById(R.id.temp).isShown());
        // Waits until the player's state field reaches 1 before checking that the page is still
        // not ready.
        waitFor(() -> ReflectionHelpers.<Integer>getField(f.player, "state") == 1);
        assertFalse(ready(f));
        assertTrue(text(f, R.id.name_text).startsWith("@"));
        // Likes have three digits starting at 100; comments have three digits from 100 to 599.
        assertTrue(text(f, R.id.like_text).matches("[1-9]\\d\\d"));
        assertTrue(text(f, R.id.coment_text).matches("[1-5]\\d\\d"));
        assertTrue(text(f, R.id.song_name).startsWith("original sound-"));
    }

    @Test // Like shows likes + 1 however often tapped; the comment dialog's ok adds one
    public void likeAndComment() {
        WatchVideos_F f = feed();
        likeTwice(f);
        comment(f, R.id.comment_layout);
    }

    @Test // Share asks for the permissions, then shares the store link or downloads the page's video
    public void shareAsksPermissionsThenSharesLinkOrDownloads() throws Exception {
        WatchVideos_F f = feed();
        click(f, R.id.share_button);
        // Without the three permissions, no share dialog opens and the feed asks for them instead.
        assertNull(dialog());
        asked(f);
        grant();
        click(f, R.id.share_button);
        // other_share sends plain text that holds the store link for this package.
        click(dialog(), R.id.other_share);
        Intent send = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=" + f.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        click(f, R.id.share_button);
        dialog().findViewById(R.id.video_download).performClick();
        // The download dialog is a ProgressDialog that counts up to 100.
        ProgressDialog progress = (ProgressDialog) dialog();
        assertTrue(progress.isShowing());
        assertEquals(100, progress.getMax());
        waitFor(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        // Exactly one file lands in the Mitron folder, and its bytes match those served at page
        // 0's URL.
        File[] saved = storage("Mitron").listFiles();
        assertEquals(1, saved.length);
        try (java.io.InputStream in = new URL(SplshActivity.videoUrls.get(0)).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
    }

    @Test // a page whose video cannot be had: the download still closes its dialog
    public void failedDownloadClosesItsDialog() throws Exception {
        // Page 0 is the download source, so this change makes the download fail.
        SplshActivity.videoUrls.set(0, backend.baseUrl() + "/missing.mp4");
        WatchVideos_F f = feed();
        grant();
        click(f, R.id.share_button);
        dialog().findViewById(R.id.video_download).performClick();
        Dialog progress = dialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
    }

    @Test // Signed out, profile and record offer the login; signed in they open sign-in and the recorder
    public void profileAndRecordFollowSignIn() {
        WatchVideos_F f = feed();
        // When signed out, both buttons show the login dialog; its login layout closes the dialog
        // and opens sign-in.
        signedIn("no");
        for (int button : new int[]{R.id.profile_button, R.id.video_record}) {
            click(f, button);
            Dialog login = dialog();
            click(login, R.id.login_layout);
            assertFalse(login.isShowing());
            nextStarted(f, GoogleSignInActivity.class);
        }
        signedIn("yes");
        click(f, R.id.profile_button);
        nextStarted(f, GoogleSignInActivity.class);
        // When signed in, recording first asks for the permissions; once they are granted, it
        // creates the .Mitron folder and opens the camera screen.
        click(f, R.id.video_record);
        asked(f);
        grant();
        click(f, R.id.video_record);
        assertTrue(storage(".Mitron").isDirectory());
        nextStarted(f, PortrateActivity.class);
    }

    @Test // Settings, discover, promo, user picture, Back and the ads extra
    public void feedButtonsOpenTheirScreens() {
        WatchVideos_F f = feed();
        // No interstitial ad is built without the load_ads extra.
        assertNull(f.interstitialAd);
        click(f, R.id.setting_button);
        nextStarted(f, SeetingActivity.class);
        click(f, R.id.discover_button);
        assertEquals("coming soon", ShadowToast.getTextOfLatestToast());
        click(f, R.id.whatss_app);
        Intent promo = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertTrue(promo.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        click(f, R.id.proo);
        // The profile intent carries the user index under "no", and the name and picture on the
        // feed page use the same index.
        int no = nextStarted(f, ProfileActivity.class).getIntExtra("no", -1);
        assertEquals("@" + f.userNames.get(no), text(f, R.id.name_text));
        assertEquals(drawable("user_" + no), picture(f, R.id.proo));
        f.onBackPressed();
        // Back sends the user home through a HOME intent instead of finishing the feed.
        assertTrue(shadowOf(f).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(f.isFinishing());
        assertNotNull(launch(WatchVideos_F.class, new Intent(f, WatchVideos_F.class).putExtra("load_ads", "ads")).interstitialAd);
    }

    @Test // The profile of the tapped user, its counts, and a grid of the first ten feed videos, tapped twice
    public void profileShowsUserAndOpensItsVideos() {
        WatchVideos_F f = feed();
        click(f, R.id.proo);
        Intent open = nextStarted(f, ProfileActivity.class);
        int no = open.getIntExtra("no", -1);
        ProfileActivity p = launch(ProfileActivity.class, open);
        assertEquals(p.userNames.get(no), text(p, R.id.use_name));
        assertEquals(drawable("user_" + no), picture(p, R.id.use_photo));
        // Following reads 100 to 999 or 1K, followers 100 to 999, and hearts one to three digits.
        assertTrue(text(p, R.id.folwing_count).matches("[1-9]\\d\\d|1K"));
        assertTrue(text(p, R.id.folower_count).matches("[1-9]\\d\\d"));
        assertTrue(text(p, R.id.heart_count).matches("\\d{1,3}"));
        List<String> first10 = SplshActivity.videoUrls.subList(0, 10);
        assertEquals(first10, ((VideoGridAdapter) p.videoRecycler.getAdapter()).videoPaths);
        // Taps on two different cells must leave the grid's list unchanged while they fill
        // ImageLoader.videoList for the watch screen.
        p.videoRecycler.getChildAt(1).performClick();
        nextStarted(p, VideoWatchActivity.class);
        p.videoRecycler.getChildAt(2).performClick();
        Intent watch = nextStarted(p, VideoWatchActivity.class);
        assertEquals(first10, ((VideoGridAdapter) p.videoRecycler.getAdapter()).videoPaths);
        assertEquals(first10, ImageLoader.videoList);
        // The watch screen builds one page per entry of ImageLoader.videoList.
        assertEquals(10, launch(VideoWatchActivity.class, watch).adapter.getItemCount());
    }

    @Test // The signed-in user's videos page, play, like, comment and share as a readable content Uri
    public void videoPagesOfSignedInUser() throws Exception {
        File dir = storage(".Mitron");
        dir.mkdirs();
        // The two files in the .Mitron folder are the signed-in user's videos.
        for (String name : new String[]{"a.mp4", "b.mp4"}) Files.write(new File(dir, name).toPath(), name.getBytes());
        grant();
        GoogleSignInActivity s = launch(GoogleSignInActivity.class);
        signIn(s, "{\"sub\":\"u1\"}");
        // The sign-in screen lists both files once the backend has answered.
        waitFor(() -> s.videoRecycle.getChildCount() == 2);
        // Tapping the second cell opens the watch screen over both videos.
        s.videoRecycle.getChildAt(1).performClick();
        VideoWatchActivity w = launch(VideoWatchActivity.class, nextStarted(s, VideoWatchActivity.class));
        assertEquals(2, w.adapter.getItemCount());
        waitFor(() -> ready(w));
        wholeTexts(w, R.id.like_text, R.id.coment_text, R.id.song_name);
        nextPage(w, w.layoutManager);
        waitFor(() -> ready(w));
        likeTwice(w);
        comment(w, R.id.comment_layout);
        // The comment layout and the send button open the same counting dialog.
        comment(w, R.id.send_comment);
        click(w, R.id.share_button);
        Intent share = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The share grants read access to a content Uri whose bytes equal those of the second
        // video file.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", uri.getScheme());
        assertArrayEquals(Files.readAllBytes(new File(ImageLoader.videoList.get(1)).toPath()),
                w.getContentResolver().openInputStream(uri).readAllBytes());
        // Back on the watch screen finishes it.
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }
}
