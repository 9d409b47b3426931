/*
 * Checks how ActMainActivity loads, orders, caches and shows wallpapers, and how it chooses the
 * wallpaper to start on from intent extras and saved preferences. open starts the server, builds
 * the activity, waits for five wallpapers and then advances the main looper further. drag swipes
 * the banner and waits until currentIndex reaches the expected page. cache reads the JSON file the
 * activity writes under BpApplication.rootPath, and pkgs turns both that file and the in-memory
 * list into the same short package string, so the two can be compared.
 */
package com.bp.activity;

import static android.view.View.*;
import static com.bp.TestSupport.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bp.BpApplication;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.model.WallpaperModel;
import com.bp.util.SpUtils;
import com.google.gson.Gson;
import com.launcher.theme.t211807545.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Main screen: open, browse and live wallpapers, intents, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After public void stop() { stopServer(); }

    private static ActMainActivity open(Intent i) {
        server();
        ActMainActivity a = Robolectric.buildActivity(ActMainActivity.class, i).setup().get();
        waitFor(() -> a.wallpapers.size() == 5);
        // Advancing the looper 1100 ms lets any work the activity posted with a shorter delay run
        // before the test inspects it.
        ShadowLooper.idleMainLooper(1100, MILLISECONDS);
        return a;
    }

    /**
     * The push type and its JSON params travel as two extras; the tests pass a package name or
     * malformed JSON.
     */
    private static Intent push(int type, String params) {
        return new Intent().putExtra("push_type", type).putExtra("push_params", params);
    }

    /**
     * Sends twelve events 40 ms apart: i=0 is a down (action 0), i=11 an up (1), and the rest are
     * moves (2). x = 160 - dx*min(i,10)/10, so with dx 150 it reaches 10 at i=10 and stays there
     * for the up, a left swipe to the next page; a negative dx swipes back.
     */
    private static void drag(ActMainActivity a, int dx, int to) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) a.bannerRecycler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40,
                i == 0 ? 0 : i == 11 ? 1 : 2, 160 - dx * Math.min(i, 10) / 10f, 100, 0));
        waitFor(() -> { ShadowLooper.idleMainLooper(100, MILLISECONDS); return a.currentIndex == to; });
    }

    private static int vis(ActMainActivity a, int id) { return a.findViewById(id).getVisibility(); }

    private static List<WallpaperModel> models(String json) {
        return Arrays.asList(new Gson().fromJson(json, WallpaperModel[].class));
    }

    /**
     * Strips the shared prefix, so "com.bp.wp.ocean" becomes "ocean"; a model with a null pkgName
     * would throw here.
     */
    private static String pkgs(List<WallpaperModel> l) {
        return l.stream().map(m -> m.pkgName.replace("com.bp.wp.", "")).collect(Collectors.joining(" "));
    }

    private static String cache() throws Exception {
        return pkgs(models(Files.readString(Paths.get(BpApplication.rootPath, "wallpapers/local_data_json.txt"))));
    }

    @Test public void open() throws Exception {
        ActMainActivity a = open(new Intent());
        // The file holds three entries while the screen lists five, so the shown list is not
        // simply the cached file.
        assertEquals("sunrise aurora welcome", cache());
        assertEquals("ocean aurora forest nebula welcome", pkgs(a.wallpapers));
        waitFor(() -> a.secondBitmap != null && a.firstBitmap != null && a.classifyAdapter.getItemCount() == 2);
        assertEquals("Neon City", a.recommendList.get(0).name);
        assertEquals(VISIBLE, vis(a, R.id.type_image));
    }

    @Test public void browseLiveWallpaper() throws Exception {
        ActMainActivity a = open(new Intent());
        drag(a, 150, 1);
        // After the swipe to index 1 the download must reach 100%, the scene image must be
        // extracted, and the GL view must hold a scene, with loading hidden and apply shown.
        waitFor(() -> vis(a, R.id.frame_surfaceview) == VISIBLE);
        assertEquals("100%", a.progressText.getText().toString());
        assertTrue(new File(a.wallpapers.get(1).task.dirPath, "lwp/scene.png").exists());
        assertNotNull(field(a.getCocos2dxGlSurfaceView(), "scene"));
        assertEquals(GONE, a.loadingContainer.getVisibility());
        assertEquals(VISIBLE, vis(a, R.id.aplay));
        drag(a, 150, 2);
        // Reporting the scene for the current path as replaced, at index 2, hides the surface;
        // that wallpaper shows unlock instead of apply.
        NativeCallbackCenter.ENGINE_LISTENER.onSceneReplaced(a.currentShowPath);
        ShadowLooper.idleMainLooper();
        assertEquals(GONE, vis(a, R.id.frame_surfaceview));
        assertEquals(VISIBLE, vis(a, R.id.btn_unlock));
        assertEquals(GONE, vis(a, R.id.aplay));
    }

    @Test public void failedDownloadLeavesScreenUsable() throws Exception {
        ActMainActivity a = open(new Intent());
        // With the server stopped the download fails: the failure toast appears and loading hides.
        // Once the server runs again, swiping back and forward again loads the wallpaper.
        stopServer();
        drag(a, 150, 1);
        waitFor(() -> a.getString(R.string.main_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GONE, a.loadingContainer.getVisibility());
        server();
        drag(a, -150, 0);
        assertEquals(VISIBLE, vis(a, R.id.aplay));
        drag(a, 150, 1);
        waitFor(() -> vis(a, R.id.frame_surfaceview) == VISIBLE);
    }

    @Test public void intents() throws Exception {
        assertEquals(3, open(push(103, "{\"pkgName\":\"com.bp.wp.nebula\"}")).currentIndex);
        // A package in the push params opens on it (nebula at index 3), while malformed JSON falls
        // back to index 0.
        assertEquals(0, open(push(103, "{bad")).currentIndex);
        ActivityController<ActMainActivity> c = Robolectric.buildActivity(ActMainActivity.class,
                new Intent().putExtra("param_name", "com.bp.wp.forest")).setup();
        waitFor(() -> c.get().currentIndex == 2);
        // Pausing stores forest as the last position, so a plain open returns to index 2; once the
        // stored destroy time is 601 s old, just over ten minutes, a plain open starts at 0.
        c.pause();
        assertEquals(2, open(new Intent()).currentIndex);
        SpUtils.putLong(c.get(), "wallpaper_list_destroy_time", System.currentTimeMillis() - 601000);
        assertEquals(0, open(new Intent()).currentIndex);
    }

    @Test public void startIndexRules() throws Exception {
        ActMainActivity a = open(new Intent());
        Intent i = new Intent();
        SpUtils.putString(a, "wallpaper_list_last_position", "com.bp.wp.forest");
        SpUtils.putLong(a, "wallpaper_list_destroy_time", System.currentTimeMillis());
        // The same Intent object is mutated between calls: no extra uses the saved position, a
        // known param_name overrides it, and an unknown name gives 0.
        a.onNewIntent(i);
        assertEquals(2, call(a, "findStartIndex"));
        a.onNewIntent(i.putExtra("param_name", "com.bp.wp.nebula"));
        assertEquals(3, call(a, "findStartIndex"));
        a.onNewIntent(i.putExtra("param_name", "none"));
        assertEquals(0, call(a, "findStartIndex"));
    }

    @Test public void localLoadKeepsLastStartWallpaperAtEnd() throws Exception {
        ActMainActivity a = open(new Intent());
        // A local load keeps the four leading wallpapers and drops welcome. It appends b, and of
        // the two type-2 entries only the last, s2, stays, at the end. The cache is rewritten to
        // match.
        a.onLoadWallpapers(models("[{pkgName:s1,wallpaperType:2},{pkgName:b},{pkgName:s2,wallpaperType:2}]"), false);
        assertEquals("ocean aurora forest nebula b s2", pkgs(a.wallpapers));
        assertEquals(2, a.wallpapers.get(5).type);
        assertEquals(pkgs(a.wallpapers), cache());
        // With the flag true the list is replaced by the models in their given order, s3 is not
        // moved to the end, and the cache file is left as it was.
        a.onLoadWallpapers(models("[{pkgName:s3,wallpaperType:2},{pkgName:c}]"), true);
        assertEquals("s3 c", pkgs(a.wallpapers));
        assertEquals("ocean aurora forest nebula b s2", cache());
    }
}
