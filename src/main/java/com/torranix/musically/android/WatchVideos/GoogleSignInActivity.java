/*
 * Lets the user sign in with Google, passes the Google ID token to Firebase Authentication, and
 * then shows the user's name and photo above a three-column grid of files from one folder on
 * external storage. onCreate builds the views, the ads, the Google API client and a Firebase
 * auth-state listener. onStart adds that listener and onStop removes it, and each auth change
 * calls updateUi. updateUi is the central method: it writes a "yes"/"no" flag to AppController's
 * preferences, requests camera, audio and storage permissions when they are missing, and fills the
 * grid only once they are held. Tapping a grid item moves that file to the front of a shared list
 * and opens VideoWatchActivity.
 */
package com.torranix.musically.android.WatchVideos;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import c.g.b.b.d.n.GoogleApiClient;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.torranix.musically.android.R;
import com.torranix.musically.android.helper.AuthCompleteListener;
import com.torranix.musically.android.helper.ImageLoader;
import com.torranix.musically.android.ui.VideoGridAdapter;
import com.torranix.musically.android.widget.CircleImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.internal.DefaultFirebaseUser;
import com.itemclick.support.ItemClickResources;
import com.itemclick.support.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the signed-in user's profile and a grid of video files. It implements
 * GoogleApiClient.OnConnectionFailedListener so that Play services connection failures reach
 * onConnectionFailed.
 */
