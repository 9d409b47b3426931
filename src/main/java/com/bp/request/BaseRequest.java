/*
 * Builds a GET URL from the server base URL string resource, the subclass path and the query
 * parameters, then fetches it on the shared thread pool. The body or the exception is handed back
 * to the callback on the main thread. Every request starts with the app's package name as its
 * pkgName parameter, and setParams can override it.
 */
package com.bp.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.data.remote.base.Callback;
import com.bp.data.remote.base.RequestHandle;
import com.bp.util.AppUtils;
import com.bp.util.LogUtils;
import com.bp.util.ThreadPoolUtils;
import com.launcher.theme.t211807545.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** GET request to the content server; the body comes back as a String on the main thread. */
public abstract class BaseRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();

    public BaseRequest() {
        params.put("pkgName", BpApplication.getAppContext().getPackageName());
    }

    protected abstract String getPath();

    public void setParams(HashMap<String, String> p) {
        // Merges into the existing parameters; a duplicate key replaces the earlier value.
        params.putAll(p);
    }

    public String getUrl() {
        // The base URL and path are joined as plain strings, so a base ending in "/" plus "home"
        // gives ".../home". Each parameter is then added as an encoded query pair.
        Uri.Builder builder = Uri.parse(BpApplication.getAppContext().getString(R.string.server_base_url)
                + getPath()).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public void request(Callback<String> cb) {
        execute(cb);
    }

    public RequestHandle execute(final Callback<String> cb) {
        // The URL is built on the calling thread, so setParams calls made after execute do not
        // affect this request.
        final String url = getUrl();
        LogUtils.debug("request " + url);
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Any status other than 200 becomes an IOException, so it reaches onFailure
                    // instead of being read as a body.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
                    }
                    body = AppUtils.readStream(conn.getInputStream());
                } catch (Exception e) {
                    error = e;
                }
                final String result = body;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            cb.onSuccess(result);
                        } else {
                            LogUtils.warn("request failed: " + failure);
                            cb.onFailure(failure);
                        }
                    }
                });
            }
        });
        return new RequestHandle();
    }
}
