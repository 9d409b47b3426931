// Stand-in for Google Mobile Ads' RewardedAd: no fill unless MobileAds.setTestFill(true); a shown ad
// opens, grants the reward and closes at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * The context and ad unit id are ignored; no ad is fetched, and only MobileAds' test fill
     * decides whether loading succeeds.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override public void run() {
                loaded = MobileAds.hasTestFill();
                if (loaded) {
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean ready = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override public void run() {
                if (!ready) {
                    callback.onRewardedAdFailedToShow(RewardedAdCallback.ERROR_CODE_NOT_READY);
                    return;
                }
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem());
                callback.onRewardedAdClosed();
            }
        });
    }
}
