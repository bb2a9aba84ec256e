// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the interface the refresh and
// load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Marks that every page is loaded: no load-more is started while it is true. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Stops the refresh spinner. */
    RefreshLayout finishRefresh(boolean success);

    /** Stops the load-more spinner. */
    RefreshLayout finishLoadMore(boolean success);

    /** Shows the refresh spinner and calls onRefresh; false when refresh is off or busy. */
    boolean autoRefresh();

    /** Shows the load-more spinner and calls onLoadMore; false when load-more is off, busy or done. */
    boolean autoLoadMore();
}
