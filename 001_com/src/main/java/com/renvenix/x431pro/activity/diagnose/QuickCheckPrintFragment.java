/*
 * Shows the progress of a full system scan, using the scan list and current-system bean held by
 * the DiagnoseUtils singleton. When the list has entries, it turns the bean's counters into a
 * percentage for the progress bar and text, speaks a voice prompt for the current system, and
 * shows the list through QuickCheckPrintAdapter scrolled to the last row. When the list is empty,
 * it plays a frame loading animation and speaks a start prompt instead. A diagnose timer starts
 * once the views are set up, and the back key broadcasts an exit request.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.diagnose.adapter.QuickCheckPrintAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.evnodex.utils.FullSystemScanHelpUtils;
import com.evnodex.widget.TCarProgressBar;
import com.evnodex.widget.TimeCountUtils;

import java.util.ArrayList;

public class QuickCheckPrintFragment extends BaseDiagnoseFragment {

    private TCarProgressBar system_Progressbar;
    private TextView        tvProgressData;
    private ImageView       img_system_load;

    private Button btn_systemscan_stop;
    private ListView         system_value;
    private ArrayList<BasicSystemStatusBean> mSystemScanList;
    private QuickCheckPrintAdapter                    adapter;
    private AnimationDrawable                mAnimationDrawable;
    private BasicSystemStatusBean                           systemBean;

    private RelativeLayout mTvTimeLayout;
    private TextView mTvTime;

    /**
     * Filled in initView with the three scan status texts, so these messages can be told apart
     * from real system names before they are spoken.
     */
    String name1 = "";
    String name2 = "";
    String name3 = "";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_check_print, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // This must come after initView, because mTvTime is only assigned there; it is assigned
        // before any early return in initView, so it is never null here.
        TimeCountUtils.getInstance(getActivity()).startTimer(mTvTime);
        mTvTime.setText(TimeCountUtils.getInstance(getActivity()).getTime());
    }
    private void initView() {
        resetTitleRightMenu(R.drawable.select_right_top_btn_home,R.drawable.select_right_top_btn_exit_diag);
        name1 = mContext.getString(R.string.tcar_full_system_scan_initializing);
        name2 = mContext.getString(R.string.tcar_full_system_scan_system);
        name3 = mContext.getString(R.string.tcar_full_system_scan_communicating);
        system_Progressbar = mContentView.findViewById(R.id.pbDataProgressbar);
        system_value = mContentView.findViewById(R.id.system_value);
        img_system_load = mContentView.findViewById(R.id.img_system_load);
        mTvTime = mContentView.findViewById(R.id.diagnose_time);
        tvProgressData = mContentView.findViewById(R.id.tvProgressData);
        mTvTimeLayout = mContentView.findViewById(R.id.diagnose_time_layout);
        mSystemScanList = DiagnoseUtils.getInstance().getmSystemScanList();
        // A null list is handled the same way as an empty one and goes to the loading branch.
        if (null != mSystemScanList && mSystemScanList.size() > 0) {
            systemBean = DiagnoseUtils.getInstance().getmSystemScanBean();
            float process = 0;
            if (null != systemBean) {
                int add = 0;
                // A count of zero is shown as the first system, so the bar starts above zero: with
                // a count of 0 and a total of 10, process becomes 1 * 100 / 10 = 10, while a count
                // of 4 gives 40.
                if (systemBean.getCurrentNum() == 0) {
                    add = 1;
                }
                // A count of -1 marks the end of the scan; it shows as 100 only once the helper
                // reports the scan is over.
                if (-1 == systemBean.getCurrentNum()) {// 扫描结束
                    if (!FullSystemScanHelpUtils.getInstance().isOver()) {
                        // This return leaves initView early, so the progress bar, the voice prompt
                        // and the list adapter are all left unset for this view.
                        return;
                    }
                    process = 100;
                } else {
                    NLog.i("ykw", "process:" + (systemBean.getCurrentNum() + add) + " /"
                            + systemBean.getTotleCount());
                    process = systemBean.getCurrentNum() + add;
                    // process is a float, so the division keeps its fraction; the int casts below
                    // then cut the fraction off, so 33.3 shows as 33%.
                    process = process * 100
                            / (systemBean.getTotleCount());
                    NLog.i("ykw", "百分比进度条radio:" + (int) (process));
                }
                system_Progressbar.setProgress((int) process);
                tvProgressData.setText((int)process +"%");
                String tipMessage = systemBean.getSystemName();
                // Any isNew value other than 255 speaks the completed-test template filled with
                // the system name. With 255, the name is spoken as it stands if it is one of the
                // status texts, or through the not-supported template if it is not.
                if (systemBean.getIsNew() != 255) {
                    String msg = String.format(VoiceManager.getInstance(mContext)
                            .getCustStringByResourcesid(R.string.voice_system_test_completed), tipMessage);
                    VoiceManager.getInstance(mContext).ToolSpeak(msg);

                    NLog.d("wxt", "tips Message:" + msg);
                } else {
                    // An empty name with isNew equal to 255 speaks nothing.
                    if (!StringUtils.isEmpty(tipMessage)) {
                        if (!tipMessage.equals(name1) && !tipMessage.equals(name2) && !tipMessage.equals(name3)) {
                            // 诊断系统，提示格式化字符串
                            String msg = String.format(VoiceManager.getInstance(mContext).getCustStringByResourcesid
                                    (R.string.voice_system_test_not_support), tipMessage);
                            tipMessage = msg;
                        }
                        NLog.d("wxt", "tips Message:" + tipMessage);
                        VoiceManager.getInstance(mContext).ToolSpeak(tipMessage);
                    }
                }

            }
            adapter = new QuickCheckPrintAdapter(mSystemScanList, mContext);
            system_value.setAdapter(adapter);
            // Selecting the last index scrolls the list so the newest scanned system is visible.
            if (adapter.getCount() > 0) {
                system_value.setSelection(adapter.getCount() - 1);
            }
        }else {
            /*全系统扫描初始界面，只有加载图标*/
            img_system_load.setVisibility(View.VISIBLE);
            // The drawable has to be set before handleAnimation runs, since that method reads it
            // back from the ImageView.
            img_system_load.setImageResource(R.drawable.frame_loading_center);
            handleAnimation(true);
            // The OBD package id "EOBD2" gets its own start prompt and returns early; any other
            // id, a missing id, or missing car info falls through to the general diagnose prompt.
            DiagCarInfo mDiagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            if (null != mDiagCarInfo) {
                String packageId = mDiagCarInfo.getPackageId();
                NLog.i("ykw", "全系统扫描界面,当前车型软件id:" + packageId);
                if (!StringUtils.isEmpty(packageId)) {
                    if (packageId.equals("EOBD2")) {//OBD的，使用单独的语音播报常量
                        VoiceManager.getInstance(mContext).ToolSpeak(R.string.voice_start_obd);
                        return;
                    }
                }
            }
            VoiceManager.getInstance(mContext).ToolSpeak(R.string.voice_start_diagnose);
        }
    }

    /**
     * 帧动画的处理
     */
    private void handleAnimation(boolean isStart) {
        // The cast assumes the ImageView holds an AnimationDrawable. A null drawable throws
        // IllegalArgumentException rather than failing later.
        mAnimationDrawable = (AnimationDrawable) img_system_load.getDrawable();
        if (mAnimationDrawable == null) {
            throw new IllegalArgumentException("load animation not be null");
        }
        // The isRunning checks make start and stop idempotent, so calling this repeatedly with the
        // same flag has no extra effect.
        if (isStart) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // No view ids are handled here, so every click passes through to the base fragment.
        switch (v.getId()) {
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and turned into an ExitDiagnoseWithHomeBtn broadcast, so the default
        // back navigation never runs from this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("ExitDiagnoseWithHomeBtn");
            mContext.sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // No cleanup is done here; the animation and timer are left as they are.
        super.onDestroy();
    }
}
