// Stand-in for GravitySnapHelper 1.x (not served by Maven Central): the part shared by
// GravitySnapHelper and GravityPagerSnapHelper: which view to snap (the first or the last visible
// item, by gravity), how far to move it, and the onSnap report once a snap scroll has settled.
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

class GravityDelegate {

    private final int gravity;
    private final boolean snapLastItem;
    private final GravitySnapHelper.SnapListener listener;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    private boolean settling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                settling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && settling
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // (A snap scroll started by another listener during this IDLE report leaves the
                // state SETTLING; the report then waits for the IDLE that ends it.)
                settling = false;
                int position = snappedPosition(recyclerView);
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSnap(position);
                }
            }
        }
    };

    GravityDelegate(int gravity, boolean enableSnapLastItem, @Nullable GravitySnapHelper.SnapListener listener) {
        if (gravity != Gravity.START && gravity != Gravity.END
                && gravity != Gravity.BOTTOM && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
        this.gravity = gravity;
        this.snapLastItem = enableSnapLastItem;
        this.listener = listener;
    }

    /** Called before the snap helper attaches: lets several helpers share one RecyclerView. */
    void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(null);
            if (listener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = horizontalHelper(layoutManager);
            out[0] = gravity == Gravity.END ? distanceToEnd(targetView, helper) : distanceToStart(targetView, helper);
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = verticalHelper(layoutManager);
            out[1] = gravity == Gravity.BOTTOM ? distanceToEnd(targetView, helper) : distanceToStart(targetView, helper);
        }
        return out;
    }

    @Nullable
    View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = linear.canScrollHorizontally()
                ? horizontalHelper(linear) : verticalHelper(linear);
        if (gravity == Gravity.START || gravity == Gravity.TOP) {
            return findStartView(linear, helper);
        }
        return findEndView(linear, helper);
    }

    private View findStartView(LinearLayoutManager lm, OrientationHelper helper) {
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = lm.findViewByPosition(first);
        if (child == null) {
            return null;
        }
        boolean atListEnd = lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1;
        if (atListEnd) {
            // At the end the first item may stay partly hidden; it snaps only when asked to.
            return snapLastItem ? child : null;
        }
        float visible = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
        return visible > 0.5f ? child : lm.findViewByPosition(first + 1);
    }

    private View findEndView(LinearLayoutManager lm, OrientationHelper helper) {
        int last = lm.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = lm.findViewByPosition(last);
        if (child == null) {
            return null;
        }
        boolean atListStart = lm.findFirstCompletelyVisibleItemPosition() == 0;
        if (atListStart) {
            return snapLastItem ? child : null;
        }
        float visible = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child))
                / helper.getDecoratedMeasurement(child);
        return visible > 0.5f ? child : lm.findViewByPosition(last - 1);
    }

    private int snappedPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        View child = findSnapView(layoutManager);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    private static int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private static int distanceToEnd(View targetView, OrientationHelper helper) {
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private OrientationHelper verticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper horizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
