/*
 * Drives a single-page screen that shows two progress steps for an automatic IM readiness run:
 * connecting to the vehicle, then a check step. Inherited state and callbacks feed it status
 * through the update methods, and each call redraws the step images, spinners and result labels.
 * When the run ends, gotoMainPage clears the listeners and either returns to the home page hosted
 * by MainActivity or, in IM demo mode, greys the steps out and offers a demonstrate button. That
 * button launches the DEMO package if it is already downloaded, or otherwise starts or shows its
 * download.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SoftDownLoadUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.util.ArrayList;

public class AutoIMDiagnoseFragment extends BaseAIDiagnoseFragment {
    private ImageView image_allow_step1;
    private ImageView image_connecter;
    private ImageView image_obd;
    private ProgressBar progressbar_step1;
    private ProgressBar progressbar_step2;
    private TextView tv_message_tip;
    private TextView tv_step1;
    private TextView tv_step2;
    /**
     * Set in onCreateFragmentView and used by initView, so the view must be created before
     * initView runs or setAdapter would fail on null.
     */
    private ViewPager viewPager = null;

    /*
     * page 0  显示总界面
     */
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The only page of the pager. It is inflated without a parent and then handed to the adapter
     * in a one-item list.
     */
    private View mainView;
    // 是否开启IM演示模式
    private boolean isOpenIMDemo = false;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) mRootView.findViewById(R.id.pager);
        return mRootView;
    }

    @Override
    public void initView() {
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_im_diagnose, null);
        image_connecter = (ImageView) mainView.findViewById(R.id.image_connecter);
        image_obd = (ImageView) mainView.findViewById(R.id.image_obd);
        image_allow_step1 = (ImageView) mainView.findViewById(R.id.image_allow_step1);
        progressbar_step1 = (ProgressBar) mainView.findViewById(R.id.progressbar_step1);
        progressbar_step2 = (ProgressBar) mainView.findViewById(R.id.progressbar_step2);
        tv_step1 = (TextView) mainView.findViewById(R.id.tv_step1);
        tv_step2 = (TextView) mainView.findViewById(R.id.tv_step2);
        tv_message_tip = (TextView) mainView.findViewById(R.id.tv_message_tip);

        ArrayList<View> mList = new ArrayList<View>();
        mList.add(mainView);

        viewPagerAdapter = new ViewPagerAdapter(mList);

        viewPager.setAdapter(viewPagerAdapter);

        // Only these builds swap in theme-resolved images and spinner drawables; the other builds
        // keep whatever the layout defines.
        if (GDApplication.is_matco() || GDApplication.isPadXPro()||GDApplication.isPadX()) {

            image_connecter.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_connect_vin));
            progressbar_step1.setIndeterminateDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext,R.attr.vin_scan_progress)));
            progressbar_step2.setIndeterminateDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext,R.attr.vin_scan_progress)));
        }

        // Replays progress that was already recorded in the inherited flags, so a rebuilt view
        // matches the run. A finished VIN read implies the connection succeeded, so step 1 is
        // forced to success; the VIN result itself has no effect here, because
        // updataVINReadUIStatus is empty.
        if (isConnectSuccessfully && !isReadVINFinished) {
            updataConnectUIStatus(isConnectSuccessfully);
        } else if (isReadVINFinished) {
            updataConnectUIStatus(true);
            updataVINReadUIStatus(isReadVINSuccessfully);
        }
        setTitle(R.string.im_readiness_main_title);
        String value = CommonUtils.getPropertySample(CommonUtils.getProperties(getActivity().getApplicationContext()), "is_open_im_demo");
        // Boolean.parseBoolean yields true only for "true" in any letter case, so any other
        // non-empty value turns demo mode off; a missing or empty value keeps the default false.
        if (!TextUtils.isEmpty(value)) {
           isOpenIMDemo = Boolean.parseBoolean(value);
            NLog.i("haizhi","isOpenIMDemo:"+isOpenIMDemo);
        }
    }



    @Override
    public void updataVINReadUIStatus(boolean isSuccessfully) {
    }

    @Override
    public void updataConnectUIStatus(boolean isSuccessfully) {
        // On success the step 1 spinner is hidden and the arrow image is chosen by orientation and
        // build; only then are the step 2 spinner and label shown. On failure step 2 is left as it
        // was.
        if (isSuccessfully) {
            progressbar_step1.setVisibility(View.INVISIBLE);
            tv_step1.setText(R.string.success);
            tv_message_tip.setVisibility(View.INVISIBLE);
            if (MyTools.isLandSpace(mContext)) {
                if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro() ) {
                    image_allow_step1.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_allow_normal_h));
                } else {
                    image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_h);
                }
            } else {
                if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()  ) {
                    image_allow_step1.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_allow_normal_v));
                } else {
                    image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_v);
                }
            }
            progressbar_step2.setVisibility(View.VISIBLE);
            tv_step2.setVisibility(View.VISIBLE);
            if (GDApplication.is_matco() || GDApplication.isPadX()|| GDApplication.isPadXPro() ) {

                image_obd.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_decode_vin));
            } else {

                image_obd.setImageResource(R.drawable.vin_scan_step3_normal);
            }
        } else {
            // In both branches the tip text is hidden, so any message from showMessage disappears
            // once the connect result arrives.
            progressbar_step1.setVisibility(View.INVISIBLE);
            tv_step1.setText(R.string.failed);
            tv_step1.setTextColor(mContext.getResources().getColor(R.color.red_500));
            tv_message_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示提示信息
     *
     * @param tips
     */
    @Override
    public void showMessage(String tips) {
        tv_message_tip.setVisibility(View.VISIBLE);
        tv_message_tip.setText(tips);

    }

    @Override
    public void updataCheckStatus(boolean isSuccessfully) {
        // The finished flag is set before the UI changes, whatever the result is.
        isDecondeFinished = true;
        if (!isSuccessfully) {
            progressbar_step2.setVisibility(View.INVISIBLE);
            tv_step2.setText(R.string.failed);
            tv_step2.setTextColor(mContext.getResources().getColor(R.color.red_500));
        } else {
            progressbar_step2.setVisibility(View.INVISIBLE);
            // Only the success branch makes the label visible explicitly; the failure branch only
            // changes its text and colour.
            tv_step2.setVisibility(View.VISIBLE);
            tv_step2.setText(R.string.success);
        }
    }

    @Override
    public void gotoMainPage(boolean isNeedDelay, boolean isReturnToCarIcon) {
    	// The diagnose type and both callbacks are cleared before the host check, so listeners are
    	// detached even when the method returns early.
    	DiagnoseUtils.getInstance().cleanDiagnoseType();
        mCallback.setOnAcitivityCallback(null);
        mCallback.setIAutoDiagnoseListener(null);
        // goHomePage casts the parent to MainActivity, so the method stops here unless the
        // activity is nested in one.
        if(getActivity() == null||getActivity().getParent() == null || !(getActivity().getParent() instanceof MainActivity)){
            return;
        }
        if (isNeedDelay) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one. After the 1000 ms delay goHomePage runs only if the fragment is
            // still visible.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    goHomePage();
                }
            }, 1000);
        } else {
            goHomePage();
        }

    }

    private void goHomePage() {
        if (isVisible()) {
            // In demo mode, unless the user chose to exit, the screen stays open: the steps are
            // drawn grey and hidden, and a single demonstrate button is added at index 0, which
            // rightBottomClickEvent handles.
            if (isOpenIMDemo && !isUseExit ) {
                initBottomView(new String[]{}, new int[]{R.string.demonstrate});
                image_connecter.setImageResource(R.drawable.vin_scan_step1_grey);
                progressbar_step1.setVisibility(View.INVISIBLE);
                tv_step1.setVisibility(View.INVISIBLE);
                progressbar_step2.setVisibility(View.INVISIBLE);
                tv_step2.setVisibility(View.INVISIBLE);
                image_obd.setImageResource(R.drawable.vin_scan_step3_grey);
                if (MyTools.isLandSpace(mContext)) {
                    image_allow_step1.setImageResource(R.drawable.vin_scan_allow_gray_h);
                } else {
                    image_allow_step1.setImageResource(R.drawable.vin_scan_allow_gray_v);
                }
            } else {
                // The embedded activity is destroyed under the id of its own simple class name,
                // and then the parent switches to its home page.
                final MainActivity parent = (MainActivity) getActivity().getParent();
                parent.getLocalActivityManager().destroyActivity(getActivity().getClass().getSimpleName(), true);
                parent.showHomePage();
            }
            // The exit flag is reset after each visible pass, so a later call takes the demo
            // branch again if demo mode is on.
            isUseExit = false;
        }
    }

    @Override
    public void nextPageWhenAIDiagnoseFailed() {
        // Falls back straight to the home page, without the delay.
        gotoMainPage(false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets up the data stream drawer for the host activity as soon as the fragment is
        // attached, with false passed as the second argument.
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        super.rightBottomClickEvent(clickIndex, view);
        switch (clickIndex) {
            case 0:// 下载软件到演示界面
                // If the DEMO package is already downloaded, diagnosis starts on it with the
                // arguments "DEMO" and "7". If it is the download already in progress, the
                // existing dialog is shown instead of starting a second download thread; otherwise
                // a new download begins.
                if (CarIconUtils.getInstance(mContext).getCarIconForDownLoad("DEMO").getIsDownload()) {
                    Tools.gotoDiagnoseByPackageID(getActivity(), "DEMO", "7");
                } else {
                    if (MyTools.getDownLoadPackageID("DEMO").equals(DiagnoseUtils.getInstance().getmCurrentDownloadSoft())) {
                        NLog.i("XEE", "正在下载" + "DEMO" + "不再新开下载线程");
                        DiagnoseUtils.getInstance().showDownLoadDialog();
                    } else {
                        new SoftDownLoadUtils(getActivity(), MyTools.getDownLoadPackageID("DEMO")).downLoadSoft();
                    }

                }
                break;
        }

    }


}
