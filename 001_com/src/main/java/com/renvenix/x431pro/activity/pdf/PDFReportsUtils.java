/*
 * Builds diagnostic report PDFs on Android with the com.lowagie iText API, and offers two RxJava
 * helpers that save and restore a DiagReportOrHistoryInfo through Java serialization. Each public
 * create method follows one sequence: init picks a font by language and makes a new A4 Document,
 * the document is opened on the file named by the report info, a header is written (mostly through
 * createReportCommon), sections are appended as tables, and the document is closed in a finally
 * block, after which the file is deleted if building it threw. The section writers share the
 * document, the Font set built from bfChinese, the right-to-left flag and a few counters held in
 * fields. One instance therefore builds one report at a time, and init must run before any append
 * call. Two visual styles sit side by side: the classic bordered tables, and a newer layout chosen
 * by GDApplication.isNewUSReport that is built from appendLine rows and UsaNewConfig fonts and
 * colors.
 */
package com.renvenix.x431pro.activity.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.google.gson.reflect.TypeToken;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.evnodex.module.diagnose.report.pdf.PdfTool;
import com.evnodex.module.report.pdf.UsaNewConfig;
import com.evtavo.thinkbase.utils.AppUtils;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import android.text.Html;
import android.util.Log;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.evnodex.TCPrinter.model.FaultCodeBean;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.PrinterBeanHelper;
import com.evtavo.thinkbase.utils.DateUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.x431pro.module.diagnose.model.OBFCMInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.framework.utils.NLog;
import com.lowagie.text.BadElementException;
import java.util.HashMap;
import com.renvenix.x431pro.module.diagnose.model.ObdConnError;
import com.renvenix.x431pro.module.diagnose.model.ObdReadyItem;
import com.renvenix.x431pro.module.diagnose.model.ObdTestInfo;
import org.json.JSONException;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;
import com.renvenix.x431pro.utils.PathUtils;
import io.reactivex.Observable;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressLint("SdCardPath")
public class PDFReportsUtils {
	private static final String TAG = "PDFReportsUtils";
	/**
	 * The single iText document that every append method writes into. init replaces it with a
	 * fresh instance, so init must run before any create or append call. The create methods and
	 * createReportCommon open it, and it must still be open when the public add methods are
	 * called.
	 */
	private Document document;
	//是否需要颠倒pdf显示界面
	private boolean isFontInvert = false;// 是否是阿拉伯语等逆向语言
	/**
	 * Set by init for a group of language codes. It only chooses which bundled font file is loaded
	 * and has no effect on layout direction.
	 */
	private boolean isSpecialFont = false;
	// 字体相关
	private BaseFont bfChinese = null;
	// 普通、加粗
	private Font font;
	/**
	 * Font variants derived from bfChinese in init. They stay null until init has succeeded, so
	 * every section writer depends on init having run first.
	 */
	private Font fontGray;
	private Font fontBold;
	private Font fontTitle;
	private Font fontMainTitle;
	// 字体对象
	private Font font_red;
	private Font fontWhite;
	private Font fontBlue;
	/**
	 * The A4 page rectangle used to build the document. The 20-point margins are given separately
	 * when the Document is constructed.
	 */
	private Rectangle rectPageSize;
	/**
	 * Set in init to the string value of a raw resource id. BaseFont.createFont takes this value
	 * as the font name to load.
	 */
	private String fontName = "";
	/**
	 * Point sizes of the body fonts (10), section title font (12) and main title font (18).
	 */
	private final int fontSize = 10;
	private final int fontTitleSize = 12;
	private final int fontMainTitleSize = 18;
	/**
	 * Holds the most recently loaded bitmap. The create methods recycle it after closing the
	 * document, so the bitmap must not be used once a create call returns.
	 */
	private Bitmap bmpImage = null;
	/**
	 * Read from preferences in init, defaulting to true. It decides whether the mileage line
	 * appears in the newer car info layouts.
	 */
	private boolean isShowODO = false;
	/**
	 * Set by createReportCommon for history reports and not cleared anywhere in this class. While
	 * it is true, createPdfTitle leaves out the customer, tester and time rows.
	 */
	private boolean isHistoryPDFTemp = false;
	/**
	 * Light gray (RGB 238, 238, 238) used as the background of title and result cells in the OBD
	 * test report.
	 */
	protected Color LITTLE_GRAY = new Color(238, 238, 238);
	/**
	 * Integer.MAX_VALUE until init stores the measurement setting. appendDataStream copies this
	 * value into the static BasicDataStreamBean.currconversionType.
	 */
	private int unitType = Integer.MAX_VALUE;// 存储单位，公制/英制
	/**
	 * 故障码子系统数量
	 */
	private int faultCodeSize = 0;
	/**
	 * faultCodeSize counts systems that have at least one fault code, and systemSize counts all
	 * systems. createFaultCodeReport sets both before the header is drawn so that appendNewCarInfo
	 * can print the summary line. Neither is reset here or in init.
	 */
	private int systemSize = 0;

