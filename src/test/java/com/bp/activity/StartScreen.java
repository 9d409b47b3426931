/*
 * Renders ActMainActivity and then the Launcher with the test server running, waits two more
 * seconds, draws the window's decor view into an ARGB bitmap, writes it as a PNG under target/ and
 * prints the path and the visible texts. mainScreen also prints every wallpaper name and the one
 * currently shown.
 */
package com.bp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bp.TestSupport;
import com.bp.launcher.Launcher;
import com.bp.model.WallpaperModel;
import com.launcher.theme.t211807545.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** The README's start commands: each starts a screen with the stand-in server, saves a PNG and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @After
    public void stopServer() {
        TestSupport.stopServer();
    }

    @Test
    public void mainScreen() throws Exception {
        TestSupport.server();
        ActMainActivity activity = Robolectric.buildActivity(ActMainActivity.class).setup().get();
        // Capture starts only once more than three wallpapers are listed and the second
        // recommendation image is set.
        TestSupport.waitFor(() -> activity.wallpapers.size() > 3 && activity.secondBitmap != null);
        StringBuilder names = new StringBuilder("Wallpapers:");
        for (WallpaperModel model : activity.wallpapers) names.append(' ').append(model.name);
        show(activity, "main-screen.png", names + "\nShown: " + activity.getCurrentWallpaper().name);
    }

    @Test
    public void launcherPage() throws Exception {
        TestSupport.server();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The launcher counts as ready when its wallpaper section is visible.
        TestSupport.waitFor(() -> launcher.findViewById(R.id.rl_wallpaper).getVisibility() == View.VISIBLE);
        show(launcher, "launcher-page.png", "");
    }

    private static void show(Activity activity, String file, String extra) throws Exception {
        // A wall-clock deadline two seconds ahead; the wait ends only after it passes, which gives
        // images time to load.
        long imagesLoaded = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist; PNG is lossless, so the
        // quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream("target/" + file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/" + file + "\n" + extra + "\n" + TestSupport.shownTexts(root));
    }
}
