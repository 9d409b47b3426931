package com.bp.launcher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gap of the given px left of every item but the first of a horizontal list. */
public class DividerVerticalLeft extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerVerticalLeft(float spacePx) {
        space = (int) spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
