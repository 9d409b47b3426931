/*
 * Checks the tool cards of NotifyFragmentNew on the Launcher: weather for a simulated location,
 * row spacing, the memory boost and junk cleaning round trips, and quick-app slots. open builds
 * the Launcher and stores the fragment in f for later checks. locate grants fine location and
 * pushes a GPS fix to the shadow LocationManager. tapAndRun clicks a card, checks the request
 * code, runs the started activity until it finishes and passes its result back to the launcher.
 */
package com.bp.launcher.fragment;

import static com.bp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.clean.boostclean.BoostCleanActivity;
import com.bp.clean.junkclean.JunkCleanActivity;
import com.bp.launcher.Launcher;
import com.bp.launcher.model.weather.*;
import com.bp.model.QuicAppModle;
import com.bp.util.ScreenUtils;
import com.launcher.theme.t211807545.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** Launcher page tools: weather, boost, junk and quick-app cards. */
@RunWith(RobolectricTestRunner.class)
public class LauncherToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = app.getSystemService(LocationManager.class);
    private Launcher launcher;
    private NotifyFragmentNew f;

    @After
    public void tearDown() {
        stopServer();
    }

    private View open() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        f = (NotifyFragmentNew) launcher.getSupportFragmentManager().findFragmentById(R.id.fl_notify);
        return f.getView();
    }

    private void locate(double lat, double lon) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    private void tapAndRun(View v, Class<? extends Activity> cls, int code) {
        v.performClick();
        ShadowActivity.IntentForResult r = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        // Running the started activity lets its real effects, such as deleted cache files, show
        // before the launcher gets the result.
        Activity a = Robolectric.buildActivity(cls, r.intent).setup().get();
        waitFor(a::isFinishing);
        shadowOf(launcher).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    @Test
    public void weatherForDeviceLocationRefreshesAndHidesWithoutOne() throws Exception {
        server();
        // The location is set before open, so the first weather load uses it.
        locate(51.5, -0.1);
        open();
        waitFor(() -> shownTexts(f.weatherContainer).contains("London"));
        String shown = shownTexts(f.weatherContainer);
        assertTrue(shown, shown.matches("(?s)14\n°C\nLondon\n.*Cloudy\nUpdated \\d\\d:\\d\\d\n.*"));
        assertEquals(4, ((List<?>) field(f, "forecasts")).size());
        locate(-33.9, 151.2);
        // Refresh stays unclickable until the new location's weather arrives; with location
        // disabled, refresh hides the card and becomes clickable again.
        f.weatherUpdateView.performClick();
        assertFalse(f.weatherUpdateView.isClickable());
        waitFor(() -> shownTexts(f.weatherContainer).contains("Sydney"));
        assertTrue(f.weatherUpdateView.isClickable());
        shadowOf(lm).setLocationEnabled(false);
        f.weatherUpdateView.performClick();
        waitFor(() -> f.weatherContainer.getVisibility() == View.GONE);
        assertTrue(f.weatherUpdateView.isClickable());
        // Binding weather with one forecast leaves one forecast, so the list is rebuilt rather
        // than appended to the earlier four.
        Weather w = new Weather();
        w.forecasts = new ArrayList<>(List.of(new Forecast()));
        call(f, "bindWeather", w);
        assertEquals(1, ((List<?>) field(f, "forecasts")).size());
    }

    @Test
    public void rowGapsAreScreenPixelsOnDenseScreens() throws Exception {
        RuntimeEnvironment.setQualifiers("xxhdpi");
        View v = open();
        for (int row : new int[]{R.id.rv_app_quick, R.id.rv_forecast}) {
            Object gap = field(((RecyclerView) v.findViewById(row)).getItemDecorationAt(0), "space");
            // The gap must be 8.3% of the screen width within one pixel; a 1000-pixel width would
            // give 83.
            assertEquals(ScreenUtils.getScreenWidth() * 0.083f, (int) gap, 1);
        }
    }

    @Test
    public void boostCardShowsPercentAndBoostResult() {
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 1500 of 4000 MB available shows 37%, that is 37.5 truncated; after the boost 2000 of
        // 4000 shows 50%.
        mi.availMem = 1500L << 20;
        mi.totalMem = 4000L << 20;
        shadowOf(am).setMemoryInfo(mi);
        View card = open().findViewById(R.id.rl_boost_clean);
        assertTrue(shownTexts(card).startsWith("37\n%"));
        mi.availMem = 2000L << 20;
        shadowOf(am).setMemoryInfo(mi);
        tapAndRun(card, BoostCleanActivity.class, 9857);
        assertEquals("Memory is already optimal", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(card).startsWith("50\n%"));
        // 150,000,000 bytes is reported as 150 MB, so megabytes here are decimal.
        f.onBoostFinished(150000000);
        assertEquals("150 MB released", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void junkCardDeletesCacheFiles() throws Exception {
        File dir = new File(app.getCacheDir(), "d");
        dir.mkdirs();
        // 1000 bytes in a subdirectory plus 536 at the top level make 1536 bytes, shown as 1.5 KB,
        // or 1536/1024.
        Files.write(new File(dir, "a").toPath(), new byte[1000]);
        Files.write(new File(app.getCacheDir(), "b").toPath(), new byte[536]);
        View card = open().findViewById(R.id.rl_junk_clean);
        waitFor(() -> shownTexts(card).startsWith("1.5\nKB"));
        tapAndRun(card, JunkCleanActivity.class, 9858);
        assertFalse(dir.exists() || new File(app.getCacheDir(), "b").exists());
        // The first clean gives no toast; a second clean finds nothing, shows "Already clean" and
        // resets the card to 0 B.
        assertNull(ShadowToast.getTextOfLatestToast());
        tapAndRun(card, JunkCleanActivity.class, 9858);
        assertEquals("Already clean", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(card).startsWith("0\nB"));
    }

    @Test
    public void quickAppSlotsFillByIndexAndEmptySlotPicksAnApp() throws Exception {
        // Stored apps sit in slots 2 and 9; with six slots only com.other2 appears.
        for (int i : new int[]{2, 9}) {
            QuicAppModle m = new QuicAppModle();
            m.index = i;
            m.pkgName = "com.other" + i;
            BpApplication.quickAppStore.put(m);
        }
        RecyclerView rv = open().findViewById(R.id.rv_app_quick);
        assertEquals(6, f.quickApps.size());
        assertEquals("com.other2\n", shownTexts(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping empty slot 0 opens a chooser. Its first item fills the slot with Magic Wallpaper
        // Theme, and tapping the filled slot starts ActMainActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Magic Wallpaper Theme\ncom.other2\n", shownTexts(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.bp.activity.ActMainActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Widths of 1000 with sizes 200 and 50 give three slots, while sizes of 10 give six.
        assertEquals(3, call(f, "calcQuickAppCount", 1000, 200, 50));
        assertEquals(6, call(f, "calcQuickAppCount", 1000, 10, 10));
    }
}
