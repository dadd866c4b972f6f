/*
 * Covers the splash start under different network states and server answers. Tests that need other
 * data copy the stub data folder into a temporary one and overwrite chosen files. They then start
 * a second BackendServer on it, point the app at it and rerun Application.onCreate, so start-up
 * work runs against that server. restore stops that server, points the app back at the shared
 * backend and clears the static URL list and ad ids, which outlive each test. Readiness is
 * detected by waiting until nativeAdId is set or the splash is finishing.
 */
package com.torranix.musically.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.BackendServer;
import com.torranix.musically.android.WatchVideos.AppController;
import com.torranix.musically.android.WatchVideos.GoogleSignInActivity;
import com.torranix.musically.android.WatchVideos.SplshActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Per-test server; it stays null when a test uses the shared backend.
     */
    private BackendServer other;

    @Before
    public void reset() {
        SplshActivity.videoUrls.clear();
        // All three ids are set to the same empty value, so later isEmpty checks start from a
        // known state.
        SplshActivity.bannerAdId = SplshActivity.interstitialAdId = SplshActivity.nativeAdId = "";
    }

    @After
    public void restore() {
        if (other != null) {
            other.stop();
        }
        // Pointing back at the shared backend undoes splashWith, whose server was just stopped.
        pointAppAt(backend);
        reset();
    }

    private static Activity splash() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(SplshActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplshActivity.class.getName()));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds the expected URLs from a base and clip numbers; clips(b, 1, 2) gives
     * b/media/clip1.mp4 and b/media/clip2.mp4.
     */
    private static List<String> clips(String base, int... n) {
        List<String> urls = new ArrayList<>();
        for (int i : n) {
            urls.add(base + "/media/clip" + i + ".mp4");
        }
        return urls;
    }

    /**
     * Arguments come in pairs of file name and content; an odd count throws on the missing
     * content. Written files replace the copied stub files of the same name.
     */
    private Activity splashWith(String... fileThenJson) throws Exception {
        File data = tmp.newFolder();
        for (File f : new File("stubs/backend/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        for (int i = 0; i < fileThenJson.length; i += 2) {
            Files.write(new File(data, fileThenJson[i]).toPath(), fileThenJson[i + 1].getBytes("UTF-8"));
        }
        other = new BackendServer(data).start();
        pointAppAt(other);
        // onCreate is run again so the application's start-up work happens against the new server
        // before the splash opens.
        RuntimeEnvironment.getApplication().onCreate();
        return splash();
    }

    // Offline, the toast shows and nothing is loaded or opened.
    @Test
    public void startOfflineShowsToastAndStays() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is the offline case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = splash();
        assertEquals("Chek Network", ShadowToast.getTextOfLatestToast());
        // Five seconds is far past the 100 ms hand-off, so a missing intent shows the splash
        // really stays.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(SplshActivity.videoUrls.isEmpty());
    }

    // An entry without video_url keeps the URLs before it and still asks for the ads.
    @Test
    public void entryWithoutUrlKeepsEarlierUrlsAndLoadsAds() throws Exception {
        // The third entry has no video_url, so only clip1 and clip2 are kept, and clip4 after it
        // is dropped.
        splashWith("videos.json", "{\"info\":[{\"video_url\":\"{base}/media/clip1.mp4\"},"
                + "{\"video_url\":\"{base}/media/clip2.mp4\"},{\"title\":\"x\"},{\"video_url\":\"{base}/media/clip4.mp4\"}]}");
        // The native id still arrives, showing the ads request runs even though the list stopped
        // early.
        waitFor(() -> !SplshActivity.nativeAdId.isEmpty());
        assertEquals(clips(other.baseUrl(), 1, 2), SplshActivity.videoUrls);
    }

    // Ads answer without admob_native sets banner and interstitial ids and still opens sign-in.
    @Test
    public void adsWithoutNativeIdSetsTwoIdsAndOpensSignIn() throws Exception {
        // The ads answer is keyed by package name; with no admob_native the native id stays empty,
        // so the test waits on the splash finishing instead.
        Activity splash = splashWith("ads.json", "{\"com.torranix.musically.android\":"
                + "{\"admob_banner\":\"b2\",\"admob_ineterstitial\":\"i2\"}}");
        waitFor(splash::isFinishing);
        assertEquals(Arrays.asList("b2", "i2", ""),
                Arrays.asList(SplshActivity.bannerAdId, SplshActivity.interstitialAdId, SplshActivity.nativeAdId));
        nextStarted(splash, GoogleSignInActivity.class);
    }

    // Failed video list and ads requests still open sign-in, with no URLs and no ad ids.
    @Test
    public void failedRequestsStillOpenSignIn() throws Exception {
        // The video list request is pointed at none.php and ads.json is not JSON; both failures
        // still lead to sign-in.
        Activity splash = splashWith("database.json", "{\"Api\":\"{base}/none.php\"}", "ads.json", "not json");
        waitFor(splash::isFinishing);
        nextStarted(splash, GoogleSignInActivity.class);
        assertTrue(SplshActivity.videoUrls.isEmpty() && SplshActivity.bannerAdId.isEmpty());
    }

    // Preferences are open before any activity; "no" until sign-in stores "yes".
    @Test
    public void savedNameIsNoUntilSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // prefs is the preferences file named by app_name, already open before any activity
        // starts.
        assertSame(app.getSharedPreferences(app.getString(R.string.app_name), 0), AppController.prefs);
        assertEquals("no", AppController.getSavedName());
        Activity splash = splash();
        waitFor(() -> !SplshActivity.nativeAdId.isEmpty());
        // Idling 100 ms passes the hand-off delay, so the sign-in intent exists.
        idle(100);
        GoogleSignInActivity signIn = launch(GoogleSignInActivity.class, nextStarted(splash, GoogleSignInActivity.class));
        idle(0);
        assertEquals("no", AppController.getSavedName());
        // Only a completed sign-in turns the saved "no" into "yes".
        signIn(signIn, "{\"sub\":\"u1\",\"name\":\"Ann\"}");
        waitFor(() -> AppController.getSavedName().equals("yes"));
    }
}
