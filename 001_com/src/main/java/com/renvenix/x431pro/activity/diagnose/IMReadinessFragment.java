/*
 * Shows an IM readiness screen for diagnostic items passed in through the fragment arguments, or
 * the base fragment's bundle. When the data type is "134", the screen is also refreshed live
 * through updateIMReadinessData. onAttach loads the raw list and HandleDataList splits it by
 * currNo into header items (1, 2, 18, 19) and list items. onActivityCreated then builds the
 * currNo-to-title map and the view, and the two mapping methods turn the split lists into display
 * rows while filling the header widgets. Vehicle fields are gathered from shared constants,
 * preferences, a local VIN record and an asynchronous auto-code lookup, written into DiagnoseInfo,
 * and cause an IM report upload once the lookup succeeds. The bottom buttons open the database,
 * the detail or OBD entry, and a report flow that ends in ReportShowActivity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.IMReadinessAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.IMReadinessAdapterNew;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.matco.MatcoDatabaseUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SoftDownLoadUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WaterMarkUtil;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.InputIMInfoDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMReadinessFragment extends BaseDiagnoseFragment implements OnActivityResultListenter {
    /**
     * Local broadcast action; the receiver registered in onActivityCreated dismisses both the IM
     * info dialog and the report input dialog when it arrives.
     */
    private static final String DIALOG_DISMISS = "android.intent.action.DIALOG_DISMISS";
    /**
     * Kept in a field so onDestroyView can unregister the same instance that onActivityCreated
     * registered.
     */
    private BroadcastReceiver dismissReceiver;
    private View mainView;
    private TextView tvVinInfo;
    private TextView tvBrandInfo;
    private TextView tvModeInfo;
    private TextView tvYearInfo;
    private TextView tvDateInfo;

    private TextView tvDTCValue;
    private TextView tvVoltageValue;
    private TextView tvAgreementValue;
    /**
     * Only the old layout shows the MIL state as an image; the new UI uses tvMILValue instead, so
     * any MIL update must check GDApplication.isIMNewUI() first.
     */
    private ImageView ivMILValue;
    //新界面小标题
    private TextView view_title1, view_title2, view_title3, view_title4, view_title5;
    //新界面MIL状态图标变文字
    private TextView tvMILValue;

    private ListView lvImData;

    private LinearLayout llIMDTCs, llIMMil, llIMVoltage, llIMAgreement;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Vehicle fields start empty. onAttach, initCarInfo, the auto-code callback and updateView
     * fill them, and updataVehiclesInfo pushes them to the views and to DiagnoseInfo.
     */
    private String m_VIN = "";
    private String m_Plate = "";
    private String m_Brand = "";
    private String m_Model = "";
    private String m_Year = "";
    private String m_PackageID = "";
    /**
     * Captured once in onActivityCreated and shown as the date row; unlike ReportDate, it is not
     * refreshed by updataVehiclesInfo.
     */
    private String mDate = "";
    /**
     * Set only by showInputReportDialog type 0 and carried into the report bundle in
     * onSelectReportFormatBack.
     */
    private String date;// 记录发送按钮弹出界面点击的日期
    private String ReportDate;
    //IM传过来的DataType
    private String imDataType = "133";
    /**
     * currNo values whose items go to the header area instead of the list; filled by initTitleKey
     * before HandleDataList runs.
     */
    private ArrayList<String> titleKey = new ArrayList<String>();
    //所有的数据
    ArrayList<BasicAITHDIMData> imDataList = new ArrayList<BasicAITHDIMData>();
    //经过分类的数据
    ArrayList<BasicAITHDIMData> imTitleList = new ArrayList<BasicAITHDIMData>();
    /**
     * Items whose currNo is not in titleKey, in their original order.
     */
    ArrayList<BasicAITHDIMData> imListViewList = new ArrayList<BasicAITHDIMData>();
    //经过转化之后，可以用来显示的数据
    ArrayList<BasicAITHDIMData> imTitleShowList = new ArrayList<BasicAITHDIMData>();
    /**
     * Display copies built by the mapping methods: title holds the mapped label, value holds the
     * source title and useValue holds the source value.
     */
    ArrayList<BasicAITHDIMData> imListViewShowList = new ArrayList<BasicAITHDIMData>();
    private ViewPager viewPager = null;
    private IMReadinessAdapter mAdapter = null;
    private IMReadinessAdapterNew mAdapterNew = null;
    private InputIMInfoDialog inputDialog;//IMReadiness信息
    private PreferencesManager preferManager;
    private InfaceFragmentParent infaceFragmentParent = null;
    //是否准备好将数据发送给服务器，默认为false
    private boolean m_isReadyToUploadIMDataReport = false;
    private ReportInputDialogManager reportInputDialogManager;

    /**
     * Ordered map from currNo "1" to "21" to localized labels; any currNo outside that set maps to
     * null.
     */
    private Map<String, String> mapCurrNo2Title = new LinkedHashMap<String, String>();

    /**
     * Cleared when the report button is pressed, so live updates cannot replace the data while a
     * report is being prepared; onResume sets it again.
     */
    private boolean needRefresh = true;

    /**
     * Package ID that marks a demo vehicle; such vehicles take their details from the car info and
     * skip the online lookup.
     */
    private String DEMO = "DEMO";

    private void initMapStr() {
        // Must run before initView and before any mapping, because TitleListMappingToShow,
        // BodyListMappingToShow and getBasicSystemStatusBeen all read labels from this map.
        mapCurrNo2Title.clear();
        mapCurrNo2Title.put("1", getString(R.string.im_rediness_Title_1));
        mapCurrNo2Title.put("2", getString(R.string.im_rediness_Title_2));
        mapCurrNo2Title.put("3", getString(R.string.im_rediness_Title_3));
        mapCurrNo2Title.put("4", getString(R.string.im_rediness_Title_4));
        mapCurrNo2Title.put("5", getString(R.string.im_rediness_Title_5));
        mapCurrNo2Title.put("6", getString(R.string.im_rediness_Title_6));
        mapCurrNo2Title.put("7", getString(R.string.im_rediness_Title_7));
        mapCurrNo2Title.put("8", getString(R.string.im_rediness_Title_8));
        mapCurrNo2Title.put("9", getString(R.string.im_rediness_Title_9));
        mapCurrNo2Title.put("10", getString(R.string.im_rediness_Title_10));
        mapCurrNo2Title.put("11", getString(R.string.im_rediness_Title_11));
        mapCurrNo2Title.put("12", getString(R.string.im_rediness_Title_12));
        mapCurrNo2Title.put("13", getString(R.string.im_rediness_Title_13));
        mapCurrNo2Title.put("14", getString(R.string.im_rediness_Title_14));
        mapCurrNo2Title.put("15", getString(R.string.im_rediness_Title_15));
        mapCurrNo2Title.put("16", getString(R.string.im_rediness_Title_16));
        mapCurrNo2Title.put("17", getString(R.string.im_rediness_Title_17));
        mapCurrNo2Title.put("18", getString(R.string.im_rediness_Title_18));
        mapCurrNo2Title.put("19", getString(R.string.im_rediness_Title_19));
        mapCurrNo2Title.put("20", getString(R.string.im_rediness_Title_20));
        mapCurrNo2Title.put("21", getString(R.string.im_rediness_Title_21));
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager is inflated here; the real content is inflated in initView and installed
        // as the pager's single page.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode keeps the layout from being resized when the input dialogs bring up the
        // keyboard.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 初始化底部按钮显示
		if(GDApplication.isIMNewUI()) {//IM新界面
            // The new UI labels the middle button as detail and switches the shared drawer to type
            // 2; onDestroyView restores type 1.
            initBottomView(
                    new String[] {},
                    MatcoDatabaseUtil.STR_RES_ID,
                    R.string.im_bottom_button_detail,
                    R.string.btn_report);
            DataStreamDrawerManager.getInstance().setDrawerType(2);
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), true);
            DataStreamDrawerManager.getInstance().setDetail(false);
        }else {
            initBottomView(
                    new String[] {},
                    MatcoDatabaseUtil.STR_RES_ID,
                    R.string.btn_obd,
                    R.string.btn_report);
        }
		// The database button starts hidden; updataVehiclesInfo shows it again once a VIN is known
		// and the database is enabled.
		resetBottomRightVisibilityByText(getString(MatcoDatabaseUtil.STR_RES_ID), false);
        mDate = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
        //如果配置文件中存取了值
        preferManager = PreferencesManager.getInstance(mContext);
        // A saved plate wins and is copied into the global constant; otherwise the global value is
        // used as is.
        String licPlate = preferManager.get("licensePlateNumberDiagnew");
        if (!TextUtils.isEmpty(licPlate)) {
            DiagnoseConstants.LICENSEPLATE = licPlate;
            m_Plate = licPlate;
        } else {
            m_Plate = DiagnoseConstants.LICENSEPLATE;
        }
        NLog.i("haizhi", "onActivityCreated imDataType:" + imDataType);
        // Only the "134" data type registers for live updates; other types show the data received
        // at attach time only.
        if (imDataType.equals("134")) {
            getCallBack().setOnDataUpdateListener(this);
        }
        // Map first, then view, since initView already maps the split lists to display rows.
        initMapStr();
        initView();

        // The vehicle lookup runs only when onAttach found a VIN in DiagnoseConstants.VIN_CODE;
        // without one, the vehicle fields stay empty and no dialog is shown.
        if (!MyTools.isEmpty(m_VIN)) {
            initCarInfo();
            updataVehiclesInfo();
            // A demo package is filled locally by initCarInfo and prompts for missing details;
            // returning here skips the auto-code lookup and also the listener and receiver
            // registration that follow.
            if (DEMO.equalsIgnoreCase(m_PackageID)) {
                if (TextUtils.isEmpty(m_VIN) || TextUtils.isEmpty(m_Brand) || TextUtils.isEmpty(m_Model) || TextUtils.isEmpty(m_Year)) {
                    showInputDialog(m_VIN, m_Brand, m_Model, m_Year);
                }
                return;
            }

            // The lookup is asynchronous, so both callbacks first check isAdded and do nothing
            // once the fragment has left its activity.
            DiagnoseUtils.getInstance().startAutoCodeSearch(getActivity(), m_VIN, new IAutoCodeResult() {

                @Override
                public void onSuccess(Bundle bundle) {
                    if (!isAdded()) {
                        return;
                    }
                    // The package ID is always replaced, but brand, model, year and plate are
                    // filled only where still empty, so values from the local VIN record are kept.
                    m_PackageID = bundle.getString("autoCode");
                    if (MyTools.isEmpty(m_Brand)) {
                        m_Brand = bundle.getString("carBrand");
                    }
                    if (MyTools.isEmpty(m_Model)) {
                        m_Model = bundle.getString("market_car_model");
                    }
                    if (MyTools.isEmpty(m_Year)) {
                        m_Year = bundle.getString("year");
                    }
                    if (MyTools.isEmpty(m_Plate)) {
                        m_Plate = bundle.getString("plate");
                    }
                    if (!MyTools.isEmpty(m_Plate)) {
                        DiagnoseConstants.LICENSEPLATE = m_Plate;
                    }
                    //可以将数据传到服务器，然后上报给用户
                    m_isReadyToUploadIMDataReport = true;
                    updataVehiclesInfo();//更新车辆标题显示信息

                    // If any of VIN, brand, model or year is still empty after the lookup, the
                    // user is asked to complete them.
                    if (TextUtils.isEmpty(m_VIN) || TextUtils.isEmpty(m_Brand) || TextUtils.isEmpty(m_Model) || TextUtils.isEmpty(m_Year)) {
                        showInputDialog(m_VIN, m_Brand, m_Model, m_Year);
                    }
                }

                @Override
                public void onFailed() {
                    if (!isAdded()) {
                        return;
                    }

                    // On failure no field changes; the prompt appears only when the known data is
                    // incomplete.
                    if (StringUtils.isEmpty(m_VIN) || TextUtils.isEmpty(m_Brand) || TextUtils.isEmpty(m_Model)
                            || TextUtils.isEmpty(m_Year)) {
                        showInputDialog(m_VIN, m_Brand, m_Model, m_Year);
                    }
                }
            });
        }

        try {
            // If the activity does not implement the interface, the cast throws, the error is
            // logged, and the parent listener stays null.
            infaceFragmentParent = (InfaceFragmentParent) getActivity();
            if (infaceFragmentParent != null) {
                infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 接收填写界面dismiss的广播
        LocalBroadcastManager lbMgr = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(DIALOG_DISMISS);
        // The receiver instance is stored while it is registered so the same object can later be
        // unregistered.
        lbMgr.registerReceiver(dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                if (reportInputDialogManager != null) {
                    reportInputDialogManager.dismissDialog();
                }
            }
        }, filter);
    }

    //初始化标题
    private void initTitleKey() {
        // Items with these currNo values become header widgets (DTC count, MIL, voltage, protocol
        // rows); all others go to the list.
        titleKey.clear();
        titleKey.add("1");
        titleKey.add("2");
        titleKey.add("18");
        titleKey.add("19");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The VIN is read at attach time, before onActivityCreated decides whether to look up
        // vehicle data.
        m_VIN = DiagnoseConstants.VIN_CODE;
        initTitleKey();
        Bundle bundle = getArguments();
        // Arguments take precedence over getBundle(). If neither exists, the list stays empty and
        // the type stays "133". initTitleKey must already have run so HandleDataList can split
        // correctly.
        if (bundle != null) {
            imDataList = (ArrayList<BasicAITHDIMData>) bundle.getSerializable("InputData");
            imDataType = bundle.getString("DataType");//IM诊断代码
            HandleDataList();
        } else {
            Bundle b = getBundle();
            if (b != null) {
                imDataList = (ArrayList<BasicAITHDIMData>) b.getSerializable("InputData");
                imDataType = b.getString("DataType");//IM诊断代码
                HandleDataList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen re-enables refresh, which the report button turned off, and
        // sends "82" with an empty payload to the diagnose callback.
        if (imDataType.equals("134")) {
            needRefresh = true;
            getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
        }
    }

    private boolean bOnkeyDown = false;

    @Override
    public void updateIMReadinessData(String DataType, ArrayList<BasicAITHDIMData> getOBD2DataList) {
        // Updates are dropped while needRefresh is false. Otherwise the raw list is replaced,
        // split, answered with "82", remapped, and pushed to whichever adapter initView created.
        if (needRefresh) {
            imDataType = DataType;
            imDataList = getOBD2DataList;
            HandleDataList();//将数据分为两类：标题和非标题
            if (bOnkeyDown) {
                getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
            } else {
                getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
            }
            // Mapping the titles also rewrites the header widgets, so header rows track each
            // update.
            imTitleShowList = TitleListMappingToShow();//处理标题数据
            imListViewShowList = BodyListMappingToShow();//处理列表数据
            //更新适配器数据
            if(GDApplication.isIMNewUI()){
                mAdapterNew.setDataForUpdata(imListViewShowList);
            }else{
                mAdapter.setDataForUpdata(imListViewShowList);
            }
        }
    }

    // 返回键退出诊断
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole diagnose session through exitDiagnoseRunning(0) and consumes the
        // event; every other key returns false so it can be handled elsewhere.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            getCallBack().exitDiagnoseRunning(0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拼装需要传到服务器的数据
     */
    private String getIMDataJson() {
        // Serializes the raw list, not the display copies, so title, currNo and value keep their
        // source meaning; for example, one item with currNo "1", title "3" and value "0" gives
        // {"data":[{"title":"3","currNo":"1","value":"0"}]}. A null or empty list, or a JSON
        // error, yields "".
        if (imDataList != null && imDataList.size() > 0) {
            JSONArray data = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < imDataList.size(); i++) {
                    BasicAITHDIMData item = imDataList.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("title", item.getTitle());
                    obj.put("currNo", item.getCurrNo());
                    obj.put("value", item.getValue());
                    data.put(obj);
                }
                jsonObject.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return jsonObject.toString();
        } else {
            return "";
        }

    }

    private void showInputDialog(String vin, String make, String model, String year) {
        // A new dialog is created on each call and stored in the field so the dismiss broadcast
        // and onDestroyView can close it; setBackFragment gives the dialog this fragment.
        inputDialog = new InputIMInfoDialog(getActivity(), vin, make, model, year);
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.setBackFragment(this);
        inputDialog.show();
    }

    private void HandleDataList() {
        // Both lists are cleared first so repeated live updates do not accumulate; for example,
        // currNo "1", "5", "18" gives header [1, 18] and list [5].
        imTitleList.clear();
        imListViewList.clear();
        for (int i = 0; i < imDataList.size(); i++) {
            BasicAITHDIMData item = imDataList.get(i);
            String currentNo = item.getCurrNo();//这个属性是自己定的，是具有特殊含义的，不能随便换
            if (titleKey.contains(currentNo)) {
                imTitleList.add(item);
            } else {
                imListViewList.add(item);
            }
        }
    }

    private void initView() {
        // Printing stays disabled on this screen.
        setTitle(R.string.im_readiness_main_title);
        resetRightEnable(PRINT_BUTTON, false);
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // The new UI layout takes precedence; otherwise type "134" gets its own layout and every
        // other type the default one.
        if(GDApplication.isIMNewUI()){//IM新界面
            mainView = inflater.inflate(R.layout.fragment_readiness_info_new, null);
        }else if (imDataType.equals("134")) {
            mainView = inflater.inflate(R.layout.fragment_readiness_info_mt, null);
        }else{
            mainView = inflater.inflate(R.layout.fragment_readiness_info, null);
        }

        // MaxLite hides the info block and restyles the tab titles; MM3 makes the five titles wrap
        // their content and applies the same restyle. The null checks exist because only some
        // layouts contain these views.
        if (GDApplication.isMaxLite()) {
            View im_info = mainView.findViewById(R.id.gl_im_info);
            if (im_info != null) {
                im_info.setVisibility(View.GONE);
            }
            TextView tv_tab_title1 = (TextView) mainView.findViewById(R.id.tv_tab_title1);
            TextView tv_tab_title2 = (TextView) mainView.findViewById(R.id.tv_tab_title2);
            TextView tv_tab_title3 = (TextView) mainView.findViewById(R.id.tv_tab_title3);
            if (tv_tab_title1 != null && tv_tab_title2 != null && tv_tab_title3 != null) {
                tv_tab_title1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_tab_title2.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_tab_title3.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            View view_title_bg = mainView.findViewById(R.id.view_title_bg);
            if (view_title_bg != null) {
                view_title_bg.setBackground(Tools.initBottomButtonBgSelector(getActivity()));
            }
        }else if(Tools.isMM3(mContext)){//MM3设备
        	view_title1 = (TextView) mainView.findViewById(R.id.view_title1);
        	view_title2 = (TextView) mainView.findViewById(R.id.view_title2);
        	view_title3 = (TextView) mainView.findViewById(R.id.view_title3);
        	view_title4 = (TextView) mainView.findViewById(R.id.view_title4);
        	view_title5 = (TextView) mainView.findViewById(R.id.view_title5);
            if(view_title1 != null){
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        		view_title1.setLayoutParams(params);
        		view_title2.setLayoutParams(params);
        		view_title3.setLayoutParams(params);
        		view_title4.setLayoutParams(params);
        		view_title5.setLayoutParams(params);
            }
			TextView tv_tab_title1 = (TextView) mainView.findViewById(R.id.tv_tab_title1);
	        TextView tv_tab_title2 = (TextView) mainView.findViewById(R.id.tv_tab_title2);
	        TextView tv_tab_title3 = (TextView) mainView.findViewById(R.id.tv_tab_title3);
	        if (tv_tab_title1 != null && tv_tab_title2 != null && tv_tab_title3 != null) {
	        	tv_tab_title1.setTextColor(getActivity().getResources().getColor(R.color.white));
	        	tv_tab_title2.setTextColor(getActivity().getResources().getColor(R.color.white));
	        	tv_tab_title3.setTextColor(getActivity().getResources().getColor(R.color.white));
	        }
	        View view_title_bg = mainView.findViewById(R.id.view_title_bg);
	        if (view_title_bg != null) {
	        	view_title_bg.setBackground(Tools.initBottomButtonBgSelector(getActivity()));
	        }
        }
        tvVinInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_vin);
        tvBrandInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_brand);
        tvModeInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_mode);
        tvYearInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_year);
        tvDateInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_date);

        tvDTCValue = (TextView) mainView.findViewById(R.id.tv_im_dtc_value);
        tvVoltageValue = (TextView) mainView.findViewById(R.id.tv_im_voltage_value);
        tvAgreementValue = (TextView) mainView.findViewById(R.id.tv_im_agreement_value);
        // The image view is looked up in every layout, but tvMILValue only under the new UI, so it
        // stays null otherwise.
        ivMILValue = (ImageView) mainView.findViewById(R.id.iv_im_mil_value);//旧界面的图片显示
        if(GDApplication.isIMNewUI()){//IM新界面的文字显示
            tvMILValue = (TextView) mainView.findViewById(R.id.tv_im_mil_value);
        }

        lvImData = (ListView) mainView.findViewById(R.id.lv_im_data);
        llIMDTCs = (LinearLayout) mainView.findViewById(R.id.ll_im_dtc);
        llIMMil = (LinearLayout) mainView.findViewById(R.id.ll_im_mil);
        llIMVoltage = (LinearLayout) mainView.findViewById(R.id.ll_im_voltage);
        llIMAgreement = (LinearLayout) mainView.findViewById(R.id.ll_im_agreement);

        // Mapping runs only after the header views are found, because TitleListMappingToShow
        // writes into them.
        imTitleShowList = TitleListMappingToShow();
        imListViewShowList = BodyListMappingToShow();

        // The adapter type follows the same new-UI flag that updateIMReadinessData checks, so
        // exactly one of mAdapter and mAdapterNew is non-null.
        if(GDApplication.isIMNewUI()){
            mAdapterNew = new IMReadinessAdapterNew(imListViewShowList, mContext, imDataType);
            lvImData.setAdapter(mAdapterNew);
        }else{
            mAdapter = new IMReadinessAdapter(imListViewShowList, mContext, imDataType);
            lvImData.setAdapter(mAdapter);
        }

        // The pager holds a single page; initView runs again on configuration change and rebuilds
        // both the page and the adapters from the current split lists.
        ArrayList<View> views = new ArrayList<View>();
        views.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        updataVehiclesInfo();//更新车辆标题显示信息
    }

    private void updataVehiclesInfo() {
        // Needs initView to have run, since it writes straight into the text views.
        tvVinInfo.setText(m_VIN);
        // The database button is shown only when a VIN exists and the Matco database is enabled.
        resetBottomRightVisibilityByText(getString(MatcoDatabaseUtil.STR_RES_ID), !TextUtils.isEmpty(m_VIN) && BtnUtil.enableMatcoDatabase());
        tvBrandInfo.setText(m_Brand);
        tvModeInfo.setText(m_Model);
        tvYearInfo.setText(m_Year);
        tvDateInfo.setText(mDate);

        // Copies the fields into the DiagnoseInfo singleton, from which updateView later reads
        // them back.
        DiagnoseInfo.getInstance().setVin(m_VIN);// 补充vin信息
        DiagnoseInfo.getInstance().setMake(m_Brand);
        DiagnoseInfo.getInstance().setModel(m_Model);
        DiagnoseInfo.getInstance().setYear(m_Year);
        // Each call made while the flag is true uploads the report again with the current package
        // ID, brand and JSON data.
        if (m_isReadyToUploadIMDataReport == true) {
            DiagnoseUtils.getInstance().upLoadIMReport(m_PackageID, m_Brand, getIMDataJson());// 上报IM诊断报告
        }
        // Three bottom-left lines: plate, brand model year joined by spaces, and the VIN with its
        // label. For example, an empty brand with model "X" and year "2015" gives " X 2015", and
        // an empty VIN gives an empty third line.
        updataBottomLeftText(new String[]{
                m_Plate,
                m_Brand + " " + m_Model + " " + m_Year,
                TextUtils.isEmpty(m_VIN) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + m_VIN});
        // Refreshed on every call so the report carries the time of the last vehicle update.
        ReportDate = DateUtils.getFormatDate(DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS), DateStyle.YYYY_MM_DD_HH_MM_SS_A);

    }

    private ArrayList<BasicAITHDIMData> TitleListMappingToShow() {
        // Builds display copies with swapped fields: the source title becomes the shown value and
        // the source value is kept as useValue. Rows are only ever made visible here, except the
        // MIL row, so a row shown by an earlier update stays visible.
        ArrayList<BasicAITHDIMData> result = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < imTitleList.size(); i++) {
            BasicAITHDIMData item = imTitleList.get(i);
            BasicAITHDIMData original_item = new BasicAITHDIMData();
            String strCurrNo = item.getCurrNo();
            original_item.setCurrNo(strCurrNo);
            original_item.setUseValue(item.getValue());
            String strValue = item.getTitle();
            original_item.setValue(strValue);
            // DTC row: the source title is shown as the DTC value.
            if (strCurrNo.equals("1")) {
                original_item.setTitle(mapCurrNo2Title.get(strCurrNo));
                llIMDTCs.setVisibility(View.VISIBLE);
                tvDTCValue.setText(strValue);
            } else if (strCurrNo.equals("2")) {
                llIMMil.setVisibility(View.VISIBLE);
                original_item.setTitle(mapCurrNo2Title.get(strCurrNo));
                // The MIL row shows on for a source title of "16" and off for "17"; any other
                // title hides the row.
                if (strValue.equals("16")) {
                    if(GDApplication.isIMNewUI()){
                        tvMILValue.setText(R.string.im_mil_value_on);//IM新界面，文字
                    }else{
                        ivMILValue.setBackgroundResource(R.drawable.im_mil_on);//旧界面，图片
                    }
                } else if (strValue.equals("17")) {
                    if(GDApplication.isIMNewUI()){
                        tvMILValue.setText(R.string.im_mil_value_off);//IM新界面，文字
                    }else{
                        ivMILValue.setBackgroundResource(R.drawable.im_mil_off);//旧界面，图片
                    }
                } else {
                    llIMMil.setVisibility(View.GONE);
                }
            } else if (strCurrNo.equals("18")) {
                // Voltage and protocol rows show the source title as their value.
                llIMVoltage.setVisibility(View.VISIBLE);
                original_item.setTitle(mapCurrNo2Title.get(strCurrNo));
                tvVoltageValue.setText(strValue);
            } else if (strCurrNo.equals("19")) {
                llIMAgreement.setVisibility(View.VISIBLE);
                original_item.setTitle(mapCurrNo2Title.get(strCurrNo));
                tvAgreementValue.setText(strValue);
            }
            result.add(original_item);
        }
        return result;
    }

    private ArrayList<BasicAITHDIMData> BodyListMappingToShow() {
        // Same field swap as for the header; a currNo with no entry in mapCurrNo2Title leaves the
        // title null.
        ArrayList<BasicAITHDIMData> result = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < imListViewList.size(); i++) {
            BasicAITHDIMData item = imListViewList.get(i);
            BasicAITHDIMData original_item = new BasicAITHDIMData();

            String strCurrNo = item.getCurrNo();
            original_item.setCurrNo(strCurrNo);
            original_item.setUseValue(item.getValue());
            original_item.setValue(item.getTitle());
            original_item.setTitle(mapCurrNo2Title.get(strCurrNo));
            result.add(original_item);
        }
        return result;
    }

    @Override
    public void rightBottomClickEvent(int btnIndex, View btn) {
        super.rightBottomClickEvent(btnIndex, btn);
        // Indices follow the order given to initBottomView: 0 is the database button, 1 is detail
        // or OBD, 2 is report.
        switch (btnIndex) {
            case 0:
            	// The VIN is taken from the text view, so it matches what is shown.
            	MatcoDatabaseUtil.enterDatabase(mContext,
            			Tools.getCurrentSerialNum(mContext),
            			tvVinInfo.getText().toString(),
            			null);
                break;
            case 1:
			if(GDApplication.isIMNewUI()){//IM新界面
				// The detail fragment receives the raw list, the data type and the vehicle fields,
				// and replaces this fragment.
				Bundle b = new Bundle();
				b.putString("input_type", "7");
				b.putString("DataType", imDataType);
				b.putSerializable("InputData", imDataList);
				b.putString("", m_VIN);
				b.putString("m_Brand", m_Brand);
				b.putString("m_Model", m_Model);
				b.putString("m_Plate", m_Plate);
				b.putString("m_Year", m_Year);
				deleteAndAddFragment(IMReadinessDetailFragment.class.getName(), b);// 删除并添加新的Fragment
			}else{
                onJumpEOBDclicked(); // 弹出OBD2入口
			}
                break;
            case 2:
                // Stops live data from changing the list while the report is prepared; onResume
                // turns refresh back on.
                needRefresh = false;
                showPDFInputInfo();// 先填写报告信息
                break;
        }
    }

    /**
     * 判断所需车标是否已经下载，如果没有下载则另起dialog 下载
     */
    private void onJumpEOBDclicked() {
        // If the icon entry for EOBD2 is marked as downloaded the module is started; otherwise the
        // download starts and iAutoCodeResult starts it on success.
        if (CarIconUtils.getInstance(mContext).getCarIconForDownLoad(EOBD2).getIsDownload()) {
            startEOBD2();
        } else {
            download();
        }
    }

    private final String EOBD2 = "";

    // download EOBD2 module
    private void download() {
        // With no current download recorded, the shared download dialog is shown instead. Online,
        // a login check must pass before downloading; offline, the download is attempted directly.
        if ("".equals(DiagnoseUtils.getInstance().getmCurrentDownloadSoft())) {
            DiagnoseUtils.getInstance().showDownLoadDialog();
        } else {
            if (CommonUtils.isNetworkConnected(mContext)) {
                if (LoginTools.isLogin(mContext, 1)) {
                    new SoftDownLoadUtils(getActivity(), EOBD2).downLoadSoft(iAutoCodeResult);
                }
            } else {
                new SoftDownLoadUtils(getActivity(), EOBD2).downLoadSoft(iAutoCodeResult);
            }
        }
    }

    /**
     * After a successful download the module is started only while the fragment is still attached;
     * a failed download is ignored.
     */
    private IAutoCodeResult iAutoCodeResult = new IAutoCodeResult() {
        @Override
        public void onSuccess(Bundle bundle) {
            if (isAdded()) {
                startEOBD2();
            }
        }

        @Override
        public void onFailed() {

        }
    };

    private void startEOBD2() {
        // Starts the module by broadcasting an intent with the EOBD2 action through the context.
        Intent intent = new Intent(EOBD2);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        // Undoes the drawer type set in onActivityCreated, closes the IM info dialog, and
        // unregisters the dismiss receiver.
        if(GDApplication.isIMNewUI()){//IM新界面
            DataStreamDrawerManager.getInstance().setDrawerType(1);
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dismissReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The report dialog manager outlives the view and is released only here, dismissing its
        // dialog first.
        if (reportInputDialogManager != null) {
            reportInputDialogManager.dismissDialog();
            reportInputDialogManager = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout for the new configuration; it relies on the title map and the split
        // lists already being in place.
        initView();
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onSelectReportFormatBack() {
        // Reached after the report info is chosen, or directly for Matco projects. Once the
        // watermark setup calls next, the converted rows, the type, the file name and both dates
        // go to ReportShowActivity.
        WaterMarkUtil.initPrint(getActivity(), new WaterMarkUtil.Callback() {
            @Override
            public void next() {
                Bundle reportData = new Bundle();
                reportData.putSerializable("IMReadiness", getBasicSystemStatusBeen());
                reportData.putString("Flag", "IMReadiness");
                reportData.putString("imDataType", imDataType);//数据类型
                reportData.putString("fileName", fileName);
                reportData.putString("date", date);
                reportData.putString("ReportDate", ReportDate);
                Intent intent = new Intent(getActivity(), ReportShowActivity.class);
                intent.putExtras(reportData);
                getActivity().startActivity(intent);
                // Re-reads the vehicle fields from DiagnoseInfo and repaints them without
                // uploading again.
                updateView(false);
            }
        });
    }

    private ArrayList<BasicSystemStatusBean> getBasicSystemStatusBeen() {
        // Converts the raw list into report rows, with the mapped label as system name. Header
        // items put their title into systemType, and MIL "16"/"17" become the on/off texts, with
        // "" for anything else.
        ArrayList<BasicSystemStatusBean> imList = new ArrayList<>();
        if (imDataList != null) {
            for (int i = 0; i < imDataList.size(); i++) {
                BasicSystemStatusBean item = new BasicSystemStatusBean();
                String currentNo = imDataList.get(i).getCurrNo();
                String title = imDataList.get(i).getTitle();
                String value = imDataList.get(i).getValue();
                item.setSystemName(mapCurrNo2Title.get(currentNo));
                if ("1".equals(currentNo)) {
                    item.setSystemType(title);
                } else if ("2".equals(currentNo)) {
                    if ("16".equals(title)) {
                        item.setSystemType(getString(R.string.im_on));
                    } else if ("17".equals(title)) {
                        item.setSystemType(getString(R.string.im_off));
                    } else {
                        item.setSystemType("");
                    }
                } else if ("18".equals(currentNo)) {
                    item.setSystemType(title);
                } else if ("19".equals(currentNo)) {
                    item.setSystemType(title);
                } else {
                    // For list items the title code picks a status text, where codes 1 to 8 have
                    // their own strings and every other code uses the 255 text; for example, title
                    // "3" gives status 3.
                    switch (title){
                        case "1":
                            item.setSystemType(getString(R.string.im_value_status_1));
                            break;
                        case "2":
                            item.setSystemType(getString(R.string.im_value_status_2));
                            break;
                        case "3":
                            item.setSystemType(getString(R.string.im_value_status_3));
                            break;
                        case "4":
                            item.setSystemType(getString(R.string.im_value_status_4));
                            break;
                        case "5":
                            item.setSystemType(getString(R.string.im_value_status_5));
                            break;
                        case "6":
                            item.setSystemType(getString(R.string.im_value_status_6));
                            break;
                        case "7":
                            item.setSystemType(getString(R.string.im_value_status_7));
                            break;
                        case "8":
                            item.setSystemType(getString(R.string.im_value_status_8));
                            break;
                        case "255":
                            item.setSystemType(getString(R.string.im_value_status_255));
                            break;
                        default:
                            item.setSystemType(getString(R.string.im_value_status_255));
                            break;
                    }
                    // The value column fills systemID with the same mapping, except that "0" gives
                    // an empty string.
                    switch (value) {
                        case "0":
                            item.setSystemID("");
                            break;
                        case "1":
                            item.setSystemID(getString(R.string.im_value_status_1));
                            break;
                        case "2":
                            item.setSystemID(getString(R.string.im_value_status_2));
                            break;
                        case "3":
                            item.setSystemID(getString(R.string.im_value_status_3));
                            break;
                        case "4":
                            item.setSystemID(getString(R.string.im_value_status_4));
                            break;
                        case "5":
                            item.setSystemID(getString(R.string.im_value_status_5));
                            break;
                        case "6":
                            item.setSystemID(getString(R.string.im_value_status_6));
                            break;
                        case "7":
                            item.setSystemID(getString(R.string.im_value_status_7));
                            break;
                        case "8":
                            item.setSystemID(getString(R.string.im_value_status_8));
                            break;
                        case "255":
                            item.setSystemID(getString(R.string.im_value_status_255));
                            break;
                        default:
                            item.setSystemID(getString(R.string.im_value_status_255));
                            break;
                    }
                }
                imList.add(item);
            }
        }
        return imList;
    }

    private void showPDFInputInfo() {
        // Matco projects skip the info dialog and build the report straight away.
        if(Tools.isMatcoProject()){
            onSelectReportFormatBack();
        }else{
            showInputReportDialog(0);
        }
    }

    private void initCarInfo() {
        // The package ID comes from the current car info; a demo package also takes brand, model
        // and year from it.
        DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        if (diagCarInfo != null) {
            m_PackageID = diagCarInfo.getPackageId();
        }
        NLog.i("haizhi", "initCarInfo  m_PackageID:" + m_PackageID);
        if (DEMO.equalsIgnoreCase(m_PackageID)) {
            m_Brand = diagCarInfo.getCar_series();
            m_Model = diagCarInfo.getModel();
            m_Year = diagCarInfo.getYear();
        } else {
            // Otherwise the locally stored VIN record overrides each field only when its own value
            // is non-empty. diagnose_model is used only when the model is still empty after the
            // record's own model.
            CloudVINInfo cloudVINInfo = VINInfoDao.getInstance(mContext).getVinInfoByVin(m_VIN);
            if (cloudVINInfo != null) {
                if (!MyTools.isEmpty(cloudVINInfo.getModel())) {
                    m_Model = cloudVINInfo.getModel();
                }
                if (!MyTools.isEmpty(cloudVINInfo.getDiagnose_model()) && StringUtils.isEmpty(m_Model)) {
                    m_Model = cloudVINInfo.getDiagnose_model();
                }
                if (!MyTools.isEmpty(cloudVINInfo.getYear())) {
                    m_Year = cloudVINInfo.getYear();
                }
                if (!MyTools.isEmpty(cloudVINInfo.getVender())) {
                }
                if (!MyTools.isEmpty(cloudVINInfo.getDisplacement())) {
                }
                if (!MyTools.isEmpty(cloudVINInfo.getTrans())) {
                }
                if (!MyTools.isEmpty(cloudVINInfo.getCar_brand())) {
                    m_Brand = cloudVINInfo.getCar_brand();
                }
                if (!MyTools.isEmpty(cloudVINInfo.getEngine())) {
                }
            }
        }
    }

    public void updateView(Boolean m_isReady) {
        // The argument sets the upload flag, so passing true makes the following
        // updataVehiclesInfo upload. Only non-empty DiagnoseInfo fields replace the local ones.
        m_isReadyToUploadIMDataReport = m_isReady;
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getVin())) {
            m_VIN = DiagnoseInfo.getInstance().getVin();
        }
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getMake())) {
            m_Brand = DiagnoseInfo.getInstance().getMake();
        }
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getModel())) {
            m_Model = DiagnoseInfo.getInstance().getModel();
        }
        if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getYear())) {
            m_Year = DiagnoseInfo.getInstance().getYear();
        }
        updataVehiclesInfo();// 上传IM功能
    }

    /**
     * 显示报告输入界面
     *
     * @param type
     */
    @Override
    public void showInputReportDialog(int type) {
        // The manager is created lazily and reused. Type 0 records the report date and passes the
        // vehicle fields; types 1 to 4 reopen it with just the type; any other type does nothing.
        if (reportInputDialogManager == null) {
            reportInputDialogManager = new ReportInputDialogManager(getActivity());
        }
        switch (type) {
            case 0: {
                date = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
                reportInputDialogManager.showInputReportDialog(IMReadinessFragment.this, 3, type, date, m_VIN, m_Brand, m_Model, m_Year);
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4: {
                reportInputDialogManager.showInputReportDialog(IMReadinessFragment.this, 3, type);
                break;
            }
        }
    }
}
