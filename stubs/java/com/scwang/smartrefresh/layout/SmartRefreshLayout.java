// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): a layout around one content
// view. A pull down at the top of the content or autoRefresh() shows a spinner and calls
// onRefresh; a pull up at the end or the content scrolling to its end shows the
// footer and calls onLoadMore (not while noMoreData is set); finishRefresh/finishLoadMore stop them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * A FrameLayout that treats its first child other than the spinner and footer as the content. It
 * moves that content by translationY while it is dragged, refreshing or loading, and it watches
 * the content's scrolling to start a load-more when the end is reached. Refresh and load-more
 * reach their listeners through a task posted to the main thread. Unlike the library, nothing here
 * animates: each state switch and offset change happens at once.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final float HEADER_HEIGHT_DP = 60f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float density;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View footer;
    private ProgressBar headerSpinner;
    private int state = STATE_IDLE;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    private boolean footerTranslationContent = true;
    private float footerHeightDp = 60f;

    private float downY;
    private int dragDirection;
    private float dragOffset;

    private RecyclerView watchedRecycler;
    private boolean treeWatched;
    private boolean targetWasAtEnd;

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                contentReachedEnd();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = scrollTarget();
            if (target == null) {
                return;
            }
            boolean atEnd = target.canScrollVertically(-1) && !target.canScrollVertically(1);
            if (atEnd && !targetWasAtEnd) {
                contentReachedEnd();
            }
            targetWasAtEnd = atEnd;
        }
    };

    /**
     * Only this inflation constructor exists here, while the library also has constructors that
     * take just a Context, or a Context, attributes and a style attribute.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    // ---- listeners and settings ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = (View) newFooter;
        addFooterView();
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Footer height in dp. */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeightDp = heightDp;
        if (footer != null) {
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            if (lp != null) {
                lp.height = dp(footerHeightDp);
                footer.setLayoutParams(lp);
            }
        }
        return this;
    }

    /** Whether the content moves up to make room for the footer while loading. */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        footerTranslationContent = enabled;
        return this;
    }

    /** Whether reaching the end of the content starts a load-more by itself. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // this stand-in has no bounce to turn off
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        // this stand-in does not scroll the content after a load
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        return this;
    }

    // ---- refresh / load more ----

    /** Shows the refresh spinner and calls onRefresh; false when refresh is off or busy. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != STATE_IDLE) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * The success flag is ignored and the spinner hides at once, while the library passes success
     * to its header, which can show a success or failure state before it closes.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            applyState();
        }
        return this;
    }

    /**
     * Here too the success flag is ignored, and the footer hides at once with no closing
     * animation.
     */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            applyState();
        }
        return this;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && state == STATE_IDLE && loadMoreListener != null;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        applyState();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_REFRESHING) {
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh(false);
                }
            }
        });
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        applyState();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_LOADING) {
                    return;
                }
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else {
                    finishLoadMore(false);
                }
            }
        });
    }

    private void contentReachedEnd() {
        if (enableAutoLoadMore && canLoadMore()) {
            startLoadMore();
        }
    }

    /** Shows the spinner of the current state and puts the content at its resting offset. */
    private void applyState() {
        ensureDecor();
        headerSpinner.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        footer.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        View content = findContent();
        if (content != null) {
            float offset = 0;
            if (state == STATE_REFRESHING) {
                offset = dp(HEADER_HEIGHT_DP);
            } else if (state == STATE_LOADING && footerTranslationContent) {
                offset = -dp(footerHeightDp);
            }
            content.setTranslationY(offset);
        }
    }

    // ---- children ----

    private void ensureDecor() {
        if (headerSpinner == null) {
            headerSpinner = new ProgressBar(getContext());
            headerSpinner.setIndeterminate(true);
            int size = dp(32);
            LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = (dp(HEADER_HEIGHT_DP) - size) / 2;
            headerSpinner.setVisibility(GONE);
            addView(headerSpinner, lp);
        }
        if (footer == null) {
            footer = new BallPulseFooter(getContext());
            addFooterView();
        }
    }

    private void addFooterView() {
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        footer.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(footerHeightDp), Gravity.BOTTOM));
    }

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerSpinner && (footer == null || child != footer)) {
                return child;
            }
        }
        return null;
    }

    /** The scrolling view inside the content (the content itself when none is found). */
    private View scrollTarget() {
        View content = findContent();
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof NestedScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureDecor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureDecor();
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            watchedRecycler = (RecyclerView) target;
            watchedRecycler.addOnScrollListener(recyclerScrollListener);
        } else if (target != null) {
            getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
            treeWatched = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedRecycler != null) {
            watchedRecycler.removeOnScrollListener(recyclerScrollListener);
            watchedRecycler = null;
        }
        if (treeWatched) {
            getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
            treeWatched = false;
        }
        super.onDetachedFromWindow();
    }

    // ---- pull gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = pullDirection(ev.getY() - downY);
                }
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    dragDirection = pullDirection(dy);
                }
                if (dragDirection != 0) {
                    float max = dp(150);
                    dragOffset = Math.max(-max, Math.min(max, dy / 2f));
                    if (dragDirection > 0) {
                        dragOffset = Math.max(0, dragOffset);
                    } else {
                        dragOffset = Math.min(0, dragOffset);
                    }
                    View content = findContent();
                    if (content != null) {
                        content.setTranslationY(dragOffset);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && dragDirection > 0 && dragOffset >= dp(HEADER_HEIGHT_DP) && enableRefresh
                        && state == STATE_IDLE) {
                    startRefresh();
                } else if (up && dragDirection < 0 && -dragOffset >= dp(footerHeightDp) && canLoadMore()) {
                    startLoadMore();
                } else {
                    applyState();
                }
                dragDirection = 0;
                dragOffset = 0;
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** 1 for a pull down that may refresh, -1 for a pull up that may load more, else 0. */
    private int pullDirection(float dy) {
        if (state != STATE_IDLE) {
            return 0;
        }
        View target = scrollTarget();
        if (dy > touchSlop && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private int dp(float value) {
        return Math.round(value * density);
    }
}
