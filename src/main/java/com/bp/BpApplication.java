/*
 * Holds process-wide state that is set up when the application starts: the files-dir root path, a
 * QuickAppStore, AppStateUtils and the current Launcher. The static getters return null until
 * onCreate has run, or until setLauncher has run for the launcher.
 */
package com.bp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bp.launcher.Launcher;
import com.bp.util.AppStateUtils;
import com.bp.util.QuickAppStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class BpApplication extends Application {

    public static String rootPath;
    public static QuickAppStore quickAppStore;
    private static BpApplication instance;
    private static Launcher launcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The wallpapers folder that DynamicWallpaperTask uses is built under this absolute
        // internal files directory.
        rootPath = getFilesDir().getAbsolutePath();
        quickAppStore = new QuickAppStore(this);
        AppStateUtils.init(this);
    }

    public static BpApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Each call registers the three defaults again and then returns the shared instance.
     * setDefaultsAsync does not wait, so values read at once may not reflect them yet.
     */
    public static FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("hide_more_button", false);
        defaults.put("show_pop_mark", true);
        defaults.put("unlock_all", false);
        config.setDefaultsAsync(defaults);
        return config;
    }

    public static Launcher getLauncher() {
        return launcher;
    }

    /**
     * Returns the same object as getLauncher, typed as Activity.
     */
    public static Activity getLauncherActivity() {
        return launcher;
    }

    public static void setLauncher(Launcher l) {
        launcher = l;
    }
}
