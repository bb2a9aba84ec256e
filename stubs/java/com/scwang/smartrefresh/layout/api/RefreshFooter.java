// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): marks a footer View that
// SmartRefreshLayout shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
