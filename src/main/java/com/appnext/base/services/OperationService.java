/*
 * Handles each intent given to the service on its worker thread and takes one of two paths, chosen
 * by a string extra. Intents whose marker extra matches the detected-activities constant have
 * their activity-recognition result sent again as a local broadcast. Every other intent goes to
 * runConfiguredOperation. That method runs several initializations, parses a JSON configuration
 * from the extras, may skip an interval operation that ran very recently, and then passes the
 * action key, the configuration and the extras to the operation runner.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.a.a.a_2;
import com.appnext.base.a.b.c_2;
import com.appnext.base.b.d_2;
import com.appnext.base.b.e_2;
import com.appnext.base.b.i;
import com.appnext.base.b.k;
import com.appnext.core.g;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public class OperationService extends IntentService {

    public static final String TAG = OperationService.class.getSimpleName();

    public OperationService() {
        super(OperationService.class.getName());
    }

    /**
     * True only when the intent has extras and the marker extra holds exactly the constant's own
     * name. A null intent, missing extras or any other value gives false.
     */
    public static boolean isDetectedActivitiesIntent(final Intent intent) {
        if (intent == null)
            return false;
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return false;
        String value = bundle.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
        return value != null && value.equals("com.appnext.sdk.DETECTED_ACTIVITIES");
    }

    /**
     * The three initializations use the application context and run first, so they happen even for
     * a null intent. Any Throwable from initialization, parsing or the runner is caught and passed
     * to g.c, so a failing operation never escapes onHandleIntent.
     */
    private void runConfiguredOperation(final Intent intent) {
        try {
            i.cG().init(getApplicationContext());
            d_2.init(getApplicationContext());
            a_2.g(getApplicationContext());
            // When this check returns true, the flag is written and nothing else runs for this
            // intent.
            if (k.p(getApplicationContext())) {
                i.cG().putBoolean("lat", true);
                return;
            }

            String config_data_json_string = null;
            String key = null;
            Bundle actionData = null;
            c_2 config_data = null;
            if (intent != null) {
                config_data_json_string = intent.getStringExtra("config_data_obj");
                key = intent.getStringExtra("action");
                actionData = intent.getExtras();
                e_2.cz();
                // A null intent, or a string that the parse call turns into null, leaves
                // config_data null, and the method returns just below.
                config_data = e_2.av(config_data_json_string);
            }
            if (config_data == null)
                return;
            // Skip a non-monitoring interval operation that last ran less than 4 seconds ago
            String mode = config_data.bf();
            if (mode != null && !mode.equalsIgnoreCase("monitoring")) {
                if ("interval".equalsIgnoreCase(config_data.bh())) {
                    // A key with no stored time reads 0, so current minus 0 is far above 4000 and
                    // the operation runs. With a stored time 2500 ms ago, 2500 < 4000 and the
                    // method returns. Monitoring mode and non-interval types never reach this
                    // check.
                    long last_update = i.cG().getLong(config_data.getKey() + "_lastupdate", 0L);
                    long current = System.currentTimeMillis();
                    if ((current - last_update) < 4000L) {
                        return;
                    }
                }
            }

            com.appnext.base.operations.c_2 operationRunner = com.appnext.base.operations.c_2.bG();
            // The "action" extra names the operation when it is present; otherwise the
            // configuration's own key is used. The whole extras bundle is passed along.
            operationRunner.a(key != null ? key : config_data.getKey(), config_data, actionData);

        } catch (Throwable e) {
            g.c(e);
        }
    }


    /**
     * Does nothing when the intent holds no recognition result or no activity list. Otherwise the
     * probable activities are sent under a fixed action and extra name through
     * LocalBroadcastManager, so only receivers in this process get them.
     */
    private void broadcastDetectedActivities(Intent intent) {
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result != null) {
            ArrayList<DetectedActivity> activities = (ArrayList<DetectedActivity>) result.getProbableActivities();
            if (activities != null) {
                Intent activitiesIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                activitiesIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", activities);
                LocalBroadcastManager.getInstance(OperationService.this).sendBroadcast(activitiesIntent);
            }
        }
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        boolean detectActivity = isDetectedActivitiesIntent(intent);
        if (detectActivity) {
            broadcastDetectedActivities(intent);
        } else {
            runConfiguredOperation(intent);
        }
    }
}
