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

@SuppressLint("SdCardPath")
public class PDFReportsUtils {
	private static final String TAG = "PDFReportsUtils";
	private Document document;
	private boolean isFontInvert = false;
	private boolean isSpecialFont = false;
	// 字体相关
	private BaseFont bfChinese = null;
	private Font font;
	private Font fontGray;
	private Font fontBold;
	private Font fontTitle;
	private Font fontMainTitle;
	private Font font_red;
	private Font fontWhite;
	private Font fontBlue;
	private Rectangle rectPageSize;
	private String fontName = "";
	/**
	 * Body text is 10, section titles 12 and the main title 18.
	 */
	private final int fontSize = 10;
	private final int fontTitleSize = 12;
	private final int fontMainTitleSize = 18;
	private Bitmap bmpImage = null;
	private boolean isShowODO = false;
	private boolean isHistoryPDFTemp = false;
	protected Color LITTLE_GRAY = new Color(238, 238, 238);
	/**
	 * This stays at Integer.MAX_VALUE until init reads the unit setting.
	 */
	private int unitType = Integer.MAX_VALUE;
	private int faultCodeSize = 0;
	private int systemSize = 0;

	public boolean init(Context context) {
		// 初始化计量单位
		unitType = Tools.getApplicationMeasuresion(context);
		// The odometer is shown unless the preference turns it off.
		isShowODO = PreferencesManager.getInstance(context).get("is_show_odo", true);
		// 初始化字体和fontName
		String lanCode = Tools.getMatchedLanguage(context);
		if ("ES".equalsIgnoreCase(lanCode)) {//西班牙
			isSpecialFont = true;
		}
		if ("AR".equalsIgnoreCase(lanCode) || "FA".equalsIgnoreCase(lanCode)) {//阿拉伯和波斯
			isSpecialFont = true;
			// Arabic and Persian also set isFontInvert, which later makes the logo cell run right
			// to left.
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

		// Thai is checked first and gets its own font. The special-font languages share the other
		// font, and every other language falls back to the third.
		if("TH".equalsIgnoreCase(lanCode)){
			fontName = context.getResources().getString(R.raw.th);
		}else if(isSpecialFont){
			fontName = context.getResources().getString(R.raw.cour);
		}else{
			fontName = context.getResources().getString(R.raw.droidsansfallback);
		}
		try {
			// IDENTITY_H lets any glyph the font holds be written. On failure, init returns false
			// and document stays null, so createReportCommon may only run after init returned
			// true.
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
		// Only DocumentException and FileNotFoundException turn into false. Any other exception
		// reaches the caller.
		try {
			// 初始化文档
			PdfTool.initPdf(document, reportOrHistoryInfo.getPdfFileName());
			// 打开文档
			document.open();
			// Type 4385 marks a history report. The flag has to be set before createPdfTitle,
			// which then leaves out the customer, tester and time rows. Nothing resets it, so a
			// reused instance keeps treating later reports as history.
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
	 * The key and value stay two chunks so each keeps its own font.
	 */
	private Paragraph getKeyValueParagraph(String keyStr, String valueStr, Font keyFont, Font valueFont) {
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(keyStr, keyFont));
		// A null or empty value prints as " N/A". Otherwise the leading space keeps the value
		// apart from its key.
		valueStr = !TextUtils.isEmpty(valueStr) ? (" " + valueStr) : " N/A";
		paragraph.add(new Chunk(valueStr, valueFont));
		return paragraph;
	}

	private PdfPCell getKeyValueCell(String keyStr, String valueStr,Font keyFont,Font valueFont){
		PdfPCell cell = new PdfPCell();
		// The four border flags together give the cell a full box.
		cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		cell.setBorderColor(Color.DARK_GRAY);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// Padding follows the dp_7 dimension, so it matches the app's screen density values.
		cell.setPadding(AppUtils.getApp().getResources().getDimension(R.dimen.dp_7));
		cell.setPhrase(getKeyValueParagraph(keyStr,valueStr,keyFont,valueFont));
		return cell;
	}

	/**
	 * This cell has the same box styling as getKeyValueCell, but it holds one label.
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

		PdfPTable tableRoot = new PdfPTable(2);
		// The title gets four fifths of the width and the logo one fifth.
		tableRoot.setWidths(new float[]{4,1});
		tableRoot.setWidthPercentage(100);
		PdfPCell cell = PdfTool.createCell(reportOrHistoryInfo.getTitle() != null ? reportOrHistoryInfo.getTitle() : "", fontMainTitle);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		tableRoot.addCell(cell);
		// This is the second of the two columns the 4:1 widths set up.
		tableRoot.addCell(PdfTool.createImageCell(context,R.drawable.dorritro_logo,60,2));
		document.add(tableRoot);
		addEmptyLine();
        // 第二行数据**********************************************************************************************
        boolean isLogo = false;
		if (!TextUtils.isEmpty(reportOrHistoryInfo.getReportLogoPath())) {
			// The logo column is used only when the path is set and the file exists.
			if (new File(reportOrHistoryInfo.getReportLogoPath()).exists()) {
				isLogo = true;
			}
		}
		PdfPTable table;
		if (isLogo) {
			table = new PdfPTable(3);
			// With a shop logo the columns split 10%, 80% and 10%. Without one they split 8:1.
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
		// Each customer, tester and time line is padded by the dp_4 dimension.
		tableR.getDefaultCell().setPadding(context.getResources().getDimension(R.dimen.dp_4));
		tableR.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		if (!isHistoryPDFTemp) {
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.diagnose_report_customer), reportOrHistoryInfo.getStrCustomer(), font, fontGray));
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.diagnose_report_tester), reportOrHistoryInfo.getStrTester(), font, fontGray));
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.report_diagnosis_started) + ":", reportOrHistoryInfo.getStrDiagStartTime(), font, fontGray));
			tableR.addCell(getKeyValueParagraph(context.getString(R.string.report_diagnosis_ended) + ":", reportOrHistoryInfo.getStrTime(), font, fontGray));
		}
		// For history reports this is the only cell, so tableR is never empty.
		tableR.addCell(PdfTool.createCell("", font));
		table.addCell(tableR);

        //二维码
		String qrCodeUrl = reportOrHistoryInfo.getStrRemoteReportURL();
		qrCodeUrl = ""; // 报告中不显示二维码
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
			// The last column needs one more cell so the row holds as many cells as the table has
			// columns. That is two with no logo and three with one.
			table.addCell(PdfTool.createCell("", font));
		}
		document.add(table);
	}

	/**
	 * 添加故障车图片
	 */
	private void appendPicInfo(Context context, String picPath) throws DocumentException {
		// picPath is a JSON array of file paths. An empty string or an empty array adds nothing.
		if (TextUtils.isEmpty(picPath) || "[]".equals(picPath)) {
			return;
		}
		List<String> reportModels = GsonUtils.fromJson(picPath, new TypeToken<List<String>>() {
		}.getType());

		// This is the number of two-image rows, rounded up. For example, 5 paths give 3 rows, and
		// the third row holds one image and one empty cell.
		int anInt = reportModels.size() % 2 == 0 ? reportModels.size() / 2 : reportModels.size() / 2 + 1;
		for (int i = 0; i < anInt; i++) {
			addEmptyLine();
			PdfPTable table = new PdfPTable(2);
			table.setWidths(new float[] { 1f, 1f });
			table.setWidthPercentage(100);
			table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);

			for (int j = 0; j < 2; j++) {
				// Row i covers list positions 2i and 2i+1, so row 1 takes indexes 2 and 3.
				int index = j + (2 * i);

				if (index < reportModels.size()) {
					String path = reportModels.get(index);
					// Empty paths and files that do not exist are skipped without a placeholder.
					if (!TextUtils.isEmpty(path)) {
						if (new File(path).exists()) {
							Bitmap bitmap = getLogoBitmap(context, path, 260);
							PdfPCell cellpic = new PdfPCell(PdfTool.getImageTable(bitmap, 260,false));
							cellpic.setBorder(Rectangle.NO_BORDER);
							cellpic.setHorizontalAlignment(Element.ALIGN_CENTER);
							cellpic.setVerticalAlignment(Element.ALIGN_MIDDLE);
							table.addCell(cellpic);
						}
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
		// Two spacers set the signature block apart from the content above.
		addEmptyLine();
		addEmptyLine();
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.getDefaultCell().setPadding(context.getResources().getDimension(R.dimen.dp_6));
		// Signature lines sit against the right edge.
		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(getUnderlineParagraph(context.getString(R.string.diagnose_report_customer), font, fontGray));
		table.addCell(getUnderlineParagraph(context.getString(R.string.diagnose_report_tester), font, fontGray));
		table.addCell(getUnderlineParagraph(context.getString(R.string.onekeyfeedback_car_date) + ":", font, fontGray));
		document.add(table);
	}

	private Paragraph getUnderlineParagraph(String keyStr, Font keyFont, Font valueFont) {
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(keyStr, keyFont));
		// The underlined run of spaces draws the blank line to sign on.
		String underline = getSpaceUnderline();
		// The underline is 0.5 thick and drawn 1 unit below the baseline.
		paragraph.add(new Chunk(underline, valueFont).setUnderline(0.5f, -1f));
		return paragraph;
	}

	private String getSpaceUnderline() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 50; i++) {
			// Non-breaking spaces keep the 50-character run from being split across lines.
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
		// A spacer comes first so the factory table does not touch the header above it.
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
		if (Tools.isArtiPadI(context)) {
			// On ArtiPadI devices the serial-number label loses its "X431" text.
			strSn = strSn.replace("X431", "");
		}
		tableChild.addCell(getKeyValueCell(strSn,reportOrHistoryInfo.getStrSerialNo(),font,fontGray));
		tableChild.addCell(getKeyValueCell(context.getString(R.string.diagnose_report_email),reportOrHistoryInfo.getStrEmail(),font,fontGray));
		// The joined value always contains a space, so this row never falls back to N/A.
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
	private PdfPTable getFactoryInfoCellForUsaNew(Context context, DiagReportOrHistoryInfo reportOrHistoryInfo) {

		PdfPTable tableChild = new PdfPTable(1);
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_repairplant),reportOrHistoryInfo.getStrShopName()));
		tableChild.addCell(createInfoLine(context.getString(R.string.diagnose_report_address),reportOrHistoryInfo.getStrAddr()));
		// Zip code, email and fax are added only outside the Chinese locale and only when a fax
		// value is set.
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
		// In this layout, empty tester, customer, fee and order-number values drop the whole line
		// instead of showing N/A.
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

	private PdfPCell createInfoLine(String keyStr,String valueStr) {
		// Both fonts come from UsaNewConfig on the same base font, so keys and values differ only
		// in weight.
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
		// A spacer that fails to add is ignored, so the report goes on without that gap.
		try {
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100);
			PdfPCell cell = new PdfPCell(new Paragraph("", font));
			cell.setBorder(Rectangle.NO_BORDER);
			// The fixed height makes each spacer a 10-unit gap, whatever the text.
			cell.setFixedHeight(10);
			table.addCell(cell);
			document.add(table);
		} catch (Exception ignored) {
		}

	}

}
