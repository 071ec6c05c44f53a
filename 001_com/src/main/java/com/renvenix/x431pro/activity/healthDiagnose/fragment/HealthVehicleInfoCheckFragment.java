/*
 * Shows a one-page form where the user confirms or edits the vehicle before a health diagnosis
 * starts. initData copies the shared DiagCarInfo from HealthDiagnoseUtils into the m_ fields and
 * widgets. A VIN lookup through DiagnoseUtils writes its result back into that record and reruns
 * initData. Brand, model and year choices come from candidate AutoCodeBean records stored with the
 * VIN, while the other pickers use fixed lists shown in a SpinnerPopupWindow. Confirming copies
 * the form back into DiagCarInfo, closes the activity and reports whether series, model, year or
 * VIN changed; exiting reports failure instead.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.activity.vin.PlateKeyBoardUtil;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResponse;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.renvenix.x431pro.widget.VinDropdownEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 健康诊断 --车辆信息确认
 *
 */
public class HealthVehicleInfoCheckFragment extends BaseFragment implements View.OnClickListener, FragmentKeyDownListener.OnFragmentKeyDownListener {
    // 输入车辆信息面板
    private View mainView;
    /**
     * VIN entry with a dropdown of earlier VINs, typed through vin_keyboardUtil; initData locks it
     * when a VIN is present and isVinEmpty is false.
     */
    private VinDropdownEditText ed_vin_info;
    /**
     * Plate entry typed through plate_keyboardUtil; initData locks it when the shared record
     * already holds a plate.
     */
    private VinDropdownEditText ed_plate_info;
    /**
     * Tester name; initView fills it with the last saved tester and offers the saved tester list
     * as a dropdown.
     */
    private TesterInfoDropdownEditText edit_tester;
    /**
     * Picker labels. For gearbox, country, drive, level, month and temperature,
     * finishVehiclesCheck stores the label's text, not the matching m_ field.
     */
    private TextView tv_spinner_brand, tv_spinner_model, tv_spinner_year, tv_spinner_month, tv_spinner_country,
            tv_spinner_level, tv_spinner_drive, tv_spinner_gearbox, tv_spinner_temperature;
    private TextView btn_refresh_vehicle_info, btn_exit_health_diagnose;
    private Button btn_start_diagnose;
    private TextView tv_vin_info;
    private ClearEditText edit_milage;
    private PreferencesManager preferManager;
    private RelativeLayout view_input_vin;
    /**
     * Working copies of the vehicle values. Each initData reloads VIN, plate, brand, model, year
     * and mileage from DiagCarInfo; picker selections and candidate matching set the others, and
     * m_PackageID is set only by a successful lookup.
     */
    private String m_VIN  = "", m_Plate = "", m_Brand  = "", m_Model  = "", m_Year  = "", m_Displacement = "", m_GearBox = "",
            m_Diag_car_model  = "", m_Drive = "", m_Level = "", m_Country = "", m_Month = "", m_Tester = "", m_Milage = "", m_PackageID ;
    private String m_temperature = "", m_CarVender ;
    /**
     * Set true by initData when the shared record has no VIN and never reset, so after a lookup
     * the VIN field stays editable and the candidate list is read from the stored VIN record.
     */
    private boolean isVinEmpty = false;


    /**
     * Custom VIN keyboard; touching either input hides the other field's keyboard before showing
     * its own.
     */
    private KeyboardUtil     vin_keyboardUtil;

    private PlateKeyBoardUtil plate_keyboardUtil;
    //品牌，国别和级别列表
    private ArrayList<String> mStringArray_brand = new ArrayList<String>(),
            mStringArray_country = new ArrayList<String>(), mStringArray_level = new ArrayList<String>(),
            mStringArray_model = new ArrayList<String>(), mStringArray_year = new ArrayList<String>(),
            mStringArray_month = new ArrayList<String>(), mStringArray_drive = new ArrayList<String>(),
            mStringArray_gearbox = new ArrayList<String>(),
            mStringArray_tv_spinner_temperature = new ArrayList<String>();


