/*
 * TextView badge with white 10sp text, the badge background and 4dp side padding, and it starts
 * gone. setTargetView moves it out of any previous parent and into the target's parent, anchored
 * at the top-end corner. Callers make it visible once they set its text, as
 * Launcher.applyBoostLevel does.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bp.util.DensityUtils;
import com.launcher.theme.t211807545.R;

/** Small label shown over the top-right corner of a target's parent; hidden until it has text. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setBackgroundResource(R.drawable.launcher_badge);
        int pad = DensityUtils.dp2px(4);
        setPadding(pad, 0, pad, 0);
        setVisibility(GONE);
    }

    public void setTargetView(View target) {
        // The badge is detached first because a view cannot be added while it still has a parent.
        // The target's parent must be a ViewGroup.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) target.getParent()).addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
