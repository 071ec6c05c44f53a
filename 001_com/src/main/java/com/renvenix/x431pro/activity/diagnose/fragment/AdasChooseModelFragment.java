package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDialogScanBarcodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * ADAS功能选择
 */
public class AdasChooseModelFragment extends BaseDiagnoseFragment {


    /**
     * Set in onAttach. The hosting activity must implement IFragmentCallback, or attaching throws
     * a ClassCastException with a clearer message.
     */
    private IFragmentCallback mCallback;


    private List<BasicBean> basicBeanList;
    private LinearLayout layoutAdasPro;
    private LinearLayout layoutAdasMobile;
    private LinearLayout layoutGroup;

    private TextView tvContent;

    public AdasChooseModelFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        AppMethodBeat.i(66129);
        super.onAttach(activity);
        try {
            mCallback = (IFragmentCallback) activity;
        } catch (ClassCastException e) {
            ClassCastException exception = new ClassCastException(activity.toString()
                    + " must implement FragmentCallback.OnMenuOnClickListener");
            AppMethodBeat.o(66129);
            throw exception;
        }
        AppMethodBeat.o(66129);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(66130);
        View view = inflater.inflate(R.layout.fragment_adas_choolse_model,container,false);
        AppMethodBeat.o(66130);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(66131);
        super.onActivityCreated(savedInstanceState);
        // Registered here and cleared in onDestroy, so the activity stops forwarding events once
        // this fragment is gone.
        mCallback.setOnAcitivityCallback(this);
        resetRightEnable(PRINT_BUTTON,false);
        Bundle arguments = getArguments();
        // Must run before the arguments are read, because tvContent is looked up here.
        initView();

        // "listData" must hold at least one element and the first must be a
        // BasicDialogScanBarcodeBean, or get(0) or the cast throws.
        if (arguments!=null&&arguments.containsKey("listData")){
            basicBeanList = (List<BasicBean>) arguments.getSerializable("listData");
            BasicDialogScanBarcodeBean basicBean = (BasicDialogScanBarcodeBean) basicBeanList.get(0);
            setTitle(basicBean.getTitle());
            tvContent.setText(basicBean.getContext());
        }
        AppMethodBeat.o(66131);
    }




    private void initView() {

        AppMethodBeat.i(66132);
        layoutGroup = (LinearLayout) mContentView.findViewById(R.id.layout_group);

        // Needs layoutGroup, which is found just above. It is rerun on every configuration change.
        changeOrientation();
        layoutAdasPro = (LinearLayout) mContentView.findViewById(R.id.layout_adas_pro);
        layoutAdasPro.setOnClickListener(this);

        layoutAdasMobile = (LinearLayout) mContentView.findViewById(R.id.layout_adas_mobile);
        layoutAdasMobile.setOnClickListener(this);
        tvContent = (TextView) mContentView.findViewById(R.id.tv_content);
        AppMethodBeat.o(66132);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(66133);
        super.onConfigurationChanged(newConfig);
        changeOrientation();
        AppMethodBeat.o(66133);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(66134);
        super.onDestroy();
        mCallback.setOnAcitivityCallback(null);
        AppMethodBeat.o(66134);
    }

    /**
     * 切换屏幕
     */

    private void changeOrientation(){
        AppMethodBeat.i(66135);
        if (MyTools.isLandSpace(mContext)){
            layoutGroup.setOrientation(LinearLayout.HORIZONTAL);
        }else {
            layoutGroup.setOrientation(LinearLayout.VERTICAL);
        }
        AppMethodBeat.o(66135);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(66136);
        super.onClick(v);
        int id = v.getId();
        // Both choices send the same "82" message with only the last byte changed: 0x01 here, 0x02
        // for mobile.
        if (id == R.id.layout_adas_pro) {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00,(byte) 0x00,0x01,0x01});
        } else if (id == R.id.layout_adas_mobile) {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00,(byte) 0x00,0x01,0x02});
        }
        AppMethodBeat.o(66136);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(66137);
        // Back is consumed here and reported with last byte 0x00, so the default back handling
        // never runs.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00,(byte) 0x00,0x01,(byte) 0x00});
            AppMethodBeat.o(66137);
            return true;
        }
        boolean b = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(66137);
        return b;
    }
}
