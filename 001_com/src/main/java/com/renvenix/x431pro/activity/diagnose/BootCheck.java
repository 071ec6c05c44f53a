/*
 * Runs a device boot check before diagnosis and reports the result to a diagnose handler supplied
 * by the caller. startBootCheck shows a loading dialog and starts a worker thread. That thread
 * reads the boot version and decides whether a check is needed. If so, it switches the device to
 * boot mode, registers stored dat entries in chunks and sends the software ID and version. Reply
 * codes become messages to the private mHandler, which closes the loader and shows an error
 * dialog; for code "21" with a network, it instead fetches a system code online, activates with it
 * and reruns the check. Success sends 20529 to the diagnose handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.diagnose.action.DiagnoseAction;
import com.renvenix.x431pro.module.diagnose.model.SystemCodeResult;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.BootCheckFileUitls;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are set only in the constructor and are then read from the worker threads and from
 * mHandler, so one instance serves a single check flow.
 */
public class BootCheck {
    private static final String TAG = "BootCheck";
    private String softPackageId;
    private String softVersion;
    private IPhysics iPhysics;
    private Context mContext;
    private Handler mDiagHandler;
    private String serialNo;

    /**
     * Carries the effective date and system code returned by the server onto a background thread,
     * where activationLogic sends them to the device.
     */
    class ActivationRunnable implements Runnable {

        private String effectDate;
        private String sysCode;

        public ActivationRunnable(String effectVate, String sysCode) {
            this.effectDate = effectVate;
            this.sysCode = sysCode;
        }

        @Override
        public void run() {
            AppMethodBeat.i(62877);
            if (MLog.isDebug) {
                MLog.d(TAG, "BootCheckRunnable is running");
            }
            activationLogic(effectDate, sysCode);
            AppMethodBeat.o(62877);
        }

    }

    /**
     * isGetedSystemCode is passed straight to bootCheckLogic, where true turns a "21" reply into
     * the network-unavailable message instead of a new system code request.
     */
    private class BootCheckRunnable implements Runnable {
        private boolean isGetedSystemCode;

        public BootCheckRunnable(boolean isGetedSystemCode) {
            this.isGetedSystemCode = isGetedSystemCode;
        }

        @Override
        public void run() {
            AppMethodBeat.i(62878);
            if (MLog.isDebug) {
                MLog.d(TAG, "BootCheckRunnable is running");
            }
            // The device counts as unreadable only when no boot version is known locally and
            // reading the version info from the device also fails. If that read succeeds,
            // isNeedBootCheck looks up the boot version again.
            if (StringUtils.isEmpty(GetBootVersion())
                    && !DownloadBinUpdate.readDPUSoftVersionInfo(iPhysics,
                    serialNo)) {
                mHandler.obtainMessage(0).sendToTarget();
                AppMethodBeat.o(62878);
                return;
            }
            // When the boot version does not call for a check, diagnosis goes on at once with
            // message 20529 and bootCheckLogic never switches to boot mode.
            if (isNeedBootCheck()) {
                bootCheckLogic(isGetedSystemCode);
            } else {
                mDiagHandler.obtainMessage(20529).sendToTarget();
            }
            AppMethodBeat.o(62878);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates BootCheck; that thread needs a Looper, and since these cases show dialogs it
     * has to be the UI thread. Worker threads send the what codes 0 to 5 here. Codes 0 to 4 each
     * close the loader and show one error text, with 0 and 4 using the same text; 5 closes it and
     * starts the online system code request.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            AppMethodBeat.i(62875);
            switch (msg.what) {
                case 0:
                    LoadDialog.dismiss(mContext);
                    messageDiag(mContext, R.string.custom_diaglog_title,
                            mContext.getString(R.string.diag_soft_information_error));
                    break;
                case 1:
                    LoadDialog.dismiss(mContext);
                    messageDiag(mContext, R.string.custom_diaglog_title, mContext
                            .getString(R.string.common_network_unavailable));
                    break;
                case 2:
                    LoadDialog.dismiss(mContext);
                    messageDiag(mContext, R.string.custom_diaglog_title, mContext
                            .getString(R.string.diag_fail_car_error));
                    break;
                case 3:
                    LoadDialog.dismiss(mContext);
                    messageDiag(mContext, R.string.custom_diaglog_title, mContext
                            .getString(R.string.diag_fail_syscode_error));
                    break;
                case 4:
                    LoadDialog.dismiss(mContext);
                    messageDiag(mContext, R.string.custom_diaglog_title, mContext
                            .getString(R.string.diag_soft_information_error));
                    break;
                // Reached only from a "21" reply while isGetedSystemCode and
                // isMatchEasyDiag30AndMasterEncryptPrefix are both false and the network is
                // connected.
                case 5:
                    LoadDialog.dismiss(mContext);
                    bootCheckByGetSystemCode();
                    break;
            }
            AppMethodBeat.o(62875);
        }
    };

