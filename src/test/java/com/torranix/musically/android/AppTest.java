/*
 * Base class for the Robolectric app tests. One file-backed BackendServer runs per test class, and
 * the app is pointed at it through system properties. Each test starts with the public storage
 * folders placed under the external storage root. The static helpers launch activities, check
 * which activity was started next, drive Google sign-in with a built ID token, run the main looper
 * until a condition holds, and print the visible view tree.
 */
package com.torranix.musically.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric with the backend replacement from stubs/ on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Serves the files under stubs/backend/data; it starts once before any test of the class
        // and stops after the last one.
        backend = new BackendServer(new File("stubs/backend/data")).start();
        pointAppAt(backend);
    }

    protected static void pointAppAt(BackendServer server) {
        // The app's backend URL and its Firebase database URL both point at the same server.
        System.setProperty("backend.url", server.baseUrl());
        System.setProperty("firebase.database.url", server.baseUrl());
    }

    /** As on a device, the public folders lie under the external storage root. */
    @Before
    public void deviceStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs all main-looper work that is due, then sleeps 20 ms so background
        // threads can post their results.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() drives create, start and resume, and makes the window visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one asked to open next, checked against the expected class. */
    protected static Intent nextStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        assertTrue("opened " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return next;
    }

    /** A Google ID token (a JWT) whose payload is the given claims. */
    protected static String idToken(String claims) {
        // Only the middle segment carries data: the claims are base64url-encoded without padding,
        // placed between fixed outer segments, giving the three dot-separated parts of a JWT.
        return "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".s";
    }

    /** Signs in on the sign-in screen as a user does: the button, then the sign-in result with a token. */
    protected static void signIn(Activity signInScreen, String claims) {
        ((ViewGroup) signInScreen.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // Answers the intent that the click started with RESULT_OK and an extra holding the token.
        shadowOf(signInScreen).receiveResult(shadowOf(signInScreen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, idToken(claims)));
    }

    /** A line a view that shows: its id and, for text, its text. */
    protected static void printScreen(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own resource package (top byte 0x7f) are printed by name;
        // framework ids are skipped.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an app id prints only its text, and only when that text is not empty.
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent, so the listing is flat, not nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
