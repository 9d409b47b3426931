/*
 * Stores the time of the last weather update and the weather city under fixed preference keys,
 * using the application context.
 */
package com.bp.core.helper;

import com.bp.BpApplication;
import com.bp.util.SpUtils;

/** Launcher settings kept in prefs. */
public class SettingsManager {

    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public long getWeatherUpdateTime() {
        // 0 means never updated, and TimeFormatHelper shows an empty string for it.
        return SpUtils.getLong(BpApplication.getAppContext(), "weather_update_time", 0);
    }

    public void setWeatherUpdateTime(long time) {
        SpUtils.putLong(BpApplication.getAppContext(), "weather_update_time", time);
    }

    public void setCity(String city) {
        SpUtils.putString(BpApplication.getAppContext(), "weather_city", city);
    }
}
