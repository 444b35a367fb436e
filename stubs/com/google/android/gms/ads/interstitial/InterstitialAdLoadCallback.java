// Stand-in for Google's Mobile Ads SDK class of the same name (no ad network here: it delivers no ad).
package com.google.android.gms.ads.interstitial;

public class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
