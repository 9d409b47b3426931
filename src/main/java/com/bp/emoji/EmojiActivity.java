/*
 * Empty activity that adds nothing to the platform Activity.
 */
package com.bp.emoji;

import android.app.Activity;

public class EmojiActivity extends Activity {
}
