/*
 * Shows a detail page of readiness items received from the diagnosis callback, together with the
 * vehicle's details and a report button. onAttach loads the raw item list from the fragment
 * arguments or from getBundle, and HandleDataList splits it by currNo into header items (1, 2, 18
 * and 19) and list items. The views are built in onActivityCreated: TitleListMappingToShow fills
 * the header rows, and BodyListMappingToShow feeds the ListView on the single ViewPager page.
 * Vehicle fields come from the local VIN cache and then from the auto-code search. Once that
 * search succeeds, each updataVehiclesInfo call uploads the raw items as JSON. The report path
 * turns the raw items into status beans and opens ReportShowActivity.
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
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.IMReadinessDetailAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WaterMarkUtil;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.InputIMInfoDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the host activity as its fragment result listener, and with the diagnosis
 * callback for data updates.
 */
public class IMReadinessDetailFragment extends BaseDiagnoseFragment implements OnActivityResultListenter {
    private View mainView;
    private TextView tvVinInfo, tvBrandInfo, tvModeInfo, tvYearInfo, tvDateInfo;
    private TextView tvDTCValue, tvVoltageValue, tvAgreementValue, ivMILValue;
    private LinearLayout llIMDTCs, llIMMil, llIMVoltage, llIMAgreement;
    private ListView lvImData;
    private InputIMInfoDialog inputDialog;
    /**
     * Filled from DiagnoseConstants.VIN_CODE in onAttach. When it is empty, onActivityCreated
     * skips both the cache lookup and the auto-code search.
     */
    private String m_VIN = "";
    private String m_Plate = "";
    private String m_Brand = "";
    private String m_Model = "";
    private String m_Year = "";
    private String m_PackageID = "";
    private String mDate = "";
    /**
     * The default is replaced by the "DataType" bundle value and by each updateIMReadinessData
     * call. It is passed unchanged to the adapter and to the report extras.
     */
    private String imDataType = "133";
    private PreferencesManager preferManager;
    /**
     * currNo values that HandleDataList routes to the header rows instead of the list.
     */
    private ArrayList<String> titleKey=new ArrayList<>();
    /**
     * Raw items exactly as received. The back key, the JSON upload and the report beans all read
     * this list, not the display copies.
     */
    ArrayList<BasicAITHDIMData> imDataList=new ArrayList<>();
    ArrayList<BasicAITHDIMData> imTitleList=new ArrayList<>();
    ArrayList<BasicAITHDIMData> imListViewList=new ArrayList<>();
    /**
     * The display copies are new objects whose title comes from mapCurrNo2Title and whose value
     * holds the raw title.
     */
    ArrayList<BasicAITHDIMData> imTitleShowList=new ArrayList<>();
    ArrayList<BasicAITHDIMData> imListViewShowList=new ArrayList<>();

    private ViewPager viewPager = null;
    private ViewPagerAdapter viewPagerAdapter;
    private IMReadinessDetailAdapter mAdapter =null;

    private InfaceFragmentParent infaceFragmentParent = null;
    /**
     *  上传远程服务器数据
     */
    private boolean m_isReadyToUploadIMDataReport=false;
    /**
     * Keyed by currNo as a string, from "1" to "21". A lookup for any other currNo returns null,
     * so that item gets a null title.
     */
    private Map<String,String> mapCurrNo2Title= new LinkedHashMap<String,String>();
    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates only the pager. initView later adds the real content as its single page.
        View view = layoutInflater.inflate(R.layout.layout_viewpager, viewGroup, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    private void initMapStr() {
        // Clearing first lets the method be called again without keeping stale entries.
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

    /**
     * Gates updateIMReadinessData. It is cleared when the report button is pressed, so incoming
     * data does not replace the items while a report is being prepared, and it is set again in
     * onResume.
     */
    private  boolean needRefresh=true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window pan instead of resize when the soft keyboard opens, for example for the
        // report input dialog.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Adds a single report button on the right. rightBottomClickEvent receives it as buttonId
        // 0.
        initBottomView(new String[] {}, new int[] { R.string.btn_report });
        DataStreamDrawerManager.getInstance().setDrawerType(2);
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), true);
        DataStreamDrawerManager.getInstance().setDetail(true);
        // Taken once when the activity is created, so the date field keeps showing the time the
        // page was opened.
        mDate = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
        preferManager = PreferencesManager.getInstance(mContext);

