/*
 * Drives the app's launcher entry points under Robolectric. Each test first checks through the
 * package manager that the activity is registered for the MAIN/LAUNCHER intent, then starts it
 * with that same intent and prints its screen. The splash test resets the static URL list and
 * native ad id that SplshActivity fills, and waits until the native id arrives as the sign that
 * loading ended. It then steps the main looper clock to pin the 100 ms hand-off to
 * GoogleSignInActivity. The picker test only checks that MainActivity is a launcher entry and
 * shows its gallery button.
 */
package com.torranix.musically.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.torranix.musically.android.WatchVideos.GoogleSignInActivity;
import com.torranix.musically.android.WatchVideos.MainActivity;
import com.torranix.musically.android.WatchVideos.SplshActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as the launcher does it; it prints each screen that shows, so it is also the
 * README's start command.
 */
public class LauncherTest extends AppTest {

    /**
     * Lists the class names of every activity in this package that resolves ACTION_MAIN with
     * CATEGORY_LAUNCHER; setPackage keeps other installed apps out of the result, and an empty
     * list means no launcher entry is declared.
     */
    private static List<String> launcherEntries() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    /**
     * Fails unless the class is a declared launcher entry, so a test cannot pass by launching an
     * activity the launcher could never reach.
     */
    private static Activity launchEntry(Class<? extends Activity> type) {
        assertTrue(launcherEntries().contains(type.getName()));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), type.getName());
        Activity activity = launch(type, intent);
        printScreen(activity);
        return activity;
    }

    /** Start with the network up: database value, 12 video URLs in order, the three ad ids, sign-in after 100 ms. */
    @Test
    public void launcherOpensSplashThenSignIn() throws Exception {
        // The statics outlive each activity; a leftover nonempty nativeAdId would make the wait
        // below return at once.
        SplshActivity.videoUrls.clear();
        SplshActivity.nativeAdId = "";
        Activity splash = launchEntry(SplshActivity.class);
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        // Comparing the class of the inflated root with the shown content's first child checks
        // cheaply that splsh_screen was set as the content.
        android.view.View expected = splash.getLayoutInflater().inflate(R.layout.splsh_screen, null);
        assertEquals(expected.getClass(), content.getChildAt(0).getClass());
        // nativeAdId is the last of the three ids asserted, so its becoming nonempty is the signal
        // that both requests have answered.
        waitFor(() -> !SplshActivity.nativeAdId.isEmpty());
        List<String> clips = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            clips.add(backend.baseUrl() + "/media/clip" + i + ".mp4");
        }
        assertEquals(clips, SplshActivity.videoUrls);
        assertEquals(Arrays.asList("banner-placement-1", "interstitial-placement-1", "native-placement-1"),
                Arrays.asList(SplshActivity.bannerAdId, SplshActivity.interstitialAdId, SplshActivity.nativeAdId));
        // Stepping 99 ms and then 1 ms brackets the delay: at 99 ms nothing is started and the
        // splash is not finishing, and at exactly 100 ms the sign-in intent exists and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = nextStarted(splash, GoogleSignInActivity.class);
        assertTrue(splash.isFinishing());
        printScreen(launch(GoogleSignInActivity.class, next));
    }

    @Test
    public void launcherOpensVideoPicker() {
        Activity main = launchEntry(MainActivity.class);
        assertNotNull(main.findViewById(R.id.galleryButton));
    }
}
