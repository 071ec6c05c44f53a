package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.TextUtils;
import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.TPMSModuleControl;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.MLog;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.socket.utils.RemoteConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.IRemoteDownloadListener;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagHandler;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.shareMaintenance.BlockChainUtils;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.report.ReportProduceTool;
import com.renvenix.x431pro.module.report.UpLoadReportTask;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evnodex.utils.FullSystemScanHelpUtils;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.logan.LoganUtils;

import java.io.File;

public class DiagnoseActivity extends BaseActivity implements  IFragmentCallback, InfaceFragmentParent{
	/**
	 * 与主进程的软件诊断数据流传输的Messenger
	 */
	private Messenger mMessenger;
	public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil = null;
	private Context mContext;
	private OnSpeechDataListener mSpeechListener;
	private DiagnoseDataLister mDiagnoseDataLister;

	/**
	 * 等待连接提示框
	 */
	private DiagnoseWaitDialog mConnectWaitDialog;
	/**
	 * 当前提示框
	 */
	private BaseDialog currentDialog;

	private String carName;
	private boolean mIsShowing; // ACTIVITY IS SHOWING TO USER?
	boolean isCarzooBrackgroundDiag;
	private String generateLicenseDatFullFileNameForStudy;
	private IAutoDiagnoseListener m_IAutoDiagnoseListener;
	private long startTime;
	private PowerManager.WakeLock mWakeLock;
	private RemoteDiagHandler mRemoteDiagHandler;
	private boolean errFromDiagnoseService;

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Extras are checked in a fixed order and the first match wins. An intent with none of
		// them opens the icon fragment.
		if (intent != null) {
			if (intent.hasExtra("DiagnosticType")) {
				DiagnoseUtils.getInstance().startWorkOrderDiag(intent);
			} else if (intent.hasExtra("startDiagnose")) {
				DiagnoseUtils.getInstance().setDiagnoseType(intent.getStringExtra("diagnoseType"));
				directStartDiag(intent.getExtras());
			} else if (intent.hasExtra("VIN_INFO")) {
				DiagnoseUtils.getInstance().gotoVehicliFragment(intent.getBundleExtra("VIN_INFO"));
			} else if (intent.hasExtra("select_version")) {
				// Only MM3 devices go to version selection. Other devices fall back to the icon
				// fragment.
				if (Tools.isMM3(mContext)) {
					DiagnoseUtils.getInstance().gotoSelectSoftFragment(intent.getBundleExtra("select_version"));
				} else {
					DiagnoseUtils.getInstance().showIconFragment(intent);
				}
			}else if (intent.hasExtra("roxie_report_diag")) {
				DiagnoseUtils.getInstance().gotoCloudReportFragment(intent.getBundleExtra("roxie_report_diag"));
			}else if (intent.hasExtra("tpmsgun_softinfo")) {
				DiagnoseUtils.getInstance().gotoTpmsgunSoftinfoFragment(intent.getBundleExtra("tpmsgun_softinfo"));
			}else if (intent.hasExtra("eobd_softinfo")) {
				DiagnoseUtils.getInstance().gotoEOBDInfoFragment(intent.getBundleExtra("eobd_softinfo"));
			}else {
				DiagnoseUtils.getInstance().showIconFragment(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsShowing = false;
		// The wake lock is released whenever the activity leaves the foreground.
		mWakeLock.release();
		setEnableMultitasking(false);
		if (Tools.isSupportSpeech(this)) {
			SpeechDiagManager.getInstance().removeSpeechListener(mSpeechListener);
			SpeechDiagManager.getInstance().setStatus(1);
		}
	}

	public IRemoteDownloadListener getmIRemoteDownloadListener() {
        return mIRemoteDownloadListener;
    }

	public void setmIRemoteDownloadListener(
			IRemoteDownloadListener mIRemoteDownloadListener) {
        this.mIRemoteDownloadListener = mIRemoteDownloadListener;
    }

	private IRemoteDownloadListener mIRemoteDownloadListener;
	public Messenger getDiagnoseActivityMsg(){
		return mMessenger;
	}


	private void doSthForHandleDiagnoseData(String uiJson) {
		LoganUtils.loganCustom(uiJson);
		getDiagnoseUIDataBusiness().stdJsonToUI(uiJson);

		// In remote diagnose mode (type 1), the same JSON that was rendered locally is also pushed
		// to the remote socket.
		if (RemoteConstants.DIAGNOSE_TYPE == 1) {
			RemoteSocketControler.getInstance().sendRemoteDataPagckage(uiJson);
		}

		setIsDiagnoseFlagAfterMenuIsDisplay(getDiagnoseUIDataBusiness()
				.getIsDiagnoseFlagAfterMenuIsDisplay());

		if (mRemoteDiagHandler != null) {
			// Message 105 goes to the remote handler on every page. Message 108 is added only
			// while the status is still below 2.
			mRemoteDiagHandler.obtainMessage(105).sendToTarget();

			if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
				mRemoteDiagHandler.obtainMessage(108)
				.sendToTarget();
			}
		}
		// Pages that arrive while the diagnose status is below 2 are still rendered and forwarded,
		// but they stop here and are never added to the report export list.
		if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
			return;
		}
		// The current menu path becomes a prefix for the report entry, so path "A" gives "A > ",
		// and an empty path gives no prefix.
		String type = StringUtils.isEmpty(DiagnoseConstants.DIAGNOSE_CURRENT_PATH)?"":DiagnoseConstants.DIAGNOSE_CURRENT_PATH + " > ";
		ReportProduceTool.getInstall().addMessageList(uiJson, type);// 添加到导出列表中
	}

