package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.diagnosemodule.bean.EventInfo;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.bean.LogParamsBean;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.mibevik.expedition.ndk.getDecryptData;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 诊断驱动界面
 *
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent  {
	 private ArrayList<CarVersionInfo> verlist;
	 private String vin_scan;
	 private boolean is_vin_input;
	 private Long diagStartTime;
     private boolean isCopyMode;
	 private String areaID;//区域id

	 private boolean onLineCfgValid;//在线配置是否有效
	 public boolean getOnLineCfgValid(){
		 return this.onLineCfgValid;
	 }

	 /**
	  * Reads four bytes from istart as a big-endian unsigned 32-bit value, placing them after four
	  * zero bytes of an 8-byte buffer so the result is never negative. For example, 00 00 01 00
	  * gives 256, and FF FF FF FF gives 4294967295. It needs istart + 4 <= bytes.length, or it
	  * throws ArrayIndexOutOfBoundsException.
	  */
	 private long bytes4ToLong(byte[] bytes, int istart) {
		 ByteBuffer buff = ByteBuffer.allocate(8);
		 for(int i=0;i<4;i++){
			 buff.put((byte)0);
		 }

		 for (int i = istart; i < istart+4; i++) {
			 buff.put(bytes[i]);
		 }
		 // Moves the position back to 0 so getLong reads the eight bytes just written.
		 buff.flip();//need flip
		 return buff.getLong();
	 }

	 /**
	  * Sets onLineCfgValid, which is true only when the decrypted config's expiry time has not yet
	  * passed.
	  */
	 private void doSthForOnLineCfg() {
        // Cleared first so that every early return or caught exception leaves the config marked
        // invalid.
        onLineCfgValid = false;
		DiagnoseRunningInfo diagnoseRun = getDiagnoseRunningInfo();
		String path = carIconUtils.getVehiclePathBySoftId(diagnoseRun.getSerialNum(), diagnoseRun.getSoftPackageid());
		if(path.isEmpty() || Build.VERSION.SDK_INT <= 19) {
			return;
		}

		File file = new File(path + File.separator + MatcoContants.ONLINECFG);
		if(file.exists() == false) {
			return;
		}
		// An empty file is deleted and treated as absent.
		if(file.length() == 0) {
			FileUtils.deleteFile(path + File.separator + MatcoContants.ONLINECFG);
			return;
		}

		String str = path + "/" + "OnLineCfg.BIN";
		// Collapses a doubled separator when the vehicle path already ends with "/".
		str = str.replace("//", "/");

		byte[] buf = FileUtils.readFile2Bytes(str);

		try {
			if(buf != null) {
				String packageId = Tools.getParentSoftPackageId(mContext, diagnoseRun.getSerialNum(),diagnoseRun.getSoftPackageid());
				getDecryptData de = new getDecryptData();
				buf = de.getDecryptData(packageId, diagnoseRun.getSerialNum(), buf, buf.length);
				// Bytes 4 to 7 of the decrypted data hold the expiry time in seconds, so the clock
				// is also divided down to seconds. An expired file is deleted.
				long expireTime = bytes4ToLong(buf, 4);
				long curTime = System.currentTimeMillis() / 1000;
				if(curTime > expireTime) {
					FileUtils.deleteFile(str);
				} else {
					onLineCfgValid = true;
				}
			} else {
				FileUtils.deleteFile(str);
			}
		} catch (Exception e) {
			// Any failure here, including a decrypted buffer shorter than 8 bytes, leaves
			// onLineCfgValid false.
			e.printStackTrace();
		}
	 }

	public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
	@Override
	public void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter l) {
		mDiagnoseDataBusinessUtil.setOnDataUpdateListener(l);
	}

	@Override
	public void setOnDataUpdateListenerEx(OnDiagnoseDataUpdateListenter l) {
		mDiagnoseDataBusinessUtil.setOnDataUpdateListenerEx(l);
	}

	@Override
	public void launchDiagnose(final String filePath, final String language) {
		LogInfo logInfo = new LogInfo();
		logInfo.setType(0);
		EventInfo eventInfo = new EventInfo();
		eventInfo.setType("-1");
		eventInfo.setContent(filePath);
		logInfo.setContent(new Gson().toJson(eventInfo));
		LogParamsBean LogParamsBean = new LogParamsBean(mCurSN, null, packageId);
		DiagLogUtils.getInstance(mContext).writeLogFile(logInfo, LogParamsBean);
		DeviceFactoryManager.getInstance().loadInformationForChangeNetworkGateway();

		startTime = System.currentTimeMillis();
		boolean tryflag = PreferencesManager.getInstance(mContext).get("tryFlag", false);
		boolean startDiagnose = true;
		//试用版判断逻辑
		if (tryflag == true && !Constants.FactoryPattern) {
			diagStartTime = System.currentTimeMillis();
			// This local startTime hides the field set above. In this block it means the stored
			// trial start time.
			long startTime = PreferencesManager.getInstance(mContext).get("tryFlagStartTime", 0l);
			long totalTime = PreferencesManager.getInstance(mContext).get("totalDiagTime", 0l);
			long diffTime = diagStartTime - startTime;
			// Diagnosis is refused and the activity finished when less than totalDiagTime has
			// passed since tryFlagStartTime.
			if (diffTime < totalTime) {
				NToast.longToast(mContext, getResources().getString(R.string.tryflag_illegal_operation));
				Constants.StartDiagFlag = false;
				finish();
				startDiagnose = false;
			} else {
				PreferencesManager.getInstance(mContext).put("diagStartTime", diagStartTime.longValue());
				Constants.StartDiagFlag = true;
			}
		}

		if (startDiagnose) {
			if(isTPMSModule() || isTpmsgunModule()) {
				// While a TPMS diagnose request is pending, no new server bind is started.
				if(DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()){
					return;
				}else {
					mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
				}
			}else {
				if(DiagnoseConstants.driviceConnStatus){//设备已连接
					diagnoseEdgeLogicChainProcess(filePath, language);
				}else {
					mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
				}
			}
		}
	}
	private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;

	DiagnoseEdgeParameters mDiagnoseEdgeParameters;
	/**
	 * 处理一些诊断边缘逻辑，比如天猫精灵接头认证
	 */
	private void diagnoseEdgeLogicChainProcess(final String filePath, final String language) {
		long start = System.currentTimeMillis();
		// Builds a chain of edge-logic steps, sorted by getSortNo with the highest first and
		// linked through setNext. Each step reports back through the callback. On success, binding
		// the diagnose server happens only when the step asks to break or is the last one. On
		// failure, a breaking step runs its own failure action. Otherwise the next step is tried,
		// and after the last one the device is disconnected and diagnosis exits.
		final List<Class> diagnoseEdgeLogicList = mDiagnoseDeviceConnectManager.buildDiagnoseEdgeLogicChain(mContext);
		if(MLog.isDebug) {
			MLog.d("DiagnoseActivity", "find diagnoseEdgeLogicChainList use " + (System.currentTimeMillis() - start) + " ms");
		}

		if (diagnoseEdgeLogicList.size() > 0) {
			if(MLog.isDebug) {
				MLog.d("DiagnoseActivity", "处理诊断启动初始化，用于处理一些诊断边缘逻辑，比如天猫精灵接头认证 jdoe2019/02/10 add");
			}

			IDiagnoseEdgeLogicCallback iDiagnoseEdgeLogicCallback = new IDiagnoseEdgeLogicCallback() {
				@Override
				public void diagnoseStartSuccessfully(IDiagnoseEdgeLogic currentDiagnoseEdgeLogic, IDiagnoseEdgeLogic nextDiagnoseEdgeLogic) {
					if(currentDiagnoseEdgeLogic.isNeedBreak() || nextDiagnoseEdgeLogic == null) {
						mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
					} else {
						if (nextDiagnoseEdgeLogic != null) {
							nextDiagnoseEdgeLogic.diagnoseStart();
						}
					}
				}

				@Override
				public void diagnoseStartFailed(IDiagnoseEdgeLogic currentDiagnoseEdgeLogic, IDiagnoseEdgeLogic nextDiagnoseEdgeLogic) {
					if(currentDiagnoseEdgeLogic.isNeedBreak()) {
						currentDiagnoseEdgeLogic.startFailedAction();
					} else {
						if (nextDiagnoseEdgeLogic != null) {
							nextDiagnoseEdgeLogic.diagnoseStart();
						} else {
							disconnectDevice();
							doOnExitDiagnose(null);
						}
					}
				}
			};

			mDiagnoseEdgeParameters = new DiagnoseEdgeParameters();
			mDiagnoseEdgeParameters.setSerialNo(PreferencesManager.getInstance(mContext).get("serialNo"));
			mDiagnoseEdgeParameters.setDiagnosePath(filePath);
			mDiagnoseEdgeParameters.setDiagnoseLanguage(language);
			if (getDiagnoseRunningInfo() != null) {
				mDiagnoseEdgeParameters.setSoftPackageid(getDiagnoseRunningInfo().getSoftPackageid());
				mDiagnoseEdgeParameters.setSoftVersion(getDiagnoseRunningInfo().getSoftVersion());
			}

			List<IDiagnoseEdgeLogic> diagnoseEdgeLogicChainList = new ArrayList<>();
			for(Class logicClass:diagnoseEdgeLogicList) {
				IDiagnoseEdgeLogic diagnoseEdgeLogic = null;
				try {
					// Classes that cannot be instantiated are skipped. diagnoseInit runs even for
					// steps that then turn out to be forbidden and are left out.
					diagnoseEdgeLogic = (IDiagnoseEdgeLogic) logicClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				if(diagnoseEdgeLogic != null) {
					diagnoseEdgeLogic.diagnoseInit(mContext, mDiagnoseEdgeParameters, iDiagnoseEdgeLogicCallback);
					if(diagnoseEdgeLogic.isForbidden() == false) {
						diagnoseEdgeLogicChainList.add(diagnoseEdgeLogic);
					}
				}
			}

			// With no usable steps, the server is bound directly as if the chain were empty.
			if(diagnoseEdgeLogicChainList.size() == 0) {
				mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
			} else {
				Collections.sort(diagnoseEdgeLogicChainList, new Comparator<IDiagnoseEdgeLogic>() {
					@Override
					public int compare(IDiagnoseEdgeLogic lhs, IDiagnoseEdgeLogic rhs) {
						if (rhs.getSortNo() < lhs.getSortNo()) {
							return -1;
						} else if (rhs.getSortNo() > lhs.getSortNo()) {
							return 1;
						} else {
							return 0;
						}
					}
				});

				for(int i = 0; i < (diagnoseEdgeLogicChainList.size() - 1); i ++) {
					diagnoseEdgeLogicChainList.get(i).setNext(diagnoseEdgeLogicChainList.get(i + 1));
				}

				if(MLog.isDebug) MLog.d("DiagnoseActivity", "validSortDiagnoseEdgeLogicList " + diagnoseEdgeLogicChainList);

				diagnoseEdgeLogicChainList.get(0).diagnoseStart();
			}
		} else {
			mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
		}
	}
	private long startTime;
	private CarIconUtils carIconUtils;
	private PathUtils pathUtils;

	private Context mContext;
	private String carName;
	private String mCurSN;
	private String packageId;

	private void startCarDiagnose(int position, Bundle bundle) {
		if (pathUtils==null||verlist == null || mCurSN == null) {
			return;
		}
		// An out-of-range position returns with no message. A negative position would throw in
		// verlist.get.
		if (position >= verlist.size()) {
			return;
		}
		// 传入软件版本号读取路径
		String version = verlist.get(position).getVersion();
		String path = pathUtils.getSoftLibPath(mContext, mCurSN,packageId, version);
		String pathver = pathUtils.getVersionPath(mContext, mCurSN,packageId, version);

		// For AUTOSEARCH, bundle must be non-null. The argument is chosen in this order: an
		// explicit FunType in the bundle, then copy mode, then IM diagnosis, then the
		// serial-number type and VIN input. Each of these is used only when FunPara.so reports
		// support. When no branch sets it, the static DIAG_AutoSearchSetArgs keeps whatever value
		// it already had.
		if ("AUTOSEARCH".equalsIgnoreCase(packageId)) {
			int auto_type = bundle.getInt("auto_type",0);
			NLog.i("XEE", "AUTOSEARCH auto_type:" + auto_type);
			if (bundle.containsKey("FunType")) {
				String FunType = bundle.getString("FunType");
				DiagnoseConstants.DIAG_AutoSearchSetArgs = FunType;
			} else if (isCopyMode) {
				DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=16}";
			} else {
                if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                    DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
                } else {
					String FunParaPath = pathver + File.separator + "FunPara.so";
					if (is_vin_input) {
						if (Tools.isCarSerialNo(mCurSN, mContext))
						{
							if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "WRITE_INFO"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=2}" +
											"{VIN="+vin_scan+"}";//传VIN码
						}
						else if (Tools.isCarAndHeavySerialNo(mCurSN, mContext)) {
							if(auto_type==40){
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_WRITE_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=9}" +
											"{VIN="+vin_scan+"}";//传VIN码
							}else{
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_WRITE_INFO"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=4}" +
											"{VIN="+vin_scan+"}";//传VIN码
							}
						}
						//重工业设备
						else if(Tools.isHeavyduty(mCurSN, mContext)){
							if(Tools.isUSAProject(mContext) && PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_WRITE_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=9}" +
											"{VIN="+vin_scan+"}";//传VIN码
						}
					} else {
						if (Tools.isCarSerialNo(mCurSN, mContext))
						{
							if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "READ_INFO"))
								DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=1}";
						}
						else if (Tools.isCarAndHeavySerialNo(mCurSN, mContext)) {
							if(auto_type==40){
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_READ_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=8}";
							}else {
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_READ_INFO"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=3}";
							}
						}
						//重工业设备
						else if(Tools.isHeavyduty(mCurSN, mContext)){
							if(Tools.isUSAProject(mContext) && PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_READ_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=8}";
						}

					}
				}
				NLog.i("XEE", "最终AUTOSEARCH进入方式:"
						+ DiagnoseConstants.DIAG_AutoSearchSetArgs);
			}
		}

		// With no software library path, only a notice is shown and diagnosis does not start.
		if (path == null || path.length() == 0) {
			MessageDialog md = new MessageDialog(mContext,
					R.string.dialog_title_default,
					R.string.msg_get_vehicle_data_failed_with_connector_changed, false);
			md.setAlphaOnClickListener(R.string.btn_confirm, true,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			md.show();
			return;
		}
		try {
			setDiagnoseRuningInfo(position);
			NLog.d(tag, "path=" + path);
			showSelectDialog(carName, path, verlist.get(position).getLanguage(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setDiagnoseRuningInfo(int position){
		DiagnoseRunningInfo diagnoseRun = getDiagnoseRunningInfo();
		diagnoseRun.setCarSoftName(carName);
		diagnoseRun.setSerialNum(mCurSN);
		diagnoseRun.setSoftPackageid(packageId);
		diagnoseRun.setAreaID(areaID);
		diagnoseRun.setSoftVersion(verlist.get(position).getVersion());
		// Stores the locale's country code, not its language.
		diagnoseRun.setSoftLan(Locale.getDefault().getCountry());

		// Without VIN input, any VIN already held in the running info is kept.
		if(is_vin_input){
			diagnoseRun.setVin(vin_scan);
		}
		setDiagnoseRunningInfo(diagnoseRun);
	}


}
