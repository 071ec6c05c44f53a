package com.renvenix.x431pro.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count or mark drawn over a corner of another view (the target): the target is put in a frame
 * in its place, and the badge sits in the frame's corner (setBadgePosition). Hidden until show().
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
            parent.addView(frame, index, lp);
        }
    }

    private int gravity() {
        switch (badgePosition) {
            case POSITION_TOP_LEFT: return Gravity.TOP | Gravity.START;
            case POSITION_BOTTOM_LEFT: return Gravity.BOTTOM | Gravity.START;
            case POSITION_BOTTOM_RIGHT: return Gravity.BOTTOM | Gravity.END;
            case POSITION_CENTER: return Gravity.CENTER;
            default: return Gravity.TOP | Gravity.END;
        }
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity();
            requestLayout();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
