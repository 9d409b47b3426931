/*
 * Wallpaper resource with a type, lock state and an optional task that live wallpapers use.
 */
package com.bp.model;

import com.bp.activity.DynamicWallpaperTask;

public class WallpaperModel extends NotifyResModel {
    public int id;
    public String guidePath;
    public String resPath;
    /** 0 static, 1 live, 2 start wallpaper. */
    public byte wallpaperType;
    public int type;
    public int lockLevel;
    public boolean unLock;
    public boolean isFirstUnLock;
    public transient DynamicWallpaperTask task;

    /**
     * Any type other than live (1) counts as ready; a live one is ready only once its task reports
     * STATUS_DONE.
     */
    public boolean hasReady() {
        return wallpaperType != 1 || (task != null && task.status == DynamicWallpaperTask.STATUS_DONE);
    }
}
