/*
 * Singleton that sends a request for a package to the "report" path and passes the response or
 * error to the callback.
 */
package com.bp.module.themestore.report;

import com.bp.data.remote.base.Callback;
import com.bp.request.BaseRequest;

import java.util.HashMap;

public class ThemeReporter {

    private static final ThemeReporter INSTANCE = new ThemeReporter();

    public static ThemeReporter getInstance() {
        return INSTANCE;
    }

    public void report(String pkgName, Callback<String> callback) {
        BaseRequest request = new BaseRequest() {
            @Override
            protected String getPath() {
                return "report";
            }
        };
        HashMap<String, String> params = new HashMap<>();
        // Replaces the app's own package name, which the BaseRequest constructor put under the
        // same key.
        params.put("pkgName", pkgName);
        request.setParams(params);
        request.execute(callback);
    }
}
