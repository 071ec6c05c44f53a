/*
 * Shows a table of diagnostic values under optional column titles with a bar of action buttons,
 * and sends row taps and button presses back to the diagnostic software as numbered events.
 * onActivityCreated reads the column count, titles, rows, buttons, mode and preselected row from
 * the arguments, and turns each title's scale into a column weight. initView then builds the
 * adapter, title row, click listener and button bar. The mode decides whether titles show and
 * whether a row tap is sent at once or selections wait for the next button press.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CustomFunctionAdapter;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

/**
 * 各定制数据流(指标恒定样式)
 */

public class CustomFunctionFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener {
    private LinearLayout mTitleLayout;
    private ListView mValueListView;
    private CustomFunctionAdapter valueAdapter;
    private ArrayList<BasicSpeciaFunctionBean> mTitleList;
    /**
     * Each inner list is one row; in multi-select modes the first cell's check flag marks the row
     * as selected.
     */
    private ArrayList<ArrayList<BasicSpeciaFunctionBean>> mValueList;
    private ArrayList<BasicButtonBean> buttonList;
    private DynamicButtonGroup dynamicButtonGroup;

    /**
     * One layout weight per column, shared by the adapter and the title row so that headers and
     * cells line up.
     */
    private int[] mScaleArray;


    /**
     * Replaced from the arguments when they exist, where a missing key gives 1, not 2.
     */
    private int colums = 2;
    /**
     * 当前选中的行
     */
    private int mcurrSelPos = -1;
    /**
     * 标识列表所属场景,0默认，1单选，2多选，3多选并显示标题
     */
    private int mMode = 0;
    /**
     * 为true时隐藏按钮区域
     */
    private boolean bShowMaxFixBtn = false;

