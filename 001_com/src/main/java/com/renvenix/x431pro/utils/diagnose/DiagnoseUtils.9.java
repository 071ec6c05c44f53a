package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.upgrade.listener.OnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.logic.DownloadLogic;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;

/**
 * Tracks a single special-soft download at a time. Starting another one replaces the progress
 * dialog, the current package id and the listener routing, so callbacks from the earlier download
 * no longer match and are dropped.
 */
public class DiagnoseUtils {
    public static final String AUTOCODE_DIAG;
    private ProgressDialog progressDialog;

    private Context mContext;
    private String mCurrentDownloadSoft;
    private boolean isQuickCheckPrint;
    private boolean hasChangelistener;
    private boolean isDiagSoftDownLoadFinished;
    private SimpleOnDownloadListener downLoadListener;

    /**
     * 特殊車型在诊断过程中触发下载某个soft（只针对特殊车型）
     */
    public void downSpecailSoft(Context context, String serialNo, String packageId, final SimpleOnDownloadListener listener, boolean isDialogCanDismiss) {
        // With too little free space, no dialog is shown and no download starts. The listener
        // alone is told, with result -200.
        if (FileUtils.getSDFreeSize() < 200) {
            if (null != listener) {
                listener.onDownloadResult(packageId,-200);//SD剩余空间不足
            }
            return;
        }
        // Reset per download, so routing and the finished state from an earlier download do not
        // carry over.
        hasChangelistener = false;
        isDiagSoftDownLoadFinished = false;
        // skipDownLoad(true) hands the skip to the caller while a download is running. Otherwise
        // the dialog is shown again for as long as the download is not marked finished.
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownLoading) {
                if (isDownLoading) {
                    listener.skipDownLoad();
                } else if (!DiagnoseUtils.this.isDiagSoftDownLoadFinished()) {
                    show();
                }
            }
        };
        // A dialog that may not be dismissed is made non-cancelable. Otherwise setCancel() is
        // applied. Touching outside never closes it either way.
        if(!isDialogCanDismiss){
            progressDialog.setCancelable(false);
        }else{
            progressDialog.setCancel();
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mCurrentDownloadSoft=packageId;
        // The anonymous listener reads the progressDialog field at call time. If a later
        // showDownLoadDialog(Context, ...) replaces the dialog, updates for a matching package go
        // to the new one.
        DownloadLogic.getInstance(context).oneKeyDownloadSpecialSoft(serialNo, packageId, new OnDownloadListener() {

            @Override
            public void onStartDownLoad(final String packageId) {
                // The spoken prompt is given only in quick-check print mode.
                if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                    VoiceManager.getInstance(context).ToolSpeak(
                            context.getString(R.string.soft_not_download,
                                    CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getCarBrand(mContext))) ;
                }
                // Every callback first checks the package id against mCurrentDownloadSoft. This
                // ignores events for other packages, and ignores late events for this one once a
                // final result has cleared the id to "".
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    // Matco builds keep the dialog's existing drawable while downloading and
                    // installing. On success they get their own drawable.
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                }
            }

            @Override
            public void onDownloading(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onDownloading(packageId, progress);
                    }
                }

            }

            @Override
            public void onDownloadResult(final String packageId, final int result) {
                // A result of 0 only ends the download phase, so the dialog stays open for the
                // unzip that follows. Any other result is final: the dialog is closed and the
                // download is marked finished.
                if(packageId.equals(mCurrentDownloadSoft)){
                    if (result == 0) {
                        progressDialog.setState(R.string.down_state_2);
                        if (null != listener) {
                            listener.onDownloadResult(packageId, result);
                        }
                    } else {
                        progressDialog.setState(R.string.down_state_3);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                        progressDialog.closeNoticeDiaglog();
                        progressDialog.finishDialog();
                        isDiagSoftDownLoadFinished = true;
                        mCurrentDownloadSoft = "";
                        // Final results go to only one listener. If showDownLoadDialog has since
                        // swapped in downLoadListener, it gets the result and the caller's
                        // listener does not. Progress callbacks always go to the caller's
                        // listener.
                        if (!hasChangelistener && null != listener) {
                            listener.onDownloadResult(packageId, result);
                        } else if (hasChangelistener && null != downLoadListener) {
                            downLoadListener.onDownloadResult(packageId, result);
                        }

                    }
                }

            }

            @Override
            public void onStartUnZip(final String packageId) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                }

            }

            @Override
            public void onUnzipping(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onUnzipping(packageId, progress);
                    }
                }

            }

            @Override
            public void onUnzipResult(final String packageId, int result) {
                if (packageId.equals(mCurrentDownloadSoft)) {
                    // The flag is set and the id cleared before the dialog is closed. After this,
                    // skipDownLoad(false) no longer re-shows the dialog, and further callbacks for
                    // this package are ignored.
                    isDiagSoftDownLoadFinished = true;
                    mCurrentDownloadSoft = "";
                    progressDialog.closeNoticeDiaglog();
                    if (result == 0) {
                        if (null != mContext) {
                            // The "softs_added" broadcast goes out only on a successful unzip, and
                            // only when mContext is set.
                            Intent in = new Intent("softs_added");
                            mContext.sendBroadcast(in);
                        }
                        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                            VoiceManager.getInstance(mContext)
                                    .ToolSpeak(context.getString(R.string.soft_download_success,
                                            CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getCarBrand(mContext))) ;
                        }
                        progressDialog.setState(R.string.down_state_4);
                        progressDialog.settvStateColor(R.color.install_success);
                        if (GDApplication.is_matco()) {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini_mt);
                        } else {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                        }
                    } else {
                        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                            VoiceManager.getInstance(mContext)
                                    .ToolSpeak(context.getString(R.string.quick_soft_download_tip,
                                            CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getCarBrand(mContext))) ;
                        }
                        progressDialog.setState(R.string.down_state_5);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    }
                    progressDialog.finishDialog();
                    if (!hasChangelistener && null != listener) {
                        listener.onUnzipResult(packageId, result);
                    } else if (hasChangelistener && null != downLoadListener) {
                        downLoadListener.onUnzipResult(packageId, result);
                    }
                }
            }
        });
    }


    /**
     * 特殊車型在诊断过程中触发下载某個soft（只针对特殊车型）
     */
    public void downSpecailSoft(Context context, String serialNo, String packageId, String softName, String packageVer, final SimpleOnDownloadListener listener) {
        // Same flow as the overload above, but without the free-space check, the cancelable choice
        // or the voice prompts, and with a title.
        hasChangelistener = false;
        isDiagSoftDownLoadFinished = false;
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownLoading) {
                if (isDownLoading) {
                    listener.skipDownLoad();
                } else if (!DiagnoseUtils.this.isDiagSoftDownLoadFinished()) {
                    show();
                }
            }
        };
        // Builds the title from whichever parts are present. For example, softName "Foo" and
        // packageVer "1.2" give "Foo V1.2 ", and both empty give "".
        String title="";
        if(!TextUtils.isEmpty(softName)){
            title+=softName+" ";
        }
        if(!TextUtils.isEmpty(packageVer)){
            title+="V"+packageVer+" ";
        }
        progressDialog.setTitle(title);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mCurrentDownloadSoft=packageId;
        DownloadLogic.getInstance(context).oneKeyDownloadSpecialSoft(serialNo, packageId, new OnDownloadListener() {

            @Override
            public void onStartDownLoad(final String packageId) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                }
            }

            @Override
            public void onDownloading(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onDownloading(packageId, progress);
                    }
                }

            }

            @Override
            public void onDownloadResult(final String packageId, final int result) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    if (result == 0) {
                        progressDialog.setState(R.string.down_state_2);
                        if (null != listener) {
                            listener.onDownloadResult(packageId, result);
                        }
                    } else {
                        progressDialog.setState(R.string.down_state_3);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                        progressDialog.closeNoticeDiaglog();
                        progressDialog.finishDialog();
                        isDiagSoftDownLoadFinished = true;
                        mCurrentDownloadSoft = "";
                        if (!hasChangelistener && null != listener) {
                            listener.onDownloadResult(packageId, result);
                        } else if (hasChangelistener && null != downLoadListener) {
                            downLoadListener.onDownloadResult(packageId, result);
                        }

                    }
                }

            }

            @Override
            public void onStartUnZip(final String packageId) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                }

            }

            @Override
            public void onUnzipping(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onUnzipping(packageId, progress);
                    }
                }

            }

            @Override
            public void onUnzipResult(final String packageId, int result) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    isDiagSoftDownLoadFinished = true;
                    mCurrentDownloadSoft = "";
                    progressDialog.closeNoticeDiaglog();
                    if (result == 0) {
                        if (null != mContext) {
                            Intent in = new Intent("softs_added");
                            mContext.sendBroadcast(in);
                        }
                        progressDialog.setState(R.string.down_state_4);
                        progressDialog.settvStateColor(R.color.install_success);
                        if (GDApplication.is_matco()) {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini_mt);
                        } else {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                        }
                    } else {
                        progressDialog.setState(R.string.down_state_5);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    }
                    progressDialog.finishDialog();
                    if (!hasChangelistener && null != listener) {
                        listener.onUnzipResult(packageId, result);
                    } else if (hasChangelistener && null != downLoadListener) {
                        downLoadListener.onUnzipResult(packageId, result);
                    }
                }
            }
        });
    }

    /**
     * 判斷是否下載結束
     */
    public boolean isDiagSoftDownLoadFinished() {
        return isDiagSoftDownLoadFinished;
    }

    /**
     * 設置軟件下載中標志
     */
    public void setDiagSoftDownLoadingFlag(){
        // Marking the download as not finished makes skipDownLoad(false) re-show the dialog again.
        isDiagSoftDownLoadFinished = false;
    }

    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(boolean isShow, SimpleOnDownloadListener listener) {
        // Does nothing until a download dialog has been created. The listener is replaced even
        // when null; with hasChangelistener set, final results then reach no listener.
        if (null != progressDialog) {
            hasChangelistener = true;
            downLoadListener = listener;
            progressDialog.setIsNeedNoticeWhenDismissDiaglog(false);
            if (isShow) {
                progressDialog.show();
            }
        }
    }
    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(SimpleOnDownloadListener listener) {
        showDownLoadDialog(true,listener);
    }

    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog() {
        // Passes a null listener with isCancel true, so the dialog is only shown and routing is
        // left unchanged.
        showDownLoadDialog(null,true);
    }


    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(SimpleOnDownloadListener listener ,boolean isCancel) {
        if (null != progressDialog) {
            progressDialog.setIsNeedNoticeWhenDismissDiaglog(false);
            // The listener is swapped only when the dialog is made non-cancelable and a listener
            // is given. A null listener keeps the current routing.
            if(!isCancel){
                progressDialog.setCancelable(false);
                if(listener!=null){
                    hasChangelistener = true;
                    downLoadListener = listener;
                }
            }
            progressDialog.show();
        }
    }


    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(Context context, String packageId, SimpleOnDownloadListener listener) {
        // Creates a fresh dialog for a package without starting a download. Routing goes straight
        // to the given listener, and the running download's callbacks update this dialog when the
        // package id matches.
        hasChangelistener = true;
        mCurrentDownloadSoft = packageId;
        downLoadListener = listener;
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownLoading) {
                if (isDownLoading) {
                    // Here a skip while downloading goes to downLoadListener, not to a listener
                    // captured at creation.
                    DiagnoseUtils.this.downLoadListener.skipDownLoad();
                } else if (!DiagnoseUtils.this.isDiagSoftDownLoadFinished()) {
                    show();
                }
            }
        };
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 是否正在下载
     */
    public boolean isDowning(Context context, String packageId){
        // Asks DownloadLogic directly, so this reflects downloads started from anywhere, not only
        // those tracked here.
        return DownloadLogic.getInstance(context).isDownLoading(packageId);
    }

    /**
     * 获取当前正在下载的序列号
     */
    public String getDownloadingSerialNo(Context context){
        return DownloadLogic.getInstance(context).getDownloadingSerialNo();
    }

    public void startAutoCodeSearch(Context context, String vin, final IAutoCodeResult listener){
        boolean isShowDialog = false;
        // The search dialog is shown only outside auto-diagnosis and outside a running diagnosis,
        // and only when the current diag type is not AUTOCODE_DIAG.
        if (!isAutoDiagnose() && !MainActivity.isDiagFlag()) {
            getInstance();
            if (!isDiagType(AUTOCODE_DIAG)) {
                isShowDialog = true;
            }
        }
        startAutoCodeSearch(context, vin, DiagnoseConstants.LICENSEPLATE, isShowDialog, 0, listener);
    }


}
