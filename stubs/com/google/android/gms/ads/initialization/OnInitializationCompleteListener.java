// Stand-in for the ad service (Google Mobile Ads), which is not served here: no ad network is
// reached and no ad is ever shown.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
