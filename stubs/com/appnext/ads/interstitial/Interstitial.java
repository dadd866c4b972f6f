// Stand-in for Appnext's interstitial ad (the ad service is not served here): keeps its placement id,
// loads no ad, so showAd shows nothing.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    private final String placementId;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i("Appnext", "No ad served for interstitial placement " + placementId);
    }

    public void showAd() {
        Log.i("Appnext", "Interstitial " + placementId + " has no loaded ad; nothing shown");
    }
}
