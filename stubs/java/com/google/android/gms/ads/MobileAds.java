// Stand-in for Google Mobile Ads' MobileAds: holds whether ad loads get a fill (none unless a test sets it).
package com.google.android.gms.ads;

public class MobileAds {

    private static volatile boolean testFill;

    /** Test hook: true makes every later ad load succeed. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean hasTestFill() {
        return testFill;
    }
}
