package com.bp.launcher.activity;

import android.app.Activity;

public class ThemeListActivity extends Activity {
}
