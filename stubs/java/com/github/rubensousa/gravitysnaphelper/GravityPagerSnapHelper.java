// Stand-in for GravitySnapHelper 1.x (not served by Maven Central): a recyclerview-v7
// PagerSnapHelper (one page per fling) that reports the snapped position to its SnapListener once
// a snap scroll has settled. The gravity and last-item flag are accepted; each page snaps as
// PagerSnapHelper snaps it. Attaching to a list that has a fling listener throws, as
// PagerSnapHelper does.
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GravityPagerSnapHelper extends PagerSnapHelper {

    private final GravitySnapHelper.SnapListener listener;
    private boolean settling;

    private final RecyclerView.OnScrollListener reporter = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                settling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && settling
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // (a snap scroll started by another listener during this report keeps it SETTLING)
                settling = false;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View snapped = layoutManager == null ? null : findSnapView(layoutManager);
                int position = snapped == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(snapped);
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSnap(position);
                }
            }
        }
    };

    public GravityPagerSnapHelper(int gravity, boolean enableSnapLastItem,
                                  @Nullable GravitySnapHelper.SnapListener snapListener) {
        listener = snapListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(reporter);
        }
    }
}
