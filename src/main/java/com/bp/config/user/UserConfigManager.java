/*
 * Reads and writes the "unlock_all" preference, which defaults to false. The application context
 * comes from BpApplication, so the application must have started.
 */
package com.bp.config.user;

import com.bp.BpApplication;
import com.bp.util.SpUtils;

public class UserConfigManager {

    private static final UserConfigManager INSTANCE = new UserConfigManager();

    public static UserConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isUnlockAll() {
        return SpUtils.getBoolean(BpApplication.getAppContext(), "unlock_all", false);
    }

    public void setUnlockAll(boolean unlockAll) {
        SpUtils.putBoolean(BpApplication.getAppContext(), "unlock_all", unlockAll);
    }
}
