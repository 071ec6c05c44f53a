/*
 * Sends T-Box data read by the caller to the server, or stores it locally when there is no
 * network. uploadReport parses the JSON into mTBoxInfo and keeps the raw text in mTBoxData, then
 * starts request REQ_UPLOAD_TBOXINFO_CODE through NetworkBase. The request runs doInBackground,
 * which uploads both fields, and then onSuccess or onFailure, which close the loading dialog and
 * show a tip. When offline, the raw text goes to a timestamped file and an "uploadTBoxEport"
 * broadcast is sent.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.diagnose.action.TBoxAction;
import com.renvenix.x431pro.module.diagnose.model.TBoxBaseResponse;
import com.renvenix.x431pro.module.diagnose.model.TBoxInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TBoxFunction extends NetworkBase {
    /**
     * This request id ties doInBackground, onSuccess and onFailure to one upload.
     */
    public static final int REQ_UPLOAD_TBOXINFO_CODE = 500;

    private Context mContext;
    private TBoxAction tBoxAction;

    private PreferencesManager preferManager;
    private TBoxInfo mTBoxInfo;

    /**
     * The raw JSON is uploaded as it is, next to the VIN, serial number and ICCID taken from
     * mTBoxInfo.
     */
    private String mTBoxData;

    public TBoxFunction(Context context) {
        super(context);
        this.mContext = context;
        tBoxAction = new TBoxAction(context);
        preferManager = PreferencesManager.getInstance(context);
    }

    public void uploadReport(String readData) {
        try {
            // Empty data sets mTBoxInfo to null. If parsing throws, mTBoxInfo is set to null and
            // mTBoxData holds the new data.
            mTBoxInfo = StringUtils.isEmpty(readData) ? null:
                    JsonMananger.getInstance().jsonToBean(readData, TBoxInfo.class);
            mTBoxData = readData;
        } catch (Exception e) {
            e.printStackTrace();
            mTBoxInfo = null;
            mTBoxData = readData;
        }

        // The loading dialog shown here is closed by onSuccess or onFailure.
        if(CommonUtils.isNetworkConnected(mContext)){
            LoadDialog.show(mContext,mContext.getString(R.string.tbox_uploading));
            request(REQ_UPLOAD_TBOXINFO_CODE);
        }else{
            // The broadcast goes out even when the data is empty and nothing was saved.
            saveTBoxData(readData);

            Intent intent = new Intent("uploadTBoxEport");
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        if(id == REQ_UPLOAD_TBOXINFO_CODE) {
            try {
                // If mTBoxInfo is null (empty or unparseable input), the getter calls throw. As
                // with any other exception, the error is printed and the id is passed on to
                // super.doInBackground.
                return tBoxAction.accountAfterLoad(mTBoxData, mTBoxInfo.getVin(), mTBoxInfo.getSerialNumber(), mTBoxInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQ_UPLOAD_TBOXINFO_CODE) {
            LoadDialog.dismiss(mContext);
            // A null result closes the loading dialog without showing any tip.
            if(result != null){
                TBoxBaseResponse tstSetPwdRes = (TBoxBaseResponse) result;
                // A status of "0" counts as success. Any other status is handled by errorCode.
                if (tstSetPwdRes != null && tstSetPwdRes.getStatus().equals("0")){
                    showTipDialog(mContext.getString(R.string.tbox_upload_success));
                }else {
                    errorCode((TBoxBaseResponse) result);
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        if (requestCode == REQ_UPLOAD_TBOXINFO_CODE) {
            showTipDialog(mContext.getString(R.string.tbox_upload_fail));
        }
    }

    private void errorCode(TBoxBaseResponse res){
        String errorCode = res.getErrorCode();
        // Code "001" shows the server's own message. The other known codes map to fixed strings,
        // and unknown codes get the generic upload-failed text.
        switch (errorCode){
            case "001":
                showTipDialog(res.getMsg());
                break;
            case "002":
                showTipDialog(mContext.getString(R.string.tbox_upload_fail002));
                break;
            case "003":
                showTipDialog(mContext.getString(R.string.tbox_upload_fail003));
                break;
            case "004":
                showTipDialog(mContext.getString(R.string.tbox_upload_fail004));
                break;
            case "005":
                showTipDialog(mContext.getString(R.string.tbox_upload_fail005));
                break;
            case "000":
                showTipDialog(mContext.getString(R.string.tbox_upload_fail000));
                break;
            default:
                showTipDialog(mContext.getString(R.string.tbox_upload_fail));
                break;
        }
    }

    private  void showTipDialog(String msg) {
        MessageDialog endDialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), msg, false);
        // The confirm button has no action of its own. It only closes the dialog.
        endDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        endDialog.show();
    }

    private void saveTBoxData(String data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }

        // Files are grouped in a folder named after the saved "serialNo", which is empty when that
        // preference is unset.
        String paths = PathUtils.getTBoxDataPath() + preferManager.get("serialNo","");

        File file = new File(paths);
        if (!file.exists()) {
            FileUtils.createFileSafely(file);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The name is a 14-digit timestamp from year down to second, plus ".txt". Two saves within
        // the same second use the same name.
        String file_name = formatter.format(curDate) + ".txt";

        try {
            String fileName = paths + File.separator + file_name;
            File tBoxDataFile = new File(fileName);
            tBoxDataFile.createNewFile();
            FileUtils.saveFile(data, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
