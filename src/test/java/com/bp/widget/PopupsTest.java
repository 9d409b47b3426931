/*
 * Builds each popup on a Robolectric Activity and shows it over the activity's decor view. It then
 * clicks views inside the popup and checks the intents the activity started and the listener calls
 * collected in heard. The popups' fields contentView, popupWindow and path are read by name
 * through TestSupport.field, so renaming one fails these tests. Glide is torn down before each
 * test and the server is stopped after it, so neither carries into the next test.
 */
package com.bp.widget;

import static com.bp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.bp.listener.PopMarkListener;
import com.bp.model.EmojiType;
import com.bumptech.glide.Glide;
import com.launcher.theme.t211807545.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** The four popups, each shown in a plain activity and driven through its views and listener. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and its
     * own heard list.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final View parent = a.getWindow().getDecorView();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    @After
    public void stop() {
        stopServer();
    }

    private static Object get(Object pop, String name) {
        try {
            return field(pop, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Id 0 means the whole content view; any other id is looked up inside it.
     */
    private static View view(Object pop, int id) {
        View v = (View) get(pop, "contentView");
        return id == 0 ? v : v.findViewById(id);
    }

    private static boolean showing(Object pop) {
        return ((PopupWindow) get(pop, "popupWindow")).isShowing();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so repeated calls walk through the
     * intents in order and give null once none is left.
     */
    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void emojiShareSharesOnlyAfterFetch() {
        server();
        EmojiType emoji = new EmojiType();
        emoji.resourcePath = a.getString(R.string.server_base_url) + "img/smile.png";
        PopEmojiShare pop = new PopEmojiShare(a, emoji);
        pop.showPopWindow(parent);
        View v = view(pop, 0);
        v.measure(0, 0);
        v.layout(0, 0, 1080, 1920);
        ViewGroup row = v.findViewById(R.id.rv_share);
        // The labels come in order, each ending with a newline; More is child 2.
        assertEquals("com.whatsapp\ncom.facebook.katana\nMore\n", shownTexts(row));
        row.getChildAt(2).performClick();
        // Before the image is fetched, clicking More starts nothing.
        assertNull(next());
        ImageView iv = v.findViewById(R.id.iv_emoji);
        // 0xFF000000 | hash is an opaque pixel whose colour is the low 24 bits of
        // "smile".hashCode().
        waitFor(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1) == (0xFF000000 | "smile".hashCode()));
        // The popup's path field must also be set before More is clicked again.
        waitFor(() -> get(pop, "path") != null);
        row.getChildAt(2).performClick();
        // More opens a chooser, so the send intent and its stream URI are read from its
        // EXTRA_INTENT.
        Object uri = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getExtras().get(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().startsWith("content://com.launcher.theme.t211807545.fileprovider/cache/"));
        row.getChildAt(0).performClick();
        Intent send = next();
        // Child 0, com.whatsapp, must send the same URI straight to that package.
        assertEquals(uri, send.getExtras().get(Intent.EXTRA_STREAM));
        assertEquals("com.whatsapp", send.getPackage());
    }

    @Test
    public void markSubmitOpensMarket() {
        PopMark pop = new PopMark(a);
        pop.setListener(new PopMarkListener() {
            public void onPopShow() { heard.add("show"); }
            public void onPopDismiss() { heard.add("dismiss"); }
        });
        pop.showPopWindow(parent, "com.x");
        view(pop, R.id.tv_submit).performClick();
        assertEquals("market://details?id=com.x", next().getDataString());
        // Submit must both open the market page and dismiss the popup.
        assertEquals(List.of("show", "dismiss"), heard);
    }

    @Test
    public void launcherPromptReportsSetAndClose() {
        PopLauncher pop = new PopLauncher(a);
        pop.setPopListener(new PopLauncher.PopListener() {
            public void onPopShow() { heard.add("show"); }
            public void onPopDismiss() { heard.add("dismiss"); }
            public void onSetClick() { heard.add("set"); }
        });
        pop.showPopWindow(parent);
        assertEquals("Set Magic Wallpaper Theme as your wallpaper?\nSet\n", shownTexts(view(pop, 0)));
        view(pop, R.id.button_settting_layout).performClick();
        pop.showPopWindow(parent);
        view(pop, R.id.iv_close).performClick();
        // Set and close both dismiss the popup; for the first showing, dismiss is heard before
        // set.
        assertEquals(List.of("show", "dismiss", "set", "show", "dismiss"), heard);
    }

    @Test
    public void recommLauncherReportsGoAndCancel() {
        PopRecommLauncher pop = new PopRecommLauncher(a);
        pop.setListener(new PopRecommLauncher.LauncherRecommPopListener() {
            public void onGoLauncher() { heard.add("go"); }
            public void onDismiss() { heard.add("cancel"); }
        });
        pop.showPopWindow(parent, null);
        // A null package must leave the popup hidden.
        assertFalse(showing(pop));
        for (int id : new int[]{R.id.btn_go, R.id.btn_cancel}) {
            pop.showPopWindow(parent, "com.x");
            view(pop, id).performClick();
            assertFalse(showing(pop));
        }
        assertEquals(List.of("go", "cancel"), heard);
    }
}
