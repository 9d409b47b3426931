/*
 * Saves and reads the chosen wallpaper path, with separate preference keys for static and live
 * wallpapers. A kind that was never saved reads as null.
 */
package com.bp.data.local.prefs;

import android.content.Context;

import com.bp.util.SpUtils;

public class WallpaperStore {

    private final Context context;

    private WallpaperStore(Context context) {
        this.context = context;
    }

    public static WallpaperStore getInstance(Context context) {
        // Makes a new wrapper on each call, holding the application context so it never keeps an
        // activity alive.
        return new WallpaperStore(context.getApplicationContext());
    }

    public void saveWallpaperPath(boolean isStatic, String path) {
        SpUtils.putString(context, key(isStatic), path);
    }

    public String getWallpaperPath(boolean isStatic) {
        return SpUtils.getString(context, key(isStatic), null);
    }

    private static String key(boolean isStatic) {
        return isStatic ? "wallpaper_path_static" : "wallpaper_path_live";
    }
}
