/*
 * Shows the settings screen: a banner ad and buttons to go back, rate the app in a store app,
 * share a store link as plain text, open an about panel, and view a privacy page. Each button
 * fires an Intent or a fragment transaction when clicked, and no state is kept beyond the view
 * fields.
 */
package com.torranix.musically.android.WatchVideos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.torranix.musically.android.ui.AboutFragment;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.torranix.musically.android.R;

public class SeetingActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView rateButton,shareButton,aboutButton,privacyButton;
    public BannerView bannerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeting_activity);

        backButton = findViewById(R.id.back_button);
        rateButton = findViewById(R.id.rate_app_button);
        shareButton = findViewById(R.id.share_app_button);
        aboutButton = findViewById(R.id.about_app_button);
        privacyButton = findViewById(R.id.pri_app_button);

        bannerView = findViewById(R.id.banner);
        // The placement id comes from the shared SplshActivity.nativeAdId, and loading starts
        // before the listener below is attached.
        bannerView.setPlacementId(SplshActivity.nativeAdId);
        bannerView.loadAd(new BannerAdRequest());
        bannerView.setVisibility(View.VISIBLE);
        // The error callback only calls the default implementation and adds no handling of its
        // own.
        bannerView.setBannerListener(new BannerListener(){
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI is built from the running package name. If no app handles it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SeetingActivity.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text links to the store page for the running package. The plain ACTION_SEND
                // intent with type text/plain lets the system offer apps that accept shared text.
                final String appPackageName = getPackageName();
                Intent i_s = new Intent();
                i_s.setAction(Intent.ACTION_SEND);
                i_s.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id="+appPackageName);
                i_s.setType("text/plain");
                startActivity(i_s);

            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click adds a new AboutFragment over comman_layout without replacing
                // anything. It goes on the back stack under the class name, so Back removes the
                // panel before it leaves the activity.
                AboutFragment fragment=new AboutFragment();
                String backStateName = fragment.getClass().getName();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.comman_layout,fragment,"text");
                transaction.addToBackStack(backStateName);
                transaction.commit();
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed privacy page with ACTION_VIEW in whatever app handles web links.
                String privacy="https://privacy.example/home";

                Uri uri=Uri.parse(privacy);
                Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
    }
}
