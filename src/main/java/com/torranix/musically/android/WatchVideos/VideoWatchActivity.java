/*
 * Plays a vertical feed of videos, one page at a time, whose paths come from
 * ImageLoader.videoList. onCreate builds one VideoItem per path and attaches the adapter and a
 * scroll listener. Each time the scroll offset reaches a new whole page, the old player is
 * released and playVideoAt builds a fresh ExoPlayer, binds it to that page's PlayerView and draws
 * random like and comment counts and a song name. Player state changes toggle the progress bar and
 * placeholder; onStop pauses the current player and onDestroy releases it. Likes and comments only
 * change the on-screen counters, and share hands the current item's file to other apps.
 */
package com.torranix.musically.android.WatchVideos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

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

import com.torranix.musically.android.R;
import com.torranix.musically.android.helper.ImageLoader;
import com.torranix.musically.android.common.VideoAdapter;
import com.torranix.musically.android.common.VideoItem;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoWatchActivity extends AppCompatActivity implements Player.EventListener, View.OnClickListener  {
    /**
     * player is the newest player built, while activePlayer is the one that releasePlayer, onStop
     * and onDestroy act on. playVideoAt sets both to the same object.
     */
    public SimpleExoPlayer player;
    public SimpleExoPlayer activePlayer;
    public RecyclerView recyclerview;
    public LinearLayoutManager layoutManager;
    /**
     * Starts at -1 so the first onScrolled, which reports page 0, counts as a change and starts
     * playback.
     */
    public int currentPosition;

    /**
     * Field initializers run before this body, so these lists are created twice and the ones made
     * here are kept.
     */
    public VideoWatchActivity() {
        currentPosition = -1;
        Environment.getExternalStorageDirectory();

        playCount = 0;
        videoPaths = new ArrayList();
        songNames = new ArrayList<String>();
        presetCounts = new ArrayList<Integer>();
        videos = new ArrayList();
    }




    public ProgressDialog downloadDialog;



    /**
     * Removing the listener first keeps the old player's state changes from reaching
     * onPlayerStateChanged. activePlayer still points at the released player until playVideoAt
     * replaces it.
     */
    public void releasePlayer() {
        if (activePlayer != null) {
            activePlayer.removeListener(this);
            activePlayer.release();
        }
    }
    public void shareFiles(ArrayList<File> files1, Context context) {




        try {
            if (files1 == null || files1.size() <= 0) {

                Toast.makeText(context, "Try after selecting images", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.setType("*/*");


            ArrayList<Uri> imageUris = new ArrayList<>();

            for (int i = 0; i < files1.size(); i++) {
                Uri uri;
                // From API 23 on, content URIs from the FileProvider are used; earlier versions
                // get plain file URIs.
                if (Build.VERSION.SDK_INT >= 23) {
                    String apk = context.getApplicationContext().getPackageName() + ".provider";
                    File file = files1.get(i).getAbsoluteFile();
                    // The authority is the FileProvider that the manifest declares for this package.
                    uri = FileProvider.getUriForFile(context, apk, file);
                } else {
                    uri = Uri.fromFile(files1.get(i));
                }
                imageUris.add(uri);
            }

            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
            // the content URIs.
            intent.addFlags(1);
            // Any exception is swallowed and nothing is shared, for example FileProvider rejecting
            // a file outside its configured paths, or no app being able to take the intent.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    public Context context;
    public MaterialProgressBar progressBar;
    public TextView likeCountText,commentCountText,songNameText;
    public LinearLayout shareButton;
    /**
     * Goes up by one per playVideoAt and wraps after passing 5, so it stays within 0 to 5: the
     * sixth play takes it from 5 to 6 and then back to 0.
     */
    public int playCount = 0;
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<String> songNames = new ArrayList<>();
    public ArrayList<Integer> presetCounts = new ArrayList<>();
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public ImageView likeImage,placeholderImage;
    public LinearLayout commentLayout, sendCommentLayout;
    public ImageView musicImage;
    public ObjectAnimator animation;

    public VideoAdapter adapter;

    @Override
    public void onBackPressed() {
        BackPressHandler.handleBackPress(this);
}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.profile_watch_video);

        Intent intent = getIntent();
        int intExtra = intent.getIntExtra("postion", 0);

        // Adds 100 values, i * 10 for i from 0 to 99, so presetCounts runs 0, 10, ... 990.
        for (int i = 0; i < 100; i++) {
            presetCounts.add(i * 10);
        }



        context = this;



        String str = getString(R.string.app_name);




        musicImage = findViewById(R.id.music_layout);
        // The layout must contain music_layout, or onCreate throws. The icon spins one full turn
        // every 2 seconds until onDestroy cancels it.
        if (musicImage != null) {
            animation = ObjectAnimator.ofFloat(musicImage, "rotation", 0, 360);
            animation.setDuration(2000); // duration 2 seconds
            animation.setRepeatMode(ValueAnimator.RESTART);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        } else throw
                new NullPointerException("View cant be null!");









        progressBar = findViewById(R.id.p_bar);
        likeImage = findViewById(R.id.like_image);

        placeholderImage = findViewById(R.id.temp);

        commentLayout = findViewById(R.id.comment_layout);
        sendCommentLayout = findViewById(R.id.send_comment);

        // Tapping either the comment area or the send area opens the same comment sheet.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });

        sendCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });

        likeCountText = findViewById(R.id.like_text);
        commentCountText = findViewById(R.id.coment_text);
        songNameText = findViewById(R.id.song_name);
        shareButton=findViewById(R.id.share_button);

        // Ten names at indexes 0 to 9, from which playVideoAt picks.
        songNames.add("Luncky hunt");
        songNames.add("Multi");
        songNames.add("Jamie");
        songNames.add("Casey");
        songNames.add("Morgan");
        songNames.add("Love Song");
        songNames.add("Taylor Reed");
        songNames.add("Misty");
        songNames.add("Sad Song");
        songNames.add("Riley");
        Random random = new Random();
        int songPosition = random.nextInt(6);

        // This takes the static list from ImageLoader itself, which the opening screen filled,
        // replacing the list built in the constructor. Both names now refer to the same object.
        videoPaths=ImageLoader.videoList;

        // One VideoItem per path, in list order, so adapter position i plays videoPaths.get(i).
        // The items are built once, so later changes to the shared list do not reach the adapter.
        for (int i = 0; i < videoPaths.size(); i++) {
            VideoItem video = new VideoItem();

            video.path=videoPaths.get(i);
            String itemPath = videoPaths.get(i);
            String itemUrl = videoPaths.get(i);
            videos.add(video);
        }
        recyclerview = (RecyclerView) findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(false);
        // The snap helper settles the list on one full page per fling, and the page math in
        // onScrolled relies on that.
        new PagerSnapHelper().attachToRecyclerView(recyclerview);
        final String str2 = getString(R.string.app_name);


        adapter = new VideoAdapter(
                this,
                videos,
                new VideoAdapter.Listener() {



                });
        recyclerview.setAdapter(adapter);


        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Integer division turns the pixel offset into a page index. With pages 1920 px
                // high, an offset of 1900 still gives 0 and 2000 gives 1, so scrolling down
                // switches videos only once the next page is fully in place.
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (computeVerticalScrollOffset != currentPosition) {
                    currentPosition = computeVerticalScrollOffset;
                    // The old player is released before a new one is built, so only one plays at a
                    // time.
                    releasePlayer();
                    playVideoAt(currentPosition);
                }
                if (!recyclerView.canScrollVertically(1)) {

                }
            }
        });
        // RecyclerView also calls onScrolled with zero deltas after a layout, which is how the
        // first page starts playing.
        recyclerview.scrollToPosition(0);



    }

    /**
     * Rebuilds the overlay and the player for the item at position. The counts are random on each
     * visit: likes 100 to 999, comments 100 to 599. The song index is 1 to 9, so index 0 of
     * songNames is not picked.
     */
    public void playVideoAt(final int position) {
        Random random = new Random();
        final int likeCount = random.nextInt(900) + 100;
        likeCountText.setText(likeCount + "");
        int commentCount = random.nextInt(500) + 100;
        commentCountText.setText(commentCount + "");

        int songIndex = random.nextInt(9) + 1;
        songNameText.setText("original sound-" + songNames.get(songIndex));

        likeImage.setImageResource(R.drawable.heart_unsel);

        // The listener is replaced on every page and keeps this page's likeCount. A tap sets the
        // count to likeCount + 1, and repeated taps leave it there: 437 shows 438 however often it
        // is tapped.
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeImage.setImageResource(R.drawable.heart_sel);
                likeCountText.setText("" + (likeCount + 1));
            }
        });

        // Shares the file at the current item's path through shareFiles.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<File> imgList=new ArrayList<>();

                if (imgList.size() != 0) {

                    imgList.clear();


                }

                File file_2 = new File(videos.get(position).path);
                imgList.add(file_2);
                shareFiles(imgList, VideoWatchActivity.this);

            }
        });

        VideoItem video = videos.get(position);
        // A new player is made for every page visit; the scroll listener released the previous one
        // just before.
        player = new SimpleExoPlayer(new DefaultRenderersFactory(this.context), new DefaultTrackSelector(), new DefaultLoadControl(), null);

        player.prepare(new ExtractorMediaSource(Uri.parse(video.path), new DefaultDataSourceFactory(context, Util.getUserAgent(context, "woowapp")), new DefaultExtractorsFactory(), -1, null, 1048576, null, null), true, true);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The next two lines bind this player to the page's PlayerView. findViewByPosition returns
        // that view only while the page is laid out, so they depend on the page being on screen
        // when playback starts.
        player.addListener(this);
        ((PlayerView) this.layoutManager.findViewByPosition(position).findViewById(R.id.playerview)).setPlayer(player);
        ((PlayerView) this.layoutManager.findViewByPosition(position).findViewById(R.id.playerview)).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.setPlayWhenReady(true);
        // Stored so that the next scroll, onStop and onDestroy reach this player.
        activePlayer = player;
        playCount++;
        if (playCount > 5) {
            playCount = 0;
        }
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // Idle and ended leave the progress bar and placeholder as they were.
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
                break;
            // While buffering the spinner shows and the placeholder hides; when ready this
            // reverses.
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }



    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, final Object manifest, final int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.like_image:

                break;
        }
    }

    /**
     * Opens a full-screen bottom sheet whose header shows the count as read when it opens. The
     * check icon closes it and adds one to the on-screen count, parsing the number that
     * playVideoAt wrote: 245 becomes 246.
     */
    public void showCommentDialog(){

        BottomSheetDialog dialog = new BottomSheetDialog(VideoWatchActivity.this);

        dialog.setContentView(R.layout.comment_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView totalComment = (TextView) dialog.findViewById(R.id.total_coment);
        ImageView okComment = (ImageView) dialog.findViewById(R.id.ok_comment);
        okComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String s = commentCountText.getText().toString();
                int commentCount = Integer.parseInt(s);
                commentCountText.setText((commentCount+1)+"");
            }
        });
        totalComment.setText(commentCountText.getText().toString()+"comments");


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }




    /**
     * For id 0, builds a non-cancelable horizontal progress dialog ranging 0 to 100 and shows it
     * at once; every other id gets null.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        switch (id) {
            case 0:


                downloadDialog = new ProgressDialog(VideoWatchActivity.this, R.style.AppCompatAlertDialogStyle);

                downloadDialog.setMessage("Downloading file");
                downloadDialog.setIndeterminate(false);
                downloadDialog.setMax(100);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(false);

                downloadDialog.show();
                return downloadDialog;
            default:
                return null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Pauses the current player without releasing it, so its position is kept.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (activePlayer != null) {
            activePlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless rotation started in onCreate, then frees the current player.
        animation.cancel();
        if (activePlayer != null) {
            activePlayer.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 88888 is handled, and only its first result is checked.
        switch (requestCode) {

            case 88888: {

                // When request is cancelled, the results array are empty
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {


                    Toast.makeText(this, "camera permission has been granted." , Toast.LENGTH_SHORT).show();

                }
                else {

                    Toast.makeText(this, "[WARN] camera permission is not granted.", Toast.LENGTH_SHORT).show();

                }

                return;

            }
        }
    }
}
