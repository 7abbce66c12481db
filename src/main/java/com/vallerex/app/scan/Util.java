package com.vallerex.app.scan;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.vallerex.app.scan.other.Preference;

/**
 * Ads, with the unit ids that SplashActivity stores in Preference.
 */
public class Util {

    private static InterstitialAd interstitialAd;

    /**
     * Makes the full-screen ad on the application and starts loading it.
     */
    public static void FBFullScreenCall() {
        interstitialAd = new InterstitialAd(AppController.getApp(), Preference.getFbFull());
        interstitialAd.loadAd();
    }

    /**
     * Shows the full-screen ad only once it has loaded.
     */
    public static void FaceBookFullScreenLoad() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public static void FbBanner(LinearLayout layout, Activity activity) {
        AdView adView = new AdView(activity, Preference.getFbNativeBanner(), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }

    /**
     * Loads a native ad into the frame; when it fails, a banner goes into bannerLayout instead.
     */
    public static void loadNativeAd(final Activity activity, final FrameLayout frame, final LinearLayout bannerLayout) {
        final NativeAd nativeAd = new NativeAd(activity, Preference.getFBNative());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                frame.removeAllViews();
                frame.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                FbBanner(bannerLayout, activity);
            }
        });
        nativeAd.loadAd();
    }
}