    /**
     * Current exit dialog, kept so that showNoticeDialog replaces it instead of stacking a second
     * one.
     */
    private MessageDialog mNoticeDialog;
    /**
     * Candidates parsed from the stored VIN record's remark JSON; null until first loaded and
     * never set back to null.
     */
    private ArrayList<AutoCodeBean> m_AutoCodeBeanList;
    /**
     * Last popup shown, kept so the back key and a configuration change can dismiss it.
     */
    private SpinnerPopupWindow spinner;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Single-page pager that hosts mainView once initView has built it.
     */
    private ViewPager        viewPager                      = null;
    /**
     * Host activity as key-event source; stays null when the activity does not implement
     * FragmentKeyDownListener.
     */
    protected FragmentKeyDownListener mCallback = null;
    private FactoryInfoPresent factoryInfoPresent;
    private String strTester;
    private ArrayList<String> testerList = new ArrayList<String>();
    private ArrayList<String> VinList = new ArrayList<String>();
    private ArrayList<String> m_PlateList = new ArrayList<String>();
    /**
     * Changes the start button label and what the back key does; see onAttach for how it is set.
     */
    private boolean isHealthDiagnoseModel = false;
    /**
     * Shared record this screen reads in initData and writes back in finishVehiclesCheck.
     */
    private DiagCarInfo m_DiagCarInfo;

