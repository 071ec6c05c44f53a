/*
 * Keeps one Bluetooth link to a TPMS gun for the diagnosis screens: it opens or reopens the link,
 * sends framed commands and passes the gun's replies to the diagnose screen. Commands are built by
 * OrderMontageForCar and written by writeDPUCommand, which blocks until the device clears its wait
 * flag or the timeout passes. The send methods run on an RxJava io thread and try at most twice.
 * Results reach the UI side through mHandler: message 0 forwards a payload to DiagnoseActivity, 1
 * starts or retargets the ReadByteTpmsgunData reader thread, 2 gives that thread the current
 * device, 10 shows a toast, and 11 reruns the diagnosis entry after a download. The current
 * device, the reader thread and the reconnect dialog are state shared across the singleton, and
 * stopTpmsgunUtils resets all of them.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.TpmsGunManager;
import com.renvenix.physics.downloadbin.util.MyFactory;
import com.renvenix.physics.downloadbin.util.OrderMontageForCar;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothTpmsgunActivity;
import com.renvenix.x431pro.activity.tpms.TpmsgunBleReconnectDialog;
import com.renvenix.x431pro.activity.tpms.listener.BaseTpmsListener;
import com.renvenix.x431pro.activity.tpms.presenter.ReadByteTpmsgunData;
import com.renvenix.x431pro.activity.tpms.presenter.TpmsgunPresenter;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * TPMS枪支持APP层内部工具类
 */
public class TpmsGunUtil {
    // 产品名
    public static final String TPMS_GUN_PRODUCT = "CRT_TSGUN2";
    public static final String TPMS_GUN_PREFIX = "90002,96075,";
    // 自动下载的目录
    public static final String TPMS_GUN_DOWNLOAD_PATH = "Download_Tpmsgun/";
    /**
     * Service UUID passed to every TpmsGunManager built here, in both the first-connect path and
     * the reconnect path.
     */
    public static final String TPMSGUN_UUID = "49535343-FE7D-4AE5-8FA9-9FAFD205E455";
    /**
     * Lazily created singleton; getInstance fills it on the first call, and later calls ignore
     * their context argument.
     */
    public static TpmsGunUtil mInstance;
    private Context mContext;
    /**
     * Link to the gun currently in use. The connect and reconnect paths replace it, and close or
     * stop methods set it back to null, so callers must null-check what getCurrentDevice returns.
     */
    private IPhysics mCurrentDevice;
    /**
     * Screen that receives forwarded gun payloads. sendTpmsgunSoftInfo sets it on every call, even
     * when that call then returns early, and handler messages 0 and 2 read it.
     */
    private DiagnoseActivity mDiagnoseActivity;
    /**
     * Activity from the last clickDiagForTpmsGun call, kept so handler message 11 can rerun that
     * entry once a download has unzipped.
     */
    private Activity mActivity;
    /**
     * At most one reader thread exists at a time. Handler message 1 creates it on first use and
     * later only swaps its send order; stopReadTpmdgunThread stops it and drops it.
     */
    private ReadByteTpmsgunData readByteTpmsgunData;
    /**
     * When true, clickDiagForTpmsGun skips the login check and the connect path opens the
     * Bluetooth activity directly, with no saved-address lookup.
     */
    public static boolean isFactory = false;
    /**
     * Set only by startReconnectBluetooth (or the setter); startBluetoothConnectFail uses it to
     * decide whether the reconnect dialog must be dismissed.
     */
    private boolean isReconnect;
    private boolean isProgrammingStart;
    /**
     * Reconnect dialog shown by showReconnectDialog. dismissDialog hides it but keeps the
     * reference; only stopTpmsgunUtils clears it.
     */
    private TpmsgunBleReconnectDialog dialog;

