/*
 * Coordinates rewarded-ad unlocks per wallpaper id. unlock records a pending id, then either shows
 * a loaded ad or starts a load, and the load callback shows the ad for the pending id. show clears
 * the pending id and the ad before display, so each ad is shown once. attach must run before init
 * or unlock, because load reads the activity reference. Closing an ad, or failing to show one,
 * starts loading the next.
 */
package com.bp.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.bp.unlock.UnlockListener;
import com.bp.util.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.launcher.theme.t211807545.R;

import java.lang.ref.WeakReference;

/**
 * Unlocks a wallpaper with a rewarded ad: the listener registered under an id hears the loading,
 * the ad and, when the reward was earned before the ad closed, onUnlockSuccess.
 */
public class UnlockManager {

    private static UnlockManager instance;

    /**
     * Keyed by wallpaper id; adding the same id again replaces the earlier listener.
     */
    private final SparseArray<UnlockListener> listeners = new SparseArray<>();
    /**
     * Weak so a finished activity can be collected; load and show stop quietly when it is gone.
     */
    private WeakReference<Activity> activityRef;
    private RewardedAd rewardedAd;
    private boolean loading;
    /** Id whose unlock waits for the ad being loaded, -1 when none. */
    private int pendingId = -1;
    /**
     * Reset at each show and set by the reward callback, so success is reported only for the ad
     * just shown.
     */
    private boolean rewarded;

    public static synchronized UnlockManager getInstance() {
        if (instance == null) {
            instance = new UnlockManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void addListener(int id, UnlockListener listener) {
        listeners.put(id, listener);
    }

    /** Preloads an ad so a later unlock shows at once. */
    public void init() {
        load();
    }

    public void unlock(int id) {
        UnlockListener listener = listeners.get(id);
        listener.onUnlockClick(id);
        // A later unlock before the ad loads overwrites this, so only the latest id gets the ad.
        pendingId = id;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            show();
        } else {
            listener.onLoadingStart();
            load();
        }
    }

    private void load() {
        Activity activity = activityRef.get();
        // Only one load runs at a time; a pending unlock is served when that load completes.
        if (loading || activity == null) return;
        loading = true;
        rewardedAd = new RewardedAd(activity, activity.getString(R.string.main_reward_ad_id));
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override public void onRewardedAdLoaded() {
                loading = false;
                // A preload with no pending unlock just keeps the ad for later.
                if (pendingId < 0) return;
                listeners.get(pendingId).onLoadingFinish();
                show();
            }

            @Override public void onRewardedAdFailedToLoad(int errorCode) {
                loading = false;
                rewardedAd = null;
                LogUtils.debug("reward ad failed to load: " + errorCode);
                if (pendingId < 0) return;
                UnlockListener listener = listeners.get(pendingId);
                // Cleared first so a later successful load does not show an ad for this failed
                // request.
                pendingId = -1;
                listener.onLoadingFinish();
                listener.onAdFailed();
            }
        });
    }

    private void show() {
        final UnlockListener listener = listeners.get(pendingId);
        Activity activity = activityRef.get();
        RewardedAd ad = rewardedAd;
        // Cleared before showing, so the next unlock starts a new load instead of reusing this ad.
        pendingId = -1;
        rewardedAd = null;
        if (activity == null) return;
        rewarded = false;
        ad.show(activity, new RewardedAdCallback() {
            @Override public void onRewardedAdOpened() {
                listener.onAdShown();
            }

            @Override public void onUserEarnedReward(RewardItem item) {
                rewarded = true;
            }

            @Override public void onRewardedAdClosed() {
                listener.onAdClosed();
                if (rewarded) listener.onUnlockSuccess();
                load();
            }

            @Override public void onRewardedAdFailedToShow(int errorCode) {
                listener.onAdFailed();
                load();
            }
        });
    }
}
