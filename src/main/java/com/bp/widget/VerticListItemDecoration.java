package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DensityUtils;

/** Gap below each item of a vertical list. */
public class VerticListItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticListItemDecoration(Context context, int dp) {
        space = DensityUtils.dp2px(dp);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
