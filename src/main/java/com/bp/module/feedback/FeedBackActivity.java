/*
 * Empty activity that adds nothing to the platform Activity.
 */
package com.bp.module.feedback;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
