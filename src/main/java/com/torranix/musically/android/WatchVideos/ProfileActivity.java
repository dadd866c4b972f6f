/*
 * Shows a profile screen: a three-column grid of the first ten shared video URLs, a user name and
 * photo chosen by the "no" intent extra, and random follow and heart counts. Tapping a grid item
 * fills the shared ImageLoader.videoList with the same ten paths and opens VideoWatchActivity with
 * the tapped position.
 */
package com.torranix.musically.android.WatchVideos;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itemclick.support.ItemClickResources;
import com.itemclick.support.ItemClickSupport;
import com.torranix.musically.android.helper.ImageLoader;
import com.torranix.musically.android.ui.VideoGridAdapter;

import com.torranix.musically.android.R;

import java.util.ArrayList;
import java.util.Random;

public class ProfileActivity extends AppCompatActivity {

    public RecyclerView videoRecycler;
    public ImageView userPhoto;

    public TextView userNameView, followingCountView, followerCountView, heartCountView;
    public ArrayList<String> userNames = new ArrayList<>();

    public ArrayList<String> videoPaths = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_activity);

        // Needs at least ten entries in SplshActivity.videoUrls; with fewer, get(i) throws
        // IndexOutOfBoundsException.
        for (int i=0;i<10;i++)
        {
            videoPaths.add(SplshActivity.videoUrls.get(i));
        }

        // The "no" extra indexes this list later, so it must be in 0..17 for the 18 entries; the
        // default 0 picks the first.
        userNames.add("Tara Verma");
        userNames.add("Rohan Kapur");
        userNames.add("Imran Qadri");
        userNames.add("Sunny Dazzle");
        userNames.add("Pinku");
        userNames.add("Meera Thapa");
        userNames.add("Kabir Sethi");
        userNames.add("Zoya Fernandes");
        userNames.add("Lovely Rani");
        userNames.add("Sweet Kudi");
        userNames.add("Vikramdev");
        userNames.add("Arjun Lal");
        userNames.add("Dance Fan");
        userNames.add("Rocket Kid");
        userNames.add("Neel Varun");
        userNames.add("Madam Chopra");
        userNames.add("Kavya Reddy");
        userNames.add("Prince Veer");


        videoRecycler = findViewById(R.id.video_recycle);
        // Three columns, so the ten videos fill three full rows and one item on a fourth.
        GridLayoutManager layoutManager = new GridLayoutManager(ProfileActivity.this,3);
        videoRecycler.setLayoutManager(layoutManager);

        final VideoGridAdapter videoGridAdapter = new VideoGridAdapter(ProfileActivity.this, videoPaths);
        videoRecycler.setAdapter(videoGridAdapter);

        // reuse the click support already attached to the list, if any
        ItemClickSupport clickSupport = (ItemClickSupport) videoRecycler.getTag(ItemClickResources.item_click_support);
        (clickSupport == null ? new ItemClickSupport(videoRecycler) : clickSupport).onItemClickListener = (recyclerView, position, v) -> {
            // After the clear and addAll, the shared list holds exactly these ten paths, in the
            // same order as the grid positions.
            if (ImageLoader.videoList.size() != 0) {
                ImageLoader.videoList.clear();
            }
            ImageLoader.videoList.addAll(videoPaths);
            Intent intent = new Intent(this, VideoWatchActivity.class);
            // The position goes under the key "postion", spelled as it stands here.
            intent.putExtra("postion", position);
            startActivity(intent);

        };

        userNameView = findViewById(R.id.use_name);
        userPhoto = findViewById(R.id.use_photo);

        // The photo is looked up by the name "user_" plus the extra, e.g. no = 3 gives "user_3"
        // and a missing extra gives "user_0".
        Drawable drawable = ImageLoader.loadDrawable("user_" + getIntent().getIntExtra("no", 0), ProfileActivity.this);
        userPhoto.setImageDrawable(drawable);
        followingCountView = findViewById(R.id.folwing_count);
        followerCountView = findViewById(R.id.folower_count);
        heartCountView = findViewById(R.id.heart_count);

        Random random = new Random();

        // nextInt(1000) + 100 gives 100..1099; values from 1000 up show as "1K", so 1050 shows
        // "1K" and 999 shows "999".
        int folownCount = random.nextInt(1000) + 100;
        if (folownCount >= 1000) {
            followingCountView.setText("1K");
        } else {
            followingCountView.setText(folownCount + "");
        }

        // The range is 100..999, so the number is always shown in full.
        int folowerCount = random.nextInt(900) + 100;
        followerCountView.setText(folowerCount + "");

        userNameView.setText(userNames.get(getIntent().getIntExtra("no", 0)));
        // The range is 0..999.
        int heartCount = random.nextInt(1000);
        if (heartCount >= 1000) {
            heartCountView.setText("1K");
        } else {
            heartCountView.setText(heartCount + "");
        }
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
