/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here (see README):
 * only what the app calls, and it never has an ad to show.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK interface.
 */
public interface Ad {
}
