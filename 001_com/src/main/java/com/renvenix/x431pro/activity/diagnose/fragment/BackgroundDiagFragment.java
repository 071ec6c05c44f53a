/*
 * Shows the status of a background diagnosis session and uploads the vehicle's base information to
 * the cloud. The fragment inflates a status layout, sets up a progress bar and a list of system
 * names, and registers a connectivity receiver that shows a toast when the network is lost. An
 * upload serializes a DiagCarInfo to JSON and stores it in fields. It then issues request code
 * 5000. doInBackground sends it through CloudAction, and onSuccess or onFailure appends a pass or
 * fail row to the status layout. The first bottom-right button tells DiagnoseActivity to continue
 * in the background, and the back key leaves the screen.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.common.ActivityPageManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemNameAdapter;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台诊断
 */
public class BackgroundDiagFragment extends BaseFragment {

    /**
     * Dismissed, if showing, both by exit and by onDestroy.
     */
    private AlertDialog diaglog;
    /**
     * JSON built by getCarInfoData; doInBackground reads it on the request's worker path, so it
     * must be assigned before request is called.
     */
    private String carInfoData;

    /**
     * Serial number sent next to carInfoData in the same upload call.
     */
    private String serial_number;
    /**
     * Routes the upload through doInBackground, onSuccess and onFailure; other codes fall to the
     * base class.
     */
    private static final int REQ_UPLOAD_CAR_BASE_INFO=5000;
    private ListView list_system_name;
    /**
     * Backing list handed to SystemNameAdapter, so entries added here are what the ListView shows.
     */
    private ArrayList<String> arrayListSystemName;
    private SystemNameAdapter systemNameAdapter;
    private TextView tv_system_scaning;
    private ProgressbarGraduation pb_data_progressbar;
    private LoadDialog loadDialog;
    private boolean isUploadCarInfo;
    /**
     * layout_state gets one inflated row per upload outcome from addCarInfo.
     */
    private LinearLayout layout_state,layout_show_process;


    /**
     * Created in onActivityCreated; doInBackground dereferences it for code 5000.
     */
    private CloudAction cloudAction;

    public BackgroundDiagFragment(){
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_background_diag_mormal,container,false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the inherited bundle field; vin and plate are read into locals only when their
        // keys are present, and default to "".
        bundle = getBundle();
        if (bundle != null){
            String vin = "";
            String plate="";
            if (bundle.containsKey("vin")){
                vin = bundle.getString("vin", "");
            }
            if (bundle.containsKey("plate")){
                plate=bundle.getString("plate", "");
            }
        }
        // cloudAction and the receiver are set up before initView; initView needs mContentView, so
        // it can only run once the view exists.
        cloudAction = new CloudAction(mContext);
        initReceiver();
        initView();
    }

    /**
     * Fills serial_number and carInfoData before calling request, because doInBackground reads
     * both fields. If JSON building fails, carInfoData is "" and the upload still goes out.
     */
    private void upLoadBaseCarInfo(DiagCarInfo diagCarInfo) {
        isUploadCarInfo = true;
        NLog.e("msp","carInfo: "+diagCarInfo.toString());
        carInfoData=getCarInfoData(diagCarInfo);
        serial_number=diagCarInfo.getSerialNo();
        request(REQ_UPLOAD_CAR_BASE_INFO);
    }

    /**
     * Leaves the screen. It does nothing when the fragment is detached, closes the dialog, unbinds
     * the diagnose service only while MainActivity's diag flag is set, then closes the host
     * activity.
     */
    private void exit() {
        if(getActivity()==null){
            return ;
        }
        if(diaglog!=null&& diaglog.isShowing()){
            diaglog.dismiss();
        }
        if(MainActivity.isDiagFlag()){
            DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
        }
        // When hosted inside MainActivity as a child activity, the parent switches to the home
        // page and destroys this activity by class; otherwise the activity simply finishes.
        if(getActivity().getParent()!=null){
            ((MainActivity) getActivity().getParent()).showHomePage();
            ((MainActivity) getActivity().getParent()).destoryActivity(getActivity().getClass());
        }else {
            getActivity().finish();
        }
    }




