/*
 * Item decoration that gives each grid cell the same half-gap on every side, so two adjacent cells
 * add up to the full gap.
 */
package com.bp.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gaps (in dp) around the cells of a grid. */
public class NotifyGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int h;
    private final int v;

    public NotifyGridItemDecoration(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Each side gets half the gap. For example, 8dp at density 2 gives 8 px per side and 16 px
        // between neighbours.
        h = (int) (horizontalDp * density / 2);
        v = (int) (verticalDp * density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(h, v, h, v);
    }
}
