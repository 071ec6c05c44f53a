/*
 * Walks the user through a five-stage diagnostic check (vehicle info, fault codes, readiness,
 * IUPR, freeze frame), one page per stage in a swipe-locked pager, with a title list and a row of
 * flow markers beside it. On attach it sends the "82" request with an empty payload, and each
 * reply reaches updateEnvironmentalProtectionData with a type code. That method fills the matching
 * page from the DiagnoseProcessInfoUtil singleton, marks the flow stage, switches the page, and
 * sends the request again, so the stages chain until type "5" arrives. Type "5" enables the
 * clear-code and report buttons and starts an upload. The cached data is cleared on destroy and
 * when a code clear is confirmed, which restarts the chain.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStateCodePagerAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.cloud.model.MStation.MStationDataUploadUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 取数据的sid为82
 */
public class EnvironmentalProtectionDataFragment extends BaseDiagnoseFragment {
    /**
     * The five pager pages, inflated once in initEachEnvironmentalProtectionView. Their order in
     * pagerViews fixes the page index each stage uses: 0 vehicle info, 1 fault codes, 2 readiness,
     * 3 IUPR, 4 freeze frame.
     */
    private View mVehicleInfoview,DTView,ReadyDataView,IUPRView,FreezeView;
    private LayoutInflater inflate;
    private ListView listview;
    private List<View> pagerViews=new ArrayList<View>();
    private MyViewPager viewPager;
    private EPTitleAdpter titleAdpter;
    /**
     * Labels shown by the title list. It starts with the vehicle-info label from onAttach, and
     * each other label is appended once, the first time its data type arrives, so the order
     * follows the order in which replies arrive.
     */
    private ArrayList<String> arTitle=new ArrayList<String>();
    /**
     * Maps a fault-code status string from the data to display text. A status that is not one of
     * these three keys maps to null, so its value cell gets no mapped text.
     */
    private HashMap<String,String> mapDTCStatus=new HashMap<String,String>();
    /**
     * Maps readiness value codes "0", "1" and "2" to display text. It is used only by an
     * EPCommonAdpter whose ready flag is set.
     */
    private HashMap<String,String> mapReadyStatus=new HashMap<String,String>();
    private MessageDialog dialog;
    /**
     * Index of the page currently shown. The title adapter highlights the row whose position
     * equals this value, and onItemClickOnTitleListView skips work when asked for this index. It
     * starts at 0, the vehicle-info page, which the pager shows first.
     */
    private int lastCurrentItem=0;
    /**
     * One list of marker views per flow stage, five in all, built by initFlowPointView.
     * setFlowPointActivate reads entries 0 to 3 of each list, so every stage layout must yield at
     * least four collected views.
     */
    private List<List<View>> flowViewLists;
    /**汽车信息*/
    private TextView tv_vehicle_vin;
    private TextView tv_vehicle_obd_type;
    private TextView tv_vehicle_year;
    private TextView tv_vehicle_agreement_type;
    private TextView tv_vehicle_odo;
    private TextView tv_vehicle_after_mil_odo;
    private TextView tv_vehicle_ignition_type;
    private TextView tv_ep_Vehicle_dtc_status;
    /**
     * Pairs of calibration-ID and CVN fields for three groups of control units. They start with a
     * placeholder text, and checkEPVehicleInfoSetCtrolUnitValue overwrites each pair at most once.
     */
    TextView ecu_ctr_value, ecu_ctr_value2;
    TextView after_ctr_value, after_ctr_value2;
    TextView other_ctr_value, other_ctr_value2;
    private LinearLayout view_flow_container;

