// Stand-in for Google Mobile Ads' AdSize (sizes in dp).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {

    final int height;

    AdSize(int height) {
        this.height = height;
    }

    /** Anchored adaptive banner: 15% of the screen height, between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = Math.round(dm.heightPixels / dm.density * 0.15f);
        return new AdSize(Math.max(50, Math.min(90, height)));
    }
}