	/**
	 * Prepares the state for one report: unit type, mileage flag, a font chosen by language, a new
	 * A4 Document and the Font variants. It returns false before creating a new document when the
	 * font cannot be loaded, and every create method stops on that result. Calling it again
	 * replaces the document, so it belongs before each report is opened, not in the middle of one.
	 */
	public boolean init(Context context) {
		// 初始化计量单位
		unitType = Tools.getApplicationMeasuresion(context);
		isShowODO = PreferencesManager.getInstance(context).get("is_show_odo", true);
		// 初始化字体和fontName
		String lanCode = Tools.getMatchedLanguage(context);
		// Language codes are compared case-insensitively. ES, CS, SV, DE, FR, PL and TR only set
		// the special-font flag. AR and FA also set isFontInvert, which makes several tables run
		// right to left. init does not set either flag back to false.
		if ("ES".equalsIgnoreCase(lanCode)) {//西班牙
			isSpecialFont = true;
		}
		if ("AR".equalsIgnoreCase(lanCode) || "FA".equalsIgnoreCase(lanCode)) {//阿拉伯和波斯
			isSpecialFont = true;
			isFontInvert = true;
		}
		if ("CS".equalsIgnoreCase(lanCode)) {//捷克
			isSpecialFont = true;
		}
		if ("SV".equalsIgnoreCase(lanCode)) {//瑞典
			isSpecialFont = true;
		}
		if ("DE".equalsIgnoreCase(lanCode)) {//德国
			isSpecialFont = true;
		}
		if ("FR".equalsIgnoreCase(lanCode)) {//法国
			isSpecialFont = true;
		}
		if ("PL".equalsIgnoreCase(lanCode)) {//波兰
			isSpecialFont = true;
		}
		if("TR".equalsIgnoreCase(lanCode)){//土耳其
			isSpecialFont = true;
		}

		// TH takes priority over the special-font flag. Otherwise the special group gets one
		// bundled font and every other language gets the fallback font.
		if("TH".equalsIgnoreCase(lanCode)){
			fontName = context.getResources().getString(R.raw.th);
		}else if(isSpecialFont){
			fontName = context.getResources().getString(R.raw.cour);
		}else{
			fontName = context.getResources().getString(R.raw.droidsansfallback);
		}
		try {
			// IDENTITY_H is iText's Unicode horizontal encoding, so glyphs are looked up by code
			// point. Any failure here, such as an unreadable font resource, returns false before
			// the document and fonts are created.
			bfChinese = BaseFont.createFont(fontName, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// 设置页面为A4大小
		rectPageSize = new Rectangle(PageSize.A4);
		// 建立一个ITextsPDF文档
		document = new Document(rectPageSize, 20, 20, 20, 20);
		// 正文字体样式
		font = new Font(bfChinese, fontSize, Font.NORMAL);
		font.setColor(Color.BLACK);
		// 粗体 黑色
		fontBold = new Font(bfChinese, fontSize, Font.BOLD);
		fontBold.setColor(Color.BLACK);
		// 标题字体 黑色
		fontTitle = new Font(bfChinese, fontTitleSize, Font.BOLD);
		fontTitle.setColor(Color.BLACK);

		// 主标题字体 黑色
		fontMainTitle = new Font(bfChinese, fontMainTitleSize, Font.BOLD);
		fontMainTitle.setColor(Color.BLACK);

		// 错误和提示信息
		font_red = new Font(bfChinese, fontSize, Font.NORMAL);
		font_red.setColor(Color.RED);

		// 白色
		fontWhite = new Font(bfChinese, fontSize, Font.BOLDITALIC);
		fontWhite.setColor(Color.WHITE);

		//灰色
		fontGray = new Font(bfChinese, fontSize, Font.NORMAL);
		fontGray.setColor(Color.DARK_GRAY);

		//蓝色
		fontBlue = new Font(bfChinese, fontSize, Font.BOLD);
		fontBlue.setColor(Color.BLUE);
		return true;
	}

	/**
	 * 生成PDF文件
	 *
	 * @return 是否生成成功
	 */
	public boolean createReportCommon(Context context, DiagReportOrHistoryInfo reportOrHistoryInfo) {
		try {
			// 初始化文档
			PdfTool.initPdf(document, reportOrHistoryInfo.getPdfFileName());
			// 打开文档
			document.open();
			// Type 4385 takes the history branch. The flag set there also changes createPdfTitle,
			// which runs right after it.
			if (reportOrHistoryInfo.getType() == 4385) {
				// 历史报告
				isHistoryPDFTemp = true;
				if(GDApplication.isNewUSReport()){
					createPdfTitleForUsaNew(context, reportOrHistoryInfo);
					appendCarInfoForUsaNew(context, reportOrHistoryInfo);
				}else{
					createPdfTitle(context, reportOrHistoryInfo,false);
					addDividerLine(context);
					appendHistoryRecordCarInfo(context, reportOrHistoryInfo);
					addDividerLine(context);
				}
			} else {
				// 车辆报告
				if (Tools.isReportStyleTable(context)) {
					// pdf样式列表
					// 工厂资料
					appendNewFactoryInfo(context, reportOrHistoryInfo);
					//标题
					createPdfTitle(context, reportOrHistoryInfo,false);
					addDividerLine(context);
					appendNewCarInfo(context, reportOrHistoryInfo);
				} else {
					// pdf样式标题框
					if(GDApplication.isNewUSReport()){
						createPdfTitleForUsaNew(context, reportOrHistoryInfo);
						appendFactoryInfoForUsaNew(context, reportOrHistoryInfo);
						appendCarInfoForUsaNew(context, reportOrHistoryInfo);
					}else{
						createPdfTitle(context, reportOrHistoryInfo,true);
						appendFactoryInfo(context, reportOrHistoryInfo);
						appendCarInfo(context, reportOrHistoryInfo);
					}

				}
			}
		} catch (DocumentException | FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Builds "key value" in two fonts. A null or empty value becomes " N/A"; otherwise one space
	 * separates the parts. For example, key "Tel:" with value "123" prints "Tel: 123", and with
	 * value "" prints "Tel: N/A".
	 */
	private Paragraph getKeyValueParagraph(String keyStr, String valueStr, Font keyFont, Font valueFont) {
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(keyStr, keyFont));
		valueStr = !TextUtils.isEmpty(valueStr) ? (" " + valueStr) : " N/A";
		paragraph.add(new Chunk(valueStr, valueFont));
		return paragraph;
	}

	/**
	 * Wraps getKeyValueParagraph in a cell with all four borders in dark gray, middle alignment
	 * and dp_7 padding. The padding is read from the application's resources, so no Context
	 * argument is needed.
	 */
	private PdfPCell getKeyValueCell(String keyStr, String valueStr,Font keyFont,Font valueFont){
		PdfPCell cell = new PdfPCell();
		cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		cell.setBorderColor(Color.DARK_GRAY);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(AppUtils.getApp().getResources().getDimension(R.dimen.dp_7));
		cell.setPhrase(getKeyValueParagraph(keyStr,valueStr,keyFont,valueFont));
		return cell;
	}

	/**
	 * Uses the same box styling as getKeyValueCell, but for a single text built by
	 * PdfTool.createCell. Most bordered table cells below go through this helper.
	 */
	private PdfPCell createBoxCell(String label,Font font){
		PdfPCell cell  = PdfTool.createCell(label,font);
		cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		cell.setBorderColor(Color.DARK_GRAY);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding(AppUtils.getApp().getResources().getDimension(R.dimen.dp_7));
		return cell;
	}

	/**
	 * 创建pdf报告的头部
	 */
	private void createPdfTitle(Context context, DiagReportOrHistoryInfo reportOrHistoryInfo,Boolean isNeedTopDes)
			throws DocumentException {

		// First table: the report title on the left and the bundled logo on the right, with widths
		// in a 4:1 ratio across the full page width.
		PdfPTable tableRoot = new PdfPTable(2);
		tableRoot.setWidths(new float[]{4,1});
		tableRoot.setWidthPercentage(100);
		// A null title becomes an empty string so the cell still fills its column and the two-cell
		// row stays complete.
		PdfPCell cell = PdfTool.createCell(reportOrHistoryInfo.getTitle() != null ? reportOrHistoryInfo.getTitle() : "", fontMainTitle);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		tableRoot.addCell(cell);
		tableRoot.addCell(PdfTool.createImageCell(context,R.drawable.dorritro_logo,60,2));
		document.add(tableRoot);
		addEmptyLine();
        // 第二行数据**********************************************************************************************
        boolean isLogo = false;
		// The shop logo column is added only when a path is set and the file exists. The column
		// count depends on that result: three columns at 1:8:1 with the logo, two columns at 8:1
		// without it.
		if (!TextUtils.isEmpty(reportOrHistoryInfo.getReportLogoPath())) {
			if (new File(reportOrHistoryInfo.getReportLogoPath()).exists()) {
				isLogo = true;
			}
		}
		PdfPTable table;
		if (isLogo) {
			table = new PdfPTable(3);
			table.setWidths(new float[] { 1f, 8f, 1f });
		} else {
			table = new PdfPTable(2);
			table.setWidths(new float[] { 8f, 1f });
		}
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);

		if (isLogo) {
			// 第一列 ===========logo======
			Bitmap bitmap = toRoundBitmap(getLogoBitmap(context, reportOrHistoryInfo.getReportLogoPath(), 50), 70);
			PdfPCell cellLogo = new PdfPCell(PdfTool.getImageTable(bitmap, 50,0,true));
			cellLogo.setBorder(Rectangle.NO_BORDER);
			cellLogo.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellLogo.setVerticalAlignment(Element.ALIGN_MIDDLE);
			// 如果是阿拉伯和波斯文 变成从右到左的排序
			if (isFontInvert) {
				cellLogo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
			}
			table.addCell(cellLogo);
		}
		// 客户、测试员和诊断时间
		PdfPTable tableR = new PdfPTable(1);
		tableR.setWidthPercentage(100);
		tableR.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		tableR.getDefaultCell().setPadding(context.getResources().getDimension(R.dimen.dp_4));
		tableR.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		// Customer, tester and start and end time rows appear only for non-history reports. Empty
		// values show N/A.
		if (!isHistoryPDFTemp) {
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.diagnose_report_customer), reportOrHistoryInfo.getStrCustomer(), font, fontGray));
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.diagnose_report_tester), reportOrHistoryInfo.getStrTester(), font, fontGray));
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.report_diagnosis_started) + ":", reportOrHistoryInfo.getStrDiagStartTime(), font, fontGray));
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.report_diagnosis_ended) + ":", reportOrHistoryInfo.getStrTime(), font, fontGray));
		}
		// A trailing blank cell adds space under the info rows. In history reports it is the only
		// content of this column.
		tableR.addCell(PdfTool.createCell("", font));
		table.addCell(tableR);

        //二维码
		String qrCodeUrl = reportOrHistoryInfo.getStrRemoteReportURL();
		// With the value cleared here, the QR branch below is skipped and an empty cell fills the
		// last column.
		qrCodeUrl = ""; // 报告中不显示二维码
		// Every path through this block adds exactly one cell. That keeps the last row matched to
		// the column count chosen above.
		if (!StringUtils.isEmpty(qrCodeUrl)) {
			Bitmap qrCodeBitmap = Tools.Create2DCode(reportOrHistoryInfo.getStrRemoteReportURL(), 50, 50);
			if (qrCodeBitmap != null) {
				byte[] qrBytes = BitmapUtils.Bitmap2Bytes(qrCodeBitmap);
				try {
					Image qrImage = PngImage.getImage(qrBytes);
					PdfPCell qrCell = new PdfPCell(qrImage);
					qrCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					qrCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					qrCell.setBorder(Rectangle.NO_BORDER);
					table.addCell(qrCell);
				} catch (IOException e) {
					e.printStackTrace();
					table.addCell(PdfTool.createCell("", font));
				}
			} else {
				table.addCell(PdfTool.createCell("", font));
			}

		}else{
			table.addCell(PdfTool.createCell("", font));
		}
		document.add(table);
	}

	/**
	 * 添加故障车图片
	 */
	private void appendPicInfo(Context context, String picPath) throws DocumentException {
		if (TextUtils.isEmpty(picPath) || "[]".equals(picPath)) {
			return;
		}
		List<String> reportModels = GsonUtils.fromJson(picPath, new TypeToken<List<String>>() {
		}.getType());

		// Row count is the ceiling of half the list size. For example, 5 paths give 3 rows, and
		// the second cell of the last row is an empty placeholder.
		int anInt = reportModels.size() % 2 == 0 ? reportModels.size() / 2 : reportModels.size() / 2 + 1;
		for (int i = 0; i < anInt; i++) {
			addEmptyLine();
			PdfPTable table = new PdfPTable(2);
			table.setWidths(new float[] { 1f, 1f });
			table.setWidthPercentage(100);
			table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);

			for (int j = 0; j < 2; j++) {
				// Maps row i and column j to a list position. For example, row 1 reads positions 2
				// and 3.
				int index = j + (2 * i);

				if (index < reportModels.size()) {
					String path = reportModels.get(index);
					// Empty paths and files that do not exist get an empty placeholder cell.
					if (!TextUtils.isEmpty(path) && new File(path).exists()) {
						Bitmap bitmap = getLogoBitmap(context, path, 260);
						PdfPCell cellpic = new PdfPCell(PdfTool.getImageTable(bitmap, 260,false));
						cellpic.setBorder(Rectangle.NO_BORDER);
						cellpic.setHorizontalAlignment(Element.ALIGN_CENTER);
						cellpic.setVerticalAlignment(Element.ALIGN_MIDDLE);
						table.addCell(cellpic);
					} else {
						table.addCell(PdfTool.createCell("", font));
					}

				} else {
					table.addCell(PdfTool.createCell("", font));
				}
			}
			document.add(table);
		}
	}

	/**
	 * 添加签名信息
	 */
	private void appendSignatureInfo(Context context) throws DocumentException {
		addEmptyLine();
		addEmptyLine();
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.getDefaultCell().setPadding(context.getResources().getDimension(R.dimen.dp_6));
		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(getUnderlineParagraph(context.getString(R.string.diagnose_report_customer), font, fontGray));
		table.addCell(getUnderlineParagraph(context.getString(R.string.diagnose_report_tester), font, fontGray));
		table.addCell(getUnderlineParagraph(context.getString(R.string.onekeyfeedback_car_date) + ":", font, fontGray));
		document.add(table);
	}

	private Paragraph getUnderlineParagraph(String keyStr, Font keyFont, Font valueFont) {
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(keyStr, keyFont));
		String underline = getSpaceUnderline();
		paragraph.add(new Chunk(underline, valueFont).setUnderline(0.5f, -1f));
		return paragraph;
	}

	/**
	 * Fifty no-break spaces (U+00A0) give the underline a fixed run of blank characters that is
	 * not split at a line break.
	 */
	private String getSpaceUnderline() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 50; i++) {
			sb.append('\u00A0');
		}
		return sb.toString();
	}

	/**
	 * 工厂资料
	 */
	private void appendFactoryInfo(Context context, DiagReportOrHistoryInfo reportOrHistoryInfo)
			throws DocumentException {
		addEmptyLine();
		document.add(getFactoryInfoCell(context, reportOrHistoryInfo));
	}

	/**
	 * 工厂资料
	 */
	private PdfPTable getFactoryInfoCell(Context context, DiagReportOrHistoryInfo reportOrHistoryInfo) throws DocumentException {
		PdfPTable tableChild = new PdfPTable(2);
		tableChild.setWidths(new float[] { 1f, 1f });
		tableChild.setWidthPercentage(100);
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_repairplant),reportOrHistoryInfo.getStrShopName(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_tel),reportOrHistoryInfo.getStrPhone(),font,fontGray));
		String strSn = context.getResources().getString(R.string.report_test_sn);
		// On devices matched by this Tools check, a fixed prefix is removed from the serial number
		// label.
		if (Tools.isArtiPadI(context)) {
			strSn = strSn.replace("X431", "");
		}
		tableChild.addCell(getKeyValueCell(strSn,reportOrHistoryInfo.getStrSerialNo(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_email),reportOrHistoryInfo.getStrEmail(),font,fontGray));
		// Fee and unit are joined with a space, so this value is never empty and the N/A fallback
		// does not apply to this cell.
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_service_fee),reportOrHistoryInfo.getStrServiceFee() + " " + reportOrHistoryInfo.getStrServiceFeeUnit(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.repair_order_no)+":",reportOrHistoryInfo.getOrderNo(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_address),reportOrHistoryInfo.getStrAddr(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.city)+":",reportOrHistoryInfo.getStrCity(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.state)+":",reportOrHistoryInfo.getStrProvince(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.country)+":",reportOrHistoryInfo.getStrCountry(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_zipcode),reportOrHistoryInfo.getStrZipCode(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagloghistorydetail_remark),reportOrHistoryInfo.getStrRemark(),font,fontGray));

		return tableChild;
	}
	/**
	 * Single-column list of bold-key lines for the newer layout. Shop name, address, phone, serial
	 * number and diagnosis time are added without conditions. Tester, customer, fee and order
	 * number are added only when non-empty, because createInfoLine has no N/A fallback.
	 */
	private PdfPTable getFactoryInfoCellForUsaNew(Context context, DiagReportOrHistoryInfo reportOrHistoryInfo) {

		PdfPTable tableChild = new PdfPTable(1);
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_repairplant),reportOrHistoryInfo.getStrShopName()));
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_address),reportOrHistoryInfo.getStrAddr()));
		if(!Tools.isChineseLocal()) {
			if(!TextUtils.isEmpty(reportOrHistoryInfo.getStrFax()))
				tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_zipcode),reportOrHistoryInfo.getStrZipCode()));
		}
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_tel),reportOrHistoryInfo.getStrPhone()));
		if(!Tools.isChineseLocal()) {
			if(!TextUtils.isEmpty(reportOrHistoryInfo.getStrFax()))
				tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_email),reportOrHistoryInfo.getStrEmail()));
		}
		if(!Tools.isChineseLocal()) {
			if(!TextUtils.isEmpty(reportOrHistoryInfo.getStrFax()))
				tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_telmail),reportOrHistoryInfo.getStrFax()));
		}
		tableChild.addCell(createInfoLine(context.getString(R.string.report_test_sn),reportOrHistoryInfo.getStrSerialNo()));
		tableChild.addCell(createInfoLine(context.getString(R.string.report_diagnose_time),reportOrHistoryInfo.getStrTime()));
		if(!TextUtils.isEmpty(reportOrHistoryInfo.getStrTester()))
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_tester),reportOrHistoryInfo.getStrTester()));
		if(!TextUtils.isEmpty(reportOrHistoryInfo.getStrCustomer()))
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_customer),reportOrHistoryInfo.getStrCustomer()));
		if(!TextUtils.isEmpty(reportOrHistoryInfo.getStrServiceFee()))
			tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_service_fee),reportOrHistoryInfo.getStrServiceFee() + " " + reportOrHistoryInfo.getStrServiceFeeUnit()));
		if(!TextUtils.isEmpty(reportOrHistoryInfo.getOrderNo()))
		tableChild.addCell(createInfoLine(context.getString(R.string.repair_order_no),reportOrHistoryInfo.getOrderNo()));
		return tableChild;
	}

	/**
	 * Bold key, then a space and the value in the new-layout fonts, both rebuilt on every call.
	 * Unlike getKeyValueParagraph there is no N/A fallback, so callers check optional fields
	 * before calling. The cell returned by PdfTool.correctCellVerticalPosition, given the value
	 * font size, replaces the original.
	 */
	private PdfPCell createInfoLine(String keyStr,String valueStr) {
		Font fontNewBold =UsaNewConfig.getInfoLineFont(bfChinese,Font.BOLD);
		Font fontNew =UsaNewConfig.getInfoLineFont(bfChinese,Font.NORMAL);
		Paragraph infoLineParagraph =new Paragraph();
		infoLineParagraph.add(new Chunk(keyStr,fontNewBold));
		infoLineParagraph.add(new Chunk(" " + valueStr,fontNew));
		PdfPCell infoLineCell=new PdfPCell(infoLineParagraph);
		infoLineCell.setBorder(Rectangle.NO_BORDER);
		infoLineCell = PdfTool.correctCellVerticalPosition(infoLineCell,fontNew.getSize());
		return infoLineCell;
	}

	/**
	 * 添加空行
	 */
	private void addEmptyLine() {
		try {
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100);
			PdfPCell cell = new PdfPCell(new Paragraph("", font));
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setFixedHeight(10);
			table.addCell(cell);
			document.add(table);
		} catch (Exception ignored) {
		}

	}



    /**
     * 添加商户信息（Logo 与联系方式）
     */
    private void appendNewFactoryInfo(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidths(new float[]{4, 8});
        // 设置宽度填充整页
        table.setWidthPercentage(100);
        // bmpImage is overwritten by most methods that draw an image, so it only ever holds the
        // most recent such bitmap.
        bmpImage = getLogoBitmap(context, pdfSaveInfo.getReportLogoPath(), 80);
        PdfPCell cell = new PdfPCell(PdfTool.getImageTable(bmpImage, 80));
        cell.setBorder(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (isFontInvert) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        cell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
        table.addCell(cell);
        PdfPTable inner = new PdfPTable(1);
        // Html.fromHtml turns markup in the shop name into plain text before it is printed.
        PdfPCell _cell = PdfTool.createCell(Html.fromHtml(pdfSaveInfo.getStrShopName()).toString(), font);
        inner.addCell(_cell);
        // The isMM3 check picks the short form (address and zip code) instead of the two address
        // lines.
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
        if (!TextUtils.isEmpty(pdfSaveInfo.getStrEmail()) && !Tools.isChineseLocal()) {
            inner.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_email) + pdfSaveInfo.getStrEmail(), font));
        }
        // The fax line is added only when a fax number exists. The label and value are joined with
        // no separator.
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
        car.addCell(PdfTool.createCell(context.getString(R.string.diagnose_report_date) + pdfSaveInfo.getStrTime(), font));
        car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_car_model_software_version_txt) + pdfSaveInfo.getStrSoftVer(), font));
        car.addCell(PdfTool.createCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt) + pdfSaveInfo.getStrApkVer(), font));
        car.addCell(PdfTool.createCell(context.getString(R.string.diagloghistorydetail_userOperatePath) + pdfSaveInfo.getStrPath(), font));
        // The nested table is wrapped in a borderless cell so the outer table draws no frame
        // around the lines.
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
        addEmptyLine();
        PdfPTable carInfoCell = getCarInfoCell(context, pdfSaveInfo);
        document.add(carInfoCell);
    }

    /**
     * Eight key/value cells in two equal columns, giving four rows. Missing values show N/A.
     */
    private PdfPTable getCarInfoCell(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        PdfPTable carInfo = new PdfPTable(2);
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
        // Type 4385 marks a history record here, as in createReportCommon. It switches the path
        // label and adds the date line.
        boolean isLPA = pdfSaveInfo.getType() == 4385;
        PdfPTable carInfo = new PdfPTable(1);
        if (!TextUtils.isEmpty(pdfSaveInfo.getDiagnoseReportPlatenumber())) {
            carInfo.addCell(createInfoLine(context.getString(R.string.diagnose_report_plate_number),
                    pdfSaveInfo.getDiagnoseReportPlatenumber()));
        }
        // The Chinese locale lists make before model and year and has no engine size line. Other
        // locales start with the year and add engine size.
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

        // Mileage depends on both the preference read in init and a non-empty value.
        if (isShowODO && !TextUtils.isEmpty(pdfSaveInfo.getStrODO())) {
            carInfo.addCell(createInfoLine(context.getString(R.string.Historical_records_mileage_txt), pdfSaveInfo.getStrODO()));
        }

        // The model software version line is left out when the USA project flag is set.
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
        car.setWidths(new float[]{20, 20, 10});
        car.setWidthPercentage(100);
        PdfPTable inner = new PdfPTable(1);
        // Year, make and model are joined by single spaces, skipping empty parts. For example,
        // "2018", "MakeX" and an empty model give "2018 MakeX " with a trailing space.
        StringBuilder title = new StringBuilder();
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
        PdfPCell countCell = PdfTool.createCell(context.getString(R.string.diagnose_report_repair_type) + pdfSaveInfo.getStrRepairType(), font);
        inner.addCell(countCell);
        // The summary line needs systemSize, which createFaultCodeReport sets. With no systems, or
        // for type 3, it is left out. A count below 2 picks the singular string: 1 faulty system
        // out of 12 formats format1 with "1" and "12", while 3 out of 12 formats format with "3"
        // and "12".
        if (pdfSaveInfo.getType() != 3 && systemSize != 0) {
            String format = context.getString(R.string.report_code_fault_in_all);
            String format1 = context.getString(R.string.report_code_fault_in_all_one);
            int i = faultCodeSize;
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
        // Overwrites bmpImage, so only this vehicle picture is recycled at the end of the create
        // method.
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

    /**
     * Draws the report_line drawable through PdfTool.getImageTable with size 1000, inside a
     * borderless row with a fixed height of 20 points. getResBitmap casts the drawable, so this
     * resource must decode as a bitmap.
     */
    private void addDividerLine(Context c) throws DocumentException {
        PdfPTable bar = new PdfPTable(1);
        bar.setWidthPercentage(100);
        Bitmap lineImage = getResBitmap(c, R.drawable.report_line);
        PdfPCell cell = new PdfPCell(PdfTool.getImageTable(lineImage, 1000));
        cell.setBorder(0);
        cell.setFixedHeight(20);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        bar.addCell(cell);
        document.add(bar);
    }

    /**
     * Public section writer: a name/status/description header row, then one row per system from
     * getSystemStateBeanList for types 0, 1, 4 and 10. Nothing is written unless one of the two
     * style checks is on. A DocumentException is only printed, so a header without body rows can
     * remain in the document.
     */
    public void addSystemContentsTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        boolean supportSystemTable = Tools.supportSystemTable(context) || Tools.isReportStyleTable(context);
        if (supportSystemTable) {
            try {
                PdfPTable table = new PdfPTable(3);
                table.setWidths(new float[]{2, 1, 3});
                table.setWidthPercentage(100);
                //Table header
                PdfPCell cell = PdfTool.createCell(" " + context.getString(R.string.system_table_name), fontBold);
                // Header cells share a light gray background (RGB 230), dark gray borders and dp_5
                // padding.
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

                // Body rows need one of these four types and a non-null list; other types get the
                // header alone.
                if ((pdfSaveInfo.getType() == 1 || pdfSaveInfo.getType() == 0 || pdfSaveInfo.getType() == 4 || pdfSaveInfo.getType() == 10) && pdfSaveInfo.getSystemStateBeanList() != null) {
                    PdfPTable pdfPTable = new PdfPTable(3);
                    pdfPTable.setWidths(new float[]{2, 1, 3});
                    pdfPTable.setWidthPercentage(100);
                    for (int i = 0; i < pdfSaveInfo.getSystemStateBeanList().size(); i++) {
                        BasicSystemStatusBean systemStatusBean = pdfSaveInfo.getSystemStateBeanList().get(i);
                        PdfPCell pdfPCell;
                        // A system name is printed in red when it has at least one fault code.
                        if (systemStatusBean.getSystemFaultCodeBean() != null && !systemStatusBean.getSystemFaultCodeBean().isEmpty()) {
                            pdfPCell = PdfTool.createCell(systemStatusBean.getSystemName(), font_red);
                        } else {
                            pdfPCell = PdfTool.createCell(systemStatusBean.getSystemName(), font);
                        }
                        pdfPCell.setBorder(Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP);
                        pdfPCell.setBorderColor(Color.DARK_GRAY);
                        pdfPCell.setUseAscender(true);
                        pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        pdfPCell.setPadding(context.getResources().getDimension(R.dimen.dp_10));
                        pdfPTable.addCell(pdfPCell);

                        // A system without a fault code list counts as having no codes
                        int codeCount = systemStatusBean.getSystemFaultCodeBean() == null
                                ? 0 : systemStatusBean.getSystemFaultCodeBean().size();
                        // Produces "0 Code", "1 Code", or "n Codes" for larger counts; for
                        // example, 3 gives "3 Codes". These words are fixed English text.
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
                        // Lines are joined as "k.title: context" with newlines between them and
                        // none after the last. For example, two codes give "1.A: x", a newline,
                        // then "2.B: y".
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
                        msgCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        msgCell.setPadding(context.getResources().getDimension(R.dimen.dp_10));
                        pdfPTable.addCell(msgCell);
                    }
                    document.add(pdfPTable);
                }
                // The divider follows the table only in the boxed style.
                if (!Tools.isReportStyleTable(context)) addDividerLine(context);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 诊断系统对比:将当前诊断的数据和关联的报告数据进行对比
     */
    public void addSystemCompare(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        DiagReportOrHistoryInfo diagReportOrHistoryInfo = null;
        try {
            List<PrinterBean> list = pdfSaveInfo.getRelationData();
            if (list != null) {
                for (PrinterBean bean : list) {
                    // The loop stops at the first matching related report; later matches are not
                    // used.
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
                        // The related report's systems are rebuilt from its stored JSON the same
                        // way appendReport does it.
                        List<FaultCodeBean> faultCodeBeans = PrinterBeanHelper.analyzingFaultCodeList(bean.getReportType(), bean.getJson());
                        List listSystemStatusListErr = PrinterBeanHelper.getSystemStatusErrorList(bean.getReportType(), faultCodeBeans);
                        List listSystemStatusListNormal = PrinterBeanHelper.getSystemStatusNormalList(bean.getReportType(), faultCodeBeans);
                        diagReportOrHistoryInfo.setSystemStatusListErr(new ArrayList(listSystemStatusListErr));
                        diagReportOrHistoryInfo.setSystemStatusListNormal(new ArrayList(listSystemStatusListNormal));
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
                // With no current systems there is nothing to compare, so even the title row is
                // skipped.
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
                PdfPTable table = new PdfPTable(3);
                table.setWidths(new float[]{5f, 1f, 1f});
                table.setWidthPercentage(100);
                // The first header is a fixed English literal, unlike the localized headers beside
                // it.
                PdfPCell titleCell = createBoxCell("DTC Comparison", fontBold);
                titleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(titleCell);

                // Column order is related report, then current report, matching the order of the
                // status cells added for each row below.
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
                // The system count shown is the size of the name union. For example, 10 current
                // and 12 related systems with 9 shared names give 13.
                table1.addCell(createBoxCell(context.getString(R.string.system) + "(" + set.size() + ")", fontBold));
                table1.addCell(createSysStatusTitleCell(context, diagReportOrHistoryInfo));
                table1.addCell(createSysStatusTitleCell(context, pdfSaveInfo));
                for (String system : set) {
                    table1.addCell(createBoxCell(system, font));
                    table1.addCell(createSysStatusCell(context, listRelation, system));
                    table1.addCell(createSysStatusCell(context, listCurrent, system));
                }
                document.add(table1);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first bean whose name equals systemName, and that bean decides the cell: a red
     * fault string formatted with the code count, or the no-fault string. A name missing from the
     * list, which happens because names come from the union of both reports, yields an empty box.
     */
    private PdfPCell createSysStatusCell(Context context, ArrayList<BasicSystemStatusBean> list, String systemName) {
        for (BasicSystemStatusBean bean : list) {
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
        PdfPCell cell = createBoxCell("", font);
        return cell;
    }

    /**
     * Status header cell. When the error list holds codes, the total is appended in red: for
     * example, error systems with 2, 0 and 1 codes give "status(3)". A null info object or null
     * error list counts as 0 and keeps the plain boxed header.
     */
    private PdfPCell createSysStatusTitleCell(Context context, DiagReportOrHistoryInfo diagReportOrHistoryInfo) {
        int errSysFaultSize = 0;
        if (diagReportOrHistoryInfo != null && diagReportOrHistoryInfo.getSystemStatusListErr() != null) {
            for (BasicSystemStatusBean basicSystemStatusBean : diagReportOrHistoryInfo.getSystemStatusListErr()) {
                errSysFaultSize += basicSystemStatusBean.getSystemFaultCodeBean().size();
            }
        }
        PdfPCell cell = createBoxCell(context.getString(R.string.system_table_status), fontBold);
        if (errSysFaultSize > 0) {
            cell = new PdfPCell();
            Paragraph phrase = new Paragraph();
            phrase.add(new Chunk(context.getString(R.string.system_table_status) + "(", fontBold));
            // A bold red 10-point font, the same size as fontBold, so the number lines up with the
            // label around it.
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
            if (pdfSaveInfo.getType() != 1 && pdfSaveInfo.getType() != 0
                    && pdfSaveInfo.getType() != 4 && pdfSaveInfo.getType() != 10
            ) {
                return;
            }
            // listSystem holds error systems followed by normal systems. ADAS systems are picked
            // out of that same list, so they appear both in the full table and in the ADAS table.
            ArrayList<BasicSystemStatusBean> listSystem = new ArrayList<>();
            ArrayList<BasicSystemStatusBean> listAdas = new ArrayList<>();
            {
                if (pdfSaveInfo.getSystemStatusListErr() != null && pdfSaveInfo.getSystemStatusListErr().size() > 0) {
                    listSystem.addAll(pdfSaveInfo.getSystemStatusListErr());
                }
                if (pdfSaveInfo.getSystemStatusListNormal() != null && pdfSaveInfo.getSystemStatusListNormal().size() > 0) {
                    listSystem.addAll(pdfSaveInfo.getSystemStatusListNormal());
                }
                for (BasicSystemStatusBean bean : listSystem) {
                    if (bean.isAdasSys()) {
                        listAdas.add(bean);
                    }
                }
            }
            // Every part below, pictures included, depends on at least one system being present.
            if (listSystem.size() > 0) {
                // 标题:维修类型和报告时间
                addEmptyLine();
                PdfPTable table = new PdfPTable(2); // 两列
                table.setWidths(new float[]{3f, 1f});
                table.setWidthPercentage(100); // 宽度100%填充
                PdfPCell cell = PdfTool.createHorizontalCell(repairTypeToString(context, pdfSaveInfo.getRepairType()), fontTitle);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(cell);
                if (isFontInvert) {
                    table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL); // 从右到左排列
                }

                // A null time prints as an empty right-aligned cell.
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
                    // Total fault codes across ADAS systems, for example 1 and 2 give 3. The
                    // status header is built the same way as in createSysStatusTitleCell but with
                    // dp_10 padding.
                    int faultSize = 0;
                    for (BasicSystemStatusBean basicSystemStatusBean : listAdas) {
                        faultSize += basicSystemStatusBean.getSystemFaultCodeBean().size();
                    }

                    PdfPTable table2 = new PdfPTable(2);
                    table2.setWidths(new float[]{5f, 1f});
                    table2.setWidthPercentage(100);
                    table2.addCell(createBoxCell(" " + context.getString(R.string.system) + "(" + listAdas.size() + ")", fontBold));
                    PdfPCell cellSysStatus = createBoxCell(context.getString(R.string.system_table_status), fontBold);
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

                // The DTC table appears only when error systems exist. It has one row per fault
                // code at 2:1:3:1, and the system name is repeated on every row of that system.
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
            e.printStackTrace();
        }
    }

    /**
     * Hyphens in the localized strings become spaces. Any type other than 0, 1 or 2 gives an empty
     * string.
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
        // This spacer lands in the document before table1, because table1 is only added after the
        // loop.
        addEmptyLine();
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

        String regex = Html.fromHtml("<br>").toString();
        String[] symptomsArray = symtoms.split(regex);
        // The column count equals the number of pieces, so every piece gets its own cell in a
        // single row.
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

    /**
     * Writes the remark label followed by the text, with dp_10 padding above and below. There is
     * no emptiness check, so the label appears even for an empty remark.
     */
    public void addReportNotes(Context context, String strRemark) throws DocumentException {
        PdfPTable contentTable = new PdfPTable(1);
        contentTable.setWidthPercentage(100);

        PdfPTable table2 = new PdfPTable(1);
        String tmpStr = context.getString(R.string.diagloghistorydetail_remark) + strRemark;
        table2.addCell(PdfTool.createCell(tmpStr, font));
        PdfPCell cellNotes = new PdfPCell(table2);
        cellNotes.setBorder(0);
        float height = context.getResources().getDimension(R.dimen.dp_10);
        cellNotes.setPaddingTop(height);
        cellNotes.setPaddingBottom(height);
        contentTable.addCell(cellNotes);
        document.add(contentTable);
    }

    /**
     * Main entry for diagnosis reports: init, system counts, the header through
     * createReportCommon, an optional comparison, related reports, the section for this report's
     * type and the signature block. success becomes true only when all of these finish. Any
     * exception leaves it false, and the file is deleted after close. When createReportCommon
     * returns false, the method returns at once; the finally block still closes the document, but
     * the file is kept.
     */
    public boolean createFaultCodeReport(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        if (pdfSaveInfo == null) {
            return false;
        }
        if (!init(context)) {
            return false;
        }

        Font cellTitleFont = new Font(bfChinese, 10, Font.NORMAL);
        cellTitleFont.setColor(Color.WHITE);
        // Counts come from getSystemStateBeanList, and each item's fault code list must be
        // non-null here. For example, 12 systems with 3 that have codes give faultCodeSize 3 and
        // systemSize 12.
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
                // A comparison is written only for type 10 with a related report whose type string
                // is not "7". Its result also hides the all-systems tables further down.
                boolean addCompareReport = isNeedCompareDTC(pdfSaveInfo);
                if (addCompareReport) {
                    addSystemCompare(context, pdfSaveInfo);
                }
                // Related reports are written in two passes: every type string other than "7"
                // first, then "7". That fixes the order regardless of how the list is sorted.
                if (pdfSaveInfo.getRelationData() != null && pdfSaveInfo.getRelationData().size() > 0) {
                    for (PrinterBean bean : pdfSaveInfo.getRelationData()) {
                        if (!"7".equals(bean.getReportType()))
                            appendReport(context, bean, !addCompareReport);
                    }
                    for (PrinterBean bean : pdfSaveInfo.getRelationData()) {
                        if ("7".equals(bean.getReportType()))
                            appendReport(context, bean, !addCompareReport);
                    }
                }

                // The section for this report's own type comes after the related ones. Types
                // outside these groups get no body section, only the header and signature.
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
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens on every path, including the early return. bmpImage is recycled
            // here, so the last bitmap stored in the field must not be used after this point.
            document.close();
            if (bmpImage != null) {
                bmpImage.recycle();
            }
        }
        // The file is deleted only after the document has been closed.
        if (!success)
            FileUtils.deleteFile(pdfSaveInfo.getPdfFileName());
        return success;
    }

    /**
     * A two-column name/value table at 6:4 from getOBFCMInfo, followed by pictures. A null info
     * object writes nothing at all, pictures included.
     */
    private void addObfcmTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        OBFCMInfo obfcmInfo = pdfSaveInfo.getOBFCMInfo();
        if (obfcmInfo == null) {
            return;
        }
        PdfPTable table = new PdfPTable(2);
        table.setWidths(new float[]{6, 4});
        table.setWidthPercentage(100f);
        // The spacer is added to the document before the table, which is added only after it is
        // filled.
        addEmptyLine();

        for(OBFCMInfo.OBFCMData data : obfcmInfo.getData()) {
            table.addCell(createBoxCell(data.getDsname(), font));
            PdfPCell cell = createBoxCell(data.getValue(), font);
            table.addCell(cell);
        }
        document.add(table);

        appendPicInfo(context, pdfSaveInfo.getPics());
    }

    /**
     * One row per MulodoBean with system, item and value. A null or empty list writes nothing, not
     * even pictures.
     */
    private void addODOCheckTable(Context context, DiagReportOrHistoryInfo pdfSaveInfo) throws DocumentException {
        List<MulodoBean> mulodoBeans = pdfSaveInfo.getMulodoBeans();
        if (mulodoBeans == null || mulodoBeans.isEmpty()) {
            return;
        }

        addEmptyLine();

        PdfPTable table = new PdfPTable(3);
        table.setWidths(new float[]{1.5f, 1.5f, 1f});
        table.setWidthPercentage(100f);

        table.addCell(createBoxCell(context.getString(R.string.system_table_name), fontBold));
        table.addCell(createBoxCell(context.getString(R.string.diag_data_item), fontBold));
        table.addCell(createBoxCell(context.getString(R.string.vehicle_datastream_value), fontBold));


        for (MulodoBean bean: mulodoBeans) {
            table.addCell(createBoxCell(bean.sysName, font));
            table.addCell(createBoxCell(bean.subName, font));

            // Fully qualified because the imported StringUtils is a different class with the same
            // simple name.
            String odo = com.blankj.utilcode.util.StringUtils
                    .getString(R.string.tip_null_info);
            // The value is odo plus " km" when odo_type is 0, and unchanged otherwise. For
            // example, "12345" with type 0 gives "12345 km". An empty odo shows the no-info
            // string.
            if (!TextUtils.isEmpty(bean.odo)) {
                odo = bean.odo + (bean.odo_type == 0 ? " km" : "");
            }

            PdfPCell odoCell = createBoxCell(odo, font);
            table.addCell(odoCell);
        }

        document.add(table);
        appendPicInfo(context, pdfSaveInfo.getPics());
    }

    /**
     * True only for type 10 with at least one related report whose type string is not "7".
     */
    private boolean isNeedCompareDTC(DiagReportOrHistoryInfo pdfSaveInfo) {
        if (pdfSaveInfo.getType() == 10 && pdfSaveInfo.getRelationData() != null && pdfSaveInfo.getRelationData().size() > 0) {
            for (PrinterBean bean : pdfSaveInfo.getRelationData()) {
                if (!"7".equals(bean.getReportType())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds a DiagReportOrHistoryInfo from a stored PrinterBean: converted type, repair type,
     * formatted times, error and normal system lists parsed from its JSON, and pictures. It then
     * draws the matching section. Converted types other than 0, 1, 4 and 7 leave only the leading
     * spacer.
     */
    private void appendReport(Context context, PrinterBean printerBean, boolean needDisposition) throws DocumentException {
        addEmptyLine();
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        int type = DiagReportOrHistoryInfo.convertType(printerBean.getReportType());
        info.setType(type);
        info.setRepairType(printerBean.getRepairTypeInt());
        if (!TextUtils.isEmpty(printerBean.getReportTime()))
            info.setStrTime(DateUtils.getTimeForAmerican(printerBean.getReportTime()));
        if (!TextUtils.isEmpty(printerBean.getDiagnosetime()))
            info.setStrDiagStartTime(DateUtils.getTimeForAmerican(printerBean.getDiagnosetime()));
        List<FaultCodeBean> faultCodeBeans = PrinterBeanHelper.analyzingFaultCodeList(printerBean.getReportType(), printerBean.getJson()); //每个子系统故障信息列表
        List<BasicSystemStatusBean> systemStatusBeanList = PrinterBeanHelper.getSystemStatusErrorList(printerBean.getReportType(), faultCodeBeans);
        List<BasicSystemStatusBean> normalBeanList = PrinterBeanHelper.getSystemStatusNormalList(printerBean.getReportType(), faultCodeBeans);
        // The parsed lists are copied into new ArrayLists before being stored on the info object.
        info.setSystemStatusListErr(new ArrayList<>(systemStatusBeanList));
        info.setSystemStatusListNormal(new ArrayList<>(normalBeanList));
        info.setPics(printerBean.getPics());
        if (type == 1
                || type == 0
                || type == 4) {
            addSystemContentsTable_Dorritro(context, info, needDisposition);
        } else if (type == 7) {
            // ADAS data is parsed from the same JSON only for this type, just before it is drawn.
            info.setAdasResultInfo(PrinterBeanHelper.analyzingAdasInfo(printerBean.getJson()));
            addAdasResultContentsTable(context, info);
        }
    }

    /**
     * A single-cell table with the localized text about sharing by scanning a QR code; the table
     * keeps the default width.
     */
    public void addTextQR(Context context) throws DocumentException {
        PdfPTable contentTable = new PdfPTable(1);

        PdfPCell cellText = PdfTool.createCell(context.getString(R.string.share_by_scan_qr_code), font, false, null, 1, 1);
        contentTable.addCell(cellText);

        document.add(contentTable);
    }

    /**
     * Counts ADAS systems in the list, treating a null list as 0.
     */
    private int getAdasSysSize(List<BasicSystemStatusBean> systemStatusBeanList) {
        int total = 0;
        if (systemStatusBeanList != null) {
            for (BasicSystemStatusBean bean : systemStatusBeanList) {
                if (bean.isAdasSys()) {
                    total++;
                }
            }
        }
        return total;
    }
    /**
     * Flattens error systems into a list of small tables. Each system gets a title row with its
     * name and code count, plus an ADAS icon column when isAdasSys is set. Each fault code then
     * gets its own red 2:1 row with "k.title context" and its status. For example, a system with 2
     * codes adds 3 tables. The title count is 0 when the code list is null.
     */
    private List<PdfPTable> getAllErrorTableList(Context context, List<BasicSystemStatusBean> systemStatusListErr) throws DocumentException {
        List<PdfPTable> tableList = new ArrayList<>();
        if (systemStatusListErr != null) {
            for (BasicSystemStatusBean bsb : systemStatusListErr) {
                ArrayList<BasicFaultCodeBean> beanList = bsb.getSystemFaultCodeBean();
                int errorCount = beanList != null ? bsb.getSystemFaultCodeBean().size() : 0;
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
                    tmpItemTable.setWidths(new float[]{2, 1});
                    tmpItemTable.setWidthPercentage(100);
                    BasicFaultCodeBean bean = bsb.getSystemFaultCodeBean().get(i);
                    String strFaultCode = bean.getTitle() + " " + bean.getContext();
                    PdfPCell cell = PdfTool.createCell((i + 1) + "." + strFaultCode, font_red, true);
                    tmpItemTable.addCell(cell);
                    cell = PdfTool.createCell(bean.getStatus(), font_red, true);
                    tmpItemTable.addCell(cell);
                    tableList.add(tmpItemTable);
                }
            }
        }
        return tableList;
    }

    /**
     * One table per normal system, numbered from 1 as "1.name", with an ADAS icon column for ADAS
     * systems. A null or empty list gives an empty result.
     */
    private List<PdfPTable> getAllNormalCellList(Context context, List<BasicSystemStatusBean> systemStatusBeanListNormal) {
        List<PdfPTable> tableList = new ArrayList<>();
        if (systemStatusBeanListNormal != null && !systemStatusBeanListNormal.isEmpty()) {
            for (int i = 0; i < systemStatusBeanListNormal.size(); i++) {
                BasicSystemStatusBean basic = systemStatusBeanListNormal.get(i);
                String item = basic.getSystemName();
                int colSize = basic.isAdasSys() ? 2 : 1;
                PdfPTable tmpTable = new PdfPTable(colSize);
                tmpTable.setWidthPercentage(100);
                PdfPCell cell = PdfTool.createCell((i + 1) + "." + item, font, true);
                tmpTable.addCell(cell);
                if (basic.isAdasSys()) {
                    tmpTable.addCell(createAdasIconCell(context));
                }
                tableList.add(tmpTable);
            }
        }
        return tableList;
    }

    /**
     * 创建历史详情pdf
     *
     * @param context    上下文
     * @param pdfSaveInfo pdf保存信息
     */
    public boolean createHistoryDetailReport(Context context, DiagReportOrHistoryInfo pdfSaveInfo) {
        if (pdfSaveInfo == null) {
            return false;
        }
        if (!init(context)) {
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
                    PdfPCell cellLine = new PdfPCell(new Paragraph("", font));
                    cellLine.setBorder(Rectangle.NO_BORDER);
                    cellLine.setFixedHeight(15f);
                    table.addCell(cellLine);
                    document.add(table);
                    // The JSON must have boolean isShowSYS and strings TAB_1 to TAB_3 (plus TAB_4
                    // when isShowSYS is true). Unless no_dtc_data is present, it also needs an
                    // array data of objects with the same keys. A missing key throws
                    // JSONException, which fails the whole report.
                    JSONObject object = new JSONObject(pdfSaveInfo.getHistory_detail_json());

                    boolean isShowSysTem = object.getBoolean("isShowSYS");

                    // Four columns at 0.15, 0.35, 0.2 and 0.3 when systems are shown, otherwise
                    // three at 0.15, 0.6 and 0.25. Both sets sum to 1.
                    PdfPTable infoTable = new PdfPTable(isShowSysTem ? 4 : 3);
                    infoTable.setWidthPercentage(100);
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
                    // Only the presence of no_dtc_data is checked, not its value.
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
                            if (isShowSysTem) {
                                String tab4 = jObj.getString("TAB_4");
                                infoTable.addCell(PdfTool.createVerticalCell("" + tab4, contentFont));
                            }
                        }
                    }
                    // The table is wrapped in a borderless cell so that 20 points of bottom
                    // padding separate it from the signature block.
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
        return success;
    }

    /**
     * Writes a repair-type and time header, then a bordered table of data stream rows: name, value
     * with unit, and standard range with unit when ifHasStandard is 1. It returns false on any
     * exception. It returns true otherwise, including when the list is empty and nothing is
     * written.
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
                // Uses the same mapping as repairTypeToString: 0, 1 and 2 pick localized labels,
                // and any other value gives an empty title cell.
                if (pdfSaveInfo.getRepairType() == 0) {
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
                // Widths are 2:1:1 with the standard column and 3:1 without it, matching the
                // number of header cells added below.
                pdfPTable = new PdfPTable(ifHasStandard == 1 ? 3 : 2);
                pdfPTable.setWidths(ifHasStandard == 1 ? new float[]{2, 1, 1} : new float[]{3, 1});
                pdfPTable.setWidthPercentage(100);
                pdfPTable.addCell(createBoxCell(context.getString(R.string.tv_datastream_title), fontBold));
                pdfPTable.addCell(createBoxCell(context.getString(R.string.tv_datastream_value), fontBold));
                if (ifHasStandard == 1) {
                    pdfPTable.addCell(createBoxCell(context.getString(R.string.tv_datastream_stand_range), fontBold));
                }

                //存储数据流当前单位
                BasicDataStreamBean.currconversionType = Tools.getApplicationMeasuresion(context);
                if (pdfSaveInfo.getMapDataStreamID2ChoiceUnit() != null) {
                    BasicDataStreamBean.mapDataStreamID2ChoiceUnit = pdfSaveInfo.getMapDataStreamID2ChoiceUnit();
                }
                for (BasicDataStreamBean dataStream : dataStreamBeanList) {
                    // The font is reset for each top-level item. Inside a group, a sub-item with
                    // an empty valuestatus keeps the font of the sub-item before it.
                    Font font = this.font;
                    // A group prints its title with empty value cells, then its sub-items indented
                    // by two spaces.
                    if (dataStream instanceof BasicDataStreamWithSubItemBean) {
                        pdfPTable.addCell(createBoxCell("" + dataStream.getTranslation_title(), font));
                        pdfPTable.addCell(createBoxCell("", font));
                        if (ifHasStandard == 1) {
                            pdfPTable.addCell(createBoxCell("", font));
                        }
                        ArrayList<BasicDataStreamBean> beanWithSubItems = ((BasicDataStreamWithSubItemBean) dataStream).getArrSubItemDataStream();
                        for (BasicDataStreamBean bean : beanWithSubItems) {
                            // A valuestatus of "0" uses the normal black font; any other non-empty
                            // status uses red.
                            if (!TextUtils.isEmpty(bean.getValuestatus())) {
                                if ("0".equalsIgnoreCase(bean.getValuestatus())) {
                                    font = this.font;
                                } else {
                                    font = font_red;
                                }
                            }
                            pdfPTable.addCell(createBoxCell("  " + bean.getTranslation_title(), font));
                            // Value and unit are joined by a space; an empty unit shows the value
                            // alone. For example, "12.5" and "V" give "12.5 V".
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
                    pdfPCell.setFixedHeight(15);
                    pdfPTable.addCell(pdfPCell);
                    document.add(pdfPTable);
                }


                // Column weights are 0.3, 0.23, 0.24 and 0.23 with the standard column, or 0.4,
                // 0.4 and 0.2 without it. Both sets sum to 1.
                PdfPTable pdfPTable = new PdfPTable(ifHasStandard == 1 ? 4 : 3);
                pdfPTable.setWidthPercentage(100);
                pdfPTable.setWidths(ifHasStandard == 1 ? new float[]{0.3f, 0.23f, 0.24f, 0.23f} : new float[]{0.4f, 0.4f, 0.2f});
                pdfPTable.addCell(PdfTool.createColumnCell("" + context.getString(R.string.tv_datastream_title), fontTitle, isFontInvert));
                pdfPTable.addCell(PdfTool.createHorizontalCell("" + context.getString(R.string.tv_datastream_value), fontTitle));
                if(ifHasStandard == 1){
                    pdfPTable.addCell(PdfTool.createHorizontalCell("" + context.getString(R.string.tv_datastream_stand_range), fontTitle));
                }
                pdfPTable.addCell(PdfTool.createHorizontalCell("" + context.getString(R.string.tv_datastream_unit), fontTitle));
                // This font is declared outside the loop. A group resets it, but a plain item with
                // an empty valuestatus keeps the color of the row before it.
                Font font = this.font;

                //存储数据流当前单位
                BasicDataStreamBean.currconversionType = Tools.getApplicationMeasuresion(context);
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

                // The finished table is wrapped in a light gray bordered cell with 20 points of
                // bottom padding.
                PdfPCell cell = new PdfPCell(pdfPTable);
                cell.setBorderColor(java.awt.Color.LIGHT_GRAY);
                cell.setPaddingBottom(20f);
                pdfPTable = new PdfPTable(1);
                pdfPTable.setWidthPercentage(100);
                pdfPTable.addCell(cell);
                document.add(pdfPTable);

                // In the table style, symptoms and notes are written even when empty.
                // addReportSymptoms skips empty input, while addReportNotes still prints its
                // label.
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
     * init, the header, the data stream section, pictures and the signature block. Only exceptions
     * raised here set isSuccess to false; appendDataStreamReport catches its own and reports
     * through its return value.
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
            // This early return still runs the finally block, which closes the document, but the
            // file is not deleted.
            if (!createReportCommon(context, pdfSaveInfo)) {
                return false;
            }
            appendDataStreamReport(context, pdfSaveInfo, ifHasStandard);
            appendPicInfo(context, pdfSaveInfo.getPics());
            appendSignatureInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            NLog.e("PDFReportsUtils", e.getMessage());
        } finally {
            document.close();
            if (bmpImage != null) {
                bmpImage.recycle();
            }
        }
        if (!isSuccess) {
            FileUtils.deleteFile(pdfSaveInfo.getPdfFileName());
        }
        return isSuccess;
    }

    /**
     * Same as the four-argument form, with no default image.
     */
    protected Bitmap getLogoBitmap(Context activity, String logoPath, int wid) {
        return getLogoBitmap(activity, logoPath, wid, null);
    }

    /**
     * Returns defaultImg for an empty path, a missing file or a file that cannot be decoded.
     * Otherwise it decodes at inSampleSize 2, which halves each side: a 1000 by 800 image becomes
     * 500 by 400.
     */
    public Bitmap getLogoBitmap(Context activity, String logoPath, int wid, Bitmap defaultImg) {
        Bitmap bmp = defaultImg;
        if (!TextUtils.isEmpty(logoPath) && new File(logoPath).exists()) {
            // 以一半的分辨率解码logo
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills the option fields with the image size without allocating
            // pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(logoPath, options);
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
            // SRC_IN keeps source pixels only where the mask already drew, so the bitmap takes the
            // shape of the rounded rectangle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception e) {
            return bitmap;
        }
        return dstbmp;
    }

    /**
     * The cast throws ClassCastException when the drawable is not a BitmapDrawable.
     */
    protected Bitmap getResBitmap(Context activity, int resId) {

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
            PdfTool.initPdf(document, pdfSaveInfo.getPdfFileName());
            document.open();
            if(GDApplication.isNewUSReport()){

                createPdfTitleForUsaNew(context, pdfSaveInfo);

                PdfPTable pText = new PdfPTable(1);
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

                // The path is needed only in the classic layout; a null path throws there, and
                // that goes through the failure path.
                if(new File(printerImagePath).exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(printerImagePath);
                    if (bitmap != null) {
                        byte[] bytes = BitmapUtils.Bitmap2Bytes(bitmap);
                        Image image = null;
                        // Image conversion errors are only logged. The image is then skipped and
                        // the report still succeeds.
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

    /**
     * An itext utility class that generates a test report by exporting PDF.
     */

    private void createPdfTitleForUsaNew(Context context, DiagReportOrHistoryInfo info) throws DocumentException {


        document.addSubject("Launch");

        boolean isHistory = info.getType() == 4385;

        if (!isHistory && 7 != info.getType()) {
            String strRepairTypeText = info.getStrRepairType();
            try {
                // A numeric value of 0 gives the pre-repair string, 1 the post-repair string and
                // any other number the diagnostic string. Text that is not a number is caught here
                // and printed unchanged.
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

        // History reports get a localized title. Otherwise a title is drawn only when getTitle is
        // non-empty; isPadX is checked first, then type 7, and the remaining types get a title
        // image.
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
                // Type 3 selects the readiness title image; every other type selects the vehicle
                // diagnostic title image.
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

        // White 10-point text, readable on the black bar it is drawn on.
        Font logoPafont = new Font(bfChinese, 10, Font.NORMAL, Color.WHITE);

        logoPar1.add(new Chunk(context.getString(isHistory ? R.string.diag_record_str : R.string.report_from) + " ", logoPafont));

        Image advanceLogo;
        // The logo is 90 points wide, or 117 in the Chinese locale (90 times 1.3, truncated to
        // int). Only the vertical offset differs between remote and local reports: 0 for remote,
        // and -7 for local, which lowers the image relative to the text baseline.
        int logoWidth = 90;
        int LOGO_IMAGE_Y;
        if (info.isRemoteReport()) {
            if (Tools.isChineseLocal()) {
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
        logoCells = PdfTool.correctCellVerticalPosition(logoCells, logoPafont.getSize());
        // The minimum height equals the scaled logo height so the bar is never shorter than the
        // logo.
        logoCells.setMinimumHeight(advanceLogo.getScaledHeight());
        logoCells.setBackgroundColor(UsaNewConfig.BLACK);
        logoCells.setBorder(Rectangle.NO_BORDER);
        logoCells.setHorizontalAlignment(Element.ALIGN_RIGHT);
        logoCells.setVerticalAlignment(Element.ALIGN_MIDDLE);
        PdfPTable logo2Table = PdfTool.cellToTable(logoCells, 100);
        logo2Table.setSpacingAfter(5f);
        document.add(logo2Table);

    }

    /**
     * The section title depends on the customization flag: values 0, 1, 4 and 5 pick the
     * institutions string, and all others pick the info string. The shop logo, requested at size
     * 110, goes on the left and the contact lines on the right.
     */
    private void appendFactoryInfoForUsaNew(Context context, DiagReportOrHistoryInfo info) throws DocumentException {

        String title = context.getString(Tools.getFlagCustomized(context) == 0
                || Tools.getFlagCustomized(context) == 1 || Tools.getFlagCustomized(context) == 4
                || Tools.getFlagCustomized(context) == 5 ? R.string.report_test_institutions : R.string.report_test_info);

        PdfPCell left = getImgCellForUsaNew(context, info.getReportLogoPath(), 110);
        PdfPCell right = new PdfPCell(getFactoryInfoCellForUsaNew(context, info));
        right = PdfTool.correctCellVerticalPosition(right, font.getSize());
        right.setBorder(Rectangle.NO_BORDER);

        appendInfoForUsaNew(title, left, right);

    }

    private void appendCarInfoForUsaNew(Context context, DiagReportOrHistoryInfo info) throws DocumentException {

        String title = context.getString(R.string.golo_detial_title_car);

        PdfPCell right = new PdfPCell(getCarInfoCellForUsaNew(context, info));
        right.setBorder(Rectangle.NO_BORDER);
        // The selected image path is used as a file path. The bundled car picture is the
        // fallback, and that drawable must be a BitmapDrawable or the cast throws.
        PdfPCell left = getImgCellForUsaNew(context, info.getStrSelectImagePath(), 160, ((BitmapDrawable)
                ContextCompat.getDrawable(context, R.drawable.report_car_info_picture)).getBitmap());

        // Arguments are passed as (right, left), so in this section the info list is the first
        // column and the picture the second.
        appendInfoForUsaNew(title, right, left);

    }

    private PdfPCell getImgCellForUsaNew(Context context, String imgPath, int imgSize) {

        PdfPCell cell = getImgCellForUsaNew(context, imgPath, imgSize, null);

        return cell;
    }

    /**
     * Loads the image with the fallback and centers it, without a border, inside a cell.
     */
    private PdfPCell getImgCellForUsaNew(Context context, String imgPath, int imgSize, Bitmap defaultImgBitmap) {

        Bitmap reportLogoBitmap = getLogoBitmap(context, imgPath, imgSize, defaultImgBitmap);
        PdfPTable infoView = PdfTool.getImageTable(reportLogoBitmap, imgSize);
        PdfPCell cell = new PdfPCell(infoView);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        return cell;
    }

    /**
     * Titled section: a 98 percent wide title bar, then a 94 percent table using
     * INFO_WIDTH_WEIGHTS with 7 points of spacing above and below. Two cells are added, so the
     * weights need two entries for them to form one complete row.
     */
    private void appendInfoForUsaNew(String title, PdfPCell leftInfo, PdfPCell rightInfo) throws DocumentException {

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

    }

    /**
     * Writes abnormal systems, then normal ones. Each block has a title bar with the system count
     * and a status label, followed by a name line per system and a line per fault code. The last
     * abnormal table gets 5 points of spacing after it to separate the blocks.
     */
    private void appendSystemStatusForUsaNew(Context context, List<BasicSystemStatusBean> systemStatusListErr,
                                             List<BasicSystemStatusBean> systemStatusListNormal) throws DocumentException {

        List<PdfPTable> systemStatusTableList = getSystemStatusContent(context, systemStatusListErr,
                UsaNewConfig.SYSTEM_STATUS_CONTENT_ERR);
        int systemStatusListErrSize = systemStatusListErr == null ? 0 : systemStatusListErr.size();

        String errNumText = "(" + systemStatusListErrSize + ")";
        appendSystemStatusTitle(context.getString(R.string.tv_fault_errcode) + errNumText, context.getString(R.string.tv_status_abnormal));

        for (int i = 0; i < systemStatusTableList.size(); i++) {
            PdfPTable systemStatusTable = systemStatusTableList.get(i);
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

    }

    /**
     * Builds one title table per system plus one table per code in that system. For example, a
     * system with 2 codes adds 3 tables. errCodeColor colors both the system title and the status
     * column.
     */
    private List<PdfPTable> getSystemStatusContent(Context context, List<BasicSystemStatusBean> systemStatusList, Color errCodeColor) {

        List<PdfPTable> systemStatusTableList = new ArrayList<>();
        if (systemStatusList != null) {
            for (BasicSystemStatusBean systemStatusBean : systemStatusList) {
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

        return systemStatusTableList;
    }

    //系统名称布局
    private PdfPTable createSystemTitleLine(String leftText, Color textColor) {
        PdfPCell leftCell = PdfTool.createCell(leftText, UsaNewConfig.getResultContentFont(bfChinese, textColor), true);
        return PdfTool.cellToTable(leftCell, 94);
    }

    //代码内容布局(详情列表)：左右布局
    private PdfPTable createSystemContentLine(String leftText, String rightText, Color rightTextColor) {
        PdfPTable contentTable = new PdfPTable(new float[]{5, 1});
        contentTable.setWidthPercentage(90);

        PdfPCell contentLeftCell = PdfTool.createCell(leftText, UsaNewConfig.getResultContentFont(bfChinese, UsaNewConfig.BLACK),
                true);
        PdfPCell contentRightCell = PdfTool.createCell(rightText, UsaNewConfig.getResultContentFont(bfChinese, rightTextColor),
                true, null, Element.ALIGN_RIGHT, Element.ALIGN_UNDEFINED);
        contentTable.addCell(contentLeftCell);
        contentTable.addCell(contentRightCell);

        return contentTable;
    }

    /**
     * Two equal halves: the label on the left and the status word on the right.
     */
    private void appendSystemStatusTitle(String leftText, String rightText) throws DocumentException {
        appendSecondLine(new float[]{1, 1}, leftText, rightText);
    }

    /**
     * Converts the varargs into a list for the list-based overload.
     */
    private void appendSecondLine(float[] widths, String... strings) throws DocumentException {

        List<String> arrayList = new ArrayList<>();
        for (String s : strings) {
            arrayList.add(s);
        }
        appendSecondLine(widths, arrayList);
    }

    /**
     * Title-bar styling: 98 percent width, the status title background and white bold 12-point
     * text.
     */
    private void appendSecondLine(float[] widths, List<String> strings) throws DocumentException {

        appendLine(98, widths, strings, UsaNewConfig.SYSTEM_STATUS_TITLE_BG,
                new Font(bfChinese, 12, Font.BOLD, Color.WHITE));
    }

    /**
     * A one-cell line, which appendLine centers.
     */
    private void appendLine(float percentage, String string, Color background, Font font) throws DocumentException {
        List<String> list = new ArrayList<>();
        list.add(string);

        appendLine(percentage, new float[]{1}, list, background, font);
    }

    /**
     * Each string becomes one cell, so a complete row needs as many strings as there are entries
     * in widths. One string is centered; two are aligned left and right with 5 points of padding
     * on the outer sides; more are all left-aligned with 5 points of left padding. Every line adds
     * 5 points of spacing after it.
     */
    private void appendLine(float tableWidthPercentage, float[] widths, List<String> strings,
                            Color backgroundColor, Font font) throws DocumentException {

        PdfPTable pTable = new PdfPTable(widths.length);
        pTable.setWidthPercentage(tableWidthPercentage);
        pTable.setWidths(widths);
        pTable.setSpacingAfter(5f);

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
    }

    /**
     * Readiness result section: a title bar, four icon tiles, a header row and one row per
     * remaining item. Tile texts come from getImResultIconsTypes in fixed order; the second and
     * third tiles pair a status with a drawable icon, while the first and fourth pair it with a
     * title string.
     */
    private void appendImResult(Context context, List<BasicSystemStatusBean> systemStatusList, String supportedItems) throws DocumentException {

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
        // Tiles are 60 points high. A 5-point white right border separates the first three tiles,
        // and the last tile has no border.
        icon1Cell.setFixedHeight(60);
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

        // The four items already shown as tiles are removed so they are not repeated in the table.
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

    }

    /**
     * Returns exactly four strings in tile order, matching items by their localized system name. A
     * slot with no match stays empty, and a later item with the same name overwrites an earlier
     * one.
     */
    private List<String> getImResultIconsTypes(Context context, List<BasicSystemStatusBean> tempImResultList) {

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

        return iconsTypes;
    }


    /**
     * 过滤掉四个 IM Readiness 标题项，返回其余的系统状态
     */
    private ArrayList<BasicSystemStatusBean> getTxtSystemStatusList(Context context, List<BasicSystemStatusBean> sysDataList) {
        // Matching uses the exact localized names, the same four strings that
        // getImResultIconsTypes uses for the tiles.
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

    /**
     * Three entries give 5:1:1 and any other count gives 1:1, so the two-column form expects
     * exactly two entries.
     */
    private PdfPTable createImResultLine(List<String> lines, Font font2, Color bgColor) {
        float[] widths = null;
        if (lines.size() == 3) {
            widths = new float[]{5.0f, 1.0f, 1.0f};
        } else {
            widths = new float[]{1.0f, 1.0f};
        }
        return createResultLine(widths, lines, font2, bgColor);
    }

    /**
     * PdfPTable(float[]) takes its column count from the widths array, then each item becomes a
     * left-padded cell at 98 percent width.
     */
    private PdfPTable createResultLine(float[] widths, List<String> lineItems, Font font2, Color bgColor) {
        PdfPTable table = new PdfPTable(widths);
        table.setWidthPercentage(98);
        for (String item : lineItems) {
            PdfPCell cell = PdfTool.createCell(item, font2, true, bgColor);
            cell.setPaddingLeft(5);
            table.addCell(cell);
        }
        return table;
    }

    /**
     * Uses the same JSON keys as the classic branch of createHistoryDetailReport, but each row is
     * a separate appendLine table with the new-layout fonts. A missing key throws JSONException to
     * the caller.
     */
    private void appendHistoryDetailForUsaNew(Context context, DiagReportOrHistoryInfo bean) throws DocumentException, JSONException {
        float[] titleWidths = new float[]{1};
        ArrayList<String> lineContent = new ArrayList<>();
        lineContent.add(context.getString(R.string.tv_fault_title));
        appendLine(98, titleWidths, lineContent, UsaNewConfig.BLACK, new Font(bfChinese, 14, Font.BOLD, Color.WHITE));

        JSONObject jsonObject = new JSONObject(bean.getHistory_detail_json());
        boolean ifShowSysItem = jsonObject.getBoolean("isShowSYS");
        float[] itemWidths = ifShowSysItem ? new float[]{0.15f, 0.35f, 0.2f, 0.3f} : new float[]{0.15f, 0.6f, 0.25f};
        ArrayList<String> lineContent2 = new ArrayList<>();
        lineContent2.add(jsonObject.getString("TAB_1"));
        lineContent2.add(jsonObject.getString("TAB_2"));
        lineContent2.add(jsonObject.getString("TAB_3"));
        if (ifShowSysItem)
            lineContent2.add(jsonObject.getString("TAB_4"));
        appendLine(98, itemWidths, lineContent2, UsaNewConfig.LIGHT_GRAY, UsaNewConfig.getResultTitleFont(bfChinese));
        if (!jsonObject.has("no_dtc_data")) {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int k = 0; k < dataArray.length(); k++) {
                ArrayList<String> lineData = new ArrayList<>();
                JSONObject dataObject = dataArray.getJSONObject(k);
                lineData.add(dataObject.getString("TAB_1"));
                lineData.add(dataObject.getString("TAB_2"));
                lineData.add(dataObject.getString("TAB_3"));
                if (ifShowSysItem)
                    lineData.add(dataObject.getString("TAB_4"));
                appendLine(98, itemWidths, lineData, null, UsaNewConfig.getResultContentFont(bfChinese));
            }
        }
    }

    /**
     * A title bar, a header row, then one row per value: groups print their title row followed by
     * their sub-items. A valuestatus of "0" prints in dark gray; anything else, including an empty
     * or null status, prints in red.
     */
    private void appendDataStream(Context context, int isType, ArrayList<BasicDataStreamBean> dataList, String remark, String sensing, int ifHasStandard) throws DocumentException {
        appendLine(98, context.getString(R.string.read_data_stream), UsaNewConfig.BLACK, new Font(bfChinese, 14, Font.BOLD, Color.WHITE));
        float[] titleWidths = ifHasStandard ==1? new float[]{0.3f, 0.23f , 0.24f,0.23f} : new float[]{0.4f, 0.4f, 0.2f};
        ArrayList<String> lineContent = new ArrayList<>();
        lineContent.add(context.getString(R.string.tv_datastream_title));
        lineContent.add(context.getString(R.string.tv_datastream_value));
        if (ifHasStandard ==1){
            lineContent.add(context.getString(R.string.tv_datastream_stand_range));
        }
        lineContent.add(context.getString(R.string.tv_datastream_unit));
        appendLine(98, titleWidths, lineContent, UsaNewConfig.LIGHT_GRAY, UsaNewConfig.getResultTitleFont(bfChinese));

        BasicDataStreamBean.currconversionType = Tools.getApplicationMeasuresion(context);
        if (dataList != null && dataList.size() > 0) {
            for (BasicDataStreamBean bean : dataList) {
                Font font;
                if (bean instanceof BasicDataStreamWithSubItemBean) {
                    // The measurement value set above is replaced by the unitType cached in init
                    // for every bean processed.
                    BasicDataStreamBean.currconversionType = unitType;
                    BasicDataStreamWithSubItemBean dataStream = (BasicDataStreamWithSubItemBean) bean;
                    font = UsaNewConfig.getResultContentFont(bfChinese, "0".equalsIgnoreCase(bean.getValuestatus()) ? Color.DARK_GRAY : Color.RED);
                    ArrayList<String> lineContent2 = new ArrayList<>();
                    lineContent2.add(bean.getTranslation_title());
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
        if (Tools.isReportStyleTable(context)) {
            addReportSymptoms(context, sensing);
            addReportNotes(context, remark);
        } else {
            if (!TextUtils.isEmpty(remark) && isType == 0) {
                PdfPTable internalRemark = new PdfPTable(1);
                internalRemark.setWidthPercentage(100);
                // No loop is active here, so font refers to the body font field.
                internalRemark.addCell(PdfTool.createCell(context.getString(R.string.diagloghistorydetail_remark) + remark, font));
                document.add(internalRemark);
            }
        }
    }

    /**
     * Column weights by count: 2 gives 3:4, 3 gives 2:3:4, 4 gives 2:3:1:3 and 5 gives 2:1:2:1:3.
     * Any other count keeps the single weight, which only matches one column.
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
        if (reportInfo == null || reportInfo.getObdTestInfo() == null) {
            return false;
        }
        if (!init(context)) {
            return false;
        }
        ObdTestInfo testInfo = reportInfo.getObdTestInfo();
        boolean isSuccess = false;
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
            // Replaces the 3:4 default from createObdTable with 2:7 for the label and content
            // columns.
            obdBodyTb.setWidths(new float[]{2, 7});
            PdfPCell innerCell = PdfTool.createCell(context.getString(R.string.fault_lamp_status), font, false, null, Color.LIGHT_GRAY, Rectangle.UNDEFINED, Rectangle.ALIGN_MIDDLE, isFontInvert);
            obdBodyTb.addCell(innerCell);
            PdfPTable obdCommTb = createObdTable(2);
            // 2.1 通信状态
            obdCommTb.addCell(createObdCell(context.getString(R.string.obd_comunication_result), font));
            //2.2 通信状态值
            PdfPTable comValueTb = createObdTable(2);
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Rectangle.ALIGN_CENTER);
            // Each yes/no pair uses opposite images, so exactly one box of the pair is checked.
            // For example, isConnState true checks success and leaves failed unchecked.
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
            // Each connection error shows a checked box when it is active, followed by its name
            // and two spaces.
            if (testInfo.getConnErrors() != null && !testInfo.getConnErrors().isEmpty()) {
                for (int i = 0; i < testInfo.getConnErrors().size(); i++) {
                    ObdConnError connError = testInfo.getConnErrors().get(i);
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
                    // A readiness item is checked when it is not ready.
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
            mileageTb.addCell(createObdCell("MIL灯亮后行驶里程（km）", font));
            mileageTb.addCell(createObdCell(TextUtils.isEmpty(testInfo.getMileage()) ? "" : testInfo.getMileage(), font));
            document.add(mileageTb);
            // 6 检测结果
            PdfPTable resultTb = createObdTable(2);
            // Replaces the default weights with 2:7 for the label and checkbox cells.
            resultTb.setWidths(new float[]{2, 7});
            resultTb.addCell(createObdCell(context.getString(R.string.title_check_result), fontBold));
            Paragraph resultValuePg = new Paragraph();
            resultValuePg.add(new Chunk(PdfTool.getImage(context, testInfo.isTestOk() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            resultValuePg.add(new Chunk(context.getString(R.string.qualified), fontBold));
            resultValuePg.add(new Chunk("   ", font));
            resultValuePg.add(new Chunk(PdfTool.getImage(context, !testInfo.isTestOk() ? R.drawable.checkbox_red_checked : R.drawable.checkbox_red_disable, 10), 0, 0, true));
            resultValuePg.add(new Chunk(context.getString(R.string.unqualified), fontBold));
            resultTb.addCell(PdfTool.createNoBorderCell(resultValuePg));
            // The result row is wrapped in a bordered cell with the LITTLE_GRAY background.
            PdfPCell getCell = PdfTool.createBorderCell(resultTb, Color.LIGHT_GRAY);
            getCell.setBackgroundColor(LITTLE_GRAY);
            PdfPTable getTb = createObdTable(1);
            getTb.addCell(getCell);
            document.add(getTb);
            isSuccess = true;
        } catch (Exception localException) {
            localException.printStackTrace();
            NLog.e("PDFReportsUtils", localException.getMessage());
        } finally {
            document.close();
        }

        if (!isSuccess) {
            FileUtils.deleteFile(reportInfo.getPdfFileName());
        }

        return isSuccess;
    }


    /**
     * 获取ADILI报告
     */
    public boolean createObdTestAdiliPdf(Context context, DiagReportOrHistoryInfo historyInfo) {
        if (historyInfo == null || historyInfo.getAdiliEmissionReportInfo() == null)
            return false;
        if (!init(context)) {
            return false;
        }
        ADILIEmissionReportInfo adiliEmissionReportInfo = historyInfo.getAdiliEmissionReportInfo();
        boolean result = true;
        try {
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
            // The text column is much wider than the two icon columns, each given a width of 40.
            pdfPTable.setWidths(new float[]{20, 2, 2});// 设置三列比例，参数个数代表几列
            PdfPTable ecuPdfPtable_1 = createObdTable(1);
            // A value of 1 chooses the str_nio string and any other value str_io; the lamp,
            // visual, control and fault checks below use the same rule.
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.ready_state) + (context.getString(adiliEmissionReportInfo.getImExecutedResult() == 1 ? R.string.str_nio : R.string.str_io)), font));
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.support) + (adiliEmissionReportInfo.getImSupported() == null ? "" : adiliEmissionReportInfo.getImSupported()), font));
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.has_execute) + (adiliEmissionReportInfo.getImReadied() == null ? "" : adiliEmissionReportInfo.getImReadied()), font));
            ecuPdfPtable_1.addCell(PdfTool.createCell(context.getString(R.string.result) + adiliEmissionReportInfo.getImResult(), font));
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
            if (adiliEmissionReportInfo.getFaultCodeInfoList() != null && !adiliEmissionReportInfo.getFaultCodeInfoList().isEmpty()) {
                // The header row uses "x" as the number in the numbering string, so it lines up
                // with the numbered rows below.
                pdfPTable.addCell(PdfTool.createVerticalCell(
                        context.getString(R.string.fault_code_numbering, "x") + " / "
                                + context.getString(R.string.module) + " / "
                                + context.getString(R.string.obd_fault_code2) + " / "
                                + context.getString(R.string.obd_fault_content) + " / "
                                + context.getString(R.string.obd_fault_status) // 故障状态
                        , fontBold));// 故障相关内容
                for (int i = 0; i < adiliEmissionReportInfo.getFaultCodeInfoList().size(); i++) {
                    EP_FreezeBean bean = adiliEmissionReportInfo.getFaultCodeInfoList().get(i);
                    // Fields are joined by " / ". An empty fault text or status shows the unknown
                    // string.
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
            int result_string = adiliEmissionReportInfo.getReportResult();
            String resultStr = "";
            // 0 selects the pass string, 1 the not-pass string and 2 the unrated string. Any other
            // value leaves the result empty.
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
            document.close();
        }
        if (!result) {
            FileUtils.deleteFile(historyInfo.getPdfFileName());
        }
        return result;
    }

    /**
     * ADAS marker icon cell passed to PdfTool with a size of 20.
     */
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
            String packagePath = PathUtils.getPath(PathUtils.getPackagePath(context), "temp");
            File tempDir = new File(packagePath);
            // A plain file with the directory's name is removed so mkdirs can create the
            // directory.
            if (tempDir.isFile()){
                tempDir.delete();
            }
            if (!tempDir.exists()) {
               tempDir.mkdirs();
            }
            File temp = new File(tempDir, "report_info");
            // Any earlier copy is removed before the new object is written.
            if (temp.exists()){
                temp.delete();
            }
            ObjectOutputStream out = null;
            try {
                long startTime = System.currentTimeMillis();
                NLog.e("PDFReportsUtils","startTime:" + startTime);
                out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
                out.writeObject(historyInfo);
                long endTime = System.currentTimeMillis();
                NLog.e("PDFReportsUtils","endTime:" + endTime + "    " + (endTime - startTime));
                // The stream is buffered, so it is closed first, which flushes its bytes to the
                // file before this emission.
                out.close();

                observableEmitter.onNext(true);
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
        return Observable.create(observableEmitter -> {
            ObjectInputStream inputStream = null;
            String packagePath = PathUtils.getPath(PathUtils.getPackagePath(context), "temp");
            File filePath = new File(packagePath);
            File file = new File(filePath,"report_info");
            if (!file.exists()){
                observableEmitter.onError(new NullPointerException("file not Found"));
                return;
            }
            try {
                inputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
                // A stored object of another type fails this cast with ClassCastException, which
                // the catch sends to onError.
                DiagReportOrHistoryInfo obj = (DiagReportOrHistoryInfo) inputStream.readObject();
                observableEmitter.onNext(obj);
            }catch (Exception e) {
                e.printStackTrace();
                NLog.e("PDFReportsUtils", e.getMessage());
                // 打开文件报错
                observableEmitter.onError(e);
            }finally {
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
