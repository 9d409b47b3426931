package com.bp.util.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bp.util.AppUtils;
import com.bp.util.LogUtils;

import org.json.JSONObject;

public class PushUtils {

    public static int getPushType(Intent intent) {
        return intent.getIntExtra("push_type", 0);
    }

    public static String getPushParams(Intent intent) {
        return intent.getStringExtra("push_params");
    }

    /** 101 opens the URL in params, 102 opens the market page of params' "pkgName". */
    public static void handlePush(Activity activity, Intent intent) {
        int type = getPushType(intent);
        String params = getPushParams(intent);
        try {
            if (type == 101) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params)));
            } else if (type == 102) {
                AppUtils.goToMarket(activity, new JSONObject(params).optString("pkgName"));
            } else {
                LogUtils.warn("unhandled push type " + type + " params " + params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
