package com.bp.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports onSnapped once per settled scroll, when an item rests centred (or as near as the list's
 * ends allow); an idle state with the snap still to come reports onIdle.
 */
public class PageSnapHelper extends SnapHelper {

    @Override public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                View view = findSnapView(lm);
                int[] distance = view == null ? null : calculateDistanceToFinalSnap(lm, view);
                if (distance != null && (distance[0] == 0 || !rv.canScrollHorizontally(distance[0]))
                        && (distance[1] == 0 || !rv.canScrollVertically(distance[1]))) {
                    listener.onSnapped(lm.getPosition(view));
                } else {
                    listener.onIdle();
                }
            }
        });
    }
}
