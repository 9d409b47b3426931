/*
 * Gives static access to the application context held by BpApplication.
 */
package com.bp.data.remote.base;

import android.content.Context;

import com.bp.BpApplication;

public class AppContextProvider {
    public static Context get() {
        return BpApplication.getAppContext();
    }
}
