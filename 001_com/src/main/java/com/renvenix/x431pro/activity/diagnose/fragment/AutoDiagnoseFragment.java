/*
 * Runs the automatic-diagnosis screen that shows connection, VIN reading and VIN decoding progress
 * for a vehicle. The three updata callbacks set shared flags (isReadVINFinished,
 * isReadVINSuccessfully, isDecondeFinished, isDecodeSuccessfully) and update the view. initView
 * reads the same flags to redraw whatever stage was already reached. The VIN row first shows 17
 * slots of scrolling random strings, then mVinRunnable swaps them for real characters, one every
 * 100 ms. Failures are recorded through StatisticsUtils. In quick-check print mode, voice prompts
 * and a broadcast take the place of dialogs. The activity header is hidden while the screen is
 * built and shown again in onDestroyView.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.EventInfo;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.bean.LogParamsBean;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.evnodex.utils.VinTools;
import com.evnodex.widget.UpDownTextview;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import java.util.ArrayList;

public class AutoDiagnoseFragment extends BaseAIDiagnoseFragment {


    private View mainView;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager = null;
    /**
     * Index of the next VIN character mVinRunnable reveals; it returns to 0 once the whole VIN has
     * been shown.
     */
    private int VinCount = 0;
    /**
     * The 17 scrolling placeholder views built by initVinView, kept in order so mVinRunnable can
     * stop and remove each one by position.
     */
    private ArrayList<UpDownTextview> tvList = new ArrayList<>();
    private VinTools mVinTools;
    LinearLayout tv_vin_show;
    TextView mTvPlate, mTvMake, mTvModel, mTvYear, mTvTitle;
    private RelativeLayout.LayoutParams layoutParams;
    LinearLayout llPlateContainer;
    /**
     * Text size handed to VinTools for the slots; initVinView sets it to 70 before creating its
     * slots.
     */
    int vinSize = 50;
    ImageView imageBack;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        // Kept so initView can give it an adapter holding the single content page.
        viewPager = view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public void initView() {
        resetTitleRightMenu(new int[]{0});
        // The content is inflated without a parent and then becomes the only page of the
        // ViewPager.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose_pro_plus, null);
        getActivity().findViewById(R.id.head_root).setVisibility(View.GONE);
        imageBack = mainView.findViewById(R.id.img_back);
        // The back image starts disabled; the task posted below shows and enables it after 5
        // seconds. A click then goes through onKeyDown as a back key press.
        imageBack.setEnabled(false);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageBack.setVisibility(View.VISIBLE);
                imageBack.setEnabled(true);
            }
        }, 5000);
        tv_vin_show = mainView.findViewById(R.id.tv_vin_show);
        mTvMake = mainView.findViewById(R.id.tv_brand_info);
        mTvModel = mainView.findViewById(R.id.tv_mode_info);
        mTvYear = mainView.findViewById(R.id.tv_year_info);
        mTvTitle = mainView.findViewById(R.id.tv_vin_scan_title);
        mTvPlate = mainView.findViewById(R.id.tv_plate_info);
        llPlateContainer = mainView.findViewById(R.id.ll_plate_container);
        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);

        // Builds the placeholder row and, unless the VIN is read within 100 ms, starts sound 13.
        initVinView(false);

        // Redraws the stage already reached. If connected but the VIN is not read, only the
        // connection is shown. If the VIN is read but not decoded, the connection and VIN result
        // are shown. Once decoding is finished, all three are shown, with the VIN read marked
        // successful. Otherwise nothing is redrawn.
        if (isConnectSuccessfully && !isReadVINFinished) {
            updataConnectUIStatus(isConnectSuccessfully);
        } else if (isConnectSuccessfully && ((isReadVINFinished) && !isDecondeFinished)) {
            updataConnectUIStatus(true);
            updataVINReadUIStatus(isReadVINSuccessfully);
        } else if (isDecondeFinished) {
            updataConnectUIStatus(true);
            updataVINReadUIStatus(true);
            updataCheckStatus(isDecodeSuccessfully);
        }
        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
            VoiceManager.getInstance(mContext).ToolSpeak(R.string.vin_read_carInfo);
        }
    }

    @Override
    public void updataConnectUIStatus(boolean isSuccessfully) {
        // Only a failure has an effect here, recording a statistics event; success changes nothing
        // on this screen.
        if (!isSuccessfully) {
            StatisticsUtils.notifyClick("key_connect_failed", "连接失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops sound 13, started by initVinView, once the fragment is stopped.
        if (GDApplication.soundUtils != null) {
            GDApplication.soundUtils.stop(13);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);//初始化
    }

    @Override
    public void updataVINReadUIStatus(boolean isSuccessfully) {

        // Set first, so the delayed task in initVinView no longer starts sound 13 if it has not
        // run yet.
        isReadVINFinished = true;
        if (GDApplication.soundUtils != null) {
            GDApplication.soundUtils.stop(13);
        }
        if (isSuccessfully) {
            if (GDApplication.soundUtils != null) {
                GDApplication.soundUtils.play(14);
            }
            // On success the row is rebuilt with fresh placeholders and the reveal of the m_VIN
            // already held starts one second later.
            initVinView(true);
            isReadVINSuccessfully = true;
        } else {
            StatisticsUtils.notifyClick("key_diagnose_failed", "读vin失败");
            if (GDApplication.soundUtils != null) {
                GDApplication.soundUtils.play(12);
            }
            // On failure m_VIN becomes a 17-character filler, so the reveal still walks all 17
            // slots, starting after 100 ms on the existing placeholders.
            m_VIN = "00000000000000000";
            mHandler.postDelayed(mVinRunnable, 100);
            String message = getString(R.string.get_vin_failed);
            // In quick-check print mode no dialog appears: after 3 seconds a voice prompt plays
            // and the "ExitDiagnoseDirect" broadcast is sent. Otherwise a non-cancelable dialog
            // shows the failure message, and its confirm listener itself does nothing.
            if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                NLog.d("dev", "模式5不弹输VIN框，直接退出诊断");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VoiceManager.getInstance(mContext).ToolSpeak(R.string.readinfo_vin_failed_dialog_message);
                        Intent intent = new Intent("ExitDiagnoseDirect");
                        mContext.sendBroadcast(intent);
                    }
                }, 3000);
            } else {
                MessageDialog dialog = new MessageDialog(getActivity());
                dialog.setCancelable(false);
                dialog.setAlphaOnClickListener(R.string.confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setMessage(message);
                dialog.show();
            }
            isReadVINSuccessfully = false;
        }
    }

    @Override
    public void updataCheckStatus(boolean isSuccessfully) {

        // The log entry is written on both success and failure: type 0, with an EventInfo of type
        // "-1" holding the VIN, tagged with the stored serial number, the VIN and the package ID.
        isDecondeFinished = true;
        LogInfo logInfo = new LogInfo();
        logInfo.setType(0);

        EventInfo eventInfo = new EventInfo();
        eventInfo.setType("-1");
        eventInfo.setContent(m_VIN);
        logInfo.setContent(new Gson().toJson(eventInfo));

        LogParamsBean params = new LogParamsBean(PreferencesManager.getInstance(mContext).get("serialNo"), m_VIN, m_PackageID);
        DiagLogUtils.getInstance(mContext).writeLogFile(logInfo, params);

        if (!isSuccessfully) {
            StatisticsUtils.notifyClick("key_diagnose_failed", "解析失败");
            isDecodeSuccessfully = false;
        } else {
            isDecodeSuccessfully = true;
            // Vehicle labels are filled only after a successful decode; on failure they keep their
            // previous text.
            mTvPlate.setText(m_Plate);
            mTvMake.setText(m_Brand);
            mTvModel.setText(m_Model);
            mTvYear.setText(m_Year);
        }
    }

    @Override
    public void gotoMainPage(boolean delay, boolean isReturn2CarIcon) {
        // Diagnose state and both callbacks are cleared before leaving, so nothing more is routed
        // to this fragment while the exit runs.
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        DiagnoseUtils.getInstance().setBundle(null);
        mCallback.setOnAcitivityCallback(null);
        mCallback.setIAutoDiagnoseListener(null);
        // With delay, the exit runs after one second on a new Handler; otherwise it runs at once.
        if (delay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CloudTools.exitAiDiagnose(getActivity(), isReturn2CarIcon);
                }
            }, 1000);
        } else {
            CloudTools.exitAiDiagnose(getActivity(), isReturn2CarIcon);
        }
    }

    @Override
    public void nextPageWhenAIDiagnoseFailed() {
        StatisticsUtils.notifyClick("key_diagnose_failed", "车辆不支持");

        // Quick-check print mode only speaks the notice. Otherwise a dialog opens whose confirm
        // button dismisses it and exits at once with isReturn2CarIcon true.
        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
            VoiceManager.getInstance(mContext).ToolSpeak(R.string.not_support_vehicle);
        } else {
            final MessageDialog noticeDialog = new MessageDialog(getActivity(), R.string.dialog_title_default,
                    R.string.not_support_auto_diagnose, false);
            noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    gotoMainPage(false, true);
                }
            });
            noticeDialog.show();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    private Runnable mVinRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns early if the row or context is gone, which also ends the reposting chain.
            if (tv_vin_show == null) {
                return;
            }
            if (mContext == null) {
                return;
            }
            // Each run removes placeholder VinCount from the row and appends the real character at
            // the end, so the row shifts left. After k runs it holds 17-k placeholders followed by
            // the first k characters. Example: the first run removes slot 0 and appends chars[0].
            if (!StringUtils.isEmpty(m_VIN)) {
                char[] chars = m_VIN.toCharArray();
                if (tvList.size() > VinCount) {
                    UpDownTextview upDownTextview = tvList.get(VinCount);
                    upDownTextview.stopAutoScroll();
                    tv_vin_show.removeView(upDownTextview);
                }
                TextView mTextView = mVinTools.createVinTextView(mContext, chars[VinCount], R.color.car_info_vin_view_content_text, vinSize);
                // layoutParams stays null until initVinView has run, and until then no character
                // is added.
                if (layoutParams != null) {
                    tv_vin_show.addView(mTextView, layoutParams);
                }
                VinCount++;
                // Reposts every 100 ms until the last character is shown, then resets VinCount so
                // a later reveal starts from the first character.
                if (VinCount < m_VIN.length()) {
                    mHandler.postDelayed(mVinRunnable, 100);
                } else {
                    VinCount = 0;
                }
            }
        }
    };

    /**
     * Vin
     */
    private void initVinView(boolean isScrollVin) {
        vinSize = 70;
        // The plate row is shown only when a licence plate is set.
        llPlateContainer.setVisibility(TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE) ? View.GONE :
                View.VISIBLE);
        tv_vin_show.removeAllViews();
        mVinTools = new VinTools();
        int screenWidth = WindowUtils.getDisplayScreenWidthAndHeight(getActivity())[0];
        // Dimensions are cast to int before multiplying. Example: with dp_10 at 10 px and dp_2 at
        // 2 px, padding is 120 and margin 34. On a 1280 px screen mLogo0Width is (1280-120-34)*7/9
        // = 875, so each slot is 875/17+10 = 61 px wide and dp_80 high.
        int padding = (int) getResources().getDimension(R.dimen.dp_10) * 12;
        int margin = (int) getResources().getDimension(R.dimen.dp_2) * 17;
        int mLogo0Width = ((screenWidth - padding - margin) * 7) / 9;
        int width = mLogo0Width / 17 + 10;
        int height = (int) getResources().getDimension(R.dimen.dp_80);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, 0, 0, 0);
        if (tvList != null) {
            tvList.clear();
        }
        // Exactly 17 slots are built, one per VIN character, each scrolling 10 random strings from
        // VinTools.
        for (int i = 0; i < 17; i++) {
            ArrayList<String> vinList = mVinTools.getStringRandom(10);
            UpDownTextview upDownTextview = mVinTools.createScrollTextView(getActivity(), vinList, R.color
                    .car_info_vin_view_content_text, vinSize);
            tvList.add(upDownTextview);
            upDownTextview.startAutoScroll();
            if (layoutParams != null) {
                tv_vin_show.addView(upDownTextview, layoutParams);
            }
        }
        // Sound 13 starts only on the first build without the reveal, and only if VIN reading has
        // not finished 100 ms later.
        if (GDApplication.soundUtils != null && !isScrollVin) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReadVINFinished) {
                        GDApplication.soundUtils.play(13);
                    }
                }
            }, 100);
        }

        if (isScrollVin) {
            // The reveal begins one second after the fresh placeholders appear.
            mHandler.postDelayed(mVinRunnable, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shows the header hidden in initView again and stops sound 13 when the view is torn down.
        if (getActivity() != null) {
            getActivity().findViewById(R.id.head_root).setVisibility(View.VISIBLE);
        }
        if (GDApplication.soundUtils != null) {
            GDApplication.soundUtils.stop(13);
        }
    }
}
