package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.x431.diag.R;

/**
 * Drop-down under a connector row of the VCI list: its activation date, hardware serial, software
 * versions and serial state. Each call adds its lines and shows the popup under the anchor.
 */
public class ConnectorInfoPopupWindow extends PopupWindow {
    private final Context mContext;
    private final LinearLayout content;

    public ConnectorInfoPopupWindow(Context context) {
        super(context);
        mContext = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(content::removeAllViews);
    }

    private void addLine(int label, String value) {
        TextView line = new TextView(mContext);
        line.setTextColor(Color.BLACK);
        line.setText(mContext.getString(label) + (value == null ? "" : value));
        content.addView(line);
    }

    private void show(View anchor) {
        if (anchor != null && !isShowing()) showAsDropDown(anchor, 0, 0);
    }

    /** The activation date (empty: not known yet). */
    public void showAsDropDown(View anchor, String activateTime) {
        addLine(R.string.connector_activate_time, activateTime);
        show(anchor);
    }

    public void showAsDropDown(View anchor, DPUHardwareInfo info) {
        addLine(R.string.connector_serial_no, info.getSerialNo());
        show(anchor);
    }

    public void showAsDropDown(View anchor, DPUSoftInfo info) {
        addLine(R.string.connector_download_version, info.getDownloadSersion());
        addLine(R.string.connector_boot_version, info.getBootVersion());
        show(anchor);
    }

    public void showAsDropDownForDownloadVersion(View anchor, String version) {
        addLine(R.string.connector_download_version, version);
        show(anchor);
    }

    /** The serial number's state as stored with it (nothing when none is stored). */
    public void showSerialState(View anchor, String state, String serialNo) {
        if (!TextUtils.isEmpty(state)) addLine(R.string.connector_serial_state, state);
        show(anchor);
    }
}
