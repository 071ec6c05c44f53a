/*
 * A popup shown below an anchor view that lists a binding time, an expiry state and a language,
 * each after a label string. The constructor inflates the layout, makes a focusable popup that
 * responds to outside touches, and gives it an empty bitmap background. showAsDropDown fills in
 * the three lines, sets the popup width to the anchor's width and shows the popup.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class AitSNInfoPopupWindow {

    private PopupWindow popupWindow;
    private View popview;
    private TextView tv_ait_binding_time, tv_ait_binding_state, tv_ait_binding_language;
    private Context mContext;

    public AitSNInfoPopupWindow(Context context) {
        mContext = context;
        popview = LayoutInflater.from(context).inflate(R.layout.mine_ait_sn_info_pop, null);
        popupWindow = new PopupWindow(popview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        tv_ait_binding_time = (TextView) popview.findViewById(R.id.tv_ait_binding_time);
        tv_ait_binding_state = (TextView) popview.findViewById(R.id.tv_ait_binding_state);
        tv_ait_binding_language = (TextView) popview.findViewById(R.id.tv_ait_binding_language);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup gets a non-null but empty background, which PopupWindow uses to handle outside
        // touches and dismiss itself.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    /**
     * A null anchor does nothing. The expire_status value is turned into text by getExpireStatus.
     */
    public void showAsDropDown(View anchor, String binging_time, int expire_status, String language) {
        if (anchor != null) {
            // The content is measured before sizing, and the width is then forced to the anchor
            // width.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.setWidth(anchor.getWidth());
            tv_ait_binding_time.setText(mContext.getResources()
                    .getString(R.string.ait_binding_time) + binging_time);
            tv_ait_binding_state.setText(mContext.getResources()
                    .getString(R.string.ait_binding_state) + getExpireStatus(expire_status));
            tv_ait_binding_language.setText(mContext.getResources()
                    .getString(R.string.ait_binding_language) + language);
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Maps 0 to expired, 1 to expiring soon and 2 to normal. Only these three values map to a
     * string resource; any other leaves statusId at 0.
     */
    private String getExpireStatus(int expire_status) {
        int statusId = 0;
        switch (expire_status) {
            case 0:
                statusId = R.string.ait_expired_status;
                break;
            case 1:
                statusId = R.string.ait_expired_soon_status;
                break;
            case 2:
                statusId = R.string.state_normal;
                break;
        }
        return mContext.getString(statusId);
    }

    public void setWidth(int width) {
        popupWindow.setWidth(width);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. It
     * returns the display height in pixels.
     */
    public int getScreenHeigh(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 取得屏幕的分辨率宽度
        int screenHeigh = dm.heightPixels; // 取得屏幕的分辨率高度
        return screenHeigh;
    }
}
