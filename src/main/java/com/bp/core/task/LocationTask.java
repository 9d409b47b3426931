/*
 * On the shared pool, finds the most recent cached fix among the enabled providers without
 * requesting a new one. The callback then gets a LocationModel on the main thread, or onFailure
 * when no provider has a fix. start stores the callback, so one task should serve one request at a
 * time.
 */
package com.bp.core.task;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.data.remote.base.Callback;
import com.bp.launcher.model.weather.LocationModel;
import com.bp.util.ThreadPoolUtils;

/** The newest last known location over the enabled providers. */
public class LocationTask implements Runnable {

    private Callback<LocationModel> callback;

    public void start(Callback<LocationModel> cb) {
        callback = cb;
        ThreadPoolUtils.getExecutor().execute(this);
    }

    @Override
    public void run() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) BpApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // The newest fix time wins. For example, a network fix at 10:00 and a GPS fix at
                // 09:55 yield the network fix.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Location found = best;
        // Posted to the main looper so the callback can touch the UI.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found == null) {
                    callback.onFailure(new Exception("no location"));
                    return;
                }
                LocationModel model = new LocationModel();
                model.lat = found.getLatitude();
                model.lon = found.getLongitude();
                callback.onSuccess(model);
            }
        });
    }
}
