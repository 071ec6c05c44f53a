// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh v1, not served): a line of text
// that tells the pull/refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        onStateChanged(STATE_IDLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE_TO_ACT:
                setText("Release to refresh");
                break;
            case STATE_WORKING:
                setText("Refreshing...");
                break;
            case STATE_FINISHED:
                setText("Refresh finished");
                break;
            default:
                setText("Pull down to refresh");
                break;
        }
    }
}
