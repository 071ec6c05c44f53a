/*
 * Uploads a batch of cloud diagnostic reports when the network is connected, or hands them to a
 * background thread pool for local saving when it is not. startUploadReport keeps the list in
 * mListCloudData, and the upload failure path reads that field again later. On success, the
 * uploaded record's JSON content and the callback bundle fill a TCarReportInfo, which is
 * broadcast. The result then goes either to a remote technician or out as a result broadcast plus
 * an EventBus event. Each upload outcome dismisses the loading dialog.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.utils.StringUtils;
import com.evtavo.thinkbase.widget.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CloudReportUploadUtils {
	private List<CloudData> mListCloudData;
	private Context mContext;

	public CloudReportUploadUtils(Context context) {
		mContext = context;
	}

	public void startUploadReport(List<CloudData> listCloudData) {
		this.mListCloudData = listCloudData;
		NLog.wxt("startUploadReport:"+listCloudData.size());
		if(CommonTools.isNetConnected(mContext)){
			upLoadCloudData();
		} else {
			saveReportLocal(listCloudData);
		}
	}

	private void saveReportLocal(List<CloudData> listCloudData) {
		NLog.i("XEE", "没有网络，开始保存诊断报告到本地");
		if (listCloudData == null) {
			return;
		}
		if(listCloudData.isEmpty()){
			return;
		}
			// For this project type, only the first record's isLocalSaveReport flag is checked,
			// and if it is set the whole batch is skipped.
			if(GDApplication.is_guazi_project()){
				if(listCloudData.get(0).isLocalSaveReport()){
					return;
				}}
		// Saving runs only when getSDFreeSize returns more than 5; otherwise a no-storage toast is
		// shown and nothing is saved.
		if (FileUtils.getSDFreeSize() > 5L) {
				FixedThreadPool.getInstance().executeRunnable(
						new CloudReportSaveTask(listCloudData));
		} else {
			NToast.shortToast(mContext, R.string.sd_no_storage_space);
		}
	}

	private void upLoadCloudData() {
		if (mListCloudData != null && mListCloudData.size() > 0) {
			// The presenter gets its own list, so later adds or removals on the caller's list do
			// not change what is uploaded.
			List<CloudData> clouds = new ArrayList<CloudData>();
			clouds.addAll(mListCloudData);
			new CloudDataUploadPrsenter(mContext).uploadCloudData(clouds,
					new PresenterCallback() {

						@Override
						public void onSuccess(Bundle bundle) {
							LoadDialog.dismissDiaglog();
							try {
								TCarReportInfo infodata = new TCarReportInfo();
								NLog.i("kevin", "bundle=" + bundle.toString());
								CloudData cloudData = (CloudData) bundle.getParcelable("info");
								if(cloudData != null){
								// A malformed content string throws here, and the catch below only
								// prints it; routing to the technician or the result broadcast
								// still runs afterwards.
								JSONObject jsonObject = new JSONObject(cloudData.getContent());
								infodata.setDevice_sn(cloudData.getSerial_no());
								infodata.setVin(jsonObject.optString("vin"));
								infodata.setCar_brand(jsonObject.optString("car_series"));
								infodata.setCar_style(jsonObject.optString("car_model"));
								infodata.setCar_year(jsonObject.optString("car_producing_year"));
								infodata.setCreate_time(cloudData.getDiagnose_no());
								infodata.setUrl(bundle.getString("report_url"));
								infodata.setSub_report_type(bundle.getString("tcar_sub_type"));
								infodata.setSupport_system(bundle.getString("supportSystem"));
								infodata.setUn_support_system(bundle.getString("unSupportSystem"));
								infodata.setDiag_time(cloudData.getDiagTime());
								infodata.setProduct_type(2);
								infodata.setApp_from(1);
								Intent inreportinfo = new Intent("com.renvenix.tcar.reportinfo");
								inreportinfo.putExtra("result_report", bundle.getBoolean("isSuccess"));
								infodata.setSupport_system(bundle.getString("supportSystem"));
								infodata.setUn_support_system(bundle.getString("unSupportSystem"));
								// The bundle's diagTime int replaces the diag time taken from
								// cloudData above; if the key is absent, getInt gives 0.
								infodata.setDiag_time(bundle.getInt("diagTime"));
								infodata.setPlate(bundle.getString("plate"));
								infodata.setMileage(bundle.getString("mileage"));								
								
								// Only a successful upload attaches the report info to the
								// broadcast; on failure the receiver gets just result_report
								// false.
								if(bundle.getBoolean("isSuccess")){
									String reportUrl = bundle.getString("report_url");
									if(reportUrl != null){
										// The formatted URL is written back into the bundle so
										// that sendReportToTech or sendResult below pass the
										// formatted form.
										reportUrl = StringUtils.formatUrl(reportUrl);
										bundle.putString("report_url",reportUrl);
									}
									infodata.setUrl(reportUrl);
									infodata.setReport_id(bundle.getString("report_id"));
									inreportinfo.putExtra("tcar_reportinfo", infodata);
								}
									NLog.i("kevin","报告上传成功，广播发送报告数据，备份到ThinkCar服务器： infodata:"+ infodata);
									mContext.sendBroadcast(inreportinfo);
								}else{
									NLog.i("wxt","----cloudData is null------");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A remote_type of "W", in any case, sends the report to the
							// technician instead of calling sendResult, so no result broadcast or
							// event 134 is sent then.
							if (bundle.containsKey("remote_type")
									&& "W".equalsIgnoreCase(bundle.getString("remote_type"))) {// 发送报告给技师
								WebRemoteHandler.getInstance().sendReportToTech(
										bundle.getString("user_id"),
										bundle.getString("user_name"),
										bundle.getString("report_url"));
							} else {
								sendResult(bundle);
							}
						}

						@Override
						public void onFailure(int errorCode) {
							LoadDialog.dismissDiaglog();
							Bundle mBundle = new Bundle();
							mBundle.putBoolean("isSuccess", false);
							// The outer size check guarantees an element here, and the first
							// record's report type stands for the whole batch.
							mBundle.putInt("reportType",
									mListCloudData.get(0).getReport_type());
							sendResult(mBundle);
							// For this project type a failed upload falls back to local saving,
							// which runs the same free-space and local-flag checks.
							if (GDApplication.is_guazi_project()) {
								saveReportLocal(mListCloudData);
							}

						}
					});
		} else {
			LoadDialog.dismissDiaglog();
			Log.e("XEE", "mListCloudData == null");
		}
		
	}

	private void sendResult(Bundle bundle) {

		Intent intent = new Intent("com.renvenix.cloudreport.action.result");
		intent.putExtra("upload_result", bundle.getBoolean("isSuccess"));
		intent.putExtra("upload_result_url", bundle.getString("report_url"));
		intent.putExtra("remote_type", bundle.getString("remote_type"));
		intent.putExtra("user_id", bundle.getString("user_id"));
		intent.putExtra("user_name", bundle.getString("user_name"));
		// Receivers get -1 when the bundle has no reportType; the failure path always sets it.
		intent.putExtra("reportType", bundle.getInt("reportType", -1));
		mContext.sendBroadcast(intent);
		LoadDialog.dismissDiaglog();
		// Two different LoadDialog classes are dismissed, covering either kind of loading dialog
		// that may be showing.
		com.renvenix.x431pro.widget.dialog.LoadDialog.dismiss(mContext);
        postEvent(134, bundle);
	}
    private void postEvent(int eventType, Bundle message) {
        NLog.i("ykw", "cloud report util 将事件发送给监听者:" + eventType);
        CommonEvent<Bundle> event = new CommonEvent<>();
        event.setEventType(eventType);
        // The event is marked successful even when the upload failed, so listeners must read
        // isSuccess from the bundle to learn the outcome.
        event.setSuccessful(true);
        event.setData(message);
        EventBus.getDefault().post(event);
    }
}
