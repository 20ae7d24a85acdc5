// Stand-in for the ad service (Google Mobile Ads), which is not served here: no ad network is
// reached and no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    /** Every load fails at once, as no ad network can be reached. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad network: interstitial " + adUnitId + " not loaded"));
    }

    public void show(Activity activity) {
    }
}
