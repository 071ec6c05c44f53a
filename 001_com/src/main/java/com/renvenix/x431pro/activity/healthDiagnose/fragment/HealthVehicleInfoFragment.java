/*
 * Shows the current vehicle's details (VIN, plate, series, model, year) from the shared diagnose
 * car info on a single-page ViewPager and offers the health-check actions. onAttach picks up the
 * host's result and key-down hooks only when the host is a HealthDiagnoseActivity.
 * onActivityCreated registers this fragment with them, and onDestroyView clears them again.
 * initView rebuilds the whole page on every onResume and configuration change, reloading the data
 * through initData and initPlate. A plate scan result arriving in onFragmentResult updates the
 * shared car info, the global plate constants and the label, then starts an upload; the back key
 * asks before leaving.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateUploadPresenter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * 健康诊断车辆检查 车辆信息确认界面
 */
public class HealthVehicleInfoFragment extends BaseFragment implements OnActivityResultListenter, FragmentKeyDownListener.OnFragmentKeyDownListener {
    /**
     * Request code handed to the scanner in the scan button's handler; onFragmentResult ignores
     * results carrying any other code.
     */
    private final int REQUESTCODE_SCAN_PLATE = 4866;

    /**
     * Assigned only when the host is a HealthDiagnoseActivity; if it stays null, onActivityCreated
     * skips the result registration.
     */
    private InfaceFragmentParent infaceFragmentParent = null;
    private View mainView;

    private TextView tv_vin_info, tv_brand_info, tv_mode_info, tv_year_info;
    private TextView tv_engine_info, tv_engine_size_info;
    private TextView tv_diag_info;
    private TextView tv_plate_info;
    /**
     * These start as empty strings, so the labels show blank when no shared car info exists.
     */
    private String m_VIN = "", m_Plate = "", m_Brand = "", m_Model = "", m_Year = "", m_Engine_Info = "";
    /**
     * These have no defaults and are filled only from DiagCarInfo in initData.
     */
    private String m_Engine, m_Displacement, m_Cylinders, m_Camshaft, m_PackageID;

    private LinearLayout btn_scan_plate;

    private MessageDialog mNoticeDialog;
    private ViewPagerAdapter viewPagerAdapter;

