package com.renvenix.x431pro.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A view that can be pulled past its start (down) or end (up) to ask for a refresh. The content view
 * (getRefreshableView()) fills it; a progress indicator shows at the pulled edge while refreshing, until
 * onRefreshComplete(). Which edges respond is the Mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        /** The mode of an attribute value; an unknown value is PULL_FROM_START. */
        public static Mode mapIntToValue(int value) {
            for (Mode m : values()) if (m.value == value) return m;
            return PULL_FROM_START;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final ProgressBar startIndicator;
    private final ProgressBar endIndicator;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private Mode pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startIndicator = indicator(context);
        endIndicator = indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(startIndicator);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endIndicator);
    }

    private static ProgressBar indicator(Context context) {
        ProgressBar p = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        p.setLayoutParams(lp);
        p.setVisibility(GONE);
        return p;
    }

    /** The colour of the pull indicators shown above and below the content. */
    public void setHeadViewTextColor(int color) {
        startIndicator.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(color));
        endIndicator.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(color));
    }

    /** Builds the content view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refresh at the start edge and asks the listener, as a pull down would. */
    public final void setRefreshing() {
        startRefresh(Mode.PULL_FROM_START);
    }

    /** Ends the refresh: the indicators go away. */
    public final void onRefreshComplete() {
        refreshing = false;
        startIndicator.setVisibility(GONE);
        endIndicator.setVisibility(GONE);
    }

    private void startRefresh(Mode from) {
        if (refreshing) return;
        refreshing = true;
        (from == Mode.PULL_FROM_END ? endIndicator : startIndicator).setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_END) onRefreshListener2.onPullUpToRefresh(this);
            else onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || refreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        pulling = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        pulling = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                }
                lastY = event.getY();
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                float pulled = Math.abs(lastY - initialY) / FRICTION;
                if (pulled >= startIndicator.getResources().getDisplayMetrics().density * 48) startRefresh(pulling);
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                return true;
            default:
                return true;
        }
    }
}
