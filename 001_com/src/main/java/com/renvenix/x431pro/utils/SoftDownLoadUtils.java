/*
 * Downloads one vehicle software package chosen by package ID, then reports the result through
 * dialogs, speech and an optional IAutoCodeResult callback. downLoadSoft checks its preconditions
 * and either starts the download at once or asks the user first. downLoadStart hands the work to
 * DiagnoseUtils, whose listener callbacks post messages to the inner handler. The handler turns
 * those messages into result dialogs; on ADAS1 builds it first requests a license through
 * SoftAction. Both dialog methods share the noticeDialog field, so opening one closes the other.
 */
package com.renvenix.x431pro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

public class SoftDownLoadUtils {

    /**
     * Set only by downLoadSoft(IAutoCodeResult); it stays null when only the no-argument overload
     * is called, so every use checks for null.
     */
    private IAutoCodeResult iAutoCodeResult;
    /**
     * Created in the constructor with Handler's no-argument constructor, so it binds to the
     * constructing thread's looper and messages from the download listener are handled on that
     * thread.
     */
    private mHandler mHandler;
    private Context mContext;
    private String m_PackageID;
    private String mCarname;
    /**
     * What codes passed from the download listener to mHandler; the handler only needs the two to
     * differ.
     */
    private final int DOWN_LOAD_FAILED = 8449;
    private final int DOWN_LOAD_SUCCESS = 8450;
    private Activity mActivity;
    private MessageDialog noticeDialog;
    /**
     * Read from preferences under "serialNo" in the constructor and sent with the purchase lookup
     * and the license request.
     */
    private String serialNumber = "";

    public SoftDownLoadUtils(Activity mActivity, String packageID) {
        this.mContext = mActivity;
        this.m_PackageID = packageID;
        // Display name for this package, put into every per-vehicle message.
        this.mCarname = CarIconUtils.getInstance(mActivity).getShowNameByPackageID(mActivity, packageID);
        this.mHandler = new mHandler();
        this.mActivity = mActivity;
        serialNumber = PreferencesManager.getInstance(mContext).get("serialNo");
    }

    /**
     * Purchase info comes from CarIconUtils for this serial and package, and its elements 0 and 1
     * go to getSoftLicense. When the lookup returns null, no request is sent and no dialog appears
     * after the successful download.
     */
    private void dealADAS1Logic() {
        String[] purchaseInfoForAdas = CarIconUtils.getInstance(mContext).getSoftPurchaseInfoForAdas(serialNumber, m_PackageID);
        if (purchaseInfoForAdas != null) {
            NLog.i("haizhi", "开始下载LISENCE");
            // Covers the license request and is dismissed first in the response, whatever the
            // outcome.
            loadDialogForUpgrade = new LoadDialogForUpgrade(mContext, false,
                    mContext.getResources().getString(R.string.caricon_loading), false);
            loadDialogForUpgrade.show();
            new SoftAction(mContext).getSoftLicense(0, serialNumber, m_PackageID, purchaseInfoForAdas[0], null, purchaseInfoForAdas[1], new HttpResponseEntityCallBack<String>() {

                @Override
                public void onResponse(int what, int which, int code, String entity, String softPackage) {
                    loadDialogForUpgrade.dismiss();
                    // Only what == 4 counts as success; any other value shows the failure tip with
                    // isSuccess false, so the callback is not told of success.
                    if (what == 4) {
                        NLog.i("haizhi", "下载LISENCE完成");
                        // ECUAID gets the generic finished text instead of the per-vehicle one,
                        // the same as the non-ADAS1 success path in the handler.
                        if ("ECUAID".equalsIgnoreCase(m_PackageID)) {
                            showComfirmDiaglogMessage(mContext.getString(R.string.update_files_finished), true);
                        } else {
                            showComfirmDiaglogMessage(mContext.getString(R.string.soft_download_ok_tip, mCarname), true);
                        }
                    } else {
                        NLog.i("haizhi", "下载LISENCE失败");
                        showComfirmDiaglogMessage(mContext.getString(R.string.soft_download_tip, mCarname), false);
                    }
                }
            });
        }
    }

    /**
     * The callback is stored before the download starts, so the handler and the confirm dialog can
     * report to it later.
     */
    public void downLoadSoft(IAutoCodeResult iAutoCodeResult) {
        this.iAutoCodeResult = iAutoCodeResult;
        downLoadSoft();
    }

