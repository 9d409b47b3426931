package com.bp.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bp.data.local.prefs.WallpaperStore;
import com.bp.service.LiveWallpaperService;

public class LiveWallpaperUtils {

    public static String getWallpaperPackage(Context context) {
        return context.getPackageName();
    }

    public static boolean isWallpaperSet(Context context, String pkg) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && TextUtils.equals(info.getPackageName(), pkg);
    }

    /** Saves the scene path, then opens the system chooser for the app's live wallpaper (request 10). */
    public static void setLiveWallpaper(Context context, String path, String pkg) {
        WallpaperStore.getInstance(context).saveWallpaperPath(false, path);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, LiveWallpaperService.class));
        try {
            ((Activity) context).startActivityForResult(intent, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
