/*
 * A popup that shows a time string next to the right edge of an anchor view, shifted left by the
 * width of the anchor's right compound drawable plus a settable offset. One PopupWindow is created
 * in the constructor and reused. Its dismiss event is forwarded to a caller-supplied listener.
 * dismissPopupWindow notifies that listener even when the popup is not showing. The item click
 * listener is only stored and returned here.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class UpdateTimePopupWindow {

    private PopupWindow popupWindow;
    private Context mContext;
    private TextView tvTime;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private PopupWindow.OnDismissListener mOnDismissListener = null;
    private int xOffset = 0;
    private int yOffset = 0;

    public UpdateTimePopupWindow(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater
                .from(context);
        View view = inflater.inflate(R.layout.popup_update_time, null);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Unlike the title popup, this one takes focus, so it receives key events while it is
        // shown.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable with no bitmap is set so that outside touches can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context
                .getResources(), (Bitmap) null));

        // The field is read at dismiss time, so setOnDismissListener can be called before or after
        // construction and the latest listener wins.
        popupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    /**
     * Explicitly set the elevation for the popup window.
     */
    public void setElevation(float elevation) {
        popupWindow.setElevation(elevation);
    }

    /**
     * The offsets are stored and used only by the next showAsDrawableRight call; they default to
     * 0, 0.
     */
    public void setShowOffset(int x, int y) {
        xOffset = x;
        yOffset = y;
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Dismissing a showing popup reaches the caller's listener through the wrapper
            // installed in the constructor.
            popupWindow.dismiss();
        } else if(mOnDismissListener != null){
            // When the popup was not showing, the dismiss listener runs here directly.
            mOnDismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        boolean isShow = false;
        if(popupWindow != null && popupWindow.isShowing()){
            isShow = true;
        }
        return isShow;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * A null anchor does nothing. For a non-TextView anchor, the drawable width stays 0 and the
     * popup starts at the anchor's right edge.
     */
    public void showAsDrawableRight(View anchor, String time) {
        if (anchor != null) {
            tvTime.setText(time);
            int rightDrawableWidth = 0;
            if (anchor instanceof TextView) {
                Drawable[] drawables = ((TextView) anchor)
                        .getCompoundDrawables();
                // Index 2 of getCompoundDrawables is the right drawable, in left, top, right,
                // bottom order.
                Drawable drawableRight = drawables[2];
                if (drawableRight != null) {
                    rightDrawableWidth = drawableRight.getIntrinsicWidth();
                }
            }
            // Example: an anchor 300 px wide with a 40 px right drawable and xOffset 10 gives x =
            // 300 - 40 + 10 = 270 px from the anchor's left, placed yOffset px below it.
            popupWindow.showAsDropDown(anchor, anchor.getWidth()
                    - rightDrawableWidth + xOffset, yOffset);
        }
    }
}
