// Stand-in for Google Mobile Ads' InterstitialAd. With no screen to dismiss, close() (stand-in only)
// ends the shown ad and fires onAdClosed; getShowing() gives the ad on screen, for tests.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private static InterstitialAd showing;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, adListener, new Runnable() {
            @Override public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showing = this;
            adListener.onAdOpened();
        }
    }

    public void close() {
        if (showing == this) {
            showing = null;
            adListener.onAdClosed();
        }
    }

    public static InterstitialAd getShowing() {
        return showing;
    }
}
