// Stand-in for Firebase Remote Config: no server, the values are the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
        return new Task<>();
    }

    /** Completes at once; nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>();
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Only "true" and "1" read as true; Remote Config also accepts values such as "yes" and
        // "on".
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
