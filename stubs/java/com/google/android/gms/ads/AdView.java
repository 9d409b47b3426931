// Stand-in for Google Mobile Ads' AdView: a filled banner is a grey block of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * No network request is made: a test fill only makes a grey block of the ad's height.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, adListener, new Runnable() {
            @Override public void run() {
                setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
                setBackgroundColor(0xFFBDBDBD);
            }
        });
    }
}
