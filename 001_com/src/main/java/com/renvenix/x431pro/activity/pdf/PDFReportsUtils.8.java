package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.evnodex.module.diagnose.report.pdf.PdfTool;

import io.reactivex.Observable;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Builds the ADILI emission report PDF and saves or restores one serialized report snapshot under
 * the package temp directory.
 */
public class PDFReportsUtils {

    private Document document;
    private Font fontMainTitle;

    private Font fontBold;
    private Font font;
    private Bitmap bmpImage;
    private boolean isFontInvert;

    /**
     * 获取ADILI报告
     */
    public boolean createObdTestAdiliPdf(Context context, DiagReportOrHistoryInfo historyInfo) {
        // With no history or no ADILI block there is nothing to print, so it returns false before
        // any file is touched.
        if (historyInfo == null || historyInfo.getAdiliEmissionReportInfo() == null)
            return false;
        // If init fails, it returns false with no file opened and nothing to delete.
        if (!init(context)) {
            return false;
        }
        ADILIEmissionReportInfo adiliEmissionReportInfo = historyInfo.getAdiliEmissionReportInfo();
        boolean result = true;
        try {
            // The document is bound to the report's file name before open; that same name is
            // deleted below if building fails.
            PdfTool.initPdf(document, historyInfo.getPdfFileName());
            document.open();
            // 创建PdfPTable，参数是数据列数
            PdfPTable pdfPTable = createObdTable(1);
            // 设置title行
            pdfPTable.addCell(PdfTool.createHorizontalCell(historyInfo.getTitle(), fontMainTitle));
            // 说明
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.adili_report_sub_title), fontMainTitle));
            document.add(pdfPTable);
            addDividerLine(context);

            // 车辆信息
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.obd_car_info), fontBold));
            // 车牌号
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_plate_number) + (historyInfo.getDiagnoseReportPlatenumber() == null ? "" : historyInfo.getDiagnoseReportPlatenumber()), font));
            // 车系 厂家
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_manufacturer) + (adiliEmissionReportInfo.getInputMake() == null ? "" : adiliEmissionReportInfo.getInputMake()), font));
            // 车型
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_car_type) + (historyInfo.getStrCarMode() == null ? "" : historyInfo.getStrCarMode()), font));
            // vin码
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_vin2) + (adiliEmissionReportInfo.getVin() == null ? "" : adiliEmissionReportInfo.getVin()), font));
            document.add(pdfPTable);
            addDividerLine(context);

            // ecu信息
            pdfPTable = createObdTable(1);
            // function test 标题
            pdfPTable.addCell(PdfTool.createCell(context.getString(R.string.obd_function_test), fontBold, false, null, null, PdfPCell.ALIGN_CENTER, 1, isFontInvert));
            document.add(pdfPTable);
            // function test 内容
            pdfPTable = createObdTable(3);
            // The widths array must have exactly as many entries as the table has columns (3).
            // With 20:2:2 the text column takes 20/24 (about 83%) of the width and each icon about
            // 8%.
            pdfPTable.setWidths(new float[]{20, 2, 2});// 设置三列比例，参数个数代表几列
            PdfPTable ecuPdfPtable_1 = createObdTable(1);
            // Code 1 maps to str_nio and any other value to str_io; the same rule applies to every
            // code-to-text line below.
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.ready_state) + (context.getString(adiliEmissionReportInfo.getImExecutedResult() == 1 ? R.string.str_nio : R.string.str_io)), font));
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.support) + (adiliEmissionReportInfo.getImSupported() == null ? "" : adiliEmissionReportInfo.getImSupported()), font));
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.has_execute) + (adiliEmissionReportInfo.getImReadied() == null ? "" : adiliEmissionReportInfo.getImReadied()), font));
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.result) + adiliEmissionReportInfo.getImResult(), font));
            // The four status lines go into a nested borderless table so they stay one stacked
            // column beside the two icon cells.
            PdfPCell cell = new PdfPCell(ecuPdfPtable_1);
            cell.setBorder(Rectangle.NO_BORDER);
            pdfPTable.addCell(cell);

            // 图标
            bmpImage = getResBitmap(context, R.drawable.dorritro_logo);
            int icoWith = 40;
            cell = new PdfPCell(PdfTool.getImageTable(bmpImage, icoWith));

            cell.setBorder(Rectangle.NO_BORDER);
            pdfPTable.addCell(cell);
            // 第二个图标
            bmpImage = getResBitmap(context, R.drawable.dorritro_logo);// 图标
            cell = new PdfPCell(PdfTool.getImageTable(bmpImage, icoWith));
            cell.setBorder(Rectangle.NO_BORDER);
            pdfPTable.addCell(cell);

            document.add(pdfPTable);
            addDividerLine(context);

            // 故障灯检测
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.lamp_engine_test), fontBold));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.lamp_engine_test2) + (context.getString(adiliEmissionReportInfo.getAllLightResult() == 1 ? R.string.str_nio : R.string.str_io)), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.visual_inspection) + (context.getString(adiliEmissionReportInfo.getVisualCheck() == 1 ? R.string.str_nio : R.string.str_io)), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.ready) + (adiliEmissionReportInfo.getMilLampStatus() == null ? "" : adiliEmissionReportInfo.getMilLampStatus()), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.contral) + (context.getString(adiliEmissionReportInfo.getOperationResult() == 1 ? R.string.str_nio : R.string.str_io)), font));

            document.add(pdfPTable);
            addDividerLine(context);

            // 故障码
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.fault_code), fontBold));
            document.add(pdfPTable);
            // 故障码条目
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.fault_code) + (context.getString(adiliEmissionReportInfo.getFaultCodeResult() == 1 ? R.string.str_nio : R.string.str_io)), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_fault_code_count) + adiliEmissionReportInfo.getFaultCount(), font));
            // The header row is added only when there is at least one fault entry. "x" fills the
            // number slot so the header reads like a template of the rows.
            if (adiliEmissionReportInfo.getFaultCodeInfoList() != null && !adiliEmissionReportInfo.getFaultCodeInfoList().isEmpty()) {
                pdfPTable.addCell(PdfTool.createVerticalCell(
                        context.getString(R.string.fault_code_numbering, "x") + " / "
                                + context.getString(R.string.module) + " / "
                                + context.getString(R.string.obd_fault_code2) + " / "
                                + context.getString(R.string.obd_fault_content) + " / "
                                + context.getString(R.string.obd_fault_status) // 故障状态
                        , fontBold));// 故障相关内容
                // Numbering starts at 1, so the third entry prints as "3". An empty context or
                // status prints as unknown, while sysID and title are concatenated as they are, so
                // null prints as "null".
                for (int i = 0; i < adiliEmissionReportInfo.getFaultCodeInfoList().size(); i++) {
                    EP_FreezeBean bean = adiliEmissionReportInfo.getFaultCodeInfoList().get(i);
                    pdfPTable.addCell(PdfTool.createVerticalCell(
                            context.getString(R.string.fault_code_numbering, String.valueOf((i + 1))) + " / " +
                                    bean.getSysID() + " / "
                                    + bean.getTitle() + " / "
                                    + (TextUtils.isEmpty(bean.getContext()) ? context.getString(R.string.unknown) : bean.getContext()) + " / "
                                    + (TextUtils.isEmpty(bean.getStatus()) ? context.getString(R.string.unknown) : bean.getStatus())// 故障状态
                            , font));// 故障相关内容
                }
            }
            document.add(pdfPTable);
            addDividerLine(context);

            // 检测设备
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.obd_equipment), fontBold));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_compary) + "Launch", font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_model) + adiliEmissionReportInfo.getAppName(context), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_sn) + historyInfo.getStrSerialNo(), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_firmware_version) + adiliEmissionReportInfo.getFirmwareVersion(context, historyInfo.getStrSerialNo()), font));
            document.add(pdfPTable);
            addDividerLine(context);

            // 备注
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.diagloghistory_inputContent), fontBold));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.diagloghistorydetail_remark) + (historyInfo.getStrRemark() == null ? "" : historyInfo.getStrRemark()), font));
            document.add(pdfPTable);
            addDividerLine(context);

            // 结果
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createHorizontalCell(context.getString(R.string.result2), fontBold));
            String strResult = "";
            // 0 is pass, 1 is not passed and 2 is unrated. Any other value leaves the result empty
            // after the label.
            int result_string = adiliEmissionReportInfo.getReportResult();
            String resultStr = "";
            switch (result_string) {
                case 0:
                    resultStr = context.getString(R.string.str_pass);
                    break;
                case 1:
                    resultStr = context.getString(R.string.str_unpass);
                    break;

                case 2:
                    resultStr = context.getString(R.string.str_unrated);
                    break;
            }
            strResult = resultStr;

            // The label and the result share one cell, with only the result in bold.
            Paragraph paragraph = new Paragraph();
            paragraph.add(new Chunk(context.getString(R.string.result), font));
            paragraph.add(new Chunk(strResult, fontBold));
            PdfPCell resultCell = PdfTool.createNoBorderCell(paragraph);
            pdfPTable.addCell(resultCell);
            document.add(pdfPTable);
            addDividerLine(context);

            // 检查人员 日期
            pdfPTable = createObdTable(1);
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_tester) + (historyInfo.getStrTester() == null ? "" : historyInfo.getStrTester()), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.my_customer_car_date) + adiliEmissionReportInfo.getReportTime(), font));// 检测时间
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.report_number) + (!TextUtils.isEmpty(historyInfo.getReportNo()) ? historyInfo.getReportNo() : ""), font));
            pdfPTable.addCell(PdfTool.createVerticalCell(context.getString(R.string.obd_signature), font));
            document.add(pdfPTable);
            // 表格结束
        } catch (Exception e) {
            e.printStackTrace();
            NLog.e("PDFReportsUtils", e.getMessage());
            result = false;
        } finally {
            // Close runs on success and failure alike, so the file is released before the delete
            // below.
            document.close();
        }
        // Only a failed build deletes the file, so no half-written report is left behind.
        if (!result) {
            FileUtils.deleteFile(historyInfo.getPdfFileName());
        }
        return result;
    }

    private PdfPCell createAdasIconCell(Context context) {
        return PdfTool.createImageCell(context, R.drawable.sys_top_view_adas_no_scan, 20, 2);
    }

    /**
     * 创建表格内容cell
     */
    private PdfPCell createObdCell(String text, Font fontBold) {
        return PdfTool.createCell(text, fontBold, false, null, Color.LIGHT_GRAY, -1, 5, isFontInvert);
    }

    /**
     * 将历史对象序列化存储到文件
     */
    public static Observable<Boolean> serializeReportInfo(final Context context, final DiagReportOrHistoryInfo historyInfo) {
        return Observable.create(observableEmitter -> {
            // A plain file named temp would block mkdirs, so it is removed before the directory is
            // created.
            String packagePath = PathUtils.getPath(PathUtils.getPackagePath(context), "temp");
            File tempDir = new File(packagePath);
            if (tempDir.isFile()){
                tempDir.delete();
            }
            if (!tempDir.exists()) {
               tempDir.mkdirs();
            }
            File temp = new File(tempDir, "report_info");
            // Only one snapshot exists at this fixed path; each call replaces the previous one.
            if (temp.exists()){
                temp.delete();
            }
            ObjectOutputStream out = null;
            try {
                long startTime = System.currentTimeMillis();
                NLog.e("PDFReportsUtils","startTime:" + startTime);
                // historyInfo and every object it references must be Serializable, or writeObject
                // throws and the error goes to onError.
                out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
                out.writeObject(historyInfo);
                long endTime = System.currentTimeMillis();
                NLog.e("PDFReportsUtils","endTime:" + endTime + "    " + (endTime - startTime));
                // The stream is buffered, and its bytes reach the file only when close flushes it
                // on the line below, not at this emission.
                observableEmitter.onNext(true);

                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                NLog.e("PDFReportsUtils", e.getMessage());
                // 打开文件报错
                observableEmitter.onError(e);
            }

        });
    }

    /**
     * 获取序列化的历史对象数据
     */
    public static Observable<DiagReportOrHistoryInfo> deSerializationReportInfo(final Context context) {
        // Reads the same fixed temp/report_info path that serializeReportInfo writes.
        return Observable.create(observableEmitter -> {
            ObjectInputStream inputStream = null;
            String packagePath = PathUtils.getPath(PathUtils.getPackagePath(context), "temp");
            File filePath = new File(packagePath);
            File file = new File(filePath,"report_info");
            // A missing snapshot is reported as onError with a NullPointerException, not as an
            // empty result.
            if (!file.exists()){
                observableEmitter.onError(new NullPointerException("file not Found"));
                return;
            }
            try {
                inputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
                // A file holding another type fails the cast, and a class changed since writing
                // fails deserialization. Both go to onError.
                DiagReportOrHistoryInfo obj = (DiagReportOrHistoryInfo) inputStream.readObject();
                observableEmitter.onNext(obj);
            }catch (Exception e) {
                e.printStackTrace();
                NLog.e("PDFReportsUtils", e.getMessage());
                // 打开文件报错
                observableEmitter.onError(e);
            }finally {
                // Errors while closing are only printed, so they never replace the emitted result
                // or error.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
