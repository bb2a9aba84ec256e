// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): a footer view that
// SmartRefreshLayout shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshFooter {

    @NonNull
    View getView();
}