    /**
     * When true, the back key reports event -1 to the diagnostic software and the first button is
     * left out of the bar.
     */
    private boolean bBackFunction = false;
    /**
     * Registered only on the new frame and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_custom_list_function, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bBackFunction = PathUtils.getBackFunctionBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH);
        bShowMaxFixBtn = BtnUtil.enableMatcoDatabaseInIMStream();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            colums = mBundle.getInt("Specia_colums", 1);
            mTitleList = (ArrayList<BasicSpeciaFunctionBean>) mBundle.getSerializable("SpeciaTitle");
            mValueList = (ArrayList<ArrayList<BasicSpeciaFunctionBean>>) mBundle.getSerializable("SpeciaValue");
            buttonList = (ArrayList<BasicButtonBean>) mBundle.getSerializable("SpeciaButton");
            // getInt gives 0 for a missing key, so absent arguments mean mode 0 and a preselected
            // row 0 rather than -1.
            mMode = mBundle.getInt("mode");
            mcurrSelPos = mBundle.getInt("selectId");
        }
        // Sized by column count but filled by title count, so there must be no more titles than
        // colums and each scale must parse as an integer; e.g. scales "3","1" give weights [3,1],
        // making the first column three quarters wide.
        mScaleArray = new int[colums];
        for (int i = 0; i < mTitleList.size(); i++) {
            mScaleArray[i] = Integer.parseInt(mTitleList.get(i).getScale());
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A screen that does not accept input lets the base class handle back as usual.
            if (!isOnClickable()) {
                return super.onKeyDown(keyCode, event);
            }
            // Without back support the key is consumed and only a toast is shown; with it, -1 is
            // sent with an empty payload and the key still reaches the base class.
            if (!bBackFunction) {
                NToast.longToast(mContext, R.string.dialog_exit_function, 17);
                return true;
            }
            getCallBack().SendEventData2DiagSoft(-1, new byte[0]);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // Must run before upDateButtonGridView, which uses dynamicButtonGroup without checking it
        // for null.
        invalidateButton();
        mTitleLayout = (LinearLayout) getActivity().findViewById(R.id.specia_title);
        mValueListView = (ListView) getActivity().findViewById(R.id.specia_value);

        valueAdapter = new CustomFunctionAdapter(mValueList, mContext, mScaleArray);
        if (mMode == 2 || mMode == 3) {
            valueAdapter.setMultiSelect(true);
        }

        mValueListView.setAdapter(valueAdapter);
        // A preselected row is highlighted only if it falls within the row count.
        if (mcurrSelPos != -1 && mcurrSelPos < mValueList.size()) {
            valueAdapter.setItemIsActive(mcurrSelPos);
        }
        refreshTitle();
        // Taps are reported only when the screen accepts input; otherwise rows cannot be selected.
        if (isOnClickable()) {
            mValueListView.setOnItemClickListener(this);
        }
        upDateButtonGridView(buttonList);
        updateLayoutForLeftView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the width limit for the new screen width, then lays the buttons out again.
        invalidateButton();
        upDateButtonGridView(buttonList);
    }

    private void refreshTitle() {
        LinearLayout.LayoutParams params;
        if (mTitleLayout != null) {
            // Modes 0 and 2 hide the title row; modes 1 and 3 rebuild it from scratch each time.
            if (mMode == 0 || mMode == 2) {
                mTitleLayout.setVisibility(View.GONE);
                return;
            } else {
                mTitleLayout.removeAllViews();
            }
            int margin = (int) mContext.getResources().getDimension(R.dimen.item_text_padding);
            int itemTextPadding = margin;
            TextView mStr;
            for (int i = 0; i < mTitleList.size(); i++) {
                mStr = new TextView(mContext);
                mStr.setText(mTitleList.get(i).getTitle());
                mStr.setTextAppearance(mContext, R.style.ListViewStyle_Title_TextView_speciafunction);
                // Zero width plus weight splits the row by scale, the same split the adapter uses
                // for cells.
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = mScaleArray[i];
                // Only mode 3 reaches the mode check here. With padding 8, mode 3 gives the first
                // title a left margin of 8*2+50 = 66. In mode 1 the padding becomes 16, and
                // because the variable keeps that value, every later title also gets 16.
                if (i == 0) {
                    if (mMode == 3 || mMode == 2) {
                        params.leftMargin = itemTextPadding * 2 + 50;
                    } else {
                        itemTextPadding *= 2;
                    }
                }
                mStr.setPadding(itemTextPadding, margin, margin, margin);
                mStr.setLayoutParams(params);
                mStr.setGravity(Gravity.CENTER_VERTICAL);
                mTitleLayout.addView(mStr);
            }
        }
    }

    private void onItemClickByPos(int position) {

        // The adapter highlights the tapped row in every mode. Modes 2 and 3 send nothing here and
        // report their checked rows on the next button press.
        mcurrSelPos = position;
        valueAdapter.setItemIsActive(position);
        if (mMode == 1 || mMode == 0) {
            byte[] data = new byte[2];
            // Row index as two big-endian bytes; e.g. row 300 becomes 0x01, 0x2C.
            data[0] = (byte) ((position >> 8) & 0xFF);
            data[1] = (byte) ((position) & 0xFF);
            getCallBack().SendEventData2DiagSoft(49664, data);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickByPos(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        resetButton();
    }

    @Override
    public boolean hasPrintInfo() {
        return false;
    }

    @Override
    public String getPrintData() {
        if (mValueList != null && mValueList.size() != 0) {
            return PrintDataUtils.getSFPrintData(getActivity(), mValueList);
        }
        return super.getPrintData();
    }

    /**
     * 刷新Button区域
     */
    private void upDateButtonGridView(ArrayList<BasicButtonBean> buttonList) {
        // A null list counts as empty.
        int btnSize = buttonList == null ? 0 : buttonList.size();
        if (btnSize == 0 || bShowMaxFixBtn) {
            // no any btn， hide btn
            dynamicButtonGroup.setVisibility(View.GONE);
            return;
        }
        dynamicButtonGroup.setVisibility(View.VISIBLE);
        // A remote session that does not accept input hides the bar but still sets up its buttons
        // below.
        if ((MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) && !isOnClickable()) {
            dynamicButtonGroup.setVisibility(View.GONE);
        }

        int startPos = 0;
        // With back support the first button is skipped; if it is the only one, the bar stays
        // hidden.
        if (bBackFunction) {
            // back stream function :ignore first button.
            if (btnSize == 1) {
                dynamicButtonGroup.setVisibility(View.GONE);
                return;
            } else {
                startPos = 1;
            }
        }
        if (dynamicButtonGroup != null) {
            dynamicButtonGroup.initButtons(startPos, buttonList);
        }

    }

