package com.bp.util;

public class ClickUtils {
    private static long lastClick;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
