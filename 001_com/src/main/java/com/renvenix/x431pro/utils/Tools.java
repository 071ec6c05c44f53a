package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.user.model.ShopInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The diagnosis app's shared helpers: showing screens inside MainActivity, the product variant checks, the
 * connector serial numbers, and small conversions. A variant check reads the build's setting of its own name
 * from assets/config.properties (CommonUtils.getProperty); unset, the plain product answers false.
 */
public class Tools {
    private static final String TAG = "Tools";
    private static long lastClickTime;
    private static int lastClickTag;

    // ---- showing screens inside MainActivity ----

    private static MainActivity host(Activity activity) {
        Activity parent = activity == null ? null : activity.getParent();
        return parent instanceof MainActivity ? (MainActivity) parent : null;
    }

    /** Shows the screen inside MainActivity when the caller is hosted there, else starts it. */
    public static void closeAndShowActivity(Activity activity, Class<?> cls, Intent intent) {
        MainActivity main = host(activity);
        if (main != null) {
            main.showSelectedActivity(cls, intent);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).showSelectedActivity(cls, intent);
        } else {
            Intent it = intent == null ? new Intent() : new Intent(intent);
            activity.startActivity(it.setClass(activity, cls));
        }
    }

    public static void closeAndShowActivity(Activity activity, Class<?> cls) {
        closeAndShowActivity(activity, cls, null);
    }

    public static void showSelectedActivity(Activity activity, Class<?> cls, Intent intent) {
        closeAndShowActivity(activity, cls, intent);
    }

    /** Rebuilds the screen with the intent inside MainActivity (else starts it afresh). */
    public static void destroyAndShowActivity(Activity activity, Class<?> cls, Intent intent) {
        MainActivity main = activity instanceof MainActivity ? (MainActivity) activity : host(activity);
        if (main != null) {
            main.destroyAndshowActivity(cls, intent);
        } else {
            Intent it = intent == null ? new Intent() : new Intent(intent);
            activity.startActivity(it.setClass(activity, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    public static void destroyAndShowActivity(Activity activity, Class<?> cls) {
        destroyAndShowActivity(activity, cls, null);
    }

    public static void destroyAndStartActivity(Activity activity, Class<?> cls, Intent intent) {
        destroyAndShowActivity(activity, cls, intent);
    }

    /** Closes one screen and shows another. */
    public static void destroyAndShowOtherActivity(Activity activity, Class<?> toDestroy, Class<?> toShow, Intent intent) {
        MainActivity main = host(activity);
        if (main != null) {
            main.destroyAndshowOtherActivity(toDestroy, toShow, intent);
        } else {
            Intent it = intent == null ? new Intent() : new Intent(intent);
            activity.startActivity(it.setClass(activity, toShow));
            if (activity.getClass().equals(toDestroy)) activity.finish();
        }
    }

    /** Closes the calling screen and shows another. */
    public static void destroyAndShowOtherActivity(Activity activity, Class<?> toShow) {
        destroyAndShowOtherActivity(activity, activity.getClass(), toShow, null);
    }

    /** Closes the calling screen and shows the home page. */
    public static void destroyAndShowHomePage(Activity activity) {
        MainActivity main = host(activity);
        if (main != null) {
            main.showHomePage(activity.getClass());
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("showHome", true));
            activity.finish();
        }
    }

    /** Closes the calling screen (inside MainActivity: destroys it and shows the home page). */
    public static void destroy(Activity activity) {
        MainActivity main = host(activity);
        if (main != null) {
            main.showHomePage(activity.getClass());
        } else {
            activity.finish();
        }
    }

    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return false;
        return tasks.get(0).topActivity.getClassName().equals(className);
    }

    /** Tells the screens whether a dialog is shown (they pause edge swipes meanwhile). */
    public static void sendBroadcastWithDialogShowStatus(Context context, boolean showing) {
        context.sendBroadcast(new Intent("dialog_show_status").putExtra("isShowing", showing));
    }

    // ---- clicks ----

    public static boolean isFastClick() {
        return isFastClick(800L);
    }

    public static boolean isFastClick(int millis) {
        return isFastClick((long) millis);
    }

    /**
     * True for a click within the interval (ms) of the last one counted; a second check within the same click (the
     * bottom bar's, then the page's own) is not one.
     */
    public static synchronized boolean isFastClick(long millis) {
        long now = SystemClock.elapsedRealtime();
        if (now != lastClickTime && now - lastClickTime < millis) return true;
        lastClickTime = now;
        return false;
    }

    /** The same, counting only clicks with the same tag (view or button id). */
    public static synchronized boolean isFastClick(long millis, int tag) {
        if (tag != lastClickTag) {
            lastClickTag = tag;
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
        return isFastClick(millis);
    }

    // ---- product variants ----

    private static boolean setting(Context context, String name) {
        Context c = context != null ? context : GDApplication.getContext();
        return c != null && Boolean.parseBoolean(String.valueOf(CommonUtils.getProperty(c, name)).trim());
    }

    public static boolean isMM3(Context c) { return setting(c, "isMM3"); }
    public static boolean isRED(Context c) { return setting(c, "isRED"); }
    public static boolean isREDNew(Context c) { return setting(c, "isREDNew"); }
    public static boolean isPadV(Context c) { return setting(c, "isPadV"); }
    public static boolean isPadVEN(Context c) { return setting(c, "isPadVEN"); }
    public static boolean isPadiiiEN(Context c) { return setting(c, "isPadiiiEN"); }
    public static boolean isPadiiiCZW(Context c) { return setting(c, "isPadiiiCZW"); }
    public static boolean isPADIIIKO(Context c) { return setting(c, "isPADIIIKO"); }
    public static boolean isPADIIIEcology(Context c) { return setting(c, "isPADIIIEcology"); }
    public static boolean isPADIIICHERYProject(Context c) { return setting(c, "isPADIIICHERYProject"); }
    public static boolean isPADIIICheryholding(Context c) { return setting(c, "isPADIIICheryholding"); }
    public static boolean isPADIIIDFLZ(Context c) { return setting(c, "isPADIIIDFLZ"); }
    public static boolean isPADIIIDFM(Context c) { return setting(c, "isPADIIIDFM"); }
    public static boolean isPADIIIEXEED(Context c) { return setting(c, "isPADIIIEXEED"); }
    public static boolean isPRO3SGLEAGLE(Context c) { return setting(c, "isPRO3SGLEAGLE"); }
    public static boolean isEUROTAB(Context c) { return setting(c, "isEUROTAB"); }
    public static boolean isEuroPro4(Context c) { return setting(c, "isEuroPro4"); }
    public static boolean isEuroProHD(Context c) { return setting(c, "isEuroProHD"); }
    public static boolean isEuroProject(Context c) { return setting(c, "isEuroProject"); }
    public static boolean isUSAProject(Context c) { return setting(c, "isUSAProject"); }
    public static boolean isOurAuto(Context c) { return setting(c, "isOurAuto"); }
    public static boolean isArtiPadI(Context c) { return setting(c, "isArtiPadI"); }
    public static boolean isArtiminiProject(Context c) { return setting(c, "isArtiminiProject"); }
    public static boolean isBaicyxProject(Context c) { return setting(c, "isBaicyxProject"); }
    public static boolean isChainProject(Context c) { return setting(c, "isChainProject"); }
    public static boolean isEcology(Context c) { return setting(c, "isEcology"); }
    public static boolean isEcologyF6(Context c) { return setting(c, "isEcologyF6"); }
    public static boolean isAllEcologyStyle(Context c) { return isEcology(c) || setting(c, "isAllEcologyStyle"); }
    public static boolean isSmallEcologyProject(Context c) { return setting(c, "isSmallEcologyProject"); }
    public static boolean isSmallEcologyStyle(Context c) { return setting(c, "isSmallEcologyStyle"); }
    public static boolean isJohnson(Context c) { return setting(c, "isJohnson"); }
    public static boolean isMacTools(Context c) { return setting(c, "isMacTools"); }
    public static boolean isMainEngineProject(Context c) { return setting(c, "isMainEngineProject"); }
    public static boolean isPhoenixPro(Context c) { return setting(c, "isPhoenixPro"); }
    public static boolean isPICC(Context c) { return setting(c, "isPICC"); }
    public static boolean isTorque(Context c) { return setting(c, "isTorque"); }
    public static boolean isTorqueCarIconStyle(Context c) { return setting(c, "isTorqueCarIconStyle"); }
    public static boolean isVCDS(Context c) { return setting(c, "isVCDS"); }
    public static boolean isHanTengProject(Context c) { return setting(c, "isHanTengProject"); }
    public static boolean isNewQcar(Context c) { return setting(c, "isNewQcar"); }
    public static boolean isCNConfig(Context c) { return setting(c, "isCNConfig"); }
    public static boolean isHirePurchaseApp(Context c) { return setting(c, "isHirePurchaseApp"); }
    public static boolean isBlockchainUser(Context c) { return setting(c, "isBlockchainUser"); }
    public static boolean isNeedHideIcon(Context c) { return setting(c, "isNeedHideIcon"); }
    public static boolean isHideCarModelYear(Context c) { return setting(c, "isHideCarModelYear"); }
    public static boolean isHideX431AndLaunch(Context c) { return setting(c, "isHideX431AndLaunch"); }
    public static boolean isNotSupportAutoSearchBySN(Context c) { return setting(c, "isNotSupportAutoSearchBySN"); }
    public static boolean isNotSupportIMBySN(Context c) { return setting(c, "isNotSupportIMBySN"); }
    public static boolean isOpenCodeAssistModule(Context c) { return setting(c, "isOpenCodeAssistModule"); }
    public static boolean isPrintEnable(Context c) { return setting(c, "isPrintEnable"); }
    public static boolean isRemoteDiagnose(Context c) { return setting(c, "isRemoteDiagnose"); }
    public static boolean isRemoteEnable(Context c) { return setting(c, "isRemoteEnable"); }
    public static boolean isRepairInfo(Context c) { return setting(c, "isRepairInfo"); }
    public static boolean isReportStyleTable(Context c) { return setting(c, "isReportStyleTable"); }
    public static boolean isShareMaintenance(Context c) { return setting(c, "isShareMaintenance"); }
    public static boolean isStopTheDiagnose(Context c) { return setting(c, "isStopTheDiagnose"); }
    public static boolean isSupportAitReport(Context c) { return setting(c, "isSupportAitReport"); }
    public static boolean isSupportNewIm(Context c) { return setting(c, "isSupportNewIm"); }
    public static boolean isSupportSpeech(Context c) { return setting(c, "isSupportSpeech"); }
    public static boolean isHealthDiagnoseConfig(Context c) { return setting(c, "isHealthDiagnoseConfig"); }
    public static boolean isEnableHideSoftware(Context c) { return setting(c, "isEnableHideSoftware"); }
    public static boolean isEnablePaypalPincard(Context c) { return setting(c, "isEnablePaypalPincard"); }
    public static boolean canCariconDisplay(Context c) { return setting(c, "canCariconDisplay"); }
    public static boolean canSearchCar(Context c) { return setting(c, "canSearchCar"); }
    public static boolean supportSharedByQRCode(Context c) { return setting(c, "supportSharedByQRCode"); }
    public static boolean supportSiteCollection(Context c) { return setting(c, "supportSiteCollection"); }
    public static boolean supportSystemTable(Context c) { return setting(c, "supportSystemTable"); }
    public static boolean supportDataStreamQRCode() { return setting(null, "supportDataStreamQRCode"); }

    public static boolean isMatcoProject() { return GDApplication.is_matco(); }
    public static boolean isPadxStyle() { return GDApplication.isPadX() || GDApplication.isPadXPro(); }
    /** The matco and PadX Pro products share one look. */
    public static boolean isMatcoAndPadxPro() { return GDApplication.is_matco() || GDApplication.isPadXPro(); }
    public static boolean isMatcoAndPadxStyle() { return GDApplication.is_matco() || isPadxStyle(); }
    public static boolean isThrottleStyle() { return GDApplication.isThrottle(); }
    public static boolean isThrottlePadxStyle() { return GDApplication.isThrottle() || isPadxStyle(); }

    // ---- locale and screen ----

    public static boolean isChineseLocal() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase("zh");
    }

    public static boolean isChineseLocal(Context context) {
        return isChineseLocal();
    }

    /** The language key of the diagnosis software for the current locale (e.g. "EN", "CN", "TW"). */
    public static String getMatchedLanguage(Context context) {
        return com.renvenix.framework.utils.lang.LangManager.getLanguageCode();
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The resource a theme attribute points at. */
    public static int getResIDByAttributeID(Context context, int attr) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(attr, tv, true);
        return tv.resourceId;
    }

    public static int getThemeRes(Context context, int attr) {
        return getResIDByAttributeID(context, attr);
    }

    /** The colour a theme attribute gives. */
    public static int getThemeColorRes(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The height the text takes in the view at the given width. */
    public static int getTextViewHeight(TextView view, String text, int width) {
        StaticLayout layout = new StaticLayout(text == null ? "" : text, view.getPaint(), Math.max(width, 1),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true);
        return layout.getHeight() + view.getPaddingTop() + view.getPaddingBottom();
    }

    // ---- button and check box backgrounds ----

    private static android.graphics.drawable.Drawable themeDrawable(Context context, int attr, int fallbackColor) {
        int res = getResIDByAttributeID(context, attr);
        if (res != 0) {
            try {
                return androidx.core.content.ContextCompat.getDrawable(context, res);
            } catch (RuntimeException e) {
                // not a drawable: use the colour
            }
        }
        return new android.graphics.drawable.ColorDrawable(fallbackColor);
    }

    private static android.graphics.drawable.StateListDrawable buttonSelector(Context context, int normal, int pressed) {
        android.graphics.drawable.StateListDrawable d = new android.graphics.drawable.StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_enabled}, new android.graphics.drawable.ColorDrawable(0xFFBDBDBD));
        d.addState(new int[]{android.R.attr.state_pressed}, themeDrawable(context, R.attr.bottom_button_bg_pressed, pressed));
        d.addState(new int[]{android.R.attr.state_selected}, themeDrawable(context, R.attr.bottom_button_bg_pressed, pressed));
        d.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(normal));
        return d;
    }

    /** The background of the bottom buttons: blue, darker while pressed, grey when disabled. */
    public static android.graphics.drawable.StateListDrawable initBottomButtonBgSelector(Context context) {
        return buttonSelector(context, 0xFF2F6FC6, 0xFF1E4F8F);
    }

    /** The same, or the grey of a cancel button when cancel. */
    public static android.graphics.drawable.StateListDrawable initBottomButtonBgSelector(Context context, boolean cancel) {
        return cancel ? initMatcoCommonCancelSelector(context) : initBottomButtonBgSelector(context);
    }

    public static android.graphics.drawable.StateListDrawable initMatcoCommonCancelSelector(Context context) {
        android.graphics.drawable.StateListDrawable d = new android.graphics.drawable.StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, new android.graphics.drawable.ColorDrawable(0xFF616161));
        d.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(0xFF9E9E9E));
        return d;
    }

    /** The background of an accept (reply) button: green, darker while pressed. */
    public static android.graphics.drawable.StateListDrawable initReplayButtonBgSelector(Context context) {
        return buttonSelector(context, 0xFF2E7D32, 0xFF1B5E20);
    }

    /** A check box: the theme's checked picture when checked, an outlined box otherwise. */
    public static android.graphics.drawable.StateListDrawable initCheckBoxSelector(Context context) {
        android.graphics.drawable.StateListDrawable d = new android.graphics.drawable.StateListDrawable();
        d.addState(new int[]{android.R.attr.state_checked}, themeDrawable(context, R.attr.matco_check_box_checked, 0xFF2F6FC6));
        android.graphics.drawable.GradientDrawable box = new android.graphics.drawable.GradientDrawable();
        box.setStroke(Math.max(1, (int) convertDpToPixel(1.5f, context)), 0xFF757575);
        box.setColor(0xFFFFFFFF);
        d.addState(new int[]{}, box);
        return d;
    }

    // ---- serial numbers (preferences: serialNo, carSerialNo, heavydutySerialNo, carAndHeavydutySerialNo) ----

    private static String pref(Context context, String key) {
        return PreferencesManager.getInstance(context).get(key, "");
    }

    /** The connector serial number in use. */
    public static String getCurrentSerialNo(Context context) {
        return pref(context, "serialNo");
    }

    public static String getCurrentSerialNum(Context context) {
        return getCurrentSerialNo(context);
    }

    /** The serial number the diagnosis (and its server requests) runs under. */
    public static String getAISerialNumber(Context context) {
        return getCurrentSerialNo(context);
    }

    public static String getAISerialNumber() {
        return getAISerialNumber(GDApplication.getContext());
    }

    /**
     * The connector's kind from its serial, by the connector layer's prefix rules (physics Tools:
     * isTruck, isCarAndHeavyduty): a car-and-heavy-duty one, a heavy-duty-only one ("pure" truck,
     * as DiagnoseActivity and DeviceFactoryManager tell it), else a passenger-car one.
     */
    public static boolean isCarSerialNo(String serialNo, Context context) {
        return !TextUtils.isEmpty(serialNo) && !com.renvenix.physics.utils.Tools.isTruck(context, serialNo) && !isCarAndHeavySerialNo(serialNo, context);
    }

    public static boolean isHeavyduty(String serialNo, Context context) {
        return com.renvenix.physics.utils.Tools.isTruck(context, serialNo) && !isCarAndHeavySerialNo(serialNo, context);
    }

    public static boolean isCarAndHeavySerialNo(String serialNo, Context context) {
        return com.renvenix.physics.utils.Tools.isCarAndHeavyduty(context, serialNo);
    }

    /** Whether the serial number is the tablet's passenger-car connector. */
    public static boolean isCarSn(String serialNo) {
        return isCarSerialNo(serialNo, GDApplication.getContext());
    }

    public static boolean isTpmsGunSerialNo(String serialNo) {
        return !TextUtils.isEmpty(serialNo) && serialNo.equals(pref(GDApplication.getContext(), "TpmsGunSerialNo"));
    }

    /** Whether a car or heavy-duty connector is registered. */
    public static boolean checkCarOrHdSerialNumber(Context context) {
        return !TextUtils.isEmpty(pref(context, "carSerialNo")) || !TextUtils.isEmpty(pref(context, "heavydutySerialNo"));
    }

    /** A connector serial number: twelve digits. */
    public static boolean isSerialNo(String text) {
        return text != null && text.matches("\\d{12}");
    }

    /** Makes the serial number the one in use, then tells the handler (what) when one is given. */
    public static void setSN(String serialNo, Context context, Handler handler, int what) {
        PreferencesManager.getInstance(context).put("serialNo", serialNo);
        if (handler != null) handler.sendEmptyMessage(what);
    }

    /** The serial number as packed BCD, two digits a byte. */
    public static byte[] str2bcd(String s) {
        if (s == null) s = "";
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            out[i] = (byte) (((hi < 0 ? 0 : hi) << 4) | (lo < 0 ? 0 : lo));
        }
        return out;
    }

    /** A VIN: 17 letters and digits without I, O and Q; tells the user otherwise. */
    public static boolean isVINLetter(Context context, String vin) {
        boolean ok = vin != null && vin.toUpperCase(Locale.ROOT).matches("[A-HJ-NPR-Z0-9]{17}");
        if (!ok) NToast.shortToast(context, R.string.input_vin_error);
        return ok;
    }

    /** Keeps the last values entered (VINs or plates) under the key, newest first, at most ten. */
    @SuppressWarnings("unchecked")
    public static void recordPlateOrVin(Context context, String value, String key) {
        if (TextUtils.isEmpty(value)) return;
        PreferencesManager pm = PreferencesManager.getInstance(context);
        List<String> list = new ArrayList<>();
        try {
            String stored = pm.get(key, "");
            if (!stored.isEmpty()) list = new ArrayList<>(StringUtils.base64Decode(stored));
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        list.remove(value);
        list.add(0, value);
        while (list.size() > 10) list.remove(list.size() - 1);
        try {
            pm.put(key, StringUtils.base64Encode(list));
        } catch (Exception e) {
            NLog.e(TAG, e);
        }
    }

    // ---- settings ----

    public static boolean isEnableAutoUpgrade(Context context) {
        return !"0".equals(pref(context, "switch_auto_update"));
    }

    public static boolean isEnableTwoVersionSoftware(Context context) {
        return PreferencesManager.getInstance(context).get("enable_two_version_software", false);
    }

    public static void setEnableTwoVersionSoftware(Context context, boolean enable) {
        PreferencesManager.getInstance(context).put("enable_two_version_software", enable);
    }

    public static boolean isSaveUserNameForBlockChain(Context context) {
        return PreferencesManager.getInstance(context).get("save_user_name_blockchain", false);
    }

    public static void setIsSaveUserNameForBlockChain(Context context, boolean save) {
        PreferencesManager.getInstance(context).put("save_user_name_blockchain", save);
    }

    /** The unit system: 0 metric, 1 imperial. */
    public static int getApplicationMeasuresion(Context context) {
        return PreferencesManager.getInstance(context).get("application_measuresion", 0);
    }

    /**
     * The preference key of the car software update count: the name the car icon screens reset when
     * the connector changes (CarIconFragmentForAllNew.initRequestUpdateDataParameter).
     */
    public static String updateSoftwareNum() {
        return "unupdateSoftwareNum";
    }

    public static String updateSoftwareNumForHeavyduty() {
        return "unupdateSoftwareNumForHeavyduty";
    }

    // ---- apps and system ----

    public static String getCurrentPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAPPVersion(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageName_Exist(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** For each package: whether it is installed. */
    public static java.util.Map<String, Boolean> isPackageName_Exist(Context context, String... packageNames) {
        java.util.Map<String, Boolean> installed = new java.util.HashMap<>();
        for (String p : packageNames) installed.put(p, isPackageName_Exist(context, p));
        return installed;
    }

    /** Whether the app is missing or older than the version code. */
    public static boolean needToUpgrade(Context context, String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionCode < versionCode;
    }

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getWifiId(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getSIMICCID(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSimSerialNumber();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Whether location is on; asks the user to turn it on (and answers true) when it is off. */
    public static boolean tipGpsOpen(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean on = lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (!on) activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return !on;
    }

    /** The host's address, or "" when it does not resolve. */
    public static String GetInetAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** A picture fetched from the address (off the main thread), or null when it does not decode; IOException when it cannot be read. */
    public static Bitmap getBitmap(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            c.disconnect();
        }
    }

    /** Opens a PDF in a viewer app. */
    public static void openPdf(Context context, String path) {
        openPdf(context, path, null);
    }

    public static void openPdf(Context context, String path, String title) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (title != null) i.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(i);
    }

    // ---- installed software ----

    /** The package whose download holds the given one (MyTools' table, e.g. LEXUS → TOYOTA). */
    /** The package that holds the serial's software of the package: a merged child's parent, else as below. */
    public static String getParentSoftPackageId(Context context, String serialNo, String softPackageId) {
        com.renvenix.x431pro.utils.db.CarIcon c = com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(context).getCarIconBySoftId(serialNo, softPackageId);
        if (c != null && isMergeChildVehicle(softPackageId, c.getVehiclePath())) return getMergeParentVehicle(serialNo, c.getVehiclePath());
        return getParentSoftPackageId(softPackageId);
    }

    public static String getParentSoftPackageId(String softPackageId) {
        String parent = com.renvenix.common.tools.MyTools.getDownLoadPackageID(softPackageId);
        return TextUtils.isEmpty(parent) ? softPackageId : parent;
    }

    /** Whether the auto-search software is installed for the serial number in use. */
    public static boolean isAutoseachExist(Context context) {
        return com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(context)
                .isTheSoftPackageDownload(getCurrentSerialNo(context), "AUTOSEARCH");
    }

    /** Whether the auto-search software has its ECU id table (ECUAID.CFG), which the automatic diagnosis needs. */
    public static boolean isECUAIDExist(Context context, int diagMode) {
        String lib = new PathUtils(context).getSoftLibPath(context, getCurrentSerialNo(context), "AUTOSEARCH", "");
        return !lib.isEmpty() && new File(lib, "ECUAID.CFG").isFile();
    }

    /** The newest installed version of a package for the serial number in use, or "". */
    public static String getVehicleVersion(Context context, String softPackageId) {
        return com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(context)
                .getMaxVersionBySoftId(getCurrentSerialNo(context), softPackageId, null);
    }

    /** Asks the user to download the named vehicle software (or app) first. */
    public static void showNeedDownLoadVehiclesDialog(Activity activity, String name) {
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_default)
                .setMessage(activity.getString(R.string.need_download_vehicles_tip, name))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- text, dates, numbers ----

    public static boolean isNotNull(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equalsIgnoreCase(s.trim());
    }

    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A time in seconds, as every caller passes it (an int reaches this form too). */
    public static String getDateFormat(long seconds, String pattern) {
        return getDate(seconds * 1000L, pattern);
    }

    /** A time in seconds. */
    public static String getDateFormat(Integer seconds, String pattern) {
        return getDate(seconds == null ? 0L : seconds * 1000L, pattern);
    }

    public static String getAppraiseDate(long millis) {
        return getDate(millis, "yyyy-MM-dd HH:mm");
    }

    /** A size in bytes as kB or MB text. */
    public static String bytes2kb(long bytes) {
        if (bytes >= 1024L * 1024L) return String.format(Locale.ROOT, "%.2fMB", bytes / 1024f / 1024f);
        return String.format(Locale.ROOT, "%.2fKB", bytes / 1024f);
    }

    /** A report number: the time to the second and three random digits. */
    public static String generageReportNo() {
        return getDate(System.currentTimeMillis(), "yyyyMMddHHmmss") + String.format(Locale.ROOT, "%03d", new Random().nextInt(1000));
    }

    /** The package id as the software list names it (upper case, no spaces). */
    public static String convertSoftPackageId(String softId) {
        return softId == null ? "" : softId.trim().toUpperCase(Locale.ROOT);
    }

    /** Writes the text to dir/fileName and answers the file, or null. */
    public static File writeTxtToFile(String text, String dir, String fileName) {
        File d = new File(dir);
        d.mkdirs();
        File f = new File(d, fileName);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write((text == null ? "" : text).getBytes("UTF-8"));
            return f;
        } catch (Exception e) {
            NLog.e(TAG, e);
            return null;
        }
    }

    // ---- the title bar's pop menu ----

    /**
     * The right title button's menu: one Button a pair of icon and text, in title_right_pop_menu_main; a tap
     * closes the menu and reaches activity.rightClick(index, button).
     */
    public static android.app.Dialog getTitleRightDialog(final BaseActivity activity, int[] resIDArray, int[] strIDArray) {
        android.view.View menu = activity.getLayoutInflater().inflate(R.layout.mt_diag_diaglog_pop_menu, null);
        final android.app.Dialog dialog = new android.app.Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(menu);
        dialog.getWindow().setGravity(android.view.Gravity.TOP | android.view.Gravity.END);
        android.widget.LinearLayout items = menu.findViewById(R.id.title_right_pop_menu_main);
        items.setOrientation(android.widget.LinearLayout.VERTICAL);
        int count = strIDArray == null ? 0 : strIDArray.length;
        for (int i = 0; i < count; i++) {
            final int index = i;
            android.widget.Button button = new android.widget.Button(activity);
            button.setText(strIDArray[i]);
            if (resIDArray != null && i < resIDArray.length && resIDArray[i] != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(resIDArray[i], 0, 0, 0);
            }
            button.setOnClickListener(v -> {
                dialog.dismiss();
                activity.rightClick(index, v);
            });
            items.addView(button, new android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return dialog;
    }

    // ---- the shop's print information (PrintInfo.properties, key "factory_" + field) ----

    private static String shopKey(String field) {
        if ("saveState".equals(field)) return "factory_saved_state";
        if ("uploadSerialList".equals(field)) return "factory_uploaded_serial_list";
        return "factory_" + field;
    }

    /** The shop information stored on this device; fields never saved are "". */
    public static ShopInfo getShop() {
        ShopInfo shop = new ShopInfo();
        PrintInfoProperties props = PrintInfoProperties.getInstance();
        for (java.lang.reflect.Field f : ShopInfo.class.getDeclaredFields()) {
            if (f.getType() != String.class || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                f.set(shop, props.get(shopKey(f.getName())));
            } catch (IllegalAccessException e) {
                NLog.e(TAG, e);
            }
        }
        return shop;
    }

    /** Stores the shop information (each text field under its key) so that getShop answers it. */
    public static void saveShopInfoToProperties(ShopInfo shop) {
        if (shop == null) return;
        PrintInfoProperties props = PrintInfoProperties.getInstance();
        for (java.lang.reflect.Field f : ShopInfo.class.getDeclaredFields()) {
            if (f.getType() != String.class || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                props.put(shopKey(f.getName()), (String) f.get(shop));
            } catch (IllegalAccessException e) {
                NLog.e(TAG, e);
            }
        }
    }

    // ---- QR codes ----

    /** The text as a black-on-white QR code of the size, or null when it can't be encoded. */
    public static Bitmap Create2DCode(String text, int width, int height) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) return null;
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) pixels[y * width + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            NLog.e(TAG, e);
            return null;
        }
    }

    /** The vehicle wallet's QR code: VIN, connector serial number and user id. */
    public static Bitmap createWalletQRcode(Context context, String vin, String serialNo, String userId, int size) {
        if (TextUtils.isEmpty(vin)) return null;
        String text = "vin=" + vin + "&serialNo=" + (serialNo == null ? "" : serialNo) + "&userId=" + (userId == null ? "" : userId);
        return Create2DCode(text, size, size);
    }

    // ---- merged vehicles: several packages installed in one package folder ----

    /** A merged child: its software lies in another package's folder. */
    public static boolean isMergeChildVehicle(String softPackageId, String vehiclePath) {
        if (TextUtils.isEmpty(softPackageId) || TextUtils.isEmpty(vehiclePath)) return false;
        return !new File(vehiclePath).getName().equalsIgnoreCase(softPackageId);
    }

    /** The package whose folder holds the merged child's software. */
    public static String getMergeParentVehicle(String serialNo, String vehiclePath) {
        return TextUtils.isEmpty(vehiclePath) ? "" : new File(vehiclePath).getName().toUpperCase(Locale.ROOT);
    }

    /** The merged children installed in the package's folder (ids other than its own), for every serial. */
    public static List<String> getAllChildVehicles(String vehiclePath, String softPackageId) {
        List<String> children = new ArrayList<>();
        if (TextUtils.isEmpty(vehiclePath)) return children;
        for (com.renvenix.x431pro.utils.db.CarIcon c : com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(GDApplication.getContext())
                .getCarIconsByVehiclePath(vehiclePath)) {
            if (!c.getSoftPackageId().equalsIgnoreCase(softPackageId) && !children.contains(c.getSoftPackageId())) {
                children.add(c.getSoftPackageId());
            }
        }
        return children;
    }

    /** Whether the text starts with one of the comma separated prefixes (empty prefixes ignored). */
    public static boolean isMatchCommonPrefixRule(String text, String prefixes) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(prefixes)) return false;
        for (String p : prefixes.split(",")) {
            if (!p.trim().isEmpty() && text.startsWith(p.trim())) return true;
        }
        return false;
    }

    /** The vehicle's name for the current language (Chinese name in Chinese), else the package id. */
    public static String getCarNameByVehicleID(Activity activity, String softPackageId) {
        com.renvenix.x431pro.utils.db.CarIcon c = com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(activity).getCarIconBySoftId(softPackageId);
        if (c == null) return softPackageId;
        String name = isChineseLocal(activity) ? c.getName_zh() : c.getName();
        return TextUtils.isEmpty(name) ? softPackageId : name;
    }

    // ---- starting a diagnosis of an installed vehicle package ----

    /** The answer of the gotoDiagnose… calls when the package is not installed (not bought) for the serial. */
    public static final int DIAG_NOT_PURCHASED = 2;

    /**
     * Starts the diagnosis of the package's newest version in the current language (else English): inside the
     * diagnose screen through its VIN_START_DIAG receiver, elsewhere by opening the diagnose screen with the
     * software. serialNo empty: the serial in use; diagModel null: the screen's own input type; vin "" or null:
     * none. Answers 0, or DIAG_NOT_PURCHASED when the serial has no such package installed.
     */
    private static int startDiagnose(Activity activity, String serialNo, String softPackageId, String diagModel, String vin) {
        String serial = TextUtils.isEmpty(serialNo) ? pref(activity, "serialNo") : serialNo;
        com.renvenix.x431pro.utils.icon.CarIconUtils icons = com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(activity);
        com.renvenix.x431pro.utils.db.CarIcon car = icons.getCarIconBySoftId(serial, softPackageId);
        List<com.renvenix.x431pro.utils.db.CarVersion> versions = icons.getMatchedVersionListByLanguage(serial, softPackageId);
        if (car == null || !Boolean.TRUE.equals(car.getIsDownload()) || versions.isEmpty()) return DIAG_NOT_PURCHASED;
        com.renvenix.x431pro.utils.db.CarVersion newest = versions.get(0);
        for (com.renvenix.x431pro.utils.db.CarVersion v : versions) {
            if (com.renvenix.x431pro.utils.icon.CarIconUtils.compareVersion(v.getVersionNo(), newest.getVersionNo()) > 0) newest = v;
        }
        String carName = isChineseLocal(activity) && !TextUtils.isEmpty(car.getName_zh()) ? car.getName_zh() : car.getName();
        Intent intent;
        if (activity instanceof com.renvenix.x431pro.activity.diagnose.DiagnoseActivity) {
            String language = getMatchedLanguage(activity);
            intent = new Intent("VIN_START_DIAG");
            intent.putExtra("carName", carName);
            intent.putExtra("serialNo", serial);
            intent.putExtra("softPackageid", softPackageId);
            intent.putExtra("softVersion", newest.getVersionNo());
            intent.putExtra("softLan", language);
            intent.putExtra("areaId", car.getAreaId());
            intent.putExtra("path", new PathUtils(activity).getSoftLibPath(activity, serial, softPackageId, newest.getVersionNo()));
            intent.putExtra("language", language);
            if (diagModel != null) intent.putExtra("diagModel", Integer.parseInt(diagModel));
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
            return 0;
        }
        PreferencesManager.getInstance(activity).put("serialNo", serial);
        intent = new Intent();
        intent.putExtra("startDiagnose", true);
        intent.putExtra("diagnoseType", com.renvenix.x431pro.utils.diagnose.DiagnoseUtils.TRADITION_DIAG);
        intent.putExtra("carname", car.getName());
        intent.putExtra("carname_zh", car.getName_zh());
        intent.putExtra("softpackageid", softPackageId);
        intent.putExtra("serialNum", serial);
        intent.putExtra("areaId", car.getAreaId());
        intent.putExtra("versionlist", car.getVersionlist());
        if (diagModel != null) intent.putExtra("model", diagModel);
        if (!TextUtils.isEmpty(vin)) intent.putExtra("vin_scan", vin);
        destroyAndShowActivity(activity, com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class, intent);
        return 0;
    }

    /** The diagnosis of a package identified from the VIN (the diagnose screen's VIN input type). */
    public static int gotoDiagnoseByVINModel(Activity activity, String serialNo, String softPackageId) {
        return startDiagnose(activity, serialNo, softPackageId, null, null);
    }

    public static int gotoDiagnoseByVINModel(Activity activity, String serialNo, String softPackageId, int diagModel) {
        return startDiagnose(activity, serialNo, softPackageId, String.valueOf(diagModel), null);
    }

    /** The plain diagnosis (input type 0) of the package for the serial in use. */
    public static int gotoDiagnoseByPackageID(Activity activity, String softPackageId) {
        return gotoDiagnoseByPackageID(activity, softPackageId, "");
    }

    /** The diagnosis of the package in the input type its callers give ("5" full scan, "7" I/M; "": the plain one, 0). */
    public static int gotoDiagnoseByPackageID(Activity activity, String softPackageId, String diagModel) {
        return startDiagnose(activity, "", softPackageId, TextUtils.isEmpty(diagModel) ? "0" : diagModel, null);
    }

    /** The vehicle search (AUTOSEARCH package) in the input type given. */
    public static int gotoAutoSearch(Activity activity, String diagModel) {
        return startDiagnose(activity, "", "AUTOSEARCH", diagModel, null);
    }

    /** The vehicle search starting from a VIN. */
    public static int gotoAutoSearchByVIN(Activity activity, String vin) {
        return startDiagnose(activity, "", "AUTOSEARCH", null, vin);
    }

    /**
     * Goes back into the diagnosis of a history record: its package (vehicleUID) and software version for its
     * serial, with its VIN and vehicle id, through the diagnose screen's HISTORY_DIAG receiver (rediag: start
     * plainly instead of the record's quick path); outside the diagnose screen as gotoDiagnoseByPackageID.
     * DIAG_NOT_PURCHASED when the serial has no such package installed.
     */
    public static int gotoDiagByHistoryRecord(Activity activity, com.renvenix.x431pro.module.history.model.VehicleInfo vehicleInfo, boolean rediag) {
        String serial = TextUtils.isEmpty(vehicleInfo.getSN()) ? pref(activity, "serialNo") : vehicleInfo.getSN();
        String softPackageId = vehicleInfo.getVehicleUID();
        if (!(activity instanceof com.renvenix.x431pro.activity.diagnose.DiagnoseActivity)) {
            return startDiagnose(activity, serial, softPackageId, "0", vehicleInfo.getVIN());
        }
        com.renvenix.x431pro.utils.db.CarIcon car = com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(activity).getCarIconBySoftId(serial, softPackageId);
        if (car == null || !Boolean.TRUE.equals(car.getIsDownload())) return DIAG_NOT_PURCHASED;
        String version = TextUtils.isEmpty(vehicleInfo.getVehicleSoftVersion()) ? car.getMaxversion() : vehicleInfo.getVehicleSoftVersion();
        String language = TextUtils.isEmpty(vehicleInfo.getLanguage()) ? getMatchedLanguage(activity) : vehicleInfo.getLanguage();
        Intent intent = new Intent("HISTORY_DIAG");
        intent.putExtra("carName", isChineseLocal(activity) && !TextUtils.isEmpty(car.getName_zh()) ? car.getName_zh() : car.getName());
        intent.putExtra("serialNo", serial);
        intent.putExtra("softPackageid", softPackageId);
        intent.putExtra("softVersion", version);
        intent.putExtra("softLan", language);
        intent.putExtra("VID", vehicleInfo.getVehicleId());
        if (!TextUtils.isEmpty(vehicleInfo.getVIN())) intent.putExtra("vin", vehicleInfo.getVIN());
        intent.putExtra("rediag", rediag ? 1 : 0);
        intent.putExtra("path", new PathUtils(activity).getSoftLibPath(activity, serial, softPackageId, version));
        intent.putExtra("language", language);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        return 0;
    }

    /** The vehicle search in the input type given, from a screen of a diagnose mode (the mode stays that screen's). */
    public static int gotoAutoSearch(Activity activity, String diagModel, int diagnoseMode) {
        return gotoAutoSearch(activity, diagModel);
    }

    /** The vehicle search from a VIN, from a screen of a diagnose mode. */
    public static int gotoAutoSearchByVIN(Activity activity, String vin, int diagnoseMode) {
        return gotoAutoSearchByVIN(activity, vin);
    }

    /** The build's customisation number (setting "flag_customized"; none: 0, the plain product). */
    public static int getFlagCustomized(Context context) {
        Context c = context != null ? context : GDApplication.getContext();
        try {
            return Integer.parseInt(String.valueOf(CommonUtils.getProperty(c, "flag_customized")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A mileage as shown and printed: with its unit (km when it carries none); empty stays empty. */
    public static String recoverMileage(String mileage) {
        if (TextUtils.isEmpty(mileage) || mileage.trim().isEmpty()) return "";
        String m = mileage.trim();
        return m.endsWith("km") || m.endsWith("miles") ? m : m + "km";
    }

    /** The odometer reading for a report: with its unit when withUnit, else the number alone. */
    public static String getInitMileage(Context context, String mileage, boolean withUnit) {
        String m = recoverMileage(mileage);
        return withUnit ? m : m.replaceAll("\\s*(km|miles)$", "");
    }

    /** Address of the page of testable car models. */
    public static String getQcarUrl(Context context) {
        return CommonUtils.Url.getUrl(com.renvenix.x431pro.common.Constants.Url.WEB_QCAR);
    }

    /** Address of the user manual page. */
    public static String getManualUrl(Context context) {
        return CommonUtils.Url.getUrl(com.renvenix.x431pro.common.Constants.Url.WEB_USER_MANUAL);
    }

    /** Address of the list of cars that the repair information covers. */
    public static String getCoverageListUrl(Context context) {
        return CommonUtils.Url.getUrl(com.renvenix.x431pro.common.Constants.Url.WEB_COVERAGE_LIST);
    }

    // ---- members the upgrade, payment, report and diagnosis screens call ----

    /**
     * The installed version of a connector's system or application update file (Smartbox3_…, SmartLink_C_…):
     * the newest version folder (V…) that the download unpacked under the serial's vehicle software folder,
     * null when none is installed.
     */
    public static String getSystemFileVersion(Context context, String serialNo, String softId) {
        String list = com.renvenix.x431pro.utils.icon.CarIconUtils.getVersionList(
                PathUtils.getVehiclesPath(context, serialNo) + softId);
        return TextUtils.isEmpty(list) ? null : list.substring(list.lastIndexOf(',') + 1);
    }

    /** The currency sign before a price: "￥" for RMB (id 1), else "US$", as the payment screen shows prices. */
    public static String getCurrency(int currencyId) {
        return currencyId == 1 ? "￥" : "US$";
    }

    /** A software name as shown: without "X431" when the build hides it (isHideX431AndLaunch), as the report titles. */
    public static String filter(Context context, String softName) {
        if (softName == null || !isHideX431AndLaunch(context)) return softName;
        return softName.replace("X431", "").trim();
    }

    /**
     * Starts the adapter copy (VW immobiliser key copy, FunType 16) of the vehicle search software in the
     * diagnose screen: BIND_COPYSN with the copy serial and random code ("" when not bound yet).
     */
    public static void gotoBindCopy(Activity activity, String softPath, String copySn, String randCode) {
        com.renvenix.x431pro.utils.db.CarIcon car = com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(activity)
                .getCarIconBySoftId(pref(activity, "serialNo"), "AUTOSEARCH");
        Intent intent = new Intent("BIND_COPYSN");
        intent.putExtra("carname", car != null ? car.getName() : "AUTOSEARCH");
        intent.putExtra("carname_zh", car != null ? car.getName_zh() : "AUTOSEARCH");
        intent.putExtra("areaId", car != null ? car.getAreaId() : "");
        intent.putExtra("softpackageid", "AUTOSEARCH");
        intent.putExtra("path", softPath);
        intent.putExtra("copySn", copySn);
        intent.putExtra("randCode", randCode);
        closeAndShowActivity(activity, com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class, null);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /** A first-generation heavy-duty connector, by serial prefix (setting hd1_serialno_prefix, set by the online configuration). */
    public static boolean isHD1Connector(String serialNo) {
        return isMatchCommonPrefixRule(serialNo, pref(GDApplication.getContext(), "hd1_serialno_prefix"));
    }

    /**
     * The kind of a bound AIT device, as the report screens number them: 2 a TPMS tool (serial prefixes of the
     * setting ait_tpms_serialno_prefix), else 1 a V-I-S flash device.
     */
    public static int getDeviceType(String serialNo) {
        return isMatchCommonPrefixRule(serialNo, pref(GDApplication.getContext(), "ait_tpms_serialno_prefix")) ? 2 : 1;
    }

    /** The readiness monitors that the emission check judges (spark ignition: cata, o2s, ho2s, egr_vvt; compression: nox, pm, nmhc, egr_vvt). */
    public static List<String> getReadyInfoList() {
        return java.util.Arrays.asList("cata", "o2s", "ho2s", "egr_vvt", "nox", "pm", "nmhc");
    }

    /** Whether the package runs in host mode (package ids of the setting host_mode_soft_ids, comma separated). */
    public static boolean needToHostSoftId(String softPackageId) {
        if (TextUtils.isEmpty(softPackageId)) return false;
        for (String id : pref(GDApplication.getContext(), "host_mode_soft_ids").split(",")) {
            if (id.trim().equalsIgnoreCase(softPackageId)) return true;
        }
        return false;
    }

    /** Puts the next diagnosis in host mode (setting is_host_mode). */
    public static void setHostMode(Context context) {
        PreferencesManager.getInstance(context).put("is_host_mode", true);
    }

    /** Uploads the diagnosis's cloud records (kept on the device when there is no network). */
    public static void startUpLoadCloudDataService(Activity activity, ArrayList<com.renvenix.x431pro.module.cloud.model.CloudData> cloudData) {
        new com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadUtils(activity).startUploadReport(cloudData);
    }

    /** Shows the background diagnosis screen inside MainActivity (a new one each time). */
    public static void enterBackgroundDiag(Activity activity, Intent intent) {
        destroyAndShowActivity(activity, com.renvenix.x431pro.activity.diagnose.BackgroundDiagActivity.class, intent);
    }

    /** The main diagnosis software of the European diagnosis: the European packages installed for the serial in use, comma separated. */
    public static String getMainDiagnoseSoftForEuroDiag() {
        Context c = GDApplication.getContext();
        StringBuilder sb = new StringBuilder();
        for (com.renvenix.x431pro.utils.db.CarIcon car : com.renvenix.x431pro.utils.icon.CarIconUtils.getInstance(c)
                .getAreaCarList(com.renvenix.x431pro.utils.icon.CarIconUtils.EUROPE, pref(c, "serialNo"), true)) {
            if (sb.length() > 0) sb.append(',');
            sb.append(car.getSoftPackageId());
        }
        return sb.toString();
    }

    /** The ADAS system type's name (string adas_type_<n> where there is one), else the type number. */
    public static String AdasSystemTypeForStr(int systemType) {
        Context c = GDApplication.getContext();
        int id = c == null ? 0 : c.getResources().getIdentifier("adas_type_" + systemType, "string", c.getPackageName());
        return id != 0 ? c.getString(id) : String.valueOf(systemType);
    }

    /** The ADAS system type's sort key: the systems are listed by type number. */
    public static int AdasSysTypeForInteger(int systemType) {
        return systemType;
    }

    /**
     * The engine's calibration functions (titles, each with the ADAS system type it calibrates) grouped by type, in
     * the order the types first come: one entry per type (its name, the number of functions) holding its functions,
     * each with its place in the engine's list (the page sends place + 0x80 to start it).
     */
    public static ArrayList<com.renvenix.x431pro.activity.diagnose.model.AdasCaliFuncBean> getCaliNameFortype(
            Context context, ArrayList<Integer> typeList, ArrayList<String> titleList) {
        java.util.LinkedHashMap<Integer, List<com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean>> byType = new java.util.LinkedHashMap<>();
        for (int i = 0; i < Math.min(typeList.size(), titleList.size()); i++) {
            com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean sub = new com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean();
            sub.setPos(i);
            sub.setName(titleList.get(i));
            if (!byType.containsKey(typeList.get(i))) byType.put(typeList.get(i), new ArrayList<>());
            byType.get(typeList.get(i)).add(sub);
        }
        ArrayList<com.renvenix.x431pro.activity.diagnose.model.AdasCaliFuncBean> result = new ArrayList<>();
        for (java.util.Map.Entry<Integer, List<com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean>> e : byType.entrySet()) {
            com.renvenix.x431pro.activity.diagnose.model.AdasCaliFuncBean bean = new com.renvenix.x431pro.activity.diagnose.model.AdasCaliFuncBean();
            bean.setType(AdasSystemTypeForStr(e.getKey()));
            bean.setValue(String.valueOf(e.getValue().size()));
            bean.setBeanList(e.getValue());
            result.add(bean);
        }
        return result;
    }

    /**
     * The systems of two scans side by side: every system of either, with every fault code of either, marked
     * 0 (found now, not before), 1 (found before, cleared now) or 2 (found both times).
     */
    public static ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> getCompareSystemStatusBeanData(
            ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> preList,
            ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> currentList) {
        java.util.LinkedHashMap<String, com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> systems = new java.util.LinkedHashMap<>();
        java.util.Map<String, java.util.LinkedHashMap<String, com.renvenix.diagnosemodule.bean.BasicFaultCodeBean>> codes = new java.util.HashMap<>();
        for (int pass = 0; pass < 2; pass++) {
            List<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> list = pass == 0 ? preList : currentList;
            if (list == null) continue;
            for (com.renvenix.diagnosemodule.bean.BasicSystemStatusBean sys : list) {
                String key = TextUtils.isEmpty(sys.getSystemID()) ? sys.getSystemName() : sys.getSystemID();
                if (!systems.containsKey(key)) {
                    com.renvenix.diagnosemodule.bean.BasicSystemStatusBean merged = new com.renvenix.diagnosemodule.bean.BasicSystemStatusBean();
                    merged.setSystemID(sys.getSystemID());
                    merged.setSystemName(sys.getSystemName());
                    merged.setSystemType(sys.getSystemType());
                    systems.put(key, merged);
                    codes.put(key, new java.util.LinkedHashMap<>());
                }
                if (sys.getSystemFaultCodeBean() == null) continue;
                for (com.renvenix.diagnosemodule.bean.BasicFaultCodeBean code : sys.getSystemFaultCodeBean()) {
                    String codeKey = code.getTitle() + "\u0000" + code.getContext();
                    com.renvenix.diagnosemodule.bean.BasicFaultCodeBean seen = codes.get(key).get(codeKey);
                    if (pass == 0) {
                        code.setStaus_forCompare(1);
                        codes.get(key).put(codeKey, code);
                    } else if (seen != null && seen.getstaus_forCompare() == 1) {
                        code.setStaus_forCompare(2);
                        codes.get(key).put(codeKey, code);
                    } else if (seen == null) {
                        code.setStaus_forCompare(0);
                        codes.get(key).put(codeKey, code);
                    }
                }
            }
        }
        ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> result = new ArrayList<>();
        for (java.util.Map.Entry<String, com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> e : systems.entrySet()) {
            e.getValue().setSystemFaultCodeBean(new ArrayList<>(codes.get(e.getKey()).values()));
            result.add(e.getValue());
        }
        return result;
    }
}
