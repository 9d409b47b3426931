// Stand-in for Google Mobile Ads' RewardedAdCallback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public static final int ERROR_CODE_NOT_READY = 2;

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    /**
     * Has an empty body here, so subclasses may skip it; in Google Mobile Ads this method is
     * abstract and must be implemented.
     */
    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
