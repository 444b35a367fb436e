/*
 * Keeps one shared holder for the next full-screen ad. showInsterstitialAd either shows the held
 * ad and calls the listener when it is dismissed, or calls the listener straight away when none is
 * held. In both cases it then starts loading a replacement, and the load callback fills
 * interstitialAd for the following call.
 */
package com.galtator.freebarcodegenerator;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows the interstitial ad that screens pass through when they close. The listener is called
 * once the ad is dismissed, or at once when no ad has been loaded; each call loads the next ad.
 */
public class InstertialUtils {

    public interface AdCloseListener {
        void onAdClosed();
    }

    private static InstertialUtils shareInstance;
    public InterstitialAd interstitialAd;

    /**
     * The instance is created on the first call and returned on every later one, so the loaded ad
     * is shared by every screen that shows it.
     */
    public static InstertialUtils getShareInstance() {
        if (shareInstance == null) {
            shareInstance = new InstertialUtils();
        }
        return shareInstance;
    }

    public void showInsterstitialAd(final AdCloseListener adCloseListener, Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    adCloseListener.onAdClosed();
                }
            });
            interstitialAd.show(activity);
            // The field is cleared right after show so the same ad object is never shown twice;
            // later calls take the else branch until a new load succeeds.
            interstitialAd = null;
        } else {
            adCloseListener.onAdClosed();
        }
        // This runs after both branches, so even the first call, when nothing is loaded yet,
        // starts a load. It uses the application context so the load is not tied to an activity
        // that may finish.
        loadInterstitialAd(activity.getApplicationContext());
    }

    private void loadInterstitialAd(Context context) {
        InterstitialAd.load(context, context.getString(R.string.interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Only a successful load fills the field; a failed load leaves it null, so
                        // the next show calls the listener at once.
                        interstitialAd = ad;
                    }
                });
    }
}
