/*
 * Keeps one engine activity at a time and forwards the engine listener's events to it. Events that
 * arrive with no activity set are dropped.
 */
package com.bp.coc.extra;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

/** Routes engine callbacks to the current engine activity. */
public class NativeCallbackCenter {

    private static CustomCocos2dxLayerActivity activity;

    public static final Cocos2dxHelper.EngineListener ENGINE_LISTENER = new Cocos2dxHelper.EngineListener() {
        @Override public void onEngineInitialized() {
            if (activity != null) {
                activity.onEngineInitialized();
            }
        }

        @Override public void onSceneReplaced(String path) {
            if (activity != null) {
                // Receivers must match the action string "load_sence" exactly; setPackage keeps
                // the broadcast inside this app.
                Intent intent = new Intent("load_sence");
                intent.putExtra("path", path);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        }
    };

    public static void setListener(CustomCocos2dxLayerActivity listener) {
        activity = listener;
    }

    /**
     * Clears the activity only if the same one is still set, so a late release from an old screen
     * does not drop a newer one.
     */
    public static void release(Activity listener) {
        if (activity == listener) {
            activity = null;
        }
    }
}