        // A stored plate wins and is also written into the global DiagnoseConstants.LICENSEPLATE.
        // Otherwise the global value is used as is.
        String licensePlateNumberStr = preferManager.get("licensePlateNumberDiagnew");
        if (!TextUtils.isEmpty(licensePlateNumberStr)) {
            DiagnoseConstants.LICENSEPLATE = licensePlateNumberStr;
            m_Plate = licensePlateNumberStr;
        } else {
            m_Plate = DiagnoseConstants.LICENSEPLATE;
        }
        // Makes this fragment the receiver of data updates, which arrive in updateIMReadinessData.
        getCallBack().setOnDataUpdateListener(this);
        // The titles must exist before initView, because TitleListMappingToShow and
        // BodyListMappingToShow read mapCurrNo2Title.
        initMapStr();
        initView();
        if (!MyTools.isEmpty(m_VIN)) {
            // Cached values are shown at once. The auto-code search may overwrite them later when
            // it returns.
            initCarInfo();
            updataVehiclesInfo();
            DiagnoseUtils.getInstance().startAutoCodeSearch(getActivity(),
                    m_VIN, new IAutoCodeResult() {

                        @Override
                        public void onSuccess(Bundle bundle) {
                            // The search answers asynchronously, so the fragment may already be
                            // detached. Views and resources must not be touched then.
                            if (!isAdded())
                                return;

                            // Every field is overwritten with the bundle's value, even an empty
                            // one. The plate is pushed to the global only when it is non-empty.
                            m_PackageID = bundle.getString("autoCode");
                            m_Brand = bundle.getString("carBrand");
                            m_Model = bundle.getString("market_car_model");
                            m_Year = bundle.getString("year");
                            m_Plate = bundle.getString("plate");
                            if (!MyTools.isEmpty(m_Plate)) {
                                DiagnoseConstants.LICENSEPLATE = m_Plate;
                            }
                            // Set before updataVehiclesInfo, so this call and every later one
                            // upload the readiness report with the new package ID and brand.
                            m_isReadyToUploadIMDataReport=true;
                            updataVehiclesInfo();
                            if (!TextUtils.isEmpty(m_VIN)
                                    && !TextUtils.isEmpty(m_Brand)
                                    && !TextUtils.isEmpty(m_Model)
                                    && !TextUtils.isEmpty(m_Year)) {
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (!isAdded())
                                return;

                            if (!StringUtils.isEmpty(m_VIN)
                                    && !TextUtils.isEmpty(m_Brand)
                                    && !TextUtils.isEmpty(m_Model)
                                    && !TextUtils.isEmpty(m_Year)) {
                            }
                        }
                    });
        }


        // The host activity may not implement InfaceFragmentParent. The failed cast is caught and
        // logged, and no result listener is set.
        try {
            infaceFragmentParent = (InfaceFragmentParent) getActivity();
            if (infaceFragmentParent != null) {
                infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A local broadcast with DIALOG_DISMISS closes both dialogs. The report dialog manager is
        // dropped, so the next showInputReportDialog creates a new one. onDestroyView unregisters
        // this receiver.
        LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intF = new IntentFilter();
        intF.addAction(DIALOG_DISMISS);
        localBroadcastManager.registerReceiver(dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (inputDialog!=null) {
                    inputDialog.dismiss();
                }
                if (reportInputDialogManager!=null){
                    reportInputDialogManager.dismissDialog();
                    reportInputDialogManager=null;
                }
            }
        }, intF);
    }

    /**
     * These four codes are exactly the ones TitleListMappingToShow draws into dedicated rows.
     * Every other code goes to the list.
     */
    private void initTitleKey() {
        titleKey.clear();
        titleKey.add("1");
        titleKey.add("2");
        titleKey.add("18");
        titleKey.add("19");
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onActivityCreated, so the item lists are already split when initView builds
        // the display lists.
        super.onAttach(activity);
        m_VIN = DiagnoseConstants.VIN_CODE;
        initTitleKey();
        Bundle arg = getArguments();
        // Fragment arguments take precedence. getBundle is consulted only when no arguments were
        // set.
        if (arg!=null){
            imDataList = (ArrayList<BasicAITHDIMData>) arg.getSerializable("InputData");
            imDataType = arg.getString("DataType");
            HandleDataList();
        }
        else {
            Bundle bundle = getBundle();
            if (bundle != null) {
                imDataList = (ArrayList<BasicAITHDIMData>) bundle.getSerializable("InputData");
                imDataType = bundle.getString("DataType");
                HandleDataList();
            }
        }
    }

