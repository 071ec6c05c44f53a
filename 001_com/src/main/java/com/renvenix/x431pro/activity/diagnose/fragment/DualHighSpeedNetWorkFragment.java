/*
 * Shows a two-line ECU network topology built from the BasicDualHighSpeedLayoutBean passed as
 * "dual_data", with a row of action buttons in the activity's bottom-right bar. User input goes
 * back through the callback as byte feedback tagged "93". Tapping an ECU sends 0xFE followed by
 * its line and position, a button click sends its item id, and the back key sends 0xFF instead of
 * leaving. invalidateButton must run before upDateButtonGridView, because it creates the
 * DynamicButtonGroup that the update dereferences. onDestroyView resets and drops that group, so
 * the next view creation builds a fresh one.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDualHighSpeedLayoutBean;
import com.renvenix.diagnosemodule.bean.BasicEcuNetWorkLayoutBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.view.DualTopoView;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

public class DualHighSpeedNetWorkFragment extends BaseDiagnoseFragment{
    private DynamicButtonGroup dynamicButtonGroup;
    private FrameLayout fl_menu_topo;
    private String title;
    private String help;
    private ArrayList<String> arLayoutLineTitle;
    private ArrayList<Integer> arLayoutLineColor;
    /**
     * Passed unchanged to DualTopoView together with the line titles, line colors and
     * arPublicECUs.
     */
    private ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arLayoutLineECUs;
    private ArrayList<BasicEcuNetWorkLayoutBean> arPublicECUs;
    private ArrayList<BasicButtonBean> arBtn;
    private boolean bUserChoiceDiagButton = false;//用户是否选择了诊断按钮（如果下发，则为true）
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_centralgatewaynetwork, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments every field stays null, so the subtitle is set to null and the view is
        // built from null lists.
        Bundle data = getArguments();
        if (data != null) {
            BasicDualHighSpeedLayoutBean basicCenterGateWayLayoutBean = (BasicDualHighSpeedLayoutBean) data.getSerializable("dual_data");
            title = basicCenterGateWayLayoutBean.getTitle();
            help = basicCenterGateWayLayoutBean.getHelp();
            arLayoutLineTitle = basicCenterGateWayLayoutBean.getArLayoutLineTitle();
            arLayoutLineColor = basicCenterGateWayLayoutBean.getArLayoutLineColor();
            arLayoutLineECUs = basicCenterGateWayLayoutBean.getArLayoutLineECUs();
            arPublicECUs = basicCenterGateWayLayoutBean.getArPublicECUs();
            arBtn = basicCenterGateWayLayoutBean.getArBtn();
        }

        // The subtitle is written to the shared running info before the views are built.
        getCallBack().getDiagnoseRunningInfo().setSubTitle(title);
        initViews();
    }

    private void initViews() {
        // Order matters: invalidateButton creates the button group, and upDateButtonGridView then
        // uses it.
        invalidateButton();
        upDateButtonGridView(arBtn);
        fl_menu_topo = (FrameLayout) mContentView.findViewById(R.id.fl_menu_topo);
        DualTopoView topoView = new DualTopoView(mContext, title,help,
                arLayoutLineTitle, arLayoutLineColor, arLayoutLineECUs, arPublicECUs);
        // On a touch the view reports the ECU it selected; touches that hit no ECU return null and
        // send nothing.
        topoView.setonDownActionListener(new DualTopoView.onDownActionListener() {
            @Override
            public void onDown(float x, float y) {
                BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean = topoView.getSelectedBean();
                if(basicEcuNetWorkLayoutBean != null){
                    NLog.i("DualHighSpeedNetWork", "DualTopoView   onDown  第" + basicEcuNetWorkLayoutBean.getRetOpType() +
                            "线，第" + basicEcuNetWorkLayoutBean.getPos() + "位置");
                    //                    0xFE,线, 位置
                    byte[] data = new byte[3];
                    data[0] = (byte) 0xFE;
                    // Only the low 8 bits survive the cast, so a line or position above 255 wraps
                    // around; for example, 258 is sent as 0x02.
                    data[1] = (byte) (basicEcuNetWorkLayoutBean.getRetOpType() & 0xFF);
                    data[2] = (byte) (basicEcuNetWorkLayoutBean.getPos() & 0xFF);
                    getCallBack().SendByteDataFeedbackMessage("93", data);
                }
            }
        });
        fl_menu_topo.addView(topoView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a single 0xFF feedback byte; the fragment does not pop
        // itself here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            byte[] data = new byte[1];
            data[0] = (byte) 0xFF;
            getCallBack().SendByteDataFeedbackMessage("93", data);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width changes with orientation, so the width limit and the buttons are
        // rebuilt.
        invalidateButton();
        upDateButtonGridView(arBtn);
    }

    @Override
    public void onDestroyView() {
        // Clears and drops the button group so that a recreated view gets a new one from
        // invalidateButton.
        resetButton();
        super.onDestroyView();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_launcher);
        final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_central_gate_way, null);
        builder.setView(v);
        builder.show();
    }
    private void invalidateButton() {
        // Available width is the screen width minus the side padding on both sides; for example,
        // 1920 - 2 * 20 = 1880 pixels.
        final int width = getResources().getDisplayMetrics().widthPixels
                - getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2;
        // The group is built and inserted into the bottom-right bar only once per view, and at_btn
        // is hidden in its place.
        if (dynamicButtonGroup == null) {
            getActivity().findViewById(R.id.at_btn).setVisibility(View.GONE);
            dynamicButtonGroup = new DynamicButtonGroup(mContext);
            RelativeLayout.LayoutParams rlp=null;
            LinearLayout llLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_right_layout);
            llLayout.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
            lllp.gravity = Gravity.RIGHT;
            lllp.rightMargin = (int) getResources().getDimension(R.dimen.dp_5);
            llLayout.setVisibility(View.VISIBLE);
            rlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height));
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            llLayout.setLayoutParams(rlp);
            llLayout.addView(dynamicButtonGroup, lllp);
            // The group gets a click listener only when isOnClickable is true; it starts hidden
            // here, and upDateButtonGridView shows it when buttons exist.
            if(isOnClickable()){
                dynamicButtonGroup.setOnItemClickListener(onItemClickListener);
                dynamicButtonGroup.setVisibility(View.GONE);
            }
        }
        // Runs on every call, including after rotation: it closes any open popup and applies the
        // current width.
        dynamicButtonGroup.hidePopupWindow();
        dynamicButtonGroup.setWidthLimit(width);
    }


    private void resetButton() {
        if (dynamicButtonGroup != null) {
            dynamicButtonGroup.reset();
            dynamicButtonGroup = null;
        }
    }
    private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {

        @Override
        public void onButtonClick(int itemId) {
            // Clicks are ignored while the diagnose status is 0.
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                return;
            }
            // Only the first accepted click is sent, because the flag is set right after sending
            // and nothing in this class clears it.
            if(bUserChoiceDiagButton){
                return;
            }
            getCallBack().showRemoteDialog(1);
            // The item id is cut to one byte before sending, after the remote dialog is requested.
            getCallBack().SendByteDataFeedbackMessage("93", new byte[]{(byte)(itemId & 0xff)});
            bUserChoiceDiagButton = true;
        }
    };

    private void upDateButtonGridView(ArrayList<BasicButtonBean> arBtn) {
        // A null list and an empty list both hide the group and skip filling it.
        final int buttonSize = (arBtn == null) ? 0 : arBtn.size();
        if (buttonSize == 0) {
            dynamicButtonGroup.setVisibility(View.GONE);
            return ;
        } else {
            dynamicButtonGroup.setVisibility(View.VISIBLE);
        }

        // In remote mode a fragment that is not clickable hides the buttons, though they are still
        // filled below.
        if ((MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) && !isOnClickable()) {
            dynamicButtonGroup.setVisibility(View.GONE);
        }
        if (dynamicButtonGroup != null) {
            dynamicButtonGroup.initButtons(0, arBtn);
        }
    }
}
