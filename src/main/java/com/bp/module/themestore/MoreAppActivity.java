/*
 * Empty activity that adds nothing to the platform Activity.
 */
package com.bp.module.themestore;

import android.app.Activity;

public class MoreAppActivity extends Activity {
}
