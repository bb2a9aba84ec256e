// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the interface the refresh and
// load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Marks that every page is loaded: no load-more is started while it is true. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
