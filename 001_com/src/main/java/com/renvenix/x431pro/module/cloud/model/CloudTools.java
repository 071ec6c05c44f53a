/*
 * Starts vehicle diagnosis from cloud data and leaves the AI diagnosis screen. The static history
 * entry rebuilds a VehicleInfo from a cloud record and hands it to Tools. If any system in the
 * record lacks a uid, it enters by package id instead. The instance methods do three things: show
 * one VIN input dialog at a time through inputVinDialog, read a cached original-vehicle record
 * into a Bundle, and run an auto-code search. That search's result flows into startDiagnose.
 * DiagnoseConstants.VIN_CODE is shared global state: the dialog writes it, and the search failure
 * path and the multi-package broadcast read it.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.module.history.action.OriginalVinInfoDao;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.InputVINDialog;
import com.renvenix.x431pro.widget.dialog.SelectAIVehiclesInfoDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理 利用 云端接口返回的信息 对车辆进行诊断
 *
 */
public class CloudTools {

    /**
     * Returns whatever int Tools.gotoDiagnoseByVINModel or Tools.gotoDiagByHistoryRecord returns.
     * A null system_list gives an empty system list rather than an error. For example, with two
     * systems where the second has an empty uid, the first is copied, then the loop stops and the
     * built VehicleInfo is thrown away.
     */
    public static int gotoDiagnoseByCloudHistory(Activity activity, final String vin, final String car_mark, String car_year, List<CloudDiagSystemInfo> system_list, String package_id) {
    	// Each AppMethodBeat.i here is paired with an AppMethodBeat.o before every return, so
    	// added exit paths must also call o.
    	AppMethodBeat.i(80437);
        VehicleInfo vehicleInfo = new VehicleInfo();
        vehicleInfo.setVehicleUID(package_id);
        vehicleInfo.setVIN(vin);
        // The serial number comes from the "serialNo" preference of the calling activity's
        // context.
        vehicleInfo.setSN(PreferencesManager.getInstance(activity).get("serialNo"));
        vehicleInfo.setMark(car_mark);
        vehicleInfo.setYear(car_year);
        vehicleInfo.setLanguage(AndroidToLan.languages(Tools.getMatchedLanguage(activity)));
        ArrayList<CloudSystemInfo> sysInfoList = new ArrayList<CloudSystemInfo>();
        if (system_list != null) {
            for (CloudDiagSystemInfo dsi : system_list) {
                CloudSystemInfo csi = new CloudSystemInfo();
                csi.setName_id(dsi.getName_id());
                csi.setSystem_uid(dsi.getSystem_uid());
                csi.setSystem(dsi.getSystem());
                sysInfoList.add(csi);
                if (TextUtils.isEmpty(dsi.getSystem_uid())) {// 获取的报告是之前服务器没有将system_uid入库的的记录，导致APK无法快速测试! 改用packageid进入
                    NLog.i("XEE", "获取的报告是之前服务器没有将system_uid入库的的记录，导致APK无法快速测试! 改用packageid进入");
                    // The first system with an empty uid decides the whole call: the loop does not
                    // continue, and the start uses package_id with an empty first string argument.
                    int vinModelResult = Tools.gotoDiagnoseByVINModel(activity, "", package_id);
                    AppMethodBeat.o(80437);
                    return vinModelResult;
                }
            }
        }
        vehicleInfo.setSysInfo(sysInfoList);
        int result = Tools.gotoDiagByHistoryRecord(activity, vehicleInfo, true);
        AppMethodBeat.o(80437);
        return result;
    }

    /**
     * Holds the dialog most recently shown by this instance, so the next showVINInputDialog call
     * can dismiss it; it is not shared between CloudTools instances.
     */
    private InputVINDialog inputVinDialog;

