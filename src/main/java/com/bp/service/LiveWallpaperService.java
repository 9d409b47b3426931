/*
 * Wallpaper service whose engine draws a scene bitmap from the stored wallpaper path, stretched to
 * fill the surface. The engine redraws when it becomes visible and when the surface changes. It
 * reloads the bitmap only when the stored path differs from the one it last loaded.
 */
package com.bp.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.bp.data.local.prefs.WallpaperStore;

import org.cocos2dx.lib.Cocos2dxHelper;

/** The app's live wallpaper: draws the scene last chosen in the app, scaled to the screen. */
public class LiveWallpaperService extends WallpaperService {

    @Override public Engine onCreateEngine() {
        return new SceneEngine();
    }

    private class SceneEngine extends Engine {
        private String scenePath;
        private Bitmap bitmap;

        @Override public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw();
            }
        }

        @Override public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        private void draw() {
            String path = WallpaperStore.getInstance(LiveWallpaperService.this).getWallpaperPath(false);
            // With no stored path, nothing is drawn and the surface is left as it was.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The bitmap is cached per path. A null result from a failed load is retried on the
            // next draw.
            if (bitmap == null || !path.equals(scenePath)) {
                scenePath = path;
                bitmap = Cocos2dxHelper.loadSceneBitmap(path);
            }
            if (bitmap == null) {
                return;
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // A null source rect and a full-canvas destination stretch the whole bitmap
                    // without keeping its aspect ratio.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlocks only after a successful lock, because posting needs the canvas that was
                // locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
