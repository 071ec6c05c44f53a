/*
 * Sends report content to the Android print framework in three forms: a bitmap through
 * PrintHelper, an existing PDF through a custom PrintDocumentAdapter, or a WebView through its own
 * adapter. printDataBySavePdf is the main pipeline. It snapshots a WebView, builds a text header
 * from shop data and preferences, and asks ReportIntentService to write a PDF. A broadcast reply
 * then decides whether that PDF is printed or a composed bitmap is printed instead. Most print
 * calls first go through listenPrintJob, which keeps a single shared Timer polling PrintManager
 * once a second for the job with the given label and shows a toast once that job moves past its
 * created state.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.print.PrintHelper;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.print.NetPOSPrinterUtilPro;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrintUtil {
    /**
     * Cache folder for the web snapshot PNG and the generated PDF; both file names are fixed, so
     * each printDataBySavePdf call overwrites the files of the previous one.
     */
    private static String mPrintCache = PathUtils.getPath(PathUtils.getLaunchPath(), "printCache");

    /**
     * Passes no callback; the three-argument overload supplies a timestamped title and fill
     * scaling.
     */
    public static void printBitmap(Context context, Bitmap bitmap) {
        printBitmap(context, bitmap, null);
    }

    /**
     * Works in two phases that share state: onLayout renders every page of the source PDF into
     * bitmaps in mlist and sets totalpages and the page size, then onWrite redraws the requested
     * bitmaps onto fresh pages, so onWrite relies on an earlier onLayout.
     */
    private static class MyPrintAdapter extends PrintDocumentAdapter {
        private Context context;
        private PdfDocument mPdfDocument;
        private String pdfPath;
        private List<Bitmap> mlist;
        private OnPrintFinishCallback callback;
        private int pageHeight;
        private int pageWidth;
        /**
         * Stays 1 unless the renderer reports a positive page count.
         */
        private int totalpages = 1;

        public MyPrintAdapter(Context context, String pdfPath, OnPrintFinishCallback callback) {
            this.context = context;
            this.pdfPath = pdfPath;
            this.callback = callback;
        }

        /**
         * Called by the print framework when the whole job is done; it forwards to the caller's
         * optional callback field, which is separate from the layout and write callback
         * parameters.
         */
        @Override
        public void onFinish() {
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // Built from the attributes the user picked; onWrite reuses it and creates a plain
            // PdfDocument only when this is null.
            mPdfDocument = new PrintedPdfDocument(context, newAttributes);

            // Output pages are always A4 in PostScript points (mils / 1000 × 72), whatever media
            // the dialog selected; with A4 near 8270 by 11690 mils, integer division gives 595 by
            // 841.
            pageHeight = PrintAttributes.MediaSize.ISO_A4.getHeightMils() * 72 / 1000;
            pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;

            // Checked before the file is opened, so a cancelled layout does no rendering work.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            ParcelFileDescriptor mFileDescriptor = null;
            try {
                // A missing file raises FileNotFoundException, which is reported below as a layout
                // failure.
                mFileDescriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer mPdfRenderer = null;
                if (mFileDescriptor != null) {
                    // A file that is not a readable PDF makes the constructor throw IOException,
                    // handled by the second catch.
                    mPdfRenderer = new PdfRenderer(mFileDescriptor);
                }
                PdfRenderer.Page mPage = null;
                mlist = new ArrayList<Bitmap>();
                // Every page is rendered up front, so each later write pass only draws bitmaps
                // that are already in memory.
                if (mPdfRenderer.getPageCount() > 0) {
                    totalpages = mPdfRenderer.getPageCount();
                    for (int i = 0; i < mPdfRenderer.getPageCount(); i++) {
                        // PdfRenderer allows one open page at a time, so the previous page must be
                        // closed before the next openPage.
                        if (null != mPage) {
                            mPage.close();
                        }
                        mPage = mPdfRenderer.openPage(i);
                        //根据大小来放大图
                        Bitmap bitmap = Bitmap.createBitmap(mPage.getWidth() * 2, mPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        // With a null clip and transform, the renderer scales the page to fill the
                        // whole bitmap.
                        mPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        mlist.add(bitmap);
                    }
                }
                // The loop leaves its last page open, so it is closed here before the descriptor
                // and renderer.
                if (null != mPage) {
                    mPage.close();
                }
                if (null != mFileDescriptor) {
                    mFileDescriptor.close();
                }
                if (null != mPdfRenderer) {
                    mPdfRenderer.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onLayoutFailed(e.toString());
                return;
            } catch (IOException e) {
                e.printStackTrace();
                callback.onLayoutFailed(e.toString());
                return;
            }
            // The document name shown to the print service is the file name of the source PDF.
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(pdfPath).getName()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(totalpages).build();
            // Passing true tells the framework the layout changed, so it asks for a new onWrite.
            if (totalpages > 0) {
                callback.onLayoutFinished(info, true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }
        }

        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
            // mPdfDocument is null after a completed or cancelled write, so repeat writes start
            // from a new document.
            if (mPdfDocument == null) {
                mPdfDocument = new PdfDocument();
            }
            // Walks every source page but emits only those in the requested ranges; each PageInfo
            // keeps the original page index as its number.
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i)) {
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
                    PdfDocument.Page page = mPdfDocument.startPage(newPage);

                    // Cancellation closes the document; a later write creates a new one.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        mPdfDocument.close();
                        mPdfDocument = null;
                        return;
                    }
                    // Drawing must happen between startPage and finishPage; the canvas is not
                    // valid after finishPage.
                    drawPage(page, i);
                    mPdfDocument.finishPage(page);
                }
            }

            try {
                // The finally block closes and clears the document after both success and failure,
                // while onWriteFinished is reached only when writeTo did not throw.
                mPdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                mPdfDocument.close();
                mPdfDocument = null;
            }
            callback.onWriteFinished(pageRanges);
        }

        /**
         * Ranges are inclusive at both ends, so a range from 2 to 4 matches pages 2, 3 and 4; an
         * empty array matches no page.
         */
        private boolean pageInRange(PageRange[] pageRanges, int page) {
            for (int i = 0; i < pageRanges.length; i++) {
                if ((page >= pageRanges[i].getStart()) && (page <= pageRanges[i].getEnd()))
                    return true;
            }
            return false;
        }

        /**
         * Scales the bitmap evenly so its width equals the page width; a 1190-pixel-wide bitmap on
         * a 595-point page gets a scale of 0.5, which brings it back to the source page size.
         */
        private void drawPage(PdfDocument.Page page, int pagenumber) {
            Canvas canvas = page.getCanvas();
            if (mlist != null) {
                Paint paint = new Paint();
                Bitmap pagebitmap = mlist.get(pagenumber);
                int bwidth = pagebitmap.getWidth();
                float scale = (float) pageWidth / (float) bwidth;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                canvas.drawBitmap(pagebitmap, matrix, paint);
            }
        }
    }

    /**
     * The interface On print finish callback.
     */
    public interface OnPrintFinishCallback {

        /**
         * On finish.
         */
        public void onFinish();
    }

    /**
     * Print the Bitmap.
     *
     * @param context  the context
     * @param bitmap   the bitmap
     * @param callback the callback
     */
    public static void printBitmap(Context context, Bitmap bitmap, OnPrintFinishCallback callback) {
        // The title carries a timestamp to the second and is also the job label the watcher
        // matches, so two calls in the same second share a label.
        printBitmap(context, "bitmap-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis()), bitmap, PrintHelper.SCALE_MODE_FILL, callback);
    }

    /**
     * Print the Bitmap.
     *
     * @param context   the context
     * @param title     the title
     * @param bitmap    the bitmap
     * @param scaleMode the scale mode
     * @param callback  the callback
     */
    public static void printBitmap(Context context, String title, Bitmap bitmap, int scaleMode, final OnPrintFinishCallback callback) {
        // The job watcher starts before printing, so its first poll may find no job yet and it
        // simply polls again a second later.
        PrintHelper printHelper = new PrintHelper(context);
        printHelper.setScaleMode(scaleMode);
        listenPrintJob(context, title);
        // The two PrintHelper overloads differ only in the finish callback; ours is wrapped in
        // PrintHelper's callback type.
        if (callback == null) {
            printHelper.printBitmap(title, bitmap);
        } else {
            printHelper.printBitmap(title, bitmap, new PrintHelper.OnPrintFinishCallback() {

                @Override
                public void onFinish() {
                    callback.onFinish();
                }
            });
        }
    }

    /**
     * Print the PDF.
     *
     * @param context the context
     * @param pdfPath the pdf path
     */
    public static void printPdf(Context context, String pdfPath) {
        // No finish callback is passed.
        printPdf(context, pdfPath, null);
    }

    /**
     * Print the PDF.
     *
     * @param context  the context
     * @param pdfPath  the pdf path
     * @param callback the callback
     */
    public static void printPdf(Context context, String pdfPath, final OnPrintFinishCallback callback) {
        // Colour mode is only a starting value for the print dialog; the adapter sets its own page
        // size later.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        //打印颜色
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);

        // pdfPath is both the adapter source and the job name, so the watcher started below looks
        // for a job labelled with the full path.
        PrintDocumentAdapter printAdapter = new MyPrintAdapter(context, pdfPath, callback);
        PrintAttributes attributes = builder.build();
        //监听打印任务
        listenPrintJob(context, pdfPath);
        //通过MyPrintAdapter打印pdf文件
        printManager.print(pdfPath, printAdapter, attributes);
    }

    /**
     * Print the data string.
     *
     * @param context        the context
     * @param printStrData   the print str data
     */
    public static void printData(Context context, String printStrData) {
        // This and the next three printData overloads all end in the five-argument form with a
        // null picture path.
        printData(context, printStrData, null, null);
    }


    public static void printData(Context context, String printStrData, OnPrintFinishCallback callback) {
        printData(context, printStrData, null, callback);
    }

    /**
     * Print the data string.
     *
     * @param context             the context
     * @param printStrData        the print str data
     * @param diagnoseRunningInfo the diagnose running info
     */
    public static void printData(Context context, String printStrData, DiagnoseRunningInfo diagnoseRunningInfo) {
        printData(context, printStrData, diagnoseRunningInfo, null);
    }

    /**
     * Print the data string.
     *
     * @param context             the context
     * @param printStrData        the print str data
     * @param diagnoseRunningInfo the diagnose running info
     * @param callback            the callback
     */
    public static void printData(Context context, String printStrData, DiagnoseRunningInfo diagnoseRunningInfo, OnPrintFinishCallback callback) {
        printData(context, printStrData, null, diagnoseRunningInfo, callback);
    }

    /**
     * Print the data string.
     *
     * @param context             the context
     * @param printStrData        the print str data
     * @param picturePath         the picture path
     * @param diagnoseRunningInfo the diagnose running info
     * @param callback            the callback
     */
    public static void printData(Context context, String printStrData, String picturePath, DiagnoseRunningInfo diagnoseRunningInfo, OnPrintFinishCallback callback) {
        // Builds the report image from the text and diagnose info, then merges it with the
        // context-only bitmap, which is passed first to mixtureBitmap.
        Bitmap bitmap1 = NetPOSPrinterUtilPro.drawBitSecond(context, printStrData, diagnoseRunningInfo);
        Bitmap bitmap2 = NetPOSPrinterUtilPro.drawBitFirst(context);
        Bitmap bitmap = NetPOSPrinterUtilPro.mixtureBitmap(bitmap2, bitmap1);
        // The screenshot is added only if the path is non-null, the file exists and it decodes;
        // otherwise the picture is left out without notice.
        if (picturePath != null) {
            File icFile = new File(picturePath);
            if (icFile.exists()) {
                Bitmap bitmapPic = BitmapFactory.decodeFile(picturePath);//加载截屏bitmap
                if (bitmapPic != null) {
                    bitmap = NetPOSPrinterUtilPro.mixtureBitmap(bitmap, bitmapPic);
                }
            }
        }
        // Goes through the timestamped-title overload, so the watcher label is generated rather
        // than derived from the data.
        printBitmap(context, bitmap, callback);
    }

    /**
     * Returns before anything prints: the report PDF is produced by ReportIntentService, and
     * printing continues in the broadcast receiver registered inside the WaterMarkUtil callback.
     */
    public static void printDataBySavePdf(final Activity activity, final String printStrData, final WebView webView, final DiagnoseRunningInfo diagnoseRunningInfo, final OnPrintFinishCallback callback) {
        final String cacheWebPicture = mPrintCache + File.separator + "cache_web_picture.png";
        File webFile = new File(cacheWebPicture);
        // The snapshot path is handed on later even when no new snapshot is taken, so a stale PNG
        // is deleted first; readers then see the file only if this call captured it.
        if (webFile.exists()) {
            webFile.delete();
        }
        if (webView != null) {
            int hei = webView.getHeight();
            // Content height is in CSS pixels, and multiplying by the scale puts it in view
            // pixels; content of 1200 at scale 1.5 gives 1800, which is taller than a 1000-pixel
            // view and takes the printWeb path.
            int contentHei = (int) (webView.getContentHeight() * webView.getScale());
            NLog.e("msp", "hei:" + hei + "   contentHei:" + contentHei);
            // The drawing cache captures only the visible area, so taller content goes through the
            // WebView's own print adapter. That path returns early, never builds the report PDF
            // and calls callback at once.
            if (contentHei > hei) {
                printWeb(activity, webView);
                if (callback != null) {
                    callback.onFinish();
                }
                return;
            }
            webView.setDrawingCacheEnabled(true); // 如果不设置drawing cache，那么下面的getDrawingCache()方法获取到的很可能是null
            // Only the visible area is captured, which is why taller content was routed to
            // printWeb above.
            Bitmap bitmap = webView.getDrawingCache();
            if (bitmap != null) {
                // PNG is lossless, so the quality value of 90 has no effect; write errors are only
                // logged and leave the file missing.
                try {
                    FileOutputStream fos = new FileOutputStream(cacheWebPicture);
                    // bitmap对象图片保存为：cache_web_picture.png
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the write worked, so the cache is not kept on the
                    // WebView after capture.
                    webView.setDrawingCacheEnabled(false);
                    webView.destroyDrawingCache();
                }
            }
        }
        // The rest of the report work happens inside next(), which WaterMarkUtil.initPrint
        // receives as a callback.
        WaterMarkUtil.initPrint(activity, new WaterMarkUtil.Callback() {
            @Override
            public void next() {
                LoadDialog.showWithoutTitle(activity, activity.getString(R.string.print_preparing));
                // The PDF path doubles as the key the receiver matches, and the old file is
                // removed so nothing stale is printed.
                final String filePath = mPrintCache + File.separator + "cache_print_view.pdf";
                File file = new File(filePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                // Filters on both the report type and the exact file path, so other results on the
                // same action are ignored; it unregisters itself on the first match, so it acts
                // only once.
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String type = intent.getStringExtra("reprot_type");
                        if ("txt_pdf".equals(type)) {
                            String path = intent.getStringExtra("filepath");
                            if (filePath.equals(path)) {
                                context.unregisterReceiver(this);
                                LoadDialog.dismiss(context);
                                // A missing flag counts as failure, and in that case the fallback
                                // prints the composed bitmap using the snapshot PNG if it exists.
                                boolean isSave = intent.getBooleanExtra("save_result", false);
                                try {
                                    if (isSave) {
                                        printPdf(context, path, callback);
                                    } else {
                                        printData(context, printStrData, cacheWebPicture, diagnoseRunningInfo, callback);
                                    }
                                } catch (IllegalStateException e) {
                                }
                            }
                        }
                    }
                };
                // Registered before the service is started, so the result broadcast cannot arrive
                // before a receiver is listening.
                activity.registerReceiver(receiver, new IntentFilter("com.renvenix.report.action_result"));
                ShopInfo shopInfo = Tools.getShop();
                String companyFullName = shopInfo.getCompany_fullname();
                StringBuilder address1 = new StringBuilder();
                // In the Chinese-locale case the parts are joined with no separator; otherwise
                // each non-empty line is followed by a space, so lines A and B give "A B ".
                if (Tools.isChineseLocal() && !Tools.isMM3(activity) && !GDApplication.is_matco() && !Tools.isReportStyleTable(activity)) {
                    address1.append(StringUtils.isEmpty(shopInfo.getProvince()) ? "" : shopInfo.getProvince());
                    address1.append(StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                    address1.append(StringUtils.isEmpty(shopInfo.getDistrict()) ? "" : shopInfo.getDistrict());
                    address1.append(TextUtils.isEmpty(shopInfo.getCompany_address()) ? "" : shopInfo.getCompany_address());
                } else {
                    if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                        address1.append(shopInfo.getAddressline1()).append(" ");
                    }
                    if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                        address1.append(shopInfo.getAddressline2()).append(" ");
                    }
                    if (!TextUtils.isEmpty(shopInfo.getAddressCity())) {
                        address1.append(shopInfo.getAddressCity()).append(" ");
                    }
                    if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                        address1.append(shopInfo.getAddressProvince()).append(" ");
                    }
                }
                String address = address1.toString();
                String zipCode = shopInfo.getZip_code();
                String tel = shopInfo.getTelephone();
                String email = shopInfo.getEmail();
                String fax = shopInfo.getFax();

                String plateNumber = PreferencesManager.getInstance(activity).get("licensePlateNumberDiagnew");
                String serialNo = PreferencesManager.getInstance(activity).get("serialNo");

                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

                // Empty strings stand in for missing values so the header does not show the text
                // "null" after a label.
                if (companyFullName == null) {
                    companyFullName = "";
                }
                if (address == null) {
                    address = "";
                }
                if (zipCode == null) {
                    zipCode = "";
                }
                if (tel == null) {
                    tel = "";
                }
                if (email == null) {
                    email = "";
                }
                if (plateNumber == null) {
                    plateNumber = "";
                }
                // Each header line is a label plus value ending in a newline; zip code, email and
                // fax appear only when they are non-empty and the locale is not Chinese, and the
                // plate only when it is non-empty.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(activity.getResources().getString(R.string.print_test_time) + date + "\n");
                stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_serialnum) + serialNo + "\n");
                stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_repairplant) + companyFullName + "\n");
                stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_address) + address + "\n");
                if (!TextUtils.isEmpty(zipCode) && !Tools.isChineseLocal()) {
                    stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_zipcode) + zipCode + "\n");
                }
                stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_tel) + tel + "\n");
                if (!TextUtils.isEmpty(email) && !Tools.isChineseLocal()) {
                    stringBuffer.append(activity.getResources().getString(R.string.register_hint_email) + " :" + email + "\n");
                }
                // Fax
                if (!TextUtils.isEmpty(fax) && !Tools.isChineseLocal()) {
                    stringBuffer.append(activity.getResources().getString(R.string.print_fax_txt)).append(" :").append(fax).append("\n");
                }
                if (!TextUtils.isEmpty(plateNumber)) {
                    stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_plate_number) + plateNumber + "\n");
                }
                // The car name and version lines need diagnoseRunningInfo present and neither
                // value equal to the empty string.
                if (diagnoseRunningInfo != null && !"".equals(diagnoseRunningInfo.getSoftVersion()) && !"".equals(diagnoseRunningInfo.getCarSoftName())) {
                    stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_carname) + diagnoseRunningInfo.getCarSoftName() + "\n");
                    stringBuffer.append(activity.getResources().getString(R.string.diagnose_report_carver) + diagnoseRunningInfo.getSoftVersion() + "\n");
                }
                // A blank line separates the header from the caller's report text.
                stringBuffer.append("\n").append(printStrData);
                DiagReportOrHistoryInfo diagReportOrHistoryInfo = new DiagReportOrHistoryInfo();
                diagReportOrHistoryInfo.setTitle(activity.getString(R.string.print_automobile_fault_diagnosis_test_report));
                diagReportOrHistoryInfo.setPdfText(stringBuffer.toString());
                diagReportOrHistoryInfo.setPdfFileName(filePath);
                // The request carries the title, text and target path in DiagReportOrHistoryInfo;
                // its type "txt_pdf" is the one the receiver above filters for, and the service
                // also gets the snapshot path.
                Intent intent1 = new Intent(activity, ReportIntentService.class);
                intent1.setAction("com.renvenix.report.action_save");
                intent1.putExtra("txt_content", diagReportOrHistoryInfo);
                intent1.putExtra("reprot_type", "txt_pdf");
                intent1.putExtra("webBitmapPath", cacheWebPicture);
                activity.startService(intent1);
            }
        });
    }


    /**
     * Default printer is system boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean defaultPrinterIsSystem(Context context) {
        // Falls back to false when the preference has not been stored.
        return defaultPrinterIsSystem(context, false);
    }

    /**
     * Default printer is system boolean.
     *
     * @param context                   the context
     * @param defaultPrinterIsSystemFlag the default printer is system flag
     * @return the boolean
     */
    public static boolean defaultPrinterIsSystem(Context context, boolean defaultPrinterIsSystemFlag) {
        // The flag argument is only the fallback handed to the preference read; it does not change
        // what is stored.
        return PreferencesManager.getInstance(context).get("default_printer_is_system", defaultPrinterIsSystemFlag);
    }

    /**
     * Support setting default printer boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean supportSettingDefaultPrinter(Context context) {
        // Falls back to false when the key has not been stored.
        return PreferencesManager.getInstance(context).get("support_setting_default_printer", false);
    }

    /**
     * Only one job is watched at a time: starting a new watch cancels the previous timer, so an
     * earlier job stops being tracked.
     */
    public static void listenPrintJob(Context context, String title) {
        cancelTimer();
        startTimer(context, title);
    }

    /**
     * The current watcher, shared across calls and changed only inside the synchronized methods
     * below.
     */
    private static Timer mTimer;

    /**
     * Polls at once and then every 1000 ms on the Timer's own thread; a matching job in the
     * created state keeps polling, failed or cancelled stops silently, and any other state stops
     * polling and shows the toast. With no matching job it keeps polling until the next
     * listenPrintJob cancels it.
     */
    private static synchronized void startTimer(Context context, final String title) {
        log("startTimer");
        final PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                List<PrintJob> jobs = printManager.getPrintJobs();
                if (jobs != null) {
                    String jobString = "";
                    for (PrintJob job : jobs) {
                        PrintJobInfo jobInfo = job.getInfo();
                        // Gathered only for the log call below.
                        jobString += "\nlabel=" + jobInfo.getLabel() + ", state=" + jobInfo.getState();
                        if (jobInfo.getLabel().equals(title)) {
                            switch (jobInfo.getState()) {
                                case PrintJobInfo.STATE_CREATED:
                                    break;
                                case PrintJobInfo.STATE_FAILED:
                                case PrintJobInfo.STATE_CANCELED:
                                    // Cancels this timer itself rather than mTimer, which may
                                    // already point to a newer watcher.
                                    cancelTimer(timer);
                                    break;
                                default:
                                    cancelTimer(timer);
                                    showPrintingTip();
                                    break;
                            }
                        }
                    }
                    log(jobString);
                }
            }
        }, 0, 1000);
    }

    /**
     * This is called from the caller's thread, and it is a no-op when no timer is running.
     */
    private static synchronized void cancelTimer() {
        log("cancelTimer");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Clears mTimer only if it still holds this timer, so a finishing old watcher cannot drop the
     * reference to a newer one.
     */
    private static synchronized void cancelTimer(Timer timer) {
        timer.cancel();
        if (mTimer == timer) {
            mTimer = null;
        }
    }

    /**
     * When false, log() does nothing, so the polling output above is never written.
     */
    private static boolean OPEN_LOG = false;

    private static void log(final String log) {
        if (OPEN_LOG) {
            Log.e("lx", "PrintUtil---" + log);
        }
    }

    /**
     * Bound to the Looper of the thread that first loads this class; showPrintingTip posts to it
     * so the toast is shown off the Timer thread.
     */
    private static Handler handler = new Handler();

    /**
     * Uses the application context because the timer task has no Activity.
     */
    private static void showPrintingTip() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NToast.showToast(GDApplication.getContext(), GDApplication.getContext().getString(R.string.printing_tip),
                        Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Does nothing below KitKat or when either argument is null; the job name is the app name plus
     * a millisecond timestamp, and no watcher is started, so no printing toast follows.
     */
    public static void printWeb(Activity activity, WebView webView) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (activity == null || webView == null) {
                return;
            }
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            String jobName = GDApplication.getContext().getString(R.string.app_name) + File.separator + System.currentTimeMillis();

            PrintManager printManager =
                    (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

            // Create a print job with name and adapter instance
            PrintAttributes printAttributesBuilder = new PrintAttributes.Builder().build();

            printManager.print(jobName, printAdapter,
                    printAttributesBuilder);
        }
    }
}