    /**
     * Any earlier dialog from this instance is dismissed first, so at most one is open per
     * instance. requesCode is passed on unchanged to the VIN scanner.
     */
    public void showVINInputDialog(final Activity activity, final int requesCode, final IGetInputVinCallBack iGetInputVinCallBack) {
    	AppMethodBeat.i(80440);
        if (null != inputVinDialog) {
            inputVinDialog.dismissDiaglog();
            inputVinDialog = null;
        }
        inputVinDialog = new InputVINDialog(activity, activity.getString(R.string.vin_input)) {
            @Override
            public void yesOnClick(String inputVinText) {
            	AppMethodBeat.i(80423);
                // The VIN is stored globally before the callback runs, so the callback and later
                // code that reads VIN_CODE (such as the search failure path) see the new value.
                DiagnoseConstants.VIN_CODE = inputVinText;
                iGetInputVinCallBack.onResult(inputVinText);
                // Only the reference is dropped here, so the next showVINInputDialog call will not
                // try to dismiss this dialog.
                if (CloudTools.this.inputVinDialog != null) {
                    CloudTools.this.inputVinDialog = null;
                }
                AppMethodBeat.o(80423);
            }

            @Override
            public void scanVIN() {
            	AppMethodBeat.i(80424);
                // When the scan cannot be started (false), a download prompt is shown and the
                // input dialog stays open; when it starts, the input dialog is dismissed.
                if(!MyTools.scanVinOrPlateNumber(activity, requesCode, 0)){
                    Tools.showNeedDownLoadVehiclesDialog(activity, activity.getString(R.string.vin_scanapk));
                }else{
                    dismissDiaglog();
                }
                AppMethodBeat.o(80424);
            }

            @Override
            public void noOnClick() {
				
			}
        };
        inputVinDialog.setButtonBackground(2);
        inputVinDialog.showDialog(false);
        AppMethodBeat.o(80440);
    }

