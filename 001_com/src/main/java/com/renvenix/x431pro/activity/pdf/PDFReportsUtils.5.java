package com.renvenix.x431pro.activity.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.evnodex.module.diagnose.report.pdf.PdfTool;
import com.evnodex.module.report.pdf.UsaNewConfig;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PDFReportsUtils {

    private Font font;// 字体对象
    private Font font_red;// 字体对象
    private Font fontTitle;
    private Font fontGray;
    private Font fontBold;
    private Bitmap bmpImage;
    private int unitType;

    //是否需要颠倒pdf显示界面
    private boolean isFontInvert = false;
    private BaseFont bfChinese;
    private Document document;

    /**
     * Writes into the shared document, so it runs only after the report header has been written.
     * Returns true when the list is null or empty, writing nothing, and false on any exception.
     */
    public boolean appendDataStreamReport(Context context, DiagReportOrHistoryInfo pdfSaveInfo, int ifHasStandard) {
        try {
            List<BasicDataStreamBean> dataStreamBeanList = pdfSaveInfo.getDataStreamBeenList();
            if (dataStreamBeanList != null && dataStreamBeanList.size() > 0) {
                addEmptyLine();
                PdfPTable pdfPTable = new PdfPTable(2);
                pdfPTable.setWidths(new float[]{3, 1});
                pdfPTable.setWidthPercentage(100);
                PdfPCell pdfPCell;
                // Repair types 0, 1 and 2 select the heading. Any other value gives an empty
                // heading cell so the two-column row stays complete.
                if (pdfSaveInfo.getRepairType() == 0) {
                    // Hyphens in the heading text are shown as spaces.
                    pdfPCell = PdfTool.createHorizontalCell(context.getString(R.string.pre_repair).replace("-", " "), fontTitle);
                } else if (pdfSaveInfo.getRepairType() == 1) {
                    pdfPCell = PdfTool.createHorizontalCell(context.getString(R.string.post_repair).replace("-", " "), fontTitle);
                } else if (pdfSaveInfo.getRepairType() == 2) {
                    pdfPCell = PdfTool.createHorizontalCell(context.getString(R.string.diagnostic).replace("-", " "), fontTitle);
                } else {
                    pdfPCell = PdfTool.createHorizontalCell("", fontTitle);
                }
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                pdfPTable.addCell(pdfPCell);
                if(isFontInvert){
                    pdfPTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                }
                PdfPCell timeCell = PdfTool.createHorizontalCell(pdfSaveInfo.getStrTime() != null ? pdfSaveInfo.getStrTime() : "", fontGray);
                timeCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                pdfPTable.addCell(timeCell);

                document.add(pdfPTable);

                addEmptyLine();
                // Every row below must add exactly as many cells as there are columns here: 3 with
                // a standard range, 2 without. Otherwise the cells shift into the next row.
                pdfPTable = new PdfPTable(ifHasStandard == 1 ? 3 : 2);
                // These widths are relative. With {2, 1, 1} the title takes half the width and the
                // value and range take a quarter each.
                pdfPTable.setWidths(ifHasStandard == 1 ? new float[]{2, 1, 1} : new float[]{3, 1});
                pdfPTable.setWidthPercentage(100);
                pdfPTable.addCell(createBoxCell(context.getString(R.string.tv_datastream_title), fontBold));
                pdfPTable.addCell(createBoxCell(context.getString(R.string.tv_datastream_value), fontBold));
                if (ifHasStandard == 1) {
                    pdfPTable.addCell(createBoxCell(context.getString(R.string.tv_datastream_stand_range), fontBold));
                }

                //存储数据流当前单位
                BasicDataStreamBean.currconversionType = Tools.getApplicationMeasuresion(context);
                // These are static fields on BasicDataStreamBean, so they apply to every bean and
                // must be set before any row is built. A null map leaves the previously stored map
                // in place rather than clearing it.
                if (pdfSaveInfo.getMapDataStreamID2ChoiceUnit() != null) {
                    BasicDataStreamBean.mapDataStreamID2ChoiceUnit = pdfSaveInfo.getMapDataStreamID2ChoiceUnit();
                }
                for (BasicDataStreamBean dataStream : dataStreamBeanList) {
                    // The font is reset for each top-level stream. Inside a sub-item group, a
                    // sub-item with an empty status keeps the previous sub-item's colour.
                    Font font = this.font;
                    if (dataStream instanceof BasicDataStreamWithSubItemBean) {
                        pdfPTable.addCell(createBoxCell("" + dataStream.getTranslation_title(), font));
                        pdfPTable.addCell(createBoxCell("", font));
                        if (ifHasStandard == 1) {
                            pdfPTable.addCell(createBoxCell("", font));
                        }
                        ArrayList<BasicDataStreamBean> beanWithSubItems = ((BasicDataStreamWithSubItemBean) dataStream).getArrSubItemDataStream();
                        for (BasicDataStreamBean bean : beanWithSubItems) {
                            if (!TextUtils.isEmpty(bean.getValuestatus())) {
                                // A status of "0" prints in the normal font and any other
                                // non-empty status prints in red.
                                if ("0".equalsIgnoreCase(bean.getValuestatus())) {
                                    font = this.font;
                                } else {
                                    font = font_red;
                                }
                            }
                            pdfPTable.addCell(createBoxCell("  " + bean.getTranslation_title(), font));
                            // The unit is appended only when present, giving "12.5 V" or just
                            // "12.5". A null value prints as the text "null" because of the string
                            // concatenation.
                            pdfPTable.addCell(createBoxCell("" + (TextUtils.isEmpty(bean.getSrcUnit()) ? bean.getSrcValue() : bean.getSrcValue() + " " + bean.getSrcUnit()), font));
                            if (ifHasStandard == 1) {
                                pdfPTable.addCell(createBoxCell("" + (TextUtils.isEmpty(bean.getSrcUnit()) ? bean.getSrcStandardValue() : (bean.getSrcStandardValue() + " " + bean.getSrcUnit())), font));
                            }
                        }
                    } else {
                        NLog.e("PDFReportsUtils", "unitType =" + unitType);
                        if (!TextUtils.isEmpty(dataStream.getValuestatus())) {
                            if ("0".equalsIgnoreCase(dataStream.getValuestatus())) {
                                font = this.font;
                            } else {
                                font = font_red;
                            }
                        }
                        pdfPTable.addCell(createBoxCell("" + dataStream.getTranslation_title(), font));
                        pdfPTable.addCell(createBoxCell("" + (TextUtils.isEmpty(dataStream.getSrcUnit()) ? dataStream.getSrcValue() : (dataStream.getSrcValue() + " " + dataStream.getSrcUnit())), font));
                        if (ifHasStandard == 1) {
                            pdfPTable.addCell(createBoxCell("" + (TextUtils.isEmpty(dataStream.getSrcUnit()) ? dataStream.getSrcStandardValue() : (dataStream.getSrcStandardValue() + " " + dataStream.getSrcUnit())), font));
                        }
                    }
                }
                document.add(pdfPTable);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 添加数据流
     */
    public boolean appendDataStreamReport(Context context, int reportType, ArrayList<BasicDataStreamBean> dataStreamBeanList,
            HashMap<HashMap<String, Integer>, Integer> mapDataStreamID2ChoiceUnit, String remarks, String sensing, int ifHasStandard) {
        Font fontWhite = new Font(bfChinese, 10, Font.NORMAL);
        fontWhite.setColor(Color.WHITE);
        try {
            // The new US layout takes over the whole section, including remarks and symptoms, so
            // none of the code below runs for it.
            if (GDApplication.isNewUSReport()) {
                appendDataStream(context, reportType, dataStreamBeanList, remarks, sensing, ifHasStandard);
            } else {
                {
                    PdfPTable pdfPTable = new PdfPTable(1);
                    pdfPTable.setWidthPercentage(100);
                    pdfPTable.addCell(PdfTool.createCell(" " + context.getString(R.string.read_data_stream), font));
                    document.add(pdfPTable);

                    pdfPTable = new PdfPTable(1);
                    pdfPTable.setWidthPercentage(100);
                    PdfPCell pdfPCell = new PdfPCell(new Paragraph("", font));
                    pdfPCell.setBorder(Rectangle.NO_BORDER);
                    // An empty, borderless cell with a fixed 15pt height serves only as vertical
                    // spacing below the heading.
                    pdfPCell.setFixedHeight(15);
                    pdfPTable.addCell(pdfPCell);
                    document.add(pdfPTable);
                }


                PdfPTable pdfPTable = new PdfPTable(ifHasStandard == 1 ? 4 : 3);
                pdfPTable.setWidthPercentage(100);
                // Both width sets sum to 1.0. With a standard range the title gets 30% of the
                // width, otherwise 40%.
                pdfPTable.setWidths(ifHasStandard == 1 ? new float[]{0.3f, 0.23f, 0.24f, 0.23f} : new float[]{0.4f, 0.4f, 0.2f});
                pdfPTable.addCell(PdfTool.createColumnCell("" + context.getString(R.string.tv_datastream_title), fontTitle, isFontInvert));
                pdfPTable.addCell(PdfTool.createHorizontalCell("" + context.getString(R.string.tv_datastream_value), fontTitle));
                if(ifHasStandard == 1){
                    pdfPTable.addCell(PdfTool.createHorizontalCell("" + context.getString(R.string.tv_datastream_stand_range), fontTitle));
                }
                pdfPTable.addCell(PdfTool.createHorizontalCell("" + context.getString(R.string.tv_datastream_unit), fontTitle));
                // The font is declared outside the loop, so a plain row with an empty status keeps
                // the colour of the row before it, red included. Only a sub-item group header
                // resets it.
                Font font = this.font;

                //存储数据流当前单位
                BasicDataStreamBean.currconversionType = Tools.getApplicationMeasuresion(context);
                // These are static fields shared by every bean, so they are set before the rows
                // are built. A null map keeps whatever map was stored earlier.
                if (mapDataStreamID2ChoiceUnit != null) {
                    BasicDataStreamBean.mapDataStreamID2ChoiceUnit = mapDataStreamID2ChoiceUnit;
                }

                if (dataStreamBeanList != null && dataStreamBeanList.size() > 0) {
                    for (BasicDataStreamBean dataStream : dataStreamBeanList) {
                        if (dataStream instanceof BasicDataStreamWithSubItemBean) {
                            font = this.font;
                            pdfPTable.addCell(PdfTool.createVerticalCell("" + dataStream.getTranslation_title(), font));
                            pdfPTable.addCell(PdfTool.createHorizontalCell("", font));
                            if(ifHasStandard == 1){
                                pdfPTable.addCell(PdfTool.createHorizontalCell("", font));
                            }
                            pdfPTable.addCell(PdfTool.createHorizontalCell("", font));
                            ArrayList<BasicDataStreamBean> beanWithSubItems = ((BasicDataStreamWithSubItemBean) dataStream).getArrSubItemDataStream();
                            for (BasicDataStreamBean bean : beanWithSubItems) {
                                if(!TextUtils.isEmpty(bean.getValuestatus())){
                                    if ("0".equalsIgnoreCase(bean.getValuestatus())) {
                                        font = this.font;
                                    }else{
                                        font = font_red;
                                    }
                                }
                                pdfPTable.addCell(PdfTool.createVerticalCell("  " + bean.getTranslation_title(), font));
                                pdfPTable.addCell(PdfTool.createHorizontalCell("" + bean.getSrcValue(), font));
                                if(ifHasStandard == 1){
                                    pdfPTable.addCell(PdfTool.createHorizontalCell("" + bean.getSrcStandardValue(), font));
                                }
                                pdfPTable.addCell(PdfTool.createHorizontalCell("" + bean.getSrcUnit(), font));
                            }
                        } else {
                            NLog.e("PDFReportsUtils", "unitType =" + unitType);
                            if(!TextUtils.isEmpty(dataStream.getValuestatus())){
                                if ("0".equalsIgnoreCase(dataStream.getValuestatus())) {
                                    font = this.font;
                                }else{
                                    font = font_red;
                                }
                            }
                            pdfPTable.addCell(PdfTool.createVerticalCell("" + dataStream.getTranslation_title(), font));
                            pdfPTable.addCell(PdfTool.createHorizontalCell("" + dataStream.getSrcValue(), font));
                            if(ifHasStandard == 1){
                                pdfPTable.addCell(PdfTool.createHorizontalCell("" + dataStream.getSrcStandardValue(), font));
                            }
                            pdfPTable.addCell(PdfTool.createHorizontalCell("" + dataStream.getSrcUnit(), font));
                        }
                    }
                }

                // The data table is wrapped in a single cell of a one-column table to give it a
                // light grey outer border and 20pt of bottom padding.
                PdfPCell cell = new PdfPCell(pdfPTable);
                cell.setBorderColor(java.awt.Color.LIGHT_GRAY);
                cell.setPaddingBottom(20f);
                pdfPTable = new PdfPTable(1);
                pdfPTable.setWidthPercentage(100);
                pdfPTable.addCell(cell);
                document.add(pdfPTable);

                // Table-style reports always add the symptoms and notes sections. Otherwise a
                // remark line is added only for reportType 0 when the remarks are non-empty.
                if (Tools.isReportStyleTable(context)) {
                    addReportSymptoms(context,sensing);
                    addReportNotes(context,remarks);
                } else if (!TextUtils.isEmpty(remarks) && reportType == 0) {
                    pdfPTable = new PdfPTable(1);
                    pdfPTable.setWidthPercentage(100);
                    pdfPTable.addCell(PdfTool.createCell(context.getString(R.string.diagloghistorydetail_remark) + remarks, this.font));
                    document.add(pdfPTable);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns false without creating anything for a null info object or when init fails.
     */
    public boolean createDataStreamReport(Context context, DiagReportOrHistoryInfo pdfSaveInfo, int ifHasStandard) {
        if (pdfSaveInfo == null) {
            return false;
        }
        if (!init(context)) {
            return false;
        }
        boolean isSuccess = true;
        try {
            if (!createReportCommon(context, pdfSaveInfo)) {
                // Returning here still runs the finally block, but the file deletion after it is
                // skipped on this path.
                return false;
            }
            // A false result from this call does not change isSuccess. Only an exception thrown in
            // this block marks the report as failed.
            appendDataStreamReport(context, pdfSaveInfo, ifHasStandard);
            appendPicInfo(context, pdfSaveInfo.getPics());
            appendSignatureInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            NLog.e("PDFReportsUtils", e.getMessage());
        } finally {
            // Closing in finally releases the file on every path. The logo bitmap is recycled
            // afterwards, so this instance must not draw it again.
            document.close();
            if (bmpImage != null) {
                bmpImage.recycle();
            }
        }
        if (!isSuccess) {
            // A failed report removes the partly written file.
            FileUtils.deleteFile(pdfSaveInfo.getPdfFileName());
        }
        return isSuccess;
    }

    protected Bitmap getLogoBitmap(Context activity, String logoPath, int wid) {
        return getLogoBitmap(activity, logoPath, wid, null);
    }

    /**
     * Returns defaultImg when the path is empty, the file is missing or decoding fails. The
     * two-argument overload passes null for that case.
     */
    public Bitmap getLogoBitmap(Context activity, String logoPath, int wid, Bitmap defaultImg) {
        Bitmap bmp = defaultImg;
        if (!TextUtils.isEmpty(logoPath) && new File(logoPath).exists()) {
            // 以一半的分辨率解码logo
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(logoPath, options);
            // A sample size of 2 halves both dimensions, so an 800x400 logo decodes as 400x200, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeFile(logoPath, options);
            if(b!=null){
                bmp = b;
            }
        }
        return bmp;
    }


    /**
     * 转换图片成圆角
     *
     * @param bitmap 传入Bitmap对象
     * @param radius 圆角半径
     */
    private static Bitmap toRoundBitmap(Bitmap bitmap, int radius) {
        Bitmap dstbmp;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // ARGB_8888 keeps an alpha channel, which the transparent corners need.
            dstbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dstbmp);
            final Paint paint = new Paint();

            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // SRC_IN keeps the source pixels only where the rounded rectangle was drawn, so
            // everything outside the corners stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception e) {
            return bitmap;
        }
        return dstbmp;
    }

    protected Bitmap getResBitmap(Context activity, int resId) {

        // The cast holds only for bitmap resources. Any other drawable type, such as a vector,
        // throws ClassCastException here.
        Bitmap bmp = ((BitmapDrawable) ContextCompat.getDrawable(activity, resId)).getBitmap();

        return bmp;
    }


    /**
     * 生成TXT的pdf
     */
    public boolean createTxtPdf(Context context, DiagReportOrHistoryInfo pdfSaveInfo, String printerImagePath) {
        if (pdfSaveInfo == null) {
            return false;
        }

        if (!init(context)) {
            return false;
        }

        boolean isSuccessed = true;
        try {
            // The writer has to be attached to the output file before the document is opened.
            PdfTool.initPdf(document, pdfSaveInfo.getPdfFileName());
            document.open();
            if(GDApplication.isNewUSReport()){

                createPdfTitleForUsaNew(context, pdfSaveInfo);

                PdfPTable pText = new PdfPTable(1);
                // The new US layout uses 94% width, while the older layout uses the full width.
                pText.setWidthPercentage(94);
                pText.addCell(PdfTool.createCell(pdfSaveInfo.getPdfText(), UsaNewConfig.getInfoLineFont(bfChinese, Font.NORMAL)));
                document.add(pText);

            } else {

                createPdfTitle(context, pdfSaveInfo,false);

                addDividerLine(context);

                PdfPTable pText = new PdfPTable(1);
                pText.setWidthPercentage(100);
                pText.addCell(PdfTool.createCell(pdfSaveInfo.getPdfText(), font));
                document.add(pText);

                // A null printer image path throws here. The outer catch then reports failure and
                // deletes the file.
                if(new File(printerImagePath).exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(printerImagePath);
                    if (bitmap != null) {
                        // PngImage parses encoded image bytes, so the decoded bitmap is turned
                        // back into a byte array first.
                        byte[] bytes = BitmapUtils.Bitmap2Bytes(bitmap);
                        Image image = null;
                        try {
                            image = PngImage.getImage(bytes);
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if(image != null){
                            image.setAlignment(Image.ALIGN_CENTER);
                            PdfPTable pdfPTable = new PdfPTable(1);
                            pdfPTable.setWidthPercentage(100);
                            PdfPCell pdfPCell = new PdfPCell(image);
                            pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            pdfPCell.setBorder(Rectangle.NO_BORDER);
                            pdfPTable.addCell(pdfPCell);
                            document.add(pdfPTable);

                        } else {
                            Log.e("PDFReportsUtils", "createTxtPdf: png is null");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccessed = false;
            NLog.e("PDFReportsUtils", e.getMessage());
        } finally {
            document.close();
        }
        if (!isSuccessed) {
            FileUtils.deleteFile(pdfSaveInfo.getPdfFileName());
        }
        return isSuccessed;
    }
    
}
