// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh v1, not served): a line of text
// that tells the pull/load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        onStateChanged(RefreshHeader.STATE_IDLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case RefreshHeader.STATE_RELEASE_TO_ACT:
                setText("Release to load more");
                break;
            case RefreshHeader.STATE_WORKING:
                setText("Loading...");
                break;
            case RefreshHeader.STATE_FINISHED:
                setText("Load finished");
                break;
            case RefreshHeader.STATE_NO_MORE_DATA:
                setText("No more data");
                break;
            default:
                setText("Pull up to load more");
                break;
        }
    }
}
