/*
 * Collects odometer readings from a vehicle scan into a list, shows progress while the scan runs,
 * and offers a report when it ends. Each status bean comes through the "data" argument or
 * updateMulOdoInfo and goes to notifyData. Subtypes 1 and 2 update the progress bar, turn the bean
 * into rows, merge them into systemInfoList through isSame, and send a fixed feedback message. Any
 * other subtype ends the scan: readings with a value are copied to systemInfoReportList and the
 * report button appears. The report flow either opens an input dialog or hands the readings to
 * TCarReportUtils, and EventBus events then pass upload and save results back to it.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicReadVehInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.google.gson.Gson;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evnodex.module.report.utils.TCarReportUtils;
import com.evnodex.widget.TCarProgressBar;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;

import java.util.ArrayList;
import java.util.Iterator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MulodoFragment extends BaseDiagnoseFragment {

    /**
     * Every row collected so far, newest first because isSame inserts at index 0; the adapter
     * displays this list.
     */
    private ArrayList<MulodoBean> systemInfoList = new ArrayList<MulodoBean>();
    /**
     * Built only when a message with a subtype other than 1 or 2 arrives, keeping the rows whose
     * odo is non-empty, so it is null before then; openReport and saveInDB send this list.
     */
    private ArrayList<MulodoBean> systemInfoReportList;
    /**
     * RecyclerView
     */
    private RecyclerView mRv;
    /**
     * Offset added to the progress numerator; it becomes 1 once a status bean with current number
     * 0 arrives, and nothing here sets it back to 0.
     */
    private int currenNumber = 0;  //判断系统序号+
    private TCarProgressBar progressBar;
    private boolean isFullScanFininsh = false;
    private boolean isMulODO = false;
    /**
     * Set when the type-0 report dialog opens and later put into the report bundle; otherwise it
     * keeps its earlier value.
     */
    private String date;
    private MulOdoAdapter adapter;
    /**
     * Created on first use in showInputReportDialog and reused after that.
     */
    private ReportInputDialogManager reportInputDialogManager;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before onActivityCreated, so mRv and progressBar exist when the first bean is
        // processed; initRecyclerView here installs the adapter once.
        View view = inflater.inflate(R.layout.fragment_layout_mulodo, container, false);
        mRv = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.pbbar);
        initRecyclerView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        // Later beans arrive through updateMulOdoInfo; the EventBus registration on the next line
        // is undone in onDestroy.
        getCallBack().setOnDataUpdateListener(this);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            BasicReadVehInfoBean readVehInfoBean = (BasicReadVehInfoBean) getArguments().getSerializable("data");
            notifyData(readVehInfoBean);
        }
    }

    @Override
    public void updateMulOdoInfo(BasicReadVehInfoBean data) {
        notifyData(data);
    }

    /**
     * A null bean is ignored; subtypes 1 and 2 are handled as in-progress readings, and every
     * other subtype is handled as the end of the scan.
     */
    private void notifyData(BasicReadVehInfoBean data) {
        if (data != null) {
            if (data.getSubType() == 1
                    || data.getSubType() == 2) {  //多ODO读取&读取ODO
                if (data.getSubType() == 1) {   //多ODO按系统读取
                    if (data.getSysBean() != null && data.getSysBean().getCurrentNum() == 0) {
                        currenNumber = 1;
                    }
                    try {
                        // Example: with currenNumber 1, current number 4 and a total of 10, the
                        // bar shows (1+4)*100/10 = 50. A null status bean or a total of zero
                        // throws here and is caught, leaving the bar unchanged.
                        int progress = (currenNumber + data.getSysBean().getCurrentNum()) * 100 / data.getSysBean().getTotleCount();
                        progressBar.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (data.getSysBean() != null) {
                    setSystemStautusInfo(data.getSysBean(), data.getSubType());
                }
                // Every subtype 1 or 2 message is answered with this same feedback, even when it
                // carries no status bean.
                getCallBack().SendByteDataFeedbackMessage("82",new byte[]{(byte) 0,(byte) 0,(byte) 1,(byte)0});
            } else {
                // At the end of the scan the bar is filled and hidden, and the list is redrawn
                // once more.
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                initRecyclerView();
                NToast.longToast(mContext, R.string.bluetooth_scan_end);
                // Rebuilt at each end message; rows with an empty odo stay on screen but are left
                // out of the report.
                systemInfoReportList = new ArrayList<>();
                for (MulodoBean mulodoBean : systemInfoList) {
                    if (!TextUtils.isEmpty(mulodoBean.odo)) {
                        systemInfoReportList.add(mulodoBean);
                    }
                }
                // The report button is shown only when at least one reading has a value.
                if (!systemInfoReportList.isEmpty()) {
                    resetBottomRightMenu(new int[]{R.string.btn_report});
                }
            }

        }

    }

    /**
     * For type 2 this makes one row per ECU entry when the bean has any, otherwise one row per
     * integer in the ODO list, all sharing the bean's unit; any other type makes one row that
     * holds only the system name, id and the global VIN. Each row is merged through isSame and the
     * list is redrawn at the end.
     */
    private void setSystemStautusInfo(BasicSystemStatusBean sysInfo, int type) {
        // Same offset rule as in notifyData, so it also applies to subtype 2 beans.
        if (sysInfo.getCurrentNum() == 0) {
            currenNumber = 1;
        }
        if (type == 2) {
            if (sysInfo.getSystemECUInfoBean() != null && sysInfo.getSystemECUInfoBean().size() > 0) {
                for (int j = 0; j < sysInfo.getSystemECUInfoBean().size(); j++) {
                    BasicECUInfoBean bean = sysInfo.getSystemECUInfoBean().get(j);
                    MulodoBean odo = new MulodoBean();
                    odo.funType = type;
                    odo.sysName = sysInfo.getSystemName();
                    odo.sysId = sysInfo.getSystemID();
                    odo.odo_type = bean.getOdo_type();   //0是km，1是miles
                    odo.odo = bean.getValue();
                    odo.subName = bean.getTitle();
                    odo.subId = bean.getId();
                    odo.vin = sysInfo.getCurrVIN();
                    isSame(odo);
                }
            } else {
                // Rows from this list get no subName or subId, unlike the ECU-based rows above.
                for (int index = 0; index < sysInfo.getArrayListODO().size(); index++) {
                    Integer odoInfo = sysInfo.getArrayListODO().get(index);
                    MulodoBean odo = new MulodoBean();
                    odo.funType = type;
                    odo.sysName = sysInfo.getSystemName();
                    odo.sysId = sysInfo.getSystemID();
                    odo.odo_type = sysInfo.getOdoType();   //0是km，1是miles
                    odo.odo = String.valueOf(odoInfo);
                    odo.vin = sysInfo.getCurrVIN();
                    isSame(odo);
                }
            }
        } else {
            MulodoBean odo = new MulodoBean();
            odo.sysName = sysInfo.getSystemName();
            odo.sysId = sysInfo.getSystemID();
            odo.vin = DiagnoseConstants.VIN_CODE;
            isSame(odo);
        }
        initRecyclerView();
    }

    /**
     * Merges one new row into systemInfoList. A duplicate is dropped and the older row stays in
     * place.
     */
    private void isSame(MulodoBean odo) {
        boolean isSame = false;
        for (Iterator<MulodoBean> it = systemInfoList.iterator(); it.hasNext(); ) {
            MulodoBean odo1 = it.next();
            // A type-2 row replaces the first row with the same system name whose funType is 1;
            // returning right after the remove and insert means the iterator is not used again on
            // the changed list.
            if (odo1.sysName.equals(odo.sysName) && odo1.funType == 1 && odo.funType == 2) {
                it.remove();
                systemInfoList.add(0,odo);
                return;    //走了进来说明已经存在，需return
            }
            // Otherwise the new row counts as a duplicate when name, subName and value all match,
            // or when the name matches and both values are empty.
            if ((odo1.sysName.equals(odo.sysName) && odo1.subName.equals(odo.subName) && odo1.odo.equals(odo.odo)) || (odo1.sysName.equals(odo.sysName) && TextUtils.isEmpty(odo1.odo) && TextUtils.isEmpty(odo.odo))) {
                isSame = true;
            }
        }
        if (!isSame) {  //说明是新数据,需要添加到集合中
            systemInfoList.add(0,odo);
        }

    }

    /**
     * 整理数据
     *
     */
    private void initRecyclerView() {
        // The layout manager and adapter are set up only on the first call; later calls just pass
        // the current list, which redraws the rows.
        if (mRv.getAdapter() == null) {
            mRv.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new MulOdoAdapter();
            mRv.setAdapter(adapter);
        }
        adapter.setList(systemInfoList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and ends the running diagnosis instead of leaving the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCallBack().exitDiagnoseRunning(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rightBottomClickEvent(int resourcesId, View view) {
        super.rightBottomClickEvent(resourcesId, view);
        // Only a resourcesId of 0 starts the report flow.
        if (resourcesId == 0) {
            if (AppUtils.isNeedAddTechnicianInfo()) {
                // If the stored printer bean lacks a report URL or an id, the technician input
                // dialog is shown first; if it has both, that report is opened offline by its id.
                if (TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl() == null || TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId() == null) {
                    showInputReportDialog(0);
                }else{
                    Intent intent = new Intent(mContext, OfflineReportActivity.class);
                    intent.putExtra("id",TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId());
                    mContext.startActivity(intent);
                }
            } else {
                openReport();
            }

        }
    }

    @Override
    public void showInputReportDialog(int expandType) {
        if (reportInputDialogManager == null) {
            reportInputDialogManager = new ReportInputDialogManager(mContext);
        }
        // Only type 0 stamps a new date and passes it to the dialog; types 1 to 4 open it without
        // a date, and any other type does nothing.
        switch (expandType) {
            case 0:
                date = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
                reportInputDialogManager.showInputReportDialog(this, 13, expandType, date);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                reportInputDialogManager.showInputReportDialog(this, 13, expandType);
                break;
        }
    }

    @Override
    public void onSelectReportFormatBack() {
        super.onSelectReportFormatBack();
        // After the base handling, the readings are packed and handed over as the report.
        openReport();
    }

    /**
     * Packs the filtered readings, the inherited fileName and the dialog date under the "ODOCheck"
     * flag and lets TCarReportUtils build and upload the report.
     */
    private void openReport() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ODOCheck", systemInfoReportList);
        bundle.putString("Flag", "ODOCheck");
        bundle.putString("fileName", fileName);
        bundle.putString("date", date);
        bundle.putBoolean("needOpenReport", true);
        TCarReportUtils.getInstance(getActivity()).initReportInfoAndUpload(bundle);
    }

    /**
     * Delivered on the main thread. Unsuccessful events are ignored, and so are types other than
     * 134 to 137; the success types pass their Bundle payload on, while the failure types pass
     * nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        if (event != null && event.isSuccessful()) {
            if (event.getEventType() == 134) {   //上传成功
                NLog.wxt("报告上传成功：" + "TcarEventType:DIAG_REPORT_UPLOAD_SUCCESS");
                Bundle bundle = (Bundle) event.getData();
                TCarReportUtils.getInstance(getActivity()).onReportUploadSuccess(bundle);
            } else if (event.getEventType() == 135) { //上传失败
                NLog.wxt("报告上传失败：" + "TcarEventType:DIAG_REPORT_UPLOAD_FAIL");
                TCarReportUtils.getInstance(getActivity()).onReportUploadFail();
            } else if (event.getEventType() == 136) {   //本地存储成功
                NLog.wxt("报告缓存本地成功：" + "TcarEventType:DIAG_REPORT_SAVED_SUCCESS");
                Bundle bundle = (Bundle) event.getData();
                TCarReportUtils.getInstance(getActivity()).onReportSavedSuccess(bundle);
            } else if (event.getEventType() == 137) {   //本地存储失败
                NLog.wxt("报告缓存本地失败：" + "TcarEventType:DIAG_REPORT_SAVED_FAIL");
                TCarReportUtils.getInstance(getActivity()).onReportSavedFail();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes the readings as JSON, plus car details, into a PrinterBean row, then opens
     * ReportShowActivity for that row.
     */
    private void saveInDB() {
        NLog.wxt("生成JSON数据并保存到本地");
        PrinterBean printerBean = new PrinterBean();
        DiagCarInfo carInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        printerBean.setJson(new Gson().toJson(systemInfoReportList));
        printerBean.setReportType("18");
        printerBean.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
        printerBean.setSn(carInfo.getSerialNo());
        printerBean.setVin(carInfo.getVin());
        printerBean.setMake(carInfo.getCar_series());
        printerBean.setModel(carInfo.getModel());
        printerBean.setYear(carInfo.getYear());
        printerBean.setDisplacement(carInfo.getDisplacement());
        printerBean.setVersion(carInfo.getSoftVersion());
        printerBean.setSoftPackageId(carInfo.getPackageId());
        printerBean.setPlate(carInfo.getPlate());
        printerBean.setMileage(carInfo.getMileage());
        printerBean.setPics(carInfo.getPics());
        printerBean.setDiagnosetime(DateUtils.formatTimestamp(String.valueOf(carInfo.getDiag_start_time())));
        if (AppUtils.isNeedAddTechnicianInfo()) {
            String odoUnit = DiagnoseConstants.DIAG_ODO_DATA_WITH_UNIT;
            if (TextUtils.isEmpty(odoUnit)) {
                odoUnit =  DiagnoseConstants.DIAG_ODO_DATA;
                // Example: "12345" becomes "12345 km", while "80 miles" is kept as it is; a null
                // value stays null.
                if (odoUnit != null && !odoUnit.contains("km") && !odoUnit.contains("miles")){
                    odoUnit = odoUnit+" "+"km";
                }
            }
            // Replaces the mileage set from the car info above.
            printerBean.setMileage(odoUnit);
            printerBean.setRepairTypeInt(carInfo.getReport_repair_type_int());
            ShopInfo shopInfo = Tools.getShop();
            shopInfo.setService_fee(carInfo.getService_fee());
            shopInfo.setService_fee_unit(carInfo.getService_fee_unit());
            shopInfo.setRepairOrderNo(carInfo.getRepairOrderNo());
            shopInfo.setTester(carInfo.getReport_tester());
            shopInfo.setCustomer(carInfo.getReport_customer());
            shopInfo.setRemarks(carInfo.getReport_remark());
            printerBean.setExpand3(new Gson().toJson(shopInfo));
        }
        // insertOrReplace returns the row id, which is stored back so that reportId in the bundle
        // points at the saved row.
        long id = DBManager.getInstance(GDApplication.getContext()).getDaoSession().getPrinterBeanDao().insertOrReplace(printerBean);
        printerBean.setId(id);
        NLog.wxt("保存数据库数据：" + printerBean);

        Bundle bundle = new Bundle();
        bundle.putString("Flag", "ODO_CHECK");
        bundle.putString("date", DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS));
        bundle.putLong("reportId", printerBean.getId());
        Intent intent = new Intent(getActivity(), ReportShowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Binds each row's system name, displayed value and sub-name into the item layout.
     */
    static class MulOdoAdapter extends BaseQuickAdapter<MulodoBean,BaseViewHolder>{

        public MulOdoAdapter() {
            super(R.layout.diag_item_odo_info);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, MulodoBean item) {
            // An empty value shows the placeholder text. " km" is added only when odo_type is 0,
            // so "5230" shows as "5230 km" for type 0 and as "5230" for any other type.
            String null_str = StringUtils.getString(R.string.tip_null_info);
            String odo = null_str;
            if (!TextUtils.isEmpty(item.odo)){
                odo = item.odo+(item.odo_type == 0?" km":"");
            }

            viewHolder.setText(R.id.tv_ds_name,item.sysName)
                    .setText(R.id.tv_ds_value,odo)
                    .setText(R.id.tv_item_name,item.subName);
        }
    }
}
