/*
 * Ends the given activity on Back, with no prompt and no state saved.
 */
package com.torranix.musically.android.WatchVideos;

import android.app.Activity;

/**
 * Back on the camera and video screens: leave the screen.
 */
public final class BackPressHandler {

    public static void handleBackPress(Activity activity) {
        activity.finish();
    }
}
