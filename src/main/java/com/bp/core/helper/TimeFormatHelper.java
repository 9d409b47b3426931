/*
 * Formats a millisecond timestamp as 24-hour HH:mm in the device locale, inside the
 * launcher_updated_at string; 0 yields "".
 */
package com.bp.core.helper;

import android.content.Context;

import com.launcher.theme.t211807545.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatHelper {

    /** "Updated HH:mm", or "" when never updated. */
    public static String format(Context context, long time) {
        if (time == 0) {
            return "";
        }
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        return context.getString(R.string.launcher_updated_at,
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time)));
    }
}
