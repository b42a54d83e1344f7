/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here (see README):
 * only what the app calls, and it never has an ad to show.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /** No ad is ever loaded, so the listener is never called. */
    public void loadAd() {
    }

    /**
     * Always false, whereas the SDK returns true when it shows a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