    /**
     * Listens only for connectivity changes; the registration is undone in onDestroy.
     */
    private void initReceiver() {
        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(br, filter);
    }

    private final BroadcastReceiver br = new BroadcastReceiver() {
        public void onReceive(Context paramContext, Intent paramIntent) {
            String action = paramIntent.getAction();
            // Skips broadcasts that arrive after the fragment is detached, since mContext and
            // string resources are used below.
            if(!isAdded()) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.network);
                }
            }
        }
    };






    /**
     * The row keeps its layout's default icon for result_code 0; any non-zero code, such as the -1
     * passed on failure, swaps in the cross drawable.
     */
    private void addCarInfo(String info, int result_code) {//生成状态布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_background_diagstate, null);
        TextView tv_background_diag_state = (TextView)layout.findViewById(R.id.tv_background_diag_state);
        ImageView iv_back = (ImageView)layout.findViewById(R.id.iv_background_diag_state);
        tv_background_diag_state.setText(info);
        if (result_code!=0){//失败显示叉
            iv_back.setImageResource(R.drawable.register_item_no);
        }
        layout_state.addView(layout);
    }


    /**
     * Binds the views from mContentView. The progress bar is configured here but starts hidden.
     */
    private void initView() {

        layout_state = (LinearLayout)mContentView.findViewById(R.id.layout_state);
        layout_show_process = (LinearLayout)mContentView.findViewById(R.id.layout_show_process);
        tv_system_scaning= (TextView) mContentView.findViewById(R.id.tv_system_scaning);
        pb_data_progressbar = (ProgressbarGraduation)  mContentView.findViewById(R.id.pb_data_progressbar);
        pb_data_progressbar.setVisibility(View.GONE);
        setAttributesData2Progressbar();
        pb_data_progressbar.setTextIsDisplayable(true);
        list_system_name=(ListView) mContentView.findViewById(R.id.list_system_name);
        arrayListSystemName=new ArrayList<>();
        systemNameAdapter=new SystemNameAdapter(arrayListSystemName,mContext);
        list_system_name.setAdapter(systemNameAdapter);

    }



    /**
     * Sets a range of 0 to 100 with no graduation labels and a label text size of 26.
     */
    private void setAttributesData2Progressbar() {
        pb_data_progressbar.setProgressMax(100);
        pb_data_progressbar.setProgressMin(0);
        pb_data_progressbar.setLabelCount(0);
        pb_data_progressbar.setLabelTextSize(26);
        if (GDApplication.is_matco_DefaultTheme()) {
            pb_data_progressbar.setLabelTextColor(-1);//白色
        } else {
            pb_data_progressbar.setLabelTextColor(Color.argb(255, 0, 0, 0));//黑色
        }
        int themecolor = Tools.getThemeColorRes(mContext,R.attr.activebutton_normal);
        // A theme lookup of -1 is taken as no theme color, and a fixed fallback is used instead;
        // the matco default theme replaces that fallback with its own color.
        if(themecolor==-1){
            pb_data_progressbar.setColor(Color.argb(255, 246, 139, 0));
            if (GDApplication.is_matco_DefaultTheme()) {
                pb_data_progressbar.setColor(Color.argb(255, 37, 119, 204));
            }
        }else{
            pb_data_progressbar.setColor(themecolor);
        }
        // Corner radius comes from the dp_8 dimension, so getActivity must be non-null here.
        pb_data_progressbar.setmRadius(getActivity().getResources().getDimension(R.dimen.dp_8));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on every resume so it is restored when returning from another screen.
        setTitle(R.string.ai_diag);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initReceiver.
        if(diaglog!=null&&diaglog.isShowing()){
            diaglog.dismiss();
        }
        if (br != null)
            getActivity().unregisterReceiver(br);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Tools.isFastClick(3000L) returns true, the key is consumed and nothing else
        // happens; otherwise exit runs. True is returned either way, so the host never handles
        // back itself.
        if(Tools.isFastClick(3000L)){
            return true;
        }
        exit();
        return true;
    }


    /**
     * Initializes the cloud vehicle data before uploading it; the two DiagnoseUtils calls run in
     * this order.
     */
    private void uploadReport() {
        Log.e("XEE", "Example扫描结束，上传报告");
        DiagnoseUtils.getInstance().initCloudVehiclesData();

        DiagnoseUtils.getInstance().uploadCloudData();
    }



    @Override
    public void rightBottomClickEvent(int clickPosition, View view) {
        // Button 0 only runs when DiagnoseActivity is registered with ActivityPageManager.
        if(clickPosition==0){//退出后台
            Activity aiDiagActivity = ActivityPageManager.getInstance().getActivity(DiagnoseActivity.class);
            if(aiDiagActivity!=null){
                // The background flag is set before the fixed "82" feedback message is sent to the
                // diagnose data layer.
                DiagnoseUtils.getInstance().setBackGroundDiag(true);
                ((DiagnoseActivity)aiDiagActivity).getDiagnoseDataBusinessUtil().SendByteDataFeedbackMessage("82", new byte[]{0x00,0x00,0x01,0x02});
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Code 5000 returns the CloudAction response; any other code is delegated to the base
        // class.
        Object localObject=null;
        switch (requestCode){
            case REQ_UPLOAD_CAR_BASE_INFO:
                localObject = cloudAction.upLoadCarBaseInfo(serial_number,carInfoData) ;
                break;
            default:
                localObject=super.doInBackground(requestCode);break;
        }

        return localObject;
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        // Returns early when the fragment is detached, because getString and addCarInfo need
        // attached resources and views.
        if(!isAdded()){
            return;
        }
        NLog.e("msp","-------------");
        super.onSuccess(requestCode, result);
        switch (requestCode){
            case REQ_UPLOAD_CAR_BASE_INFO:
                // Success requires a non-null result whose BaseResponse code passes isSuccess; a
                // null result or a failing code both add the failure row.
                if(result!=null&&isSuccess(((BaseResponse) result).getCode())){//上传基础车辆信息成功
                    addCarInfo(getString(R.string.upload_car_base_info),0);
                }else {
                    addCarInfo(getString(R.string.upload_car_base_info_failure), -1);
                }
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if(!isAdded()){
            return;
        }
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case REQ_UPLOAD_CAR_BASE_INFO:
                // A transport failure shows the same failure row as a rejected response.
                addCarInfo(getString(R.string.upload_car_base_info_failure), -1);
            default:
                break;
        }

    }
    /**
     * Maps the DiagCarInfo getters to the server's JSON keys. On JSONException the stack trace is
     * printed and "" is returned.
     */
    private String getCarInfoData(DiagCarInfo diagCarInfo){
        String data="";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serialNo", diagCarInfo.getSerialNo());
            jsonObject.put("softpackageid", diagCarInfo.getPackageId());
            jsonObject.put("car_series", diagCarInfo.getCar_series());
            jsonObject.put("vin", diagCarInfo.getVin());
            jsonObject.put("car_producing_year", diagCarInfo.getYear());
            jsonObject.put("car_model", diagCarInfo.getModel());
            jsonObject.put("plate_num", diagCarInfo.getPlate());
            jsonObject.put("diagnose_soft_ver", diagCarInfo.getSoftVersion());
            jsonObject.put("technician_lat", diagCarInfo.getLat());
            jsonObject.put("technician_lon", diagCarInfo.getLon());
            jsonObject.put("technician_address", diagCarInfo.getAddress());
            jsonObject.put("gpstype", diagCarInfo.getGpsType());
            jsonObject.put("mileage", diagCarInfo.getMileage());
            jsonObject.put("metric", diagCarInfo.getMetric());
            jsonObject.put("diag_start_time", diagCarInfo.getDiag_start_time());
            data=jsonObject.toString();
            NLog.e("msp","data: "+data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
