/*
 * Ignition-status confirmation step of the health check, shown as a single-page ViewPager whose
 * confirm button replaces this fragment with HealthVehicleInfoCheckFragment. onActivityCreated
 * registers the fragment as the host's key-down listener and builds the page, and onDestroyView
 * clears that registration. Pressing back shows an exit prompt; choosing Yes finishes the activity
 * and reports a failed vehicle check through the health utility's callback.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * 健康诊断车辆检查 车辆点火确认界面
 */
public class HealthVehicleStatusCheckFragment extends BaseFragment implements View.OnClickListener, FragmentKeyDownListener.OnFragmentKeyDownListener {
    private ViewPager viewPager = null;
    private View mainView;

    private Button btn_status_confirm;

    private MessageDialog mNoticeDialog;
    private ViewPagerAdapter viewPagerAdapter;
    protected FragmentKeyDownListener mCallback = null;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The drawer is set up with false while attaching, before the view exists.
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = root.findViewById(R.id.pager);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If the host does not implement FragmentKeyDownListener, the cast throws, the error
            // is logged and mCallback stays null, so back presses never reach onKeyDown.
            mCallback = (FragmentKeyDownListener) getActivity();
            if (mCallback != null) {
                mCallback.setOnFragmentKeyDownListener(this);
            }
        } catch (Exception e) {
            NLog.e("XEE", "infaceFragmentParent Error:" + e.toString());
        }
        setTitle(R.string.health_diagnose_status_title);
        setBottomMenuVisibility(false);
        // The page is built here and on configuration changes, but not on resume.
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // A new page and adapter are created on each call, replacing the previous button and its
        // listener.
        mainView = inflater.inflate(R.layout.fragment_health_vehicle_status_check, null);
        btn_status_confirm = (Button) mainView.findViewById(R.id.btn_status_confirm);
        btn_status_confirm.setOnClickListener(this);
        ArrayList<View> views = new ArrayList<>();
        views.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_status_confirm:
                // Moves to the next step by fragment class name.
                replaceFragment(HealthVehicleInfoCheckFragment.class.getName());
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCallback != null) {
            mCallback.setOnFragmentKeyDownListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Every back press opens the prompt; unlike the info page, there is no fast-click
            // filter on the key itself.
            showNoticeDialog(R.string.health_diagnose_exit_tip);
            return true;
        }
        return false;
    }

    /**
     * 显示通知框
     *
     * @param messageID 消息ID
     */
    private void showNoticeDialog(int messageID) {
        // Any open prompt is dismissed first, so only one exists at a time.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default), mContext.getString(messageID), true);
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps on Yes are dropped by isFastClick, so the finish and failure
                // report are not sent twice.
                if (MyTools.isFastClick(2000, 4726)) {
                    return;
                }
                mNoticeDialog.dismiss();
                // If the fragment is already detached, nothing is finished and no failure is
                // reported.
                if (getActivity() != null) {
                    getActivity().finish();
                    // The failure is reported after finish is called, through the callback held by
                    // the health utility singleton.
                    HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkVehiclesFailed();
                }
            }
        });
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
            }
        });
        mNoticeDialog.show();
    }
}
