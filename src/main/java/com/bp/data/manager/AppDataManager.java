/*
 * Gives shared access to the app context, the premium state and the bundled share_apps.json text.
 * Each call reads through other classes, and this class keeps no state of its own.
 */
package com.bp.data.manager;

import android.content.Context;

import com.bp.BpApplication;
import com.bp.util.AppUtils;
import com.bp.util.billing.PremiumUtils;

public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return BpApplication.getAppContext();
    }

    public boolean isVip() {
        return PremiumUtils.isPremium();
    }

    public String getShareAppsData() {
        return AppUtils.readAsset(getContext(), "share_apps.json");
    }
}
