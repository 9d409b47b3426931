package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the engine's surface over the centred banner item. */
public class SufaceContainer extends FrameLayout {

    public SufaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
