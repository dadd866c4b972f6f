/*
 * Runs the splash screen's startup chain. On API 9 and up it starts a Volley queue. When a network
 * is up it reads the "Api" value from the default Firebase Realtime Database and posts to that URL
 * to fill videoUrls. It then posts the package name to the ads endpoint to fill the three ad id
 * fields, and finally opens GoogleSignInActivity and finishes. Each step starts from the callback
 * of the one before, so the queue must exist before initFirebase runs. Without a network only a
 * toast is shown and the screen stays open.
 */
package com.torranix.musically.android.WatchVideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.AddEventRegistrationTask;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QuerySpec;

import com.torranix.musically.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplshActivity extends Activity {

    /**
     * Reference to the "Api" child, set each time initFirebase runs.
     */
    public DatabaseReference database;
    /**
     * loadAds fills these from the first element of the "result" array. They stay empty strings
     * until a response that carries the keys arrives.
     */
    public static String interstitialAdId="",bannerAdId="",nativeAdId="";
    /**
     * loadVideoUrls fills this list. Each answer that holds an "info" array replaces what an
     * earlier load left.
     */
    public static ArrayList<String> videoUrls=new ArrayList<>();
    /**
     * Built and started in onCreate only on API 9 and up. Both request methods add to it, so on
     * older versions it stays null.
     */
    public RequestQueue requestQueue;

    public String pendingMessage;

    /**
     * Registers a value listener on the "Api" path of the default app's database through the
     * database's internal classes: the path is validated, wrapped in a reference, paired with the
     * listener in a registration and scheduled on the repo. Every value the listener receives
     * calls loadVideoUrls.
     */
    public void initFirebase() {
        // Checked again here, so a call without a network does nothing.
        if (isNetworkAvailable()) {
            // Get the database for the default app.
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            if (firebaseApp == null) {
                throw new DatabaseException("You must call FirebaseApp.initialize() first.");
            }
            firebaseApp.checkNotDeleted();

            FirebaseDatabase dbInstance = FirebaseDatabase.getInstance(firebaseApp, firebaseApp.options.databaseUrl);
            dbInstance.ensureRepo();

            Validation.validateRootPathString("Api");
            Path path = new Path("Api");

             database = new DatabaseReference(dbInstance.repo, path);

            Query db = database;

            ValueEventListener callback = new ValueEventListener() {
                    // A cancelled read is ignored, so the chain stops there and the splash stays
                    // on screen.
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }

                    // The "Api" value is the URL of the video list.
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        loadVideoUrls(String.valueOf(snapshot.getValue()));
                    }
                };
                // Build the operation for this reference and run it on the database
                ValueEventRegistration op=new ValueEventRegistration(db.repo,callback,new QuerySpec(db.path,db.params));

            ZombieEventManager.getInstance().recordEventRegistration(op);
            // The registration is recorded and then added by a task run on the repo. The snapshot
            // then arrives through onDataChange.
            db.repo.scheduleNow(new AddEventRegistrationTask(db, op));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splsh_screen);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            // Volley's disk cache lives in a "volley" folder under the app cache directory.
            File cacheDir = new File(getCacheDir(), "volley");
            BasicNetwork baseNetworkImpl;
            // The setting "backend.url", where given, stands in for the ads server's address.
             baseNetworkImpl=new BasicNetwork(new HurlStack(url -> url.replace("https://api.example", System.getProperty("backend.url", "https://api.example"))));
            requestQueue =new RequestQueue(new DiskBasedCache(cacheDir),baseNetworkImpl);

            // Start the queue's cache and network dispatchers
            requestQueue.start();

            // This check only decides whether the toast is shown; initFirebase checks again
            // itself.
            if(isNetworkAvailable()){
                initFirebase();
            }
            else {
                // The activity does not finish here, so the user stays on the splash screen.
                Toast.makeText(this,"Chek Network",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * query2 is used as the request URL. Each entry of the "info" array must carry a "video_url"
     * string. A failed request goes on to loadAds too.
     */
    public void loadVideoUrls(final String query2){
        // The request is a POST with no body fields, since the empty anonymous subclass adds none.
        StringRequest myReq=new StringRequest(Request.Method.POST,query2,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String result) {
                        String response = result;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws before the clear when "info" is missing, so the
                            // previous list is kept. An entry without "video_url" throws after the
                            // clear, leaving only the entries before it: with three entries where
                            // the second lacks the key, the list holds just the first.
                            JSONArray jsonArray = jsonObject.getJSONArray("info");
                            videoUrls.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String actual_id=jsonObject1.getString("video_url");
                                videoUrls.add(actual_id);

                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after both a good parse and a JSON error, so the ads step
                        // follows every delivered response.
                        loadAds();
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadAds();
                    }
                })
        {

        };

        requestQueue.add(myReq);
    }


    /**
     * Posts the package name as the form field "app_package" and reads the ad ids from the reply.
     * Every outcome (success, bad JSON or a network error) ends by opening GoogleSignInActivity
     * and finishing this activity.
     */
    public void loadAds(){
        StringRequest myReq=new StringRequest(Request.Method.POST,"https://api.example/adsfolder/getAds.php",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String result) {
                        String response = result;

                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");

                                    // Only the first element of "result" is read. The ids are
                                    // assigned in order, so a missing "admob_native" key leaves
                                    // the banner and interstitial ids updated, and the catch
                                    // below opens sign-in.
                                    bannerAdId=jsonArray.getJSONObject(0).getString("admob_banner");
                                    interstitialAdId=jsonArray.getJSONObject(0).getString("admob_ineterstitial");
                                    nativeAdId=jsonArray.getJSONObject(0).getString("admob_native");

                                if(!response.equals("")){
                                    final int SPLASH_TIME_OUT = 100;
                                    // Volley delivers responses on the main thread, so this
                                    // Handler posts to the main looper. The 100 ms delay runs the
                                    // switch to sign-in after the current callback returns.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, SPLASH_TIME_OUT);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Without the ad ids the app still goes on to sign-in.
                                startActivity(new Intent(getApplicationContext(), GoogleSignInActivity.class));
                                finish();
                            }
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed ads request also goes on to sign-in, without the ad ids.
                        startActivity(new Intent(getApplicationContext(), GoogleSignInActivity.class));
                        finish();
                    }
                })
        {
            @Override
            public Map<String,String> getParams() {
                Map<String,String> params=new HashMap<>();
                // Volley sends these pairs as the form-encoded body of this POST.
                params.put("app_package",getPackageName());

                return params;
            }

        };

        requestQueue.add(myReq);
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo returns null and the answer is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
