/*
 * Renders a report header and the caller's text into a single white bitmap for a network receipt
 * printer. drawBitSecond takes the shop profile from Tools.getShop(), the plate and serial numbers
 * from PreferencesManager, and the current time. From these it builds labelled lines, and which
 * lines appear depends on locale and report style. It then appends the caller's text and lays
 * everything out as black size-20 text, 384 pixels wide. The static fields are overwritten on
 * every call, so concurrent calls share them.
 */
package com.renvenix.x431pro.utils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetPOSPrinterUtilPro extends NetPOSPrinterUtil {

    /**
     * Static state shared by all calls; each field is reassigned inside drawBitSecond, so
     * nBitmapSecond and printTime only ever reflect the most recent render.
     */
    private static TextPaint textPaint;
    private static Bitmap nBitmapSecond;
    private static Date curDate;
    private static SimpleDateFormat formatter;
    private static String printTime;

    /**
     * 对传入的字符串进行画图
     *
     * @param strSPrintData
     */
    public static Bitmap drawBitSecond(Context mContext, String strSPrintData, DiagnoseRunningInfo sourceInfo) {
        ShopInfo shopInfo = Tools.getShop();
        String company_fullname = shopInfo.getCompany_fullname();
        StringBuilder stringAddress = new StringBuilder();
        // The Chinese-style address is used only when the locale is Chinese, the device is not
        // MM3, the build is not matco and the report style is not table. It joins province, city,
        // district and street with no separators; every other case uses the space-separated
        // address lines below.
        if ((Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()) && !Tools.isReportStyleTable(mContext)) {
            stringAddress.append(StringUtils.isEmpty(shopInfo.getProvince()) ? "" :shopInfo.getProvince())
                    .append(StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity())
                    .append(StringUtils.isEmpty(shopInfo.getDistrict()) ? ""  : shopInfo.getDistrict())
                    .append( TextUtils.isEmpty(shopInfo.getCompany_address()) ? ""  : shopInfo.getCompany_address());
        } else {
            // Each non-empty part is followed by one space, so parts 'Main St' and 'Springfield'
            // give 'Main St Springfield ' with a trailing space; null or empty parts are skipped.
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                stringAddress.append(shopInfo.getAddressline1())
                        .append( " ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                stringAddress.append(shopInfo.getAddressline2())
                        .append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressCity())) {
                stringAddress.append(shopInfo.getAddressCity())
                        .append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                stringAddress.append(shopInfo.getAddressProvince())
                        .append(" ");
            }
        }
        String address = stringAddress.toString();
        String telePhoneNum = shopInfo.getTelephone();
        String email = shopInfo.getEmail();
        String zipcode = shopInfo.getZip_code();
        String fax = "";
        // Fax is read only for the table report style; otherwise it stays empty and the fax line
        // below is never printed.
        if (Tools.isReportStyleTable(mContext)) {
            fax = shopInfo.getFax();
            zipcode = shopInfo.getZip_code();
        }
        String strLicensePlateNumber = PreferencesManager.getInstance(mContext).get(
                "licensePlateNumberDiagnew");
        // 序列号
        String strSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        // 打印时间
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curDate = new Date(System.currentTimeMillis());
        printTime = formatter.format(curDate);

        // Null shop fields become empty strings, so the concatenations below print a bare label
        // instead of the text 'null'.
        if (company_fullname == null) {
            company_fullname = "";
        }
        if (address == null) {
            address = "";
        }
        if (telePhoneNum == null) {
            telePhoneNum = "";
        }
        if (email == null) {
            email = "";
        }
        if (fax == null) {
            fax = "";
        }
        if (zipcode == null) {
            zipcode = "";
        }

        if (strLicensePlateNumber == null) {
            strLicensePlateNumber = "";
        }
        StringBuffer Info = new StringBuffer();
        Info.append(mContext.getResources().getString(R.string.print_test_time) + printTime + "\n");
        Info.append(mContext.getResources().getString(R.string.diagnose_report_serialnum) + strSerialNo + "\n");
        Info.append(mContext.getResources().getString(R.string.diagnose_report_repairplant) + company_fullname + "\n");
        Info.append(mContext.getResources().getString(R.string.diagnose_report_address) + address + "\n");
        // Zip code, email and fax lines appear only outside the Chinese locale and only when
        // non-empty, while the plate line just needs a non-empty value.
        if (!TextUtils.isEmpty(zipcode) && !Tools.isChineseLocal()) {
            Info.append(mContext.getResources().getString(R.string.diagnose_report_zipcode) + zipcode + "\n");
        }
        Info.append(mContext.getResources().getString(R.string.diagnose_report_tel) + telePhoneNum + "\n");
        if (!TextUtils.isEmpty(email) && !Tools.isChineseLocal()) {
            Info.append(mContext.getResources().getString(R.string.register_hint_email) + " :" + email + "\n");
        }
        if (!TextUtils.isEmpty(fax) && !Tools.isChineseLocal()) {
            Info.append(mContext.getResources().getString(R.string.diagnose_report_telmail) + fax + "\n");
        }
        if (!TextUtils.isEmpty(strLicensePlateNumber)) {
            Info.append(mContext.getResources().getString(R.string.diagnose_report_plate_number) + strLicensePlateNumber + "\n");
        }
        // 车系名称和软件版本号
        if (null != sourceInfo && !"".equals(sourceInfo.getSoftVersion()) && !"".equals(sourceInfo.getCarSoftName())) {
            Info.append(mContext.getResources().getString(R.string.diagnose_report_carname) + sourceInfo.getCarSoftName() + "\n");
            Info.append(mContext.getResources().getString(R.string.diagnose_report_carver) + sourceInfo.getSoftVersion() + "\n");
        }
        // Logged before the caller's data is appended, so the log holds only the header lines.
        Log.d("printdebug", "" + Info.toString());
        Info.append(strSPrintData);
        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        // 设置字号
        textPaint.setTextSize(20);
        // Text wraps at 384 pixels with spacing multiplier 1, no extra spacing and font padding
        // on; the layout height becomes the bitmap height, so longer text gives a taller bitmap.
        StaticLayout layout = new StaticLayout(Info, textPaint, 384, Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);
        nBitmapSecond = Bitmap.createBitmap(384, layout.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(nBitmapSecond);
        // The canvas is filled white before drawing, so the black text sits on white rather than
        // on the new RGB_565 bitmap's default pixels, which has no alpha channel to fall back on.
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return nBitmapSecond;
    }
}