    public BootCheck(Context context, IPhysics service, String serialNo,
                     String softPackageId, String softVersion, Handler mDiagHandler) {
        AppMethodBeat.i(62881);
        this.mContext = context;
        this.serialNo = serialNo;
        this.mDiagHandler = mDiagHandler;
        this.iPhysics = service;
        this.softPackageId = softPackageId;
        this.softVersion = softVersion;
        AppMethodBeat.o(62881);
    }

    /**
     * Shows the loading dialog on the calling thread and runs the check on a new thread. The
     * outcome arrives later, as message 20529 to the diagnose handler or as an error dialog.
     */
    public void startBootCheck(boolean isGetedSystemCode) {
        AppMethodBeat.i(62882);
        LoadDialog.show(mContext);
        BootCheckRunnable thread = new BootCheckRunnable(isGetedSystemCode);
        new Thread(thread).start();
        AppMethodBeat.o(62882);
    }

    /**
     * Called from getSystemCodeSuccess on the handler thread; the activation exchange with the
     * device then runs on its own thread.
     */
    private void startActivation(String effectDate, String sysCode) {
        AppMethodBeat.i(62883);
        ActivationRunnable thread = new ActivationRunnable(effectDate, sysCode);
        new Thread(thread).start();
        AppMethodBeat.o(62883);
    }