    /**
     * 获取原厂车的车型信息
     */
    public Bundle getOriginalVehicleInfo(Context context, String vin) {
    	// Returns a Bundle only when a cached record for vin exists, its remark_json is non-empty,
    	// ends with "}", parses, and has a null or one-element model list; every other case
    	// returns null.
    	AppMethodBeat.i(80443);
        CloudVINInfo cloudVINInfo=OriginalVinInfoDao.getInstance(context).getVinInfoByVin(vin, true);
        // The trailing "}" check rejects an obviously cut-off JSON string before parsing is tried.
        if (cloudVINInfo!=null&&!MyTools.isEmpty(cloudVINInfo.getRemark_json())&&cloudVINInfo.getRemark_json().endsWith("}")) {
        	NLog.i("XEE", "getOriginalVehicleInfo:"+cloudVINInfo.getRemark_json());
        		try {
					AutoCodeResponse autoCodeResponse=JsonMananger.getInstance().jsonToBean(cloudVINInfo.getRemark_json(),AutoCodeResponse.class);
				AutoCode ctAutoCodeResult= autoCodeResponse.getCtAutoCodeResult();
				List<AutoCodeBean> autoCodeBeans = ctAutoCodeResult.getModelInfos();
				// Only a null list or a size of exactly 1 builds the bundle. A size of 0 or of 3
				// both fall through to the null return.
				if(autoCodeBeans == null || autoCodeBeans.size() == 1){
					// Each model field that is empty becomes "", so these keys never hold null.
					// The vin key is the only exception, because it holds the caller's argument as
					// given.
					Bundle mOriginalVehicleInfoBundle = new Bundle();
					mOriginalVehicleInfoBundle.putString("market_car_model", MyTools.isEmpty(ctAutoCodeResult.getCarModel()) ? "" : ctAutoCodeResult.getCarModel());
					mOriginalVehicleInfoBundle.putString("year", MyTools.isEmpty(ctAutoCodeResult.getYear()) ? "" : ctAutoCodeResult.getYear());
					mOriginalVehicleInfoBundle.putString("displacement", MyTools.isEmpty(ctAutoCodeResult.getDisplacement()) ? "" : ctAutoCodeResult.getDisplacement());
					mOriginalVehicleInfoBundle.putString("gearBox", MyTools.isEmpty(ctAutoCodeResult.getGearBox()) ? "" : ctAutoCodeResult.getGearBox());
					mOriginalVehicleInfoBundle.putString("carVender", MyTools.isEmpty(ctAutoCodeResult.getCarVender()) ? "" : ctAutoCodeResult.getCarVender());
					mOriginalVehicleInfoBundle.putString("carBrand", MyTools.isEmpty(ctAutoCodeResult.getCarBrand()) ? "" : ctAutoCodeResult.getCarBrand());
					mOriginalVehicleInfoBundle.putString("diag_car_model", MyTools.isEmpty(ctAutoCodeResult.getDiagCarModel()) ? "" : ctAutoCodeResult.getDiagCarModel());
					mOriginalVehicleInfoBundle.putString("vin", vin);
					mOriginalVehicleInfoBundle.putString("engine", MyTools.isEmpty(ctAutoCodeResult.getEngine()) ? "" : ctAutoCodeResult.getEngine());
					mOriginalVehicleInfoBundle.putString("cylinders", MyTools.isEmpty(ctAutoCodeResult.getCylinders()) ? "" : ctAutoCodeResult.getCylinders());
					mOriginalVehicleInfoBundle.putString("camshaft", MyTools.isEmpty(ctAutoCodeResult.getCamshaft()) ? "" : ctAutoCodeResult.getCamshaft());
				AppMethodBeat.o(80443);
				return mOriginalVehicleInfoBundle;
	      }
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
        AppMethodBeat.o(80443);
        return null;
    }
    
   /**
    * 处理vin查询信息
    */
    public void dealVinScanInfo( final Activity activity,final String vin,final boolean isBackPurchaseFailed){
    	// The search result arrives later through IAutoCodeResult, so this method returns before
    	// any diagnosis starts. isBackPurchaseFailed is carried through unchanged to
    	// startDiagnose.
    	AppMethodBeat.i(80445);
    	 DiagnoseUtils.getInstance().startAutoCodeSearch(activity, vin, new IAutoCodeResult() {
				
				@Override
				public void onSuccess(Bundle bundle) {
				AppMethodBeat.i(80430);
				 /* 
				  * vehicles_list 中包含多个车型时
				  * 弹出选择车型对话框
				  */
				if (bundle.containsKey("vehicles_list")) {
					// With two or more vehicles the user picks one, and the chosen packageid
					// drives the start. With exactly one vehicle the bundle's "autoCode" string is
					// used instead.
					if (bundle.getParcelableArrayList("vehicles_list").size() > 1) {
						new SelectAIVehiclesInfoDialog(activity, bundle) {
							@Override
							public void onConfirmClick(String packageid) {
								AppMethodBeat.i(80427);
								NLog.i("haizhi", "--onConfirmClick-packageID:" + packageid);
								startDiagnose(activity, packageid, vin,isBackPurchaseFailed);
								AppMethodBeat.o(80427);
							}

							@Override
							public void onCancelClick() {
								// Cancelling only logs, so no diagnosis starts and no back
								// navigation happens.
								AppMethodBeat.i(80428);
								NLog.i("haizhi", "--onCancelClick-");
								AppMethodBeat.o(80428);
							}
						}.show();
					} else {
						startDiagnose(activity,
								bundle.getString("autoCode"), vin,isBackPurchaseFailed);
					}
				} else {
					// Without a vehicles_list key the "autoCode" string goes straight in; it may
					// still hold several comma-separated ids, which startDiagnose handles.
					startDiagnose(activity,
							bundle.getString("autoCode"), vin,isBackPurchaseFailed);
				}
				AppMethodBeat.o(80430);
				}
				
				@Override
				public void onFailed() {
					AppMethodBeat.i(80431);
					// On failure the search falls back to the global VIN_CODE rather than the vin
					// argument. Inside DiagnoseActivity it searches directly; elsewhere
					// DiagnoseActivity is restarted with the VIN under "VIN_INFO"/"VIN_CODE".
					if(activity instanceof DiagnoseActivity){
                        Tools.gotoAutoSearchByVIN(activity,DiagnoseConstants.VIN_CODE);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("VIN_CODE", DiagnoseConstants.VIN_CODE);
                        Tools.destroyAndStartActivity(activity, DiagnoseActivity.class, new Intent().putExtra("VIN_INFO", bundle));
					}
					AppMethodBeat.o(80431);
				}
			});
    	AppMethodBeat.o(80445);
    }
    
    /**
     * Chooses between two outcomes by the comma. A list of package ids is broadcast as
     * "VIN_CAR_ARRAY" for DiagnoseActivity, while a single id is mapped through PathUtils with the
     * serial number and vin and then started.
     */
    private void startDiagnose(Activity activity,String packageid,String vin,boolean isBackPurchaseFailed){
		AppMethodBeat.i(80448);
			boolean isContain=packageid.contains(",");
			if(isContain){
				// For example, "A,B" becomes ["A","B"], while "A," becomes just ["A"] because
				// split drops trailing empty strings, yet it still takes the broadcast path.
				String[]car_label_arr=packageid.split(",");
				Intent intent = new Intent("VIN_CAR_ARRAY");
                intent.putExtra("VinArray", car_label_arr);
                // The VIN sent here is the global VIN_CODE, not the vin argument.
                intent.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);
                if(activity instanceof DiagnoseActivity){
					activity.sendBroadcast(intent);
				}else {
					// Outside DiagnoseActivity, that activity is started first and the broadcast
					// is sent afterwards.
					Tools.destroyAndStartActivity(activity,DiagnoseActivity.class, null);
					activity.sendBroadcast(intent);
				}
			}else {
                PathUtils pathUtils = new PathUtils(activity);
				int result = Tools.gotoDiagnoseByVINModel(activity, "",pathUtils.getPackageIDByECUAIDCFG(PreferencesManager.getInstance(activity).get("serialNo") , packageid, vin));
				// A result of 2 is answered with the not-purchased toast; any other result
				// produces no message here.
				if(2 == result){
					NToast.shortToast(activity, R.string.did_not_purchase_this_car_software);
					if (isBackPurchaseFailed) {
						// Only a key-down event for back is built and passed straight to this
						// activity's onKeyDown; no key-up follows.
						activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					}
				}
			}
		AppMethodBeat.o(80448);
    }

    public interface IGetInputVinCallBack {
        /**
         * Receives the text the user confirmed in the VIN dialog, after it has already been stored
         * in DiagnoseConstants.VIN_CODE.
         */
        void onResult(String vin);
    }

    /**
     * 退出智能诊断界面
     * @param mActivity
     */
    public static void exitAiDiagnose(Activity mActivity,boolean isReturnToCarIcon){
    	// The DiagnoseUtils bundle is always cleared, but navigation happens only when the
    	// activity's parent is a MainActivity; otherwise nothing else changes.
    	AppMethodBeat.i(80450);
    	DiagnoseUtils.getInstance().setBundle(null);
        if (mActivity != null && mActivity.getParent() != null && mActivity.getParent() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mActivity.getParent();
				// The embedded activity is destroyed under the id equal to its simple class name,
				// so it must have been started under that same id.
				mainActivity.getLocalActivityManager().destroyActivity(mActivity.getClass().getSimpleName(),true);
                // This check does not exclude the branch below, which still runs and may show a
                // second page after SmallEcologyDiagActivity.
                if (Tools.isAllEcologyStyle(mActivity)){
                    mainActivity.showActivity(SmallEcologyDiagActivity.class.getName());
                }
                if(GDApplication.isADAS1()){
                    mainActivity.showActivity(SecondaryHomePageActivity.class.getName());
                }
                else {
                    // When returning to the car icons, the current fragment name is reset to ""
                    // and CarIconActivity opens with every package area; otherwise the home page
                    // is shown.
                    if(isReturnToCarIcon){
                        DiagnoseUtils.getInstance().setCurrentFragmentName("");
                        Tools.closeAndShowActivity(mActivity, CarIconActivity.class, new Intent().putExtra("package_area_id", CarIconUtils.ALL));
                    }else{
                        mainActivity.showHomePage();
                    }
                }
        }
        AppMethodBeat.o(80450);
    }
}
