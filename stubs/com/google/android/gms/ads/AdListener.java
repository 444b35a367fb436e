// Stand-in for Google's Mobile Ads SDK class of the same name (no ad network here: it delivers no ad).
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
