/*
 * Checks lock, rewarded-ad and premium behavior on ActMainActivity through four view visibilities
 * encoded by state. The UnlockManager singleton is cleared before each test so one test's unlocks
 * do not carry into another, and tearDown resets the ad-fill and premium flags. start launches
 * with the server, waits for the server list with ocean first, then sets currentIndex and calls
 * onWallpaperSelected directly.
 */
package com.bp.activity;

import static com.bp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.bp.model.WallpaperModel;
import com.google.android.gms.ads.MobileAds;
import com.launcher.theme.t211807545.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Locked wallpapers unlocked by a rewarded ad, and premium, on ActMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private ActMainActivity a;

    @Before
    public void freshUnlockManager() throws Exception {
        // Sets the private static instance to null by reflection, so the next use builds a new
        // manager.
        Field f = UnlockManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() {
        stopServer();
        MobileAds.setTestFill(false);
        BillingClient.setPurchasedForTest("premium", false);
    }

    private void start(int index) {
        server();
        a = Robolectric.buildActivity(ActMainActivity.class).setup().get();
        // Waiting for ocean at index 0 makes each index point at the same wallpaper every time.
        waitFor(() -> a.wallpapers.size() > 4 && "com.bp.wp.ocean".equals(a.wallpapers.get(0).pkgName));
        a.currentIndex = index;
        a.onWallpaperSelected();
    }

    /** Apply, unlock, lock layout, banner container: V shown, - not. */
    private String state() {
        // For example "-VV-" means apply hidden, unlock and lock layout shown, banner hidden.
        String s = "";
        for (int id : new int[]{R.id.aplay, R.id.btn_unlock, R.id.fl_reward_ad, R.id.rl_linear}) {
            s += a.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "-";
        }
        return s;
    }

    @Test
    public void lockedWallpaperUnlocksWithRewardAndStaysUnlocked() throws Exception {
        start(2);
        assertEquals("-VV-", state());
        // With no ad fill the unlock click shows a loading dialog that closes after the looper
        // idles and leaves the wallpaper locked.
        a.findViewById(R.id.btn_unlock).performClick();
        ProgressDialog dialog = (ProgressDialog) field(a, "loadingDialog");
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("-VV-", state());
        MobileAds.setTestFill(true);
        a.findViewById(R.id.iv_lock).performClick();
        waitFor(() -> state().equals("V--V"));
        // A new activity in the same test still shows index 2 unlocked, since the manager is reset
        // only before each test.
        start(2);
        assertEquals("V--V", state());
    }

    @Test
    public void billingOpensFromToolbarAndFloatingButtonAndStaysUnpaid() {
        start(0);
        // Both buttons must start BillingActivity; a buy attempt while billing is unavailable
        // shows a toast and keeps the screen open.
        for (int id : new int[]{R.id.iv_billing, R.id.yfb}) {
            a.findViewById(id).performClick();
            assertEquals(BillingActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        BillingActivity b = Robolectric.buildActivity(BillingActivity.class).setup().get();
        b.findViewById(R.id.btn_billing_buy).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
    }

    @Test
    public void premiumOpensLocksAndHidesOffers() {
        // Set before launch: with premium there is no unlock manager, the floating button is gone
        // and only apply shows.
        BillingClient.setPurchasedForTest("premium", true);
        start(2);
        assertNull(a.unlockManager);
        assertEquals(View.GONE, a.floatingButton.getVisibility());
        assertEquals("V---", state());
    }

    @Test
    public void unlockStateFollowsLevelAndType() throws Exception {
        start(0);
        WallpaperModel m = new WallpaperModel();
        m.pkgName = "x";
        // Each row is lockLevel, type and the expected state. The same model at level 3 gives V--V
        // first and -VV- later, so the result depends on more than these fields; type 2 hides all
        // four views.
        for (Object[] c : new Object[][]{{2, 0, "-VV-"}, {0, 0, "V--V"}, {3, 0, "V--V"}, {1, 0, "-VV-"},
                {3, 0, "-VV-"}, {0, 2, "----"}}) {
            m.lockLevel = (Integer) c[0];
            m.type = (Integer) c[1];
            call(a, "updateUnlockState", m);
            assertEquals(c[2], state());
        }
        // unLock true shows apply even at lock level 1.
        m.unLock = true;
        m.lockLevel = 1;
        m.type = 0;
        call(a, "updateUnlockState", m);
        assertEquals("V--V", state());
    }
}
