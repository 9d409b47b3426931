// Stand-in for the cocos2d-x engine's Cocos2dxHelper: a scene folder holds an image, shown on the view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class Cocos2dxHelper {

    public interface EngineListener {
        void onEngineInitialized();

        void onSceneReplaced(String path);
    }

    private static WeakReference<Cocos2dxGLSurfaceView> viewRef = new WeakReference<>(null);
    private static EngineListener engineListener;

    public static void init(Activity activity, Cocos2dxGLSurfaceView view, final EngineListener listener) {
        viewRef = new WeakReference<>(view);
        engineListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                listener.onEngineInitialized();
            }
        });
    }

    /** Loads the scene (any thread), shows it, then reports onSceneReplaced on the main thread. */
    public static void replaceScene(final String scenePath) {
        final Bitmap bitmap = loadSceneBitmap(scenePath);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                Cocos2dxGLSurfaceView view = viewRef.get();
                if (view != null) {
                    view.setScene(bitmap);
                }
                if (engineListener != null) {
                    engineListener.onSceneReplaced(scenePath);
                }
            }
        });
    }

    /** The first .png/.jpg (by name) in the scene folder, or null. */
    public static Bitmap loadSceneBitmap(String scenePath) {
        File[] files = new File(scenePath).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                return BitmapFactory.decodeFile(file.getPath());
            }
        }
        return null;
    }
}
