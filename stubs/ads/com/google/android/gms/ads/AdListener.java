/*
 * Stand-in for the Google Mobile Ads service, which is not rebuilt here (see README): only what
 * the app calls, and it never has an ad to show.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's failure and click callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
