/*
 * Callbacks for an unlock flow: loading, success, clicks, ad events and state changes.
 */
package com.bp.unlock;

public interface UnlockListener {
    void onLoadingStart();

    void onLoadingFinish();

    void onUnlockSuccess();

    void onUnlockClick(int id);

    void onAdClosed();

    void onAdShown();

    void onAdFailed();

    void onStateChanged(boolean status);
}
