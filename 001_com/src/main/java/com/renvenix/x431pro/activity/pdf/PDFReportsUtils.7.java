package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.text.TextUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.ObdConnError;
import com.renvenix.x431pro.module.diagnose.model.ObdReadyItem;
import com.renvenix.x431pro.module.diagnose.model.ObdTestInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.evnodex.module.diagnose.report.pdf.PdfTool;
import com.evnodex.module.report.pdf.UsaNewConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds PDF report sections on a shared Document with OpenPDF/iText tables; the fonts, document
 * and BaseFont fields must be set before any builder method runs.
 */
public class PDFReportsUtils {
    protected Color LITTLE_GRAY;
    private Font font, fontBold;// 普通、加粗
    private Document document;
    private BaseFont bfChinese;
    private boolean isFontInvert;// 是否是阿拉伯语等逆向语言
    private int unitType;// 存储单位，公制/英制

    /**
     * 过滤掉四个 IM Readiness 标题项，返回其余的系统状态
     */
    private ArrayList<BasicSystemStatusBean> getTxtSystemStatusList(Context context, List<BasicSystemStatusBean> sysDataList) {
        // Entries are compared with the localized title strings, so the filter follows the current
        // app language. A null system name matches none of the titles and is kept. The original
        // order is preserved.
        ArrayList<BasicSystemStatusBean> systemStatusBeans = new ArrayList<>();
        String systemStr = context.getString(R.string.im_rediness_Title_1);
        String currentStr = context.getString(R.string.im_rediness_Title_2);
        String catalyticStr = context.getString(R.string.im_rediness_Title_18);
        String oxygenStr = context.getString(R.string.im_rediness_Title_19);
        for (BasicSystemStatusBean basicSystemStatusBean : sysDataList) {
            String systemNameStr = basicSystemStatusBean.getSystemName();
            if (!systemStr.equals(systemNameStr) &&
                    !currentStr.equals(systemNameStr) &&
                    !catalyticStr.equals(systemNameStr) &&
                    !oxygenStr.equals(systemNameStr)) {
                systemStatusBeans.add(basicSystemStatusBean);
            }
        }
        return systemStatusBeans;
    }

    private PdfPTable createImResultLine(List<String> lines, Font font2, Color bgColor) {
        float[] widths = null;
        // Three items give a 5:1:1 split, so the first column takes 5/7 (about 71%) of the width.
        // Any other count gets two equal columns, and further items wrap onto later rows.
        if (lines.size() == 3) {
            widths = new float[]{5.0f, 1.0f, 1.0f};
        } else {
            widths = new float[]{1.0f, 1.0f};
        }
        return createResultLine(widths, lines, font2, bgColor);
    }

    private PdfPTable createResultLine(float[] widths, List<String> lineItems, Font font2, Color bgColor) {
        // The column count is the length of widths; the values are relative weights, not absolute
        // sizes.
        PdfPTable table = new PdfPTable(widths);
        table.setWidthPercentage(98);
        for (String item : lineItems) {
            PdfPCell cell = PdfTool.createCell(item, font2, true, bgColor);
            cell.setPaddingLeft(5);
            table.addCell(cell);
        }
        return table;
    }

