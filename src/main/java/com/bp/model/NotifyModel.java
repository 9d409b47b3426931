/*
 * Notify page sections, held as wallpaper, icon, emoji and app lists.
 */
package com.bp.model;

import java.util.List;

public class NotifyModel {
    public List<WallpaperModel> wallpaper;
    public List<IconModel> icon;
    public List<EmojiType> emoji;
    public List<APPCommModel> app;
}
