/*
 * Shows a scrollable bitmap preview of a print report and sends the report to a printer over USB,
 * Wi‑Fi or Bluetooth. onCreate reads the intent extras and registers for bus events and Bluetooth
 * broadcasts. initUI then either parses battery-test JSON or loads the report and shop info, and
 * refreshData renders MyPrintPreview into mPrintViewBitmap on a background thread before showing
 * it. A print button opens a connection and hands its API to TCPrinterManager; later printer bus
 * events call goPrinting, which picks the template from printLinkMode, and they also scroll the
 * preview and lock or unlock the controls. The fields max, maxScroll and isResetFinish are shared
 * by the scroll listener, resetMoveView and the event handler.
 */
package com.evnodex.TCPrinter.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.TCPrinter.TCPrinterManager;
import com.evnodex.TCPrinter.api.TCBluetoothAPI;
import com.evnodex.TCPrinter.api.TCPrinterBleAPI;
import com.evnodex.TCPrinter.api.TCPrinterTemplate;
import com.evnodex.TCPrinter.api.TCPrinterUsbAPI;
import com.evnodex.TCPrinter.api.TCPrinterWifiAPI;
import com.evnodex.TCPrinter.model.BatteryTestData;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.TCPrinter.utils.PrintViewControl;
import com.evnodex.TCPrinter.utils.TCLog;
import com.evnodex.TCPrinter.utils.TimerTaskUtils;
import com.evnodex.TCPrinter.view.MyPrintPreview;
import com.evnodex.TCPrinter.view.ObservableScrollView;
import com.evnodex.TCPrinter.view.PrinterSwitchButton;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.model.PrinterBean;
import com.evnodex.utils.FastClickUtil;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PrintPreviewActivity extends AppCompatActivity implements View.OnClickListener, PrinterSwitchButton.OnSwitchClickListener {
    private ObservableScrollView hScrollView;
    private ImageView ivPreview;
    private PrinterSwitchButton btn_switch;
    private MyPrintPreview myPrintPreview;
    /**
     * Report row key from the "id" extra, or -1 when the extra is missing; it is passed to
     * queryByID unchanged.
     */
    private Long id;
    private RelativeLayout btn_print;
    private RelativeLayout btn_print_wifi;
    private RelativeLayout rl_bottom_print_img;
    private RelativeLayout rl_no_click;
    private RelativeLayout rl_root_print;
    /**
     * When non-null this wins over mPrinterBean in both refreshData and goPrinting, so the picture
     * template is used instead of the report template.
     */
    private String mPicUrl;
    private int screenWidth;
    private int screenHeight;
    private PrinterBean mPrinterBean;
    private ShopInfoBean mShopInfoBean;
    private PowerManager.WakeLock mWakeLock = null;
    private PowerManager mPowerManager = null;
    /**
     * maxScroll is the scroll target advanced on each print-progress event; max is the full scroll
     * range, measured once by the scroll listener, and 0 means it is not measured yet.
     */
    int maxScroll = 0;
    int max = 0;
    /**
     * A single thread, so queued renders run one at a time in the order they were submitted.
     */
    private ExecutorService mBitmapThreadExecutor;
    /**
     * Written on the executor thread and read on the main thread inside runOnUiThread; it is also
     * the image sent in long-bitmap mode.
     */
    private Bitmap mPrintViewBitmap = null;

    /**
     * Gates progress scrolling: set true when the range is measured or the scroll is reset, and
     * set false on print completion so that late progress events stop moving the view.
     */
    private boolean isResetFinish = false;
    private int count = 0;
    /**
     * Width of the rendered bitmap, used only to pick the scroll step per progress event.
     */
    private int myPrintPreviewWidth;

    /**
     * Read only by goPrinting; the Wi‑Fi button also sets 0, so Wi‑Fi sends the template rather
     * than the bitmap.
     */
    private int printLinkMode = 0;//0默认走usb打印  2 先转图片再使用usb打印
    private BluetoothDiscoveryReceiver mBluetoothDiscoveryReceiver;
    /**
     * Value 3 selects the battery-test path (JSON from the intent, no database query) and makes
     * Back launch the battery activity; it is -1 when the extra is absent.
     */
    private int printType;
    private BatteryTestData mBatteryTestData;
    private String batteryTestJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent status and navigation bar styling before the layout is set.
        ImmersionBar.with(this).transparentBar().init();
        // 通过电源服务得到 PowerManager 对象
        mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The keep-screen-on flag and the dim wake lock both keep the display awake while
        // printing; the lock is acquired without a timeout and is held until releaseLock runs in
        // onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();

        mBluetoothDiscoveryReceiver = new BluetoothDiscoveryReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver is paired with unregisterReceiver in onDestroy; it only acts on a found
        // device once mTCBluetoothAPI has been created.
        registerReceiver(mBluetoothDiscoveryReceiver,filter);

        if (this.getIntent() != null) {
            mPicUrl = this.getIntent().getStringExtra("imgurl");
            id = this.getIntent().getLongExtra("id", -1);
            NLog.d("PrintLog", "PrintPreviewActivity->id:" + id);
            // directPrint is declared further down the class; it is true when the caller wants
            // printing to start without a button press.
            directPrint = this.getIntent().getBooleanExtra("directPrint", false);
            NLog.d("PrintLog", "directPrint:" + directPrint);
            printType = this.getIntent().getIntExtra("printType", -1);
            batteryTestJson = this.getIntent().getStringExtra("BatteryTestJson");
        }


        // The layout must be inflated before initUI, because initUI looks up every view with
        // findViewById.
        setContentView(R.layout.activity_print_preview);
        // Registration must come before any connection is opened so that no printer event is
        // missed; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        if (mBitmapThreadExecutor == null) {
            mBitmapThreadExecutor = Executors.newSingleThreadExecutor();
        }

        initUI();
        // Only the spoken prompt depends on the stored connection flag; the USB connection is
        // attempted in both cases.
        if (directPrint) {
            if (!SharedPreference.getInstance().getBoolean(getBaseContext(), Constants.isPrinterConnect, false)) {
                VoiceManager.getInstance(getBaseContext()).ToolSpeak(R.string.connect_printer_first);
            } else {
                VoiceManager.getInstance(PrintPreviewActivity.this).ToolSpeak(R.string.report_is_printing);
            }
            // The Handler is created on the main thread, so openConn runs there one second later,
            // after initUI has queued the first render.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openConn();
                }
            }, 1000);
        }
    }

    /**
     * Stores the screen size used by PrintViewControl.layoutView, binds the views and click
     * listeners, and then starts the data load for the selected print type.
     */
    private void initUI() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        NLog.d("PrintLog", "设备屏幕  screenWidth  == " + screenWidth + "  screenHeight == " + screenHeight);
        hScrollView = findViewById(R.id.scrollView);
        ivPreview = findViewById(R.id.iv_preview);
        btn_switch = findViewById(R.id.btn_print_switch);
        btn_switch.setOnPrinterSwitchClickListener(this);
        rl_root_print = findViewById(R.id.rl_root_print);
        btn_print = findViewById(R.id.rl_bottom_print);
        btn_print_wifi = findViewById(R.id.rl_bottom_print_wifi);
        rl_bottom_print_img = findViewById(R.id.rl_bottom_print_img);
        rl_no_click = findViewById(R.id.rl_no_click);
        btn_print.setOnClickListener(this);
        btn_print_wifi.setOnClickListener(this);
        rl_bottom_print_img.setOnClickListener(this);
        findViewById(R.id.rl_bottom_back).setOnClickListener(this);
        myPrintPreview = new MyPrintPreview(this);

        // The listener is attached only on API 23 and above; below that max stays 0, so
        // resetMoveView always takes its unmeasured branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                NLog.e("PrintLog", "测量 onScrollChange  x == " + x + " y == " + y + " max == " + max);
                // max is computed once, on the first scroll event: the content height minus the
                // viewport height. For example, content of 5000 px in a 1200 px viewport gives max
                // = 3800.
                if (hScrollView != null && max == 0) {
                    scrollView.getScrollY();
                    int height = scrollView.getHeight();
                    max = hScrollView.getChildAt(0).getMeasuredHeight() - height;
                    isResetFinish = true;
                    NLog.d("PrintLog", "监听到最大滑动距离  == " + max);
                }
            });
        }
        // The battery-test branch neither queries the database nor calls refreshData, so
        // mPrintViewBitmap is not produced here.
        if (printType==3){
            if (!TextUtils.isEmpty(batteryTestJson)){
                mBatteryTestData = new Gson().fromJson(batteryTestJson, BatteryTestData.class);
                if (mBatteryTestData != null) {
                    NLog.d("PrintLog", " mBatteryTestData == " + mBatteryTestData.toString());
                }
            }
        }else {
            queryReportData();
        }
    }

    /*获取打印所需数据*/
    private void queryReportData() {
        // A missing id arrives as -1 and is passed through to queryByID; a null result is
        // tolerated by the null checks in refreshData and onClick.
        mPrinterBean = PrintDaoManager.getInstance().queryByID(id);
        mShopInfoBean = PrintDaoManager.getInstance().queryShopInfoByUserId();
        // An empty bean replaces a null one so that the setters below and the template calls
        // always receive an object.
        if (mShopInfoBean == null) {
            mShopInfoBean = new ShopInfoBean();
        }
        // Shop details from the report's expand3 JSON override the stored ones. The two address
        // lines are joined with no separator, so "A" and "B" become "AB".
        if (AppUtils.isNeedAddTechnicianInfo() && mPrinterBean != null){
            String expand3 = mPrinterBean.getExpand3();
            if (!TextUtils.isEmpty(expand3)) {
                ShopInfo shopInfo = new Gson().fromJson(expand3, ShopInfo.class);
                mShopInfoBean.setAddress(shopInfo.getAddressline1() + shopInfo.getAddressline2());
                mShopInfoBean.setShop_name(shopInfo.getCompany_fullname());
                mShopInfoBean.setPhone_number(shopInfo.getTelephone());
            }
        }
        refreshData();
    }

    /*设置需要打印的数据,布局*/
    private void refreshData() {
        // Nothing is rendered when there is neither a report nor a picture URL; if both exist, the
        // picture view is used.
        if (mPrinterBean != null || mPicUrl != null) {
            if (mPicUrl != null) {
                myPrintPreview.refreshPicView(mShopInfoBean, mPicUrl);
            } else {
                myPrintPreview.refreshPrintData(mPrinterBean, mShopInfoBean);
            }
            if (mBitmapThreadExecutor != null) {
                // Layout and bitmap capture run off the main thread. Each call, including each
                // switch click, queues a new render that overwrites mPrintViewBitmap.
                mBitmapThreadExecutor.submit(() -> {
                    //放在子线程，处理耗时操作。
                    PrintViewControl.layoutView(myPrintPreview, screenHeight, screenWidth);
                    mPrintViewBitmap = PrintViewControl.loadBitmapFromView(myPrintPreview);
                    if (mPrintViewBitmap != null) {
                        NLog.d("PrintLog", "loadBitmapFromView  bitmap.getWidth()  == " + mPrintViewBitmap.getWidth() + "  height +  一屏距离 == " + mPrintViewBitmap.getHeight());

                        //子线程重新绘制完成之后回到主线程刷新UI
                        myPrintPreviewWidth = mPrintViewBitmap.getWidth();
                    }
                    // The UI update runs on the main thread; the scroll reset and the dismissal of
                    // the loading dialog happen even when the capture returned null.
                    runOnUiThread(() -> {
                        if (mPrintViewBitmap != null) {
                            ivPreview.setImageBitmap(mPrintViewBitmap);
                        }
                        resetMoveView();
                        LoadDialog.dismiss(this);
                    });
                });
            }
        }
    }

    /*将滚动位置复原*/
    private void resetMoveView() {
        // While max is unmeasured, a posted 1 px scroll fires the listener that measures max. Once
        // it is known, the view returns to the top and isResetFinish is set again.
        if (max == 0) {
            maxScroll = 0;
            hScrollView.post(() -> hScrollView.smoothScrollTo(0, 1));
        } else {
            if (hScrollView != null) {
                isResetFinish = true;
                hScrollView.smoothScrollTo(0, 0);
                maxScroll = 0;
            }
        }
    }

    /**
     * 接收打印机
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveUsbMessageEvent(PrinterMessageEvent printerMessage) {
        // Runs on the main thread. Codes 9, 11 and 28 start the print through goPrinting. Codes 21
        // and 1000 unlock the controls. Codes 22 and 24 show a failure, clear Constants.isPrinting
        // and unlock. Code 100083 advances the scroll and code 100084 ends it.
        if (printerMessage != null) {
            NLog.e("PrintLog", "PrintPreviewActivity receiveUsbMessageEvent 收到 code == " + printerMessage.code);
            switch (printerMessage.code) {
                case 9:
                    /*wifi模式连接成功*/
                    NLog.e("PrintLog", " 【打印机WIFI连接成功】");
                    goPrinting();
                    break;
                case 21:
                    /*USB模式连接成功*/
                    NLog.e("PrintLog", " 【打印机USB连接成功】");
                    changeClickState(true);
                    break;
                case 22:
                    /*USB连接失败*/
                    NLog.e("PrintLog", " 【打印机USB连接失败】");
                    NToast.shortToast(this, R.string.printer_connect_failed);
                    Constants.isPrinting = false;
                    changeClickState(true);
                    break;
                case 11:
                    goPrinting();
                    break;
                case 24:
                    /*打印机USB串口发送数据失败*/
                    NLog.e("PrintLog", " 【打印机 USB串口发送数据失败】");
                    NToast.shortToast(this, R.string.printer_connect_failed);
                    Constants.isPrinting = false;
                    changeClickState(true);
                    break;
                case 26:
                    /*打印机USB数据发送开始*/
                    NLog.e("PrintLog", " 【打印机 USB数据发送开始】");
                    break;
                case 27:
                    /*打印机USB串口发送数据完毕*/
                    NLog.e("PrintLog", " 【打印机 USB串口发送数据完毕】");
                    break;
                case 19:
                    NToast.shortToast(this, R.string.check_printer_is_on);
                    break;
                case 28:
                    NLog.e("PrintLog", " 打印机读取线程开启，界面收到指令去打印.....");
                    goPrinting();
                    break;
                case 401:
                    /*打印机移除了、未插入*/
                    NLog.e("PrintLog", " 【打印机】设备移除了");
                    // Clears the shared printing flag and closes the manager's connection before
                    // leaving the screen.
                    Constants.isPrinting = false;
                    TCPrinterManager.getInstance().closeConnection();
                    if (!isFinishing()) {
                        finish();
                    }
                    break;
                case 400:
                    NLog.e("PrintLog", " 检测到当前插入了【打印机】设备");
                    break;
                case 1000:
                    NLog.e("PrintLog", "onGetMessage 收到 【就绪】 状态");
                    changeClickState(true);
                    break;
                case 1001:
                    NLog.e("PrintLog", "onGetMessage 收到 【缺纸暂停】 状态");
                    NToast.shortToast(this, R.string.printer_no_paper);
                    changeClickState(true);
                    // Unlocks the controls and returns the preview to the top, so a later print
                    // starts scrolling from zero.
                    resetMoveView();
                    break;
                case 1002:
                    NLog.e("PrintLog", "onGetMessage 收到 【过热暂停】 状态");
                    NToast.shortToast(this, R.string.printer_hot_wait);
                    break;
                case 1003://收到了结束打印指令
                    changeClickState(true);
                    resetMoveView();
                    NLog.e("PrintLog", "onGetMessage 收到 【按键触发,结束打印】 状态");
                    break;
                case 100084:
                    NLog.e("PrintLog", "onGetMessage 收到 【打印完成】 状态");
                    TimerTaskUtils.stopTimer(PrintPreviewActivity.class.getName());
                    // isResetFinish is cleared before the final scroll, so any progress event that
                    // arrives afterwards is ignored until the next reset.
                    isResetFinish = false;
                    hScrollView.smoothScrollTo(0, max);
                    changeClickState(true);

                    // In direct-print mode the finished print ends the flow with a voice prompt
                    // and the "ExitDiagnoseDirect" broadcast, the same broadcast the Back button
                    // sends.
                    if (directPrint) {
                        VoiceManager.getInstance(PrintPreviewActivity.this).speak(R.string.tool_unplug_vehicle);
                        Intent mIntent = new Intent("ExitDiagnoseDirect");
                        sendBroadcast(mIntent);
                    }
                    break;
                case 12://连接wifi模块失败
                    // Only the Wi‑Fi button is re-enabled; the other controls keep their current
                    // state.
                    btn_print_wifi.setEnabled(true);
                    break;
                case 100083:
                    // Each progress tick locks the controls and moves the preview down 4 or 5 px.
                    // With language "zh", a width of 3000 gives +5, while 4000 or 2000 gives +4;
                    // every other language gives +5. For example, 100 ticks at 5 px reach
                    // maxScroll = 500.
                    if (isResetFinish) {
                        count++;
                        changeClickState(false);
                        if (LanguageUtils.getLanguage().equals("zh")) {
                            if (myPrintPreviewWidth >= 3594) {
                                maxScroll += 4;
                            } else if (myPrintPreviewWidth >= 2396 && myPrintPreviewWidth < 3594) {
                                maxScroll += 5;
                            } else {
                                maxScroll += 4;
                            }
                        } else {
                            if (myPrintPreviewWidth >= 3594) {
                                maxScroll += 5;
                            } else if (myPrintPreviewWidth >= 2396 && myPrintPreviewWidth < 3594) {
                                maxScroll += 5;
                            } else {
                                maxScroll += 5;
                            }
                        }
                        if (maxScroll >= 0) {
                            hScrollView.smoothScrollTo(0, maxScroll);
                        }
                        NLog.d("PrintLog", "onGetMessage 触发  == ++++++++++ 》》》》  maxScroll == " + maxScroll + "  count == " + count);
                    } else {
                        NLog.d("PrintLog", "onGetMessage 触发  == ++++++++++ 》》》》  isResetFinish = false ");
                    }
                    break;
                    default:
                        break;
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        // Only a successful event of type 52 closes the screen; the isFinishing check avoids
        // calling finish twice.
        if (event != null) {
            NLog.i("PrintLog", "printPreviewActivity eventbus 监听:" + event.getEventType());
            if (event.isSuccessful()) {
                if (event.getEventType() == 52) {
                    if (!this.isFinishing()) {
                        finish();
                    }
                }
            }
        }
    }

    /*在打印动作过程中，禁止点击操作*/
    private void changeClickState(boolean clickAble) {
        // The rl_no_click overlay is shown while printing, and the print buttons and the report
        // switch are disabled with it; passing true restores all of them.
        if (!clickAble) {
            rl_no_click.setVisibility(View.VISIBLE);
            btn_print.setEnabled(false);
            btn_print_wifi.setEnabled(false);
            btn_switch.setClickable(false);
        } else {
            rl_no_click.setVisibility(View.GONE);
            btn_print.setEnabled(true);
            btn_print_wifi.setEnabled(true);
            btn_switch.setClickable(true);
        }
    }

    private boolean directPrint;

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick are dropped before any button is handled.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.rl_bottom_print) {
            // USB print: the button stays disabled until a later printer event calls
            // changeClickState(true); the print itself starts from the event handler, not here.
            if (mPrinterBean != null || mPicUrl != null) {
                resetMoveView();
                btn_print.setEnabled(false);
                printLinkMode = 0;
                openConn();//打开usb监听
            } else {
                NToast.shortToast(this, R.string.query_print_data_failed);
            }

        } else if (v.getId() == R.id.rl_bottom_back) {
            if (!isFinishing()) {
                // For the battery-test type, the external battery activity is started by explicit
                // class name in a new task before this screen finishes.
                if (printType==3){
                    Intent intentStart = new Intent();
                    intentStart.setClassName("com.evtavo.battery", "com.evtavo.battery.BatteryTestActivity");
                    intentStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentStart);
                }
                finish();
                if (directPrint) {
                    Intent mIntent = new Intent("ExitDiagnoseDirect");
                    sendBroadcast(mIntent);
                }
            }

        } else if (v.getId() == R.id.rl_bottom_print_wifi) {
            // Closes any open connection and passes 1000 to connectDevice. On success the Wi‑Fi
            // API becomes the manager's printer and printing waits for a bus event; on failure the
            // button stays disabled until an event re-enables it.
            if (mPrinterBean != null || mPicUrl != null) {
                resetMoveView();
                btn_print_wifi.setEnabled(false);
                printLinkMode = 0;
                TCPrinterManager.getInstance().closeConnection();
                TCPrinterWifiAPI printerWifiAPI = TCPrinterWifiAPI.getDefault(getBaseContext());
                if (printerWifiAPI.connectDevice(1000)) {
                    TCPrinterManager.getInstance().setAPI(printerWifiAPI);
                } else {
                    NToast.shortToast(this, R.string.printer_connect_failed);
                }
            } else {
                NToast.shortToast(this, R.string.query_print_data_failed);
            }
            // 发送图片指令模式 ，长图打印

        } else if (v.getId() == R.id.rl_bottom_print_img) {
            // Long-bitmap mode needs a finished render; printLinkMode 2 makes goPrinting send
            // mPrintViewBitmap over the USB connection.
            if (mPrintViewBitmap != null) {
                resetMoveView();
                printLinkMode = 2;
                openConn();//打开usb监听
            } else {
                NToast.shortToast(this, R.string.query_print_data_failed);
            }
        }
    }

    //打开Usb连接
    private void openConn() {
        // The previous connection is closed first so that only one API is set on the manager. The
        // print starts later, when a bus event reaches goPrinting.
        TCPrinterManager.getInstance().closeConnection();
        TCPrinterUsbAPI mTCUsbAPI = TCPrinterUsbAPI.getDefault(getBaseContext());
        if (mTCUsbAPI.openConnection()) {
            TCPrinterManager.getInstance().setAPI(mTCUsbAPI);
        } else {
            NToast.shortToast(this, R.string.printer_connect_failed);
        }
    }

    /**
     * Created lazily by openBlueToothConn and read by BluetoothDiscoveryReceiver, which connects
     * only while this field is non-null.
     */
    TCBluetoothAPI mTCBluetoothAPI;
    //经典蓝牙
    private void openBlueToothConn() {
        // Classic Bluetooth: it tries to turn on the adapter when it is off, then starts discovery
        // unless discovery is already running. Found devices arrive through
        // BluetoothDiscoveryReceiver.
        TCPrinterManager.getInstance().closeConnection();
        if (mTCBluetoothAPI == null) {
            mTCBluetoothAPI = TCBluetoothAPI.getDefault(getBaseContext());
        }
        if (mTCBluetoothAPI.isBTSupport()){
            if (!mTCBluetoothAPI.isBTEnabled()) {
                //打开蓝牙
                mTCBluetoothAPI.openBluetooth();//请打开蓝牙后重试
            }
        }
        if (!mTCBluetoothAPI.isDiscovering()){
            mTCBluetoothAPI.startDiscovery();
        }
    }

    TCPrinterBleAPI mTCBleAPI;
    //低功耗
    private void openBleConn() {
        // Three outcomes: a supported but disabled adapter is switched on and nothing else
        // happens; an existing connection prints at once; otherwise a scan starts and the first
        // matching device is connected.
        TCPrinterManager.getInstance().closeConnection();
        if (mTCBleAPI == null) {
            mTCBleAPI = TCPrinterBleAPI.getDefault(getBaseContext());
        }
        if (mTCBleAPI.isBTSupport() && !mTCBleAPI.isBTEnabled()){
            NLog.e("TCPrinterBleAPI"," 不支持 ");
            //打开蓝牙
            mTCBleAPI.openBluetooth();//请打开蓝牙后重试
        }else if (mTCBleAPI.isConnected()){
            NLog.e("TCPrinterBleAPI"," Ble蓝牙连接中，直接打印 ");
            goPrinting();
        }else {
            NLog.e("TCPrinterBleAPI"," 开始搜索蓝牙设备 ");
            mTCBleAPI.startLeScan(new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                    // Devices without a name are skipped. A device is connected only if its name
                    // matches a fixed name, ignoring case, and printing starts only if
                    // openConnection returns true.
                    String name = bluetoothDevice.getName();
                    if (!TextUtils.isEmpty(name)){
                        NLog.e("TCPrinterBleAPI","扫描到蓝牙  name == " +name  + "  mac==  " +bluetoothDevice.getAddress());
                        if (name.equalsIgnoreCase("ThinkPrinter")){
                            NLog.e("TCPrinterBleAPI","匹配到蓝牙打印机  name == " +name  + "  mac==  " +bluetoothDevice.getAddress());
                            boolean connect = mTCBleAPI.openConnection(bluetoothDevice.getAddress());
                            NLog.e("TCPrinterBleAPI","连接  connect == " + connect);
                            if (connect){
                                TCPrinterManager.getInstance().setAPI(mTCBleAPI);
                                goPrinting();
                            }
                        }
                    }
                }
            });
        }

    }

    private void goPrinting() {
        // A null printer, meaning no API has been set, makes this a no-op. In mode 0 the picture
        // URL decides between the gallery and report templates; mode 2 sends the rendered bitmap;
        // any other mode does nothing.
        TCPrinterTemplate printer = TCPrinterManager.getInstance().getPrinter();
        if (printer != null) {
            if (printLinkMode == 0) {
                if (mPicUrl != null) {
                    printer.exGallaryTemplate(mShopInfoBean, mPicUrl);
                } else {
                    printer.exPrintTemplate(mPrinterBean, mShopInfoBean);
                }
            } else if (printLinkMode == 2) {
                printer.exPrintLongBitmap(mPrintViewBitmap);
            }
        }
    }

    @Override
    public void onPrinterSwitchClick(int state) {
        // The new report state is stored on both the preview and the shared manager. The scroll is
        // reset only once max is known, and then the preview is rendered again.
        if (mPrinterBean != null || mPicUrl != null) {
            myPrintPreview.setReport_state(state);
            TCPrinterManager.getInstance().setReport_state(state);
            if (hScrollView != null && max != 0) {
                hScrollView.smoothScrollTo(0, 0);
                maxScroll = 0;
                isResetFinish = true;
            }
            refreshData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock, stops the executor, recycles both bitmaps and unregisters the
        // receiver and the bus listener; the manager's report state goes back to 0 because the
        // manager is shared.
        releaseLock();
        if (mBitmapThreadExecutor != null) {
            mBitmapThreadExecutor.shutdown();
            mBitmapThreadExecutor = null;
        }
        if (myPrintPreview != null) {
            myPrintPreview.recycleBitmap();
        }
        if (mPrintViewBitmap != null && !mPrintViewBitmap.isRecycled()) {
            mPrintViewBitmap.recycle();
            mPrintViewBitmap = null;
        }
        if (mBluetoothDiscoveryReceiver != null){
            unregisterReceiver(mBluetoothDiscoveryReceiver);
        }
        TCPrinterManager.getInstance().setReport_state(0);
        EventBus.getDefault().unregister(this);

    }

    private void releaseLock() {
        // The isHeld check keeps release from being called on a lock that is not held, which for a
        // reference-counted wake lock throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * An inner class, so it can use the activity's mTCBluetoothAPI and call goPrinting directly
     * when a matching classic device connects.
     */
    class BluetoothDiscoveryReceiver extends BroadcastReceiver{
        private final String TAG = "TCPrinterBleAPI";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    if (!TextUtils.isEmpty(device.getName())){
                        NLog.e(TAG,"扫描到经典蓝牙  name == " + device.getName() + "  mac==  " + device.getAddress());
                        // A found device needs the fixed name, ignoring case, and the fixed
                        // address prefix, and mTCBluetoothAPI must already exist; the device is
                        // passed to setAPI with the API.
                        if (device.getName().equalsIgnoreCase("ThinkPrinter")){
                            if (device.getAddress().startsWith("DC:0D:30") && mTCBluetoothAPI != null){
                                boolean isConnect = mTCBluetoothAPI.openConnection(device.getAddress());
                                NLog.e(TAG,"经典蓝牙连接状态  isConnect == " + isConnect);
                                if (isConnect){
                                    TCPrinterManager.getInstance().setAPI(mTCBluetoothAPI,device);
                                    goPrinting();
                                }
                            }
                        }
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                // Bond-state changes are only logged; no branch here opens a connection or starts
                // printing.
                int device_state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (device_state) {
                    case BluetoothDevice.BOND_NONE:
                        //未配对
                        TCLog.i(TAG, "BOND_NONE ");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        //配对中
                        TCLog.i(TAG, "BOND_BONDING");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        //配对完成
                        TCLog.i(TAG, "BOND_BONDED");
                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
