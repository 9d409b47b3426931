/*
 * Queries system memory figures in bytes on every call: total is device RAM and available is what
 * the system reports as free right now.
 */
package com.bp.core.helper;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryHelper {

    /**
     * Fills a new MemoryInfo each time, so two calls can return different available values.
     */
    private static ActivityManager.MemoryInfo info(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        return info(context).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return info(context).availMem;
    }
}
