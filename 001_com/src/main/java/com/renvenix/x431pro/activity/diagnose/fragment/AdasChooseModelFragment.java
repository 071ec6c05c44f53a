/*
 * Shows a two-choice screen whose title and body text come from the first bean in the "listData"
 * argument, and answers through the callback with a four-byte feedback message under "82". The two
 * clickable layouts and the back key each send the same message, differing only in the last byte
 * (0x01, 0x02 or 0x00). The host activity must implement IFragmentCallback. The fragment registers
 * itself with it once its activity is created and unregisters in onDestroy. The two options sit
 * side by side in landscape and stacked in portrait, and this is re-applied on each configuration
 * change.
 */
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

import java.util.List;

/**
 * ADAS功能选择
 */
public class AdasChooseModelFragment extends BaseDiagnoseFragment {


    /**
     * Set from the host activity in onAttach, used to register this fragment for activity
     * callbacks, and cleared again in onDestroy.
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
        super.onAttach(activity);
        // A host that does not implement the interface fails here with a ClassCastException naming
        // the activity, rather than at the first use of the callback.
        try {
            mCallback = (IFragmentCallback) activity;
        } catch (ClassCastException e) {
            ClassCastException exception = new ClassCastException(activity.toString()
                    + " must implement FragmentCallback.OnMenuOnClickListener");
            throw exception;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_choolse_model,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCallback.setOnAcitivityCallback(this);
        resetRightEnable(PRINT_BUTTON,false);
        Bundle arguments = getArguments();
        // Views are looked up before the arguments are read, because tvContent must exist before
        // its text is set below.
        initView();

        // Without "listData" the title and content stay as the layout defines them. The list must
        // be non-empty and its first element must be a BasicDialogScanBarcodeBean, otherwise the
        // get or the cast throws.
        if (arguments!=null&&arguments.containsKey("listData")){
            basicBeanList = (List<BasicBean>) arguments.getSerializable("listData");
            BasicDialogScanBarcodeBean basicBean = (BasicDialogScanBarcodeBean) basicBeanList.get(0);
            setTitle(basicBean.getTitle());
            tvContent.setText(basicBean.getContext());
        }
    }




    private void initView() {

        layoutGroup = (LinearLayout) mContentView.findViewById(R.id.layout_group);

        // Orientation is applied as soon as layoutGroup is found, so the first layout already
        // matches the current screen.
        changeOrientation();
        layoutAdasPro = (LinearLayout) mContentView.findViewById(R.id.layout_adas_pro);
        layoutAdasPro.setOnClickListener(this);

        layoutAdasMobile = (LinearLayout) mContentView.findViewById(R.id.layout_adas_mobile);
        layoutAdasMobile.setOnClickListener(this);
        tvContent = (TextView) mContentView.findViewById(R.id.tv_content);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeOrientation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback.setOnAcitivityCallback(null);
    }

    /**
     * 切换屏幕
     */

    private void changeOrientation(){
        if (MyTools.isLandSpace(mContext)){
            layoutGroup.setOrientation(LinearLayout.HORIZONTAL);
        }else {
            layoutGroup.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_adas_pro) {
            // Both options send the same "82" payload; only the last byte differs, 0x01 here and
            // 0x02 below.
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00,(byte) 0x00,0x01,0x01});
        } else if (id == R.id.layout_adas_mobile) {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00,(byte) 0x00,0x01,0x02});
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // Back sends the same payload with a last byte of 0x00 and returns true, so the key is
            // consumed and the default back handling never runs.
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00,(byte) 0x00,0x01,(byte) 0x00});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
