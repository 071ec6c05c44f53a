/*
 * Enlarges or removes a view's touch area by setting a TouchDelegate on its parent. Both methods
 * post to the parent, so the work runs on a later pass, when the hit rect holds laid-out bounds.
 */
package com.evtavo.thinkbase.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class MoreTouchUtil {

    /**
     * Margins are pixels added outward on each side; the view must already have a parent, and the
     * parent holds one delegate, so a later call replaces an earlier one.
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                // The hit rect is in the parent's coordinates, which the delegate on the parent
                // expects.
                view.getHitRect(bounds);

                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
    /**
     * Clears whatever delegate the parent holds, even one installed for a sibling.
     */
    public static void cancelViewTOuchDelegate(final View view){
        ((View)view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                if (View.class.isInstance(view.getParent())) {
                    ((View)view.getParent()).setTouchDelegate(null);
                }
            }
        });
    }
}
