package com.bp.util;

import android.widget.Toast;

import com.bp.BpApplication;

public class ToastUtils {

    public static void showLong(int resId) {
        Toast.makeText(BpApplication.getAppContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(BpApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