    private void appendHistoryDetailForUsaNew(Context context, DiagReportOrHistoryInfo bean) throws DocumentException, JSONException {
        float[] titleWidths = new float[]{1};
        ArrayList<String> lineContent = new ArrayList<>();
        lineContent.add(context.getString(R.string.tv_fault_title));
        appendLine(98, titleWidths, lineContent, UsaNewConfig.BLACK, new Font(bfChinese, 14, Font.BOLD, Color.WHITE));

        JSONObject jsonObject = new JSONObject(bean.getHistory_detail_json());
        // getBoolean throws JSONException if "isShowSYS" is absent, and the method passes it on.
        // The widths must match the number of TAB columns added below. Both sets sum to 1.0:
        // 0.15+0.35+0.2+0.3 and 0.15+0.6+0.25.
        boolean ifShowSysItem = jsonObject.getBoolean("isShowSYS");
        float[] itemWidths = ifShowSysItem ? new float[]{0.15f, 0.35f, 0.2f, 0.3f} : new float[]{0.15f, 0.6f, 0.25f};
        ArrayList<String> lineContent2 = new ArrayList<>();
        lineContent2.add(jsonObject.getString("TAB_1"));
        lineContent2.add(jsonObject.getString("TAB_2"));
        lineContent2.add(jsonObject.getString("TAB_3"));
        if (ifShowSysItem)
            lineContent2.add(jsonObject.getString("TAB_4"));
        appendLine(98, itemWidths, lineContent2, UsaNewConfig.LIGHT_GRAY, UsaNewConfig.getResultTitleFont(bfChinese));
        // Only the presence of "no_dtc_data" matters, not its value. Without it, "data" must exist
        // or getJSONArray throws.
        if (!jsonObject.has("no_dtc_data")) {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int k = 0; k < dataArray.length(); k++) {
                ArrayList<String> lineData = new ArrayList<>();
                JSONObject dataObject = dataArray.getJSONObject(k);
                lineData.add(dataObject.getString("TAB_1"));
                lineData.add(dataObject.getString("TAB_2"));
                lineData.add(dataObject.getString("TAB_3"));
                if (ifShowSysItem)
                    lineData.add(jsonObject.getString("TAB_4"));
                appendLine(98, itemWidths, lineData, null, UsaNewConfig.getResultContentFont(bfChinese));
            }
        }
    }

    private void appendDataStream(Context context, int isType, ArrayList<BasicDataStreamBean> dataList, String remark, String sensing, int ifHasStandard) throws DocumentException {
        appendLine(98, context.getString(R.string.read_data_stream), UsaNewConfig.BLACK, new Font(bfChinese, 14, Font.BOLD, Color.WHITE));
        // A value of exactly 1 adds the standard-range column. The widths are 0.3+0.23+0.24+0.23
        // with it and 0.4+0.4+0.2 without it; both sum to 1.0.
        float[] titleWidths = ifHasStandard ==1? new float[]{0.3f, 0.23f , 0.24f,0.23f} : new float[]{0.4f, 0.4f, 0.2f};
        ArrayList<String> lineContent = new ArrayList<>();
        lineContent.add(context.getString(R.string.tv_datastream_title));
        lineContent.add(context.getString(R.string.tv_datastream_value));
        if (ifHasStandard ==1){
            lineContent.add(context.getString(R.string.tv_datastream_stand_range));
        }
        lineContent.add(context.getString(R.string.tv_datastream_unit));
        appendLine(98, titleWidths, lineContent, UsaNewConfig.LIGHT_GRAY, UsaNewConfig.getResultTitleFont(bfChinese));

        // currconversionType is a static field shared by every BasicDataStreamBean. It is set here
        // and again per bean before any value getter in the loop is called.
        BasicDataStreamBean.currconversionType = Tools.getApplicationMeasuresion(context);
        // A null or empty list still leaves the title bar and header row in the document.
        if (dataList != null && dataList.size() > 0) {
            for (BasicDataStreamBean bean : dataList) {
                Font font;
                if (bean instanceof BasicDataStreamWithSubItemBean) {
                    BasicDataStreamBean.currconversionType = unitType;
                    BasicDataStreamWithSubItemBean dataStream = (BasicDataStreamWithSubItemBean) bean;
                    // Only a status of "0" (any case) is drawn dark gray. Every other value,
                    // including null, is drawn red.
                    font = UsaNewConfig.getResultContentFont(bfChinese, "0".equalsIgnoreCase(bean.getValuestatus()) ? Color.DARK_GRAY : Color.RED);
                    ArrayList<String> lineContent2 = new ArrayList<>();
                    lineContent2.add(bean.getTranslation_title());
                    // The parent row carries only the title; its sub-items follow as full rows.
                    appendLine(98, titleWidths, lineContent2, null, font);
                    ArrayList<BasicDataStreamBean> subArray = dataStream.getArrSubItemDataStream();
                    for (BasicDataStreamBean subBean : subArray) {
                        font = UsaNewConfig.getResultContentFont(bfChinese, "0".equalsIgnoreCase(subBean.getValuestatus()) ? Color.DARK_GRAY : Color.RED);
                        ArrayList<String> lineContent3 = new ArrayList<>();
                        lineContent3.add(subBean.getTranslation_title());
                        lineContent3.add(subBean.getSrcValue());
                        if (ifHasStandard ==1){
                            lineContent3.add(subBean.getSrcStandardValue());
                        }
                        lineContent3.add(subBean.getSrcUnit());
                        appendLine(98, titleWidths, lineContent3, null, font);
                    }
                } else {
                    BasicDataStreamBean.currconversionType = unitType;
                    font = UsaNewConfig.getResultContentFont(bfChinese, "0".equalsIgnoreCase(bean.getValuestatus()) ? Color.DARK_GRAY : Color.RED);
                    ArrayList<String> lineContent2 = new ArrayList<>();
                    lineContent2.add(bean.getTranslation_title());
                    lineContent2.add(bean.getSrcValue());
                    if (ifHasStandard ==1){
                        lineContent2.add(bean.getSrcStandardValue());
                    }
                    lineContent2.add(bean.getSrcUnit());
                    appendLine(98, titleWidths, lineContent2, null, font);
                }
            }
        }
        // Table-style reports always append symptoms and notes. Otherwise only a non-empty remark
        // is written, and only when isType is 0.
        if (Tools.isReportStyleTable(context)) {
            addReportSymptoms(context, sensing);
            addReportNotes(context, remark);
        } else {
            if (!TextUtils.isEmpty(remark) && isType == 0) {
                PdfPTable internalRemark = new PdfPTable(1);
                internalRemark.setWidthPercentage(100);
                // This font is the normal-font field. The loop's local font is out of scope here.
                internalRemark.addCell(PdfTool.createCell(context.getString(R.string.diagloghistorydetail_remark) + remark, font));
                document.add(internalRemark);
            }
        }
    }

    /**
     * Counts 2 to 5 get fixed ratios. For example, 4 gives 2:3:1:3 of 9, or about 22%, 33%, 11%
     * and 33%. A count of 1 keeps {1}. Any other count also keeps {1}, so setWidths throws
     * DocumentException because the lengths differ.
     */
    private PdfPTable createObdTable(int count) throws DocumentException {
        PdfPTable pdfPTable = new PdfPTable(count);
        float[] widths = {1};
        switch (count) {
            case 2:
                widths = new float[]{3, 4};
                break;
            case 3:
                widths = new float[]{2, 3, 4};
                break;
            case 4:
                widths = new float[]{2, 3, 1, 3};
                break;
            case 5:
                widths = new float[]{2, 1, 2, 1, 3};
                break;
        }
        pdfPTable.setWidths(widths);
        pdfPTable.setWidthPercentage(100);
        return pdfPTable;
    }

    /**
     * 创建OBD Test报告PDF
     */
    public boolean createObdTestPdf(Context context, DiagReportOrHistoryInfo reportInfo) {
        // Returns false before anything is written if there is no OBD test data.
        if (reportInfo == null || reportInfo.getObdTestInfo() == null) {
            return false;
        }
        if (!init(context)) {
            return false;
        }
        ObdTestInfo testInfo = reportInfo.getObdTestInfo();
        boolean isSuccess = false;
        // Any exception while building leaves isSuccess false. The finally block closes the
        // document, and the partial file is then deleted below.
        try {
            // OBD Test Init
            PdfTool.initPdf(document, reportInfo.getPdfFileName());
            document.open();
            // title: 车型信息
            PdfPTable table = createObdTable(1);
            table.addCell(PdfTool.createCell(context.getString(R.string.report_vehicle_info), fontBold, false, LITTLE_GRAY, null, Rectangle.UNDEFINED, Rectangle.TOP, false));
            document.add(table);
            // VIN表格
            PdfPTable vinTable = createObdTable(4);
            vinTable.addCell(createObdCell(context.getString(R.string.title_vin), fontBold));
            // Null and empty values both become "", so the cell is always created and the row
            // keeps its 4 cells.
            vinTable.addCell(createObdCell(TextUtils.isEmpty(testInfo.getVinCode()) ? "" : testInfo.getVinCode(), font));
            vinTable.addCell(createObdCell(context.getString(R.string.print_license_plate_number_txt), fontBold));
            vinTable.addCell(createObdCell(TextUtils.isEmpty(testInfo.getPlate()) ? "" : testInfo.getPlate(), font));
            document.add(vinTable);
            // CAL ID表格
            PdfPTable calTable = createObdTable(5);
            calTable.addCell(createObdCell(context.getString(R.string.text_power_cu), font));
            calTable.addCell(createObdCell("CAL ID", font));
            calTable.addCell(createObdCell(TextUtils.isEmpty(testInfo.getCalId()) ? "" : testInfo.getCalId(), font));
            calTable.addCell(createObdCell("CVN", font));
            calTable.addCell(createObdCell(TextUtils.isEmpty(testInfo.getCvn()) ? "" : testInfo.getCvn(), font));
            document.add(calTable);
            // OBD Info
            // title
            PdfPTable obdTitleTb = createObdTable(1);
            obdTitleTb.addCell(PdfTool.createCell(context.getString(R.string.title_obd_info), fontBold, false, LITTLE_GRAY, null, Rectangle.UNDEFINED, Rectangle.TOP, isFontInvert));
            document.add(obdTitleTb);
            //OBD info
            PdfPTable obdBodyTb = createObdTable(2);
            // Overrides the 3:4 default: the label takes 2/9 (about 22%) and the nested content
            // takes 7/9.
            obdBodyTb.setWidths(new float[]{2, 7});
            PdfPCell innerCell = PdfTool.createCell(context.getString(R.string.fault_lamp_status), font, false, null, Color.LIGHT_GRAY, Rectangle.UNDEFINED, Rectangle.ALIGN_MIDDLE, isFontInvert);
            obdBodyTb.addCell(innerCell);
            // Each pair is a label cell followed by a bordered nested table, giving one row for
            // communication and one for the fault lamp.
            PdfPTable obdCommTb = createObdTable(2);
            // 2.1 通信状态
            obdCommTb.addCell(createObdCell(context.getString(R.string.obd_comunication_result), font));
            //2.2 通信状态值
            PdfPTable comValueTb = createObdTable(2);
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Rectangle.ALIGN_CENTER);
            // The success and failed boxes use opposite conditions, so exactly one of the pair is
            // checked.
            paragraph.add(new Chunk(PdfTool.getImage(context, testInfo.isConnState() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            paragraph.add(new Chunk(context.getString(R.string.communicate_success), font));
            comValueTb.addCell(PdfTool.createNoBorderCell(paragraph));
            Paragraph paragraph2 = new Paragraph();
            paragraph2.setAlignment(Rectangle.ALIGN_CENTER);
            paragraph2.add(new Chunk(PdfTool.getImage(context, testInfo.isConnState() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_checked, 10), 0, 0, true));
            paragraph2.add(new Chunk(context.getString(R.string.communicate_failed), font));
            comValueTb.addCell(PdfTool.createNoBorderCell(paragraph2));
            // 2.3 通信失败原因
            PdfPTable comFailTb = createObdTable(1);
            comFailTb.addCell(PdfTool.createNoBorderCell(comValueTb));
            comFailTb.addCell(PdfTool.createCell(context.getString(R.string.communication_failed_cause), font));
            Paragraph comRowPg = new Paragraph();
            comRowPg.setAlignment(Rectangle.ALIGN_CENTER);
            // With a null or empty error list the cell still gets added, holding an empty
            // paragraph.
            if (testInfo.getConnErrors() != null && !testInfo.getConnErrors().isEmpty()) {
                for (int i = 0; i < testInfo.getConnErrors().size(); i++) {
                    ObdConnError connError = testInfo.getConnErrors().get(i);
                    // Active errors get the checked box. Every error name is listed either way,
                    // separated by two spaces.
                    if (connError.isActive()) {
                        comRowPg.add(new Chunk(PdfTool.getImage(context, R.drawable.checkbox_red_checked, 10), 0, 0, true));
                    } else {
                        comRowPg.add(new Chunk(PdfTool.getImage(context, R.drawable.checkbox_red_disable, 10), 0, 0, true));
                    }
                    comRowPg.add(new Chunk(connError.getName(), font));
                    comRowPg.add(new Chunk("  ", font));
                }
            }
            comFailTb.addCell(PdfTool.createNoBorderCell(comRowPg));
            obdCommTb.addCell(PdfTool.createBorderCell(comFailTb, Color.LIGHT_GRAY));

            // 3.1 故障灯状态
            obdCommTb.addCell(createObdCell(context.getString(R.string.obd_falut_lamp_light), font));
            // 3.2 故障灯状态值
            PdfPTable faultTb = createObdTable(2);
            Paragraph faultPg = new Paragraph();
            faultPg.setAlignment(Rectangle.ALIGN_CENTER);
            // Yes is checked when the lamp is on, and no is checked otherwise.
            faultPg.add(new Chunk(PdfTool.getImage(context, testInfo.isFaultLightState() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            faultPg.add(new Chunk(context.getString(R.string.yes), font));
            faultTb.addCell(PdfTool.createNoBorderCell(faultPg));

            Paragraph faultPg2 = new Paragraph();
            faultPg2.setAlignment(Rectangle.ALIGN_CENTER);
            faultPg2.add(new Chunk(PdfTool.getImage(context, testInfo.isFaultLightState() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_checked, 10), 0, 0, true));
            faultPg2.add(new Chunk(context.getString(R.string.no), font));
            faultTb.addCell(PdfTool.createNoBorderCell(faultPg2));
            obdCommTb.addCell(PdfTool.createBorderCell(faultTb, Color.LIGHT_GRAY));

            obdBodyTb.addCell(PdfTool.createNoBorderCell(obdCommTb));
            document.add(obdBodyTb);
            // 4 Ready状态
            // 4.1 定义Title
            PdfPTable readyTitleTb = createObdTable(3);
            readyTitleTb.addCell(createObdCell(context.getString(R.string.diagnose_readystate), fontBold));
            // 4.2 ready值
            PdfPCell redayValueCell = createObdCell(context.getString(R.string.ready_not_finished), font);
            readyTitleTb.addCell(redayValueCell);
            // 4.3 Ready 详情
            PdfPTable readyTb = createObdTable(1);
            // 4.3.1 Ready 状态说明
            PdfPTable readyDescTb = createObdTable(2);
            Paragraph readyColumn1 = new Paragraph();
            readyColumn1.setAlignment(Rectangle.ALIGN_CENTER);
            // "Nothing" is checked only when no item is unready; "have something" gets the
            // inverse.
            readyColumn1.add(new Chunk(PdfTool.getImage(context, !testInfo.isHasUnReadyItem() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            readyColumn1.add(new Chunk(context.getString(R.string.nothing), font));
            readyDescTb.addCell(PdfTool.createNoBorderCell(readyColumn1));
            Paragraph readyColumn2 = new Paragraph();
            readyColumn2.setAlignment(Rectangle.ALIGN_CENTER);
            readyColumn2.add(new Chunk(PdfTool.getImage(context, !testInfo.isHasUnReadyItem() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_checked, 10), 0, 0, true));
            readyColumn2.add(new Chunk(context.getString(R.string.have_somthing), font));
            readyDescTb.addCell(PdfTool.createNoBorderCell(readyColumn2));
            readyTb.addCell(PdfTool.createNoBorderCell(readyDescTb));
            // 4.3.2 ready Title
            readyTb.addCell(PdfTool.createCell(context.getString(R.string.not_readyinfo_tip), font));
            // 4.3.3 ready Body
            Paragraph readyDetailParagraph = new Paragraph();
            readyDetailParagraph.setAlignment(Rectangle.ALIGN_CENTER);
            if (testInfo.getReadyItems() != null) {
                for (int i = 0; i < testInfo.getReadyItems().size(); i++) {
                    ObdReadyItem obdReadyItem = testInfo.getReadyItems().get(i);
                    // The box is checked for items that are not ready, which is the reverse of the
                    // ready flag.
                    readyDetailParagraph.add(new Paragraph(new Chunk(PdfTool.getImage(context, obdReadyItem.isReady() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_checked, 10), 0, 0, true)));
                    readyDetailParagraph.add(new Chunk(obdReadyItem.getName(), font));
                    readyDetailParagraph.add(new Chunk("  ", font));
                }
            }
            readyTb.addCell(PdfTool.createNoBorderCell(readyDetailParagraph));
            readyTitleTb.addCell(PdfTool.createBorderCell(readyTb, Color.LIGHT_GRAY));
            document.add(readyTitleTb);
            // 5. 其他信息
            // MIL灯亮后里程
            PdfPTable mileageTb = createObdTable(3);
            mileageTb.addCell(createObdCell(context.getString(R.string.other_info), fontBold));
            // This label is fixed text rather than a string resource, so its unit is always km.
            mileageTb.addCell(createObdCell("MIL灯亮后行驶里程（km）", font));
            mileageTb.addCell(createObdCell(TextUtils.isEmpty(testInfo.getMileage()) ? "" : testInfo.getMileage(), font));
            document.add(mileageTb);
            // 6 检测结果
            PdfPTable resultTb = createObdTable(2);
            // Same 2:7 override as the OBD body table.
            resultTb.setWidths(new float[]{2, 7});
            resultTb.addCell(createObdCell(context.getString(R.string.title_check_result), fontBold));
            Paragraph resultValuePg = new Paragraph();
            // Qualified and unqualified use opposite conditions, so exactly one is checked.
            resultValuePg.add(new Chunk(PdfTool.getImage(context, testInfo.isTestOk() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            resultValuePg.add(new Chunk(context.getString(R.string.qualified), fontBold));
            resultValuePg.add(new Chunk("   ", font));
            resultValuePg.add(new Chunk(PdfTool.getImage(context, !testInfo.isTestOk() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            resultValuePg.add(new Chunk(context.getString(R.string.unqualified), fontBold));
            resultTb.addCell(PdfTool.createNoBorderCell(resultValuePg));
            // The result table is wrapped in a bordered cell with a LITTLE_GRAY background inside
            // a one-column table so the whole row is shaded.
            PdfPCell getCell = PdfTool.createBorderCell(resultTb, Color.LIGHT_GRAY);
            getCell.setBackgroundColor(LITTLE_GRAY);
            PdfPTable getTb = createObdTable(1);
            getTb.addCell(getCell);
            document.add(getTb);
            // Reached only after every table has been added without an exception.
            isSuccess = true;
        } catch (Exception localException) {
            localException.printStackTrace();
            NLog.e("PDFReportsUtils", localException.getMessage());
        } finally {
            // Runs on both paths, so the document is closed before any deletion of the file below.
            document.close();
        }

        if (!isSuccess) {
            // Removes the partly written file so a failed run leaves no report behind.
            FileUtils.deleteFile(reportInfo.getPdfFileName());
        }

        return isSuccess;
    }
}
