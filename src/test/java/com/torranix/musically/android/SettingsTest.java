/*
 * Covers two things: the settings screen reached from the feed, and OperationService fed intents
 * directly. openSettings launches WatchVideos_F, clicks its settings button and relaunches
 * SeetingActivity from the intent that click started, so each test sees the activity as the feed
 * opens it. The service tests build the intent service through Robolectric and call onHandleIntent
 * synchronously. They then read the "<key>_lastupdate" long from the "appnext_base" preferences to
 * see whether an operation ran. setUp seeds nativeAdId because the settings banner takes its
 * placement id from it.
 */
package com.torranix.musically.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.services.OperationService;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.torranix.musically.android.WatchVideos.*;
import com.torranix.musically.android.ui.AboutFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsTest extends AppTest {
    /**
     * Used as an extra name; the broadcast test also puts it as the value, while the
     * configured-operation test puts "other" under it and still sees the operation run.
     */
    private static final String DETECTED = "com.appnext.sdk.DETECTED_ACTIVITIES";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the service writes its stamps and the "lat" flag to.
     */
    private final SharedPreferences store = app.getSharedPreferences("appnext_base", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // videoUrls and nativeAdId are static, so values left by earlier tests are replaced here
        // before any activity opens.
        SplshActivity.videoUrls.clear();
        SplshActivity.nativeAdId = "native-7";
    }

    private SeetingActivity openSettings() {
        WatchVideos_F feed = launch(WatchVideos_F.class);
        feed.findViewById(R.id.setting_button).performClick();
        return launch(SeetingActivity.class, nextStarted(feed, SeetingActivity.class));
    }

    private OperationService service() {
        return Robolectric.buildIntentService(OperationService.class).create().get();
    }

    private static Intent op(String json) {
        return new Intent().putExtra("config_data_obj", json);
    }

    /**
     * Returns 0 when the key was never written, so 0 means the operation did not run; a positive
     * value is a time stamp compared below against System.currentTimeMillis.
     */
    private long ran(String key) {
        return store.getLong(key + "_lastupdate", 0);
    }

    // Banner id, share, privacy, about over comman_layout popped by Back, back_button leaves.
    @Test
    public void settingsFromFeedDoesItsActions() {
        SeetingActivity s = openSettings();
        assertEquals("native-7", s.bannerView.getPlacementId());
        s.findViewById(R.id.share_app_button).performClick();
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=" + s.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        s.findViewById(R.id.pri_app_button).performClick();
        Intent privacy = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://privacy.example/home"), privacy.getData());
        s.findViewById(R.id.about_app_button).performClick();
        // The About fragment is committed asynchronously, so the looper must idle before
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) s.getSupportFragmentManager().findFragmentByTag("text");
        assertEquals(R.id.comman_layout, ((android.view.View) about.getView().getParent()).getId());
        // Back only pops the fragment and leaves the activity open; only the back_button click
        // finishes it.
        s.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(s.getSupportFragmentManager().findFragmentByTag("text"));
        assertFalse(s.isFinishing());
        s.findViewById(R.id.back_button).performClick();
        assertTrue(s.isFinishing());
    }

    // Rate: toasts when no app takes the store link, opens it when one does.
    @Test
    public void rateOpensStoreOrToasts() {
        SeetingActivity s = openSettings();
        // checkActivities(true) makes Robolectric refuse intents that nothing resolves, so the
        // first click takes the no-handler path and toasts.
        shadowOf(app).checkActivities(true);
        s.findViewById(R.id.rate_app_button).performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + s.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Details";
        // Registering a resolver for the exact market intent is what lets the second click start
        // it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        s.findViewById(R.id.rate_app_button).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(store.getData(), next.getData());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
    }

    // The system can start the service; an activity-recognition intent is broadcast locally.
    @Test
    public void detectedActivitiesAreBroadcastLocally() {
        // Resolving the service shows it is declared in the manifest, so the system could start
        // it.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, OperationService.class), 0));
        ArrayList<Object> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i.getSerializableExtra("com.appnext.sdk.ACTIVITIES_EXTRA"));
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        ArrayList<DetectedActivity> list = new ArrayList<>(Arrays.asList(
                new DetectedActivity(DetectedActivity.WALKING, 80), new DetectedActivity(DetectedActivity.STILL, 20)));
        // The intent carries both the marker extra and a recognition result holding two
        // activities, with time values 5 and 6.
        Intent intent = new Intent().putExtra(DETECTED, DETECTED).putExtra(
                "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", new ActivityRecognitionResult(list, 5, 6));
        service().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver runs once, so got holds exactly one element equal to the whole list.
        assertEquals(Arrays.asList(list), got);
    }

    // The configured operation runs under "action" or the config key; recent interval runs are skipped.
    @Test
    public void configuredOperationRunsAndIntervalSkips() {
        OperationService s = service();
        // "once" mode with key loc runs and stamps loc_lastupdate, even though an unrelated value
        // sits under the detected-activities extra.
        s.onHandleIntent(op("{\"key\":\"loc\",\"mode\":\"once\"}").putExtra(DETECTED, "other"));
        assertTrue(ran("loc") > 0);
        // With an "action" extra the stamp goes under act rather than under the config key.
        s.onHandleIntent(op("{\"key\":\"loc\"}").putExtra("action", "act"));
        assertTrue(ran("act") > 0);
        String interval = "{\"key\":\"iv\",\"mode\":\"repeat\",\"type\":\"interval\"}";
        // A stamp one second old counts as recent, so the repeat run is skipped and the value
        // stays unchanged; "monitoring" mode runs anyway, and moving the stamp back to about 5 s
        // old lets repeat run again.
        long recent = System.currentTimeMillis() - 1000;
        store.edit().putLong("iv_lastupdate", recent).commit();
        s.onHandleIntent(op(interval));
        assertEquals(recent, ran("iv"));
        s.onHandleIntent(op(interval.replace("repeat", "monitoring")));
        assertTrue(ran("iv") > recent);
        store.edit().putLong("iv_lastupdate", recent - 4000).commit();
        s.onHandleIntent(op(interval));
        assertTrue(ran("iv") > recent);
    }

    // Error paths: limit-ad-tracking stores only "lat"; bad config and inner failures run nothing.
    @Test
    public void latBadConfigAndFailuresRunNothing() {
        OperationService s = service();
        // Unterminated JSON and a null intent must both return without throwing or stamping
        // anything.
        s.onHandleIntent(op("{\"key\":\"bad\""));
        s.onHandleIntent(null);
        assertEquals(0, ran("bad"));
        // A string under the stamp key cannot be read as a long; the run then stamps nothing, not
        // even under act.
        store.edit().putString("iv_lastupdate", "x").commit();
        s.onHandleIntent(op("{\"key\":\"iv\",\"mode\":\"repeat\",\"type\":\"interval\"}").putExtra("action", "act"));
        assertEquals(0, ran("act"));
        // With limit_ad_tracking set to 1, the service stores only the boolean "lat" and does not
        // run the operation.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        s.onHandleIntent(op("{\"key\":\"loc\"}"));
        assertEquals(0, ran("loc"));
        assertTrue(store.getBoolean("lat", false));
    }
}