    private ViewPager viewPager = null;
    private FragmentKeyDownListener dataCallback = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts run only for this host type; a failed first cast is just logged, while a
        // failed second cast is rethrown as a ClassCastException with a message.
        if (activity instanceof HealthDiagnoseActivity) {
            try {
                infaceFragmentParent = (InfaceFragmentParent) activity;
            } catch (Exception e) {
                NLog.e("mingyu", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
            }
            try {
                dataCallback = (FragmentKeyDownListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The root holds only the ViewPager; the actual page is built later in initView, which
        // needs viewPager to be set here first.
        View root = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = root.findViewById(R.id.pager);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBottomMenuVisibility(false);
        if (infaceFragmentParent != null) {
            // Registers this fragment as the host's result listener, which is the route by which
            // onFragmentResult is meant to receive the plate scan result.
            infaceFragmentParent.setOnFragmentResultListenter(this);
        }
        if (dataCallback != null) {
            dataCallback.setOnFragmentKeyDownListener(this);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Each call inflates a fresh page and installs a new adapter, so every resume or rotation
        // replaces the old view and its click listeners.
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        setTitle(R.string.Historical_records_title_txt);
        mainView = inflater.inflate(R.layout.fragment_vehicles_info, null);
        //设置显示和隐藏
        mainView.findViewById(R.id.view_diag_btns).setVisibility(View.GONE);
        LinearLayout view_health_diag_btns = mainView.findViewById(R.id.view_health_diag_btns);
        view_health_diag_btns.setVisibility(View.VISIBLE);
        //初始化健诊按钮点击事件
        initHealthBtnsClickEvent(view_health_diag_btns);
        tv_vin_info = (TextView) mainView.findViewById(R.id.tv_vin_info);
        tv_brand_info = (TextView) mainView.findViewById(R.id.tv_brand_info);
        tv_mode_info = (TextView) mainView.findViewById(R.id.tv_mode_info);
        tv_year_info = (TextView) mainView.findViewById(R.id.tv_year_info);
        tv_plate_info = (TextView) mainView.findViewById(R.id.tv_plate_info);
        ArrayList<View> views = new ArrayList<>();
        views.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        // initData writes straight into the text views, so it must run after they are looked up
        // above.
        initData();
        btn_scan_plate = (LinearLayout) mainView.findViewById(R.id.btn_scan_plate);
        // The scan button is shown only when the device has a camera.
        btn_scan_plate.setVisibility(ComponentUtil.hasCamera() ? View.VISIBLE : View.GONE);
        if (btn_scan_plate != null) {
            btn_scan_plate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this call returns false, a prompt to download the plate-scan app is
                    // shown instead.
                    boolean isExistLicenseplateapk = MyTools.scanVinOrPlateNumber(getActivity(), REQUESTCODE_SCAN_PLATE, 1);
                    if (!isExistLicenseplateapk) {
                        Tools.showNeedDownLoadVehiclesDialog(getActivity(),
                                getActivity().getString(R.string.license_plate_scanapk));
                    }
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The car info comes from the DiagnoseUtils singleton; when it is null, the fields keep
        // their previous values, which are empty strings on the first pass.
        DiagCarInfo data = DiagnoseUtils.getInstance().getmDiagCarInfo();
        if (data != null) {
            m_VIN = data.getVin();//VIN码
            m_Plate = data.getPlate();//车牌号
            m_Model = data.getModel();//型号
            m_Year = data.getYear();//年款
            m_Engine = data.getEngine();//引擎
            m_Displacement = data.getDisplacement();//排量
            m_Cylinders = data.getCylinders();//气缸
            m_Camshaft = data.getCamshaft();//凸轮轴
            m_Brand = data.getCar_series();//获取车系信息
            m_PackageID = data.getPackageId();//软件ID
        }
        tv_vin_info.setText(m_VIN);
        if (tv_plate_info != null) {
            tv_plate_info.setText(m_Plate);
        }
        // A series of "EOBD" is shown as a blank brand.
        m_Brand = m_Brand.equals("EOBD") ? "" : m_Brand;
        tv_brand_info.setText(m_Brand);
        tv_mode_info.setText(getResources().getString(R.string.Historical_records_model_txt) + m_Model);
        tv_year_info.setText(getResources().getString(R.string.Historical_records_year_txt) + m_Year);
        if (tv_engine_info != null) {
            if (MyTools.isEmpty(m_Engine))
                m_Engine = "";
            tv_engine_info.setText(m_Engine);
        }
        if (tv_engine_size_info != null) {
            // The engine summary joins whichever parts are non-empty, each followed by a space
            // except the camshaft; for example "2.0L", "4", "DOHC" gives "2.0L 4 DOHC".
            if (!MyTools.isEmpty(m_Displacement))
                m_Engine_Info = m_Displacement + " ";
            if (!MyTools.isEmpty(m_Cylinders))
                m_Engine_Info += m_Cylinders + " ";
            if (!MyTools.isEmpty(m_Camshaft))
                m_Engine_Info += m_Camshaft;
            tv_engine_size_info.setText(m_Engine_Info);
        }
        // initPlate overwrites the raw plate text set above with the spaced display form.
        initPlate(m_Plate);
    }

    /**
     * The parameter shadows the field of the same name, so only the passed value is formatted.
     */
    private void initPlate(String m_Plate) {
        if (tv_plate_info == null) {
            return;
        }
        if (!TextUtils.isEmpty(m_Plate)) {
            // The first two characters stay together and every later character gets a leading
            // space; for example "AB12345" becomes "AB" + two spaces + " 1 2 3 4 5", which shows
            // as "AB   1 2 3 4 5".
            if (m_Plate.length() > 2) {//车牌字符长度大于两个，则对每个字符单独显示
                String plate0 = m_Plate.substring(0, 2);
                String plate = m_Plate.substring(2);
                String str_number = "";
                for (int i = 0; i < plate.length(); i++) {
                    str_number = str_number + " " + plate.charAt(i);
                }
                tv_plate_info.setText(plate0 + "  " + str_number);
            } else {
                tv_plate_info.setText(m_Plate);
            }
        } else {
            // A null or empty plate shows the scanning prompt string instead.
            tv_plate_info.setText(R.string.diagnose_car_scanning);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the plate request are handled; a result without extras is
        // ignored.
        if (requestCode == REQUESTCODE_SCAN_PLATE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The plate from the "result" extra is written to the shared car info, so the next
                // initData on resume reads it back, and to the static DiagnoseConstants fields.
                m_Plate = bundle.getString("result");
                DiagCarInfo diagCarInfo = com.renvenix.x431pro.utils.diagnose.DiagnoseUtils.getInstance().getmDiagCarInfo();
                if (diagCarInfo != null) {
                    diagCarInfo.setPlate(m_Plate);
                }
                DiagnoseConstants.LICENSEPLATE = m_Plate;
                DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                NLog.e("MINGYU", "拍照返回 车牌:" + m_Plate + " 车牌路径:" + DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                initPlate(m_Plate);
                // The picture path from "resultPath" and the recognised plate are both passed to
                // the upload.
                PlateUploadPresenter plateUploadPresenter = new PlateUploadPresenter(getActivity());
                plateUploadPresenter.upLoadPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, m_Plate);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume means that returning from the scanner re-reads the shared car
        // info.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The non-short-circuit & evaluates both sides; only a back key on ACTION_DOWN is handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) & (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // When isFastClick reports a rapid repeat, the key is consumed without opening another
            // dialog.
            if (MyTools.isFastClick(500, 9025)) {
                return true;
            }
            showNoticeDialog();
            // Returning true marks the back key as handled, so the host does not act on it as
            // well.
            return true;
        }
        return false;
    }

    /**
     * 退出诊断界面，提示用户确定退出或者取消
     */
    public void showNoticeDialog() {
        // Any earlier dialog is dismissed first, so at most one exit prompt is shown at a time.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default), mContext.getString(R.string.health_denso_check_exit), true);
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mNoticeDialog.dismiss();
                // Yes finishes the activity and then sends the return command that ends the
                // diagnosis.
                getActivity().finish();
                //结束诊断后返回命令
                HealthDiagnoseUtils.getInstance().feedBackReturnCmd();
            }
        });
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mNoticeDialog.dismiss();
            }
        });
        mNoticeDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both hooks stops the host from calling back into a fragment whose view is gone.
        if (infaceFragmentParent != null) {
            infaceFragmentParent.setOnFragmentResultListenter(null);
        }
        if (dataCallback != null) {
            dataCallback.setOnFragmentKeyDownListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化健诊按钮点击事件
     */
    private void initHealthBtnsClickEvent(LinearLayout view_health_diag_btns) {
        // Buttons are bound by child index, so the layout order matters; children 0, 2 and 3 start
        // the AI health diagnosis with modes "2", "1" and "3", and only a true status closes this
        // activity and moves on.
        view_health_diag_btns.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("2", new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean statue) {
                        if (statue) {
                            getActivity().finish();
                            HealthDiagnoseUtils.getInstance().showVehicleCheckView("2", "", false);
                        }
                    }
                });
            }
        });
        // Child 1 sets the usage to "0" and refreshes the diag ID before swapping in the
        // ignition-status step.
        view_health_diag_btns.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HealthDiagnoseUtils.getInstance().setmHealthUsage("0");
                //刷新健诊diagID
                HealthDiagnoseUtils.getInstance().refreshDiagID();
                deleteAndAddFragment(HealthVehicleStatusCheckFragment.class.getName(), null, false);
            }
        });
        view_health_diag_btns.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("1", new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean statue) {
                        if (statue) {
                            getActivity().finish();
                            HealthDiagnoseUtils.getInstance().showVehicleCheckView("1", "", false);
                        }
                    }
                });
            }
        });
        view_health_diag_btns.getChildAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("3", new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean statue) {
                        if (statue) {
                            getActivity().finish();
                            //跳转至健诊网页
                            HealthDiagnoseUtils.getInstance().gotoWebUrl("3", m_VIN, null, false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent keyEvent) {
        // Returns false, so onKeyDown alone handles keys for this fragment.
        return false;
    }

    @Override
    public long getKeyCode() {
        return 0;
    }
}
