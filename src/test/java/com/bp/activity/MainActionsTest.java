/*
 * Drives ActMainActivity under Robolectric and checks what each main-screen control does, mostly
 * by reading the next intent the activity started. Each test first calls launch, which stores the
 * new activity in the shared field a; the click, next, recommLoaded and exitView helpers all read
 * that field, so they act on the latest launch. Tests that need fetched data call server before
 * launching, and stop() shuts the server down after every test.
 */
package com.bp.activity;

import static com.bp.TestSupport.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.PopupWindow;

import com.bp.config.user.UserConfigManager;
import com.bp.event.FinishEvent;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.util.SpUtils;
import com.launcher.theme.t211807545.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

/** Main screen actions: share, categories, more apps, help, back, rating, finish, remote config. */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Prefix of the store links the activity is expected to open; tests append a package name and
     * compare the result with the intent's data string.
     */
    private final String market = "market://details?id=";
    private ActMainActivity a;

    @After
    public void stop() {
        stopServer();
    }

    /**
     * Takes the activity through create, start and resume with the fromLauncher extra. A second
     * call in the same test replaces a, while preferences written by the earlier launch stay.
     */
    private ActMainActivity launch(boolean fromLauncher) {
        Intent i = new Intent(app, ActMainActivity.class).putExtra("fromLauncher", fromLauncher);
        return a = Robolectric.buildActivity(ActMainActivity.class, i).setup().get();
    }

    /**
     * The recommendations count as loaded only once both images are set; the exit-dialog tests
     * wait for this before pressing back.
     */
    private boolean recommLoaded() {
        return a.firstBitmap != null && a.secondBitmap != null;
    }

    /**
     * Robolectric removes the intent it returns from its queue, so each call yields the next one,
     * or null once none is left.
     */
    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns null when the click started nothing, which is how the hidden more button is checked.
     */
    private Intent click(int id) {
        a.findViewById(id).performClick();
        return next();
    }

    /**
     * Reads the dialog's popup through two private fields; getting the same view back twice shows
     * the dialog was not rebuilt.
     */
    private View exitView() throws Exception {
        return ((PopupWindow) field(field(a, "exitDialog"), "popupWindow")).getContentView();
    }

    @Test
    public void shareSendsStoreUrlWithReferrer() {
        launch(false);
        // The share click starts a chooser, and the text sits in its wrapped EXTRA_INTENT; in the
        // expected referrer "=" is encoded as %3D and "&" as %26.
        Intent send = click(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName() + "&referrer="
                + "utm_source%3Dlwp_magicbox_share%26utm_medium%3Dshare", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void categoriesPanelListsPicksAndCloses() {
        server();
        launch(false);
        ViewGroup list = a.findViewById(R.id.classify_recycle);
        View type = a.findViewById(R.id.type_image), bg = a.findViewById(R.id.bg_black_view);
        // The category button is expected to appear only after server data arrives, so the test
        // waits for it before clicking.
        waitFor(() -> type.getVisibility() == View.VISIBLE);
        type.performClick();
        assertTrue(a.moreOpen && bg.getVisibility() == View.VISIBLE);
        waitFor(() -> shownTexts(list).equals("Nature\nSpace\n"));
        // Two categories are expected; tapping the second one, at index 1, must open its market
        // page and close the panel.
        list.getChildAt(1).performClick();
        assertEquals(market + "com.bp.theme.space", next().getDataString());
        assertFalse(a.moreOpen);
        type.performClick();
        click(R.id.classify_back);
        assertFalse(a.moreOpen);
        type.performClick();
        // With the panel open, back only closes the panel and hides the dim background; it must
        // not finish the activity.
        a.onBackPressed();
        assertTrue(bg.getVisibility() == View.GONE && !a.isFinishing());
    }

    @Test
    public void moreAppsAndHelp() {
        launch(true);
        Intent more = click(R.id.getmore);
        assertTrue(more.getBooleanExtra("fromLauncher", false));
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), click(R.id.faq).getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogOnceWithItsChoices() throws Exception {
        server();
        launch(false);
        waitFor(this::recommLoaded);
        a.onBackPressed();
        View v = exitView();
        // A second back while the dialog shows must keep the same popup view and must not finish.
        a.onBackPressed();
        assertTrue(v == exitView() && !a.isFinishing() && shownTexts(v).contains("Neon City"));
        v.findViewById(R.id.btn_recom_go).performClick();
        assertEquals(market + "com.bp.theme.neon", next().getDataString());
        // After the recommendation is tapped the showing flag is cleared, so the next back shows
        // the dialog again.
        assertFalse((Boolean) field(a, "recommShowing"));
        a.onBackPressed();
        exitView().findViewById(R.id.btn_recom_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFinishesWithoutRecommendationsOrFromLauncher() {
        // With no recommendations loaded, back finishes at once; a launch from the launcher
        // finishes on back even when they are loaded.
        launch(false).onBackPressed();
        assertTrue(a.isFinishing());
        server();
        launch(true);
        waitFor(this::recommLoaded);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratingOnLaterLaunchAfterThreeSeconds() throws Exception {
        launch(false);
        // Four idle seconds on the first launch bring no rating popup. On the second launch the
        // popup is absent at 2.9 s and present at 3.1 s, which brackets a three-second delay.
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertFalse(a.popupShown);
        launch(false);
        ShadowLooper.idleMainLooper(2900, MILLISECONDS);
        assertFalse(a.popupShown);
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(a.popupShown);
        ((View) field(field(a, "popMark"), "btnSbumit")).performClick();
        assertEquals(market + app.getPackageName(), next().getDataString());
        assertFalse(a.popupShown);
    }

    @Test
    public void hiddenMoreButtonRemoteConfigAndFinishEvent() {
        // Both flags are set before launch. After launch the hide-more preference must read false
        // even with a default of true, so only a stored false passes. Unlock-all must be false
        // too, and a FinishEvent posted on the default bus must finish the activity.
        SpUtils.putBoolean(app, "sp_key_hide_more_button", true);
        UserConfigManager.getInstance().setUnlockAll(true);
        launch(false);
        assertEquals(View.GONE, a.findViewById(R.id.btn_more).getVisibility());
        assertNull(click(R.id.getmore));
        assertFalse(SpUtils.getBoolean(app, "sp_key_hide_more_button", true));
        assertFalse(UserConfigManager.getInstance().isUnlockAll());
        EventBus.getDefault().post(new FinishEvent());
        assertTrue(a.isFinishing());
    }
}