    public void downLoadSoft() {
        // Nothing happens when there is no context or the package ID is empty.
        if (mContext != null && !MyTools.isEmpty(m_PackageID)) {
            // The package ID is first mapped by MyTools.getDownLoadPackageID; if the upgrade
            // center is already downloading it, a dialog is shown and a second download is not
            // started.
            if (DiagnoseUtils.getInstance().isUpgradeCenterDownLoading(MyTools.getDownLoadPackageID(m_PackageID))) {//检查是否正在下载
                Tools.showNeedDownLoadVehiclesDialog(mActivity, m_PackageID);
                return;
            }
            // ECUAID downloads without asking. In quick check print mode the missing software is
            // announced by voice and the download starts. Otherwise the user confirms through
            // showDiaglogMessage, whose download button calls downLoadStart.
            if ("ECUAID".equalsIgnoreCase(m_PackageID)) {
                downLoadStart();
            } else {
                if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                    VoiceManager.getInstance(GDApplication.getContext()).speak(mContext.getString(R.string.soft_not_download,mCarname));
                    downLoadStart();
                } else {
                    showDiaglogMessage(mContext.getString(R.string.vinscan_download_tip, mCarname));
                }
            }
        }
    }

    /**
     * Shared between dealADAS1Logic and its response callback; it is assigned before the request
     * is sent.
     */
    private LoadDialogForUpgrade loadDialogForUpgrade;

    /**
     * 下载方法
     */
    private void downLoadStart() {
        // Only a failed download result and the unzip result post messages. A download result of 0
        // posts nothing, so success is reported only after unzipping.
        DiagnoseUtils.getInstance().downSpecailSoft(mContext, m_PackageID, new SimpleOnDownloadListener() {
            @Override
            public void onStartDownLoad(String softPackageId) {
                super.onStartDownLoad(softPackageId);
            }

            @Override
            public void onDownloading(String softPackageId, int progress) {
                super.onDownloading(softPackageId, progress);
            }

            @Override
            public void onDownloadResult(String softPackageId, int state) {
                super.onDownloadResult(softPackageId, state);
                // A nonzero state is posted with the state as obj so the handler can choose the
                // message text, for example -200 selects the storage-space text.
                if (state != 0) {
                    Message msg = new Message();
                    msg.what = DOWN_LOAD_FAILED;
                    msg.obj = state;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onStartUnZip(String softPackageId) {
                super.onStartUnZip(softPackageId);
            }

            @Override
            public void onUnzipping(String softPackageId, int progress) {
                super.onUnzipping(softPackageId, progress);
            }

            @Override
            public void onUnzipResult(String softPackageId, int state) {
                NLog.e("XEE", "onUnzipResult:" + state);
                // 0 means unzipping succeeded; a failure here is posted as an empty message with a
                // null obj, so the handler shows the generic download tip.
                if (state == 0) {
                    if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                        VoiceManager.getInstance(GDApplication.getContext()).speak(mContext.getString(R.string.soft_download_success,mCarname));
                    }
                    mHandler.sendEmptyMessage(DOWN_LOAD_SUCCESS);
                } else {
                    if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                        VoiceManager.getInstance(GDApplication.getContext()).speak(mContext.getString(R.string.soft_download_fail,mCarname));
                    }
                    mHandler.sendEmptyMessage(DOWN_LOAD_FAILED);
                }
            }

            @Override
            public void skipDownLoad() {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    class mHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_LOAD_FAILED:
                    // -200 means there is not enough storage space
                    if (msg.obj != null && -200 == (Integer) (msg.obj)) {
                        showComfirmDiaglogMessage(mContext.getString(R.string.txt_less_storage_space), false);
                    } else {
                        showComfirmDiaglogMessage(mContext.getString(R.string.soft_download_tip, mCarname), false);
                    }
                    break;
                case DOWN_LOAD_SUCCESS:
                    // ADAS1 builds wait for the license response before showing the success
                    // dialog.
                    if (GDApplication.isADAS1()) {
                        dealADAS1Logic();
                    } else {
                        if ("ECUAID".equalsIgnoreCase(m_PackageID)) {
                            showComfirmDiaglogMessage(mContext.getString(R.string.update_files_finished), true);
                        } else {
                            // In quick check print mode no dialog is shown: success goes straight
                            // to the callback and AI diagnose starts at once.
                            if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                                if (iAutoCodeResult != null) {
                                    iAutoCodeResult.onSuccess(null);
                                }
                                if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                                    DiagnoseUtils.getInstance().startAIDiagnose(mActivity, 0, 0, 5);
                                }
                            } else {
                                showComfirmDiaglogMessage(mContext.getString(R.string.soft_download_ok_tip, mCarname), true);
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Closes any open notice dialog before making a new one. The confirm button reports success to
     * the callback only when isSuccess is true, but starts AI diagnose in quick check print mode
     * whether the download succeeded or not.
     */
    public void showComfirmDiaglogMessage(String message, final boolean isSuccess) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default), message, true);
        noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isSuccess && iAutoCodeResult != null) {
                    iAutoCodeResult.onSuccess(null);
                }
                if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                    DiagnoseUtils.getInstance().startAIDiagnose(mActivity, 0, 0, 5);
                }
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    /**
     * Asks before downloading: the cancel button only closes the dialog, and the download button
     * starts downLoadStart, then closes it.
     */
    public void showDiaglogMessage(String message) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default), message, true);
        noticeDialog.setBetaOnClickListener(R.string.btn_canlce, false, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setAlphaOnClickListener(R.string.soft_download, false, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                downLoadStart();
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setButtonBackground(2);
        noticeDialog.show();
    }

}
