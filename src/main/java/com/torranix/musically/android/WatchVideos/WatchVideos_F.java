/*
 * Shows a vertical feed of videos, one page per screen, whose URLs come from
 * SplshActivity.videoUrls, and plays only the page currently in view. The scroll listener turns
 * the scroll offset into a page index. When that index changes, releasePlayer frees the previous
 * ExoPlayer and setupVideo builds a new one attached to that page's PlayerView. previousPlayer
 * keeps the most recent player so that onStop can pause it and onDestroy can release it.
 * setupVideo also fills the side panel with randomly picked user, like, comment and song values.
 * Bottom-sheet dialogs handle comments, sign-in prompts and sharing, and sharing can start
 * VideoDownloadTask, which reports progress through the dialog built by onCreateDialog(0).
 */
package com.torranix.musically.android.WatchVideos;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torranix.musically.android.R;
import com.torranix.musically.android.common.VideoAdapter;
import com.torranix.musically.android.common.VideoItem;
import com.torranix.musically.android.helper.ImageLoader;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WatchVideos_F extends AppCompatActivity implements Player.EventListener, View.OnClickListener {

    /**
     * Starts at -1, which matches no page, so the first page computed in onScrolled (0) counts as
     * a change and starts playback.
     */
    public int currentPosition = -1;
    /**
     * Holds one VideoItem per URL, in the same order, and is handed to the adapter. Feed positions
     * from the scroll listener index straight into this list.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Context context;
    public VideoAdapter videoAdapter;
    /**
     * The player built by the latest setupVideo call. It is also copied into previousPlayer, so
     * the next page change releases it.
     */
    public SimpleExoPlayer player;
    public SimpleExoPlayer previousPlayer;
    public MaterialProgressBar progressBar;
    public ImageView musicLayout, likeImage, tempImage, videoRecordImage, profileImage;
    public LinearLayout settingButton, shareButton, commentLayout, profileButton, discoverButton;
    public TextView likeText, commentText, songNameText, nameText;
    public ObjectAnimator animator;

    public Interstitial interstitialAd;
    public boolean showAds;
    /**
     * Base directory for downloads. VideoDownloadTask writes into a subfolder of it.
     */
    public File storageDir = Environment.getExternalStorageDirectory();
    /**
     * Set by the share dialog just before VideoDownloadTask runs. The task reads this field, not
     * its execute argument.
     */
    public String videoUrl = "";
    public ProgressDialog progressDialog;
    /**
     * Counts setupVideo calls and wraps after five, giving the sequence 1, 2, 3, 4, 5, 0, 1 and so
     * on.
     */
    public int playCounter = 0;
    public ArrayList<String> videoUrls = new ArrayList<>();
    public ArrayList<String> songNames = new ArrayList<>();
    // Feed positions at which an interstitial may be shown
    public ArrayList<Integer> milestones = new ArrayList<>();
    /**
     * setupVideo indexes this list with a random number from 1 to 15. The same number picks the
     * drawable "user_N" and is passed to ProfileActivity.
     */
    public ArrayList<String> userNames = new ArrayList<>();


    /**
     * Fills the lookup lists, wires every button, builds videoList from the shared URLs, and only
     * then creates the adapter and the scroll listener that starts playback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_watchvideo);

        userNames.add("Aria Sample");
        userNames.add("Ben Example");
        userNames.add("Cleo Demo");
        userNames.add("Dax Placeholder");
        userNames.add("Echo");
        userNames.add("Fay Testcase");
        userNames.add("Gus Mockup");
        userNames.add("Hana Fictive");
        userNames.add("Ivy Stub");
        userNames.add("Jules Dummy");
        userNames.add("Kito");
        userNames.add("Lumi Draft");
        userNames.add("Milo Pixel");
        userNames.add("Nova Spark");
        userNames.add("Orin Vale");
        userNames.add("Pia Quill");
        userNames.add("Quin Frost");
        userNames.add("Rex Tally");

        // Gives the positions 0, 8, 16 and so on up to 792. setupVideo compares the current page
        // against these.
        for (int i = 0; i < 100; i++) {
            milestones.add(i * 8);
        }

        context = this;
        getString(R.string.app_name);


        musicLayout = findViewById(R.id.music_layout);
        nameText = findViewById(R.id.name_text);

        // Fails early because the rotation animator below needs this view as its target.
        if (musicLayout == null)
            throw new NullPointerException("View cant be null!");

        // One full turn every 2000 ms at constant speed, restarting until onDestroy cancels it.
        animator = ObjectAnimator.ofFloat(
                musicLayout, "rotation", 0.0f, 360.0f);
        animator.setDuration(2000);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        progressBar = findViewById(R.id.p_bar);

        // Calling equals on the literal means a missing extra is simply false. The launch
        // interstitial appears only when the caller passes "ads".
        if ("ads".equals(getIntent().getStringExtra("load_ads"))) {
            interstitialAd = new Interstitial(WatchVideos_F.this, SplshActivity.interstitialAdId);
            interstitialAd.loadAd();
            interstitialAd.showAd();
        }

        findViewById(R.id.whatss_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promotedapp"));
                startActivity(intent);
            }
        });

        likeImage = findViewById(R.id.like_image);
        profileButton = findViewById(R.id.profile_button);
        tempImage = findViewById(R.id.temp);
        videoRecordImage = findViewById(R.id.video_record);
        commentLayout = findViewById(R.id.comment_layout);
        discoverButton = findViewById(R.id.discover_button);
        profileImage = findViewById(R.id.proo);


        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });


        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved value of "yes" opens sign-in directly and "no" opens the archive sheet,
                // which leads to sign-in. Any other value leaves the tap with no effect.
                if (AppController.getSavedName().equals("yes")) {
                    Intent intent = new Intent(WatchVideos_F.this, GoogleSignInActivity.class
                    );
                    startActivity(intent);
                } else if (AppController.getSavedName().equals("no")) {
                    showArchiveDialog();
                }
            }
        });
        discoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "coming soon", Toast.LENGTH_SHORT).show();
            }
        });

        videoRecordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording opens only when the saved value is "yes" and all three permissions are
                // already held. Otherwise hasPermissions starts a request, and the user must tap
                // again after granting.
                if (AppController.getSavedName().equals("yes")) {
                    if (hasPermissions(WatchVideos_F.this) == true) {
                        File imgFile = new File(Environment.getExternalStorageDirectory(), ".Mitron");
                        if (!imgFile.exists()) {
                            imgFile.mkdirs();
                        }
                        Intent intent = new Intent(WatchVideos_F.this, PortrateActivity.class);
                        startActivity(intent);
                    }
                } else if (AppController.getSavedName().equals("no")) {
                    showArchiveDialog();
                }
            }
        });

        settingButton = findViewById(R.id.setting_button);
        likeText = findViewById(R.id.like_text);
        commentText = findViewById(R.id.coment_text);
        songNameText = findViewById(R.id.song_name);
        shareButton = findViewById(R.id.share_button);

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WatchVideos_F.this, SeetingActivity.class);
                startActivity(intent);
            }
        });

        songNames.add("Luncky hunt");
        songNames.add("Multi");
        songNames.add("Tom Sample");
        songNames.add("Sam Demo");
        songNames.add("Lee Example");
        songNames.add("Love Song");
        songNames.add("Max Placeholder");
        songNames.add("Misty");
        songNames.add("Sad Song");
        songNames.add("Zoe Mock");

        // Plain assignment, so this field and SplshActivity.videoUrls refer to the same list
        // object.
        videoUrls = SplshActivity.videoUrls;
        for (int i = 0; i < videoUrls.size(); i++) {
            VideoItem video = new VideoItem();
            video.path = videoUrls.get(i);
            String url1 = videoUrls.get(i);
            String url2 = videoUrls.get(i);
            videoList.add(video);
        }

        recyclerView = findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Makes each fling settle on a single full-height item. The page arithmetic in onScrolled
        // relies on this.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        getString(R.string.app_name);
        videoAdapter = new VideoAdapter(context, videoList, new VideoAdapter.Listener() {
        });
        recyclerView.setAdapter(videoAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each item fills the list height, so the offset gives the current page
                int pageeNo = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // Example: with a list height of 1920 and an offset of 3840, the page is 2.
                // Integer division rounds partial scrolls down, so playback switches only once a
                // page boundary is crossed. The old player is released before the new one is
                // built.
                if (pageeNo != currentPosition) {
                    currentPosition = pageeNo;
                    releasePlayer();
                    setupVideo(currentPosition);
                }
                if (!recyclerView.canScrollVertically(1)) {
                }
            }
        });
        recyclerView.scrollToPosition(0);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (previousPlayer != null) {
            previousPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Static wrapper that delegates to checkAndRequestPermissions on the given activity.
     */
    public static boolean hasPermissions(WatchVideos_F watchVideos_f) {
        return watchVideos_f.checkAndRequestPermissions();
    }

    /**
     * Removes the listener before releasing, so the old player's state changes stop toggling the
     * progress bar and placeholder.
     */
    public void releasePlayer() {
        if (previousPlayer != null) {
            previousPlayer.removeListener(this);
            previousPlayer.release();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner and hides the placeholder image, ready does the reverse; other
        // states leave both as they are.
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
            tempImage.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_READY) {
            progressBar.setVisibility(View.GONE);
            tempImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Streams the video at videoUrl in 1024-byte chunks into a file named "video" plus a random
     * number from 0 to 99 plus ".mp4". It publishes percent progress to the dialog created by
     * onCreateDialog(0).
     */
    public class VideoDownloadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // showDialog(0) runs onCreateDialog, which creates progressDialog. That must happen
            // before onProgressUpdate uses it.
            showDialog(0);

        }

        @Override
        public String doInBackground(String... urls) {

            int count;
            try {

                URL url = new URL(videoUrl);
                HttpURLConnection conection = (HttpURLConnection) url.openConnection();
                conection.setRequestMethod("GET");
                conection.setDoOutput(false);
                conection.connect();

                // The server-reported size is the divisor for the progress percentage below.
                int lengthOfFile = conection.getContentLength();

                Random rand = new Random();
                int number = rand.nextInt(100);

                FileOutputStream fos = new FileOutputStream(new File(storageDir + "/Mitron/", "video" + number + ".mp4"));

                InputStream input = conection.getInputStream();

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) > 0) {
                    total += count;

                    // Example: after 512000 of 1024000 bytes, the published progress is "50".
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    fos.write(data, 0, count);
                }

                fos.close();
                input.close();
                conection.disconnect();

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // The string published by doInBackground is parsed back into the 0–100 bar value.
            progressDialog.setProgress(Integer.parseInt(progress[0]));

        }


        @Override
        public void onPostExecute(String file_url) {
            dismissDialog(0);
        }
    }

    /**
     * Called on each page change after releasePlayer. It may show an ad, refreshes the side panel
     * with random values and rebinds its click handlers for this position, then builds, attaches
     * and starts a new looping player.
     */
    public void setupVideo(final int position) {
        // Checks the position against the milestone list. For example, position 16 matches 2 × 8,
        // and an interstitial is shown if showAds is true.
        for (int i = 0; i < milestones.size(); i++) {
            if (milestones.get(i).equals(position)) {
                if (showAds) {

                    interstitialAd = new Interstitial(WatchVideos_F.this, SplshActivity.interstitialAdId);
                    interstitialAd.loadAd();
                    interstitialAd.showAd();
                }
            }
        }


        Random random = new Random();

        // A value from 1 to 15 that selects the avatar drawable, the displayed name and the
        // profile index together.
        int no = random.nextInt(15) + 1;
        profileImage.setImageDrawable(ImageLoader.loadDrawable("user_" + no, context));
        nameText.setText("@" + userNames.get(no));
        // Copied into a final local so the click handler can pass it to ProfileActivity.
        final int userIndex = no;
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WatchVideos_F.this, ProfileActivity.class);
                intent.putExtra("no", userIndex);
                startActivity(intent);
            }
        });

        // Likes fall between 100 and 999, comments between 100 and 599, and songNames indices
        // between 1 and 9.
        int numer = random.nextInt(900) + 100;
        final int likes = numer;
        likeText.setText(numer + "");

        int no1 = random.nextInt(500) + 100;
        commentText.setText(no1 + "");

        int no2 = random.nextInt(9) + 1;
        songNameText.setText("original sound-" + songNames.get(no2));

        likeImage.setImageResource(R.drawable.heart_unsel);
        // Each tap sets the count to the original value plus one. For example, 345 becomes 346 and
        // stays 346 on further taps.
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeImage.setImageResource(R.drawable.heart_sel);
                likeText.setText(likes + 1 + "");
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If permissions are missing, a request starts and the share sheet does not open
                // on this tap. The position captured here chooses which video URL the download
                // uses.
                if (hasPermissions(WatchVideos_F.this) == true) {
                    File imgFile = new File(Environment.getExternalStorageDirectory(), "Mitron");
                    if (!imgFile.exists()) {
                        imgFile.mkdirs();
                    }
                    showShareDialog(videoList.get(position).path);
                }
            }
        });


        VideoItem video = videoList.get(position);

        SimpleExoPlayer newPlayer;
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // A fresh player is created for every page. The previous one has already been released by
        // releasePlayer.
        player = new SimpleExoPlayer(renderersFactory, trackSelector, loadControl, null);

        newPlayer = player;
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "woowapp"));

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(video.path),
                dataSourceFactory, extractorsFactory, -1, null, 1048576, null, null);

        // Both flags set to true reset the playback position and state, so the new source always
        // starts from the beginning.
        newPlayer.prepare(videoSource, true, true);
        // Loops the current video and registers this activity so buffering and ready states drive
        // the spinner and placeholder.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);


        // Looks up the item view laid out at this position and attaches the player to the
        // PlayerView inside it.
        PlayerView pv = layoutManager.findViewByPosition(position).findViewById(R.id.playerview);
        pv.setPlayer(player);

        player.setPlayWhenReady(true);
        // Stored here so the next page change, onStop and onDestroy can reach this player.
        previousPlayer = player;

        playCounter++;

        // Wraps the counter to 0 after it passes 5.
        if (playCounter > 5)
            playCounter = 0;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the user to the home screen with a new-task, clear-task home intent instead of
     * finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }


    /**
     * Shows the current comment count followed by "comments". Tapping OK dismisses the sheet and
     * adds one to the count. Parsing works because setupVideo writes plain integers into
     * commentText.
     */
    public void showCommentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.comment_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView commentInput = (TextView) dialog.findViewById(R.id.total_coment);
        ImageView okComment = dialog.findViewById(R.id.ok_comment);

        okComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                int comment = Integer.parseInt(commentText.getText().toString()) + 1;
                commentText.setText(comment + "");
            }
        });
        commentInput.setText(commentText.getText().toString() + "comments");
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Sign-in prompt used when the saved value is "no". Its login row dismisses the sheet and
     * opens GoogleSignInActivity.
     */
    public void showArchiveDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.arrchive_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        LinearLayout okComment = dialog.findViewById(R.id.login_layout);

        okComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(WatchVideos_F.this, GoogleSignInActivity.class);
                startActivity(intent);
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Share sheet with two actions: sending a text link to the app's store page, or downloading
     * the given video URL with VideoDownloadTask.
     */
    public void showShareDialog(final String url) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.share_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        LinearLayout okComment = dialog.findViewById(R.id.other_share);
        LinearLayout videoDownload = dialog.findViewById(R.id.video_download);

        okComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String appPackageName = getPackageName();
                // The link is built from this app's own package name, so it points at its store
                // listing.
                String message = "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, message);
                i.setType("text/plain"); //Type of the content that you are sharing
                startActivity(i);
            }
        });
        videoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Stored in the field because VideoDownloadTask reads videoUrl directly.
                videoUrl = url;
                new VideoDownloadTask().execute(videoUrl);

            }
        });


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Below API 23, runtime permissions do not apply, so this returns true. Otherwise it returns
     * true only when camera, audio and storage are all granted; if not, it starts a request and
     * returns false, and the caller must retry after the user answers.
     */
    public final boolean checkAndRequestPermissions() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int permissionLocation1 = checkSelfPermission(Manifest.permission.CAMERA);
        int permissionLocation2 = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        int permissionLocation3 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionLocation1 == PackageManager.PERMISSION_GRANTED &&
                permissionLocation2 == PackageManager.PERMISSION_GRANTED &&
                permissionLocation3 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // The result of this request arrives in onRequestPermissionsResult under the same
            // code.
            requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    88888);
            return false;
        }
    }

    /**
     * Id 0 builds the horizontal 0–100 progress dialog used by VideoDownloadTask. It cannot be
     * cancelled, so it stays until onPostExecute dismisses it. Other ids produce no dialog.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
                progressDialog.setMessage("Downloading file");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                return null;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the infinite rotation started in onCreate before the player is released.
        animator.cancel();

        if (previousPlayer != null)
            previousPlayer.release();
    }

    /**
     * Inspects only grantResults[0], the camera entry from the request order, and reports it in a
     * short toast. The audio and storage results are not checked here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 88888) {
            String permission = "";
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permission = "camera permission has been granted.";
            } else {
                permission = "[WARN] camera permission is not granted.";
            }


            Toast.makeText(WatchVideos_F.this, permission, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
