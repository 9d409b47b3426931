/*
 * Checks NotifyFragmentNew inside the Launcher: sections built from the server response, hiding of
 * empty sections, the refresh throttle, the offline error, taps that open screens, and
 * pickRandomItems. page grants coarse location, builds the Launcher and returns the fragment
 * hosted in fl_notify. tap resets ClickUtils.lastClick so the tap is not dropped as too quick,
 * then describes the started intent.
 */
package com.bp.launcher.fragment;

import static com.bp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.launcher.Launcher;
import com.bp.model.WallpaperModel;
import com.bp.util.ClickUtils;
import com.launcher.theme.t211807545.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Launcher page: sections from the server, search, more buttons and item taps. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPageTest {
    private Launcher launcher;
    private ActivityController<Launcher> controller;

    @After
    public void tearDown() {
        stopServer();
    }

    private NotifyFragmentNew page() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        launcher = (controller = Robolectric.buildActivity(Launcher.class).setup()).get();
        return (NotifyFragmentNew) launcher.getSupportFragmentManager().findFragmentById(R.id.fl_notify);
    }

    private String tap(View v) throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.set(null, 0L);
        v.performClick();
        Intent i = shadowOf(launcher).getNextStartedActivity();
        // A component is shown as its class name without the seven characters "com.bp." plus its
        // extras, so a search tap yields "launcher.activity.SearchActivitynull"; an intent with no
        // component yields its data string.
        return i.getComponent() == null ? i.getDataString() : i.getComponent().getClassName().substring(7) + i.getExtras();
    }

    private String tapFirst(RecyclerView rv) throws Exception {
        return tap(rv.findViewHolderForAdapterPosition(0).itemView);
    }

    private static List<WallpaperModel> wallpapers(int... types) {
        List<WallpaperModel> list = new ArrayList<>();
        for (int t : types) {
            list.add(new WallpaperModel());
            // Only wallpaperType is set; 0 and 1 are the two values the rules are tested with.
            list.get(list.size() - 1).wallpaperType = (byte) t;
        }
        return list;
    }

    @Test
    public void sectionsBindHideWhenEmptyAndRequestIsThrottled() {
        server();
        NotifyFragmentNew f = page();
        // The expected order is search, live wallpapers, icon packs and their two entries,
        // stickers and their two, then apps.
        waitFor(() -> shownTexts(f.getView()).matches("(?s)Search\n.*Live wallpapers ›\nIcon packs ›\nRound Icons\nFlat Icons\nStickers ›\nSmiles\nCats\nApps\n"));
        NotifyFragmentNew.NotifyRequestCallback cb = new NotifyFragmentNew.NotifyRequestCallback(f);
        // Responses are fed straight to the callback: empty arrays hide their sections, a single
        // emoji entry keeps only stickers, and an empty string hides stickers as well.
        cb.onSuccess("{\"wallpaper\":[],\"emoji\":[{}],\"app\":[]}");
        assertEquals(1, f.emojiAdapter.getDataSize());
        String shown = shownTexts(f.getView());
        assertTrue(shown, shown.contains("Stickers") && !shown.matches("(?s).*(wallpapers|Icon packs|Apps).*"));
        cb.onSuccess("");
        assertFalse(shownTexts(f.getView()).contains("Stickers"));
        // Moving lastRefreshTime back 3,500,000 ms brings no new request; moving it back a further
        // 100,000, to 3,600,000 in all, does, and updates the time.
        long t = f.lastRefreshTime -= 3500000;
        f.loadNotifyData();
        assertEquals(t, f.lastRefreshTime);
        t = f.lastRefreshTime -= 100000;
        f.loadNotifyData();
        assertNotEquals(t, f.lastRefreshTime);
    }

    @Test
    public void noNetworkShowsErrorWithoutRequestAndSectionsComeOnNextShow() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Offline, the error text appears above Search and no request is made, so lastRefreshTime
        // stays 0; with the network back, a full pause-to-resume cycle loads the sections.
        shadowOf(cm).setActiveNetworkInfo(null);
        NotifyFragmentNew f = page();
        assertTrue(shownTexts(f.getView()).startsWith("No network connection\nSearch"));
        assertEquals(0, f.lastRefreshTime);
        server();
        shadowOf(cm).setActiveNetworkInfo(net);
        controller.pause().stop().restart().start().resume().postResume();
        waitFor(() -> shownTexts(f.getView()).matches("(?s)Search\n.*Live wallpapers ›.*Stickers ›.*Apps\n"));
    }

    @Test
    public void searchAndMoreButtonsOpenTheirScreens() throws Exception {
        View v = page().getView();
        assertEquals("launcher.activity.SearchActivitynull", tap(v.findViewById(R.id.rl_search)));
        // The wallpaper more button passes fromLauncher=true.
        assertEquals("activity.ActMainActivityBundle[{fromLauncher=true}]", tap(v.findViewById(R.id.iv_wallpaper_more)));
        assertEquals("emoji.EmojiActivitynull", tap(v.findViewById(R.id.iv_emoji_more)));
        assertEquals("launcher.activity.ThemeListActivitynull", tap(v.findViewById(R.id.iv_icon_more)));
    }

    @Test
    public void itemTapsOpenTheirScreensAndFastSecondTapIsDropped() throws Exception {
        server();
        NotifyFragmentNew f = page();
        waitFor(() -> shownTexts(f.getView()).endsWith("Cats\nApps\n"));
        String sticker = tapFirst(f.emojiRecycler);
        assertTrue(sticker, sticker.matches("emoji.EmojiDetailActivity.*from_notify=true, param_name=com.bp.model.EmojiType.*"));
        // This tap follows the previous one without a lastClick reset, so it is dropped and no
        // activity starts.
        f.emojiRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(tapFirst(f.iconRecycler).matches("launcher.activity.IconsActivity.*iconModel=com.bp.model.IconModel.*"));
        // A wallpaper tap passes its package and fromLauncher; an app tap opens a market link.
        assertEquals("activity.ActMainActivityBundle[{param_name=com.bp.wp.dunes, fromLauncher=true}]", tapFirst(f.wallpaperRecycler));
        assertEquals("market://details?id=com.bp.app.weather", tapFirst(f.appRecycler));
    }

    @Test
    public void pickRandomItemsRules() throws Exception {
        NotifyFragmentNew f = new NotifyFragmentNew();
        List<WallpaperModel> few = wallpapers(0, 0, 0), mixed = wallpapers(0, 1, 0, 1, 1, 1), out = new ArrayList<>();
        // Three items all come back unchanged. From mixed, all four type-1 items (indices 1, 3, 4
        // and 5) are chosen; five type-0 items give the first four.
        call(f, "pickRandomItems", few, out);
        assertEquals(few, out);
        call(f, "pickRandomItems", mixed, out = new ArrayList<>());
        assertTrue(out.containsAll(mixed.subList(3, 6)) && out.contains(mixed.get(1)) && out.size() == 4);
        List<WallpaperModel> statics = wallpapers(0, 0, 0, 0, 0);
        call(f, "pickRandomItems", statics, out = new ArrayList<>());
        assertEquals(statics.subList(0, 4), out);
        // Called with mixed again, into the list already filled above, the expected result is the
        // first four of mixed in order.
        call(f, "pickRandomItems", mixed, out);
        assertEquals(mixed.subList(0, 4), out);
    }
}
