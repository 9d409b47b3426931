// Stand-in for Google Mobile Ads' RewardItem (the stand-in grants one unit).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
