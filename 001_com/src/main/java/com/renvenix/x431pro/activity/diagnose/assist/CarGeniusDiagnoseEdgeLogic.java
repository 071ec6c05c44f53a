/*
 * Runs a secure-element license handshake with the currently connected device, as one step in a
 * chain of diagnose edge logics. diagnoseStart shows a loading dialog and starts a new thread,
 * which reads SE information from the device and sends its payload to
 * VinListDownloadLogic.getLicense. It then writes the returned license back to the device for
 * authentication, with a length prefix. Each failure becomes a Handler message whose dialog
 * reports diagnoseStartFailed once confirmed, and success calls diagnoseStartSuccessfully with the
 * next step. diagnoseInit must run before diagnoseStart, since the context and callback it stores
 * are used throughout.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.utils.ByteHexHelper;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.logic.VinListDownloadLogic;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import org.bouncycastle.util.Arrays;

/**
 * 故障诊断流程之密钥认证逻辑
 */
public class CarGeniusDiagnoseEdgeLogic implements IDiagnoseEdgeLogic {

    private static final String TAG = CarGeniusDiagnoseEdgeLogic.class.getSimpleName();
    private Context mContext;
    private DiagnoseEdgeParameters mDiagnoseEdgeParameters;
    private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;
    private IDiagnoseEdgeLogic mDiagnoseEdgeLogic;
    /**
     * Message codes for the handler below, where only their distinctness matters; each WITH_CODE
     * variant carries the device or server error in arg1.
     */
    private final int MESSAGE_BIND_MCU_AND_SE_FAIL = 0;
    private final int MESSAGE_GET_SE_INFORMATION_FAIL = 1;
    private final int MESSAGE_GET_SE_INFORMATION_FAIL_WITH_CODE = 5;
    private final int MESSAGE_GET_LICENSE_FAIL = 2;
    private final int MESSAGE_GET_LICENSE_FAIL_WITH_CODE = 3;
    private final int MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL = 4;
    private final int MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL_WITH_CODE = 6;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object; the worker thread in diagnoseStart posts here so that dialogs and
     * callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // dismiss dialog first
            switch (msg.what) {
                // Each case closes the loading dialog opened by diagnoseStart before showing the
                // failure dialog, so the two never stack.
                case MESSAGE_BIND_MCU_AND_SE_FAIL:
                    LoadDialog.dismiss(mContext);
                    failMessageDialog(R.string.custom_diaglog_title, mContext
                            .getString(R.string.vci_mcu_se_failed));
                    break;
                case MESSAGE_GET_SE_INFORMATION_FAIL:
                    LoadDialog.dismiss(mContext);
                    // The variants without a code fill the format placeholder with an empty
                    // string, while the WITH_CODE cases below fill it with arg1 in decimal.
                    failMessageDialog(R.string.custom_diaglog_title,
                            String.format(
                                    mContext.getString(R.string.vci_get_license_failed),
                                    ""));
                    break;
                case MESSAGE_GET_LICENSE_FAIL:
                    LoadDialog.dismiss(mContext);
                    failMessageDialog(R.string.custom_diaglog_title,
                            String.format(
                                    mContext.getString(R.string.vci_get_control_information_failed),
                                    ""));
                    break;
                case MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL:
                    LoadDialog.dismiss(mContext);
                    failMessageDialog(R.string.custom_diaglog_title,
                            String.format(
                                    mContext.getString(R.string.vci_set_control_information_failed),
                                    ""));
                    break;

                // arg1 here is the server's response code, or -2 when getLicense returned no
                // response object.
                case MESSAGE_GET_LICENSE_FAIL_WITH_CODE:
                    LoadDialog.dismiss(mContext);
                    failMessageDialog(R.string.custom_diaglog_title,
                            String.format(
                                    mContext.getString(R.string.vci_get_control_information_failed),
                                    "" + msg.arg1));
                    break;
                case MESSAGE_GET_SE_INFORMATION_FAIL_WITH_CODE:
                    LoadDialog.dismiss(mContext);
                    failMessageDialog(R.string.custom_diaglog_title,
                            String.format(
                                    mContext.getString(R.string.vci_get_license_failed),
                                    "" + msg.arg1));
                    break;
                case MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL_WITH_CODE:
                    LoadDialog.dismiss(mContext);
                    failMessageDialog(R.string.custom_diaglog_title,
                            String.format(
                                    mContext.getString(R.string.vci_set_control_information_failed),
                                    "" + msg.arg1));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stores its arguments, and no device or network work happens until diagnoseStart.
     */
    @Override
    public void diagnoseInit(Context context, DiagnoseEdgeParameters parameters,
                             IDiagnoseEdgeLogicCallback callback) {
        if (MLog.isDebug) {
            MLog.d(TAG, "CarGeniusDiagnoseEdgeLogic diagnoseInit");
        }
        this.mContext = context;
        this.mDiagnoseEdgeParameters = parameters;
        this.mDiagnoseEdgeLogicCallback = callback;
    }

    @Override
    public IDiagnoseEdgeLogic next() {
        return mDiagnoseEdgeLogic;
    }

    @Override
    public int getSortNo() {
        return 60;
    }

    /**
     * Returns true unconditionally, whatever parameters were passed to diagnoseInit.
     */
    @Override
    public boolean isForbidden() {
		return true;
    }

    @Override
    public boolean isNeedBreak() {
        return false;
    }

    /**
     * The stored link is what next() returns and what is handed to diagnoseStartSuccessfully.
     */
    @Override
    public void setNext(IDiagnoseEdgeLogic iDiagnoseEdgeLogic) {
        this.mDiagnoseEdgeLogic = iDiagnoseEdgeLogic;
    }

    @Override
    public void diagnoseStart() {
        // 显示加载框
        LoadDialog.show(mContext, mContext.getString(R.string.vci_logining));
        // 创建子线程
        new Thread() {
            // Runs the whole exchange off the calling thread, and every outcome leaves through
            // mHandler rather than calling the callback directly.
            @Override
            public void run() {
                // 获取当前连接设备的SE信息
                byte[] seInformation = DownloadBinUpdate.getSEInformation(DeviceFactoryManager
                        .getInstance().getCurrentDevice());
                if (seInformation != null) {
                    // Byte 0 of the reply is a status, and a nonzero byte is sign-extended into
                    // arg1, so 0xFF is shown as -1.
                    byte errorCode = seInformation[0];
                    if (errorCode != 0) {
                        mHandler.obtainMessage(MESSAGE_GET_SE_INFORMATION_FAIL_WITH_CODE, errorCode, 0)
                                .sendToTarget();
                    } else {
                        //下载license
                        VinListDownloadLogic helper = new VinListDownloadLogic(mContext);
                        //获取去掉头部错误码的se信息
                        try {
                            // After the status, the reply holds a 4-byte big-endian length at
                            // offsets 1 to 4 and then that many payload bytes from offset 5; for
                            // 00 00 00 10 the payload is the next 16 bytes. A reply too short for
                            // the stated length, or a negative length, throws and is caught below
                            // as MESSAGE_GET_LICENSE_FAIL.
                            byte[] seDataLengthBytes = new byte[4];
                            System.arraycopy(seInformation, 1, seDataLengthBytes, 0, 4);
                            int seDataLength = byteToIntWithBigEndian(seDataLengthBytes);
                            if (MLog.isDebug) {
                                MLog.d(TAG, "getSEInformation seDataLengthBytes="
                                        + ByteHexHelper.bytesToHexString(seDataLengthBytes)
                                        + " seDataLength =" + seDataLength);
                            }
                            byte[] seDataBytes = new byte[seDataLength];
                            System.arraycopy(seInformation, 5, seDataBytes, 0, seDataLength);
                            if (MLog.isDebug) {
                                MLog.d(TAG, "getSEInformation lience ="
                                        + ByteHexHelper.bytesToHexString(seDataBytes));
                            }

                            // 根据SE信息，下载lience数据
                            VinListDownloadLogic.LicenseNetResponseData data = helper.getLicense("", "", ByteHexHelper.bytesToHexString(seDataBytes));
                            // Only a non-null response with code 0 counts as a license, and
                            // anything else goes to the else branch.
                            if (data != null && data.getCode() == 0) {
                                // data成功lience后, 发送回给机器
                                byte[] licenseBytes = ByteHexHelper.hexStringToBytes(data.getData());
                                // The license is sent back with the same framing as the SE reply,
                                // a 4-byte big-endian length and then the bytes, so a 3-byte
                                // license becomes 00 00 00 03 followed by those 3 bytes, 7 bytes
                                // in total.
                                byte[] authenticationLicenseBytes = new byte[4 + licenseBytes.length];
                                System.arraycopy(intToByteWithBigEndian(licenseBytes.length), 0,
                                        authenticationLicenseBytes, 0, 4);
                                System.arraycopy(licenseBytes, 0, authenticationLicenseBytes, 4,
                                        licenseBytes.length);

                                // 安全认证
                                byte[] seSecurityAuthenticationRequest = DownloadBinUpdate.seSecurityAuthenticationRequest(DeviceFactoryManager
                                        .getInstance().getCurrentDevice(), authenticationLicenseBytes);
                                // A null reply from the device and a nonzero status byte are
                                // reported separately, and the latter carries the status in arg1.
                                if (seSecurityAuthenticationRequest == null) {
                                    mHandler.obtainMessage(MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL).sendToTarget();
                                } else {
                                    if (seSecurityAuthenticationRequest[0] != 0) {
                                        mHandler.obtainMessage(MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL_WITH_CODE, seSecurityAuthenticationRequest[0], 0).sendToTarget();
                                    } else {
                                        // 安全认证成功
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The callback is posted rather than called, so it
                                                // runs on the handler's thread, and the null check
                                                // covers a step started without a callback.
                                                if (mDiagnoseEdgeLogicCallback != null) {
                                                    mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(CarGeniusDiagnoseEdgeLogic.this, next());
                                                }
                                            }
                                        });
                                    }
                                }

                            } else {
                                // -2 marks the case where getLicense returned null, so the dialog
                                // still shows a code.
                                int errorCode1 = -2;
                                if (data != null) {
                                    errorCode1 = data.getCode();
                                }
                                mHandler.obtainMessage(MESSAGE_GET_LICENSE_FAIL_WITH_CODE, errorCode1, 0).sendToTarget();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception during parsing, download or authentication ends here
                            // with the license message that carries no code.
                            mHandler.obtainMessage(MESSAGE_GET_LICENSE_FAIL).sendToTarget();
                        }
                    }
                } else {
                    // A null SE reply from the device skips every later step.
                    mHandler.obtainMessage(MESSAGE_GET_SE_INFORMATION_FAIL).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Does nothing, because the failure handling for this step is the dialog built by
     * failMessageDialog.
     */
    @Override
    public void startFailedAction() {

    }

    /**
     * 弹出错误信息
     */
    private void failMessageDialog(int title, String message) {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The dialog cannot be cancelled, so the only way out is the confirm button, which reports
        // diagnoseStartFailed with a null next step.
        dialog.setCancelable(false);
        dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDiagnoseEdgeLogicCallback != null) {
                    mDiagnoseEdgeLogicCallback.diagnoseStartFailed(CarGeniusDiagnoseEdgeLogic.this, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fills the array low byte first and then reverses it so the most significant byte leads; 258
     * becomes 02 01 00 00 and then 00 00 01 02.
     */
    public static byte[] intToByteWithBigEndian(int value) {
        byte[] addrs = new byte[4];
        addrs[0] = (byte) (value & 0xff);
        for (int i = 1; i < 4; i++) {
            // The arithmetic shift keeps the sign bits of a negative value, but the 0xff mask
            // keeps each stored byte correct, so -1 becomes FF FF FF FF.
            value >>= 8;
            addrs[i] = (byte) (value & 0xff);
        }
        addrs = Arrays.reverse(addrs);
        return addrs;
    }

    /**
     * Reads the first four bytes as a big-endian int, masking each to 0..255 before shifting; 00
     * 00 01 02 gives 256 + 2 = 258. It needs at least four bytes and ignores any bytes past the
     * fourth.
     */
    public static int byteToIntWithBigEndian(byte[] addrs) {
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            // A first byte of 0x80 or more lands in the sign bit, so 80 00 00 00 yields a negative
            // int.
            sum += (addrs[i] & 0xff) << (8 * (4 - i - 1));
        }
        return sum;
    }

    @Override
    public String toString() {
        // Builds a logging summary from the same methods the chain queries.
        return TAG + " isForbidden()=" + isForbidden() + " ,getSortNo()=" + getSortNo() + ",  " + (next() == null ? "next() is null" : "next() is not null");
    }
}
