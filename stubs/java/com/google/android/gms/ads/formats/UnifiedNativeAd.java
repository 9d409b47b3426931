// Stand-in for Google Mobile Ads' UnifiedNativeAd (never loaded by the stand-in).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
