/*
 * Runs the app's request classes and WeatherTask under Robolectric against the server that
 * TestSupport.server() starts. Each call gets a one-slot array and a Callback from into(), which
 * stores either the result or the exception in that slot. await() then polls through
 * TestSupport.waitFor until the slot fills, so a failure arrives as an Exception object rather
 * than being thrown. The @After method stops the server after every test.
 */
package com.bp.request;

import static org.junit.Assert.*;

import com.bp.TestSupport;
import com.bp.core.task.WeatherTask;
import com.bp.data.remote.base.Callback;
import com.bp.launcher.model.weather.LocationModel;
import com.bp.launcher.model.weather.Weather;
import com.bp.model.NotifyModel;
import com.bp.module.themestore.report.ThemeReporter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The app's request classes against the stand-in server: each answer follows the request's parameters. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private static final String PKG = "com.launcher.theme.t211807545";

    @After
    public void stopServer() {
        TestSupport.stopServer();
    }

    private static <T> T await(Object[] box) {
        TestSupport.waitFor(() -> box[0] != null);
        // Unchecked cast: the type is only checked where the caller uses the value, so a stored
        // Exception passes through here.
        return (T) box[0];
    }

    private static <T> Callback<T> into(Object[] box) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                box[0] = result;
            }

            @Override
            public void onFailure(Exception e) {
                box[0] = e;
            }
        };
    }

    /**
     * Key and value arguments must come in pairs. For example, get(req, "type", "10007") sets
     * {type=10007}, and no arguments give an empty map.
     */
    private static String get(BaseRequest request, String... keyValues) {
        TestSupport.server();
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        request.setParams(params);
        Object[] box = new Object[1];
        request.execute(into(box));
        return await(box);
    }

    @Test
    public void listsFollowPackageAndType() {
        assertTrue(get(new WallpaperRequest()).contains("\"wallpaperType\":2"));
        // An unknown package or type gives an empty result, not a failure.
        assertEquals("[]", get(new WallpaperRequest(), "pkgName", "com.unknown"));
        assertTrue(get(new ClassifyRequest(), "type", "10007").contains("Nature"));
        assertEquals("[]", get(new ClassifyRequest(), "type", "1"));
        assertTrue(get(new HomeDataRequest(), "type", "10007").contains("\"preview2\":\"http://127.0.0.1:"));
        assertEquals("{\"recommend\":[]}", get(new HomeDataRequest(), "type", "1"));
        NotifyModel model = new Gson().fromJson(get(new NotifyRequest()), NotifyModel.class);
        assertFalse(model.wallpaper.isEmpty() || model.icon.isEmpty() || model.emoji.isEmpty() || model.app.isEmpty());
        model = new Gson().fromJson(get(new NotifyRequest(), "pkgName", "com.unknown"), NotifyModel.class);
        assertTrue(model.wallpaper.isEmpty() && model.emoji.isEmpty());
    }

    @Test
    public void weatherIsThatOfTheNearestPlace() {
        TestSupport.server();
        LocationModel location = new LocationModel();
        // The point -33, 150 lies near Sydney, which the answer must name as its city.
        location.lat = -33.0;
        location.lon = 150.0;
        WeatherTask task = new WeatherTask();
        task.setLocation(location);
        Object[] box = new Object[1];
        task.start(into(box));
        Weather weather = await(box);
        assertEquals("Sydney", weather.location.city);
        assertTrue(weather.forecasts.size() > 4);
    }

    @Test
    public void applyReportIsRecordedAndAFailureIsReported() {
        TestSupport.server();
        Object[] box = new Object[1];
        ThemeReporter.getInstance().report(PKG, into(box));
        assertTrue(RequestsTest.<String>await(box).contains("\"code\":0"));
        // This holds only if server() returns the server that is already running, whose reports()
        // lists the report just sent.
        assertEquals(PKG, TestSupport.server().reports().get(0));
        TestSupport.stopServer();
        // Cleared so that await waits for the new answer instead of returning the report's answer.
        box[0] = null;
        // Run directly rather than through get(), which would start the server again before the
        // request.
        new WallpaperRequest().execute(into(box));
        assertTrue(await(box) instanceof Exception);
    }
}
