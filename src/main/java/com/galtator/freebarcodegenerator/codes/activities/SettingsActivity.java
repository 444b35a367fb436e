/*
 * Shows four scanner settings (beep, vibrate, front light and auto focus) as switch rows backed by
 * the default SharedPreferences, with a native ad above them. onCreate starts the ad load first,
 * then binds the rows, caches each stored value in a field and sets the switches to match. Each
 * row tap flips the cached field, writes the opposite value through one shared editor and updates
 * the switch, so the field, not the switch, decides the next write. Leaving through the up arrow
 * or back is routed through InstertialUtils, and finish() runs only inside the close callback
 * handed to it. The loaded native ad is kept in a field so it can be destroyed when replaced or
 * when the screen is destroyed.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galtator.freebarcodegenerator.InstertialUtils;
import com.galtator.freebarcodegenerator.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    /**
     * These switches only reflect state. The rows receive the taps, and the switches are set from
     * code after each change.
     */
    public SwitchCompat swBeep, swVibrate, swFlashlight, swAutoFocus;
    public LinearLayout llBeep, llVibrate, llFlashlight, llAutoFocus;

    /**
     * These are cached copies of the stored preferences. They are read once in onCreate and
     * flipped by onClick together with each write.
     */
    public boolean isBeep, isVibrate, isAutoFocus;
    /**
     * The "OFF" initialiser is replaced in onCreate by the stored value, which may also be "AUTO"
     * if it was set on the flashlight screen.
     */
    public String lightMode = "OFF";
    public SharedPreferences prefs;
    /**
     * A single editor is created in onCreate and reused by every toggle. Each apply() commits
     * whatever single put preceded it.
     */
    public SharedPreferences.Editor editor;

    public boolean isLoad = true;
    public CountDownTimer waitTimer2;
    public LinearLayout adFrame;
    /**
     * Holds the most recently loaded native ad, so it can be destroyed when a new one arrives and
     * in onDestroy.
     */
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // config nativeAd
        adFrame = findViewById(R.id.ad_frame);
        // adFrame must be assigned before this call, because the load callback adds the ad view to
        // it.
        setNativeAd(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llBeep = findViewById(R.id.ll_beep);
        llVibrate = findViewById(R.id.ll_vibrate);
        llFlashlight = findViewById(R.id.ll_light);
        llAutoFocus = findViewById(R.id.ll_auto_focus);

        llBeep.setOnClickListener(this);
        llVibrate.setOnClickListener(this);
        llFlashlight.setOnClickListener(this);
        llAutoFocus.setOnClickListener(this);

        swBeep = findViewById(R.id.sw_beep);
        swVibrate = findViewById(R.id.sw_vibrate);
        swFlashlight = findViewById(R.id.sw_light);
        swAutoFocus = findViewById(R.id.sw_auto_focus);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Creating the editor here means onClick assumes onCreate has already run.
        editor = prefs.edit();
        // The defaults are light "OFF", beep on, auto focus on and vibrate off. They match what
        // the switches show when the keys have never been written.
        lightMode = prefs.getString("preferences_front_light_mode", "OFF");
        isBeep = prefs.getBoolean("preferences_play_beep", true);
        isAutoFocus = prefs.getBoolean("preferences_auto_focus", true);
        isVibrate = prefs.getBoolean("preferences_vibrate", false);

        // With a stored value of "AUTO", neither branch runs and the light switch keeps whatever
        // state the layout gives it.
        if (lightMode.equalsIgnoreCase("ON")) {
            swFlashlight.setChecked(true);
        } else if (lightMode.equalsIgnoreCase("OFF")) {
            swFlashlight.setChecked(false);
        }
        if (isBeep) {
            swBeep.setChecked(true);
        } else {
            swBeep.setChecked(false);
        }
        if (isAutoFocus) {
            swAutoFocus.setChecked(true);
        } else {
            swAutoFocus.setChecked(false);
        }
        if (isVibrate) {
            swVibrate.setChecked(true);
        } else {
            swVibrate.setChecked(false);
        }

    }

    @Override
    protected void onDestroy() {
        // The last loaded native ad is released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Converts the window's pixel width to density-independent pixels and asks for an anchored
     * adaptive banner size at that width for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // The cast truncates. For example, 1080 px at density 2.625 gives 411.43, which becomes
        // 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Return the optimal size depends on your orientation (landscape or portrait).
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closing is deferred to onAdClosed, so the activity ends only when InstertialUtils
            // calls that listener.
            InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    SettingsActivity.this.finish();
                }
            },SettingsActivity.this);
        }
        // Returning true for every item, including ones other than home, keeps them from reaching
        // the superclass.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back does not close the screen by itself; only
        // the close callback does.
        InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
            @Override
            public void onAdClosed() {
                SettingsActivity.this.finish();
            }
        },SettingsActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Each case writes the opposite of the cached value. For example, with isBeep true, a tap
        // stores false, unchecks swBeep and sets isBeep false, and the next tap stores true again.
        switch (view.getId()) {
            case R.id.ll_beep:
                if (isBeep) {
                    editor.putBoolean("preferences_play_beep", false);
                    editor.apply();
                    swBeep.setChecked(false);
                    isBeep = false;
                } else {
                    editor.putBoolean("preferences_play_beep", true);
                    editor.apply();
                    isBeep = true;
                    swBeep.setChecked(true);
                }
                break;
            case R.id.ll_vibrate:
                if (isVibrate) {
                    editor.putBoolean("preferences_vibrate", false);
                    editor.apply();
                    swVibrate.setChecked(false);
                    isVibrate = false;
                } else {
                    editor.putBoolean("preferences_vibrate", true);
                    editor.apply();
                    isVibrate = true;
                    swVibrate.setChecked(true);
                }
                break;
            case R.id.ll_light:
                // Any value other than "ON", including "AUTO", is treated as off here. So a stored
                // "AUTO" becomes "ON" after one tap, and this toggle never writes "AUTO" back.
                if (lightMode.equalsIgnoreCase("ON")) {
                    editor.putString("preferences_front_light_mode", "OFF");
                    editor.apply();
                    swFlashlight.setChecked(false);
                    lightMode = "OFF";
                } else {
                    editor.putString("preferences_front_light_mode", "ON");
                    editor.apply();
                    lightMode = "ON";
                    swFlashlight.setChecked(true);
                }
                break;
            case R.id.ll_auto_focus:
                if (isAutoFocus) {
                    editor.putBoolean("preferences_auto_focus", false);
                    editor.apply();
                    swAutoFocus.setChecked(false);
                    isAutoFocus = false;
                } else {
                    editor.putBoolean("preferences_auto_focus", true);
                    editor.apply();
                    isAutoFocus = true;
                    swAutoFocus.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an AdLoader for the unit id in R.string.nativead. When a native ad loads, it destroys
     * the previous ad, inflates nativeadlayout, fills it in and swaps it into adFrame. The
     * listener only logs, so a failed load leaves adFrame as it was.
     */
    public void setNativeAd(Context context) {
        AdLoader.Builder builder = new AdLoader.Builder(context, getResources().getString(R.string.nativead));
        builder.forNativeAd (
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {

                        // Release the previously shown ad before replacing it.
                        if (nativeAd != null ) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        // The view is inflated with no parent and attached below, once it has been
                        // populated.
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.nativeadlayout, null);
                        populateUnifiedNativeAdView(nativeAd, adView);

                        // Clearing the frame first keeps exactly one ad view in it when a later
                        // load replaces an earlier ad.
                        adFrame.removeAllViews();
                        adFrame.addView(adView);

                    }
                });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdFailedToLoad(int i) {
                Log.e("TAG","failed to load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG","ad loaded");
            }

        };

        // A default request carries no extra targeting or extras.
        AdRequest adRequest = new AdRequest.Builder().build();

        builder.withAdListener(adListener).build().loadAd(adRequest);
    }
    /**
     * Binds each asset of the loaded ad to its view in nativeadlayout and registers the view with
     * adView. Optional text assets that are null are made INVISIBLE, which keeps their space so
     * the layout does not shift. A missing icon is made GONE, which collapses it.
     */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        TextView textView = adView.findViewById(R.id.ad_headline);
        textView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(textView);

        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        Button button = adView.findViewById(R.id.ad_call_to_action);
        button.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(button);

        ImageView imageView = adView.findViewById(R.id.ad_app_icon);
        // Price, store and body are cast to TextView, so their views in nativeadlayout must be
        // TextViews.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is applied before the bar is made visible. Its Double value is narrowed to
        // float for RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The icon view is registered only when an icon exists; otherwise it is hidden and left
        // unregistered.
        if (nativeAd.getIcon() != null) {
            imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            adView.setIconView(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The advertiser text is set without a null check, unlike price, store and body.
        TextView advertiserTextView = adView.findViewById(R.id.ad_advertiser);
        advertiserTextView.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(advertiserTextView);

        // The media view adds its image child later. This listener stretches any ImageView child
        // to fill the frame with FIT_XY and adjusted bounds.
        if (mediaView != null) {
            mediaView.setOnHierarchyChangeListener(
                    new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child instanceof ImageView) {
                                ImageView imageView = (ImageView) child;
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {}
                    });
        }

        // This call comes last, after every asset view has been registered, so the ad is bound to
        // the complete set of views.
        adView.setNativeAd(nativeAd);
    }

}
