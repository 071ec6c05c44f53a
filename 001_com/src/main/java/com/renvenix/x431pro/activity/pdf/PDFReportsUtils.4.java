package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.OBFCMInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.evnodex.TCPrinter.model.FaultCodeBean;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.diagnose.report.pdf.PdfTool;
import com.evnodex.module.report.PrinterBeanHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.utils.DateUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PDFReportsUtils {

    private BaseFont bfChinese;

    private Font fontTitle;
    private Font fontBold;
    private Font font_red;

    private Document document;
    private Font font;

    private boolean isFontInvert;
    private Bitmap bmpImage;

    /**
     * 故障码子系统数量
     */
    private int faultCodeSize;

    private int systemSize;

    public void addReportNotes(Context context, String strRemark) throws DocumentException {
        AppMethodBeat.i(72607);
        PdfPTable contentTable = new PdfPTable(1);
        contentTable.setWidthPercentage(100);

        PdfPTable table2 = new PdfPTable(1);
        // The localized remark label is prefixed directly to the remark text.
        String tmpStr = context.getString(R.string.diagloghistorydetail_remark) + strRemark;
        table2.addCell(PdfTool.createCell(tmpStr, font));
        PdfPCell cellNotes = new PdfPCell(table2);
        cellNotes.setBorder(0);
        // getDimension returns pixels for the current display density, so this padding varies
        // between devices.
        float height = context.getResources().getDimension(R.dimen.dp_10);
        cellNotes.setPaddingTop(height);
        cellNotes.setPaddingBottom(height);
        contentTable.addCell(cellNotes);
        document.add(contentTable);
        AppMethodBeat.o(72607);
    }

    public boolean createFaultCodeReport(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        AppMethodBeat.i(72608);
        if (pdfSaveInfo == null) {
            AppMethodBeat.o(72608);
            return false;
        }
        if (!init(context)) {
            AppMethodBeat.o(72608);
            return false;
        }

        Font cellTitleFont = new Font(bfChinese, 10, Font.NORMAL);
        cellTitleFont.setColor(Color.WHITE);
        // faultCodeSize counts only systems with at least one fault code, while systemSize counts
        // every system in the list.
        if (pdfSaveInfo.getSystemStateBeanList() != null) {
            for (BasicSystemStatusBean item : pdfSaveInfo.getSystemStateBeanList()) {
                if (item.getSystemFaultCodeBean().size() != 0) {
                    faultCodeSize++;
                }
            }
            systemSize = pdfSaveInfo.getSystemStateBeanList().size();
        }
        boolean success = false;
        try {
            if (createReportCommon(context, pdfSaveInfo)) {
                boolean addCompareReport = isNeedCompareDTC(pdfSaveInfo);
                if (addCompareReport) {
                    addSystemCompare(context, pdfSaveInfo);
                }
                if (pdfSaveInfo.getRelationData() != null && pdfSaveInfo.getRelationData().size() > 0) {
                    // Related reports whose type is not "7" are appended first. A second pass then
                    // appends the type "7" ones, so those always come last whatever their order in
                    // the list.
                    for (PrinterBean bean : pdfSaveInfo.getRelationData()) {
                        if (!"7".equals(bean.getReportType()))
                            appendReport(context, bean, !addCompareReport);
                    }
                    for (PrinterBean bean : pdfSaveInfo.getRelationData()) {
                        if ("7".equals(bean.getReportType()))
                            appendReport(context, bean, !addCompareReport);
                    }
                }

                // Types 0, 1, 4 and 10 get the system table, 7 and 11 the ADAS result table, 12
                // the OBFCM table and 13 the ODO table. Any other type gets no body, but the
                // signature block is still appended.
                if (pdfSaveInfo.getType() == 1
                || pdfSaveInfo.getType() == 0
                || pdfSaveInfo.getType() == 4
                || pdfSaveInfo.getType() == 10)
                    addSystemContentsTable_Dorritro(context, pdfSaveInfo,!addCompareReport);
                else if (pdfSaveInfo.getType() == 7
                        || pdfSaveInfo.getType() == 11) {
                    addAdasResultContentsTable(context, pdfSaveInfo);
                } else if (pdfSaveInfo.getType() == 12) {
                    addObfcmTable(context, pdfSaveInfo);
                } else if (pdfSaveInfo.getType() == 13) {
                    addODOCheckTable(context, pdfSaveInfo);
                }
                appendSignatureInfo(context);
                success = true;
            } else {
                // the file is kept when the common part could not be created
                AppMethodBeat.o(72608);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            document.close();
            if (bmpImage != null) {
                bmpImage.recycle();
            }
        }
        // A thrown exception leaves success false, so a partly written file is deleted rather than
        // left behind.
        if (!success)
            FileUtils.deleteFile(pdfSaveInfo.getPdfFileName());
        AppMethodBeat.o(72608);
        return success;
    }

    private void addObfcmTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        AppMethodBeat.i(72609);
        OBFCMInfo obfcmInfo = pdfSaveInfo.getOBFCMInfo();
        // Without OBFCM info nothing is written, not even the pictures.
        if (obfcmInfo == null) {
            AppMethodBeat.o(72609);
            return;
        }
        PdfPTable table = new PdfPTable(2);
        // Relative widths 6 : 4 give the name column 60% and the value column 40%.
        table.setWidths(new float[]{6, 4});
        table.setWidthPercentage(100f);
        addEmptyLine();

        for(OBFCMInfo.OBFCMData data : obfcmInfo.getData()) {
            table.addCell(createBoxCell(data.getDsname(), font));
            PdfPCell cell = createBoxCell(data.getValue(), font);
            table.addCell(cell);
        }
        document.add(table);

        appendPicInfo(context, pdfSaveInfo.getPics());
        AppMethodBeat.o(72609);
    }

    private void addODOCheckTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        AppMethodBeat.i(72610);
        List<MulodoBean> mulodoBeans = pdfSaveInfo.getMulodoBeans();
        if (mulodoBeans == null || mulodoBeans.isEmpty()) {
            AppMethodBeat.o(72610);
            return;
        }

        addEmptyLine();

        PdfPTable table = new PdfPTable(3);
        // Relative widths 1.5 : 1.5 : 1 give the columns 37.5%, 37.5% and 25% of the row.
        table.setWidths(new float[]{1.5f, 1.5f, 1f});
        table.setWidthPercentage(100f);

        table.addCell(createBoxCell(context.getString(R.string.system_table_name), fontBold));
        table.addCell(createBoxCell(context.getString(R.string.diag_data_item), fontBold));
        table.addCell(createBoxCell(context.getString(R.string.vehicle_datastream_value), fontBold));


        // Each bean fills exactly three cells, so rows stay aligned with the three header cells
        // above.
        for (MulodoBean bean: mulodoBeans) {
            table.addCell(createBoxCell(bean.sysName, font));
            table.addCell(createBoxCell(bean.subName, font));

            String odo = com.blankj.utilcode.util.StringUtils
                    .getString(R.string.tip_null_info);
            // An empty reading shows the placeholder text. Otherwise " km" is appended only when
            // odo_type is 0; for example odo "12345" with odo_type 0 prints "12345 km", and any
            // other odo_type prints "12345".
            if (!TextUtils.isEmpty(bean.odo)) {
                odo = bean.odo + (bean.odo_type == 0 ? " km" : "");
            }

            PdfPCell odoCell = createBoxCell(odo, font);
            table.addCell(odoCell);
        }

        document.add(table);
        appendPicInfo(context, pdfSaveInfo.getPics());
        AppMethodBeat.o(72610);
    }

    private boolean isNeedCompareDTC(DiagReportOrHistoryInfo pdfSaveInfo) {
        AppMethodBeat.i(72611);
        // True only for type 10 with at least one related report whose type is not "7"; a list
        // holding only "7" reports adds no comparison.
        if (pdfSaveInfo.getType() == 10 && pdfSaveInfo.getRelationData() != null && pdfSaveInfo.getRelationData().size() > 0) {
            for (PrinterBean bean : pdfSaveInfo.getRelationData()) {
                if (!"7".equals(bean.getReportType())) {
                    AppMethodBeat.o(72611);
                    return true;
                }
            }
        }

        AppMethodBeat.o(72611);
        return false;
    }

    private void appendReport(Context context, PrinterBean printerBean, boolean needDisposition) throws DocumentException {
        AppMethodBeat.i(72612);
        addEmptyLine();
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        // A fresh info object is built from the printer bean, so nothing from the main report
        // leaks into the appended section.
        int type = DiagReportOrHistoryInfo.convertType(printerBean.getReportType());
        info.setType(type);
        info.setRepairType(printerBean.getRepairTypeInt());
        // Times are set only when present. Otherwise the fields keep whatever a new
        // DiagReportOrHistoryInfo holds.
        if (!TextUtils.isEmpty(printerBean.getReportTime()))
            info.setStrTime(DateUtils.getTimeForAmerican(printerBean.getReportTime()));
        if (!TextUtils.isEmpty(printerBean.getDiagnosetime()))
            info.setStrDiagStartTime(DateUtils.getTimeForAmerican(printerBean.getDiagnosetime()));
        List<FaultCodeBean> faultCodeBeans = PrinterBeanHelper.analyzingFaultCodeList(printerBean.getReportType(), printerBean.getJson()); //每个子系统故障信息列表
        List<BasicSystemStatusBean> systemStatusBeanList = PrinterBeanHelper.getSystemStatusErrorList(printerBean.getReportType(), faultCodeBeans);
        List<BasicSystemStatusBean> normalBeanList = PrinterBeanHelper.getSystemStatusNormalList(printerBean.getReportType(), faultCodeBeans);
        info.setSystemStatusListErr(new ArrayList<>(systemStatusBeanList));
        info.setSystemStatusListNormal(new ArrayList<>(normalBeanList));
        info.setPics(printerBean.getPics());
        // Unlike the main report, type 10 is not handled here. Types other than 0, 1, 4 and 7 add
        // only the spacer line.
        if (type == 1
                || type == 0
                || type == 4) {
            addSystemContentsTable_Dorritro(context, info, needDisposition);
        } else if (type == 7) {
            // ADAS results are parsed from the same JSON that supplied the fault codes.
            info.setAdasResultInfo(PrinterBeanHelper.analyzingAdasInfo(printerBean.getJson()));
            addAdasResultContentsTable(context, info);
        }
        AppMethodBeat.o(72612);
    }

    public void addTextQR(Context context) throws DocumentException {
        AppMethodBeat.i(72613);
        PdfPTable contentTable = new PdfPTable(1);

        PdfPCell cellText = PdfTool.createCell(context.getString(R.string.share_by_scan_qr_code), font, false, null, 1, 1);
        contentTable.addCell(cellText);

        document.add(contentTable);
        AppMethodBeat.o(72613);
    }

    private int getAdasSysSize(List<BasicSystemStatusBean> systemStatusBeanList) {
        AppMethodBeat.i(72614);
        int total = 0;
        // A null list counts as 0 ADAS systems.
        if (systemStatusBeanList != null) {
            for (BasicSystemStatusBean bean : systemStatusBeanList) {
                if (bean.isAdasSys()) {
                    total++;
                }
            }
        }
        AppMethodBeat.o(72614);
        return total;
    }
    private List<PdfPTable> getAllErrorTableList(Context context, List<BasicSystemStatusBean> systemStatusListErr) throws DocumentException {
        AppMethodBeat.i(72615);
        List<PdfPTable> tableList = new ArrayList<>();
        if (systemStatusListErr != null) {
            for (BasicSystemStatusBean bsb : systemStatusListErr) {
                // The returned list is flat: each system's header table is followed by its
                // fault-code tables, so order must be kept when adding them to the document.
                ArrayList<BasicFaultCodeBean> beanList = bsb.getSystemFaultCodeBean();
                int errorCount = beanList != null ? bsb.getSystemFaultCodeBean().size() : 0;
                // ADAS systems get a second column holding the ADAS icon next to the title.
                int colSize = bsb.isAdasSys() ? 2 : 1;
                PdfPTable tmpTable = new PdfPTable(colSize);
                tmpTable.setWidthPercentage(100);
                String strErrTitle = bsb.getSystemName() + " " + context.getString(R.string.reoort_error_number, errorCount);
                PdfPCell cellErrorTitle = PdfTool.createColumnCell(strErrTitle, font, isFontInvert);
                tmpTable.addCell(cellErrorTitle);
                if (bsb.isAdasSys()) {
                    tmpTable.addCell(createAdasIconCell(context));
                }
                tableList.add(tmpTable);

                for (int i = 0; i < bsb.getSystemFaultCodeBean().size(); i++) {
                    PdfPTable tmpItemTable = new PdfPTable(2);
                    // Each fault row gives two thirds of the width to the numbered code and text
                    // and one third to the status.
                    tmpItemTable.setWidths(new float[]{2, 1});
                    tmpItemTable.setWidthPercentage(100);
                    BasicFaultCodeBean bean = bsb.getSystemFaultCodeBean().get(i);
                    String strFaultCode = bean.getTitle() + " " + bean.getContext();
                    // Numbering restarts at 1 for every system, e.g. "1.<title> <context>",
                    // "2.<title> <context>".
                    PdfPCell cell = PdfTool.createCell((i + 1) + "." + strFaultCode, font_red, true);
                    tmpItemTable.addCell(cell);
                    cell = PdfTool.createCell(bean.getStatus(), font_red, true);
                    tmpItemTable.addCell(cell);
                    tableList.add(tmpItemTable);
                }
            }
        }
        AppMethodBeat.o(72615);
        return tableList;
    }

    private List<PdfPTable> getAllNormalCellList(Context context, List<BasicSystemStatusBean> systemStatusBeanListNormal) {
        AppMethodBeat.i(72616);
        List<PdfPTable> tableList = new ArrayList<>();
        if (systemStatusBeanListNormal != null && !systemStatusBeanListNormal.isEmpty()) {
            for (int i = 0; i < systemStatusBeanListNormal.size(); i++) {
                BasicSystemStatusBean basic = systemStatusBeanListNormal.get(i);
                String item = basic.getSystemName();
                int colSize = basic.isAdasSys() ? 2 : 1;
                PdfPTable tmpTable = new PdfPTable(colSize);
                tmpTable.setWidthPercentage(100);
                // Here numbering runs from 1 across all normal systems, not per system.
                PdfPCell cell = PdfTool.createCell((i + 1) + "." + item, font, true);
                tmpTable.addCell(cell);
                if (basic.isAdasSys()) {
                    tmpTable.addCell(createAdasIconCell(context));
                }
                tableList.add(tmpTable);
            }
        }
        AppMethodBeat.o(72616);
        return tableList;
    }

    /**
     * 创建历史详情pdf
     *
     * @param context    上下文
     * @param pdfSaveInfo pdf保存信息
     */
    public boolean createHistoryDetailReport(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        AppMethodBeat.i(72617);
        if (pdfSaveInfo == null) {
            AppMethodBeat.o(72617);
            return false;
        }
        if (!init(context)) {
            AppMethodBeat.o(72617);
            return false;
        }
        Font cellTitleFont = new Font(bfChinese, 10, Font.NORMAL);
        cellTitleFont.setColor(Color.WHITE);
        boolean success = false;
        try {
            if (createReportCommon(context, pdfSaveInfo)) {
                if (GDApplication.isNewUSReport())
                    appendHistoryDetailForUsaNew(context, pdfSaveInfo);
                else {
                    PdfPTable contentTable = new PdfPTable(1);
                    contentTable.setWidthPercentage(100);
                    PdfPCell cellMidleTitle = PdfTool.createHorizontalCell(context.getString(R.string.tv_fault_title), fontTitle);
                    contentTable.addCell(cellMidleTitle);
                    document.add(contentTable);
                    PdfPTable table = new PdfPTable(1);
                    table.setWidthPercentage(100);
                    // An empty borderless cell of fixed height 15 acts as vertical spacing under
                    // the title.
                    PdfPCell cellLine = new PdfPCell(new Paragraph("", font));
                    cellLine.setBorder(Rectangle.NO_BORDER);
                    cellLine.setFixedHeight(15f);
                    table.addCell(cellLine);
                    document.add(table);
                    JSONObject object = new JSONObject(pdfSaveInfo.getHistory_detail_json());

                    // The JSON must carry isShowSYS and TAB_1 to TAB_3 (TAB_4 as well when
                    // isShowSYS is true). A missing key throws, is caught below, and the file is
                    // deleted.
                    boolean isShowSysTem = object.getBoolean("isShowSYS");

                    PdfPTable infoTable = new PdfPTable(isShowSysTem ? 4 : 3);
                    infoTable.setWidthPercentage(100);
                    // Both width sets add up to 1.0: 0.15+0.35+0.2+0.3 for four columns and
                    // 0.15+0.6+0.25 for three.
                    float[] infoRates = isShowSysTem ? new float[]{0.15f ,0.35f ,0.2f ,0.3f} : new float[]{0.15f ,0.6f ,0.25f};
                    infoTable.setWidths(infoRates);

                    String tab1 = object.getString("TAB_1");
                    infoTable.addCell(PdfTool.createColumnCell("" + tab1, fontTitle, isFontInvert));
                    String tab2 = object.getString("TAB_2");
                    infoTable.addCell(PdfTool.createColumnCell("" + tab2, fontTitle, isFontInvert));
                    String tab3 = object.getString("TAB_3");
                    infoTable.addCell(PdfTool.createColumnCell("" + tab3, fontTitle, isFontInvert));

                    if (isShowSysTem) {
                        String tab4 = object.getString("TAB_4");
                        infoTable.addCell(PdfTool.createColumnCell("" + tab4, fontTitle, isFontInvert));
                    }

                    Font contentFont = font;
                    // The mere presence of no_dtc_data, whatever its value, suppresses all data
                    // rows and leaves only the header row.
                    if (!object.has("no_dtc_data")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObj = array.getJSONObject(i);
                            tab1 = jObj.getString("TAB_1");
                            infoTable.addCell(PdfTool.createVerticalCell("" + tab1, contentFont));
                            tab2 = jObj.getString("TAB_2");
                            infoTable.addCell(PdfTool.createVerticalCell("" + tab2, contentFont));
                            tab3 = jObj.getString("TAB_3");
                            infoTable.addCell(PdfTool.createVerticalCell("" + tab3, contentFont));
                            // Each data row adds the same number of cells as the header, so rows
                            // fill the table exactly.
                            if (isShowSysTem) {
                                String tab4 = jObj.getString("TAB_4");
                                infoTable.addCell(PdfTool.createVerticalCell("" + tab4, contentFont));
                            }
                        }
                    }
                    PdfPCell infoCell = new PdfPCell(infoTable);
                    infoCell.setBorder(Rectangle.NO_BORDER);
                    infoCell.setPaddingBottom(20f);

                    PdfPTable infoOutTable = new PdfPTable(1);
                    infoOutTable.setWidthPercentage(100);
                    infoOutTable.addCell(infoCell);
                    document.add(infoOutTable);
                    appendSignatureInfo(context);
                }
                success = true;
            } else {
                // the file is kept when the common part could not be created
                AppMethodBeat.o(72617);
                return false;
            }
        } catch (Exception e) {
            // failure is handled below by deleting the file
        } finally {
            document.close();
            if (bmpImage != null) {
                bmpImage.recycle();
            }
        }
        if (!success) {
            FileUtils.deleteFile(pdfSaveInfo.getPdfFileName());
        }
        AppMethodBeat.o(72617);
        return success;
    }

}