public class GoogleSignInActivity extends AppCompatActivity
        implements
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GoogleSignInActivity";
    /**
     * onActivityResult matches this code to recognise the result of the Google sign-in screen.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Code for the combined camera, audio and storage permission request.
     * onRequestPermissionsResult acts only on this code.
     */
    private static final int REQUEST_CODE = 88888;
    /**
     * Absolute paths found by loadVideoFiles, in listFiles order. This list is also the data
     * behind the grid adapter.
     */
    public ArrayList<String> videoPaths = new ArrayList<String>();
    /**
     * updateUi sets this to the same list object as videoPaths, so both names always see the same
     * entries.
     */
    public ArrayList<String> videoPathsCopy = new ArrayList<String>();

    public BannerView banner;
    public Interstitial interstitialAd;
    /**
     * updateUi uses the context held here to reach the connectivity service.
     */
    public ImageLoader contextHolder;

    public GoogleApiClient googleApiClient;
    public FirebaseAuth firebaseAuth;
    /**
     * Created in onCreate, added in onStart and removed in onStop. Auth changes therefore update
     * the screen only while the activity is started.
     */
    public FirebaseAuth.AuthStateListener authStateListener;

    public CircleImageView userPhoto;
    public TextView userName;
    public RelativeLayout useLayout;
    public ImageView clickLayout;
    public RecyclerView videoRecycle;
    public File[] folderFiles;
    public ProgressDialog progressDialog;
    public PopupMenu popupMenu;

    public SignInButton signInButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);

        contextHolder = new ImageLoader(this);

        // The placement id comes from a static field on SplshActivity, so that value must be set
        // before this activity is created.
        interstitialAd = new Interstitial(this, SplshActivity.interstitialAdId);

        interstitialAd.loadAd();
        interstitialAd.showAd();

        banner = (BannerView) findViewById(R.id.banner1);
        banner.setPlacementId(SplshActivity.bannerAdId);
        banner.loadAd(new BannerAdRequest());
        banner.setVisibility(View.VISIBLE);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onError(final AppnextError error) {
                super.onError(error);
            }
        });

        userPhoto = (CircleImageView) findViewById(R.id.use_photo);

        userName = (TextView) findViewById(R.id.use_name);

        useLayout = (RelativeLayout) findViewById(R.id.use_layout);

        clickLayout = (ImageView) findViewById(R.id.click_layout);

        videoRecycle = (RecyclerView) findViewById(R.id.video_recycle);
        // Three columns for the video grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        videoRecycle.setLayoutManager(mLayoutManager);

        // Views
        signInButton = (SignInButton) findViewById(R.id.sign_in_button);

        // Button listeners
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startSignIn();

            }
        });

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showtop(view);
            }
        });

        // Sign-in options that request an ID token for the default web client
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        String serverClientId = getString(R.string.default_web_client_id);
        // The ID token requested here is what onActivityResult later turns into the Firebase
        // credential.
        gsoBuilder.requestIdToken(serverClientId);
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();

        // Auto-managed client; connection failures are reported to this activity
        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
        LifecycleActivity lifecycleActivity = new LifecycleActivity(this);
        Preconditions.checkArgument(true, "clientId must be non-negative");
        clientBuilder.clientId = 0;
        clientBuilder.unresolvedConnectionFailedListener = this;
        clientBuilder.lifecycleActivity = lifecycleActivity;
        clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        // Both the sign-in intent and the Google sign-out call go through this client.
        googleApiClient = clientBuilder.build();

        firebaseAuth = FirebaseAuth.getInstance();

        authStateListener = new FirebaseAuth.AuthStateListener() {
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
                // Each sign-in or sign-out that Firebase reports while the activity is started
                // goes through updateUi, which also hides the progress dialog.
                updateUi(user);
            }
        };

    }

    /**
     * The result comes back in onActivityResult under RC_SIGN_IN.
     */
    public final void startSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Logout");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(Html.fromHtml("<font color='#000'>Yes</font>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Signing out of Firebase fires the auth-state listener when it is registered. The
                // Google sign-out callback also calls updateUi(null), so the signed-out view is
                // reached by both routes.
                firebaseAuth.signOut();

                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Result>() {
                    @Override
                    public void onResult(Result result) {
                        updateUi(null);
                    }
                });
            }
        });
        alertDialog.setNegativeButton(Html.fromHtml("<font color='#000'>No</font>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the superclass call, other request codes are ignored here.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.getStatus().isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();

                String acctid = account.getId();
                String tokenid = account.getIdToken();
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getEmail());
                // The dialog stays up until hideProgress runs, which updateUi does at its end.
                showProgress();
                // Only the Google ID token goes into the credential; the second argument is null.
                GoogleAuthCredential credential = new GoogleAuthCredential(tokenid, null);
                // Completion handling is passed to AuthCompleteListener, which receives this
                // activity.
                firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new AuthCompleteListener(GoogleSignInActivity.this));
            } else {
                // Google Sign In failed, update UI appropriately
                updateUi(null);
            }
        }
    }

    /**
     * Shows the signed-in state for a non-null user and the signed-out state for null, and always
     * ends by hiding the progress dialog. It is called by the auth listener, by the failed sign-in
     * path, after Google sign-out and after the permissions are granted.
     */
    public final void updateUi(FirebaseUser user) {

        if (user != null) {
            // AppController.getSavedName reads this flag back. commit writes it synchronously.
            AppController.prefsEditor.putString("name", "yes").commit();

            useLayout.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);

            if (user.getPhotoUrl() != null) {
                RequestManager glide = Glide.with(this);

                Uri imageUri = user.getPhotoUrl();
                // The placeholder shows while the photo loads. A user without a photo URL leaves
                // the view's current image as it is.
                glide.load(imageUri).placeholder(R.drawable.userprofile).into(userPhoto);

            }
            // Requires the signed-in user object to be a DefaultFirebaseUser.
            userName.setText(((DefaultFirebaseUser) user).userInfo.displayName);

            ConnectivityManager cm = (ConnectivityManager) contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                activeNetwork.isConnectedOrConnecting();
            }

            boolean b = true;
            // Below API 23, permissions are granted at install, so b stays true and the grid is
            // filled right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    b = false;
                    // No videos are listed on this pass. onRequestPermissionsResult lists them once
                    // every permission is granted.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            }

            if (b) {
                // Clearing before reloading stops repeated updateUi calls from listing each file
                // twice.
                if (videoPaths.size() != 0) {
                    videoPaths.clear();
                }

                videoPathsCopy = videoPaths;

                loadVideoFiles();

                // A new adapter over the same list is set on every pass.
                VideoGridAdapter adapter = new VideoGridAdapter(this, videoPaths);

                videoRecycle.setAdapter(adapter);

                // Reuse the click support already attached to the list, if any
                ItemClickSupport itemClickSupport = (ItemClickSupport) videoRecycle.getTag(ItemClickResources.item_click_support);
                if (itemClickSupport == null) {
                    itemClickSupport = new ItemClickSupport(videoRecycle);
                }
                itemClickSupport.onItemClickListener = new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {


                        // The shared list is rebuilt from scratch on each tap.
                        if (ImageLoader.videoList.size() != 0) {
                            ImageLoader.videoList.clear();
                        }

                        // The tapped path goes to index 0 and every other path is appended,
                        // because after i steps the list holds i items. For paths [A,B,C] with
                        // position 1: A gives [A], B gives [B,A], C gives [B,A,C].
                        for (int i = 0; i < videoPaths.size(); i++) {
                            if (videoPaths.get(position).equals(videoPathsCopy.get(i))) {
                                ImageLoader.videoList.add(0, videoPathsCopy.get(i));
                            } else {
                                ImageLoader.videoList.add(i, videoPathsCopy.get(i));
                            }
                        }

                        Intent intent = new Intent(GoogleSignInActivity.this, VideoWatchActivity.class);
                        // The tapped position is sent under the key "postion", so the receiving
                        // side has to use that exact spelling.
                        intent.putExtra("postion", position);
                        startActivity(intent);

                    }
                };
            }
        } else {

            AppController.prefsEditor.putString("name", "no").commit();

            // Integer division comes first. For a 1080-pixel-wide screen, 1080/100 = 10 and 10*64
            // = 640 pixels.
            userPhoto.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels / 100) * 64;

            userName.setText(null);
            useLayout.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);


        }

        hideProgress();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends to videoPaths without clearing it; updateUi clears the list before calling this.
     */
    public void loadVideoFiles() {
        // Only the direct entries of this folder under the external storage root are added.
        // Subfolders are not searched. A folder that can't be listed adds nothing.
        File readfile = new File(Environment.getExternalStorageDirectory(), ".Mitron");

        if (readfile.isDirectory()) {
            folderFiles = readfile.listFiles();

            for (int i = 0; folderFiles != null && i < folderFiles.length; i++) {
                videoPaths.add(folderFiles[i].getAbsolutePath());
            }
        }

    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == REQUEST_CODE) {
            String toastMessage = "[WARN] camera permission is not granted.";
            // The toast reflects only the first result, which is CAMERA because it is first in the
            // request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toastMessage = "camera permission has been granted.";
            }

            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();

            // With every permission granted, the signed-in user's videos are listed.
            boolean allGranted = grantResults.length > 0;
            // An empty result array, as when the request is interrupted, leaves allGranted false
            // because it starts from grantResults.length > 0.
            for (int result : grantResults) {
                allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                // If no user is signed in, this shows the signed-out view instead.
                updateUi(firebaseAuth.getCurrentUser());
            }
        }

    }


    /**
     * A single dialog is created the first time and reused on later calls.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("Loading");
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.addAuthStateListener(authStateListener);
        // Hides any dialog still showing from before the activity was stopped.
        hideProgress();

    }

    @Override
    public void onBackPressed() {

        // Opens WatchVideos_F in place of the default back behaviour. This activity is not
        // finished here.
        startActivity(new Intent(this, WatchVideos_F.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }

    }

    /**
     * Dismisses any earlier popup so that only one is shown. Choosing the sineout item opens the
     * logout confirmation.
     */
    public void showtop(View v) {

        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.folder_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.sineout) {

                    showLogoutDialog();
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
