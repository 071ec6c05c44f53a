package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.Tools;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.evnodex.module.diagnose.report.pdf.PdfTool;

import java.awt.Color;

/**
 * Builds sections of a diagnostic report into the shared document field, so that document must be
 * open before any method here is called. The font fields and the isFontInvert and isShowODO flags
 * are read but not set by the code here.
 */
public class PDFReportsUtils {
    private Bitmap bmpImage;
    private int faultCodeSize;
    private int systemSize;
    private Document document;

    private Font font_red;
    private Font fontBold;
    private Font font;
    private Font fontGray;
    private Font fontTitle;
    private boolean isFontInvert;
    private boolean isShowODO;

    /**
     * 添加商户信息（Logo 与联系方式）
     */
    private void appendNewFactoryInfo(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        // Widths 4:8 give the logo one third of the page width and the contact block two thirds.
        table.setWidths(new float[]{4, 8});
        // 设置宽度填充整页
        table.setWidthPercentage(100);
        // bmpImage is overwritten by every method that draws an image, so it only ever holds the
        // most recent bitmap.
        bmpImage = getLogoBitmap(context, pdfSaveInfo.getReportLogoPath(), 80);
        PdfPCell cell = new PdfPCell(PdfTool.getImageTable(bmpImage, 80));
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (isFontInvert) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // getDimension returns pixels for the current screen density, so the padding in the PDF
        // changes with the device.
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
        table.addCell(cell);
        PdfPTable inner = new PdfPTable(1);
        // The shop name may hold HTML markup. Html.fromHtml turns it into plain text so tags do
        // not show in the PDF.
        PdfPCell _cell = PdfTool.createCell(Html.fromHtml(pdfSaveInfo.getStrShopName()).toString(), font);
        inner.addCell(_cell);
        if (Tools.isMM3(context)) {
            inner.addCell(PdfTool.createCell(pdfSaveInfo.getStrAddr(), font));
            inner.addCell(PdfTool.createCell(pdfSaveInfo.getStrZipCode(), font));
        } else {
            inner.addCell(PdfTool.createCell(pdfSaveInfo.getStrAddressLine1() + " " + pdfSaveInfo.getStrAddressLine2(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrEmail()))
                inner.addCell(PdfTool.createCell(
                        pdfSaveInfo.getStrCity() + " " + pdfSaveInfo.getStrProvince() + " " + pdfSaveInfo.getStrZipCode(), font));
        }
        inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_tel) + pdfSaveInfo.getStrPhone(), font));
        // The email line needs a non-empty value and a locale that is not Chinese.
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrEmail()) && !Tools.isChineseLocal()) {
            inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_email) + pdfSaveInfo.getStrEmail(), font));
        }
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrFax())) {
            inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_telmail) + pdfSaveInfo.getStrFax(), font));
        }
        cell = new PdfPCell(inner);
        cell.setBorder(0);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
        table.addCell(cell);
        document.add(table);
    }

    /**
     * 历史记录中的车辆信息
     */
    private void appendHistoryRecordCarInfo(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        PdfPTable t = new PdfPTable(1);
        t.setWidthPercentage(100);
        t.addCell(PdfTool.createHorizontalCell(context.getString(R.string.golo_detial_title_car), fontTitle));
        if (isFontInvert) {
            t.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        document.add(t);
        t = new PdfPTable(1);
        t.setWidthPercentage(100);
        PdfPTable car = new PdfPTable(1);
        car.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_plate_number) + pdfSaveInfo.getDiagnoseReportPlatenumber(), font));
        // The Chinese layout lists make before model and year. The other layout lists year first
        // and drops year, model and engine size when isHideCarModelYear is true. Make, VIN and
        // mileage stay either way.
        if (Tools.isChineseLocal(context)) {
            car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_make_txt) + pdfSaveInfo.getStrcarType(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarMode()))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_model_txt) + pdfSaveInfo.getStrCarMode(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarYear()))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_year_txt) + pdfSaveInfo.getStrCarYear(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarVin()))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_vin_txt) + pdfSaveInfo.getStrCarVin(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrODO()))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_mileage_txt) + pdfSaveInfo.getStrODO(), font));
        } else {
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarYear()) && !Tools.isHideCarModelYear(context))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_year_txt) + pdfSaveInfo.getStrCarYear(), font));
            car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_make_txt) + pdfSaveInfo.getStrcarType(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarMode()) && !Tools.isHideCarModelYear(context))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_model_txt) + pdfSaveInfo.getStrCarMode(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarVin()))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_vin_txt) + pdfSaveInfo.getStrCarVin(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrODO()))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_mileage_txt) + pdfSaveInfo.getStrODO(), font));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrEngineSize()) && !Tools.isHideCarModelYear(context))
                car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_engine_txt) + pdfSaveInfo.getStrEngineSize(), font));
        }
        // These four lines are always written, so an empty value still prints its label.
        car.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_date) + pdfSaveInfo.getStrTime(), font));
        car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_car_model_software_version_txt) + pdfSaveInfo.getStrSoftVer(), font));
        car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt) + pdfSaveInfo.getStrApkVer(), font));
        car.addCell(PdfTool.createCell(context.getString(R.string.diagloghistorydetail_userOperatePath) + pdfSaveInfo.getStrPath(), font));
        PdfPCell temp = new PdfPCell(car);
        temp.setBorder(0);
        t.addCell(temp);
        document.add(t);
    }

    /**
     * 将车型信息添加到报告中
     *
     */
    private void appendCarInfo(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        // The empty line separates the car table from whatever was added before it.
        addEmptyLine();
        PdfPTable carInfoCell = getCarInfoCell(context, pdfSaveInfo);
        document.add(carInfoCell);
    }

    private PdfPTable getCarInfoCell(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        PdfPTable carInfo = new PdfPTable(2);
        // Two equal columns, so eight key/value cells make four full rows. Keep the cell count
        // even, because a PdfPTable does not render an incomplete last row.
        carInfo.setWidths(new float[]{1, 1});
        carInfo.setWidthPercentage(100);
        carInfo.addCell(getKeyValueCell(context.getString(R.string.Historical_records_make_txt), pdfSaveInfo.getStrcarType(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.Historical_records_model_txt), pdfSaveInfo.getStrCarMode(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.Historical_records_year_txt), pdfSaveInfo.getStrCarYear(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.my_customer_car_discharge), pdfSaveInfo.getDisplacement(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.Historical_records_vin_txt), pdfSaveInfo.getStrCarVin(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.Historical_records_mileage_txt), pdfSaveInfo.getStrODO(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.printer_title_car_plate), pdfSaveInfo.getDiagnoseReportPlatenumber(), font, fontGray));
        carInfo.addCell(getKeyValueCell(context.getString(R.string.Historical_records_car_model_software_version_txt), pdfSaveInfo.getStrSoftVer(), font, fontGray));
        return carInfo;
    }

    /**
     * Get car information table for the USA project
     */
    private PdfPTable getCarInfoCellForUsaNew(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        // Type 4385 changes the label of the path line and adds a date line further down.
        boolean isLPA = pdfSaveInfo.getType() == 4385;
        PdfPTable carInfo = new PdfPTable(1);
        if (!TextUtils.isEmpty(pdfSaveInfo.getDiagnoseReportPlatenumber())) {
            carInfo.addCell(createInfoLine(context.getString(R.string.diagnose_report_plate_number),
                    pdfSaveInfo.getDiagnoseReportPlatenumber()));
        }
        // In a Chinese locale the order is make, model, year, VIN, and no engine size is shown.
        // Other locales put the year first and add engine size when present.
        if (Tools.isChineseLocal(context)) {
            carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_make_txt), pdfSaveInfo.getStrcarType()));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarMode())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_model_txt), pdfSaveInfo.getStrCarMode()));
            }
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarYear())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_year_txt), pdfSaveInfo.getStrCarYear()));
            }
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarVin())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_vin_txt), pdfSaveInfo.getStrCarVin()));
            }
        } else {
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarYear())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_year_txt), pdfSaveInfo.getStrCarYear()));
            }
            carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_make_txt), pdfSaveInfo.getStrcarType()));
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarMode())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_model_txt), pdfSaveInfo.getStrCarMode()));
            }
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarVin())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_vin_txt), pdfSaveInfo.getStrCarVin()));
            }
            if (!TextUtils.isEmpty(pdfSaveInfo.getStrEngineSize())) {
                carInfo.addCell(createInfoLine(context.getString(R.string.report_engine_size), pdfSaveInfo.getStrEngineSize()));
            }
        }

        // Mileage needs both the isShowODO flag and a non-empty value.
        if (isShowODO && !TextUtils.isEmpty(pdfSaveInfo.getStrODO())) {
            carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_mileage_txt), pdfSaveInfo.getStrODO()));
        }

        // The car software version is left out for the USA project.
        if (!Tools.isUSAProject(context)) {
            carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_car_model_software_version_txt), pdfSaveInfo.getStrSoftVer()));
        }

        if (!TextUtils.isEmpty(pdfSaveInfo.getStrPath())) {
            carInfo.addCell(createInfoLine(
                    context.getString(isLPA ? R.string.diagloghistorydetail_userOperatePath : R.string.diagnose_report_testpath)
                    , pdfSaveInfo.getStrPath()));
        }
        if (isLPA) {
            carInfo.addCell(createInfoLine(context.getString(R.string.diagnose_report_date), pdfSaveInfo.getStrTime()));
        }
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrRemark()))
            carInfo.addCell(createInfoLine(context.getString(R.string.diagloghistorydetail_remark), pdfSaveInfo.getStrRemark()));

        return carInfo;
    }

    /**
     * Construct new car information view
     *
     * @param context      Context
     * @throws DocumentException
     */
    private void appendNewCarInfo(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        PdfPTable car = new PdfPTable(3);
        // Widths 20:20:10 split the row into car details and repair details at two fifths each,
        // with the vehicle image in the last fifth.
        car.setWidths(new float[]{20, 20, 10});
        car.setWidthPercentage(100);
        PdfPTable inner = new PdfPTable(1);
        StringBuilder title = new StringBuilder();
        // Each part of the title is added only when present, with a space after year and make. For
        // example, "2015 Ford Focus". With only the year, the title is "2015 " with a trailing
        // space.
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarYear())) {
            title.append(pdfSaveInfo.getStrCarYear());
            title.append(" ");
        }
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrcarType())) {
            title.append(pdfSaveInfo.getStrcarType());
            title.append(" ");
        }
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarMode())) {
            title.append(pdfSaveInfo.getStrCarMode());
        }
        inner.addCell(PdfTool.createCell(title.toString(), font));

        if (!TextUtils.isEmpty(pdfSaveInfo.getStrCarVin()))
            inner.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_vin_txt) + pdfSaveInfo.getStrCarVin(), font));
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrEngineSize()))
            inner.addCell(PdfTool.createCell(context.getString(R.string.report_engine_size) + pdfSaveInfo.getStrEngineSize(), font));
        if (isShowODO && !TextUtils.isEmpty(pdfSaveInfo.getStrODO()))
            inner.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_mileage_txt) + pdfSaveInfo.getStrODO(), font));
        if (!TextUtils.isEmpty(pdfSaveInfo.getDiagnoseReportPlatenumber()))
            inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_plate_number) + pdfSaveInfo.getDiagnoseReportPlatenumber(), font));
        PdfPCell cell = new PdfPCell(inner);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
        cell.setBorder(0);
        car.addCell(cell);
        inner = new PdfPTable(1);
        // The repair type is always written, even when it is empty.
        PdfPCell countCell = PdfTool.createCell(context.getString(R.string.diagnose_report_repair_type) + pdfSaveInfo.getStrRepairType(), font);
        inner.addCell(countCell);
        // The fault summary is skipped for type 3 and when no systems were counted, which also
        // keeps a "0 faults in 0 systems" line out of the report.
        if (pdfSaveInfo.getType() != 3 && systemSize != 0) {
            String format = context.getString(R.string.report_code_fault_in_all);
            String format1 = context.getString(R.string.report_code_fault_in_all_one);
            int i = faultCodeSize;
            // Counts of 0 or 1 use the singular format. Both numbers are passed as strings, for
            // example faultCodeSize 3 and systemSize 5 become ("3", "5"). Both formats must
            // therefore take two string arguments.
            String sortStrings = i < 2 ? String.format(format1, String.valueOf(i), String.valueOf(systemSize)) : String.format(format, String.valueOf(i), String.valueOf(systemSize));
            inner.addCell(PdfTool.createCell(sortStrings, font));
        }
        inner.addCell(PdfTool.createCell(context.getString(R.string.report_diagnose_time) + pdfSaveInfo.getStrTime(), font));
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrVoltage())) {
            inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_voltage) + pdfSaveInfo.getStrVoltage(), font));
        }
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrTester())) {
            inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_tester) + pdfSaveInfo.getStrTester(), font));
        }
        cell = new PdfPCell(inner);
        cell.setBorder(0);
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_10));
        car.addCell(cell);
        // This image comes from the selected image path, not the report logo path, and is drawn at
        // size 80 like the shop logo.
        bmpImage = getLogoBitmap(context, pdfSaveInfo.getStrSelectImagePath(), 80);
        cell = new PdfPCell(PdfTool.getImageTable(bmpImage, 80));
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // 设置 RTL 布局
        if (isFontInvert) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_10));
        car.addCell(cell);
        document.add(car);
    }

    private void addDividerLine(Context c) throws DocumentException {
        PdfPTable bar = new PdfPTable(1);
        bar.setWidthPercentage(100);
        bmpImage = getResBitmap(c, R.drawable.report_line);
        // The line image is drawn at size 1000 in a cell with a fixed height of 20, so the cell
        // height, not the image, sets the space the divider takes.
        PdfPCell cell = new PdfPCell(PdfTool.getImageTable(bmpImage, 1000));
        cell.setBorder(0);
        cell.setFixedHeight(20);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        bar.addCell(cell);
        document.add(bar);
    }

    public void addSystemContentsTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        boolean supportSystemTable = Tools.supportSystemTable(context) || Tools.isReportStyleTable(context);
        if (supportSystemTable) {
            try {
                // The header is added as its own table, and the rows go into a second table. Both
                // use widths {2, 1, 3} so the columns line up, so a change to one must be copied
                // to the other.
                PdfPTable table = new PdfPTable(3);
                table.setWidths(new float[]{2, 1, 3});
                table.setWidthPercentage(100);
                //Table header
                PdfPCell cell = PdfTool.createCell(" " + context.getString(R.string.system_table_name), fontBold);
                // All three header cells share this grey background and a full dark-grey border.
                // Change them together so the header stays uniform.
                cell.setBackgroundColor(new Color(230, 230, 230));
                cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                cell.setBorderColor(Color.DARK_GRAY);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                table.addCell(cell);
                cell = PdfTool.createCell(" " + context.getString(R.string.system_table_status), fontBold);
                cell.setBackgroundColor(new Color(230, 230, 230));
                cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                cell.setBorderColor(Color.DARK_GRAY);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                table.addCell(cell);
                cell = PdfTool.createCell(" " + context.getString(R.string.system_table_description), fontBold);
                cell.setBackgroundColor(new Color(230, 230, 230));
                cell.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                cell.setBorderColor(Color.DARK_GRAY);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                table.addCell(cell);

                document.add(table);

                // Rows are written only for report types 0, 1, 4 and 10, and only when the system
                // list is non-null. Any other type gets the header with no body, and an empty list
                // does the same.
                if ((pdfSaveInfo.getType() == 1 || pdfSaveInfo.getType() == 0 || pdfSaveInfo.getType() == 4 || pdfSaveInfo.getType() == 10) && pdfSaveInfo.getSystemStateBeanList() != null) {
                    PdfPTable pdfPTable = new PdfPTable(3);
                    pdfPTable.setWidths(new float[]{2, 1, 3});
                    pdfPTable.setWidthPercentage(100);
                    for (int i = 0; i < pdfSaveInfo.getSystemStateBeanList().size(); i++) {
                        BasicSystemStatusBean systemStatusBean = pdfSaveInfo.getSystemStateBeanList().get(i);
                        PdfPCell pdfPCell;
                        // A system name is printed in red only when its fault list exists and is
                        // non-empty.
                        if (systemStatusBean.getSystemFaultCodeBean() != null && !systemStatusBean.getSystemFaultCodeBean().isEmpty()) {
                            pdfPCell = PdfTool.createCell(systemStatusBean.getSystemName(), font_red);
                        } else {
                            pdfPCell = PdfTool.createCell(systemStatusBean.getSystemName(), font);
                        }
                        pdfPCell.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                        pdfPCell.setBorderColor(Color.DARK_GRAY);
                        // Lines are placed by the ascender height so that middle alignment centres
                        // the text itself, not the leading above it.
                        pdfPCell.setUseAscender(true);
                        pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        pdfPCell.setPadding(context.getResources().getDimension(R.dimen.dp_10));
                        pdfPTable.addCell(pdfPCell);

                        // A system without a fault code list counts as having no codes
                        int codeCount = systemStatusBean.getSystemFaultCodeBean() == null
                                ? 0 : systemStatusBean.getSystemFaultCodeBean().size();
                        // Zero takes the singular label. Examples: 0 gives "0 Code", 1 gives "1
                        // Code", 3 gives "3 Codes".
                        String fc = "0 Code";
                        if (codeCount == 1) {
                            fc = "1 Code";
                        } else if (codeCount > 1) {
                            fc = codeCount + " Codes";
                        }
                        PdfPCell msgSize = PdfTool.createCell(fc, font);
                        msgSize.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                        msgSize.setBorderColor(Color.DARK_GRAY);
                        msgSize.setUseAscender(true);
                        msgSize.setHorizontalAlignment(Element.ALIGN_CENTER);
                        msgSize.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        msgSize.setPadding(context.getResources().getDimension(R.dimen.dp_10));
                        pdfPTable.addCell(msgSize);

                        String message = "";
                        // Entries are numbered from 1 and joined with newlines, with no trailing
                        // newline. Two codes give "1.T1: C1\n2.T2: C2", and no codes give an empty
                        // cell.
                        for (int j = 0; j < codeCount; j++) {
                            BasicFaultCodeBean fault = systemStatusBean.getSystemFaultCodeBean().get(j);
                            message = message.concat((j + 1) + "." + fault.getTitle() + ": " + fault.getContext());
                            if (j != codeCount - 1) {
                                message = message.concat("\n");
                            }
                        }
                        Log.d("PDFReportsUtils", "addSystemContentsTable: 1-" + message);
                        PdfPCell msgCell = PdfTool.createCell(message, font);
                        msgCell.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                        msgCell.setBorderColor(Color.DARK_GRAY);
                        msgCell.setVerticalAlignment(Element.ALIGN_CENTER);
                        msgCell.setPadding(context.getResources().getDimension(R.dimen.dp_10));
                        pdfPTable.addCell(msgCell);
                    }
                    document.add(pdfPTable);
                }
                // The divider is drawn only when the table comes from supportSystemTable alone.
                // When isReportStyleTable is true, no divider follows the table.
                if (!Tools.isReportStyleTable(context)) addDividerLine(context);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
    }
}
