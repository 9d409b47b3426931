package com.bp.activity;

import static android.app.Activity.*;
import static android.app.WallpaperManager.*;
import static com.bp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.android.billingclient.api.BillingClient;
import com.bp.config.user.UserConfigManager;
import com.bp.data.local.prefs.WallpaperStore;
import com.bp.module.main.StaticWallpaperSetActivity;
import com.bp.service.LiveWallpaperService;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.launcher.theme.t211807545.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

import java.util.Arrays;

/** Applying wallpapers from ActMainActivity: static, live, interstitial, apply report. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    private static final String OK = "Wallpaper set";
    private ActMainActivity a;

    @After
    public void tearDown() {
        stopServer();
        MobileAds.setTestFill(false);
        BillingClient.setPurchasedForTest("premium", false);
    }

    private void start() {
        server();
        a = Robolectric.buildActivity(ActMainActivity.class).setup().get();
        waitFor(() -> a.wallpapers.size() > 4 && "com.bp.wp.ocean".equals(a.wallpapers.get(0).pkgName));
    }

    private void live() {
        start();
        a.currentIndex = 1;
        a.onWallpaperSelected();
        waitFor(() -> a.wallpapers.get(1).hasReady() && a.dynamicShowing);
    }

    private IntentForResult apply() {
        ShadowToast.reset();
        a.findViewById(R.id.aplay).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private String result(IntentForResult r, int code) {
        ShadowToast.reset();
        shadowOf(a).receiveResult(r.intent, code, null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void setLive() {
        shadowOf(a.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        getInstance(a).setWallpaperComponent(new ComponentName(a, LiveWallpaperService.class));
    }

    @Test
    public void staticApplySetsWallpaperReportsForVipOnly() {
        start();
        IntentForResult r = apply();
        assertEquals(a.wallpapers.get(0).guidePath, r.intent.getStringExtra("img_url"));
        StaticWallpaperSetActivity s = Robolectric.buildActivity(StaticWallpaperSetActivity.class, r.intent).setup().get();
        waitFor(s::isFinishing);
        assertEquals(RESULT_OK, shadowOf(s).getResultCode());
        int px = shadowOf(getInstance(a)).getBitmap(FLAG_SYSTEM).getPixel(5, 5);
        assertEquals("ocean".hashCode() & 0xFFFFFF, px & 0xFFFFFF);
        assertEquals(OK, result(r, RESULT_OK));
        UserConfigManager.getInstance().setUnlockAll(true);
        assertEquals(OK, result(r, RESULT_OK));
        waitFor(() -> server().reports().size() > 0);
        UserConfigManager.getInstance().setUnlockAll(false);
        BillingClient.setPurchasedForTest("premium", true);
        assertEquals(OK, result(r, RESULT_OK));
        waitFor(() -> server().reports().size() > 1);
        assertEquals(Arrays.asList(a.getPackageName(), a.getPackageName()), server().reports());
    }

    @Test
    public void liveApplyOpensChooserOnceForSamePath() {
        live();
        IntentForResult r = apply();
        assertEquals(10, r.requestCode);
        assertEquals(ACTION_CHANGE_LIVE_WALLPAPER, r.intent.getAction());
        assertEquals(new ComponentName(a, LiveWallpaperService.class),
                r.intent.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertNull(result(r, RESULT_CANCELED));
        assertEquals(OK, result(r, RESULT_OK));
        setLive();
        assertNull(apply());
        assertEquals(OK, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialHoldsCompletionUnlessPremium() throws Exception {
        MobileAds.setTestFill(true);
        start();
        IntentForResult r = apply();
        assertNull(result(r, RESULT_OK));
        InterstitialAd.getShowing().close();
        assertEquals(OK, ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(((InterstitialAd) field(a, "interstitialAd")).isLoaded());
        BillingClient.setPurchasedForTest("premium", true);
        assertEquals(OK, result(r, RESULT_OK));
    }

    @Test
    public void oppoVivoCompleteOnlyWhenSet() {
        ShadowBuild.setManufacturer("vivo");
        live();
        IntentForResult r = apply();
        WallpaperStore.getInstance(a).saveWallpaperPath(false, "");
        assertNull(result(r, RESULT_OK));
        setLive();
        assertEquals(OK, result(r, RESULT_CANCELED));
        assertEquals(a.wallpapers.get(1).task.dirPath + "/lwp/", WallpaperStore.getInstance(a).getWallpaperPath(false));
    }

    @Test
    public void emptyPathsDoNothingUnreadyLiveWaits() {
        start();
        a.wallpapers.get(0).guidePath = "";
        assertNull(apply());
        assertNull(ShadowToast.getTextOfLatestToast());
        a.currentIndex = 3;
        assertNull(apply());
        assertEquals(a.getString(R.string.tip_live_wallpaper_loading), ShadowToast.getTextOfLatestToast());
    }
}
