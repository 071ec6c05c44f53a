/*
 * Shows automatic diagnosis as three visual steps: connecting to the device, reading the VIN and
 * decoding it. Each step has a spinner, an arrow and result text that the status methods switch as
 * results arrive. onCreateFragmentView inflates a ViewPager, and initView inflates the step page
 * and installs it as that pager's only page, so initView needs the pager to exist already. The
 * status methods record progress in inherited flags, which initView replays to redraw a recreated
 * view. gotoMainPage clears diagnose state and listeners before leaving, and the failure path
 * reaches it through a confirmation dialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;

public class AIDiagnoseFragment extends BaseAIDiagnoseFragment {
    private ProgressBar progressbar_step1, progressbar_step2, progressbar_step_vin;
    private TextView tv_step1, tv_step2, tv_step_read_vin, tv_message_tip;
    private ImageView image_connecter, image_allow_step1, image_allow_step2,
            image_auto_car, image_read_vin;

    /**
     * Holds a single page and must be set by onCreateFragmentView before initView runs, or
     * setAdapter fails.
     */
    private ViewPager viewPager = null;
    private ViewPagerAdapter viewPagerAdapter;

    private View mainView;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager layout is the fragment's root view; the step views are added to it later in
        // initView.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        if (GDApplication.isPadX()) {
            setBackGround(R.attr.some_page_of_background_theme);
        }

        return view;
    }

    @Override
    public void initView() {
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // Inflated without a parent and handed to ViewPagerAdapter as its only page, instead of
        // being attached here.
        mainView = mInflater.inflate(R.layout.fragment_auto_diagnose, null);
        image_connecter = mainView.findViewById(R.id.image_connecter);
        image_auto_car = mainView.findViewById(R.id.image_auto_car);
        image_allow_step1 = mainView.findViewById(R.id.image_allow_step1);
        image_allow_step2 = mainView.findViewById(R.id.image_allow_step2);
        image_read_vin = mainView.findViewById(R.id.image_read_vin);
        progressbar_step1 = mainView.findViewById(R.id.progressbar_step1);
        progressbar_step_vin = mainView.findViewById(R.id.progressbar_step_vin);
        progressbar_step2 = mainView.findViewById(R.id.progressbar_step2);
        tv_step1 = mainView.findViewById(R.id.tv_step1);
        tv_step2 = mainView.findViewById(R.id.tv_step2);
        tv_step_read_vin = mainView.findViewById(R.id.tv_step_read_vin);
        tv_message_tip = mainView.findViewById(R.id.tv_message_tip);
        ArrayList<View> viewsliast = new ArrayList<View>();
        viewsliast.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(viewsliast);
        viewPager.setAdapter(viewPagerAdapter);

        // On these three flavors the connector image and all three spinner drawables come from
        // theme attributes; other builds keep the layout defaults.
        if (GDApplication.is_matco() || GDApplication.isPadXPro() || GDApplication.isPadX()) {
            image_connecter.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_connect_vin));
            progressbar_step1.setIndeterminateDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.vin_scan_progress)));
            progressbar_step_vin.setIndeterminateDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.vin_scan_progress)));
            progressbar_step2.setIndeterminateDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.vin_scan_progress)));
        }

        // Replays progress already recorded in the status flags, so a recreated view shows the
        // steps reached so far. The branches are checked in order. Once the decode step has
        // finished, with success or failure, the third branch redraws all three results.
        if (isConnectSuccessfully && !isReadVINFinished) {
            // Example: if the connection succeeded and the VIN read failed, isReadVINFinished is
            // true and decoding is unfinished, so the second branch redraws step 1 as success and
            // the VIN step as failed.
            updataConnectUIStatus(isConnectSuccessfully);
        } else if (isConnectSuccessfully && isReadVINFinished && !isDecondeFinished) {
            updataConnectUIStatus(true);
            updataVINReadUIStatus(isReadVINSuccessfully);
        } else if (isDecondeFinished) {
            updataConnectUIStatus(true);
            updataVINReadUIStatus(true);
            updataCheckStatus(isDecodeSuccessfully);
        }
    }

    /**
     * 步骤1(连接设备)状态更新
     *
     * @param isConnect true:成功， false:失败
     */
    @Override
    public void updataConnectUIStatus(boolean isConnect) {
        if (isConnect) {
            // On success step 1 is closed and the VIN step is armed: its spinner, image and label
            // become visible, with the arrow between them.
            progressbar_step1.setVisibility(View.INVISIBLE);
            tv_step1.setText(R.string.success);
            tv_message_tip.setVisibility(View.INVISIBLE);

            // The arrow points sideways in landscape and down in portrait. It comes from the theme
            // on matco and PadX flavors and from a fixed drawable otherwise.
            if (MyTools.isLandSpace(mContext)) {//横屏状态显示横向箭头
                if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
                    image_allow_step1.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_allow_normal_h));
                } else {
                    image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_h);
                }
            } else {//竖屏状态下显示下箭头
                if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
                    image_allow_step1.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_allow_normal_v));
                } else {
                    image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_v);
                }
            }
            progressbar_step_vin.setVisibility(View.VISIBLE);

            if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
                image_read_vin.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_read_vin));
            } else {
                image_read_vin.setImageResource(R.drawable.vin_scan_step2_normal);
            }

            tv_step_read_vin.setVisibility(View.VISIBLE);
        } else {
            // Failure only marks step 1 red and leaves the VIN step hidden; no status flag is
            // changed here.
            progressbar_step1.setVisibility(View.INVISIBLE);
            tv_step1.setText(R.string.failed);
            tv_step1.setTextColor(mContext.getResources().getColor(R.color.red_500));
            tv_message_tip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // Showing the tip again is needed because both branches of updataConnectUIStatus hide it.
        tv_message_tip.setVisibility(View.VISIBLE);
        tv_message_tip.setText(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Multitasking is enabled only while the fragment is resumed and is switched off again in
        // onPause.
        setEnableMultitasking(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the activity and a fixed tag to BitmapUtils before multitasking is switched off.
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "AutoDiagnoseFragment");
        setEnableMultitasking(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prepares the data-stream drawer for the host activity as soon as the fragment is
        // attached, before any of its views exist.
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
    }

    /**
     * 步骤2中VIN获取状态更新
     *
     * @param isSuccessfully true:获取成功， false：获取失败
     */
    @Override
    public void updataVINReadUIStatus(boolean isSuccessfully) {
        // Set before the branch so that a failed read also counts as finished; initView then shows
        // the stored result through its second branch until decoding finishes.
        isReadVINFinished = true;
        if (isSuccessfully) {
            tv_step_read_vin.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.theme_TextColor));
            tv_step_read_vin.setText(R.string.success);
            progressbar_step_vin.setVisibility(View.INVISIBLE);
            progressbar_step2.setVisibility(View.VISIBLE);


            // For the arrow, matco uses the themed horizontal or vertical arrow by orientation and
            // also resets the label colour. PadX flavors use the themed vertical arrow in both
            // orientations, and other builds use the fixed drawable for the orientation.
            if (MyTools.isLandSpace(mContext)) {
                if (GDApplication.is_matco()) {
                    tv_step_read_vin.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.setting_normal_text_color));
                    image_allow_step2.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_allow_normal_h));
                } else {
                    if (GDApplication.isPadX() || GDApplication.isPadXPro()) {
                        image_allow_step2.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_allow_normal_v));
                    } else {
                        image_allow_step2.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    }
                }
            } else {
                if (GDApplication.is_matco()) {
                    tv_step_read_vin.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.setting_normal_text_color));
                    image_allow_step2.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_allow_normal_v));
                } else {
                    if (GDApplication.isPadX() || GDApplication.isPadXPro()) {
                        image_allow_step2.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_allow_normal_v));
                    } else {
                        image_allow_step2.setImageResource(R.drawable.vin_scan_allow_normal_v);
                    }
                }
            }

            // The step 3 image and label are revealed here, after the decode spinner was shown
            // above, so step 3 appears only after a successful read.
            if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
                image_auto_car.setImageResource(Tools.getThemeRes(mContext, R.attr.vin_scan_decode_vin));
            } else {
                image_auto_car.setImageResource(R.drawable.vin_scan_step3_normal);
            }
            tv_step2.setVisibility(View.VISIBLE);
            isReadVINSuccessfully = true;
        } else {
            // On failure the step 3 spinner, image and label are left untouched, so the flow stops
            // visibly at the VIN step.
            progressbar_step_vin.setVisibility(View.INVISIBLE);
            tv_step_read_vin.setVisibility(View.VISIBLE);
            tv_step_read_vin.setText(R.string.failed);
            tv_step_read_vin.setTextColor(mContext.getResources().getColor(R.color.red_500));
            isReadVINSuccessfully = false;
        }

    }

    /**
     * 步骤三VIN码解码信息
     *
     * @param isSuccessfully true:解码成功， false：解码失败
     */
    @Override
    public void updataCheckStatus(boolean isSuccessfully) {
        // Decoding is marked finished whatever the outcome, which sends initView to its third
        // branch from then on.
        isDecondeFinished = true;
        if (!isSuccessfully) {
            // Both outcomes stop the decode spinner; only the result text and its colour differ.
            progressbar_step2.setVisibility(View.INVISIBLE);
            tv_step2.setText(R.string.failed);
            tv_step2.setTextColor(mContext.getResources().getColor(R.color.red_500));
            isDecodeSuccessfully = false;
        } else {
            progressbar_step2.setVisibility(View.INVISIBLE);

            tv_step2.setVisibility(View.VISIBLE);
            tv_step2.setText(R.string.success);
            isDecodeSuccessfully = true;
        }
    }


    @Override
    public void gotoMainPage(boolean isNeedDelay, boolean isReturnToCarIcon) {
        // The diagnose type, the bundle and both activity listeners are cleared at once, even when
        // the exit itself is delayed.
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        DiagnoseUtils.getInstance().setBundle(null);
        mCallback.setOnAcitivityCallback(null);
        mCallback.setIAutoDiagnoseListener(null);
        if (isNeedDelay) {
            // The Handler binds to the calling thread's looper and runs the exit 1000 ms later;
            // getActivity() is read only when the runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CloudTools.exitAiDiagnose(getActivity(), isReturnToCarIcon);
                }
            }, 1000);
        } else {
            CloudTools.exitAiDiagnose(getActivity(), isReturnToCarIcon);
        }

    }

    @Override
    public void nextPageWhenAIDiagnoseFailed() {
        // The confirm button dismisses this dialog and exits at once with isReturnToCarIcon true,
        // skipping the one-second delay.
        MessageDialog noticeDialog = new MessageDialog(getActivity(), R.string.dialog_title_default, R.string.not_support_auto_diagnose, false);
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