    /**
     * 切换到boot模式后注册dat数据并发送软件ID与版本
     */
    private void bootCheckLogic(boolean isGetedSystemCode) {
        AppMethodBeat.i(62884);
        // If switching to boot mode fails, the flow stops with handler code 0 and nothing is
        // registered.
        if (!Tools.saftSwitchToBootMode(iPhysics)) {
            mHandler.obtainMessage(0).sendToTarget();
            AppMethodBeat.o(62884);
            return;
        }
        /** 线程睡眠时间 **/
        long sleepTime = 800;
        try {
            // Waits 800 ms after the mode switch before the next device exchange; an interrupt is
            // only printed and the flow continues.
            Thread.sleep(sleepTime);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        // Computed before registration. When true, the software ID and version step is skipped
        // after success, and a "21" reply is reported as no network rather than fetching a system
        // code.
        boolean isMatchEasyDiag30AndMasterEncryptPrefix = Tools
                .isMatchEasyDiag30AndMasterEncryptPrefix(mContext, serialNo);
        // Reads the dat entries stored for this serial and package. If there are none, no
        // registration command is sent.
        DateAndSoftCode dateAndSoftCode = BootCheckFileUitls
                .sumDateAndSoftCode(mContext, serialNo, softPackageId);
        if (MLog.isDebug) {
            MLog.d(TAG, "BootCheckFileUitls.sumDateAndSoftCode start serialNo="
                    + serialNo);
            MLog.d(TAG, "DAT data:" + dateAndSoftCode.getDatDateList() + ",count:"
                    + dateAndSoftCode.getDatNum());
        }
        // 软件注册
        String ret = "00";
        // ret starts at "00" so that with no dat entries the code below goes straight to the
        // success path.
        List<String> datList = dateAndSoftCode.getDatDateList();
        StringBuffer datStringBuffer = new StringBuffer();
        // getDatNum decides whether to register at all, but the loop walks datList, so the two
        // must agree for every stored entry to be sent.
        if (dateAndSoftCode.getDatNum() != 0) {
            int count = 0;
            for (int i = 0; i < datList.size(); i++) {

                datStringBuffer.append(datList.get(i));
                count++;
                // A chunk is sent once half the buffered character count reaches 3000, or at the
                // last entry. Example: with 200-character entries, the 30th append makes the
                // length 6000, and 6000/2 = 3000, so 30 entries go in one call. A list of 45 such
                // entries sends 30 and then the last 15.
                if ((datStringBuffer.length() / 2 >= 3000)
                        || (i == datList.size() - 1 && count != 0)) {
                    if (MLog.isDebug) {
                        MLog.d(TAG,
                                "BootCheckFileUitls.dpuDateSoftcodeRegister2131 (datStringBuffer.length() / 2) >= 3000)="
                                        + (datStringBuffer.length() / 2 >= 3000)
                                        + " "
                                        + "(i == (datDateList.size() - 1) && count != 0)="
                                        + (i == (datList.size() - 1) && count != 0));

                    }
                    ret = DownloadBinUpdate.dpuDateSoftcodeRegister2131(iPhysics, count,
                            datStringBuffer.toString());
                    // The first reply other than "00" ends the loop, so later chunks are not sent
                    // and that reply is the code mapped below.
                    if (!ret.equalsIgnoreCase("00")) {
                        break;
                    }
                    // Resets the count and buffer so the next chunk starts empty.
                    count = 0;
                    datStringBuffer.delete(0, datStringBuffer.length());
                }

            }
        }

        // Stored dat entries are deleted only when every chunk returned "00"; after any other
        // reply the stored file stays.
        if (ret.equalsIgnoreCase("00")) {
            if (dateAndSoftCode.getDatNum() > 0) {
                BootCheckFileUitls.deleteDateAndSoftCodeFile(mContext, serialNo,
                        softPackageId);
            }
            if (!isMatchEasyDiag30AndMasterEncryptPrefix) {
                if (DownloadBinUpdate.sendSoftidVersion2134(iPhysics,
                        softPackageId, softVersion)) {
                    mDiagHandler.obtainMessage(20529).sendToTarget();
                } else {
                    mHandler.obtainMessage(2).sendToTarget();
                }
            } else {
                mDiagHandler.obtainMessage(20529).sendToTarget();
            }
        } else if (ret.equalsIgnoreCase("21")) {

            // activationLogic passes true, so a "21" that comes back after activation ends with
            // the network message instead of fetching again, which keeps the fetch, activate and
            // check cycle from repeating.
            if (!isMatchEasyDiag30AndMasterEncryptPrefix && !isGetedSystemCode) {
                if (CommonTools.isNetConnected(mContext)) {
                    mHandler.obtainMessage(5).sendToTarget();
                } else {
                    mHandler.obtainMessage(1).sendToTarget();
                }

            } else {
                mHandler.obtainMessage(1).sendToTarget();
            }
        } else if (ret.equalsIgnoreCase("22")) {
            // "22" shows the system code error. The next branches map "23" to 4, both "11" and
            // "17" to 2, and any unlisted reply to 0.
            mHandler.obtainMessage(3).sendToTarget();
        } else if (ret.equalsIgnoreCase("23")) {
            mHandler.obtainMessage(4).sendToTarget();
        } else if (ret.equalsIgnoreCase("11")) {
            mHandler.obtainMessage(2).sendToTarget();
        } else if (ret.equalsIgnoreCase("17")) {
            mHandler.obtainMessage(2).sendToTarget();
        } else {
            mHandler.obtainMessage(0).sendToTarget();
        }
        AppMethodBeat.o(62884);
    }

    /**
     * Sends the server's effective date and system code to the device. On success the check runs
     * again on this same thread with isGetedSystemCode true; on failure, handler code 3 shows the
     * system code error.
     */
    private void activationLogic(String effectDate, String sysCode) {
        AppMethodBeat.i(62885);
        // 激活
        if (DownloadBinUpdate.sendActivationCode2133(iPhysics, effectDate,
                sysCode)) {
            // 激活后走Boot检测
            bootCheckLogic(true);
        } else {
            mHandler.obtainMessage(3).sendToTarget();
        }
        AppMethodBeat.o(62885);
    }

    /**
     * 通过获取systemCode来走Boot检测
     */
    private void bootCheckByGetSystemCode() {
        // Runs from handler code 5 on the handler's thread. The loader shows the system code text
        // while a new thread makes the network request.
        AppMethodBeat.i(62886);
        LoadDialog.show(mContext, R.string.diag_get_syscode);
        new Thread() {

            @Override
            public void run() {
                AppMethodBeat.i(62874);
                final SystemCodeResult result;
                try {
                    // getSystemCode already catches request exceptions and returns null, so a
                    // failed request mostly arrives here as null. Both null and any thrown
                    // exception end in getSystemCodeFail.
                    result = getSystemCode();
                    if (result != null) {
                        // Results are posted back to mHandler because getSystemCodeSuccess and
                        // getSystemCodeFail show dialogs and must run on its Looper thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(62871);
                                getSystemCodeSuccess(result);
                                AppMethodBeat.o(62871);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(62872);
                                getSystemCodeFail(result);
                                AppMethodBeat.o(62872);
                            }
                        });
                    }
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(62873);
                            getSystemCodeFail(null);
                            AppMethodBeat.o(62873);
                        }
                    });
                }
                AppMethodBeat.o(62874);
            }

        }.start();
        AppMethodBeat.o(62886);
    }

    /**
     * 是否需要boot检测
     *
     * @return true 需要 false 不需要
     */
    private boolean isNeedBootCheck() {
        AppMethodBeat.i(62887);
        // True only for a non-empty boot version that checkBootver accepts; a null or empty
        // version means no check.
        String bootVersion = GetBootVersion();
        if (!StringUtils.isEmpty(bootVersion)) {
            if (checkBootver(bootVersion)) {
                AppMethodBeat.o(62887);
                return true;
            } else {
                AppMethodBeat.o(62887);
                return false;
            }
        }
        AppMethodBeat.o(62887);
        return false;
    }

    /**
     * Looks up the boot version in the device software info for serialNo under the package path.
     * It returns null when serialNo is empty or no info is found.
     */
    private String GetBootVersion() {
        AppMethodBeat.i(62888);
        String version = null;
        String packagePath = PathUtils.getPackagePath();
        if (!StringUtils.isEmpty(serialNo)) {
            DeviceUtils deivieInstance = DeviceUtils.getInstance();
            DPUSoftInfo dpuSoftInfo = deivieInstance.getDPUSoftInfo(serialNo,
                    packagePath);
            if (dpuSoftInfo != null) {
                version = dpuSoftInfo.getBootVersion();
            }
        }
        NLog.i("ykw", "serialNo:" + serialNo + ",bootversion:" + version);
        AppMethodBeat.o(62888);
        return version;
    }

    /**
     * Accepts a version only when it has at least three dot-separated parts and the second part is
     * an odd number of 23 or more. Example: "11.23.05" gives 23, which is odd, so true; "11.24.00"
     * gives 24, so false; "11.25" has two parts, so data stays 0 and the result is false. The
     * second part must be a decimal integer or Integer.valueOf throws NumberFormatException.
     */
    private boolean checkBootver(String Original_bootver) {
        AppMethodBeat.i(62889);
        // Original_bootver为形式为XX.XX.xx格式
        boolean bret = false;
        if (Original_bootver == null || Original_bootver.equals("")) {
            AppMethodBeat.o(62889);
            return bret;
        }
        int data = 0;
        String[] parts = Original_bootver.split("\\.");
        if (parts.length > 2) {
            data = Integer.valueOf(parts[1]).intValue();
        }
        if (data >= 23 && data % 2 != 0) {
            bret = true;
        }
        AppMethodBeat.o(62889);
        return bret;
    }

    /**
     * 联网获取syscode
     */
    public SystemCodeResult getSystemCode() {
        // Reads the serial number, user ID and token from saved preferences, not from the serialNo
        // field, and asks the server for the system code on the calling thread. Any exception is
        // printed and the result is null.
        AppMethodBeat.i(62890);
        SystemCodeResult result = null;
        String serialno = PreferencesManager.getInstance(mContext).get(
                "serialNo");
        String userid = PreferencesManager.getInstance(mContext).get("user_id");
        String token = PreferencesManager.getInstance(mContext).get("token");
        DiagnoseAction diagnoseAction = new DiagnoseAction(mContext);
        try {
            result = diagnoseAction.getSystemCode(serialno, userid, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(62890);
        return result;
    }

    /**
     * The server reports success with code 0. Any other code shows the server's message instead of
     * activating.
     */
    private static boolean isSuccess(int code) {
        return code == 0;
    }

    /**
     * Runs on the handler thread. On code 0 it shows the loader again and starts activation, whose
     * outcome comes back through bootCheckLogic; otherwise the server message appears in the error
     * dialog.
     */
    private void getSystemCodeSuccess(Object obj) {
        AppMethodBeat.i(62891);
        LoadDialog.dismiss(mContext);
        if (obj != null) {
            SystemCodeResult result = (SystemCodeResult) obj;
            if (MLog.isDebug) {
                MLog.d("ykw", "getsystemCode result Code:" + result.getCode()
                        + ",message:" + result.getMessage() + ",sysCode:"
                        + result.getSystemCode() + ",effectDate:"
                        + result.getEffectDate());
            }
            if (isSuccess(result.getCode())) {
                String sysCode = result.getSystemCode();
                String effectDate = result.getEffectDate();
                LoadDialog.show(mContext);
                startActivation(effectDate, sysCode);
            } else {
                messageDiag(mContext, R.string.custom_diaglog_title,
                        result.getMessage());
            }
        } else {
            messageDiag(mContext, R.string.custom_diaglog_title, mContext
                    .getResources().getString(R.string.common_network_error));
        }
        AppMethodBeat.o(62891);
    }

    /**
     * The argument is ignored; every failure shows the same network error text.
     */
    public void getSystemCodeFail(Object obj) {
        AppMethodBeat.i(62892);
        LoadDialog.dismiss(mContext);
        messageDiag(mContext, R.string.custom_diaglog_title, mContext
                .getResources().getString(R.string.common_network_error));
        AppMethodBeat.o(62892);
    }

    /**
     * Filled by BootCheckFileUitls.sumDateAndSoftCode. datNum is a count that is set separately,
     * and setDatDate appends one entry, so datNum does not follow the list size on its own.
     */
    public static class DateAndSoftCode {
        /**
         * datNum dat条数
         */
        private int datNum;
        /**
         * datDateList dat文件数据
         */
        private List<String> datDateList;

        public DateAndSoftCode() {
            AppMethodBeat.i(62879);
            datNum = 0;
            datDateList = new ArrayList<String>();
            AppMethodBeat.o(62879);
        }

        public int getDatNum() {
            return datNum;
        }

        public void setDatNum(int datNum) {
            this.datNum = datNum;
        }

        public List<String> getDatDateList() {
            return datDateList;
        }

        public void setDatDate(String datDate) {
            AppMethodBeat.i(62880);
            this.datDateList.add(datDate);
            AppMethodBeat.o(62880);
        }
    }

    /**
     * Every error path in this class ends here. The dialog uses setCancelable(false), and its
     * confirm button sends 20530, which is how the diagnose handler learns the check did not pass.
     */
    private void messageDiag(Context context, int title, String msg) {
        AppMethodBeat.i(62893);
        MessageDialog deleteDialog = new MessageDialog(context);
        deleteDialog.setTitle(title);
        deleteDialog.setMessage(msg);
        deleteDialog.setCancelable(false);
        deleteDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        AppMethodBeat.i(62876);
                        mDiagHandler.obtainMessage(20530).sendToTarget();
                        AppMethodBeat.o(62876);
                    }
                });

        deleteDialog.show();
        AppMethodBeat.o(62893);
    }

}
