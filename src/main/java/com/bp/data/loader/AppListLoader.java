/*
 * Parses a JSON array into App objects and never returns null.
 */
package com.bp.data.loader;

import com.bp.launcher.model.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppListLoader {

    public static List<App> parseApps(String json) {
        try {
            List<App> apps = new Gson().fromJson(json, new TypeToken<List<App>>() {
            }.getType());
            if (apps != null) {
                return apps;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for empty input and throws on malformed JSON; both cases end here with
        // an empty list.
        return new ArrayList<>();
    }
}