	@Deprecated
	private void diagnoseProgramReconnectDriver() {
		IPhysics mDeviceManager = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
		// Reconnection is attempted only in link mode 0.
		if (DeviceFactoryManager.getInstance().getLinkMode() == 0) {
			String connectTips = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_bluetooth_tip_message), PreferencesManager.getInstance(this).get("serialNo"));
			/** 弹出连接等待提示 */
			mConnectWaitDialog.updateMessage(connectTips);

			// When an auto-diagnose listener is set, it shows the tip instead of the wait dialog.
			if (m_IAutoDiagnoseListener != null){
				m_IAutoDiagnoseListener.showMessage(connectTips);
			}
			else{
				mConnectWaitDialog.show();
			}

			/** 连接蓝牙驱动 */
			final BluetoothManager bluetoothManager;
			if (mDeviceManager instanceof BluetoothManager) {
				bluetoothManager = (BluetoothManager) mDeviceManager;
			} else {
				bluetoothManager = null;
			}

			if (bluetoothManager != null) {
				// The Bluetooth connect call runs off the UI thread.
				new Thread(){
					@Override
					public void run() {
						String serialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo");
						String ble_macAddress = "";
						String bluethootName = PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_name");
						// The saved MAC address is used only when the saved Bluetooth name equals
						// the serial number. Otherwise an empty address is passed.
						if(serialNo.equals(bluethootName)){
							ble_macAddress = PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_address");
						}
						bluetoothManager.autoBluetoothConnect(serialNo, ble_macAddress);
					};
				}.start();				
			}
		}
	}

	private void diagnoseErrorActionWithDisconnectStatus() {
		exitDiagnoseRunning(0);
	}

	/**
	 * 上云端在线帮助界面
	 */
	public void showOnlineFaultCodeHelpInfo(Object obj) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.showOnlineFaultCodeHelpInfo(obj);
		}
	}

	/**
	 * 设置请求信息
	 */
	public void setDiagDataForRequsetWebService(Bundle bundle) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.setDiagDataForRequsetWebService(bundle);
		}
	}



	/**
	 * 点击查看帮助
	 */
	public void ToShowDTCOrFunctionHelp(String type, String dataid, String dataversion, String softID, String language) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.ToShowDTCOrFunctionHelp(type, dataid, dataversion, softID, language);
		}
	}

	/**
	 * 设置是否需要返回诊断界面
	 */
	public void setShowDTCHelpNeedRetDiag(boolean bRet) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.setShowDTCHelpNeedRetDiag(bRet);
		}
	}

	public void DiagnoseRequest(int requestCode) {
		// Defaults to requiring network.
		DiagnoseRequest(requestCode, true);
	}

	public void DiagnoseRequest(int requsetCode, boolean bNeedNetwork) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.request(requsetCode, bNeedNetwork);
		}
	}
	
	/**
	 * 记录识别的车型、车款及车系信息
	 */
	public void insertThinkFile() {
		//安卓服务端诊断信息保存到本地仓
		if(getDiagnoseRunningInfo().isBinding()){
			String softID=getDiagnoseRunningInfo().getSoftPackageid(); 
			// The && keeps the equals calls away from a null package id. AUTOSEARCH and TPMS
			// sessions are not recorded.
			if (getDiagnoseRunningInfo().getSoftPackageid() != null && !softID.equals("AUTOSEARCH") && !softID.equals("TPMS")) {

				DiagCarInfo carInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
				ThinkFileBean thinkFileBean = new ThinkFileBean();
				// 运送车辆车款车系等信息
				thinkFileBean.setSoftPackId(getDiagnoseRunningInfo().getSoftPackageid());
				thinkFileBean.setSoftName(getDiagnoseRunningInfo().getCarSoftName());
				thinkFileBean.setSerialNo(getDiagnoseRunningInfo().getSerialNum());
				thinkFileBean.setMake(DiagnoseInfo.getInstance().getMake());
				thinkFileBean.setModel(DiagnoseInfo.getInstance().getModel());
				thinkFileBean.setYear(DiagnoseInfo.getInstance().getYear());
				// When car info exists, its values override the ones taken from DiagnoseInfo. An
				// empty series falls back to carName, and an empty model falls back to the
				// diagnose car mode.
				if (null != carInfo) {
					thinkFileBean.setMake(StringUtils.isEmpty(carInfo.getCar_series()) ? carName : carInfo.getCar_series());
					thinkFileBean.setModel(StringUtils.isEmpty(carInfo.getModel()) ? carInfo.getDiag_car_mode() : carInfo.getModel());
					thinkFileBean.setYear(carInfo.getYear());
				}
				// An empty VIN in DiagnoseInfo falls back to DiagnoseConstants.VIN_CODE.
				thinkFileBean.setVin(TextUtils.isEmpty(DiagnoseInfo.getInstance().getVin()) ? DiagnoseConstants.VIN_CODE : DiagnoseInfo.getInstance().getVin());
				// Start and end are stored as millisecond strings, e.g. "1700000000000".
				thinkFileBean.setStartTime(startTime + "");
				thinkFileBean.setEndTime(System.currentTimeMillis() + "");
				ThinkFileManager.getInstance().add(thinkFileBean);
				NLog.d("xlc", "添加记录2 = " + thinkFileBean.toString());
			}
		}
	}

	
	/**
	 * 解绑诊断服务并清理诊断数据
	 */
	public void unbindDiagnoseServer() {
		// 关闭所有Fragment
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			// 1: POP_BACK_STACK_INCLUSIVE
			getSupportFragmentManager().popBackStackImmediate(null, 1);
		}
		//退出诊断时，如果此时currentDialog提示对话框显示，则将其关闭
		if(currentDialog != null && currentDialog.isShowing()){
			NLog.d("yhx","currentDialog.dismiss");
			currentDialog.finish();
		}

		// Health diagnose data is kept when the session was an AI health diagnose.
		if (HealthDiagnoseUtils.getInstance() != null && !DiagnoseUtils.getInstance().isAIHealthDiagnose())
			HealthDiagnoseUtils.getInstance().clear();

		//上链数据
		if (Tools.isChainProject(mContext)){
			BlockChainUtils.getInstance().setDiagEndTime(Tools.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			BlockChainUtils.getInstance().saveConsumerRecord();
		}
		//安卓服务端诊断信息保存到本地仓
		insertThinkFile();
		// Non-guazi projects upload when identify is not 1. Guazi projects upload only when this
		// is not a carzoo background diagnose.
		if ((DiagnoseUtils.getInstance().getIdentify() != 1 && !GDApplication.is_guazi_project())
				|| (GDApplication.is_guazi_project() && !DiagnoseUtils.getInstance().isCarzooBrackgroundDiag())) {
			DiagnoseUtils.getInstance().initCloudVehiclesData();
			DiagnoseUtils.getInstance().uploadCloudData();//上传云端诊断记录;
		}


		// Report fields are filled before the upload task takes the report or the tool is cleared.
		ReportProduceTool.getInstall().setVin(TextUtils.isEmpty(DiagnoseInfo.getInstance().getVin()) ? DiagnoseConstants.VIN_CODE : DiagnoseInfo.getInstance().getVin());
		ReportProduceTool.getInstall().setOdo(DiagnoseConstants.DIAG_ODO_DATA);
		ReportProduceTool.getInstall().setModel(DiagnoseInfo.getInstance().getModel());
		ReportProduceTool.getInstall().setYear(DiagnoseInfo.getInstance().getYear());
		// RED projects hand the report to a background upload task and do not clear the tool here.
		// All other projects clear it at once.
		if (Tools.isRED(mContext)) {
			FixedThreadPool.getInstance().executeRunnable(new UpLoadReportTask(getApplicationContext(), getDiagnoseRunningInfo(),DiagnoseInfo.getInstance().getFuncRecord()));
		}else{
			//清除对象信息
			ReportProduceTool.getInstall().clearReportProduceTool();
		}

		//清除报告对象信息
		DiagnoseUtils.getInstance().clearReportInfo();

		//使用量统计
		setAppRestUsageNum();
		/* 全局变量清空退出时 */
		DiagnoseDataBusinessUtil.isEnterDiagnose = false;
		Constants.LAST_DATA_STREAM_LIST = null;
		MainActivity.setDiagFlag(false);
		// Called after the global diagnose flags have been reset.
		mDiagnoseDataBusinessUtil.onUnbindDiagnoseServer();
		FullSystemScanHelpUtils.getInstance().stop();
		FullSystemScanHelpUtils.getInstance().release();
		setIsDiagnoseFlagAfterMenuIsDisplay(false);
		DeviceFactoryManager.getInstance().setNeedChangeLinkMode(false);
		DeviceFactoryManager.getInstance().setResetStatus(false);
		PreferencesManager.getInstance(mContext).put("is_start_diagnoseactivity", false);
		DeviceFactoryManager.getInstance().stopPAD3DHCPForDoIPServices();
		// Powers the diagnose module off for TPMS modules or devices that need power control.
		if(isTPMSModule() || com.renvenix.physics.utils.Tools.isNeedControlDiagnosePower(mContext)){
			
			TPMSModuleControl.powerOperation(0);
		}
		//清除学习功能产生的license.dat文件
		if(DiagnoseConstants.isStudyDiag && !TextUtils.isEmpty(generateLicenseDatFullFileNameForStudy)){
			File generateLicenseDatFile = new File(generateLicenseDatFullFileNameForStudy);
			if(generateLicenseDatFile.exists()){
				if(MLog.isDebug){MLog.d(tag, "is Study Diag  and isGenerateLicenseDatForStudy is true, will delete generate licenseDatFile="+generateLicenseDatFile.getAbsolutePath());}
				try {
					generateLicenseDatFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		DeviceFactoryManager.getInstance().setIsReconnect(false);
		MultiPageCompUtils.getInstance().getArrPageBean().clear();
		SysListTopViewUtils.getInstance().clearSysListTopViewData();
		if (isTpmsgunModule()) {
			TpmsGunUtil.getInstance(mContext).stopTpmsgunUtils();
		}
		
		//电压广播设置为0V
		sendVoltageBroadcast(0f);
	}	
	
	
	/**
	 * 发送事件数据流
	 *
	 * @param dataType
	 * @param data
	 */
	@Override
	public void SendEventData2DiagSoft(int dataType, byte[] data) {
		Message message1 = Message.obtain(null, 29);
		// replyTo lets the service answer this activity's messenger directly.
		message1.replyTo = getDiagnoseActivityMsg();
		Bundle bundle = new Bundle();
		bundle.putInt("type", dataType);
		bundle.putByteArray("cmd", data);
		message1.setData(bundle);
		sendServerMessage(message1);
	}

	/**
	 * 同步发送消息给诊断服务
	 *
	 * @param message
	 */
	public synchronized void sendServerMessage(Message message) {
		// Synchronized so that sends from different threads reach the service one at a time.
		Messenger messenger = mDiagnoseDataBusinessUtil.getServiceMessenger();
		if(messenger!=null){
			try {
				messenger.send(message);
			} catch (DeadObjectException e) {
				NLog.e("Sanda", "android.os.DeadObjectException");
			} catch (Exception e) {
				e.printStackTrace();
				errFromDiagnoseService = true;
				exitDiagDialog(false);
			}
		}else{
			// With no service messenger, the message is dropped and the activity treats this as a
			// diagnose service error.
			errFromDiagnoseService = true;
			exitDiagDialog(false);
		}
	}
	/**
	 * 清除无需残留的诊断服务数据
	 */
	private void exitDiagDialogWithNoNeedRemainDiagnoseServices() {
		/*usa diag*/
		if(Tools.isUSAProject(mContext) && !Constants.FactoryPattern){
			// Trial time is counted only for USA builds outside factory mode.
			tryDiagTime(); //统计软件试用时长
			Constants.StartDiagFlag = false;
		}
		// The flag is recomputed on every exit. It is true only when DiagnoseUtils reports a
		// carzoo background diagnose.
		isCarzooBrackgroundDiag = false;
		if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag()) {
			// With no basic system status collected, the caller gets result 5 and an empty string.
			if (DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0) {
				DiagnoseUtils.getInstance().finishAcitivityForResult(5, "");
			}
			isCarzooBrackgroundDiag = true;
		}
	}

	/**
	 * 设置不允许显示重连对话框
	 * @param notAllow
	 */
	private void setNotAllowShowDialog(boolean notAllow) {
		// No reconnect-dialog setting is applied when there is no UI data business.
		DiagnoseUIDataBusiness diagnoseUIDataBusiness = getDiagnoseUIDataBusiness();
		if(diagnoseUIDataBusiness != null){
			diagnoseUIDataBusiness.setNotAllowShowReconnectDialog(notAllow);
		}
	}

}
