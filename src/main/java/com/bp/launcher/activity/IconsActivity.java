package com.bp.launcher.activity;

import android.app.Activity;

public class IconsActivity extends Activity {
}
