/*
 * Builds receipt-style printouts by sending a sequence of formatting and text commands through a
 * PrintBaseCmd created around the TCPrinterAPI passed to the constructor. Each public print method
 * submits one task to the TCExecutors printer executor. That task posts PrinterMessageEvent 26,
 * resets the printer twice, sets upload mode 3, emits its sections, then sets upload mode 4, feeds
 * 0xFF and posts event 27. The diagnostic report path parses the bean's JSON list with Gson and
 * hands each entry to the private fault code and data stream helpers. Bitmaps decoded or rotated
 * during a task stay in two fields until recycleBitmap or reset frees them.
 */
package com.evnodex.TCPrinter.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnodex.TCPrinter.TCPrinterManager;
import com.evnodex.TCPrinter.cmd.PrintBaseCmd;
import com.evnodex.TCPrinter.model.FaultCodeBean;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.TCPrinter.utils.ImageTools;
import com.evnodex.TCPrinter.utils.TCLog;
import com.evnodex.model.PrinterBean;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 1. 第一步，传入 TCPrinterAPI
 * description: 打印模板
 */
public class TCPrinterTemplate {

    /**
     * The command builder every print method writes through. Only the constructor sets it, and it
     * rejects a null API first, so it is non-null on any constructed instance.
     */
    private PrintBaseCmd mPrintBaseCmd;

    /**
     * Log tag for both TCLog and NLog output. Its value is the manager's name, so this class's
     * messages appear under that tag.
     */
    private static final String TAG = "TCPrinterManager";

    public static final int CONNECT_TYPE_USB = 1;

    public static final int CONNECT_TYPE_BLUETOOTH = 2;


    /**
     * Last content image sent by the gallery or long-bitmap print. It is written on the printer
     * executor thread and freed by recycleBitmap, which may run on the caller's thread through
     * reset.
     */
    private Bitmap contentBitmap = null;

    /**
     * Shop logo decoded from the shop's local path during a print. Each print that has a logo
     * overwrites it, and only recycleBitmap releases it.
     */
    private Bitmap shopBitmap = null;

    /**
     * 第一步，传入 TCPrinterAPI
     *
     * @param interFaceApi TCPrinterAPI
     */
    public TCPrinterTemplate(TCPrinterAPI interFaceApi) {
        // Fails fast so the command builder is never created around a null API; the error is
        // logged before the exception is thrown.
        if (interFaceApi == null) {
            TCLog.e(TAG, "interfaceApi must not be null!");
            throw new IllegalArgumentException("interfaceApi must not be null");
        }
        mPrintBaseCmd = new PrintBaseCmd(interFaceApi);

    }

    /**
     * 重置所有线程
     */
    public void reset(){
        TCLog.d(TAG, "reset all tasks");
        // The executor is shut down first, then the thread pauses 100 ms, then the bitmaps are
        // recycled and the receive thread is stopped last. Any exception is logged and swallowed,
        // and the steps after the failing one are skipped.
        try {
            TCExecutors.shutdown();
            Thread.sleep(100);
            recycleBitmap();
            TCExecutors.stopReceiveThread();
            TCLog.d(TAG, "停止读取线程");
        }catch (Exception ex){
            ex.printStackTrace();
            TCLog.e(TAG, "reset exception " + ex.getMessage());
        }
    }

