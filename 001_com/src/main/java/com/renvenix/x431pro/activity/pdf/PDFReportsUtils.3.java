package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.evnodex.TCPrinter.model.FaultCodeBean;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.diagnose.report.pdf.PdfTool;
import com.evnodex.module.report.PrinterBeanHelper;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.DateUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes report sections into the shared document field as iText tables, appending them in call
 * order. Every method reads document and the font fields, and the red counts are built from
 * bfChinese, so all of these must be set before any section is added.
 */
public class PDFReportsUtils {

    private Font font;
    private Font fontBold;
    private Font font_red;
    private Document document;
    private BaseFont bfChinese;
    private boolean isFontInvert;

    private Font fontTitle;
    private Font fontGray;

    /**
     * 诊断系统对比:将当前诊断的数据和关联的报告数据进行对比
     */
    public void addSystemCompare(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        DiagReportOrHistoryInfo diagReportOrHistoryInfo = null;
        try {
            List<PrinterBean> list = pdfSaveInfo.getRelationData();
            if (list != null) {
                for (PrinterBean bean : list) {
                    if ("1".equals(bean.getReportType())
                            || "3".equals(bean.getReportType())) {
                        diagReportOrHistoryInfo = new DiagReportOrHistoryInfo();
                        diagReportOrHistoryInfo.setType(DiagReportOrHistoryInfo.convertType(bean.getReportType()));
                        diagReportOrHistoryInfo.setRepairType(bean.getRepairTypeInt());
                        if (!TextUtils.isEmpty(bean.getReportTime())) {
                            diagReportOrHistoryInfo.setStrTime(DateUtils.getTimeForAmerican(bean.getReportTime()));
                        }
                        if (!TextUtils.isEmpty(bean.getDiagnosetime())) {
                            diagReportOrHistoryInfo.setStrDiagStartTime(DateUtils.getTimeForAmerican(bean.getDiagnosetime()));
                        }
                        List<FaultCodeBean> faultCodeBeans = PrinterBeanHelper.analyzingFaultCodeList(bean.getReportType(), bean.getJson());
                        List listSystemStatusListErr = PrinterBeanHelper.getSystemStatusErrorList(bean.getReportType(), faultCodeBeans);
                        List listSystemStatusListNormal = PrinterBeanHelper.getSystemStatusNormalList(bean.getReportType(), faultCodeBeans);
                        // The helper's results are copied into new lists, so later changes to the
                        // info object's lists do not touch them.
                        diagReportOrHistoryInfo.setSystemStatusListErr(new ArrayList(listSystemStatusListErr));
                        diagReportOrHistoryInfo.setSystemStatusListNormal(new ArrayList(listSystemStatusListNormal));
                        // Only the first related report of type "1" or "3" is compared, and later
                        // matches are ignored. With no match, nothing is written.
                        break;
                    }
                }
            }
            if (diagReportOrHistoryInfo != null) {
                ArrayList<BasicSystemStatusBean> listCurrent = new ArrayList<>();
                if (pdfSaveInfo.getSystemStatusListErr() != null && pdfSaveInfo.getSystemStatusListErr().size() > 0) {
                    listCurrent.addAll(pdfSaveInfo.getSystemStatusListErr());
                }
                if (pdfSaveInfo.getSystemStatusListNormal() != null && pdfSaveInfo.getSystemStatusListNormal().size() > 0) {
                    listCurrent.addAll(pdfSaveInfo.getSystemStatusListNormal());
                }
                // When there are no current systems, no comparison section is written, even if the
                // related report has systems. An empty related report still produces the table,
                // with its column blank on every row.
                if (listCurrent.size() == 0) {
                    return;
                }

                ArrayList<BasicSystemStatusBean> listRelation = new ArrayList<>();
                if (diagReportOrHistoryInfo.getSystemStatusListErr() != null && diagReportOrHistoryInfo.getSystemStatusListErr().size() > 0) {
                    listRelation.addAll(diagReportOrHistoryInfo.getSystemStatusListErr());
                }
                if (diagReportOrHistoryInfo.getSystemStatusListNormal() != null && diagReportOrHistoryInfo.getSystemStatusListNormal().size() > 0) {
                    listRelation.addAll(diagReportOrHistoryInfo.getSystemStatusListNormal());
                }

                // 两份数据中所有的系统名称
                Set<String> set = new HashSet<>();
                for (BasicSystemStatusBean bean : listCurrent) {
                    set.add(bean.getSystemName());
                }
                for (BasicSystemStatusBean bean : listRelation) {
                    set.add(bean.getSystemName());
                }

                // 系统对比的标题
                addEmptyLine();
                // Header and body are separate tables with the same 5:1:1 widths so that their
                // columns line up. Change both together.
                PdfPTable table = new PdfPTable(3);
                table.setWidths(new float[]{5f, 1f, 1f});
                table.setWidthPercentage(100);
                PdfPCell titleCell = createBoxCell("DTC Comparison", fontBold);
                titleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(titleCell);

                // The columns run name, related report, current report. The body rows below must
                // keep the same order.
                titleCell = createBoxCell(repairTypeToString(context, diagReportOrHistoryInfo.getRepairType()), fontBold);
                titleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(titleCell);

                titleCell = createBoxCell(repairTypeToString(context, pdfSaveInfo.getRepairType()), fontBold);
                titleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(titleCell);
                document.add(table);

                // 报告内容
                PdfPTable table1 = new PdfPTable(3);
                table1.setWidths(new float[]{5f, 1f, 1f});
                table1.setWidthPercentage(100);
                // The count is of distinct names across both reports. For example, 4 current and 5
                // related systems sharing 3 names give System(6).
                table1.addCell(createBoxCell(context.getString(R.string.system) + "(" + set.size() + ")", fontBold));
                table1.addCell(createSysStatusTitleCell(context, diagReportOrHistoryInfo));
                table1.addCell(createSysStatusTitleCell(context, pdfSaveInfo));
                // HashSet iteration order is unspecified, so rows follow neither report's order. A
                // name that appears in both reports, or twice in one, gets a single row.
                for (String system : set) {
                    table1.addCell(createBoxCell(system, font));
                    table1.addCell(createSysStatusCell(context, listRelation, system));
                    table1.addCell(createSysStatusCell(context, listCurrent, system));
                }
                document.add(table1);
            }
        } catch (DocumentException e) {
            // Only DocumentException is caught. When the body table fails, the header table may
            // already be in the document.
            e.printStackTrace();
        }
    }

