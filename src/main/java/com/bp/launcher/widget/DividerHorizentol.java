package com.bp.launcher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DensityUtils;

/** Gap of the given dp above every item but the first of a vertical list. */
public class DividerHorizentol extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerHorizentol(int spaceDp) {
        space = DensityUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
