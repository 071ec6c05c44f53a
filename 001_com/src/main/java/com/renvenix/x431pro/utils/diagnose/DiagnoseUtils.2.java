package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoWriteVinDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoCheckFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

public class DiagnoseUtils {

	// arguments
	public final static String AUTO_DIAG;
	public final static String TRADITION_DIAG;
	public final static String RESET_DIAG;
	public final static String TC_DIAG;
	public final static String ONLINE_DIAG;
	public final static String HISTORY_DIAG;
	public final static String IM_DIAG;
	public final static String AUTOCODE_DIAG;
	public final static String AUTOCODE_BACKGROUND_DIAGNOSE;
	public final static String INPUT_VIN;
	public final static String HISTORY_DETAIL_DIAG;
	private DiagnoseActivity diagnoseActivity;



	/**
	 * select vehicle diag type
	 */
	private String diagnoseType;
	private String currentFragmentName;

	/**
	 * If sound
	 */
	private boolean isNeedSound;

	private DiagCarInfo mDiagCarInfo;

	private int iAdditional;
	private boolean isDataCollection;
	private boolean isHealthDiagnose;
	private boolean isQuickCheckPrint;
	private int dataCollectSubType;


	/**
	 * Checks run in a fixed order: a remote request arriving over an auto-type session, then a
	 * running remote session, then any running or auto-type session, and only then a fresh start.
	 */
	public void startDiagnoseActivity(final Activity currentActivity, String type, int diagMode) {
		NLog.wxt("进入诊断模块:" + type + " 当前的诊断模块:" + diagnoseType + " currentFragment:"+currentFragmentName+" diagMode:"+diagMode);

		// A remote request while an auto, IM or ADAS type is set but no diagnosis is flagged
		// rebuilds DiagnoseActivity with the remote intent instead of resuming it.
		if (!MainActivity.isDiagFlag() && isAutoDiagType() && type.equals("RemoteDiag")) {
			Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, getIntent("RemoteDiag", diagMode));
		} else if (MainActivity.isDiagFlag() && (MainActivity.isWebRemoteFlag() || MainActivity.isRemoteFlag())) {
			// A running remote or web-remote session is always brought back as is, whatever type
			// was asked for.
			Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
		} else if (MainActivity.isDiagFlag() || isAutoDiagType()) {
			NLog.i("XEE", "正在诊断中...");
			if (!isDiagType(type)) {
				showIsDiagMessageBox(currentActivity);
			} else {//类型相同时判断是否为体检诊断
				// With the same type already running, the requested mode must match the running
				// kind: 0 needs all three flags false, 20 needs data collection, 30 health, 5
				// quick-check print. Any other mode resumes.
				boolean isGoDiagnose = true;
				if(diagMode == 0){
					//正常诊断isHealthDiagnose/isDataCollection/isQuickCheckPrint都是false
					if(!isDataCollection && !isHealthDiagnose && !isQuickCheckPrint){
						isGoDiagnose = true;
					}else{
						isGoDiagnose = false;
					}
				} else if(20 == diagMode){
					isGoDiagnose = isDataCollection;
				} else if(30 == diagMode){
					isGoDiagnose = isHealthDiagnose;
				} else if(5 == diagMode){
					isGoDiagnose = isQuickCheckPrint;
				}

				if(isGoDiagnose){
					Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
				}else {
					showIsDiagMessageBox(currentActivity);
				}
			}
		} else {
			// Nothing is running and the type differs, so the previous car info and study flag are
			// cleared before the new flow starts.
			if (!isDiagType(type)) {
				mDiagCarInfo = null;
				DiagnoseConstants.isStudyDiag = false;
				if (type == TRADITION_DIAG) {
					// Resumes only when the current fragment belongs to the traditional process
					// and no learning type is set; otherwise the car icon list is opened.
					if (isTradiTionFlag() && !isDiagType("LEARN_DIAG")) {
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					} else {
						getInstance().setDiagnoseType(TRADITION_DIAG);
						Tools.showSelectedActivity(currentActivity, CarIconActivity.class, null);
						currentFragmentName = null;
					}
				} else if (type == "LEARN_DIAG") {
					diagnoseType = "LEARN_DIAG";
					DiagnoseConstants.isStudyDiag = true;
					Tools.showSelectedActivity(currentActivity, CarIconActivity.class, new Intent().putExtra("learn", "learn"));
				} else {
					currentFragmentName = null;
					Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, getIntent(type, diagMode));
				}
			} else if (isAutoDiagType() && currentFragmentName.equals(AUTO_DIAG)) {
				currentFragmentName = "";
				mDiagCarInfo = null;
				Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, getIntent(type, diagMode));
			} else {
				if (type == TRADITION_DIAG) {
					if (isTradiTionFlag()) {
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					} else {
						getInstance().setDiagnoseType(TRADITION_DIAG);
						Tools.showSelectedActivity(currentActivity, CarIconActivity.class, null);
					}
				} else if (type == "LEARN_DIAG") {
					DiagnoseConstants.isStudyDiag = true;
					if (MainActivity.isDiagFlag() || isTradiTionFlag()) {
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					} else {
						Tools.showSelectedActivity(currentActivity, CarIconActivity.class, null);
					}
				} else {
					Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
				}
			}
		}
	}

	/**
	 * These extra keys are the ones read by showIconFragment(Intent), where a missing mode becomes
	 * 0.
	 */
	public Intent getIntent(String diagnoseType, int diagMode) {
		Intent intent = new Intent();
		intent.putExtra("diagnose_flag", diagnoseType);
		intent.putExtra("diagnose_mode", diagMode);
		return intent;
	}

	/**
	 * Confirming does not start the requested type; it only returns to the running
	 * DiagnoseActivity.
	 */
	private void showIsDiagMessageBox(final Activity activity) {
		final MessageDialog noticeDialog = new MessageDialog(activity, R.string.dialog_title_default,
				R.string.exit_current_diagnose_frist, true);
		noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				Tools.closeAndShowActivity(activity, DiagnoseActivity.class, null);
			}
		});
		if(GDApplication.isADAS1()){
			noticeDialog.setCustomTheme(1);
		}
		noticeDialog.show();
	}

	/**
	 * Get whether the traditional process
	 */
	private boolean isTradiTionFlag() {
		NLog.i("XEE", "isTradiTionFlag currentFragmentName:"+currentFragmentName);
		// A null or empty fragment name yields false. Only SelectSoftVersionFragment is compared
		// ignoring case.
		return SelectSoftVersionFragment.class.getName().equalsIgnoreCase(currentFragmentName) || VehiclesInfoFragment.class.getName().equals(currentFragmentName) || RepariRecordFragment.class.getName().equals(currentFragmentName) || VehiclesInfoCheckFragment.class.getName().equals(currentFragmentName) || AIDiagnoseFragment.class.getName().equals(currentFragmentName);
	}

	/**
	 * If diagnosis is in AI some component belongs to the traditional process
	 */
	public boolean isAIDiagInTraditionType() {
		return VehiclesInfoFragment.class.getName().equals(currentFragmentName) || RepariRecordFragment.class.getName().equals(currentFragmentName) || VehiclesInfoCheckFragment.class.getName().equals(currentFragmentName) || AIDiagnoseFragment.class.getName().equals(currentFragmentName);
	}

	/**
	 * Returns false where no diagnosis is running, or after handing a remote diagnosis over to DiagnoseActivity
	 */
	public boolean startDiagnoseActivityMatco(final Activity currentActivity, String type){
		if (!MainActivity.isDiagFlag() && isAutoDiagType() && type.equals("RemoteDiag")) {
			Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", type));
			return false;
		} else if (MainActivity.isDiagFlag() && (MainActivity.isWebRemoteFlag() || MainActivity.isRemoteFlag())) {
			Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
			return true;
		} else if (MainActivity.isDiagFlag() || isAutoDiagType()) {
			NLog.i("XEE", "正在诊断中...");
			if (!isDiagType(type)) {
				final MessageDialog noticeDialog = new MessageDialog(currentActivity, R.string.dialog_title_default,
						R.string.exit_current_diagnose_frist, true);
				noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						noticeDialog.dismiss();
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					}
				});
				noticeDialog.show();
			} else {
				Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * VIN code jumps to select cars information interface
	 */
	public void gotoVehicliFragment(Bundle bundle) {
		clearDiagInfo();
		popBackStackImmediate();
		// The VIN is kept in DiagnoseConstants so the auto search and later steps read the same
		// value; the bundle must not be null.
		DiagnoseConstants.VIN_CODE = bundle.getString("VIN_CODE");
		Tools.gotoAutoSearchByVIN(diagnoseActivity, DiagnoseConstants.VIN_CODE);

	}

	public void gotoSelectSoftFragment(Bundle bundle) {
		popBackStackImmediate();
		clearDiagInfo();
		// The name is set before the fragment is added so isTradiTionFlag already counts this page
		// as the traditional process.
		currentFragmentName = SelectSoftVersionFragment.class.getName();
		deleteAndAddFragment(SelectSoftVersionFragment.class.getName(), bundle, false);
	}

	public void gotoTpmsgunSoftinfoFragment(Bundle bundle) {
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = TpmsSoftinfoFragment.class.getName();
		deleteAndAddFragment(TpmsSoftinfoFragment.class.getName(), bundle, false);
	}


	public void gotoEOBDInfoFragment(Bundle bundle) {
		// EOBD reuses the soft version page but is marked with its own type, so isDiagType tells
		// it apart from the traditional flow.
		diagnoseType = "EOBD_DIAG";
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = SelectSoftVersionFragment.class.getName();
		deleteAndAddFragment(SelectSoftVersionFragment.class.getName(), bundle, false);
	}


	/**
	 * Jump to the AutoWriteVin diagnose interface
	 */
	public void gotoAutoWriteVinDiagnoseFragment(Bundle bundle) {
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = AutoWriteVinDiagnoseFragment.class.getName();
		deleteAndAddFragment(AutoWriteVinDiagnoseFragment.class.getName(), bundle, false);
	}

	/**
	 * Jump to cloud report interface
	 */
	public void gotoCloudReportFragment(Bundle bundle) {
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = WebRemoteDiagReportFragment.class.getName();
		deleteAndAddFragment(WebRemoteDiagReportFragment.class.getName(), bundle, false);
	}



	/**
	 * set Current fragmentName
	 */
	public void setCurrentFragmentName(String currentFragmentName) {
		this.currentFragmentName = currentFragmentName;
	}

	public String getCurrentFragmentName() {
		return currentFragmentName;
	}

	/**
	 * enter model interface
	 */
	public void showIconFragment(Intent intent) {
		String diagnose_flag = intent.getStringExtra("diagnose_flag");
		int diagMode = intent.getIntExtra("diagnose_mode", 0);
		NLog.i("iconflow", "--开始进入------ showIconFragment:" + diagnose_flag+" diagMode:"+diagMode);

		// Any non-empty flag other than AUTO_DIAG ends auto mode and drops the old diagnosis info;
		// an AUTO_DIAG or empty flag leaves them as they are.
		if (!AUTO_DIAG.equalsIgnoreCase(diagnose_flag) && !MyTools.isEmpty(diagnose_flag)) {
			getInstance().setIsAutoDiagnose(false);
			clearDiagInfo();
		}
		// An empty flag shows nothing and keeps the mode flags. A non-empty but unknown flag still
		// clears the three flags, yet shows no page.
		if (!TextUtils.isEmpty(diagnose_flag)) {
			isHealthDiagnose = false;
			isDataCollection = false;
			isQuickCheckPrint = false;
			// Each flag maps to a fixed page index from 0 to 17 in showIconFragment(int, int);
			// both sides must change together.
			if (diagnose_flag.equals(TRADITION_DIAG)) {
				showIconFragment(0, diagMode);
			} else if (diagnose_flag.equals(RESET_DIAG)) {
				showIconFragment(1, diagMode);
			} else if (diagnose_flag.equals(AUTO_DIAG)) {
				showIconFragment(2, diagMode);
			} else if (diagnose_flag.equals(ONLINE_DIAG)) {
				showIconFragment(3, diagMode);
			} else if (diagnose_flag.equals(HISTORY_DIAG)) {
				showIconFragment(4, diagMode);
			} else if (diagnose_flag.equals("RemoteDiag")) {
				showIconFragment(5, diagMode);
			} else if (diagnose_flag.equals(IM_DIAG)) {
				showIconFragment(6, diagMode);
			} else if (diagnose_flag.equals(AUTOCODE_DIAG)) {
				showIconFragment(7, diagMode);
			} else if (diagnose_flag.equals("REPORT_LIST_BY_VIN")) {
				showIconFragment(8, diagMode);
			} else if (diagnose_flag.equals(INPUT_VIN)) {
				showIconFragment(9, diagMode);
			} else if (diagnose_flag.equals(HISTORY_DETAIL_DIAG)) {
				showIconFragment(10, diagMode);
			} else if (diagnose_flag.equals("AI_DIAG_FROM_CARICON")) {
				showIconFragment(11, diagMode);
			} else if (diagnose_flag.equals("ADAS_DIAG")) {
				showIconFragment(12, diagMode);
			} else if (diagnose_flag.equals(AUTOCODE_BACKGROUND_DIAGNOSE)) {
				showIconFragment(13, diagMode);
			} else if (diagnose_flag.equals("TPMS_DIAG")) {
				showIconFragment(14, diagMode);
			} else if (diagnose_flag.equals("TPMSGUN_DIAG")) {
				showIconFragment(15, diagMode);
			} else if (diagnose_flag.equals("EOBD_DIAG")) {
				showIconFragment(16, diagMode);
			} else if (diagnose_flag.equals(TC_DIAG)) {
				showIconFragment(17, diagMode);
			}
		}
	}

	/**
	 * After the exit of current diagnostic module, clear diagnostic type
	 */
	public void cleanDiagnoseType()
	{
		NLog.i("diagclean","退出当前诊断模块后，清除诊断类型");
		isDataCollection = false;
		isHealthDiagnose = false;
		isQuickCheckPrint = false;
		// Minus one marks the numeric fields as cleared. The strings become empty rather than null
		// so isDiagType and isAutoDiagType can call equals without failing.
		dataCollectSubType = -1;
		diagnoseType = "";
		currentFragmentName = "";
		iAdditional = -1;

		setIsAutoDiagnose(false);
		if (HealthDiagnoseUtils.getInstance() != null)
		{
			HealthDiagnoseUtils.getInstance().clear();
		}
	}

	public void setDiagnoseType(String diagnoseType) {
		this.diagnoseType = diagnoseType;
	}

	public boolean isDiagType(String diagType) {
		// diagnoseType must not be null here. A null argument gives false, and an empty one
		// matches only after cleanDiagnoseType.
		return diagnoseType.equals(diagType);
	}

	public boolean isNeedSound() {
		return isNeedSound;
	}
	public void setNeedSound(boolean isNeedSound) {
		this.isNeedSound = isNeedSound;
	}

	//Auto, IM and ADAS diagnosis belong to the AUTO process
	public boolean isAutoDiagType() {
        // IM and ADAS share the auto process, so they take the same resume and remote branches as
        // AUTO_DIAG.
        return diagnoseType.equals(AUTO_DIAG)
                || diagnoseType.equals(IM_DIAG)
                || diagnoseType.equals("ADAS_DIAG");
	}
}