    private PdfPCell createSysStatusCell(Context context, ArrayList<BasicSystemStatusBean> list, String systemName) {
        for (BasicSystemStatusBean bean : list) {
            // Returns the first bean with this name. Error systems are added to each list before
            // normal ones, so a system listed in both resolves to its error entry. Every bean must
            // have a non-null system name, since equals is called on it.
            if (bean.getSystemName().equals(systemName)) {
                if (bean.getSystemFaultCodeBean() != null && bean.getSystemFaultCodeBean().size() > 0) {
                    PdfPCell cell = createBoxCell(context.getString(R.string.diagnose_report_fault, bean.getSystemFaultCodeBean().size()), font_red);
                    return cell;
                } else {
                    PdfPCell cell = createBoxCell(context.getString(R.string.diagnose_report_no_fault), font);
                    return cell;
                }
            }
        }
        // The system exists only in the other report. A blank cell therefore means the system is
        // absent, not that it is fault-free.
        PdfPCell cell = createBoxCell("", font);
        return cell;
    }

    private PdfPCell createSysStatusTitleCell(Context context, DiagReportOrHistoryInfo diagReportOrHistoryInfo) {
        int errSysFaultSize = 0;
        if (diagReportOrHistoryInfo != null && diagReportOrHistoryInfo.getSystemStatusListErr() != null) {
            for (BasicSystemStatusBean basicSystemStatusBean : diagReportOrHistoryInfo.getSystemStatusListErr()) {
                // Every bean in the error list must carry a non-null fault list, because its size
                // is read without a check.
                errSysFaultSize += basicSystemStatusBean.getSystemFaultCodeBean().size();
            }
        }
        PdfPCell cell = createBoxCell(context.getString(R.string.system_table_status), fontBold);
        // With faults, the plain header is replaced by a composite cell. For example, two error
        // systems with 3 and 2 codes give "Status(5)" with only the 5 in red. Border, colour,
        // alignment and padding are set here by hand because the cell is built directly rather
        // than through createBoxCell.
        if (errSysFaultSize > 0) {
            cell = new PdfPCell();
            Paragraph phrase = new Paragraph();
            phrase.add(new Chunk(context.getString(R.string.system_table_status) + "(", fontBold));
            Font tempFont = new Font(bfChinese, 10, Font.BOLD);
            tempFont.setColor(Color.RED);
            phrase.add(new Chunk("" + errSysFaultSize, tempFont));
            phrase.add(new Chunk(")", fontBold));
            cell.setPhrase(phrase);
            cell.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
            cell.setBorderColor(Color.DARK_GRAY);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPadding(AppUtils.getApp().getResources().getDimension(R.dimen.dp_7)); // 内间距
        }
        return cell;
    }

