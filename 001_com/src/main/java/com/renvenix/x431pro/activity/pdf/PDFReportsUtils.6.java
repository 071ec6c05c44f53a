package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.Tools;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.evnodex.module.diagnose.report.pdf.PdfTool;
import com.evnodex.module.report.pdf.UsaNewConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * An itext utility class that generates a test report by exporting PDF.
 */
public class PDFReportsUtils {

    private Document document;
    private BaseFont bfChinese;
    private Font font;




    private void createPdfTitleForUsaNew(Context context, DiagReportOrHistoryInfo info) throws DocumentException {

        AppMethodBeat.i(72626);

        document.addSubject("Launch");

        // Type 4385 is treated as a history record throughout this method. It switches the title
        // text and the logo caption.
        boolean isHistory = info.getType() == 4385;

        // The repair-type line is written only for reports that are neither history (4385) nor
        // type 7. A value that parses as 0 or 1 maps to pre or post repair, and any other number
        // maps to diagnostic. A non-numeric or null value makes parseInt throw, so the raw string
        // is kept as the label.
        if (!isHistory && 7 != info.getType()) {
            String strRepairTypeText = info.getStrRepairType();
            try {
                int repairType = Integer.parseInt(info.getStrRepairType());
                if (repairType == 0) {
                    strRepairTypeText = context.getString(R.string.pre_repair);
                } else if (repairType == 1) {
                    strRepairTypeText = context.getString(R.string.post_repair);
                } else {
                    strRepairTypeText = context.getString(R.string.diagnostic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("PDFReportsUtils", "createPdfTitleForUsaNew: " + strRepairTypeText);
            PdfPCell strRepairTypeCell = PdfTool.createCell(strRepairTypeText, new Font(bfChinese, 12, Font.BOLD, UsaNewConfig.BLACK),
                    true, null, Element.ALIGN_RIGHT, Element.ALIGN_UNDEFINED);
            document.add(PdfTool.cellToTable(strRepairTypeCell, 100));
        }

        // History reports always get the text title. Other reports get a title only when
        // getTitle() is non-empty. Within that case, PadX overrides the type-based choice, type 7
        // prints the info title as text, and any other type uses an image, with type 3 getting the
        // readiness image.
        if (isHistory) {
            PdfPCell title = PdfTool.createCell(context.getString(R.string.diagnostic_history), new Font(bfChinese, 20,
                    Font.BOLDITALIC, UsaNewConfig.BLACK), true);
            document.add(PdfTool.cellToTable(title, 100));
        } else if (!TextUtils.isEmpty(info.getTitle())) {
            if (GDApplication.isPadX()) {
                PdfPCell title = PdfTool.createCell(context.getString(R.string.print_automobile_fault_diagnosis_test_report), new Font(bfChinese, 20,
                        Font.BOLDITALIC, UsaNewConfig.BLACK), true);
                document.add(PdfTool.cellToTable(title, 100));
            } else if (7 == info.getType()) {
                PdfPCell title = PdfTool.createCell(info.getTitle(), new Font(bfChinese, 20,
                        Font.BOLDITALIC, UsaNewConfig.BLACK), true);
                document.add(PdfTool.cellToTable(title, 100));
            } else {
                int topImgResId = info.getType() == 3
                        ? R.drawable.im_readiness_report
                        : R.drawable.vehicle_diagnostic_report_title;
                PdfPCell title = new PdfPCell(PdfTool.getImage(context, topImgResId, 240));
                title.setBorder(Rectangle.NO_BORDER);
                PdfPTable topImgTable = PdfTool.cellToTable(title, 100);
                topImgTable.setSpacingAfter(5f);
                document.add(topImgTable);
            }
        }

        //Logo图片
        Paragraph logoPar1 = new Paragraph();
        logoPar1.setAlignment(Paragraph.ALIGN_RIGHT);

        // The white text is readable only because the cell background below is set to black.
        Font logoPafont = new Font(bfChinese, 10, Font.NORMAL, Color.WHITE);

        // The caption before the logo reads differently for history records and for reports.
        logoPar1.add(new Chunk(context.getString(isHistory ? R.string.diag_record_str : R.string.report_from) + " ", logoPafont));

        Image advanceLogo;
        int logoWidth = 90;
        int LOGO_IMAGE_Y;
        // Both branches load the same logo at the same sizes. Only the vertical chunk offset
        // differs: 0 for remote reports and -7 otherwise, which moves the image baseline inside
        // the black banner.
        if (info.isRemoteReport()) {
            if (Tools.isChineseLocal()) {
                // Under a Chinese locale the logo is widened by 1.3, for example 90 * 1.3 = 117
                // points.
                advanceLogo = PdfTool.getImage(context, R.drawable.dorritro_logo, (int) (logoWidth * 1.3));
            } else {
                advanceLogo = PdfTool.getImage(context, R.drawable.dorritro_logo, logoWidth);
            }
            LOGO_IMAGE_Y = 0;
        } else {
            if (Tools.isChineseLocal()) {
                advanceLogo = PdfTool.getImage(context, R.drawable.dorritro_logo, (int) (logoWidth * 1.3));
            } else {
                advanceLogo = PdfTool.getImage(context, R.drawable.dorritro_logo, logoWidth);
            }
            LOGO_IMAGE_Y = -7;
        }
        logoPar1.add(new Chunk(advanceLogo, 0, LOGO_IMAGE_Y));
        logoPar1.add(new Chunk(" " + context.getString(R.string.report_offer), logoPafont));

        PdfPCell logoCells = new PdfPCell(logoPar1);
        // correctCellVerticalPosition returns the cell to use, so its result must be reassigned
        // before the setters below run.
        logoCells = PdfTool.correctCellVerticalPosition(logoCells, logoPafont.getSize());
        // The minimum height follows the scaled logo height, so the banner is never shorter than
        // the image.
        logoCells.setMinimumHeight(advanceLogo.getScaledHeight());
        logoCells.setBackgroundColor(UsaNewConfig.BLACK);
        logoCells.setBorder(Rectangle.NO_BORDER);
        logoCells.setHorizontalAlignment(Element.ALIGN_RIGHT);
        logoCells.setVerticalAlignment(Element.ALIGN_MIDDLE);
        PdfPTable logo2Table = PdfTool.cellToTable(logoCells, 100);
        logo2Table.setSpacingAfter(5f);
        document.add(logo2Table);

        AppMethodBeat.o(72626);
    }

    private void appendFactoryInfoForUsaNew(Context context, DiagReportOrHistoryInfo info) throws DocumentException {
        AppMethodBeat.i(72627);

        // Flag values 0, 1, 4 and 5 select the institutions title, and every other value selects
        // the test-info title.
        String title = context.getString(Tools.getFlagCustomized(context) == 0
                || Tools.getFlagCustomized(context) == 1 || Tools.getFlagCustomized(context) == 4
                || Tools.getFlagCustomized(context) == 5 ? R.string.report_test_institutions : R.string.report_test_info);

        PdfPCell left = getImgCellForUsaNew(context, info.getReportLogoPath(), 110);
        PdfPCell right = new PdfPCell(getFactoryInfoCellForUsaNew(context, info));
        right = PdfTool.correctCellVerticalPosition(right, font.getSize());
        right.setBorder(Rectangle.NO_BORDER);

        appendInfoForUsaNew(title, left, right);

        AppMethodBeat.o(72627);
    }

    private void appendCarInfoForUsaNew(Context context, DiagReportOrHistoryInfo info) throws DocumentException {
        AppMethodBeat.i(72628);

        String title = context.getString(R.string.golo_detial_title_car);

        PdfPCell right = new PdfPCell(getCarInfoCellForUsaNew(context, info));
        right.setBorder(Rectangle.NO_BORDER);
        // The selected image path is turned into a file URI. The bundled car picture is the
        // fallback, and that drawable must be a BitmapDrawable or the cast throws.
        PdfPCell left = getImgCellForUsaNew(context, "file://" + info.getStrSelectImagePath(), 160, ((BitmapDrawable)
                ContextCompat.getDrawable(context, R.drawable.report_car_info_picture)).getBitmap());

        // The arguments are passed right-then-left on purpose, so the car details fill the first
        // weighted column and the car picture fills the second. The factory block uses the
        // opposite order.
        appendInfoForUsaNew(title, right, left);

        AppMethodBeat.o(72628);
    }

    private PdfPCell getImgCellForUsaNew(Context context, String imgPath, int imgSize) {
        AppMethodBeat.i(72629);

        // A null fallback is passed, so getLogoBitmap decides what to use when the path cannot be
        // loaded.
        PdfPCell cell = getImgCellForUsaNew(context, imgPath, imgSize, null);

        AppMethodBeat.o(72629);
        return cell;
    }

    private PdfPCell getImgCellForUsaNew(Context context, String imgPath, int imgSize, Bitmap defaultImgBitmap) {
        AppMethodBeat.i(72630);

        Bitmap reportLogoBitmap = getLogoBitmap(context, imgPath, imgSize, defaultImgBitmap);
        // The same imgSize drives both the bitmap decoding and the table image size.
        PdfPTable infoView = PdfTool.getImageTable(reportLogoBitmap, imgSize);
        PdfPCell cell = new PdfPCell(infoView);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_MIDDLE);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        AppMethodBeat.o(72630);
        return cell;
    }

    /**
     * The title table spans 98% of the width. The body below is 94% wide and split by
     * INFO_WIDTH_WEIGHTS. Exactly two cells are added to the body, so the weights array is
     * expected to hold two entries to complete the row.
     */
    private void appendInfoForUsaNew(String title, PdfPCell leftInfo, PdfPCell rightInfo) throws DocumentException {
        AppMethodBeat.i(72631);

        Log.d("PDFReportsUtils", "appendInfoForUsaNew: 88888");

        PdfPTable infoTable = new PdfPTable(1);
        infoTable.setWidthPercentage(98);
        PdfPCell infoTitle = PdfTool.createCell(title, new Font(bfChinese, 14, Font.BOLD, Color.DARK_GRAY),
                true, UsaNewConfig.INFO_TITLE_BG, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
        infoTable.addCell(infoTitle);
        document.add(infoTable);

        infoTable = new PdfPTable(UsaNewConfig.INFO_WIDTH_WEIGHTS.length);
        infoTable.setWidthPercentage(94);
        infoTable.setWidths(UsaNewConfig.INFO_WIDTH_WEIGHTS);
        infoTable.setSpacingBefore(7f);
        infoTable.setSpacingAfter(7f);
        infoTable.addCell(leftInfo);
        infoTable.addCell(rightInfo);
        document.add(infoTable);

        AppMethodBeat.o(72631);
    }

    private void appendSystemStatusForUsaNew(Context context, List<BasicSystemStatusBean> systemStatusListErr,
                                             List<BasicSystemStatusBean> systemStatusListNormal) throws DocumentException {
        AppMethodBeat.i(72632);

        List<PdfPTable> systemStatusTableList = getSystemStatusContent(context, systemStatusListErr,
                UsaNewConfig.SYSTEM_STATUS_CONTENT_ERR);
        // A null list counts as zero, and getSystemStatusContent returns an empty list for null,
        // so the header still prints "(0)".
        int systemStatusListErrSize = systemStatusListErr == null ? 0 : systemStatusListErr.size();

        String errNumText = "(" + systemStatusListErrSize + ")";
        appendSystemStatusTitle(context.getString(R.string.tv_fault_errcode) + errNumText, context.getString(R.string.tv_status_abnormal));

        for (int i = 0; i < systemStatusTableList.size(); i++) {
            PdfPTable systemStatusTable = systemStatusTableList.get(i);
            // Only the last table of the fault group gets extra spacing, to separate it from the
            // normal-status header. When the group is empty, nothing is spaced here.
            if (i == systemStatusTableList.size() - 1) {
                systemStatusTable.setSpacingAfter(5f);
            }
            document.add(systemStatusTable);
        }

        systemStatusTableList = getSystemStatusContent(context, systemStatusListNormal,
                UsaNewConfig.SYSTEM_STATUS_CONTENT_NORMAL);
        int systemStatusListNormalSize = systemStatusListNormal == null ? 0 : systemStatusListNormal.size();

        String normalNumText = "(" + systemStatusListNormalSize + ")";
        appendSystemStatusTitle(context.getString(R.string.tv_fault_normalcode) + normalNumText, context.getString(R.string.tv_status_normal));

        for (PdfPTable systemStatusTable : systemStatusTableList) {
            document.add(systemStatusTable);
        }

        AppMethodBeat.o(72632);
    }

    private List<PdfPTable> getSystemStatusContent(Context context, List<BasicSystemStatusBean> systemStatusList, Color errCodeColor) {
        AppMethodBeat.i(72633);

        List<PdfPTable> systemStatusTableList = new ArrayList<>();
        if (systemStatusList != null) {
            for (BasicSystemStatusBean systemStatusBean : systemStatusList) {
                // getSystemFaultCodeBean() must not be null, since its size is read for the title.
                // Each system adds one title table followed by one table per code, numbered from
                // 1. For example, with two codes the tables are "Name …", "1.<title> <context>"
                // and "2.<title> <context>".
                ArrayList<BasicFaultCodeBean> systemErrorCodeList = systemStatusBean.getSystemFaultCodeBean();
                PdfPTable systemTitleView = createSystemTitleLine(systemStatusBean.getSystemName() + " "
                        + context.getString(R.string.reoort_error_number, systemErrorCodeList.size()), errCodeColor);
                systemStatusTableList.add(systemTitleView);
                for (int i = 0; i < systemErrorCodeList.size(); i++) {
                    BasicFaultCodeBean systemErrCode = systemErrorCodeList.get(i);
                    PdfPTable systemContentView = createSystemContentLine((i + 1) + "." + systemErrCode.getTitle() + " " + systemErrCode.getContext(),
                            systemErrCode.getStatus(), errCodeColor);
                    systemStatusTableList.add(systemContentView);
                }
            }
        }

        AppMethodBeat.o(72633);
        return systemStatusTableList;
    }

    //系统名称布局
    private PdfPTable createSystemTitleLine(String leftText, Color textColor) {
        AppMethodBeat.i(72634);
        PdfPCell leftCell = PdfTool.createCell(leftText, UsaNewConfig.getResultContentFont(bfChinese, textColor), true);
        PdfPTable parentTable = PdfTool.cellToTable(leftCell, 94);
        AppMethodBeat.o(72634);
        return parentTable;
    }

    //代码内容布局(详情列表)：左右布局
    private PdfPTable createSystemContentLine(String leftText, String rightText, Color rightTextColor) {
        AppMethodBeat.i(72635);
        // The 5:1 weights split the 90% table width into 75% for the code text and 15% for the
        // right-aligned status.
        PdfPTable contentTable = new PdfPTable(new float[]{5, 1});
        contentTable.setWidthPercentage(90);

        PdfPCell contentLeftCell = PdfTool.createCell(leftText, UsaNewConfig.getResultContentFont(bfChinese, UsaNewConfig.BLACK),
                true);
        PdfPCell contentRightCell = PdfTool.createCell(rightText, UsaNewConfig.getResultContentFont(bfChinese, rightTextColor),
                true, null, Element.ALIGN_RIGHT, Element.ALIGN_UNDEFINED);
        contentTable.addCell(contentLeftCell);
        contentTable.addCell(contentRightCell);

        AppMethodBeat.o(72635);
        return contentTable;
    }

    private void appendSystemStatusTitle(String leftText, String rightText) throws DocumentException {
        AppMethodBeat.i(72636);
        appendSecondLine(new float[]{1, 1}, leftText, rightText);
        AppMethodBeat.o(72636);
    }

    /**
     * Varargs are copied into a list so that callers share the list-based overload.
     */
    private void appendSecondLine(float[] widths, String... strings) throws DocumentException {
        AppMethodBeat.i(72637);

        List<String> arrayList = new ArrayList<>();
        for (String s : strings) {
            arrayList.add(s);
        }
        appendSecondLine(widths, arrayList);
        AppMethodBeat.o(72637);
    }

    private void appendSecondLine(float[] widths, List<String> strings) throws DocumentException {
        AppMethodBeat.i(72638);

        // Every second-level line shares the 98% width, the status title background and a bold
        // white 12pt font.
        appendLine(98, widths, strings, UsaNewConfig.SYSTEM_STATUS_TITLE_BG,
                new Font(bfChinese, 12, Font.BOLD, Color.WHITE));
        AppMethodBeat.o(72638);
    }

    /**
     * This is the single-cell form, which always produces one centered cell spanning the given
     * width percentage.
     */
    private void appendLine(float percentage, String string, Color background, Font font) throws DocumentException {
        AppMethodBeat.i(72639);
        List<String> list = new ArrayList<>();
        list.add(string);

        appendLine(percentage, new float[]{1}, list, background, font);
        AppMethodBeat.o(72639);
    }

    private void appendLine(float tableWidthPercentage, float[] widths, List<String> strings,
                            Color backgroundColor, Font font) throws DocumentException {
        AppMethodBeat.i(72640);

        // The column count is taken from widths, so setWidths always matches it. A complete row
        // needs strings.size() to equal widths.length.
        PdfPTable pTable = new PdfPTable(widths.length);
        pTable.setWidthPercentage(tableWidthPercentage);
        pTable.setWidths(widths);
        pTable.setSpacingAfter(5f);

        // The layout depends on the count. A single string is centered. Two strings become a left
        // cell and a right-aligned cell, each padded by 5 on its outer side. Any other count is
        // left-aligned with padding. An empty list adds no cells.
        if (strings.size() == 1) {
            PdfPCell cell = PdfTool.createCell(strings.get(0), font, true, backgroundColor, Element.ALIGN_CENTER,
                    Element.ALIGN_UNDEFINED);
            pTable.addCell(cell);
        } else if (strings.size() == 2) {
            PdfPCell leftCell = PdfTool.createCell(strings.get(0), font, true, backgroundColor);
            leftCell.setPaddingLeft(5);
            PdfPCell rightCell = PdfTool.createCell(strings.get(1), font, true, backgroundColor, Element.ALIGN_RIGHT,
                    Element.ALIGN_UNDEFINED);
            rightCell.setPaddingRight(5);
            pTable.addCell(leftCell);
            pTable.addCell(rightCell);
        } else {
            for (String string : strings) {
                PdfPCell cell = PdfTool.createCell(string, font, true, backgroundColor);
                cell.setPaddingLeft(5);
                pTable.addCell(cell);
            }
        }

        document.add(pTable);
        AppMethodBeat.o(72640);
    }

    private void appendImResult(Context context, List<BasicSystemStatusBean> systemStatusList, String supportedItems) throws DocumentException {
        AppMethodBeat.i(72641);

        PdfPTable title;
        PdfPTable imResultTable = new PdfPTable(1);
        imResultTable.setWidthPercentage(98);
        PdfPCell infoTitle = PdfTool.createCell(context.getString(R.string.report_test_result),
                new Font(bfChinese, 14, Font.BOLD, Color.WHITE), true,
                UsaNewConfig.IM_RESULT_TITLE_BG, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
        imResultTable.addCell(infoTitle);
        document.add(imResultTable);

        imResultTable = new PdfPTable(4);
        imResultTable.setWidthPercentage(98);
        imResultTable.setSpacingBefore(5f);
        imResultTable.setSpacingAfter(5f);
        // The get(0..3) calls below rely on getImResultIconsTypes always returning four entries.
        // Tiles 1 and 4 show the value above a text label in IconFont2. Tiles 2 and 3 show an
        // image above the value.
        List<String> imResultIconsTypes = getImResultIconsTypes(context, systemStatusList);
        // icon1
        title = new PdfPTable(1);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell icon1 = PdfTool.createCell(imResultIconsTypes.get(0), UsaNewConfig.getImResultIconFont2(bfChinese), true);
        icon1.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon1.setBorder(Rectangle.NO_BORDER);
        PdfPCell icon1Text = PdfTool.createCell(context.getString(R.string.im_rediness_Title_1),
                UsaNewConfig.getImResultIconFont(bfChinese), true);
        icon1Text.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon1Text.setBorder(Rectangle.NO_BORDER);
        title.addCell(icon1);
        title.addCell(icon1Text);
        PdfPCell icon1Cell = new PdfPCell(title);
        // The fixed 60pt height keeps all four tiles the same height whether they hold an image or
        // only text.
        icon1Cell.setFixedHeight(60);
        // The 5pt white right border acts as a gap between tiles on the gray background. The
        // fourth tile has no border because nothing follows it.
        icon1Cell.setBorder(Rectangle.RIGHT);
        icon1Cell.setBorderWidthRight(5f);
        icon1Cell.setBorderColorRight(Color.WHITE);
        icon1Cell.setBackgroundColor(UsaNewConfig.LIGHT_GRAY);
        icon1Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon1Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imResultTable.addCell(icon1Cell);
        // icon2
        title = new PdfPTable(1);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell icon2 = PdfTool.createCell(imResultIconsTypes.get(1), UsaNewConfig.getImResultIconFont(bfChinese), true);
        icon2.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon2.setBorder(Rectangle.NO_BORDER);
        PdfPCell icon2Img = new PdfPCell(PdfTool.getImage(context, R.drawable.report_im_mil, 30));
        icon2Img.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon2Img.setBorder(Rectangle.NO_BORDER);
        title.addCell(icon2Img);
        title.addCell(icon2);
        PdfPCell icon2Cell = new PdfPCell(title);
        icon2Cell.setFixedHeight(60);
        icon2Cell.setBorder(Rectangle.RIGHT);
        icon2Cell.setBorderWidthRight(5f);
        icon2Cell.setBorderColorRight(Color.WHITE);
        icon2Cell.setBackgroundColor(UsaNewConfig.LIGHT_GRAY);
        icon2Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon2Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imResultTable.addCell(icon2Cell);
        // icon3
        title = new PdfPTable(1);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell icon3 = PdfTool.createCell(imResultIconsTypes.get(2), UsaNewConfig.getImResultIconFont(bfChinese), true);
        icon3.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon3.setBorder(Rectangle.NO_BORDER);
        PdfPCell icon3Img = new PdfPCell(PdfTool.getImage(context, R.drawable.report_im_voltage, 30));
        icon3Img.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon3Img.setBorder(Rectangle.NO_BORDER);
        title.addCell(icon3Img);
        title.addCell(icon3);
        PdfPCell icon3Cell = new PdfPCell(title);
        icon3Cell.setFixedHeight(60);
        icon3Cell.setBorder(Rectangle.RIGHT);
        icon3Cell.setBorderWidthRight(5f);
        icon3Cell.setBorderColorRight(Color.WHITE);
        icon3Cell.setBackgroundColor(UsaNewConfig.LIGHT_GRAY);
        icon3Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon3Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imResultTable.addCell(icon3Cell);
        //icon4
        title = new PdfPTable(1);
        title.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell icon4 = PdfTool.createCell(imResultIconsTypes.get(3), UsaNewConfig.getImResultIconFont2(bfChinese), true);
        icon4.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon4.setBorder(Rectangle.NO_BORDER);
        PdfPCell icon4Text = PdfTool.createCell(context.getString(R.string.im_rediness_Title_19),
                UsaNewConfig.getImResultIconFont(bfChinese), true);
        icon4Text.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon4Text.setBorder(Rectangle.NO_BORDER);
        title.addCell(icon4);
        title.addCell(icon4Text);
        PdfPCell icon4Cell = new PdfPCell(title);
        icon4Cell.setFixedHeight(60);
        icon4Cell.setBorder(Rectangle.NO_BORDER);
        icon4Cell.setBackgroundColor(UsaNewConfig.LIGHT_GRAY);
        icon4Cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        icon4Cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imResultTable.addCell(icon4Cell);
        document.add(imResultTable);
        //表格
        final boolean isShowReadinessID = "134".equals(supportedItems);
        List<String> strings = new ArrayList<>();
        strings.add(context.getString(R.string.im_readiness_title_monitor));
        if (isShowReadinessID) {
            strings.add(context.getString(R.string.state));
        }
        strings.add(context.getString(R.string.btn_value));
        PdfPTable table = createImResultLine(strings, UsaNewConfig.getResultTitleFont(bfChinese),
                UsaNewConfig.INFO_TITLE_BG);
        document.add(table);

        // Each row lists name, optional ID and value, in the same column order as the header built
        // above.
        List<BasicSystemStatusBean> tempImResultList = getTxtSystemStatusList(context, systemStatusList);
        for (BasicSystemStatusBean systemStatusBean : tempImResultList) {
            strings = new ArrayList<>();
            strings.add(systemStatusBean.getSystemName());
            if (isShowReadinessID) {
                strings.add(systemStatusBean.getSystemID());
            }
            strings.add(systemStatusBean.getSystemType());
            table = createImResultLine(strings, UsaNewConfig.getResultContentFont(bfChinese), null);
            document.add(table);
        }

        AppMethodBeat.o(72641);
    }

    /**
     * This matches rows by exact equality between the system name and the localized readiness
     * titles, so it only works when the data uses the same locale strings. If several rows match,
     * the last one wins. Any title with no row stays "", and an empty list yields four empty
     * strings. The list must not be null, because the for-each dereferences it. The result always
     * has exactly four entries, in the order title 1, title 2, title 18, title 19.
     */
    private List<String> getImResultIconsTypes(Context context, List<BasicSystemStatusBean> tempImResultList) {
        AppMethodBeat.i(72642);

        List<String> iconsTypes = new ArrayList<>();
        //[1][2][18][19]
        String title1 = context.getString(R.string.im_rediness_Title_1);
        String title2 = context.getString(R.string.im_rediness_Title_2);
        String title18 = context.getString(R.string.im_rediness_Title_18);
        String title19 = context.getString(R.string.im_rediness_Title_19);

        String icon1 = "";
        String icon2 = "";
        String icon3 = "";
        String icon4 = "";

        for (BasicSystemStatusBean item : tempImResultList) {
            String systemName = item.getSystemName();
            String systemType = item.getSystemType();
            if (title1.equals(systemName)) {
                icon1 = systemType;
            } else if (title2.equals(systemName)) {
                icon2 = systemType;
            } else if (title18.equals(systemName)) {
                icon3 = systemType;
            } else if (title19.equals(systemName)) {
                icon4 = systemType;
            }
        }

        iconsTypes.add(icon1);
        iconsTypes.add(icon2);
        iconsTypes.add(icon3);
        iconsTypes.add(icon4);

        AppMethodBeat.o(72642);
        return iconsTypes;
    }


}
