/*
 * Creates a new AdView on each call, sizes it, attaches it to the given container and starts a
 * request. Load results and clicks are forwarded to the Callback, and failures are also logged
 * with their error code.
 */
package com.bp.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bp.util.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Loads a banner into a container and reports to a Callback. */
public class BannerAdHelper {

    public interface Callback {
        void onAdClicked();

        void onAdFailed();

        void onAdLoaded();
    }

    /**
     * callback must not be null, since each ad event calls it. Calling this twice adds a second
     * banner to the same container.
     */
    public static void load(Activity activity, AdSize adSize, String adUnitId, ViewGroup container,
            final Callback callback) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override public void onAdFailedToLoad(int errorCode) {
                LogUtils.debug("ads --> banner failed: " + errorCode);
                callback.onAdFailed();
            }

            @Override public void onAdLoaded() {
                callback.onAdLoaded();
            }
        });
        // Added before loading so the banner appears in place as soon as it loads.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
