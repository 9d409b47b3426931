// Stand-in for Google Mobile Ads' AdRequest.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code reported when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers a load on the main thread: loaded with a test fill, else no fill. */
    static void answer(final String adUnitId, final AdListener listener, final Runnable onFill) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                boolean fill = MobileAds.hasTestFill();
                android.util.Log.d("Ads", adUnitId + (fill ? ": test fill" : ": no fill"));
                if (!fill) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    return;
                }
                onFill.run();
                listener.onAdLoaded();
            }
        });
    }
}
