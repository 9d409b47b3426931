package com.bp.util;

public class StatUtils {

    public static void onEvent(String category, String action, String label, long value) {
        LogUtils.info("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public static void sendEvent(String category, String action, String label, int value) {
        onEvent(category, action, label, value);
    }

    public static void logEvent(String category, String action, String label, int value) {
        onEvent(category, action, label, value);
    }
}
