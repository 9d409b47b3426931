/*
 * Shows a spinner while a pool thread loads the image URL through Glide and sets it as the system
 * wallpaper. The outcome is posted back to the main thread. There the activity shows a toast on
 * failure, sets the result and finishes.
 */
package com.bp.module.main;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.bp.util.ThreadPoolUtils;
import com.bp.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.launcher.theme.t211807545.R;

/** Sets the image at extra "img_url" as the system wallpaper; RESULT_OK on success. */
public class StaticWallpaperSetActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        final String url = getIntent().getStringExtra("img_url");
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override public void run() {
                boolean set = false;
                try {
                    // submit().get() blocks until the image loads, which is why this runs on a
                    // pool thread. Any failure to load or to set the wallpaper lands in the catch.
                    Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(url).submit().get();
                    WallpaperManager.getInstance(StaticWallpaperSetActivity.this).setBitmap(bitmap);
                    set = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread runnable can capture it.
                final boolean success = set;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        if (!success) {
                            ToastUtils.showShort(R.string.platform_wallpaper_set_failed);
                        }
                        setResult(success ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        });
    }
}
