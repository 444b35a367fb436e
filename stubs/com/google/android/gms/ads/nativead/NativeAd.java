// Stand-in for Google's Mobile Ads SDK class of the same name (no ad network here: it delivers no ad).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract void destroy();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd ad);
    }
}
