// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh v1, not served): the view shown
// above the content while it is pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** States a header or footer is told of. */
    int STATE_IDLE = 0, STATE_PULLING = 1, STATE_RELEASE_TO_ACT = 2, STATE_WORKING = 3, STATE_FINISHED = 4,
            STATE_NO_MORE_DATA = 5;

    View getView();

    void onStateChanged(int state);
}
