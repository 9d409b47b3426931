package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Floating button that slides out of sight to the right on hide(); visibility is left to the caller. */
public class YFloatingButton extends ImageView {

    public YFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        animate().translationX(0);
    }

    public void hide() {
        animate().translationX(2 * getWidth());
    }
}
