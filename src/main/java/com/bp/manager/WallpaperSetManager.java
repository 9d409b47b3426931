/*
 * Singleton that marks a wallpaper unlocked, saves the flag in preferences under "unlock_" plus
 * the package name, and tells the listener. When no listener is set, the latest unlock is held as
 * pending and resume hands it to a listener set later. A second unlock before that point replaces
 * the first.
 */
package com.bp.manager;

import com.bp.BpApplication;
import com.bp.model.WallpaperModel;
import com.bp.util.SpUtils;

/** Records unlocks and tells the listener, keeping one unlock pending while none is set. */
public class WallpaperSetManager {

    private static final WallpaperSetManager INSTANCE = new WallpaperSetManager();
    private Listener listener;
    private WallpaperModel pending;

    public static WallpaperSetManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onUnlocked(WallpaperModel model) {
        model.unLock = true;
        SpUtils.putBoolean(BpApplication.getAppContext(), "unlock_" + model.pkgName, true);
        if (listener != null) {
            listener.onUnlocked(model);
        } else {
            pending = model;
        }
    }

    public void resume() {
        if (pending != null && listener != null) {
            WallpaperModel model = pending;
            // Cleared before the callback, so the same unlock is not delivered twice.
            pending = null;
            listener.onUnlocked(model);
        }
    }

    public interface Listener {
        void onUnlocked(WallpaperModel model);
    }
}
