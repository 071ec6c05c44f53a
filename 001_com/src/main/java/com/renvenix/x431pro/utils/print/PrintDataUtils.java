/*
 * Turns diagnosis screen data into printable text and sends it to a network printer. getPrintData
 * picks one of several text layouts, one line per item, from the type of the list's first element.
 * getSFPrintData joins rows of special-function cells, and readPDF extracts the text of every page
 * of a PDF. The print methods render text with a drawBitSecond form, pair it with a drawBitFirst
 * or drawBitFirstPDF bitmap through mixtureBitmap, and call printPic. They pass the stored printer
 * IP only when the IS_SHOW_PRINTER_SET preference is set, and return printPic's error code.
 */
package com.renvenix.x431pro.utils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamShowListAdapter;
import com.renvenix.x431pro.activity.info.listener.TextAssemblerListener;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 一些打印 工具的封装
 */
@SuppressWarnings("rawtypes")
public class PrintDataUtils {
    //添加一个调用另一个的方法
    public static <T> String getPrintData(Context mContext, ArrayList<T> arrListData) {
        // Delegates with no sample data, so data-stream reference values come only from each
        // bean's own standard value.
        return getPrintData(mContext, arrListData, null);
    }

    //获得需要打印的字符串返回
    @SuppressWarnings("unchecked")
    public static <T> String getPrintData(Context mContext,
                                          ArrayList<T> arrListData, ArrayList arrSampleDSBean) {

        // Only element 0's type chooses the branch, and every element is cast to that type. An
        // empty list throws IndexOutOfBoundsException and a mixed list can throw
        // ClassCastException. A first element matching none of the checked types yields an empty
        // string.
        StringBuffer strPrint = new StringBuffer();
        if (arrListData.get(0) instanceof BasicSelectMenuBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                strPrint.append(((BasicSelectMenuBean) arrListData.get(i)).getTitle() + "\n");
            }

        } else if (arrListData.get(0) instanceof BasicSelectDSWithClsBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                BasicSelectDSWithClsBean bean = (BasicSelectDSWithClsBean) arrListData.get(i);
                // Each class name gets its own line, followed by the titles of that class's
                // selected items, one per line.
                strPrint.append(bean.getClsName() + "\n");
                for (Object basicSelectMenuBean : bean.getArrayListSelect()) {
                    {
                        strPrint.append(((BasicSelectMenuBean) basicSelectMenuBean).getTitle() + "\n");
                    }
                }

            }
        } else if (arrListData.get(0) instanceof BasicFaultCodeBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                BasicFaultCodeBean bean = (BasicFaultCodeBean) arrListData.get(i);
                // Either the English marker or the already localized text is replaced by the
                // current localized string; this changes the caller's bean itself, not just the
                // printed line.
                if (bean.getContext().equals("CONSULT HANDBOOK")
                        || bean.getContext().equals(mContext.getString(R.string.diagnose_consult_handbook))) {
                    bean.setContext(mContext.getString(R.string.diagnose_consult_handbook));
                }
                // Each fault prints as title, context and status separated by two spaces, for
                // example 'P0100  Circuit fault  Current'.
                strPrint.append(bean.getTitle() + "  " + bean.getContext()
                        + "  " + bean.getStatus() + "\n");
            }

        } else if (arrListData.get(0) instanceof BasicSystemStatusBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                BasicSystemStatusBean bean = (BasicSystemStatusBean) arrListData
                        .get(i);
                // The system name goes on its own line, then each of its fault codes in the same
                // format and with the same handbook rewrite as the single-fault branch.
                strPrint.append(bean.getSystemName() + "\n");
                ArrayList<BasicFaultCodeBean> arrFaultCodeBeans = bean.getSystemFaultCodeBean();
                for (int j = 0; j < arrFaultCodeBeans.size(); j++) {
                    BasicFaultCodeBean bean2 = arrFaultCodeBeans.get(j);
                    if (bean2.getContext().equals("CONSULT HANDBOOK")
                            || bean2.getContext().equals(mContext.getString(R.string.diagnose_consult_handbook))) {
                        bean2.setContext(mContext.getString(R.string.diagnose_consult_handbook));
                    }
                    strPrint.append(bean2.getTitle() + "  " + bean2.getContext()
                            + "  " + bean2.getStatus() + "\n");
                }
            }

        } else if (arrListData.get(0) instanceof BasicDataStreamBean) {
            // Sample limits print with at most two decimals, no grouping and '.' as separator
            // whatever the device locale. For example, least 0.5 and maximal 1500.0 print as '0.5
            // - 1500'.
            DecimalFormat df = new DecimalFormat("0.##");
            df.setGroupingUsed(false);
            DecimalFormatSymbols anotherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            anotherSymbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(anotherSymbols);
            for (int i = 0; i < arrListData.size(); i++) {
                BasicDataStreamBean bean = (BasicDataStreamBean) arrListData.get(i);
                // A grouped item prints its title, then each sub item indented by one space as
                // title, value, standard value and unit; no sample range lookup is done for sub
                // items.
                if (bean instanceof BasicDataStreamWithSubItemBean) {
                    // The translated title is used when present, and the raw title only when the
                    // translation is null or empty.
                    String strTitle = TextUtils.isEmpty(bean.getTranslation_title()) ? bean.getTitle() : bean.getTranslation_title();
                    strPrint.append(strTitle + "\n");
                    ArrayList<BasicDataStreamBean> arrSubData = ((BasicDataStreamWithSubItemBean) bean).getArrSubItemDataStream();
                    for (BasicDataStreamBean basicDataStreamBean : arrSubData) {
                        String subTitle = TextUtils.isEmpty(basicDataStreamBean.getTranslation_title()) ? basicDataStreamBean.getTitle() : basicDataStreamBean.getTranslation_title();
                        String refvalue = basicDataStreamBean.getStandardvalue();
                        strPrint.append(" " + subTitle + "  " + basicDataStreamBean.getValue() + "  "
                                + refvalue + "  " + basicDataStreamBean.getUnit() + "\n");
                    }
                } else {
                    String strTitle = TextUtils.isEmpty(bean.getTranslation_title()) ? bean.getTitle() : bean.getTranslation_title();
                    String refvalue = bean.getStandardvalue();

                    // When arrSampleDSBean holds an entry with this bean's id, its least and
                    // maximal values replace the bean's standard value in the reference column.
                    BasicSampleDataStreamBean basicSampleDSBean = DataStreamShowListAdapter.getSampleDSByID(arrSampleDSBean, bean.getId());
                    if (basicSampleDSBean != null) {
                        refvalue = df.format(basicSampleDSBean.getDbLeastValue()) + " - " + df.format(basicSampleDSBean.getDbMaximalValue());
                    }
                    strPrint.append(strTitle + "  " + bean.getValue() + "  "
                            + refvalue + "  " + bean.getUnit() + "\n");
                }
            }

        } else if (arrListData.get(0) instanceof BasicCombineMenuBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                BasicCombineMenuBean bean = (BasicCombineMenuBean) arrListData
                        .get(i);
                // Combined menu items print title and value on one line separated by two spaces.
                strPrint.append((bean.getTitle() + "  " + bean.getValue())
                        + "\n");
            }

        } else if (arrListData.get(0) instanceof BasicMenuBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                BasicMenuBean bean = (BasicMenuBean) arrListData.get(i);
                strPrint.append((bean.getTitle() + "\n"));
            }

        } else if (arrListData.get(0) instanceof BasicSpeciaFunctionBean) {
            for (int i = 0; i < arrListData.size(); i++) {
                BasicSpeciaFunctionBean bean = (BasicSpeciaFunctionBean) arrListData
                        .get(i);
                strPrint.append((bean.getTitle() + "\n"));
            }
        }

        return strPrint.toString();
    }

    //获得需要打印的字符串返回
    @SuppressWarnings("unchecked")
    public static String getSFPrintData(Context mContext, ArrayList<ArrayList<BasicSpeciaFunctionBean>> arrListData) {

        // Each inner list becomes one line of titles, each followed by two spaces; an empty inner
        // list still adds a blank line.
        StringBuffer strPrint = new StringBuffer();


        for (int i = 0; i < arrListData.size(); i++) {
            ArrayList<BasicSpeciaFunctionBean> arr = arrListData.get(i);
            for (int j = 0; j < arr.size(); j++) {
                BasicSpeciaFunctionBean bean = arr.get(j);
                strPrint.append((bean.getTitle()) + "  ");
            }

            strPrint.append("\n");
        }

        return strPrint.toString();
    }

    /**
     * @param mContext
     * @param strPrintData
     */
    public static int printDataPicNotitle(Context mContext, String strPrintData) {
        // Uses the inherited two-argument drawBitSecond, which has no diagnosis info, paired with
        // drawBitFirstPDF.
        Bitmap printBitmapSecond = NetPOSPrinterUtil.drawBitSecond(mContext, strPrintData);
        Bitmap printBitmapFirst = NetPOSPrinterUtilPro.drawBitFirstPDF(mContext);
        Bitmap printBitmap = NetPOSPrinterUtilPro.mixtureBitmap(printBitmapFirst, printBitmapSecond);
        // -1 is only an initial value; both branches overwrite it with printPic's result.
        int errorCode = -1;
        // When IS_SHOW_PRINTER_SET is true (it defaults to false), the stored printerIp is passed
        // to printPic; otherwise the overload without an address is used.
        if (PreferencesManager.getInstance(mContext).get(Constants.IS_SHOW_PRINTER_SET, false)) {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap, PreferencesManager.getInstance(mContext).get(Constants.printerIp));
        } else {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap);
        }
        return errorCode;
    }

    /**
     * @param mContext
     * @param printBitmap
     */
    public static int printDataPicNotitle(Context mContext, Bitmap printBitmap) {
        // Prints an already rendered bitmap with the same printer selection as the text-based
        // print methods.
        int errorCode = -1;
        if (PreferencesManager.getInstance(mContext).get(Constants.IS_SHOW_PRINTER_SET, false)) {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap, PreferencesManager.getInstance(mContext).get(Constants.printerIp));
        } else {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap);
        }
        return errorCode;
    }

    /**
     * read the pdf file
     */
    public static String readPDF(Context mContext, String strPDFReportPath) {
        StringBuilder sb = new StringBuilder();
        try {
            PdfReader reader = new PdfReader(strPDFReportPath);
            TextAssemblerListener listener = new TextAssemblerListener();
            PdfTextExtractor extractor = new PdfTextExtractor(reader, listener);
            int pages = reader.getNumberOfPages();
            int pageNum = 1;
            // PDF page numbers start at 1, so the loop runs from 1 through getNumberOfPages
            // inclusive and appends each page's text with no separator.
            while (pageNum <= pages) {
                String pageText = extractor.getTextFromPage(pageNum);
                sb.append(pageText);
                pageNum++;
            }
            reader.close();
        } catch (IOException e) {
            // On IOException the error is logged and whatever text was gathered before the failure
            // is returned, which may be empty.
            Log.e("EE", "readpdf error");
            e.printStackTrace();
        }

        return sb.toString();

    }

    /**
     * 从PDF中读取字符串，然后进行打印操作
     *
     * @param mContext
     * @param strPDFReportPath
     */
    public static int printPDF(Context mContext, String strPDFReportPath) {
        String printData = PrintDataUtils.readPDF(mContext, strPDFReportPath);
        int errorCode = -1;
        // Empty text, including the result of a failed read, is not sent to the printer and
        // returns 3 instead of a printPic code.
        if (!TextUtils.isEmpty(printData)) {
            errorCode = printDataPicNotitle(mContext, printData);
        } else {
            errorCode = 3;
        }

        return errorCode;
    }

    /**
     * 对图片进行组合 带Title
     *
     * @param mContext
     * @param strPrintData
     */
    public static int printDataPic(Context mContext, String strPrintData) {
        // Passing null for sourceInfo leaves the car name and software version lines out of the
        // header.
        Bitmap printBitmapSecond = NetPOSPrinterUtilPro.drawBitSecond(mContext, strPrintData, null);
        Bitmap printBitmapFirst = NetPOSPrinterUtilPro.drawBitFirst(mContext);
        Bitmap printBitmap = NetPOSPrinterUtilPro.mixtureBitmap(printBitmapFirst, printBitmapSecond);
        int errorCode = -1;
        if (PreferencesManager.getInstance(mContext).get(Constants.IS_SHOW_PRINTER_SET, false)) {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap, PreferencesManager.getInstance(mContext).get(Constants.printerIp));
        } else {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap);
        }
        return errorCode;

    }

    /**
     * 对图片进行组合 带Title
     *
     * @param mContext
     * @param strPrintData
     * @param sourceInfo
     */
    public static int printDataPic(Context mContext, String strPrintData, DiagnoseRunningInfo sourceInfo) {
        // Same as the two-argument form, but sourceInfo lets the car name and software version
        // lines appear in the header.
        Bitmap printBitmapSecond = NetPOSPrinterUtilPro.drawBitSecond(mContext, strPrintData, sourceInfo);
        Bitmap printBitmapFirst = NetPOSPrinterUtilPro.drawBitFirst(mContext);
        Bitmap printBitmap = NetPOSPrinterUtilPro.mixtureBitmap(printBitmapFirst, printBitmapSecond);
        //先获取IS_SHOW_PRINTER_SET
        int errorCode = -1;
        if (PreferencesManager.getInstance(mContext).get(Constants.IS_SHOW_PRINTER_SET, false)) {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap, PreferencesManager.getInstance(mContext).get(Constants.printerIp));
        } else {
            errorCode = NetPOSPrinterUtilPro.printPic(mContext, printBitmap);
        }
        return errorCode;

    }
}