    /**
     * 诊断系统内容:系统状态、ADAS系统及故障码列表,可选择是否显示系统状态表
     */
    public void addSystemContentsTable_Dorritro(final Context context, final DiagReportOrHistoryInfo pdfSaveInfo, boolean isSysInfo) {
        try {
            // Only types 0, 1, 4 and 10 get a system section. Any other type returns without
            // writing anything.
            if (pdfSaveInfo.getType() != 1 && pdfSaveInfo.getType() != 0
                    && pdfSaveInfo.getType() != 4 && pdfSaveInfo.getType() != 10
            ) {
                return;
            }
            ArrayList<BasicSystemStatusBean> listSystem = new ArrayList<>();
            ArrayList<BasicSystemStatusBean> listAdas = new ArrayList<>();
            {
                if (pdfSaveInfo.getSystemStatusListErr() != null && pdfSaveInfo.getSystemStatusListErr().size() > 0) {
                    listSystem.addAll(pdfSaveInfo.getSystemStatusListErr());
                }
                if (pdfSaveInfo.getSystemStatusListNormal() != null && pdfSaveInfo.getSystemStatusListNormal().size() > 0) {
                    listSystem.addAll(pdfSaveInfo.getSystemStatusListNormal());
                }
                // ADAS systems also stay in listSystem, so they appear both in the status table
                // and in the ADAS table. Error systems come first because the error list is added
                // first.
                for (BasicSystemStatusBean bean : listSystem) {
                    if (bean.isAdasSys()) {
                        listAdas.add(bean);
                    }
                }
            }
            // Pictures are appended inside this branch, so a report with no systems gets neither
            // tables nor pictures.
            if (listSystem.size() > 0) {
                // 标题:维修类型和报告时间
                addEmptyLine();
                // The repair type sits on the left and the report time on the right, at a 3:1
                // width ratio.
                PdfPTable table = new PdfPTable(2); // 两列
                table.setWidths(new float[]{3f, 1f});
                table.setWidthPercentage(100); // 宽度100%填充
                PdfPCell cell = PdfTool.createHorizontalCell(repairTypeToString(context, pdfSaveInfo.getRepairType()), fontTitle);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(cell);
                if (isFontInvert) {
                    table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL); // 从右到左排列
                }

                // A null time prints as an empty cell, so the header row still gets its second
                // cell.
                cell = PdfTool.createHorizontalCell(pdfSaveInfo.getStrTime() != null ? pdfSaveInfo.getStrTime() : "", fontGray);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell);
                document.add(table);

                if (isSysInfo) {
                    // 标题 = Systems Status
                    addEmptyLine();
                    PdfPTable table1 = new PdfPTable(2);
                    table1.setWidths(new float[]{5f, 1f});
                    table1.setWidthPercentage(100);
                    // This counts every entry of listSystem, ADAS systems included.
                    table1.addCell(createBoxCell(context.getString(R.string.system) + "(" + listSystem.size() + ")", fontBold));
                    table1.addCell(createSysStatusTitleCell(context, pdfSaveInfo));
                    // System(12) System Status
                    for (int i = 0; i < listSystem.size(); i++) {
                        BasicSystemStatusBean tempBean = listSystem.get(i);
                        table1.addCell(createBoxCell(tempBean.getSystemName(), font));
                        if (tempBean.getSystemFaultCodeBean() != null && tempBean.getSystemFaultCodeBean().size() > 0) {
                            table1.addCell(createBoxCell(context.getString(R.string.diagnose_report_fault, tempBean.getSystemFaultCodeBean().size()), font_red));
                        } else {
                            table1.addCell(createBoxCell(context.getString(R.string.diagnose_report_no_fault), font));
                        }
                    }
                    document.add(table1);
                }

                if (listAdas.size() > 0) {
                    addEmptyLine();
                    // ADAS - 1
                    PdfPTable table1 = new PdfPTable(1);
                    table1.setWidthPercentage(100);
                    cell = PdfTool.createHorizontalCell(context.getString(R.string.adas), fontTitle);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table1.addCell(cell);
                    if (isFontInvert) {
                        table1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL); // 从右到左排列
                    }
                    document.add(table1);

                    // ADAS - 2
                    addEmptyLine();
                    int faultSize = 0;
                    for (BasicSystemStatusBean basicSystemStatusBean : listAdas) {
                        // Each ADAS bean must have a non-null fault list here. The row loop below
                        // checks for null, but this sum does not.
                        faultSize += basicSystemStatusBean.getSystemFaultCodeBean().size();
                    }

                    PdfPTable table2 = new PdfPTable(2);
                    table2.setWidths(new float[]{5f, 1f});
                    table2.setWidthPercentage(100);
                    table2.addCell(createBoxCell(" " + context.getString(R.string.system) + "(" + listAdas.size() + ")", fontBold));
                    PdfPCell cellSysStatus = createBoxCell(context.getString(R.string.system_table_status), fontBold);
                    // This is the same composite as createSysStatusTitleCell, except that the
                    // count covers ADAS systems only and the padding is dp_10.
                    if (faultSize > 0) {
                        cellSysStatus = new PdfPCell();
                        Paragraph phrase = new Paragraph();
                        phrase.add(new Chunk(context.getString(R.string.system_table_status) + "(", fontBold));
                        Font tempFont = new Font(bfChinese, 10, Font.BOLD);
                        tempFont.setColor(Color.RED);
                        phrase.add(new Chunk(faultSize + "", tempFont));
                        phrase.add(new Chunk(")", fontBold));
                        cellSysStatus.setPhrase(phrase);
                        cellSysStatus.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
                        cellSysStatus.setBorderColor(Color.DARK_GRAY);
                        cellSysStatus.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        cellSysStatus.setPadding(AppUtils.getApp().getResources().getDimension(R.dimen.dp_10)); // 内间距
                    }
                    table2.addCell(cellSysStatus);

                    //System(12) System Status
                    for (int i = 0; i < listAdas.size(); i++) {
                        BasicSystemStatusBean tempBean = listAdas.get(i);
                        table2.addCell(createBoxCell(tempBean.getSystemName(), font));
                        if (tempBean.getSystemFaultCodeBean() != null && tempBean.getSystemFaultCodeBean().size() > 0) {
                            table2.addCell(createBoxCell(context.getString(R.string.diagnose_report_fault, tempBean.getSystemFaultCodeBean().size()), font_red));
                        } else {
                            table2.addCell(createBoxCell(context.getString(R.string.diagnose_report_no_fault), font));
                        }
                    }
                    document.add(table2);
                }

