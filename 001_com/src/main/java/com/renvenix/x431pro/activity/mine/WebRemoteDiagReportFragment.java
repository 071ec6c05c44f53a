/*
 * Shows a remote diagnosis report page in the inherited web view and builds a bottom menu of
 * share, print, quick-enter and QR-share buttons to suit the loaded page, the settings and the
 * device. onAttach reads the host activity's callback interface and the launch arguments.
 * onActivityCreated registers this fragment with that callback so the host forwards key presses to
 * onKeyDown, and onDestroyView clears it. The quick-enter button starts a background request whose
 * cloud history result, handled in onSuccess, opens vehicle diagnosis from the first record. The
 * back key steps through web history first.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.share.QRCodeShareUtils;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class WebRemoteDiagReportFragment extends BaseWebFragment
		implements FragmentKeyDownListener.OnFragmentKeyDownListener,OnKeyDownListenter {
	/**
	 * Replaced in onAttach by the "urlkey" argument, which is null when that key is absent; it is
	 * the page loaded and the link that is shared.
	 */
	private String url = "";
	/**
	 * Defaults to true when the argument is missing; false hides the bottom bar on every page
	 * except map pages, which hide it anyway.
	 */
	private boolean showShare;//是否分享

	/**
	 * Set only when the bundle carries "vehicle_vin"; a non-empty value adds the quick-enter
	 * button and is the VIN used in the cloud history query.
	 */
	private String vehicle_vin;


	/**
	 * Non-null only when the host is MineActivity or ReportShowActivity and the cast succeeds.
	 */
	FragmentKeyDownListener dataCallback = null;

	private IFragmentCallback mDiagnoseActivityCallback=null;
	/**
	 * 云端获取历史记录.
	 */
	private final int REQ_GET_CLOUD_HISTORY_NEW = 24838;
	/**
	 * Becomes true when the key is merely present, whatever its value; it makes the back key
	 * replace DiagnoseActivity with a report screen.
	 */
	private boolean isFromReportActivityForDiag = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A failed cast is rethrown for DiagnoseActivity and ReportShowActivity hosts, but for
		// MineActivity it just leaves dataCallback null.
		if (activity instanceof DiagnoseActivity) {
			try {

				mDiagnoseActivityCallback=(IFragmentCallback) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
			}
		} else if (activity instanceof MineActivity) {
			try {
				dataCallback = (FragmentKeyDownListener) activity;
			} catch (Exception e) {
				dataCallback = null;
			}
		}else if(activity instanceof ReportShowActivity){
			try {
				dataCallback = (FragmentKeyDownListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
			}
		}
		// The getBundle() branch is the only one that reads the VIN and the report flag, so in the
		// getArguments() fallback both keep their defaults.
		Bundle argBundle = getBundle();;
		if (argBundle != null){
			url = argBundle.getString("urlkey");
			showShare = argBundle.getBoolean("showShare", true);
			if (argBundle.containsKey("vehicle_vin")) {
				vehicle_vin = argBundle.getString("vehicle_vin");
			}
			if (argBundle.containsKey("isFromReportActivityForDiag")) {
				isFromReportActivityForDiag = true;
			}
		}else {
			url = getArguments().getString("urlkey");
			showShare = getArguments().getBoolean("showShare", true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registering lets the host pass key events here; the matching unregister in onDestroyView
		// must stay paired with it.
		if (dataCallback != null) {
			dataCallback.setOnFragmentKeyDownListener(this);
		}
		if (mDiagnoseActivityCallback!=null){
			mDiagnoseActivityCallback.setOnAcitivityCallback(this);
		}
		if (GDApplication.isPadXPro()){
			setTitle(" ");
		}
		setBottomMenuVisibility(false);
	}

	@Override
	public void onPrintStateListenter() {

	}

	@Override
	public void loadUrl(WebView view) {
		// Loads the field url, not a parameter, so it depends on onAttach having run first.
		view.loadUrl(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The url parameter shadows the field and is the page that just finished loading. Map
		// pages hide the menu whatever the other settings are.
		if (!StringUtils.isEmpty(url) && url.contains("map")) {
			setBottomMenuVisibility(false);
			bottomLayout.setVisibility(View.GONE);
		} else {
			//是否关闭分享功能
			if (!showShare) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				// The match ignores case. When sharing is disabled in the app settings, nothing
				// here changes the bar's visibility.
				if (!StringUtils.isEmpty(url) && url.toLowerCase().contains("reportdetail")) {
					if (Boolean.parseBoolean(GDApplication.getIsEnableShare())){
						bottomLayout.setVisibility(View.VISIBLE);
                        // Each flag adds a button to share: the VIN adds quick enter, a system
                        // default printer adds print, and QR support adds QR share. For example, a
                        // VIN, a non-system printer and QR support give share, quick enter and QR
                        // share.
                        if (!TextUtils.isEmpty(vehicle_vin)){
							if (PrintUtil.defaultPrinterIsSystem(getActivity())) {
								if (Tools.supportSharedByQRCode(mContext)) {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.btn_print, R.string.quick_enter, R.string.report_qr_code_share);
								} else {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.btn_print, R.string.quick_enter);
								}

							} else {
								if (Tools.supportSharedByQRCode(mContext)) {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.quick_enter, R.string.report_qr_code_share);
								} else {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.quick_enter);
								}
							}
						} else {
							if (PrintUtil.defaultPrinterIsSystem(getActivity())) {
								if (Tools.supportSharedByQRCode(mContext)) {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.btn_print, R.string.report_qr_code_share);
								} else {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.btn_print);
								}
							} else {
								if (Tools.supportSharedByQRCode(mContext)) {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share, R.string.report_qr_code_share);
								} else {
									resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface,
											R.string.btn_share);
								}
							}
						}
					}
				} else {
					bottomLayout.setVisibility(View.GONE);
				}
			}
		}
	}


	@Override
	public void onDestroyView() {
		// Clearing both registrations stops the host from calling into this fragment after its
		// view is gone.
		super.onDestroyView();
		if (dataCallback != null) {
			dataCallback.setOnFragmentKeyDownListener(null);
		}
		if (mDiagnoseActivityCallback!=null) {
			mDiagnoseActivityCallback.setOnAcitivityCallback(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the key to the host.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Goes back in web history first, so the report screen only comes up once history is
			// exhausted.
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			} else {
				// The target report screen depends on the style: Torque goes to MineActivity, Padx
				// style to ReportSigleActivity, and any other to ReportActivity.
				if (isFromReportActivityForDiag) {
					if (Tools.isTorque(mContext)) {
						Tools.destroyAndShowOtherActivity(getActivity(), DiagnoseActivity.class, MineActivity.class, null);
					} else if(Tools.isPadxStyle()) {
						Tools.destroyAndShowOtherActivity(getActivity(), DiagnoseActivity.class, ReportSigleActivity.class, null);
					} else {
						Tools.destroyAndShowOtherActivity(getActivity(), DiagnoseActivity.class, ReportActivity.class, null);
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finds the tapped button by comparing its first child's label with the localized strings, so
	 * labels must match the resources passed to resetBottomRightMenuByFragment. The code argument
	 * is not used.
	 */
	private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int code, View v) {
            if (v instanceof ViewGroup) {
                View view = ((ViewGroup) v).getChildAt(0);
                if (view instanceof TextView) {
                    String content = (String) ((TextView) view).getText();
                    if (content.equals(getString(R.string.btn_share))) {
                        // The report URL is passed both as FilePath and as remoteReportURL, with
                        // isContainLink set so the link itself is shared.
                        if (!StringUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("FilePath", url);
                            bundle.putBoolean("isContainLink", true);
                            bundle.putString("remoteReportURL", url);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShareActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else if (content.equals(getString(R.string.quick_enter))) {
                        // When MyTools.isFastClick reports a repeated tap, it returns before the
                        // loading dialog or the request start.
                        if (MyTools.isFastClick(2000, 5203)) {
                            return;
                        }
                        // This dialog is dismissed in onSuccess or onFailure.
                        LoadDialog.show(mContext, mContext.getString(R.string.custom_diaglog_message));
                        request(REQ_GET_CLOUD_HISTORY_NEW, true);
                    } else if (content.equals(getString(R.string.btn_print))) {
                        PrintUtil.printWeb(getActivity(), webview);
                    } else if (content.equals(getString(R.string.report_qr_code_share))) {
                        QRCodeShareUtils.getInstance().share(url, getActivity());
                    }
                }
            }
        }
    };

	@Override
	public Object doInBackground(int id) throws HttpException {
		switch (id) {
			case REQ_GET_CLOUD_HISTORY_NEW: {
				// Queries the cloud history for vehicle_vin with the string filters empty; the
				// result reaches onSuccess as a CloudReportListResponse.
				return new CloudAction(mContext).getCloudHistroyList(vehicle_vin, "", "", "", "", 1, 1, 0, 0);
			}
			default:
				// Any other request ID is handled by the base class.
				return super.doInBackground(id);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		switch (requestCode) {
			case REQ_GET_CLOUD_HISTORY_NEW:
				// The dialog is dismissed before the isAdded check so it does not stay open when
				// the fragment has been detached.
				LoadDialog.dismiss(mContext);
				if(!isAdded()){
					return;
				}
				CloudReportListResponse mCloudReportListResponse = (CloudReportListResponse) result;
				// A null response or empty data only logs the fact, with no message for the user.
				if (null != mCloudReportListResponse && null != mCloudReportListResponse.getData() && mCloudReportListResponse.getData().size() > 0) {
					if (mCloudReportListResponse.getSystem_list() != null) {
						List<CloudReportListInfo> cloudHistoryItems = mCloudReportListResponse.getData();
						List<CloudDiagSystemInfo> mCloudDiagSystemInfoList = mCloudReportListResponse.getSystem_list();
						// 进入车型诊断界面
						if (cloudHistoryItems.size() > 0 && !TextUtils.isEmpty(cloudHistoryItems.get(0).getSoftpackageid())) {
							final String packageID = cloudHistoryItems.get(0).getSoftpackageid();
							int ret;
							// With a system list, it sets the global VIN_CODE and enters diagnosis
							// through the cloud history. Without one, it enters by package ID
							// alone with an empty VIN, so the log beside it shows whatever
							// VIN_CODE already held.
							if (mCloudDiagSystemInfoList.size() > 0) {
								//根据云端返回的历史记录系统列表进入主界面
								DiagnoseConstants.VIN_CODE = vehicle_vin;
								NLog.i("XEE", " --通过历史记录的系统列表进入诊断-- vin:" + DiagnoseConstants.VIN_CODE);
								ret = CloudTools.gotoDiagnoseByCloudHistory(getActivity(), cloudHistoryItems.get(0).getVin(), cloudHistoryItems.get(0).getVehicle_series(), cloudHistoryItems.get(0).getModel_years(), mCloudDiagSystemInfoList, packageID);
							} else {
								NLog.i("XEE", " --通过packageid进入诊断-- vin:" + DiagnoseConstants.VIN_CODE);
								ret = Tools.gotoDiagnoseByVINModel(getActivity(), "", packageID);
							}
							// A result of 2 shows the not-purchased notice, whose confirm button
							// opens CarIconActivity with the package's area ID. No other result is
							// handled here.
							if (ret == 2) {
								final MessageDialog noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), getString(R.string.did_not_purchase_this_car_software), true);
								noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										noticeDialog.dismiss();
										Tools.destroyAndShowActivity(getActivity(), CarIconActivity.class, new Intent().putExtra("package_area_id", CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageID).getAreaId()));
									}
								});
								noticeDialog.show();
							}
						}
					}

				} else {
					NLog.i("XEE", "查询不到历史记录");
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Dismisses the loading dialog for any failed request code, not only the history query.
		super.onFailure(requestCode, state, result);
		LoadDialog.dismiss(mContext);
	}
}
