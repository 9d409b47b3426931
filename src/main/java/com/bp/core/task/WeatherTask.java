/*
 * Requests the weather endpoint with lat and lon taken from the location set beforehand, parses
 * the body with Gson into Weather and passes it on. On success it also records the current time as
 * the last weather update. Parse errors and request failures both reach the caller's onFailure.
 */
package com.bp.core.task;

import com.bp.core.helper.SettingsManager;
import com.bp.data.remote.base.Callback;
import com.bp.launcher.model.weather.LocationModel;
import com.bp.launcher.model.weather.Weather;
import com.bp.request.BaseRequest;
import com.google.gson.Gson;

import java.util.HashMap;

/** GET "weather?lat=&lon=" from the server, parsed to Weather; stores the update time. */
public class WeatherTask extends BaseRequest implements Callback<String> {

    private LocationModel location;
    private Callback<Weather> callback;

    @Override
    protected String getPath() {
        return "weather";
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    /**
     * setLocation must run first, since the parameters are read from it.
     */
    public void start(Callback<Weather> cb) {
        callback = cb;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lat", String.valueOf(location.lat));
        params.put("lon", String.valueOf(location.lon));
        setParams(params);
        // This object is its own string callback, so the raw body comes back to onSuccess below.
        execute(this);
    }

    @Override
    public void onSuccess(String body) {
        Weather weather;
        try {
            weather = new Gson().fromJson(body, Weather.class);
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        // Saved only after parsing succeeds.
        SettingsManager.getInstance().setWeatherUpdateTime(System.currentTimeMillis());
        callback.onSuccess(weather);
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
