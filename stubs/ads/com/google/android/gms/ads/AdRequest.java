/*
 * Stand-in for the Google Mobile Ads service, which is not rebuilt here (see README): only what
 * the app calls, and it never has an ad to show.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Offers no options, unlike the SDK builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