    /**故障码*/
    private ListView lv_dtc_show;
    /**IUPR*/
    private ListView lv_iupr_show;
    /**就绪*/
    private ListView lv_ready_show;
    /**冻结*/
    private ListView lv_frezee_show;
    /**
     * Seeds the first title and both status lookup tables before any view exists, then sends the
     * first data request. Replies are handled by updateEnvironmentalProtectionData, which needs
     * the views built in onActivityCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        arTitle.add(getString(R.string.ep_VehicleInfo));
        mapDTCStatus.put("3", getString(R.string.ep_dtc_status_curr));
        mapDTCStatus.put("7", getString(R.string.ep_dtc_status_unknow));
        mapDTCStatus.put("10", getString(R.string.ep_dtc_status_long));
        mapReadyStatus.put("0", getString(R.string.ep_ready_status_unsuppert));
        mapReadyStatus.put("1",getString(R.string.ep_ready_status_ready));
        mapReadyStatus.put("2", getString(R.string.ep_ready_status_not_ready));
        //====进入改fragment就默认去取数据
        getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_environ_protection_data, container, false);

        return view;
    }
    /**清除故障码*/
    private void showDiaglogOnClearDTCOnClick(){
        // Confirming drops every cached stage result, clears the running-info data-stream flag and
        // sends the request again, so the stages are fetched anew from the start. Cancelling does
        // nothing beyond the dialog's own handling. The dialog is kept in a field so onDestroy can
        // dismiss it.
        dialog=new MessageDialog(mContext);
        dialog.setMessage(R.string.ep_clear_dtc_info);
        dialog.setCancelable(false);
        dialog.setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiagnoseProcessInfoUtil.getInstance().clearEPData();
                getCallBack().getDiagnoseRunningInfo().setEPDatastream(false);
                getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
            }
        });
        dialog.setBetaOnClickListener(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
    /***
     * 检查是否有多个ctrl数据
     * 这里无论存在多少个，都只显示一个
     *
     * @param bean
     */
    private void checkEPVehicleInfoSetCtrolUnitValue(EP_VehicleInfo bean) {
        // Only ECUs that have both a non-empty calibration-ID list and a non-empty CVN list are
        // used, and each contributes only the first entry of each list. Each of the three field
        // pairs is written by the first qualifying ECU routed to it, and later matches are
        // ignored. Pairs no ECU reaches keep the placeholder set by setDataToVehicleInfoView. The
        // fields must already be looked up, which is why that method calls this one only after its
        // findViewById calls.
        if (bean == null) {
            return;
        }
        ArrayList<EP_ECUInfoBean> arECu = bean.getArrECU();
        boolean bIsAddONeDatacheck = false;
        boolean bIsAddONeDatacheck2 = false;
        boolean bIsAddONeDataother = false;
        for (int i = 0; i < arECu.size(); i++) {
            String str = arECu.get(i).getName().toUpperCase();
            if (arECu.get(i).getArrCalID() != null && arECu.get(i).getArrCalID().size() != 0 && arECu.get(i).getArrCVN() != null && arECu.get(i).getArrCVN().size() != 0) {
                if (str.startsWith("")) {
                    if (!bIsAddONeDatacheck) {
                        ecu_ctr_value.setText(arECu.get(i).getArrCalID().get(0));
                        ecu_ctr_value2.setText(arECu.get(i).getArrCVN().get(0));
                        bIsAddONeDatacheck = true;
                    }
                } else if (str.startsWith("")) {
                    if (!bIsAddONeDatacheck2) {
                        after_ctr_value.setText(arECu.get(i).getArrCalID().get(0));
                        after_ctr_value2.setText(arECu.get(i).getArrCVN().get(0));
                        bIsAddONeDatacheck2 = true;
                    }
                } else if (!bIsAddONeDataother) {
                    other_ctr_value.setText(arECu.get(i).getArrCalID().get(0));
                    other_ctr_value2.setText(arECu.get(i).getArrCVN().get(0));
                    bIsAddONeDataother = true;
                }
            }
        }
    }

    /**
     * 设置对应车系汽车信息
     */
    private void setDataToVehicleInfoView() {
        // Looks up every field on the vehicle-info page, resets the control-unit pairs to the
        // placeholder, then fills the fields from the cached vehicle info. The year comes from
        // DiagnoseInfo, not from the bean, and falls back to "unknown" when it is empty.
        EP_VehicleInfo bean = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
        tv_vehicle_vin = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_vin);
        tv_vehicle_obd_type = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_obd_type);
        tv_vehicle_year = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_year);
        tv_vehicle_agreement_type = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_agreement_type);
        tv_vehicle_odo = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_odo);
        tv_vehicle_after_mil_odo = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_after_mil_odo);
        tv_vehicle_ignition_type = (TextView) mVehicleInfoview.findViewById(R.id.tv_vehicle_ignition_type);
        tv_ep_Vehicle_dtc_status = (TextView) mVehicleInfoview.findViewById(R.id.tv_ep_Vehicle_dtc_status);
        ecu_ctr_value = ((TextView) mVehicleInfoview.findViewById(R.id.ecu_ctr_value));
        ecu_ctr_value2 = ((TextView) mVehicleInfoview.findViewById(R.id.ecu_ctr_value2));
        after_ctr_value = ((TextView) mVehicleInfoview.findViewById(R.id.after_ctr_value));
        after_ctr_value2 = ((TextView) mVehicleInfoview.findViewById(R.id.after_ctr_value2));
        other_ctr_value = ((TextView) mVehicleInfoview.findViewById(R.id.other_ctr_value));
        other_ctr_value2 = ((TextView) mVehicleInfoview.findViewById(R.id.other_ctr_value2));
        tv_vehicle_year.setText(!TextUtils.isEmpty(DiagnoseInfo.getInstance().getYear()) ? DiagnoseInfo.getInstance().getYear() : getString(R.string.ep_unknow));
        tv_vehicle_agreement_type.setText(DiagnoseConstants.obdCheckProtocal);
        ecu_ctr_value.setText(getString(R.string.ep_VehicleInfo_null));
        ecu_ctr_value2.setText(getString(R.string.ep_VehicleInfo_null));
        after_ctr_value.setText(getString(R.string.ep_VehicleInfo_null));
        after_ctr_value2.setText(getString(R.string.ep_VehicleInfo_null));
        other_ctr_value.setText(getString(R.string.ep_VehicleInfo_null));
        other_ctr_value2.setText(getString(R.string.ep_VehicleInfo_null));
        checkEPVehicleInfoSetCtrolUnitValue(bean);
        if (bean != null) {
            ArrayList<EP_ECUInfoBean> arrECU = bean.getArrECU();
            if (arrECU != null && arrECU.size() != 0) {
                // The VIN shown is the one on the first ECU in the list. An empty or absent list
                // shows "unknown".
                tv_vehicle_vin.setText(arrECU.get(0).getVIN());
            } else {
                tv_vehicle_vin.setText(getString(R.string.ep_unknow));
            }
            // A lamp status of 0 shows "closed", and any other value, for example 1 or 2, shows
            // "open". The ignition type below follows the same rule: 0 gets one label and every
            // other value gets the second.
            if (bean.getFaultCodeLampStatus()==0){
                tv_ep_Vehicle_dtc_status.setText(getString(R.string.ep_close));
            }else {
                tv_ep_Vehicle_dtc_status.setText(getString(R.string.ep_open));
            }
            if (bean.getIgnition_Type()==0) {
                tv_vehicle_ignition_type.setText(getString(R.string.ep_ignition_0));
            } else {
                tv_vehicle_ignition_type.setText(getString(R.string.ep_ignition_1));
            }
            tv_vehicle_obd_type.setText(bean.getObd_req());
            // The string "-1" marks a mileage the vehicle did not report, so it shows "unknown"
            // instead of the number. For example, "12345" is shown as is, while "-1" becomes the
            // unknown text. The mileage since the codes were cleared uses the same rule.
            if (bean.getODO().equals("-1")) {
                tv_vehicle_odo.setText(getString(R.string.ep_unknow));
            } else {
                tv_vehicle_odo.setText(bean.getODO());
            }
            if (bean.getClearDTCODO().equals("-1")) {
                tv_vehicle_after_mil_odo.setText(getString(R.string.ep_unknow));
            } else {
                tv_vehicle_after_mil_odo.setText(bean.getClearDTCODO());
            }
        } else {
            // Without a bean, only these three fields get the unknown text. The VIN, lamp status
            // and ignition fields keep whatever the layout gives them.
            tv_vehicle_obd_type.setText(getString(R.string.ep_unknow));
            tv_vehicle_odo.setText(getString(R.string.ep_unknow));
            tv_vehicle_after_mil_odo.setText(getString(R.string.ep_unknow));
        }
    }

    /**
     * Adapter for the title list. The row at a given position shows arTitle at that position, and
     * tapping it switches the pager to the page with the same index.
     */
    private class EPTitleAdpter extends BaseAdapter{

        @Override
        public int getCount() {
            return arTitle.size();
        }

        @Override
        public Object getItem(int position) {
            return arTitle.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        ViewHolder viewHolder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_data_title, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.ll_title= (LinearLayout) convertView.findViewById(R.id.ll_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The listener is bound again on every getView call, so a recycled row always reports
            // its current position. Because the raw position is used as the page index, titles
            // line up with pages only when they are appended in page order.
            viewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemClickOnTitleListView(position);

                }
            });
            viewHolder.title.setText(arTitle.get(position));
            // Only the row matching lastCurrentItem is shown as activated. This is why
            // onItemClickOnTitleListView refreshes this adapter after changing the page.
            viewHolder.ll_title.setActivated(position==lastCurrentItem);
            return convertView;
        }
        class ViewHolder{
            TextView title;
            LinearLayout ll_title;
        }
    }
    /**故障码适配器*/
    private class EPDTCAdpter extends BaseAdapter{
        private ArrayList<BasicFaultCodeBean> arDTC;

        @Override
        public int getCount() {
            return arDTC==null?0:arDTC.size();
        }
        public void setArDTC(ArrayList<BasicFaultCodeBean>arDTC){
            this.arDTC=arDTC;
        }
        @Override
        public Object getItem(int position) {
            return arDTC==null?null:arDTC.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        ViewHolder viewHolder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_dtc, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                viewHolder.dtc_des = (TextView) convertView.findViewById(R.id.dtc_des);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(arDTC.get(position).getTitle());
            viewHolder.tv_value.setText(mapDTCStatus.get(arDTC.get(position).getStatus()));
            viewHolder.dtc_des.setText(arDTC.get(position).getContext());
            return convertView;
        }
        class ViewHolder{
            TextView title;
            TextView tv_value;
            TextView dtc_des;
        }
    }
    /**冻结帧列表加载本地数据*/
    private void setDataForFrezeeView() {
        // Flattens the data-stream items of every cached freeze frame into one list, keeping frame
        // order and item order. For example, two frames holding 3 and 2 items produce 5 rows, the
        // first frame's 3 followed by the second's 2. A new adapter is built on every call, so
        // each reply replaces the list contents.
        lv_frezee_show= (ListView) FreezeView.findViewById(R.id.lv_frezee_show);
        EPDataStreamDataAdpter psAdapter = new EPDataStreamDataAdpter();
        ArrayList<EP_DataStreamBean> arrFreeze=new ArrayList<EP_DataStreamBean>();
        ArrayList<EP_FreezeBean> arEP_Freeze = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();
        for (int i=0;i<arEP_Freeze.size();i++){
            ArrayList<EP_DataStreamBean> arrFreez=arEP_Freeze.get(i).getArrFreeze();
            for (int j=0;j<arrFreez.size();j++){
                arrFreeze.add(arrFreez.get(j));
            }
        }
        psAdapter.setArData(arrFreeze);
        lv_frezee_show.setAdapter(psAdapter);
    }
    /**通用适配器*/
    private class EPCommonAdpter extends BaseAdapter{
        /**
         * Shared adapter for the readiness and IUPR pages. Each row shows the item name, and the
         * value cell shows either the raw value or, when the ready flag is set, its text from
         * mapReadyStatus.
         */
        private ArrayList<AbbreviationBean> arData;
        boolean isReadyData=false;
        @Override
        public int getCount() {
            return arData==null?0:arData.size();
        }
        public void setReadyData(boolean isReadyData){
            this.isReadyData=isReadyData;
        }
        public void setData(ArrayList<AbbreviationBean>arData){
            this.arData=arData;
        }
        @Override
        public Object getItem(int position) {
            return arData==null?null:arData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        ViewHolder viewHolder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_common, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(arData.get(position).getName());
            // With the flag set, a value such as "1" is shown through mapReadyStatus, and any code
            // outside "0" to "2" gets no mapped text. Without the flag, the value string is shown
            // as it is.
            if (isReadyData){
                viewHolder.tv_value.setText(mapReadyStatus.get(arData.get(position).getValue()));
            }else {
                viewHolder.tv_value.setText(arData.get(position).getValue());
            }
            return convertView;
        }
        class ViewHolder{
            TextView title;
            TextView tv_value;
        }
    }
    /**数据流适配器**/
    private class EPDataStreamDataAdpter extends BaseAdapter{
        /**
         * Adapter for freeze-frame rows: the data-stream name, its value and its unit. A null list
         * counts as empty.
         */
        private ArrayList<EP_DataStreamBean> arData;
        @Override
        public int getCount() {
            return arData==null?0:arData.size();
        }
        public void setArData(ArrayList<EP_DataStreamBean>arData){
            this.arData=arData;
        }
        @Override
        public Object getItem(int position) {
            return arData==null?null:arData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        ViewHolder viewHolder;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_ep_freeze, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.tv_value = (TextView) convertView.findViewById(R.id.value);
                viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.unit);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(arData.get(position).getDsName());
            viewHolder.tv_value.setText(arData.get(position).getValue());
            viewHolder.tv_unit.setText(arData.get(position).getDsUnit());
            return convertView;
        }
        class ViewHolder{
            TextView title;
            TextView tv_value;
            TextView tv_unit;
        }
    }
    /**就绪状态列表加载本地数据*/
    private void setDataForReadyView(){
        // The readiness page is inflated from the same layout as the IUPR page, so its list and
        // value header are looked up by the IUPR ids. The header text is replaced with the status
        // caption.
        lv_ready_show= (ListView) ReadyDataView.findViewById(R.id.lv_iupr_show);
        ((TextView) ReadyDataView.findViewById(R.id.tv_value)).setText(getString(R.string.system_table_status));
        EPCommonAdpter epCommonAdpter=new EPCommonAdpter();
        // This must be set before the list is bound so that the rows show status text rather than
        // raw codes.
        epCommonAdpter.setReadyData(true);
        ArrayList<AbbreviationBean> arEP_ReadyData = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
        epCommonAdpter.setData(arEP_ReadyData);
        lv_ready_show.setAdapter(epCommonAdpter);
    }
    /**设置IUPR本地数据*/
    private void setDataForIUPRView() {
        // Binds the cached IUPR items with raw values. The ready flag stays false.
        lv_iupr_show= (ListView) IUPRView.findViewById(R.id.lv_iupr_show);
        EPCommonAdpter epCommonAdpter=new EPCommonAdpter();
        ArrayList<AbbreviationBean> arEP_IUPR=DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
        epCommonAdpter.setData(arEP_IUPR);
        lv_iupr_show.setAdapter(epCommonAdpter);
    }
    /**DTC列表加载本地数据*/
    private void setDataForDTCView(){
        // Binds the cached fault codes. Each reply builds a new adapter instead of refreshing an
        // old one.
        lv_dtc_show= (ListView) DTView.findViewById(R.id.lv_dtc_show);
        EPDTCAdpter epdtcAdpter=new EPDTCAdpter();
        ArrayList<BasicFaultCodeBean> arEP_DTC=DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
        epdtcAdpter.setArDTC(arEP_DTC);
        lv_dtc_show.setAdapter(epdtcAdpter);
    }
    /**
     * 获得展示的数据，取车辆信息、数据流
     * 这里用主动去取的方式，没有使用被动去取的方式
     * @param listdata
     *            数据内容
     */
    @Override
    public void updateEnvironmentalProtectionData(String dataType, ArrayList<BasicBean> listdata) {
        // Only the type of the first bean decides which stage the reply belongs to. An empty or
        // null list is ignored and no further request is sent. Types map to pages as "2" readiness
        // page 2, "3" fault codes page 1, "4" IUPR page 3 and "5" freeze frame page 4.
        if (listdata!=null&&listdata.size()>0){
            String type = listdata.get(0).getType();
            // Each branch adds its title only if it is absent, so a repeated reply after a code
            // clear does not duplicate the title. It then fills the page, marks the flow stage
            // with the same index and switches to it.
            if (type.equals("2")){
                if (!arTitle.contains(getString(R.string.ep_ready_data))){
                    arTitle.add(getString(R.string.ep_ready_data));
                }
                setDataForReadyView();
                setFlowPointActivate(2);
                onItemClickOnTitleListView(2);
            }
            else
            if (type.equals("3")){
                if (!arTitle.contains(getString(R.string.dtc))){
                    arTitle.add(getString(R.string.dtc));
                }
                setDataForDTCView();
                setFlowPointActivate(1);
                onItemClickOnTitleListView(1);
            } else if (type.equals("4")){
                if (!arTitle.contains(getString(R.string.ep_iupr))){
                    arTitle.add(getString(R.string.ep_iupr));
                }
                setDataForIUPRView();
                setFlowPointActivate(3);
                onItemClickOnTitleListView(3);
            }else if (type.equals("5")){
                if (!arTitle.contains(getString(R.string.btn_freeze))){
                    arTitle.add(getString(R.string.btn_freeze));
                }
                setDataForFrezeeView();
                setFlowPointActivate(4);
                onItemClickOnTitleListView(4);
                // Freeze frame is the last stage, so clear-code (button 0) and report (button 1),
                // disabled in initView, become usable only now.
                resetBottomRightEnable(0, true);
                resetBottomRightEnable(1, true);

                //==诊断完成就马上上传
                MStationDataUploadUtils mStationDataUploadUtils = new MStationDataUploadUtils(mContext);
               // The upload starts as soon as the final stage arrives, without waiting for user
               // action.
               mStationDataUploadUtils.upLoadMStationData();
            }
            // Every stage except the last asks for the next block with the same request. The chain
            // ends only when a type "5" reply comes in, and an unknown type still sends another
            // request.
            if (!type.equals("5")){
                getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
            }
            // Refreshes the title list after any of the branches above, so both a newly added
            // title and the highlighted row are shown.
            titleAdpter.notifyDataSetChanged();
        }
    }
    /**
     * Registers this fragment for data updates, then builds the views. mContext must be set before
     * the inflater is taken from it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCallBack().setOnDataUpdateListener(this);
        inflate= LayoutInflater.from(mContext);
        initView();
    }

    @Override
    public String getMainTitle() {
        return getString(R.string.ep_fragment_title);
    }

    /**
     * Inflates fresh page views and clears pagerViews before adding them, so calling this again
     * does not leave stale or duplicate pages. The add order sets the page indexes used
     * throughout.
     */
    private void initEachEnvironmentalProtectionView(){
        mVehicleInfoview=inflate.inflate(R.layout.layout_ep_vehicle_info, null);
        DTView=inflate.inflate(R.layout.layout_ep_dtc, null);
        ReadyDataView=inflate.inflate(R.layout.layout_ep_iupr, null);
        IUPRView=inflate.inflate(R.layout.layout_ep_iupr, null);
        FreezeView=inflate.inflate(R.layout.layout_ep_frezee, null);
        pagerViews.clear();
        pagerViews.add(mVehicleInfoview);
        pagerViews.add(DTView);
        pagerViews.add(ReadyDataView);
        pagerViews.add(IUPRView);
        pagerViews.add(FreezeView);
    }
    /**
     * Builds five equal-weight stage markers side by side and records, per stage, the views that
     * setFlowPointActivate toggles. It collects every child of each nested LinearLayout, then the
     * first child of a FrameLayout if that child is a TextView, in layout order. That text view
     * gets the stage label matching the page order.
     */
    private void initFlowPointView(LinearLayout flow_container) {
        LayoutInflater layoutInflater  = getActivity().getLayoutInflater();
        flowViewLists=new ArrayList<List<View>>();
        for(int i=0;i<5;i++){
            List<View> flowViews=new ArrayList<View>();
            LinearLayout flowLayout = (LinearLayout) layoutInflater.inflate(R.layout.ep_flow_point_view, null);
            // A weight of 1 on each of the five stage layouts makes them share the container width
            // equally.
            flowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
            for (int j=0;j<flowLayout.getChildCount();j++){

                View view = flowLayout.getChildAt(j);
                if (view instanceof LinearLayout) {
                    for (int k=0;k<((LinearLayout)view).getChildCount();k++){
                        View childAt = ((LinearLayout)view).getChildAt(k);
                        flowViews.add(childAt);
                    }
                }else if (view instanceof FrameLayout){
                    if (((FrameLayout)view).getChildCount()>0){
                        View childAt = ((FrameLayout) view).getChildAt(0);
                        if (childAt instanceof TextView){
                            flowViews.add(childAt);
                            switch (i){
                                case 0:
                                    ((TextView)childAt).setText(R.string.ep_VehicleInfo);
                                    break;
                                case 1:
                                    ((TextView)childAt).setText(R.string.dtc);
                                    break;
                                case 2:
                                    ((TextView)childAt).setText(R.string.ep_ready_data);
                                    break;
                                case 3:
                                    ((TextView)childAt).setText("IUPR");
                                    break;
                                case 4:
                                    ((TextView)childAt).setText(R.string.btn_freeze);
                                    break;
                            }

                        }
                    }
                }

            }
            flowViewLists.add(flowViews);
            flow_container.addView(flowLayout);
        }
    }

    /**
     * 激活流程
     * @param pos
     */
    private void setFlowPointActivate(int pos) {
        // Returns when the markers are not built or when pos has no stage. For example, pos 5
        // needs six lists but only five exist.
        if (flowViewLists==null||flowViewLists.size()<pos+1){
            return;
        }
        List<View> list = flowViewLists.get(pos);

        // Activates entries 0, 1 and 3 of the current stage. Entry 2 is left alone except at the
        // last stage, where the block below activates it as well.
        for (int i=0;i<4;i++){
            if (i!=2){
                list.get(i).setActivated(true);
            }
        }
        // Every earlier stage is redrawn as finished: entries 0 and 2 are activated, while 1 and 3
        // are deactivated and disabled. For example, pos 2 gives this look to stages 1 and 0.
        if (pos>0){
            for (int i=pos-1;i>=0;i--){
                flowViewLists.get(i).get(0).setActivated(true);
                flowViewLists.get(i).get(1).setActivated(false);
                flowViewLists.get(i).get(1).setEnabled(false);
                flowViewLists.get(i).get(2).setActivated(true);
                flowViewLists.get(i).get(3).setActivated(false);
                flowViewLists.get(i).get(3).setEnabled(false);
            }
        }

        // The final stage (index 4) also activates entry 2, since no later stage exists.
        if (pos==4){
            list.get(2).setActivated(true);
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Sets up the bottom bar with clear-code and report buttons, both disabled until the
        // freeze-frame stage arrives. The order below matters: pages and flow markers must exist
        // before the pager adapter is set and stage 0 is marked.
        this.initBottomView(new String[0], R.string.btn_clear_code,
                R.string.btn_report);
        this.resetRightEnable(PRINT_BUTTON, false);
        resetBottomRightEnable(0, false);
        resetBottomRightEnable(1, false);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                R.drawable.select_right_top_btn_exit_diag);
        view_flow_container = (LinearLayout) mContentView.findViewById(R.id.view_flow_container);
        listview=(ListView) mContentView.findViewById(R.id.listview);
        viewPager=(MyViewPager) mContentView.findViewById(R.id.viewPager);
        // Paging is turned off, so pages change only through the title list or the arrival of
        // stage data.
        viewPager.setScrollable(false);
        titleAdpter=new EPTitleAdpter();
        listview.setAdapter(titleAdpter);
        // The pager adapter receives pagerViews only after this fills it.
        initEachEnvironmentalProtectionView();
        initFlowPointView(view_flow_container);
        SystemStateCodePagerAdapter pagerAdapter = new SystemStateCodePagerAdapter(mContext, pagerViews);
        viewPager.setAdapter(pagerAdapter);
        // The vehicle-info page is filled from cached data right away, and stage 0 is marked as
        // current, since no reply is needed for it.
        setDataToVehicleInfoView();
        setFlowPointActivate(0);
    }

    /**
     * 点击title的listview后获得不同界面
     * @param pos
     */
    private void onItemClickOnTitleListView(int pos) {
        // Asking for the page already shown does nothing. This makes the first tap on the
        // vehicle-info title a no-op, since lastCurrentItem starts at 0.
        if (pos==lastCurrentItem){
            return;
        }
        lastCurrentItem=pos;
        // The index is stored before the adapter refresh so that the activated-row check in
        // getView sees the new page.
        viewPager.setCurrentItem(pos);
        titleAdpter.notifyDataSetChanged();
    }

    /**
     * Opens the report screen with the extra "CheckDataForEP" set to "1".
     */
    private void dosthForReportOnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("CheckDataForEP", "1");
        Intent intent = new Intent(getActivity(), ReportShowActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void rightBottomClickEvent(int button, View btn) {
        super.rightBottomClickEvent(button, btn);
        // Button indexes follow the initBottomView order: 0 is clear code and 1 is report.
        switch (button) {

            case 0:
                showDiaglogOnClearDTCOnClick();
                break;
            case 1:
                dosthForReportOnClick();
                break;
        }
    }
    /**
     * Back always leaves the diagnosis through exitDiag and consumes the key. Every other key
     * returns false and is left unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDiag();
            return true;
        }
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached stage data so that a later visit starts empty and refetches everything.
        // Any open confirmation dialog is dismissed as well.
        DiagnoseProcessInfoUtil.getInstance().clearEPData();
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
