// Stand-in for the ad service (Google Mobile Ads), which is not served here: no ad network is
// reached and no ad is ever shown.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
