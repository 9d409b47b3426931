/*
 * Counts started activities through lifecycle callbacks to tell whether the app is in the
 * background. init resets the count and registers the callbacks, so it must run on the application
 * before any activity starts. Each start adds one and each stop subtracts one.
 */
package com.bp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStateUtils {

    private static int started;

    public static void init(Application app) {
        started = 0;
        app.registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }
        });
    }

    public static boolean isBackground() {
        // Returns true when no activity is started, for example after the last one stops.
        return started <= 0;
    }

    /**
     * Base for ActivityLifecycleCallbacks with empty methods, so callers override only the events
     * they need.
     */
    public static class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
