package com.renvenix.x431pro.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Small shared checks: network, locale, device model and product series, and a few launches. */
public class CommonTools {

    public static boolean isNetConnected(Context context) {
        return CommonUtils.isNetworkConnected(context);
    }

    /** Logged in; otherwise the login prompt is shown. */
    public static boolean isLoginWithTip(Context context) {
        return LoginTools.isLogin(context, LoginTools.LOGIN_TOAST_AND_DIALOG);
    }

    /** Chinese in traditional characters (Taiwan, Hong Kong, Macao). */
    public static boolean isTraditional() {
        Locale l = Locale.getDefault();
        String c = l.getCountry().toUpperCase(Locale.ROOT);
        return "zh".equalsIgnoreCase(l.getLanguage()) && (c.equals("TW") || c.equals("HK") || c.equals("MO"));
    }

    public static boolean isSimplifiedChinese() {
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) && !isTraditional();
    }

    /** The language id of the current language (LangManager's table). */
    public static String getLaunId() {
        return LangManager.getLangId(LangManager.getLanguage());
    }

    // ---- device models ----

    private static boolean model(String maker, String modelPart) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(maker)
                && Build.MODEL != null && Build.MODEL.toUpperCase(Locale.ROOT).contains(modelPart);
    }

    public static boolean isHUAWEIC5() { return model("HUAWEI", "C5"); }
    public static boolean isLenovo850F() { return model("LENOVO", "850F"); }
    public static boolean isLENOVOPRO5() { return model("LENOVO", "PRO5"); }

    /** The PadV tablets. */
    public static boolean isPADVSeries() {
        return GDApplication.isPadV() || GDApplication.isPadVEN() || Tools.isPadV(GDApplication.getContext());
    }

    /** The Pro and Pro3 tablets that take an endoscope (the build's setting of that name). */
    public static boolean isProOrPro3SeriesSupportEndoscope() {
        return Boolean.parseBoolean(String.valueOf(CommonUtils.getProperty(GDApplication.getContext(), "isProOrPro3SeriesSupportEndoscope")));
    }

    /**
     * The software packages that stand for the same vehicle as the given one (general and dedicated
     * packages), from the build's setting "corres_&lt;id&gt;" (a comma list); empty when there is none.
     */
    public static List<String> getTheCorresSoftPackageId(String softPackageId) {
        List<String> list = new ArrayList<>();
        String v = CommonUtils.getProperty(GDApplication.getContext(), "corres_" + softPackageId);
        if (v != null) for (String s : v.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    /** A colour as "#AARRGGBB". */
    public static String toHexEncoding(int color) {
        return String.format("#%08X", color);
    }

    public static String toHexEncoding(Integer color) {
        return toHexEncoding(color == null ? 0 : color.intValue());
    }

    /** Appends a line to a log file. */
    public static void writeLog(String path, String message) {
        try (OutputStream out = new FileOutputStream(path, true)) {
            out.write((message + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            // the log is best effort
        }
    }

    public static void startwebBrowser(Context context, String url) {
        startUri(context, Uri.parse(url));
    }

    public static void startUri(Context context, Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /** The notice about the Identifix service; "don't show again" turns it off (show_identifix_tips "0"). */
    public static void showIdentifixDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_identifix_prompt)
                .setMessage(R.string.identifix_tip)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.identifix_tip_no_more, (d, w) ->
                        PreferencesManager.getInstance(context).put("show_identifix_tips", "0"))
                .show();
    }
}
