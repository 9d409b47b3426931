package com.bp.widget;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Pager snapping that reports where the list came to rest. */
public abstract class SnapHelper extends PagerSnapHelper {

    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSnapped(int position);

        void onIdle();
    }
}