    @Override
    public void onAttach(Activity activity) {
        // Health-diagnose mode is on only when arguments exist and lack a "usage" key; with no
        // arguments at all it stays off.
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!bundle.containsKey("usage")) {
                isHealthDiagnoseModel = true;
            }
            NLog.i("haizhi", " ----HealthVehicleInfoCheckFragment isHealthDiagnoseModel:" + isHealthDiagnoseModel);
        }
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager is inflated here. The form itself is built in initView, which needs
        // preferManager and factoryInfoPresent from onActivityCreated.
        View mParentView = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) mParentView.findViewById(R.id.pager);
        return mParentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException when the host does not implement the listener; it is
        // caught, so the form still works but onKeyDown is never called.
        try {
            mCallback = (FragmentKeyDownListener) getActivity();
            if (mCallback != null) {
                mCallback.setOnFragmentKeyDownListener(this);
            }
        } catch (Exception e) {
            NLog.e("XEE", "infaceFragmentParent Error:" + e.toString());
        }
        // These two must exist before initView, because the history lists and tester setup read
        // from them.
        preferManager = PreferencesManager.getInstance(mContext);
        factoryInfoPresent = new FactoryInfoPresent(mContext);
        setTitle(R.string.health_vehicle_info_check);
        setBottomMenuVisibility(false);
        initView();
    }

    ;

    /**
     * 初始化车型输入
     */
    private void initVINInputEdit() {
        ed_vin_info = (VinDropdownEditText) mainView.findViewById(R.id.ed_vin_info);
        ed_vin_info.setView(ed_vin_info);
        vin_keyboardUtil = new KeyboardUtil(ed_vin_info, (KeyboardView) mainView.findViewById(R.id.keyboard_view));
        ed_vin_info.setKeyboardUtil(vin_keyboardUtil);
        // Returning false lets the default touch handling (focus, cursor) still run; moving the
        // selection to the end makes keyboard input append.
        ed_vin_info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                plate_keyboardUtil.hideKeyboard();
                ed_vin_info.setSelection(ed_vin_info.length());
                vin_keyboardUtil.showKeyboard();
                return false;
            }
        });

        ed_plate_info = (VinDropdownEditText) mainView.findViewById(R.id.ed_plate_info);
        plate_keyboardUtil = new PlateKeyBoardUtil(ed_plate_info, (KeyboardView) mainView.findViewById(R.id.plate_keyboard_view));
        ed_plate_info.setView(ed_plate_info);
        ed_plate_info.setPlateKeyBoardUtil(plate_keyboardUtil);
        ed_plate_info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                vin_keyboardUtil.hideKeyboard();
                ed_plate_info.setSelection(ed_plate_info.length());
                plate_keyboardUtil.showKeyboard();
                return false;
            }
        });
        // Runs after both fields exist, since it fills both dropdowns.
        getHistoryVinAndPlateList();
    }

    private void initView() {
        // Inflated without a parent; it is attached later as the pager's only page.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_health_vehicle_check, null);
        initVINInputEdit();
        tv_spinner_year = (TextView) mainView.findViewById(R.id.tv_spinner_year);
        tv_spinner_brand = (TextView) mainView.findViewById(R.id.tv_spinner_brand);
        tv_spinner_model = (TextView) mainView.findViewById(R.id.tv_spinner_model);
        tv_spinner_country = (TextView) mainView.findViewById(R.id.tv_spinner_country);
        tv_spinner_level = (TextView) mainView.findViewById(R.id.tv_spinner_level);
        tv_spinner_month = (TextView) mainView.findViewById(R.id.tv_spinner_month);
        tv_spinner_drive = (TextView) mainView.findViewById(R.id.tv_spinner_drive);
        tv_spinner_gearbox = (TextView) mainView.findViewById(R.id.tv_spinner_gearbox);
        tv_spinner_temperature = (TextView) mainView.findViewById(R.id.tv_spinner_temperature);

        btn_refresh_vehicle_info = (TextView) mainView.findViewById(R.id.btn_refresh_vehicle_info);
        btn_exit_health_diagnose = (TextView) mainView.findViewById(R.id.btn_exit_health_diagnose);
        view_input_vin = (RelativeLayout) mainView.findViewById(R.id.view_input_vin);
        tv_vin_info = (TextView) mainView.findViewById(R.id.tv_vin_info);
        edit_milage = (ClearEditText) mainView.findViewById(R.id.edit_milage);
        edit_tester = (TesterInfoDropdownEditText) mainView.findViewById(R.id.edit_tester);
        edit_tester.setFlag(1);
        edit_tester.setView(edit_tester);
        // initData later calls setText with the tester stored in DiagCarInfo, which replaces this
        // value.
        strTester = factoryInfoPresent.getLastTester();
        if (!StringUtils.isEmpty(strTester)) {
            edit_tester.setText(strTester);
        }
        testerList = (ArrayList<String>) factoryInfoPresent.getTesterList();
        edit_tester.setList(testerList);

        btn_start_diagnose = (Button) mainView.findViewById(R.id.btn_start_diagnose);
        // Outside health-diagnose mode the same button only confirms, though it still runs the
        // same click path.
        if (!isHealthDiagnoseModel) {
            btn_start_diagnose.setText(R.string.btn_confirm);
        }
        // Every picker gets a listener here; initSpinnerView later removes it from pickers whose
        // list has fewer than two entries. Month is never passed to initSpinnerView, so it always
        // stays clickable.
        tv_spinner_brand.setOnClickListener(this);
        tv_spinner_model.setOnClickListener(this);
        tv_spinner_year.setOnClickListener(this);
        tv_spinner_country.setOnClickListener(this);
        tv_spinner_level.setOnClickListener(this);
        tv_spinner_month.setOnClickListener(this);
        tv_spinner_drive.setOnClickListener(this);
        tv_spinner_gearbox.setOnClickListener(this);
        tv_spinner_temperature.setOnClickListener(this);

        btn_refresh_vehicle_info.setOnClickListener(this);
        btn_exit_health_diagnose.setOnClickListener(this);
        btn_start_diagnose.setOnClickListener(this);

        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);
        // Called last because it writes into every widget found above.
        initData();
    }

    private void initData() {
        // 获取当前的车辆信息
        m_DiagCarInfo = HealthDiagnoseUtils.getInstance().getAIDiagCarInfo();
        if (!MyTools.isEmpty(m_DiagCarInfo.getVin())) {
            // 从本地VIN记录中读取候选车型列表
            CloudVINInfo cloudVINInfo = VINInfoDao.getInstance(mContext).getVinInfoByVin(m_DiagCarInfo.getVin());
            // The candidate list is parsed only when isVinEmpty is set, that is, when the screen
            // started without a VIN and one has since been looked up. A parse HttpException is
            // printed and leaves the list as it was.
            if (isVinEmpty && cloudVINInfo != null && !TextUtils.isEmpty(cloudVINInfo.getRemark_json())) {
                NLog.i("haizhi", "getRemark_json:" + cloudVINInfo.getRemark_json());
                try {
                    AutoCodeResponse autoCodeResponse = JsonMananger.getInstance().jsonToBean(cloudVINInfo.getRemark_json(), AutoCodeResponse.class);
                    if (autoCodeResponse != null) {
                        m_AutoCodeBeanList = (ArrayList<AutoCodeBean>) autoCodeResponse.getCtAutoCodeResult().getModelInfos();
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }
        }
        m_Plate = m_DiagCarInfo.getPlate();
        // An "EOBD" series is shown as an empty brand; finishVehiclesCheck turns an empty brand
        // back into "EOBD".
        m_Brand = m_DiagCarInfo.getCar_series().equals("EOBD") ? "" : m_DiagCarInfo.getCar_series();
        m_Model = m_DiagCarInfo.getModel();
        m_Year = m_DiagCarInfo.getYear();
        m_VIN = m_DiagCarInfo.getVin();
        m_Milage = m_DiagCarInfo.getMileage();
        // 候选车型列表
        if (m_AutoCodeBeanList != null && m_AutoCodeBeanList.size() > 1) {
            for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
                if (!mStringArray_brand.contains(autoCodeBean.getCarBrand())) {
                    mStringArray_brand.add(autoCodeBean.getCarBrand());
                }
                if (!mStringArray_model.contains(autoCodeBean.getCarModel()) && m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                    mStringArray_model.add(autoCodeBean.getCarModel());
                }
                if (!mStringArray_year.contains(autoCodeBean.getYear())) {
                    mStringArray_year.add(autoCodeBean.getYear());
                }
            }
        }

        ed_plate_info.setText(m_Plate);
        // A plate already on record is shown read-only, and its touch listener is removed so the
        // plate keyboard cannot open.
        if (!TextUtils.isEmpty(m_Plate)) {
            ed_plate_info.setEnabled(false);
            ed_plate_info.setOnTouchListener(null);
        }
        // A known mileage is shown read-only; an empty one leaves the field editable.
        if (!TextUtils.isEmpty(m_Milage)) {
            edit_milage.setText(m_Milage);
            edit_milage.setEnabled(false);
            edit_milage.setClearIconVisible(false);
        }
        tv_spinner_brand.setText(m_Brand); // 车系
        tv_spinner_model.setText(m_Model); // 车型
        tv_spinner_year.setText(m_Year); // 年份
        ed_vin_info.setText(m_VIN);//VIN
        tv_vin_info.setText(m_VIN);
        tv_spinner_gearbox.setText(m_DiagCarInfo.getInput_gearbox());
        tv_spinner_month.setText(m_DiagCarInfo.getInput_month());
        tv_spinner_drive.setText(m_DiagCarInfo.getInput_drive());
        edit_tester.setText(m_DiagCarInfo.getInput_tester());
        //判断vin是否有效
        if (TextUtils.isEmpty(m_VIN) || isVinEmpty) {
            isVinEmpty = true;
        } else {
            ed_vin_info.setEnabled(false);
            ed_vin_info.setOnTouchListener(null);
            view_input_vin.setVisibility(View.GONE);
            tv_vin_info.setVisibility(View.VISIBLE);
        }

        // These lists are rebuilt from scratch because initData can run several times. Gearbox is
        // instead guarded by contains, and brand, model and year keep their earlier entries.
        mStringArray_country.clear();
        mStringArray_level.clear();
        mStringArray_month.clear();
        mStringArray_drive.clear();
        mStringArray_tv_spinner_temperature.clear();
        mStringArray_country.add("国产");
        mStringArray_country.add("合资");
        mStringArray_country.add("进口");
        mStringArray_level.add("微型车");
        mStringArray_level.add("小型车");
        mStringArray_level.add("紧凑级车");
        mStringArray_level.add("中型车");
        mStringArray_level.add("中大型车");
        mStringArray_level.add("大型车");
        mStringArray_level.add("SUV");
        mStringArray_level.add("MPV");
        mStringArray_level.add("皮卡");
        mStringArray_level.add("微面");
        mStringArray_level.add("轻客");
        mStringArray_level.add("重卡");
        // 变速箱
        if (!mStringArray_gearbox.contains("手动")) {
            mStringArray_gearbox.add("手动");
        }
        if (!mStringArray_gearbox.contains("自动")) {
            mStringArray_gearbox.add("自动");
        }
        // 年份
        for (int i = 1990; i < 2051; i++) {
            if (!mStringArray_year.contains(i + "")) {
                mStringArray_year.add(i + "");
            }
        }
        // 月份
        for (int i = 1; i < 13; i++) {
            mStringArray_month.add(i + "");
        }

        mStringArray_drive.add("2WD");
        mStringArray_drive.add("4WD");
        mStringArray_tv_spinner_temperature.add("1~30");
        mStringArray_tv_spinner_temperature.add("<1");
        mStringArray_tv_spinner_temperature.add(">30");

        // 初始化弹出框
        initSpinnerView(tv_spinner_brand, mStringArray_brand);
        initSpinnerView(tv_spinner_country, mStringArray_country);
        initSpinnerView(tv_spinner_level, mStringArray_level);
        initSpinnerView(tv_spinner_model, mStringArray_model);
        initSpinnerView(tv_spinner_year, mStringArray_year);
        initSpinnerView(tv_spinner_drive, mStringArray_drive);
        initSpinnerView(tv_spinner_gearbox, mStringArray_gearbox);
        initSpinnerView(tv_spinner_temperature, mStringArray_tv_spinner_temperature);
    }

    private void initSpinnerView(TextView spinnerTV, ArrayList<String> list) {
        // Fewer than two entries means there is nothing to choose: the arrow and listener are
        // removed and tag 1 marks the label as disabled. Only a label tagged 1 is re-enabled
        // (arrow, listener, tag 2); an untagged label with two or more entries keeps its layout
        // and initView state. Example: a model list of one gives tag 1; a later brand change
        // yields three models, and initModelList's call restores the arrow.
        if (list.size() < 2) {
            spinnerTV.setCompoundDrawables(null, null, null, null);
            spinnerTV.setOnClickListener(null);
            spinnerTV.setTag(1);
        } else if (spinnerTV.getTag() != null && ((Integer) (spinnerTV.getTag())) == 1) {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.mt_arrow_down);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            spinnerTV.setCompoundDrawables(null, null, drawable1, null);
            spinnerTV.setOnClickListener(HealthVehicleInfoCheckFragment.this);
            spinnerTV.setTag(2);
        }
    }

    /**
     * Receives the chosen string after the label text has been updated.
     */
    private interface ISelectCallBack {
        public void onSelect(String selectValue);
    }

    private void showSpinnerPopupWindow(final TextView textView, final ArrayList<String> stringArray, final ISelectCallBack callBack) {
        // A new popup is built on each open and sized to the label's width. The field keeps only
        // the latest one.
        spinner = new SpinnerPopupWindow(mContext);
        spinner.setListViewWidth(textView.getWidth());
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is set before the callback, so the callback sees the new text. Any
                // exception from the list lookup or the callback is printed and otherwise ignored.
                if (position >= 0) {
                    try {
                        textView.setText(stringArray.get(position));
                        if (callBack != null) {
                            callBack.onSelect(stringArray.get(position));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        spinner.show(textView, stringArray, 0);
    }

    ;

    @Override
    public void onClick(View v) {
        // Picker taps open a popup over the matching list. Brand and model choices also cascade
        // into the candidate data; the other choices only set their m_ field.
        int i = v.getId();
        if (i == R.id.tv_spinner_brand) {
            showSpinnerPopupWindow(tv_spinner_brand, mStringArray_brand, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Brand = selectValue;
                    // A new brand rebuilds the model list and picks its first model.
                    initModelList();
                }
            });
        } else if (i == R.id.tv_spinner_country) {
            showSpinnerPopupWindow(tv_spinner_country, mStringArray_country, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Country = selectValue;
                }
            });
        } else if (i == R.id.tv_spinner_level) {
            showSpinnerPopupWindow(tv_spinner_level, mStringArray_level, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Level = selectValue;
                }
            });
        } else if (i == R.id.tv_spinner_model) {
            // 车型
            showSpinnerPopupWindow(tv_spinner_model, mStringArray_model, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Model = selectValue;
                    // A new model pulls gearbox, displacement and diagnose model from the matching
                    // candidate.
                    resetOtherInfo();
                }
            });

        } else if (i == R.id.tv_spinner_year) {
            // 年份
            showSpinnerPopupWindow(tv_spinner_year, mStringArray_year, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Year = selectValue;
                }
            });

        } else if (i == R.id.tv_spinner_month) {
            showSpinnerPopupWindow(tv_spinner_month, mStringArray_month, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Month = selectValue;
                }
            });
        } else if (i == R.id.tv_spinner_drive) {
            showSpinnerPopupWindow(tv_spinner_drive, mStringArray_drive, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_Drive = selectValue;
                }
            });
        } else if (i == R.id.tv_spinner_gearbox) {
            showSpinnerPopupWindow(tv_spinner_gearbox, mStringArray_gearbox, new ISelectCallBack() {
                @Override
                public void onSelect(String selectValue) {
                    m_GearBox = selectValue;
                }
            });

        } else if (i == R.id.tv_spinner_temperature) {
            showSpinnerPopupWindow(tv_spinner_temperature, mStringArray_tv_spinner_temperature,
                    new ISelectCallBack() {
                        @Override
                        public void onSelect(String selectValue) {
                            m_temperature = selectValue;
                        }
                    });
        } else if (i == R.id.btn_refresh_vehicle_info) { // 刷新车辆信息

            // The VIN text must pass Tools.isVINLetter before any lookup; otherwise nothing
            // happens here.
            if (!Tools.isVINLetter(mContext, ed_vin_info.getText().toString())) {
                return;
            }
            vin_keyboardUtil.hideKeyboard();
            // A lookup runs only when the typed VIN differs, ignoring case, from the current one;
            // otherwise a toast reports that the vehicle info is already updated.
            if (!m_VIN.equalsIgnoreCase(ed_vin_info.getText().toString())) {
                m_VIN = ed_vin_info.getText().toString();
                refreshVehicleInfo(TYPE_REFRESH_VEHICLE_INFO);
            } else {
                NToast.shortToast(mContext, "车辆信息已更新");
            }
        } else if (i == R.id.btn_exit_health_diagnose) { // 退出健康诊断
            showNoticeDialog(R.string.health_diagnose_exit_tip);
        } else if (i == R.id.btn_start_diagnose) { // 开始诊断
            if (!Tools.isVINLetter(mContext, ed_vin_info.getText().toString())) {
                return;
            }
            vin_keyboardUtil.hideKeyboard();
            plate_keyboardUtil.hideKeyboard();
            // With no known VIN, starting first runs a lookup. On success the user must confirm
            // again; on failure the check finishes anyway.
            if (MyTools.isEmpty(m_VIN)) { // 没有VIN需要查询车辆信息
                m_VIN = ed_vin_info.getText().toString();
                refreshVehicleInfo(TYPE_START_DIAGNOSE);
                return;
            }
            // A VIN is already known, so the form is saved without another lookup.
            finishVehiclesCheck();
        }
    }

    /**
     * Passed to refreshVehicleInfo so a failed lookup can tell whether it should still finish the
     * check.
     */
    private static final int TYPE_REFRESH_VEHICLE_INFO = 1;// 刷新车辆信息
    private static final int TYPE_START_DIAGNOSE = 0;// 开始诊断

    /**
     * 刷新车辆信息
     */
    private void refreshVehicleInfo(final int mType) {
        // The typed plate is read first so that a non-empty plate wins over the lookup's plate.
        // Both values go into the history stored under the keys that getHistoryVinAndPlateList
        // reads.
        m_Plate = ed_plate_info.getText().toString();
        Tools.recordPlateOrVin(mContext, m_VIN, "vin_list");
        Tools.recordPlateOrVin(mContext, m_Plate, "plate_list");

        LoadDialog.show(mContext, "正在更新车辆信息，请稍候...");
        // The loading dialog is dismissed in both callbacks.
        DiagnoseUtils.getInstance().startAutoCodeSearch(getActivity() , m_VIN, new IAutoCodeResult() {
            @Override
            public void onSuccess(Bundle bundle) {
                LoadDialog.dismiss(mContext);
                DiagCarInfo diagCarInfo = HealthDiagnoseUtils.getInstance().getAIDiagCarInfo();
                // The lookup's plate is used only when the user left the plate empty.
                if (TextUtils.isEmpty(m_Plate)) {
                    m_Plate = bundle.getString("plate");
                }
                m_PackageID = bundle.getString("autoCode");
                m_Brand = bundle.getString("carBrand");
                m_Model = bundle.getString("market_car_model");
                m_Year = bundle.getString("year");
                m_Displacement = bundle.getString("displacement");
                // The result is written into the shared record, and initData then reloads the form
                // from it, so the new brand, model and year appear in the pickers.
                diagCarInfo.setPlate(m_Plate);
                diagCarInfo.setVin(m_VIN);
                diagCarInfo.setCar_series(m_Brand);
                diagCarInfo.setModel(m_Model);
                diagCarInfo.setYear(m_Year);
                diagCarInfo.setDisplacement(m_Displacement);
                diagCarInfo.setPackageId(m_PackageID);
                initData();
                // Success does not finish the check; the toast asks the user to confirm the
                // refreshed data and press start again.
                NToast.shortToast(mContext, "车辆信息查询成功，请重新确认");
            }

            @Override
            public void onFailed() {
                NToast.shortToast(mContext, "该VIN码查询车辆信息失败");
                LoadDialog.dismiss(mContext);
                // Only a lookup started from the start button finishes on failure; a failed
                // refresh just leaves the form as it was.
                if (mType == TYPE_START_DIAGNOSE) { // 开始诊断时仍完成车辆信息确认
                    finishVehiclesCheck();
                }
            }
        });
    }

    private void finishVehiclesCheck() {
        // VIN and plate are taken from the fields, so typed values win over the m_ copies. The
        // plate is also published in DiagnoseConstants.LICENSEPLATE.
        m_VIN = ed_vin_info.getText().toString();
        m_Plate = ed_plate_info.getText().toString();
        DiagnoseConstants.LICENSEPLATE = m_Plate;
        if (!TextUtils.isEmpty(m_Plate)) {
            Tools.recordPlateOrVin(mContext, m_Plate, "plate_list");
        }
        // An empty mileage field keeps the previous m_Milage loaded from the shared record.
        if (!TextUtils.isEmpty(edit_milage.getText().toString())) {
            if (!edit_milage.getText().toString().equals(m_Milage)) {
                m_Milage = edit_milage.getText().toString();
            }
        }
        // 保存测试人员
        m_Tester = edit_tester.getText().toString();
        // A non-empty tester becomes the last tester and is added to the saved list that fills the
        // dropdown next time.
        if (!TextUtils.isEmpty(m_Tester)) {
            factoryInfoPresent.saveLastTester(m_Tester);
            factoryInfoPresent.addTester(m_Tester);
        }
        NLog.i("haizhi", "btn_start_diagnose m_Brand:" + m_Brand + " m_Country:" + m_Country + " m_Level:"
                + m_Level + " m_Model:" + m_Model + " m_VIN:" + m_VIN + " m_Year:" + m_Year + " m_Month:" + m_Month + " m_Drive:" + m_Drive
                + " m_GearBox:" + m_GearBox + " test:" + m_Tester + " milage:" + m_Milage);
        // 判断车型等信息是否有变更
        // An EOBD series, shown as an empty brand, stays the series while the brand is left empty.
        String series = TextUtils.isEmpty(m_Brand) && "EOBD".equals(m_DiagCarInfo.getCar_series()) ? "EOBD" : m_Brand;
        // Computed before the setters below, which overwrite the compared values. Example: series
        // "EOBD" with an empty brand, same model and year, but VIN changed from empty to a typed
        // value, gives true.
        boolean isCarInfoChanged = !m_DiagCarInfo.getCar_series().equals(series)
                || !m_DiagCarInfo.getModel().equals(m_Model) || !m_DiagCarInfo.getYear().equals(m_Year)
                || !m_DiagCarInfo.getVin().equals(m_VIN);

        // Identity fields get the confirmed values; the input_ fields record what the form showed,
        // with picker values taken from the label text.
        m_DiagCarInfo.setVin(m_VIN);
        m_DiagCarInfo.setMileage(m_Milage);
        m_DiagCarInfo.setPlate(m_Plate);
        m_DiagCarInfo.setYear(m_Year);
        m_DiagCarInfo.setCar_series(series);
        m_DiagCarInfo.setModel(m_Model);
        m_DiagCarInfo.setInput_year(m_Year);
        m_DiagCarInfo.setInput_brand(m_Brand);
        m_DiagCarInfo.setInput_model(m_Model);
        m_DiagCarInfo.setInput_gearbox(tv_spinner_gearbox.getText().toString());
        m_DiagCarInfo.setInput_country(tv_spinner_country.getText().toString());
        m_DiagCarInfo.setInput_drive(tv_spinner_drive.getText().toString());
        m_DiagCarInfo.setInput_level(tv_spinner_level.getText().toString());
        m_DiagCarInfo.setInput_month(tv_spinner_month.getText().toString());
        m_DiagCarInfo.setInput_temperature(tv_spinner_temperature.getText().toString());
        m_DiagCarInfo.setInput_tester(m_Tester);
        //完成车辆信息确认页面
        getActivity().finish();
        // The activity is finished first, then the health-diagnose callback learns whether the
        // identity fields changed.
        HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkVehiclesSuccess(isCarInfoChanged);
    }

    /**
     * 初始化车型列表
     */
    private void initModelList() {
        // Rebuilds the models for the new brand. m_CarVender ends as the vendor of the last model
        // added. m_AutoCodeBeanList is non-null here, because the brand picker only stays
        // clickable when its list, filled only from that list, has two or more entries.
        mStringArray_model.clear();
        for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
            if (!mStringArray_model.contains(autoCodeBean.getCarModel())
                    && m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                mStringArray_model.add(autoCodeBean.getCarModel());
                m_CarVender = autoCodeBean.getCarVender();
            }
        }
        // When no candidate matches the brand, the model and its label are left unchanged.
        if (mStringArray_model.size() > 0) {
            m_Model = mStringArray_model.get(0);
            tv_spinner_model.setText(m_Model);
            initSpinnerView(tv_spinner_model, mStringArray_model);
            resetOtherInfo();
        }
    }

    /**
     * 重置车辆其他信息
     */
    private void resetOtherInfo() {
        // Copies the data of the candidate matching brand and model, both ignoring case; if
        // several match, the last one wins. The gearbox label changes only when the candidate has
        // a gearbox.
        for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
            // 根据品牌和车型匹配
            if (m_Model.equalsIgnoreCase(autoCodeBean.getCarModel())
                    && m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                m_Displacement = autoCodeBean.getDisplacement();
                m_GearBox = autoCodeBean.getGearBox();
                if (!MyTools.isEmpty(m_GearBox)) {
                    tv_spinner_gearbox.setText(m_GearBox);
                }
                m_Diag_car_model = autoCodeBean.getDiagCarModel();
                NLog.i("haizhi", "变更信息 m_Brand:" + m_Brand + " m_Model:" + m_Model + " m_Diag_car_model:"
                        + m_Diag_car_model + " m_Year:" + m_Year + " m_GearBox:" + m_GearBox + " m_Displacement:"
                        + m_Displacement + " m_CarVender:" + m_CarVender + " m_PackageID:" + m_PackageID);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup is anchored to a view that initView is about to replace, so it is closed
        // first.
        if (HealthVehicleInfoCheckFragment.this.spinner != null) {
            HealthVehicleInfoCheckFragment.this.spinner.dismissPopupWindow();
        }
        // Rebuilds the whole form and reruns initData, so edits not yet confirmed are replaced by
        // the values in the shared record.
        initView();
    }

    ;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCallback != null) {
            // Unregisters so the activity no longer forwards keys to this fragment after its views
            // are gone.
            mCallback.setOnFragmentKeyDownListener(null);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed step by step: the open popup first, then the VIN keyboard, then the
        // plate keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (spinner != null && spinner.isShowing()) {
                spinner.dismissPopupWindow();
                return true;
            } else if (vin_keyboardUtil.isKeyboardShowing()) {
                vin_keyboardUtil.hideKeyboard();
                return true;
            } else if (plate_keyboardUtil.isKeyboardShowing()) {
                plate_keyboardUtil.hideKeyboard();
                return true;
            } else if (isHealthDiagnoseModel) {
                // In health-diagnose mode the key is left to the activity; otherwise an exit
                // confirmation is shown and the key is consumed.
                return false;
            } else {
                showNoticeDialog(R.string.health_denso_check_exit);
                return true;
            }
        }
        return false;
    }

    /**
     * vin和plate的缓存
     */
    private void getHistoryVinAndPlateList() {
        // The history is a Base64-encoded serialized list. On any decode error the previous list,
        // empty at first, is kept.
        String vinStr = preferManager.get("vin_list");
        if (vinStr != null && !vinStr.equals("")) {
            try {
                VinList = (ArrayList<String>) StringUtils.base64Decode(vinStr);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ed_vin_info.setList(VinList);

        // Plate history under "plate_list", the key refreshVehicleInfo and finishVehiclesCheck
        // write to.
        String platStr = PreferencesManager.getInstance(mContext).get("plate_list");
        if (platStr != null && !platStr.equals("")) {
            try {
                m_PlateList = (ArrayList<String>) StringUtils.base64Decode(platStr);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ed_plate_info.setList(m_PlateList, true);
    }

    ;

    /**
     * 退出提示对话框
     *
     * @param messageID
     */
    private void showNoticeDialog(int messageID) {
        // Any earlier dialog is dismissed first, so only one is ever showing.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default),
                mContext.getString(messageID), true);
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When MyTools.isFastClick reports true the tap is ignored, so finishing and the
                // failure callback are skipped for it.
                if (MyTools.isFastClick(2000L, 4726)) {
                    return;
                }
                mNoticeDialog.dismiss();
                // The activity may already be detached; the failure callback fires only after a
                // real finish.
                if (getActivity() != null) {
                    getActivity().finish();
                    HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkVehiclesFailed();
                }
            }
        });
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and leaves the form as it was.
                mNoticeDialog.dismiss();
            }
        });
        mNoticeDialog.show();
    }

}