    /**
     * 蓝牙 usb模板
     *
     * @param shopInfoBean
     * @param printerBean
     */
    public void exPrintTemplate(PrinterBean printerBean, ShopInfoBean shopInfoBean) {
        // This try only covers handing the task to the executor. Exceptions thrown while the task
        // runs happen on the executor thread and are not caught here.
        try {
            TCExecutors.printer().execute(() -> {
                // With no printer bean the task returns before posting any event, so listeners see
                // neither the start nor the end notification.
                if (printerBean == null || mPrintBaseCmd == null) {
                    return;
                }
                // Start event 26 goes out before any command. The matching event 27 at the end is
                // posted only if every step in between completes without throwing.
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(26));

                // Two resets and upload mode 3 open the job. Every print method in this class
                // starts with this same sequence.
                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.setUploadMode(3);
                NLog.d(TAG, "开始上报,开始发送数据 》》》》》 &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  &&&&&&&&&&&&&&&&&&&&&&&&&&");
                //SN号
                mPrintBaseCmd.onSetAlign(0);
                // The header line is the bean's serial, a fixed run of spaces, then the current
                // epoch milliseconds formatted by DateUtils.
                mPrintBaseCmd.onStringPrintOut("SN:" + printerBean.getSn());
                mPrintBaseCmd.onStringPrintOut("              ");
                mPrintBaseCmd.onStringPrintOut(DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())));
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onPaperOut(14);

                //标题
                mPrintBaseCmd.onSetZoom(1);
                mPrintBaseCmd.onSetBold(1);
                NLog.d(TAG, "报告状态 》》》》》 == " + TCPrinterManager.getInstance().getReport_state());
                // Report state 0 from the shared manager selects the pre-repair title. Every other
                // value prints the post-repair title.
                if (TCPrinterManager.getInstance().getReport_state() == 0) {
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getResources().getString(R.string.pre_repair));
                } else {
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getResources().getString(R.string.post_repair));
                }
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onPaperOut(14);
                mPrintBaseCmd.onSetZoom(0);
                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();

                //打印门店信息
                if (shopInfoBean != null) {
                    // The logo is loaded and sent only when a local path is given. The decoded
                    // bitmap is kept in shopBitmap for later recycling, and a 20-unit feed follows
                    // it.
                    if (!TextUtils.isEmpty(shopInfoBean.getLocalurl())) {
                        this.shopBitmap = ImageTools.getLocalBitmap(shopInfoBean.getLocalurl());
                        mPrintBaseCmd.sendBitmapToPoint(shopBitmap);
                        mPrintBaseCmd.onPaperOut(20);
                    }
                    mPrintBaseCmd.onSetAlign(0);
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_shop_name));
                    mPrintBaseCmd.onBR();

                    mPrintBaseCmd.onSetBold(1);
                    // An empty shop name or address prints two spaces, so a bold value line still
                    // follows its label.
                    if (!TextUtils.isEmpty(shopInfoBean.getShop_name())) {
                        mPrintBaseCmd.onStringPrintOut(shopInfoBean.getShop_name());
                    } else {
                        mPrintBaseCmd.onStringPrintOut("  ");
                    }
                    mPrintBaseCmd.onPaperOut(14);
                    mPrintBaseCmd.onSetBold(0);
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_shop_address));
                    mPrintBaseCmd.onBR();
                    mPrintBaseCmd.onSetBold(1);
                    if (!TextUtils.isEmpty(shopInfoBean.getAddress())) {
                        mPrintBaseCmd.onStringPrintOut(shopInfoBean.getAddress());
                    } else {
                        mPrintBaseCmd.onStringPrintOut("  ");
                    }
                    mPrintBaseCmd.onPaperOut(14);
                    mPrintBaseCmd.onSetBold(0);
                    // Phone and report-time labels go out as one T_1B44_3 row with GBK encoding.
                    // The value row below is sent with the same leading arguments.
                    mPrintBaseCmd.T_1B44_3(1, 255, 80,
                            GDApplication.getContext().getString(R.string.printer_title_shop_phone), "", GDApplication.getContext().getString(R.string.printer_title_report_time), "GBK");
                    mPrintBaseCmd.onSetBold(1);
                    // Four cases cover phone present or empty and formatted report time present or
                    // empty, and each empty side becomes a single space. Example: phone "555" with
                    // a report time that formats to "" sends the row "555" and " ".
                    if (!TextUtils.isEmpty(shopInfoBean.getPhone_number())) {
                        if (!TextUtils.isEmpty(DateUtils.getTimeForAmerican(printerBean.getReportTime()))) {
                            mPrintBaseCmd.T_1B44_3(1, 255, 80, shopInfoBean.getPhone_number(), "", DateUtils.getTimeForAmerican(printerBean.getReportTime()), "GBK");
                        } else {
                            mPrintBaseCmd.T_1B44_3(1, 255, 80, shopInfoBean.getPhone_number(), "", " ", "GBK");
                        }

                    } else {
                        if (!TextUtils.isEmpty(DateUtils.getTimeForAmerican(printerBean.getReportTime()))) {
                            mPrintBaseCmd.T_1B44_3(1, 255, 80, " ", "", DateUtils.getTimeForAmerican(printerBean.getReportTime()), "GBK");
                        } else {
                            mPrintBaseCmd.T_1B44_3(1, 255, 80, " ", "", " ", "GBK");
                        }
                    }
                    mPrintBaseCmd.onSetBold(0);
                    mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                    mPrintBaseCmd.onBR();
                }
                //车辆信息
                mPrintBaseCmd.onSetBold(0);
                // Label rows are sent non-bold and value rows bold, each pair through T_1B44_3. An
                // empty year or version becomes a single space.
                mPrintBaseCmd.T_1B44_3(1, 255, 80,
                        GDApplication.getContext().getString(R.string.car_year), "", GDApplication.getContext().getString(R.string.printer_title_soft_version), "GBK");
                mPrintBaseCmd.onSetBold(1);
                mPrintBaseCmd.T_1B44_3(1, 255, 80,
                        TextUtils.isEmpty(printerBean.getYear()) ? " " : printerBean.getYear(), "", TextUtils.isEmpty(printerBean.getVersion()) ? " " : printerBean.getVersion(), "GBK");
                mPrintBaseCmd.onPaperOut(14);

                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.T_1B44_3(1, 255, 80,
                        GDApplication.getContext().getString(R.string.car_model2), "", GDApplication.getContext().getString(R.string.printer_title_car_plate), "GBK");
                mPrintBaseCmd.onSetBold(1);
                // Make and model are joined with "/" only when both are present. Make "A" with
                // model "B" gives "A/B", only one present gives that one, and neither gives an
                // empty string.
                String makeModel = "";
                if (!TextUtils.isEmpty(printerBean.getMake())) {
                    if (!TextUtils.isEmpty(printerBean.getModel())) {
                        makeModel = printerBean.getMake() + "/" + printerBean.getModel();
                    } else {
                        makeModel = printerBean.getMake();
                    }
                } else {
                    if (!TextUtils.isEmpty(printerBean.getModel())) {
                        makeModel = printerBean.getModel();
                    } else {
                        makeModel = "";
                    }
                }
                // A missing plate prints "N/A" in the right column instead of a blank.
                if (!TextUtils.isEmpty(printerBean.getPlate())) {
                    mPrintBaseCmd.T_1B44_3(1, 255, 80,
                            makeModel, "", printerBean.getPlate(), "GBK");
                } else {
                    mPrintBaseCmd.T_1B44_3(1, 255, 80,
                            makeModel, "", "N/A", "GBK");
                }
                mPrintBaseCmd.onPaperOut(14);

                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_car_mileage));
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onSetBold(1);
                // The unit suffix is added unless it is already there: "12000" prints "12000km"
                // and "12000km" prints unchanged. With no mileage, bold is switched off first and
                // "0km" prints in normal weight.
                if (!TextUtils.isEmpty(printerBean.getMileage())) {
                    if (!printerBean.getMileage().endsWith("km")) {
                        mPrintBaseCmd.onStringPrintOut(printerBean.getMileage() + "km");
                    } else {
                        mPrintBaseCmd.onStringPrintOut(printerBean.getMileage());
                    }
                } else {
                    mPrintBaseCmd.onSetBold(0);
                    mPrintBaseCmd.onStringPrintOut("0km");
                }
                mPrintBaseCmd.onBR2();
                //条形码
                if (!TextUtils.isEmpty(printerBean.getVin())) {
                    mPrintBaseCmd.onSetAlign(1);
                    mPrintBaseCmd.onSetBold(0);
                    // Center alignment and barcode width 2 are set before the VIN barcode.
                    // Centering is set again for the spaced VIN text that follows.
                    mPrintBaseCmd.onSetBarcodeWidth(2);
                    mPrintBaseCmd.onPrintBarCodeMatrix(printerBean.getVin());
                    mPrintBaseCmd.onSetAlign(1);
                    mPrintBaseCmd.onSetBold(1);
                    String vin = printerBean.getVin();
                    // Each VIN character is sent as its own string with a leading space, so "AB1"
                    // goes out as " A", " B", " 1".
                    for (int i = 0; i < vin.length(); i++) {
                        char c = vin.charAt(i);
                        mPrintBaseCmd.onStringPrintOut(" " + c);
                    }
                    mPrintBaseCmd.onBR();
                }
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onPaperOut(8);

                //故障码
                mPrintBaseCmd.onSetAlign(0);
                // The JSON is parsed as a list of FaultCodeBean. A null or empty list skips the
                // loop but still gets the 8-unit feed.
                if (!TextUtils.isEmpty(printerBean.getJson())) {
                    Gson gson = new Gson();
                    java.lang.reflect.Type listType = new TypeToken<List<FaultCodeBean>>() {
                    }.getType();
                    List<FaultCodeBean> listStr = gson.fromJson(printerBean.getJson(), listType);
                    if (listStr != null && !listStr.isEmpty()) {
                        for (int i = 0; i < listStr.size(); i++) {
                            // Report type "1" prints fault codes, "2" data streams, and "3" both
                            // for each entry in order; any other type prints nothing per entry.
                            // The list index passed to addFaultCodeView numbers systems from 1.
                            if (printerBean.getReportType().equals("1")) {
                                addFaultCodeView(listStr.get(i), i);
                            } else if (printerBean.getReportType().equals("2")) {
                                addDataStreamView(listStr.get(i));
                            } else if (printerBean.getReportType().equals("3")) {
                                addFaultCodeView(listStr.get(i), i);
                                addDataStreamView(listStr.get(i));
                            }
                        }
                    }
                    mPrintBaseCmd.onPaperOut(8);
                }
                //二维码
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();
                mPrintBaseCmd.onSetAlign(1);
                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.onSetBarcodeWidth(2);
                // With no report URL, the QR encodes a fixed site chosen by whether the language
                // is "zh", and the caption switches to the visit-official text. Otherwise the QR
                // holds the report URL and uses the scan caption.
                if (TextUtils.isEmpty(printerBean.getReportUrl())) {
                    if (LanguageUtils.getLanguage().equals("zh")) {
                        mPrintBaseCmd.onPrintQRMatrix("http://www.vendor-cn.example");
                    } else {
                        mPrintBaseCmd.onPrintQRMatrix("https://www.vendor.example");
                    }
                } else {
                    mPrintBaseCmd.onPrintQRMatrix(printerBean.getReportUrl());
                }
                mPrintBaseCmd.onBR2();
                if (!TextUtils.isEmpty(printerBean.getReportUrl())) {
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_scan_qr_code));
                } else {
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_scan_qr_code_visit_offical));
                }
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();

                // Upload mode 4 and the 0xFF feed close the job after all content. Event 27 is
                // posted only after the last command call returns.
                mPrintBaseCmd.setUploadMode(4);
                NLog.d(TAG, "设备发送  结束上报指令  》》》》》 ");
                mPrintBaseCmd.onPaperOut(0xFF);
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(27));
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            TCLog.e(TAG, "execute exception " + ex.getMessage());
        }
    }

    /**
     * 蓝牙 usb模板
     *
     * @param shopInfoBean 门店信息
     * @param path         图片路径
     */
    public void exGallaryTemplate(ShopInfoBean shopInfoBean, String path) {
        // As in exPrintTemplate, only a failure to submit the task is caught here.
        try {
            TCExecutors.printer().execute(() -> {
                // The serial comes from preferences under "serialNo" and is concatenated unchecked
                // into the header. Unlike exPrintTemplate there is no early return, so this task
                // always posts the start event.
                String carSerialNo = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo");
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(26));

                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.setUploadMode(3);
                NLog.d(TAG, "开始上报,开始发送数据 》》》》》 ");
                //SN号
                mPrintBaseCmd.onSetAlign(0);
                mPrintBaseCmd.onStringPrintOut("SN:" + carSerialNo);
                mPrintBaseCmd.onStringPrintOut("              ");
                mPrintBaseCmd.onStringPrintOut(DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())));
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onPaperOut(14);

                //标题
                mPrintBaseCmd.onSetZoom(1);
                mPrintBaseCmd.onSetBold(1);
                NLog.d(TAG, "报告状态 》》》》》 == " + TCPrinterManager.getInstance().getReport_state());
                if (TCPrinterManager.getInstance().getReport_state() == 0) {
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getResources().getString(R.string.pre_repair));
                } else {
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getResources().getString(R.string.post_repair));
                }
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onPaperOut(14);
                mPrintBaseCmd.onSetZoom(0);
                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();

                //打印门店信息
                if (shopInfoBean != null) {
                    if (!TextUtils.isEmpty(shopInfoBean.getLocalurl())) {
                        this.shopBitmap = ImageTools.getLocalBitmap(shopInfoBean.getLocalurl());
                        mPrintBaseCmd.sendBitmapToPoint(shopBitmap);
                        mPrintBaseCmd.onPaperOut(20);

                    }
                    mPrintBaseCmd.onSetAlign(0);
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_shop_name));
                    mPrintBaseCmd.onBR();

                    mPrintBaseCmd.onSetBold(1);
                    if (!TextUtils.isEmpty(shopInfoBean.getShop_name())) {
                        mPrintBaseCmd.onStringPrintOut(shopInfoBean.getShop_name());
                    } else {
                        mPrintBaseCmd.onStringPrintOut("  ");
                    }
                    mPrintBaseCmd.onPaperOut(14);
                    mPrintBaseCmd.onSetBold(0);
                    mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_shop_address));
                    mPrintBaseCmd.onBR();
                    mPrintBaseCmd.onSetBold(1);
                    if (!TextUtils.isEmpty(shopInfoBean.getAddress())) {
                        mPrintBaseCmd.onStringPrintOut(shopInfoBean.getAddress());
                    } else {
                        mPrintBaseCmd.onStringPrintOut("  ");
                    }
                    mPrintBaseCmd.onPaperOut(14);
                    mPrintBaseCmd.onSetBold(0);
                    mPrintBaseCmd.T_1B44_3(1, 255, 80,
                            GDApplication.getContext().getString(R.string.printer_title_shop_phone), "", GDApplication.getContext().getString(R.string.printer_title_report_time), "GBK");
                    mPrintBaseCmd.onSetBold(1);
                    if (!TextUtils.isEmpty(shopInfoBean.getPhone_number())) {
                        // With no report bean, the time column always holds the current time; only
                        // the phone side falls back to a single space.
                        mPrintBaseCmd.T_1B44_3(1, 255, 80, shopInfoBean.getPhone_number(), "", DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())), "GBK");
                    } else {
                        mPrintBaseCmd.T_1B44_3(1, 255, 80, " ", "", DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())), "GBK");

                    }
                    mPrintBaseCmd.onSetBold(0);
                    mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                    mPrintBaseCmd.onBR();
                }

                // A null path skips the image block. A path that fails to decode prints a fallback
                // text line instead of an image.
                if (path != null) {
                    mPrintBaseCmd.onPaperOut(20);
                    this.contentBitmap = ImageTools.getLocalBitmap(path);
                    // Images that isLongImage rejects, judged from height and width, are rotated
                    // by 270 degrees. The rotated result replaces contentBitmap, so recycleBitmap
                    // frees that result.
                    if (contentBitmap != null && !ImageTools.isLongImage(contentBitmap.getHeight(), contentBitmap.getWidth())) {
                        contentBitmap = ImageTools.rotateBitmap(contentBitmap, 270);
                    }
                    if (contentBitmap != null) {
                        mPrintBaseCmd.sendBitmapToPoint(contentBitmap);
                    } else {
                        mPrintBaseCmd.onStringPrintOut("get Bitmap is NUll");
                    }
                    mPrintBaseCmd.onPaperOut(20);
                    mPrintBaseCmd.onBR();
                }

                //二维码
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();
                mPrintBaseCmd.onSetAlign(1);
                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.onSetBarcodeWidth(2);
                // With no report URL here, the QR always points to the language-dependent fixed
                // site with the visit-official caption.
                if (LanguageUtils.getLanguage().equals("zh")) {
                    mPrintBaseCmd.onPrintQRMatrix("http://www.vendor-cn.example");
                } else {
                    mPrintBaseCmd.onPrintQRMatrix("https://www.vendor.example");
                }
                mPrintBaseCmd.onBR2();
                mPrintBaseCmd.onStringPrintOut(GDApplication.getContext().getString(R.string.printer_title_scan_qr_code_visit_offical));
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();


                mPrintBaseCmd.setUploadMode(4);
                NLog.d(TAG, "设备发送  结束上报指令  》》》》》 ");
                mPrintBaseCmd.onPaperOut(0xFF);
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(27));
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            TCLog.e(TAG, "execute exception " + ex.getMessage());
        }
    }

    /**
     * 打印长图
     *
     * @param bitBmp 要打印的图片
     */
    public void exPrintLongBitmap(Bitmap bitBmp) {

        // Only a failure to submit the task is caught here; failures inside the task stay on the
        // executor thread.
        try {
            TCExecutors.printer().execute(() -> {

                // A null bitmap ends the task before the start event is posted.
                if (bitBmp == null || mPrintBaseCmd == null) {
                    return;
                }
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(26));

                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.setUploadMode(3);
                NLog.d(TAG, "开始上报,开始发送数据 》》》》》 ");
                // An image that passes isLongImage is stored as-is, so contentBitmap then refers
                // to the caller's bitmap, and a later recycleBitmap or reset recycles that object.
                // Otherwise the field holds what rotateBitmap returned.
                if (!ImageTools.isLongImage(bitBmp.getHeight(), bitBmp.getWidth())) {
                    this.contentBitmap = ImageTools.rotateBitmap(bitBmp, 270);
                } else {
                    this.contentBitmap = bitBmp;
                }

                // contentBitmap is null here only if rotateBitmap returned null; a text line is
                // printed in its place.
                if (contentBitmap != null) {
                    mPrintBaseCmd.sendBitmapToPoint(contentBitmap);
                } else {
                    mPrintBaseCmd.onStringPrintOut("get Bitmap is NUll");
                }

                mPrintBaseCmd.setUploadMode(4);
                NLog.d(TAG, "设备发送  结束上报指令  》》》》》 ");
                mPrintBaseCmd.onPaperOut(0xFF);
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(27));

            });

        } catch (Exception ex) {
            ex.printStackTrace();
            TCLog.e(TAG, "execute exception " + ex.getMessage());
        }
    }



    /**
     * 蓝牙 usb设置页面打印
     */
    public void exPrintSettingTest() {
        try {
            TCExecutors.printer().execute(() -> {
                // The serial is read from the "carSerialNo" preference key, not the "serialNo" key
                // used by the gallery print, with AppUtils supplying the context.
                String carSerialNo = PreferencesManager.getInstance(AppUtils.getApp()).get("carSerialNo");
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(26));

                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.resetPrinter();
                mPrintBaseCmd.setUploadMode(3);
                //SN号
                mPrintBaseCmd.onSetAlign(0);
                // With a serial, the serial and padding are printed. Without one, a "zh" language
                // prints a Chinese prompt plus padding, and other languages print "SN:" followed
                // by blanks only.
                if (!TextUtils.isEmpty(carSerialNo)) {
                    mPrintBaseCmd.onStringPrintOut("SN:" + carSerialNo);
                    mPrintBaseCmd.onStringPrintOut("              ");
                } else {
                    if (LanguageUtils.getLanguage().equals("zh")) {
                        mPrintBaseCmd.onStringPrintOut("SN:请去绑定诊断接头");
                        mPrintBaseCmd.onStringPrintOut("          ");
                    } else {
                        mPrintBaseCmd.onStringPrintOut("SN:                          ");
                    }
                }
                mPrintBaseCmd.onStringPrintOut(DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())));
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onPaperOut(60);

                //标题
                mPrintBaseCmd.onSetZoom(1);
                // The title block sets zoom, bold and center alignment and feeds paper, but sends
                // no title text. It then restores normal size and weight before the rule line.
                mPrintBaseCmd.onSetBold(1);
                mPrintBaseCmd.onSetAlign(1);
                mPrintBaseCmd.onBR();
                mPrintBaseCmd.onPaperOut(60);
                mPrintBaseCmd.onSetZoom(0);
                mPrintBaseCmd.onSetBold(0);
                mPrintBaseCmd.onStringPrintOut("------------------------------------------------");
                mPrintBaseCmd.onBR2();

                mPrintBaseCmd.onPaperOut(0xFF);
                mPrintBaseCmd.setUploadMode(4);
                EventBus.getDefault().post(PrinterMessageEvent.getInstance(27));
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            TCLog.e(TAG, "execute exception " + ex.getMessage());
        }

    }

    /**
     * add FaultCode model data to printer
     * * 故障码
     *
     * @param data  data.
     * @param index
     */
    private void addFaultCodeView(FaultCodeBean data, int index) {
        // A null entry prints nothing. The system header prints only when the entry names a
        // system, and its fault codes print either way.
        if (data != null) {
            List<FaultCodeBean.DtcsBean> dtcsBeans = data.getDtcs();
            if (!TextUtils.isEmpty(data.getSystem())) {
                // Every system after the first gets a 20-unit gap above it; the first follows the
                // section rule directly.
                if (index != 0) {
                    mPrintBaseCmd.onPaperOut(20);
                }
                // Numbering is the list index plus one, so index 0 with system "ABS" gives
                // "1.ABS".
                String systemName = (index + 1) + "." + data.getSystem();
                mPrintBaseCmd.onStringPrintOut(systemName);
                String tempSystemName = systemName;
                // For "zh" the name is encoded as GB2312 bytes and read back as ISO-8859-1, which
                // maps one byte to one char. Length therefore counts bytes, and a two-byte Chinese
                // character counts twice. If the charset is unsupported, the plain string length
                // is used.
                if (LanguageUtils.getLanguage().equals("zh")) {
                    try {
                        tempSystemName = new String(tempSystemName.getBytes("gb2312"), "iso-8859-1");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The loop starts at 1, so it sends 46 minus the length in spaces and brings name
                // plus padding to 46; "1.ABS" (length 5) gets 41 spaces. Names of 47 or more pad
                // toward 94 instead, and names of 94 or more get no padding.
                if (tempSystemName.length() < 47) {
                    for (int j = 1; j < 47 - tempSystemName.length(); j++) {
                        mPrintBaseCmd.onStringPrintOut(" ");
                    }
                } else {
                    for (int j = 1; j < 95 - tempSystemName.length(); j++) {
                        mPrintBaseCmd.onStringPrintOut(" ");
                    }
                }
                mPrintBaseCmd.onSetBold(1);
                // After the padding comes "×" if the system has at least one DTC, or "√" if its
                // list is null or empty. Bold is on only around the mark.
                if ((dtcsBeans != null && !dtcsBeans.isEmpty())) {
                    mPrintBaseCmd.onStringPrintRightLeftOut("×");
                } else {
                    mPrintBaseCmd.onStringPrintRightLeftOut("√");
                }
                mPrintBaseCmd.onSetBold(0);
            }
            if ((dtcsBeans == null || dtcsBeans.isEmpty())) {
                return;
            }
            // Each DTC is sent with one leading space on the code and two on the description. Null
            // values are concatenated as text.
            for (int i = 0; i < dtcsBeans.size(); i++) {
                FaultCodeBean.DtcsBean dtcsBean = dtcsBeans.get(i);
                sendFaultCode(" " + dtcsBean.getCode(), "  " + dtcsBean.getFault_description());
            }

        }
    }

    /**
     * add DataStream model data to printer
     * 数据流
     *
     * @param data data.
     */
    private void addDataStreamView(FaultCodeBean data) {
        if (data != null) {

            // Entries with no data stream list print nothing, and null beans inside the list are
            // skipped.
            List<FaultCodeBean.DatastreamsBean> dataStream = data.getDatastreams();
            if (dataStream == null || dataStream.isEmpty()) {
                return;
            }
            for (int i = 0; i < dataStream.size(); i++) {
                FaultCodeBean.DatastreamsBean bean = dataStream.get(i);
                if (bean != null) {
                    // Two spaces follow the value, separating it from the unit that sendDataStream
                    // prints next with no line break between them.
                    sendDataStream(bean.getTitle(), bean.getValue() + "  ", bean.getUnit());
                }
            }

        }
    }

    /**
     * send FaultCode to printer
     *
     * @param status FaultCode code
     * @param name   FaultCode description
     */
    private void sendFaultCode(String status, String name) {
        // Each fault is preceded by a 4-unit feed, and its code is sent enlarged and bold on its
        // own line. Zoom and bold are turned off before the description, so the next caller starts
        // in normal style.
        mPrintBaseCmd.onPaperOut(4);
        mPrintBaseCmd.onSetZoom(1);
        mPrintBaseCmd.onSetBold(1);
        mPrintBaseCmd.onStringPrintOut(status);
        mPrintBaseCmd.onBR();
        mPrintBaseCmd.onSetZoom(0);
        mPrintBaseCmd.onSetBold(0);


        mPrintBaseCmd.onStringPrintOut(name);
        mPrintBaseCmd.onBR();
        mPrintBaseCmd.onSetZoom(0);
        mPrintBaseCmd.onSetBold(0);
    }

    /**
     * DataStream to printer
     *
     * @param describe dataStream describe
     * @param data     get dataStream data
     * @param unit     dataStream unit
     */
    private void sendDataStream(String describe, String data, String unit) {
        // The title goes on its own line in normal weight. The value follows enlarged and bold,
        // then the unit in normal style with no break between them, and a single break ends the
        // pair.
        mPrintBaseCmd.onSetBold(0);
        mPrintBaseCmd.onStringPrintOut(describe);
        mPrintBaseCmd.onBR();
        mPrintBaseCmd.onSetZoom(1);
        mPrintBaseCmd.onSetBold(1);
        mPrintBaseCmd.onStringPrintOut(data);

        mPrintBaseCmd.onSetZoom(0);
        mPrintBaseCmd.onSetBold(0);
        mPrintBaseCmd.onStringPrintOut(unit);
        mPrintBaseCmd.onBR();


    }


    /**
     * 释放Bitmap内存
     */
    public void recycleBitmap() {
        // Each bitmap is recycled only if present and not already recycled, and its field is then
        // nulled, so a second call does nothing. The fields keep the last job's images until this
        // runs.
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
            contentBitmap = null;
        }
        if (shopBitmap != null && !shopBitmap.isRecycled()) {
            shopBitmap.recycle();
            shopBitmap = null;
        }
    }
}