                // The DTC section appears only when there are error systems. Each fault code
                // becomes its own row and the system name is repeated on every row, so a system
                // with 3 codes yields 3 rows. Error beans must have non-null fault lists.
                if (pdfSaveInfo.getSystemStatusListErr() != null && pdfSaveInfo.getSystemStatusListErr().size() > 0) {
                    // DTC
                    addEmptyLine();
                    PdfPTable table1 = new PdfPTable(1);
                    table1.setWidthPercentage(100);
                    cell = PdfTool.createHorizontalCell(context.getString(R.string.dtc), fontTitle);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table1.addCell(cell);
                    if (isFontInvert) {
                        table1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL); // 从右到左排列
                    }
                    document.add(table1);

                    // DTC的内容
                    addEmptyLine();
                    PdfPTable table2 = new PdfPTable(4);
                    table2.setWidths(new float[]{2f, 1f, 3f, 1f});
                    table2.setWidthPercentage(100);
                    table2.addCell(createBoxCell(context.getString(R.string.system), fontBold)); // 系统
                    table2.addCell(createBoxCell(context.getString(R.string.code), fontBold)); // 故障码
                    table2.addCell(createBoxCell(context.getString(R.string.system_table_description), fontBold)); // 故障描述
                    table2.addCell(createBoxCell(context.getString(R.string.system_table_status), fontBold)); // 状态
                    // Rows follow the error list order and, within a system, the order of its
                    // fault codes.
                    for (BasicSystemStatusBean errorStatusBean : pdfSaveInfo.getSystemStatusListErr()) {
                        for (BasicFaultCodeBean fault : errorStatusBean.getSystemFaultCodeBean()) {
                            table2.addCell(createBoxCell(errorStatusBean.getSystemName(), font)); // 系统
                            table2.addCell(createBoxCell(fault.getTitle(), font)); // 故障码
                            table2.addCell(createBoxCell(fault.getContext(), font)); // 故障描述
                            table2.addCell(createBoxCell(fault.getStatus(), font)); // 状态
                        }
                    }
                    document.add(table2);
                }

                //图片
                appendPicInfo(context, pdfSaveInfo.getPics());
            }
        } catch (DocumentException e) {
            // Only DocumentException is caught. Sections already added before the failure stay in
            // the document, and the rest of this section is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Any other value gives an empty string, which leaves the title cell blank. Hyphens become
     * spaces, so a label written as A-B prints as A B.
     */
    private String repairTypeToString(Context context, int type) { // 0: 维修前，1: 维修后，2: 诊断
        String strCompareType = "";
        if (type == 0) {
            strCompareType = context.getString(R.string.pre_repair).replace("-", " ");
        } else if (type == 1) {
            strCompareType = context.getString(R.string.post_repair).replace("-", " ");
        } else if (type == 2) {
            strCompareType = context.getString(R.string.diagnostic).replace("-", " ");
        }
        return strCompareType;
    }

    /**
     * ADAS标校的结果
     */
    public void addAdasResultContentsTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        // Unlike the other section builders, this one lets DocumentException reach the caller. The
        // ADAS result info must be non-null.
        addEmptyLine();
        PdfPTable table = new PdfPTable(2);
        table.setWidths(new float[]{3f, 1f}); // 设置每列的比例
        table.setWidthPercentage(100); // 宽度100%填充
        PdfPCell cell = PdfTool.createHorizontalCell(context.getString(R.string.report_adas_title), fontTitle);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        if (isFontInvert) {
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL); // 从右到左排列
        }

        cell = PdfTool.createHorizontalCell(pdfSaveInfo.getStrTime() != null ? pdfSaveInfo.getStrTime() : "", fontGray);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        addEmptyLine();
        ADASResultInfo adasResultInfo = pdfSaveInfo.getAdasResultInfo();
        PdfPTable table1 = new PdfPTable(3); // 设置3列
        table1.setWidths(new float[]{3f, 2f, 2f}); // 设置每列的比例
        table1.setWidthPercentage(100); // 宽度100%填充

        // 系统名称 — 功能名称
        cell = PdfTool.createVerticalCell(adasResultInfo.getSystemName() + " \u2014 \u2014 " + adasResultInfo.getFunctionName(), font);
        cell.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
        cell.setBorderColor(Color.DARK_GRAY);
        cell.setUseAscender(true); // 文字对齐
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
        table1.addCell(cell);

        String strResult;
        Font tempFont = new Font(bfChinese, 10, Font.BOLD);
        // Only a result of exactly 1 counts as success. Every other value is shown as failed in
        // red.
        if (adasResultInfo.getResult() == 1) {
            strResult = context.getString(R.string.success);
            tempFont.setColor(Color.GREEN);
        } else {
            strResult = context.getString(R.string.failed);
            tempFont.setColor(Color.RED);
        }
        cell = PdfTool.createVerticalCell(strResult, tempFont);
        cell.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
        cell.setBorderColor(Color.DARK_GRAY);
        cell.setUseVariableBorders(true); // 是否使用可变的边框
        cell.setUseAscender(true); // 文字对齐
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
        table1.addCell(cell);

        cell = PdfTool.createVerticalCell(adasResultInfo.getAdasTypeShow(), fontBold);
        cell.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
        cell.setBorderColor(Color.DARK_GRAY);
        cell.setUseAscender(true); // 文字对齐
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
        table1.addCell(cell);

        PdfPCell cellTemp;
        // table1 is only added to the document after the loop. This blank line and the one above
        // therefore both land before the result table.
        addEmptyLine();
        // Each item adds exactly three cells, title, value and expected value, which keeps the
        // three-column rows aligned under the system, result and type cells.
        for (ADASResultInfo.DemData item : adasResultInfo.getArrayList()) {
            cellTemp = PdfTool.createVerticalCell(item.getTitle(), font);
            cellTemp.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
            cellTemp.setBorderColor(Color.DARK_GRAY);
            cellTemp.setUseAscender(true); // 文字对齐
            cellTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTemp.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
            table1.addCell(cellTemp);

            cellTemp = PdfTool.createVerticalCell(item.getValue(), font);
            cellTemp.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
            cellTemp.setBorderColor(Color.DARK_GRAY);
            cellTemp.setUseAscender(true); // 文字对齐
            cellTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTemp.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
            table1.addCell(cellTemp);

            cellTemp = PdfTool.createVerticalCell(item.getExpectedValue(), font);
            cellTemp.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
            cellTemp.setBorderColor(Color.DARK_GRAY);
            cellTemp.setUseAscender(true); // 文字对齐
            cellTemp.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTemp.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
            table1.addCell(cellTemp);
        }
        document.add(table1);

        //图片
        appendPicInfo(context, pdfSaveInfo.getPics());
    }

    /**
     * 报告症状
     */
    public void addReportSymptoms(Context context, String symtoms) throws DocumentException {
        // An empty symptom string writes nothing, not even the title.
        if (StringUtils.isEmpty(symtoms)) {
            return;
        }
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setSpacingBefore(20.0f);
        PdfPCell cell = PdfTool.createCell(" " + context.getString(R.string.report_symptoms_title), fontBold);
        cell.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
        cell.setBorderColor(Color.DARK_GRAY);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
        table.addCell(cell);
        document.add(table);

        // Html.fromHtml turns "<br>" into a line break, so the symptoms are split on line breaks.
        // String.split drops trailing empty pieces.
        String regex = Html.fromHtml("<br>").toString();
        String[] symptomsArray = symtoms.split(regex);
        // There is one column per piece, so all symptoms sit side by side in a single row rather
        // than one per line. Three pieces give three equal columns, each a third of the width.
        // Because the column count equals the piece count, the row is always exactly filled.
        PdfPTable table1 = new PdfPTable(symptomsArray.length);
        table1.setWidthPercentage(100);
        for (int i = 0; i < symptomsArray.length; i++) {
            cell = PdfTool.createCell(symptomsArray[i], font);
            cell.setBorder(PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.RIGHT | PdfPCell.BOTTOM); // 表格边框
            cell.setBorderColor(Color.DARK_GRAY);
            cell.setUseAscender(true); // 文字对齐
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPadding(context.getResources().getDimension(R.dimen.dp_7)); // 内间距
            table1.addCell(cell);
        }
        document.add(table1);
    }
}
