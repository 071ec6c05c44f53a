// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh v1, not served): the view shown
// below the content while it is pulled up or loading more (states as RefreshHeader's).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void onStateChanged(int state);
}