    private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {
        @Override
        public void onButtonClick(int buttonId) {
            // Presses are ignored while the diagnose status is 0.
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                return;
            }
            byte[] params = new byte[0];
            // Single-select event id is the base plus the button id; e.g. button 2 gives 49154.
            int command = 49152 + buttonId;
            // 多选时，需要回传Value
            if (mMode == 3 || mMode == 2) {
                // In multi-select modes the button id is not sent; one fixed event carries the
                // checked row indices instead.
                command = 49408;
                ArrayList<Integer> selectIds = new ArrayList<>();
                for (int i = 0; i < mValueList.size(); i++) {
                    ArrayList<BasicSpeciaFunctionBean> item = mValueList.get(i);
                    if (item.get(0).isCheck()) {
                        selectIds.add(i);
                    }
                }
                params = new byte[selectIds.size() * 2];
                int current = 0;
                for (int i = 0; i < selectIds.size(); i++) {
                    int selectId = selectIds.get(i);
                    // Each index takes two big-endian bytes; e.g. rows 1 and 5 give [0,1,0,5], and
                    // no checked rows give an empty payload.
                    params[current++] = (byte) ((selectId >> 8) & 0xFF);
                    params[current++] = (byte) (selectId & 0xFF);
                }
            }
            getCallBack().SendEventData2DiagSoft(command, params);
        }
    };

    private void invalidateButton() {
        int paddingLeftRight = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
        int indexLeft = paddingLeftRight * 2;

        // Buttons may use the screen width minus the left and right padding; e.g. width 1280 and
        // padding 20 leave 1240.
        int maxWidth = getResources().getDisplayMetrics().widthPixels - indexLeft;
        // The group is built only once; later calls just close its popup and update the width
        // limit.
        if (dynamicButtonGroup == null) {
            // Hides the activity's own at_btn view and places the group right-aligned in
            // bottom_right_layout instead.
            getActivity().findViewById(R.id.at_btn).setVisibility(View.GONE);
            dynamicButtonGroup = new DynamicButtonGroup(mContext);
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_right_layout);
            linearLayout.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
            params1.gravity = Gravity.RIGHT;
            params1.rightMargin = (int) getResources().getDimension(R.dimen.dp_5);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params);
            linearLayout.addView(dynamicButtonGroup, params1);
            // Only an input-accepting screen gets the click listener; the group then starts hidden
            // until upDateButtonGridView shows it.
            if (isOnClickable()) {
                dynamicButtonGroup.setOnItemClickListener(onItemClickListener);
                dynamicButtonGroup.setVisibility(View.GONE);
            }
        }
        dynamicButtonGroup.hidePopupWindow();
        dynamicButtonGroup.setWidthLimit(maxWidth);
    }

    private void resetButton() {
        if (dynamicButtonGroup != null) {
            // Clearing the field makes the next invalidateButton build a new group.
            dynamicButtonGroup.reset();
            dynamicButtonGroup = null;
        }
    }

    /**
     * 动态调整按钮布局
     */
    private void updateLayoutForLeftView() {
        // Only the new frame listens for the left-view broadcast; older frames keep the initial
        // layout.
        if (!getCallBack().isNewFrame()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("left_system_status_view_visible");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (dynamicButtonGroup != null) {
                    // Lays the buttons out again for the width that remains beside the left view.
                    dynamicButtonGroup.reInitButtonLayout(getCallBack().getWidthExcludeLeftViewFragment());
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }
}
