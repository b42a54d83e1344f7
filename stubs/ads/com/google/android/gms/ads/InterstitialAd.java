/*
 * Stand-in for the Google Mobile Ads service, which is not rebuilt here (see README): only what
 * the app calls, and it never has an ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No ad is ever loaded, so the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, whereas the SDK returns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
