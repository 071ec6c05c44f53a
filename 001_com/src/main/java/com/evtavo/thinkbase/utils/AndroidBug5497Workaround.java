/*
 * Keeps a view's height matched to the bottom of the window's visible display frame. A global
 * layout listener recomputes that bottom on every layout pass. When the value differs from the
 * last one applied, the listener writes it into the view's layout params height and requests
 * layout.
 */
package com.evtavo.thinkbase.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Resizes the given content view to the visible display frame whenever its layout changes.
 */
public class AndroidBug5497Workaround {

    // To use this class, invoke assistActivity() with the content view.

    public static void assistActivity(View content) {
        // The new instance is not stored anywhere; the layout listener registered in the
        // constructor holds the only reference to it.
        new AndroidBug5497Workaround(content);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a non-zero frame bottom always applies a resize.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        // With a null view, no listener is registered and nothing ever happens.
        if (content != null) {
            mChildOfContent = content;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            // The LayoutParams object is captured once here; if the view is later given a
            // different LayoutParams object, resizes are written to this old one.
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout triggers another global layout pass. On that pass the height is unchanged,
        // so this check stops it from requesting layout again and again.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        // 使用 Rect 计算可用高度（不包含底部虚拟键）
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the bottom edge of the visible frame in screen coordinates, used directly as the
        // height. For example, if the keyboard covers everything below y=1200, the view's height
        // becomes 1200 pixels.
        return r.bottom;
    }

}