    /**
     * The action string on which the dismiss receiver listens.
     */
    private static final String DIALOG_DISMISS = "android.intent.action.DIALOG_DISMISS";
    private BroadcastReceiver dismissReceiver;


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page re-enables updates and sends the "82" feedback message with an
        // empty payload.
        needRefresh=true;
        getCallBack().SendByteDataFeedbackMessage("82", (byte[]) new byte[] {});
    }

    private  boolean bOnkeyDown=false;
    @Override
    public void updateIMReadinessData(String mImDataType, ArrayList<BasicAITHDIMData> dic) {
        if(needRefresh){
            imDataType = mImDataType;
            imDataList = dic;
            HandleDataList();
            if (bOnkeyDown) {
                getCallBack().SendByteDataFeedbackMessage("82", (byte[]) new byte[] {});
            } else {
                getCallBack().SendByteDataFeedbackMessage("82", (byte[]) new byte[] {});
            }
            imTitleShowList = TitleListMappingToShow();
            imListViewShowList = BodyListMappingToShow();
            mAdapter.setDataForUpdata(imListViewShowList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result =true;
        if (keyCode==KeyEvent.KEYCODE_BACK){
            Bundle bundle = new Bundle();
            bundle.putString("DataType","134");
            bundle.putSerializable("InputData",imDataList);
            deleteAndAddFragment(IMReadinessFragment.class.getName(), bundle);
        }
        else{
            result=false;
        }
        return result;
    }

    /**
     * Builds a JSON object whose "data" array holds one object per raw item, with title, currNo
     * and value. For example, an item with title "T", currNo "3" and value "1" becomes
     * {"title":"T","currNo":"3","value":"1"}. A null or empty list, or a JSON error, gives an
     * empty string.
     */
    private String getIMDataJson() {
        if (imDataList==null||imDataList.size()<=0){
            return "";
        }
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < imDataList.size(); i++) {
                BasicAITHDIMData item= imDataList.get(i);
                JSONObject object = new JSONObject();
                object.put("title",item.getTitle());
                object.put("currNo",item.getCurrNo());
                object.put("value",item.getValue());
                array.put(object);
            }
            json.put("data",array);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return json.toString();
    }


    /**
     * Keeps the input order within each part, and duplicate currNo values are kept as separate
     * entries. Example: currNo values 1, 5 and 18 give header items 1 and 18 and list item 5.
     */
    private void HandleDataList() {
        imTitleList.clear();
        imListViewList.clear();
        for (int i = 0; i < imDataList.size(); i++) {
            BasicAITHDIMData item=imDataList.get(i);
            if (titleKey.contains(item.getCurrNo())){
               imTitleList.add(item);
            }else {
               imListViewList.add(item);
            }
        }
    }

    private void initView() {
        setTitle(R.string.im_readiness_main_title);
        resetRightEnable(PRINT_BUTTON, false);
        // Inflated without a parent and wrapped as the only page of a new ViewPagerAdapter. Each
        // call builds fresh views and a fresh adapter.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_readiness_info_detail, null);
        tvVinInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_vin);
        tvBrandInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_brand);
        tvModeInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_mode);
        tvYearInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_year);
        tvDateInfo = (TextView) mainView.findViewById(R.id.tv_im_readiness_date);
        tvDTCValue = (TextView) mainView.findViewById(R.id.tv_im_dtc_value);
        tvVoltageValue = (TextView) mainView.findViewById(R.id.tv_im_voltage_value);
        tvAgreementValue = (TextView) mainView.findViewById(R.id.tv_im_agreement_value);
        ivMILValue = (TextView) mainView.findViewById(R.id.iv_im_mil_value);
        lvImData = (ListView) mainView.findViewById(R.id.lv_im_data);
        llIMDTCs = (LinearLayout) mainView.findViewById(R.id.ll_im_dtc);
        llIMMil = (LinearLayout) mainView.findViewById(R.id.ll_im_mil);
        llIMVoltage = (LinearLayout) mainView.findViewById(R.id.ll_im_voltage);
        llIMAgreement = (LinearLayout) mainView.findViewById(R.id.ll_im_agreement);

        // Header rows become visible only through the side effects of TitleListMappingToShow.
        imTitleShowList = TitleListMappingToShow();
        imListViewShowList = BodyListMappingToShow();

        // The adapter keeps the body list it was given here. Later updates reach it through
        // setDataForUpdata.
        mAdapter = new IMReadinessDetailAdapter(imListViewShowList, mContext,imDataType);
        lvImData.setAdapter(mAdapter);
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);
        updataVehiclesInfo();
    }

    private void updataVehiclesInfo() {
        // Also copies the vehicle fields into the DiagnoseInfo singleton, from which updateView
        // reads them back.
        tvVinInfo.setText(m_VIN);
        tvBrandInfo.setText(m_Brand);
        tvModeInfo.setText(m_Model);
        tvYearInfo.setText(m_Year);
        tvDateInfo.setText(mDate);
        DiagnoseInfo.getInstance().setVin(m_VIN);
        DiagnoseInfo.getInstance().setMake(m_Brand);
        DiagnoseInfo.getInstance().setModel(m_Model);
        DiagnoseInfo.getInstance().setYear(m_Year);

        // Runs on every call while the flag is true: after auto-code success, and on
        // updateView(true).
        if (m_isReadyToUploadIMDataReport){
            DiagnoseUtils.getInstance().upLoadIMReport(m_PackageID, m_Brand, getIMDataJson());
        }
        // Three lines: the plate, then brand, model and year joined with spaces, then the VIN
        // label and VIN. The last line is empty when there is no VIN.
        updataBottomLeftText(new String[]{
                m_Plate,
                m_Brand + " " + m_Model
                        + " " + m_Year,
                TextUtils.isEmpty(m_VIN) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + m_VIN});

    }

    /**
     * Builds display copies in which useValue holds the raw value and value holds the raw title.
     * The title comes from the currNo map. It also sets the header rows. currNo 1, 18 and 19 show
     * the raw title as text. For currNo 2, a raw title of "16" shows the on string, "17" shows the
     * off string, and anything else hides the row.
     */
    private ArrayList<BasicAITHDIMData> TitleListMappingToShow() {
        ArrayList<BasicAITHDIMData> TitleShowLists = new ArrayList<>();
        for (int i = 0; i < imTitleList.size(); i++) {
            BasicAITHDIMData item=imTitleList.get(i);
            BasicAITHDIMData showItem = new BasicAITHDIMData();
            String mCurrNo = item.getCurrNo();
            showItem.setCurrNo(mCurrNo);
            showItem.setUseValue(item.getValue());
            String curBitValue=item.getTitle();
            showItem.setValue(curBitValue);
            // A header item with a currNo outside the four known codes still gets a copy, but its
            // title stays unset.
            if(mCurrNo.equals("1")){
                showItem.setTitle(mapCurrNo2Title.get(mCurrNo));
                llIMDTCs.setVisibility(View.VISIBLE);
                tvDTCValue.setText(curBitValue);
            }else if(mCurrNo.equals("2")){
                llIMMil.setVisibility(View.VISIBLE);
                showItem.setTitle(mapCurrNo2Title.get(mCurrNo));
                if (curBitValue.equals("16")) {
                    ivMILValue.setText(R.string.im_mil_value_on);
                }else if(curBitValue.equals("17")){
                    ivMILValue.setText(R.string.im_mil_value_off);
                }else {
                    llIMMil.setVisibility(View.GONE);
                }
            }else if(mCurrNo.equals("18")){
                llIMVoltage.setVisibility(View.VISIBLE);
                showItem.setTitle(mapCurrNo2Title.get(mCurrNo));
                tvVoltageValue.setText(curBitValue);
            }else if(mCurrNo.equals("19")){
                llIMAgreement.setVisibility(View.VISIBLE);
                showItem.setTitle(mapCurrNo2Title.get(mCurrNo));
                tvAgreementValue.setText(curBitValue);
            }
            TitleShowLists.add(showItem);
        }
        return TitleShowLists;
    }

    /**
     * Uses the same value swap as the header copies, with the title looked up by currNo. A currNo
     * outside "1" to "21" gives a null title.
     */
    private ArrayList<BasicAITHDIMData> BodyListMappingToShow() {
        ArrayList<BasicAITHDIMData> BodyLists = new ArrayList<>();
        for (int i = 0; i < imListViewList.size(); i++) {
            BasicAITHDIMData item=imListViewList.get(i);
            BasicAITHDIMData showItem = new BasicAITHDIMData();
            String mCurrNo = item.getCurrNo();
            showItem.setCurrNo(mCurrNo);
            showItem.setUseValue(item.getValue());
            String curValue=item.getTitle();
            showItem.setValue(curValue);
            showItem.setTitle(mapCurrNo2Title.get(mCurrNo));
            BodyLists.add(showItem);
        }
        return BodyLists;
    }


    /**
     * 底部按钮点击
     *
     * @param buttonId
     */
    @Override
    public void rightBottomClickEvent(int buttonId, View view) {
        super.rightBottomClickEvent(buttonId, view);
        // buttonId 0 is the report button. Refresh is frozen first, so the data behind the report
        // stays fixed until onResume.
        if (buttonId == 0) {
            needRefresh=false;
            showPDFInputInfo();
        }

    }

    @Override
    public void onDestroyView() {
        // Closes any open input dialog and removes the receiver registered in onActivityCreated
        // before the views go away.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dismissReceiver);
        super.onDestroyView();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds every view, the adapter and the pager page. The vehicle fields survive in the
        // member strings and are shown again by the updataVehiclesInfo call at the end of
        // initView.
        super.onConfigurationChanged(newConfig);
        initView();

    }

    @Override
    public void onSelectReportFormatBack() {
        // The report activity is started only from the callback's next(), with status beans built
        // from the raw items, the data type, and the file name and dates kept for the report.
        WaterMarkUtil.initPrint(getActivity(), new WaterMarkUtil.Callback() {
            @Override
            public void next() {
                Bundle extras = new Bundle();
                extras.putSerializable("IMReadiness", getBasicSystemStatusBeen());
                extras.putString("Flag", "IMReadiness");
                extras.putString("imDataType", imDataType);
                extras.putString("fileName", fileName);
                extras.putString("date", date);
                extras.putString("ReportDate", ReportDate);
                Intent intent = new Intent(getActivity(), ReportShowActivity.class);
                intent.putExtras(extras);
                getActivity().startActivity(intent);
                // Clears the upload flag, so later vehicle refreshes do not upload again, and
                // reloads the vehicle fields from DiagnoseInfo.
                updateView(false);
            }
        });
    }

    /**
     * Makes one bean per raw item, with the system name taken from the currNo title. Header codes
     * mirror the display rules. For other codes, the raw title selects the status string for the
     * type and the raw value selects it for the ID. A value of "0" gives an empty ID, and unknown
     * codes use the 255 string. Example: title "3" and value "0" give the status_3 string as type
     * and an empty ID.
     */
    private ArrayList<BasicSystemStatusBean> getBasicSystemStatusBeen() {
        ArrayList<BasicSystemStatusBean> basicSystemStatusBeen = new ArrayList<>();
        if ( imDataList!= null) {
            for (int i = 0; i < imDataList.size(); i++) {
                BasicSystemStatusBean bSBean = new BasicSystemStatusBean();
                String mCurrNo= imDataList.get(i).getCurrNo();
                String mTitle= imDataList.get(i).getTitle();
                String mValue= imDataList.get(i).getValue();
                bSBean.setSystemName(mapCurrNo2Title.get(mCurrNo));
                if ("1".equals(mCurrNo)) {
                    bSBean.setSystemType(mTitle);
                } else if ("2".equals(mCurrNo)) {
                    // Same mapping as the MIL row on screen: "16" gives the on string, "17" the
                    // off string, and anything else an empty type.
                    if ("16".equals(mTitle)) {
                        bSBean.setSystemType(getString(R.string.im_on));
                    } else if ("17".equals(mTitle)) {
                        bSBean.setSystemType(getString(R.string.im_off));
                    } else {
                        bSBean.setSystemType("");
                    }
                }else if ("18".equals(mCurrNo)) {
                    bSBean.setSystemType(mTitle);
                }else if ("19".equals(mCurrNo)) {
                    bSBean.setSystemType(mTitle);
                }else {
                    switch (mTitle) {
                        case "1":
                            bSBean.setSystemType(getString(R.string.im_value_status_1));
                            break;
                        case "2":
                            bSBean.setSystemType(getString(R.string.im_value_status_2));
                            break;
                        case "3":
                            bSBean.setSystemType(getString(R.string.im_value_status_3));
                            break;
                        case "4":
                            bSBean.setSystemType(getString(R.string.im_value_status_4));
                            break;
                        case "5":
                            bSBean.setSystemType(getString(R.string.im_value_status_5));
                            break;
                        case "6":
                            bSBean.setSystemType(getString(R.string.im_value_status_6));
                            break;
                        case "7":
                            bSBean.setSystemType(getString(R.string.im_value_status_7));
                            break;
                        case "8":
                            bSBean.setSystemType(getString(R.string.im_value_status_8));
                            break;
                        case "255":
                            bSBean.setSystemType(getString(R.string.im_value_status_255));
                            break;
                        default:
                            bSBean.setSystemType(getString(R.string.im_value_status_255));
                            break;
                    }


                    switch (mValue) {
                        case "0":
                            bSBean.setSystemID("");
                            break;
                        case "1":
                            bSBean.setSystemID(getString(R.string.im_value_status_1));
                            break;
                        case "2":
                            bSBean.setSystemID(getString(R.string.im_value_status_2));
                            break;
                        case "3":
                            bSBean.setSystemID(getString(R.string.im_value_status_3));
                            break;
                        case "4":
                            bSBean.setSystemID(getString(R.string.im_value_status_4));
                            break;
                        case "5":
                            bSBean.setSystemID(getString(R.string.im_value_status_5));
                            break;
                        case "6":
                            bSBean.setSystemID(getString(R.string.im_value_status_6));
                            break;
                        case "7":
                            bSBean.setSystemID(getString(R.string.im_value_status_7));
                            break;
                        case "8":
                            bSBean.setSystemID(getString(R.string.im_value_status_8));
                            break;
                        case "255":
                            bSBean.setSystemID(getString(R.string.im_value_status_255));
                            break;
                        default:
                            bSBean.setSystemID(getString(R.string.im_value_status_255));
                            break;
                    }
                }
                basicSystemStatusBeen.add(bSBean);
            }
        }
        return basicSystemStatusBeen;
    }

    private void showPDFInputInfo() {
        // One project type goes straight to the report. Otherwise the input dialog opens with from
        // set to 0, which stamps a new date.
        if (Tools.isMatcoProject()){
            onSelectReportFormatBack();
        }
        else{
            showInputReportDialog(0);
        }
    }


    private void initCarInfo() {
        // Only model, year and brand are taken from the cache, and only when non-empty. The
        // diagnose model is used only when no model was found.
        CloudVINInfo cvi = VINInfoDao.getInstance(mContext).getVinInfoByVin(m_VIN);
        if (cvi != null) {
            if (!MyTools.isEmpty(cvi.getModel())) {
                m_Model = cvi.getModel();
            }

            if (!MyTools.isEmpty(cvi.getDiagnose_model())
                    && StringUtils.isEmpty(m_Model)) {
                m_Model = cvi.getDiagnose_model();
            }

            if (!MyTools.isEmpty(cvi.getYear())) {
                m_Year = cvi.getYear();
            }

            if (!MyTools.isEmpty(cvi.getVender())) {
            }

            if (!MyTools.isEmpty(cvi.getDisplacement())) {
            }

            if (!MyTools.isEmpty(cvi.getTrans())) {
            }

            if (!MyTools.isEmpty(cvi.getCar_brand())) {
                m_Brand = cvi.getCar_brand();
            }

            if (!MyTools.isEmpty(cvi.getEngine())) {
            }
        }
    }

    /**
     * Non-empty DiagnoseInfo values override the local fields, and empty ones leave them
     * unchanged. The refresh then uploads only when m_isReady is true.
     */
    public void updateView(Boolean m_isReady) {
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
        updataVehiclesInfo();
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    /**
     * Created lazily in showInputReportDialog and dropped by the dismiss broadcast.
     */
    private ReportInputDialogManager reportInputDialogManager;
    private String date;
    private String ReportDate;

    @Override
    public void showInputReportDialog(int from) {
        // For from 1 to 4 the manager is shown with only the origin. Any other non-zero value only
        // ensures the manager exists.
        if (reportInputDialogManager == null) {
            reportInputDialogManager = new ReportInputDialogManager(getActivity());
        }
        if (from != 0) {
            switch (from) {
                case 1:
                case 2:
                case 3:
                case 4:
                    reportInputDialogManager.showInputReportDialog(this, 3, from);
                    break;
            }

        } else {
            // The new date is kept in a field, because onSelectReportFormatBack later puts it into
            // the report extras.
            date = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
            reportInputDialogManager.showInputReportDialog(this, 3, from, date, m_VIN, m_Brand, m_Model, m_Year);
        }
    }
}