    /**
     * Double-checked creation under the class lock, so two threads racing on the first call still
     * end up sharing one instance.
     */
    public static TpmsGunUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TpmsGunUtil.class) {
                if (mInstance == null) {
                    mInstance = new TpmsGunUtil(context);
                }
            }
        }
        return mInstance;
    }

    private TpmsGunUtil(Context context) {
        // Stores the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        mContext = context.getApplicationContext();
        mCurrentDevice = null;
        isReconnect = false;
    }

    /**
     * 判断是否是胎压模块诊断
     *
     * @return true 是，false 不是
     */
    public static boolean isTpmsgunDiag() {
        // Asks DiagnoseUtils whether the running diagnosis type is the TPMSGUN_DIAG mode.
        return DiagnoseUtils.getInstance().isDiagType("TPMSGUN_DIAG");
    }

    /**
     * Central hub that moves work from the io threads and the download callbacks onto this
     * handler's thread; the message codes are listed in the overview.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reply payload from sendTpmsgunSoftInfo, already stripped of its two header
                // bytes.
                case 0:
                    byte[] receiverBuffer = (byte[]) msg.obj;
                    // isNeedShowLoadingDialog runs first and always dismisses the loading dialog.
                    // A payload that it turns into a loading state is swallowed, and neither
                    // forwarded nor acknowledged.
                    if (mDiagnoseActivity == null || isNeedShowLoadingDialog(receiverBuffer)) {
                        break;
                    } else {
                        NLog.i("ykw", "发送给诊断软件的数据：" + ByteHexHelper.bytesToHexString(receiverBuffer));
                        mDiagnoseActivity.SendEventDataTpmsgunSoft(receiverBuffer);
                        // 通知胎压枪，上层已处理完返回值
                        mDiagnoseActivity.SendByteDataFeedbackMessage("93", new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xfe});
                    }
                    break;
                // Order that just succeeded. The first success starts the reader thread with it;
                // later ones only change what the running thread sends.
                case 1:
                    byte[] sendOrder = (byte[]) msg.obj;
                    if (readByteTpmsgunData == null) {
                        readByteTpmsgunData = new ReadByteTpmsgunData(mHandler, mCurrentDevice, sendOrder);
                        readByteTpmsgunData.start();
                    } else {
                        readByteTpmsgunData.setSendOrder(sendOrder);
                    }
                    break;
                // Sent after a reconnect or by uploadThreadPhy, so the reader thread keeps polling
                // through the new mCurrentDevice instead of the closed one.
                case 2:
                    if (readByteTpmsgunData != null) {
                        readByteTpmsgunData.setmIPhysics(mCurrentDevice);
                    }
                    if (mDiagnoseActivity != null) {
                        LoadDialog.dismiss(mDiagnoseActivity);
                    }
                    break;
                // Text for a toast, posted by the download callbacks.
                case 10:
                    String tip = (String) msg.obj;
                    NToast.shortToast(mContext, tip);
                    break;
                // Posted after the TPMS package unzips with status 0; reruns the diagnosis entry
                // with isTPMSFromModule set to false.
                case 11:
                    if (mActivity != null) {
                        TpmsGunUtil.this.clickDiagForTpmsGun(mActivity, false);
                    }
                    break;
            }
        }
    };

    /**
     * 点击诊断跳转到TPMS诗选车界面，需完整车辆下载信息
     *
     * @param activity           activity
     * @param isTPMSFromModule   是否是模块桥接进来的TPMS
     */
    public void clickDiagForTpmsGun(Activity activity, boolean isTPMSFromModule) {
        // Saved before any check so that a retry after a download can reuse the same activity.
        mActivity = activity;
        // Outside factory mode, a failed login check ends the call with nothing shown here.
        if (isFactory || LoginTools.isLogin(activity, 1)) {
            CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconBySoftId(Tools.getCurrentSerialNum(mContext), "TPMS");
            // The TPMS package must be both registered for the current serial number and marked
            // downloaded; if either is missing, the user is asked to download it instead of
            // opening the screen.
            if (carIcon == null || !carIcon.getIsDownload()) {
                showNeedDownloadDialog(activity);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("versionlist", carIcon.getVersionlist());
            bundle.putString("carname", carIcon.getName());
            bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
            bundle.putString("softpackageid", carIcon.getSoftPackageId());
            bundle.putString("areaId", carIcon.getAreaId());
            // The module flag must be set before the activity starts, so the started screen can
            // read it from DiagnoseUtils.
            DiagnoseUtils.getInstance().setIsTPMSFromModule(isTPMSFromModule);
            DiagnoseUtils.getInstance().startTpmsgunInfoActivity(activity, "TPMS_DIAG", bundle);
        }
    }

    /**
     * Two-button prompt: the "now" button starts downloadCarIcon, and the "later" button does
     * nothing beyond the base dialog handling.
     */
    private void showNeedDownloadDialog(final Activity activity) {
        MessageDialog messageDialog = new MessageDialog(activity) {
            @Override
            public void doningAlphaClick(View v, int btnCount) {
                super.doningAlphaClick(v, btnCount);
                downloadCarIcon(activity);
            }

            @Override
            public void doningBetaClick(View v, int btnCount) {
                super.doningBetaClick(v, btnCount);
            }
        };
        messageDialog.setTitle(R.string.remind_update_title);
        String message = activity.getString(R.string.vinscan_download_tip,
                CarIconUtils.getInstance(activity).getShowNameByPackageID(activity, "TPMS"));
        messageDialog.setMessage(message);
        // The listeners passed here are null; the button work is done in the overridden
        // doningAlphaClick and doningBetaClick methods above.
        messageDialog.setBetaOnClickListener(R.string.remind_update_button_later, true, null);
        messageDialog.setAlphaOnClickListener(R.string.remind_update_button_now, true, null);
        messageDialog.setButtonBackground(2);
        messageDialog.show();
    }

    /**
     * Downloads the TPMS package for the saved serial number. On a successful unzip it re-enters
     * clickDiagForTpmsGun through message 11; failures become toasts through message 10.
     */
    private void downloadCarIcon(final Activity activity) {
        String mSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        if (!CommonUtils.isNetworkConnected(mContext)) {
            // With no network the user gets a toast and nothing is downloaded; the login and
            // serial checks below are not reached.
            Toast.makeText(mContext, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing login or an empty saved serial number ends the call silently, with no toast.
        if (!LoginTools.isLogin(activity, 1) || StringUtils.isEmpty(mSerialNo)) {
            return;
        }
        // The presenter's result listener is empty; every outcome the user sees comes from the
        // download listener below.
        TpmsgunPresenter tpmsgunPresenter = new TpmsgunPresenter(activity, new BaseTpmsListener() {
            @Override
            public void successResult(Object object, boolean isNet) {

            }

            @Override
            public void errorResult(String type) {

            }

            @Override
            public void onComplete() {

            }
        });
        tpmsgunPresenter.startDownloadTpmsSoft(new SimpleOnDownloadListener() {
            @Override
            public void onDownloadResult(String id, int status) {
                super.onDownloadResult(id, status);
                NLog.e("ykw", "onDownloadResult" + status);
                // Status -200 gives the low-storage toast, any other non-zero status gives the
                // generic download-failed toast, and 0 shows nothing and waits for onUnzipResult.
                if (status == -200) {
                    mHandler.obtainMessage(10, mContext.getString(R.string.txt_less_storage_space)).sendToTarget();
                } else if (status != 0) {
                    mHandler.obtainMessage(10, mContext.getString(R.string.soft_download_tip, "TPMS")
                    ).sendToTarget();
                }
            }

            @Override
            public void onUnzipResult(String id, int status) {
                // Only a successful unzip continues to the diagnosis screen; any other status
                // shows the same download-failed toast.
                if (status == 0) {
                    mHandler.sendEmptyMessage(11);
                } else {
                    mHandler.obtainMessage(10, mContext.getString(R.string.soft_download_tip, "TPMS")
                    ).sendToTarget();
                }
            }

            @Override
            public void skipDownLoad() {

            }
        });
    }

    /**
     * 获取胎压枪diagnose目录下 DOWNLOAD.ini的路径
     *
     * @param currentSerialNo 车系
     * @return DOWNLOAD.ini的路径
     */
    public String getDownloadBinPath(String currentSerialNo) {
        // Appends a fixed relative path to the vehicle zip folder for the given serial number.
        String downloadBin = PathUtils.getVehiclesZipPath(mContext, currentSerialNo) +
                "Diagnostic/Configure/Download/DOWNLOAD.ini";
        NLog.d("ykw", "getDownloadBinPath  currentSerialNo =" + currentSerialNo + " DownloadBinPath= "
                + downloadBin);
        return downloadBin;
    }

    /**
     * 发送单位设置指令
     *
     * @param iPhysics 连接物理类
     */
    public void sendUnit2701(final IPhysics iPhysics, final String type, final String unit) {
        // With no device the command is dropped silently; it is not queued for later.
        if (iPhysics == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> oe) {
                byte[] sendOrder = OrderMontageForCar.getInstance().TpmsgunUnit2701612b(type, unit);
                if (sendOrder.length <= 0) {
                    return;
                }
                // At most two attempts. An attempt fails when it times out with an empty reply, or
                // when the first byte of the parsed reply is not 00, including replies that
                // analysis() rejects as "".
                for (int i = 0; i < 2; i++) {
                    writeDPUCommand(sendOrder, iPhysics, 5000);
                    String command = iPhysics.getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        byte[] receiverBuffer = ByteHexHelper.hexStringToBytes(command);
                        AnalysisData analysis = MyFactory.creatorForAnalysis().analysis(sendOrder, receiverBuffer);
                        String result = analysis(analysis);
                        // On success, this order becomes the reader thread's order, and the shared
                        // reply buffer is cleared so the reader does not pick up this reply.
                        if (result.equalsIgnoreCase("00")) {
                            mHandler.obtainMessage(1, sendOrder).sendToTarget();
                            iPhysics.setCommand("", true);
                            return;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 发送指令
     *
     * @param sendOrder 发送指令
     * @param iPhysics  连接物理类
     * @param timeout   超时时间
     */
    public static void writeDPUCommand(byte[] sendOrder, IPhysics iPhysics, int timeout) {
        // Arms the wait flag and clears the old reply before writing, so any reply seen afterwards
        // belongs to this write. Each reply is matched on byte 6 against the request. A reply that
        // does not match re-arms the flag and keeps waiting, still measured from the same start
        // time. So for a timeout of 5000 every retry shares one window of about 5 seconds, and on
        // a timeout the reply is left as "".
        try {
            iPhysics.setCommand_wait(true);
            iPhysics.setCommand("", true);
            iPhysics.getOutputStream().write(sendOrder);
            long startTime = new Date().getTime();
            while (true) {
                if (!waitCommand(iPhysics, startTime, timeout)) {
                    String command = iPhysics.getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        byte[] receiverBuffer = ByteHexHelper.hexStringToBytes(command);
                        // The loop ends only when byte 6 of the reply equals byte 6 of the order.
                        // A reply shorter than 7 bytes throws and lands in the catch below.
                        if (sendOrder[6] == receiverBuffer[6]) {
                            break;
                        }
                    }
                    iPhysics.setCommand_wait(true);
                    iPhysics.setCommand("", true);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure disarms the flag and clears the reply, so the caller reads an empty
            // command and counts the attempt as failed.
            iPhysics.setCommand_wait(false);
            iPhysics.setCommand("", true);
        }
    }

    /**
     * 等待指令返回，超时返回true，收到返回返回false
     */
    private static boolean waitCommand(IPhysics iPhysics, long startTime, int timeout) {
        // Polls the device's wait flag every 10 ms. A flag cleared by the device side means a
        // reply arrived, and the method returns false. If the flag is still set after timeout
        // milliseconds from startTime, it disarms the flag, clears the reply and returns true.
        // Example: with a timeout of 5000, the last check at 5010 ms after the start returns true.
        while (true) {
            boolean command_wait = iPhysics.getCommand_wait();
            if (command_wait) {
                if (new Date().getTime() - startTime > timeout) {
                    iPhysics.setCommand_wait(false);
                    iPhysics.setCommand("", true);
                    return true;
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 发送胎压专用指令 2701612c
     *
     * @param iPhysics       连接物理类
     * @param data           胎压数据
     * @param diagnoseActivity 诊断界面
     */
    public void sendTpmsgunSoftInfo(final IPhysics iPhysics, final String data, final DiagnoseActivity diagnoseActivity) {
        // Stored before the null checks, so even a call that is rejected still changes the target
        // of message 0.
        this.mDiagnoseActivity = diagnoseActivity;
        if (iPhysics == null || data == null) {
            return;
        }
        // Byte 1 of the hex data is the screen ID that the branches below test, so data must
        // decode to at least two bytes.
        byte[] databyte = ByteHexHelper.hexStringToBytes(data);
        NLog.i("ykw", "当前界面ID：" + databyte[1]);
        // For screen IDs 0x00 and 0x04 the reader thread is stopped before sending, and the reply
        // further down is not forwarded.
        if (databyte[1] == 0x00 || databyte[1] == 0x04) {
            stopReadTpmdgunThread();
        }
        // The packed length of data goes in front of it, and OrderMontageForCar then wraps the
        // result into the full order.
        String lengthStr = ByteHexHelper.packLength(data);
        final String sendData = lengthStr + data;
        NLog.i("ykw", "发送给胎压枪完整数据：" + sendData);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> oe) {
                byte[] sendOrder = OrderMontageForCar.getInstance().TpmsgunSoftInfo2701612c(sendData);
                if (sendOrder.length <= 0) {
                    return;
                }
                NLog.i("ykw", "诊断里面发送胎压枪指令，设置状态为false");
                // The command status stays false while this exchange runs. It is set back to true
                // when the exchange ends without forwarding (both attempts fail, or the screen ID
                // is 0x00 or 0x04). The forwarding branch returns without resetting it.
                iPhysics.setCommandStatus(false);
                int i = 0;
                while (i < 2) {
                    writeDPUCommand(sendOrder, iPhysics, 5000);
                    String command = iPhysics.getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        byte[] receiverBuffer = ByteHexHelper.hexStringToBytes(command);
                        AnalysisData analysis = MyFactory.creatorForAnalysis().analysis(sendOrder, receiverBuffer);
                        String result = analysis(analysis);
                        // "ff", or "" from a rejected parse, costs an attempt. Any other first
                        // byte is accepted only if the receive buffer starts 0x61 0x2c and has
                        // more than two bytes.
                        if (!result.equalsIgnoreCase("ff")) {
                            byte[] receiverData = analysis.getpReceiveBuffer();
                            NLog.i("ykw", "2701612c接收数据：" + ByteHexHelper.bytesToHexString(receiverData));
                            if (receiverData == null || receiverData.length <= 2 || receiverData[0] != 0x61 || receiverData[1] != 0x2c) {
                                i++;
                                continue;
                            }
                            // Drops the two header bytes. Example: a receive buffer 61 2c 01 02 03
                            // gives result2 = 01 02 03.
                            byte[] result2 = new byte[receiverData.length - 2];
                            int temp = 0;
                            for (int index = 2; index < receiverData.length + 2 - 2; index++) {
                                result2[temp] = receiverData[index];
                                temp++;
                            }
                            // The payload is forwarded before the reply buffer is cleared and
                            // before the reader is handed this order, so message 0 is handled
                            // ahead of message 1.
                            if (databyte[1] != 0x00 && databyte[1] != 0x04) {
                                mHandler.obtainMessage(0, result2).sendToTarget();
                                iPhysics.setCommand("", true);
                                mHandler.obtainMessage(1, sendOrder).sendToTarget();
                            } else {
                                NLog.i("ykw", "非胎压界面重置指令发送状态，不发送");
                                iPhysics.setCommandStatus(true);
                            }
                            return;
                        }
                    }
                    i++;
                }
                // 不处理，如果发送诊断指令后，需要重置状态
                NLog.i("ykw", "设置指令发送重置状态");
                iPhysics.setCommandStatus(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Returns the first receive byte as hex when the parse succeeded, or "" otherwise. Callers
     * compare it with "00" or "ff", so a rejected parse never counts as success. A receive buffer
     * that is empty or null but marked valid would throw here.
     */
    private String analysis(AnalysisData analysis) {
        String result = "";
        boolean isAnalysisRight = analysis.getState();
        byte[] receiverData = analysis.getpReceiveBuffer();
        if (isAnalysisRight) {
            result = ByteHexHelper.byteToHexString(receiverData[0]);
        }
        return result;
    }

    /**
     * 胎压切换轮胎前后左右指令
     *
     * @param iPhysics 连接物理类
     * @param data     轮胎位置
     */
    public void sendChangeTires(final IPhysics iPhysics, final String data) {
        // Same two-attempt pattern as sendUnit2701, with the order built from the tire position
        // string; success again makes this the reader thread's order.
        if (iPhysics == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> oe) {
                byte[] sendOrder = OrderMontageForCar.getInstance().TpmsgunChangeTires2701612d(data);
                if (sendOrder.length <= 0) {
                    return;
                }
                for (int i = 0; i < 2; i++) {
                    writeDPUCommand(sendOrder, iPhysics, 5000);
                    String command = iPhysics.getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        byte[] receiverBuffer = ByteHexHelper.hexStringToBytes(command);
                        AnalysisData analysis = MyFactory.creatorForAnalysis().analysis(sendOrder, receiverBuffer);
                        String result = analysis(analysis);
                        if (result.equalsIgnoreCase("00")) {
                            mHandler.obtainMessage(1, sendOrder).sendToTarget();
                            iPhysics.setCommand("", true);
                            return;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Opens the Bluetooth pairing screen in diagnosis mode with the diagnose library path and
     * language. The connect, reconnect and factory paths use it.
     */
    private void startBluetoothActivity(Context context) {
        Intent mIntent = new Intent();
        mIntent.putExtra("isDiagModel", true);
        mIntent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        mIntent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        mIntent.putExtra("isTpmsgunConnect", true);
        mIntent.setClass(context, BluetoothTpmsgunActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * 胎压枪蓝牙连接
     *
     * @param context
     */
    public void tpmsgunDiagnoseConnectDriver(final Context context) {
        // Runs on a new plain thread. It closes any existing link first and clears the reconnect
        // flag, so a later connection failure is treated as a first connect.
        new Thread() {
            @Override
            public void run() {
                if (mCurrentDevice != null) {
                    mCurrentDevice.closeDevice();
                    mCurrentDevice = null;
                }
                isReconnect = false;
                if (isFactory) {
                    // 出厂测试过程中直接启动蓝牙连接Activity
                    startBluetoothActivity(context);
                } else {
                    String serialNo = PreferencesManager.getInstance(context).get(
                            "TpmsGunSerialNo");
                    String name = PreferencesManager.getInstance(context).get(
                            "bluetooth_name_tpmsgun");
                    String address = "";
                    // The saved address is used only when the saved device name equals the saved
                    // serial number; otherwise the address stays empty and the pairing screen is
                    // opened instead.
                    if (serialNo.equals(name)) {
                        address = PreferencesManager.getInstance(context).get(
                                "bluetooth_address_tpmsgun");
                    }
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // With no usable address, or with Bluetooth turned off, the adapter is enabled
                    // and the pairing screen opens 1.5 seconds later; there is no automatic
                    // connect.
                    if (StringUtils.isEmpty(address)
                            || (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())) {
                        bluetoothAdapter.enable();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startBluetoothActivity(context);
                            }
                        }, 1500);
                    } else {
                        TpmsGunManager tpmsGunManager = new TpmsGunManager(context, false, serialNo, TPMSGUN_UUID);
                        NLog.i("ykw", "------serialNo:" + serialNo + ",name:" + name + ",address:" + address + ",tpmsGunManager:" + tpmsGunManager);
                        tpmsGunManager.setAssitsPhysicsMatcher(new IAssitsPhysicsMatcher() {
                            @Override
                            public boolean isMatch(byte[] buffer, int offset, int length) {
                                // Accepts a frame only if offset+11 is inside length and bytes
                                // offset+7 to offset+11 equal five fixed values. Example: offset 0
                                // needs length of at least 12.
                                return ((offset + 11) < length)
                                        && buffer[offset + 7] == (byte) 0x27
                                        && buffer[offset + 8] == (byte) 0x01
                                        && buffer[offset + 9] == (byte) 0x61
                                        && buffer[offset + 10] == (byte) 0x2a
                                        && buffer[offset + 11] == (byte) 0x03;
                            }
                        });
                        // The manager becomes the current device before autoBluetoothConnect, so a
                        // connect failure handled in startBluetoothConnectFail finds it as a
                        // TpmsGunManager.
                        TpmsGunUtil.this.mCurrentDevice = tpmsGunManager;
                        tpmsGunManager.autoBluetoothConnect(serialNo, address);
                    }
                }
            }
        }.start();
    }

    /**
     * 胎压枪蓝牙 重新连接
     *
     * @param context
     */
    public void startReconnectBluetooth(final Context context) {
        // Does nothing unless a link is already open. It closes that link, clears the
        // DeviceFactoryManager assist list and shows a reconnect dialog that cannot be cancelled,
        // and only then picks a route: the pairing screen after 1.5 s, or an automatic reconnect
        // after 3 s.
        if (mCurrentDevice != null) {
            mCurrentDevice.closeDevice();
            mCurrentDevice = null;
            String serialNo = PreferencesManager.getInstance(mContext).get(
                    "TpmsGunSerialNo");
            String name = PreferencesManager.getInstance(mContext).get(
                    "bluetooth_name_tpmsgun");
            String address = "";
            if (serialNo.equals(name)) {
                address = PreferencesManager.getInstance(mContext).get(
                        "bluetooth_address_tpmsgun");
            }
            DeviceFactoryManager.getInstance().assitsPhysicsListClear();
            isReconnect = true;
            showReconnectDialog(context, context.getString(R.string.bluetooth_reconnect));
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The same address and adapter rule as the first connect. Here the reconnect dialog is
            // also closed just before the pairing screen opens.
            if (StringUtils.isEmpty(address) || (null != bluetoothAdapter && !bluetoothAdapter.isEnabled())) {
                bluetoothAdapter.enable();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        startBluetoothActivity(context);
                    }
                }, 1500);
            } else {
                if (!StringUtils.isEmpty(address)) {
                    final TpmsGunManager tpmsGunManagerReconnect = new TpmsGunManager(context, false, serialNo, TPMSGUN_UUID);
                    NLog.i("ykw",
                            "蓝牙回连操作------serialNo:" + serialNo + ",name:" + name
                                    + ",address:" + address + ",tpmsGunManager:"
                                    + tpmsGunManagerReconnect);
                    tpmsGunManagerReconnect.setAssitsPhysicsMatcher(new IAssitsPhysicsMatcher() {
                        @Override
                        public boolean isMatch(byte[] buffer, int offset, int length) {
                            return ((offset + 11) < length)
                                    && buffer[offset + 7] == (byte) 0x27
                                    && buffer[offset + 8] == (byte) 0x01
                                    && buffer[offset + 9] == (byte) 0x61
                                    && buffer[offset + 10] == (byte) 0x2a
                                    && buffer[offset + 11] == (byte) 0x03;
                        }
                    });
                    // Set at once so getCurrentDevice returns the new manager during the 3-second
                    // delay. Message 2, sent after autoBluetoothConnect, moves the reader thread
                    // onto it.
                    mCurrentDevice = tpmsGunManagerReconnect;
                    final String connectAddress = address;
                    // 延时3秒后再回连设备
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tpmsGunManagerReconnect.autoBluetoothConnect(serialNo, connectAddress);
                            mHandler.sendEmptyMessage(2);
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Lets outside code give the reader thread the current device and close the loading dialog,
     * without starting a reconnect.
     */
    public void uploadThreadPhy() {
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 蓝牙连接失败，超时或者断开
     *
     * @param intent  intent
     * @param context context
     */
    public void startBluetoothConnectFail(Intent intent, Context context) {
        // Called when a connection fails, times out or drops. A reconnect dialog is always closed
        // first. The pairing screen is reopened only when the current device is a TpmsGunManager
        // in auto-connect mode, and it receives is_connect_fail from the incoming intent, or true
        // when that extra is missing.
        TpmsGunManager tpmsGunManager = null;
        if (mCurrentDevice instanceof TpmsGunManager) {
            tpmsGunManager = (TpmsGunManager) mCurrentDevice;
        }
        if (isReconnect) {
            dismissDialog();
        }

        if (tpmsGunManager != null && tpmsGunManager.isAutoConnect()) {
            Intent mIntent = new Intent();
            mIntent.putExtra("isDiagModel", true);
            mIntent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
            mIntent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            mIntent.putExtra("isTpmsgunConnect", true);
            mIntent.putExtra("is_connect_fail", intent.getBooleanExtra("is_connect_fail", true));
            mIntent.setClass(context, BluetoothTpmsgunActivity.class);
            context.startActivity(mIntent);
        }
    }

    public IPhysics getCurrentDevice() {
        return mCurrentDevice;
    }

    public void setCurrentDevice(IPhysics iPhysics) {
        this.mCurrentDevice = iPhysics;
    }

    /**
     * Uses the device's physicalCloseDevice rather than closeDevice and then forgets the link; the
     * reader thread and the dialog are left as they are.
     */
    public void physicalCloseDevice() {
        if (mCurrentDevice != null) {
            mCurrentDevice.physicalCloseDevice();
            mCurrentDevice = null;
        }
    }

    /**
     * Always dismisses the loading dialog first. It returns true and shows a non-cancelable
     * loading dialog only for a 4-byte payload whose byte 2 is 0x01 or 0x03 and whose byte 3 is
     * one of F1 to F6. Example: 00 00 03 F2 gives true, and 00 00 03 F7 gives false.
     */
    private boolean isNeedShowLoadingDialog(byte[] receiverBuffer) {
        LoadDialog.dismiss(mDiagnoseActivity);
        if (receiverBuffer == null || receiverBuffer.length != 4 || !(receiverBuffer[2] == 0x01 || receiverBuffer[2] == 0x03)) {
            return false;
        }
        String status = ByteHexHelper.byteToHexString(receiverBuffer[3]);
        NLog.i("ykw", "status：" + status);
        if (status.equalsIgnoreCase("f1") || status.equalsIgnoreCase("f2") || status.equalsIgnoreCase("f3") || status.equalsIgnoreCase("f4") || status.equalsIgnoreCase("f5") || status.equalsIgnoreCase("f6")) {
            LoadDialog.show(mDiagnoseActivity, false);
            return true;
        }
        return false;
    }

    /**
     * 结束胎压枪工作线程
     */
    public void stopReadTpmdgunThread() {
        // Safe to call repeatedly: it stops the thread and drops the reference, so the next
        // message 1 creates a new one.
        NLog.i("ykw", "关闭接收胎压枪指令数据线程");
        if (readByteTpmsgunData != null) {
            readByteTpmsgunData.stopThread();
            readByteTpmsgunData = null;
        }
    }

    /**
     * Full teardown: stops the reader, clears both flags, dismisses and drops the reconnect
     * dialog, and closes the link. After this, a new connect is needed before any send method does
     * anything.
     */
    public void stopTpmsgunUtils() {
        NLog.i("ykw", "结束胎压枪功能，清空缓存");
        stopReadTpmdgunThread();
        isReconnect = false;
        isProgrammingStart = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (mCurrentDevice != null) {
            mCurrentDevice.closeDevice();
            mCurrentDevice = null;
        }
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public void setReconnect(boolean reconnect) {
        isReconnect = reconnect;
    }

    public boolean isProgrammingStart() {
        return isProgrammingStart;
    }

    public void setProgrammingStart(boolean programmingStart) {
        isProgrammingStart = programmingStart;
    }

    /**
     * Any dialog already showing is dismissed before a new one is built, so at most one reconnect
     * dialog is on screen at a time.
     */
    public void showReconnectDialog(Context context, String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new TpmsgunBleReconnectDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Hides the dialog but keeps the reference; a later showReconnectDialog replaces it.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
