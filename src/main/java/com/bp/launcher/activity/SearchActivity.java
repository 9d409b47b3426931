package com.bp.launcher.activity;

import android.app.Activity;

public class SearchActivity extends Activity {
}
