/*
 * Static helpers shared across the app: they wrap the blankj utility library for the Application
 * and top Activity, read device identity (serial numbers, IMEI, MAC, OTA and package versions)
 * through public APIs or reflection into android.os.SystemProperties, change the system locale by
 * reflection into the activity manager, and answer build and region questions from fixed values,
 * ApiConfig and component services. init must run before getApp and before any helper that reaches
 * Utils.getApp, such as getIMEI and set0Host1usb. Because isCN returns false, every branch that
 * tests it takes the non-CN path. getMid tries getIMEI, then getMAC, then a fixed string.
 */
package com.evtavo.thinkbase.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.service.ThemeInterface;
import com.evtavo.thinkbase.service.appservice.AppConfigService;
import com.xiaojinzi.component.impl.service.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * AppUtils
 */
public final class AppUtils {
    /**
     * Public mutable flag with no writer in this class; it stays false until other code assigns
     * it.
     */
    public static boolean sIsBms;
    /**
     * Like sIsBms, false until assigned from outside this class.
     */
    public static boolean sIsFactory;

    private AppUtils() {
        // Throwing here blocks instances even when the private constructor is reached by
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(final Application context) {
        // Must run before getApp, getIMEI or set0Host1usb, which all read the Application held by
        // Utils.
        Utils.init(context);
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; otherwise a network that is still connecting
        // already counts as connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isToolCN() {
        return ApiConfig.APP_NAME.equals("TOOL_CN");
    }

    public static boolean isDebug() {
        return false;
    }

    public static void updateLanguage(Locale locale) {
        // Path used below Android N: fetch the activity manager through
        // ActivityManagerNative.getDefault, take its current Configuration, set the single locale
        // field and push it back with updateConfiguration.
        try {
            @SuppressLint("PrivateApi")
            Class<?> mIActMagClass = Class.forName("android.app.IActivityManager");
            @SuppressLint("PrivateApi")
            Class<?> mActMagNativeClass = Class.forName("android.app.ActivityManagerNative");
            Method mActMagNativeMethod = mActMagNativeClass.getDeclaredMethod("getDefault");
            Object mIActMag = mActMagNativeMethod.invoke(mActMagNativeClass);

            Method mConfigurationMethod = mIActMagClass.getDeclaredMethod("getConfiguration");
            Configuration config = (Configuration) mConfigurationMethod.invoke(mIActMag);
            config.locale = locale;
            Class<?> clzConfig = Class.forName("android.content.res.Configuration");
            java.lang.reflect.Field userSetLocale = clzConfig.getField("userSetLocale");
            // userSetLocale is a public field reached by reflection; it is set to true before the
            // configuration is pushed.
            userSetLocale.set(config, true);
            Method mUpdateConfigurationMethod = mIActMagClass.getDeclaredMethod("updateConfiguration", Configuration.class);
            mUpdateConfigurationMethod.invoke(mIActMag, config);
        } catch (Exception e) {
            // Any reflective failure is printed and swallowed, so the caller gets no sign that the
            // locale was left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 设置系统语言
     */
    public static void changeSystemLanguage(Locale locale) {
        // On N and above the locale goes in as a LocaleList through setLocales; older releases
        // delegate to updateLanguage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            if (locale != null) {
                try {
                    @SuppressLint("PrivateApi")
                    Class<?> mActMagNativeClass = Class.forName("android.app.ActivityManagerNative");
                    Method mActMagNativeMethod = mActMagNativeClass.getDeclaredMethod("getDefault");
                    Object mIActMag = mActMagNativeMethod.invoke(mActMagNativeClass);

                    @SuppressLint("PrivateApi")
                    Class<?> mIActMagClass = Class.forName("android.app.IActivityManager");
                    Method mConfigurationMethod = mIActMagClass.getDeclaredMethod("getConfiguration");
                    Configuration config = (Configuration) mConfigurationMethod.invoke(mIActMag);

                    //利用反射设置系统配置的语言
                    config.setLocales(localeList);

                    // Methods are resolved by name on IActivityManager, so a release without
                    // updatePersistentConfiguration lands in the catch block.
                    Method mUpdateConfigurationMethod = mIActMagClass.getDeclaredMethod("updatePersistentConfiguration", Configuration.class);
                    mUpdateConfigurationMethod.invoke(mIActMag, config);
                } catch (Exception e) {
                    e.printStackTrace();
                    // getCause is logged because Method.invoke wraps the target's own exception in
                    // an InvocationTargetException.
                    Log.e("kevin", "changeSystemLanguage: " + e.getCause());
                }
            }
        } else {
            updateLanguage(locale);
        }
    }

    public static boolean isCN() {
        // Fixed to false, so isOverseAc, isNeedAddTechnicianInfo, getResetIconUrl and isDownUse
        // always take their non-CN branch.
        return false;
    }

    public static boolean isOverseAc(String type) {
        boolean has = false;
        if (!isCN()) {
            // With isCN false, only the exact type toolpro_plus_act gives true; a null type
            // throws.
            if (type.equals("toolpro_plus_act")) {
                has = true;
            }
        }
        return has;
    }


    public static String getAppName() {
        return "PHOENIX_MAX";
    }

    public static String getFlavor() {
        // With no AppConfigService registered, the empty string makes isPlatinumS20 and getAppID
        // return their negative results.
        AppConfigService appService = ServiceManager.get(AppConfigService.class);
        if (appService != null) {
            return appService.getFlavor();
        }
        return "";
    }

    public static void setTheme(Context context) {
        ThemeInterface themeService = ServiceManager.get(ThemeInterface.class);
        // Without a registered ThemeInterface the call does nothing and the context keeps its
        // current theme.
        if (themeService != null) {
            themeService.setTheme(context);
        }
    }

    public static String getVersionName(Context mContext) {
        String pkName = mContext.getPackageName();
        String versionName;
        try {
            versionName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the empty string is returned instead of null.
            versionName = "";
        }
        return versionName;
    }

    public static boolean isPlatinumS20() {
        boolean has = false;
        if (getFlavor().equals("us_tool_platinum_S20")) {
            has = true;
        }
        return has;
    }

    public static String getSysSerialNo() {
        String value = "";
        try {
            // P and above call Build.getSerial; SDK above N but below P reads Build.SERIAL; N or
            // older reads the ro.serialno property by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // android P
                value = Build.getSerial();
            } else {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
                    value = Build.SERIAL;
                } else {
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getDeclaredMethod("get", String.class);
                    value = (String) get.invoke(c, "ro.serialno");
                }
            }
        } catch (Exception e) {
            // Any exception, including a SecurityException from Build.getSerial, leaves the empty
            // string as the result.
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isEncryptionSn(String sn) {
        boolean isEn = false;
        if (!TextUtils.isEmpty(sn)) {
            // A null or empty sn gives false; otherwise true only for one of the three prefixes.
            if (sn.startsWith("96064") || sn.startsWith("98856") || sn.startsWith("98860")) {
                isEn = true;
            }
        }
        return isEn;
    }

    //判断系统序列号是否以指定前缀开头
    public static boolean isHasSysSerialNo() {
        String sysSerialNo = getSysSerialNo();
        Log.d("kevin:", "sysSerialNo: " + sysSerialNo);
        boolean sn = false;
        if (!TextUtils.isEmpty(sysSerialNo)) {
            // Compares the serial against ten fixed prefixes; the empty serial that getSysSerialNo
            // returns on failure gives false.
            if (sysSerialNo.startsWith("9606598") || sysSerialNo.startsWith("9888798") ||
                    sysSerialNo.startsWith("9888899") || sysSerialNo.startsWith("9606499") ||
                    sysSerialNo.startsWith("9888896") || sysSerialNo.startsWith("9606899") || sysSerialNo.startsWith("9888897")
                    || sysSerialNo.startsWith("9888898") || sysSerialNo.startsWith("9606698") || sysSerialNo.startsWith("9888895")) {
                sn = true;
            }
        }
        return sn;
    }

    public static boolean isNeedAddTechnicianInfo() {
        boolean isNeed = false;
        if (!isCN()) {
            // With isCN false this always returns true.
            isNeed = true;
        }
        return isNeed;
    }

    public static String getResetIconUrl(String softPackageId) {
        String urlPrefix = "http://download-cn.example/reset_icon/";
        // Since isCN is false the second host is always used; the path is APP_NAME, then
        // softPackageId with a .png suffix.
        if (AppUtils.isCN()) {
            return urlPrefix + ApiConfig.APP_NAME + "/" + softPackageId + ".png";
        } else {
            return "https://icons.example/reset_icon/" + ApiConfig.APP_NAME + "/" + softPackageId + ".png";
        }
    }

    public static boolean isDownUse(Context context, String type) {
        boolean isDown = true;
        // Defaults to true and turns false only for a type accepted by isOverseAc whose stored
        // is_down_use is not 1: toolpro_plus_act with nothing stored gives false, with 1 gives
        // true, and any other type gives true.
        if (!AppUtils.isCN()) {
            if (AppUtils.isOverseAc(type)) {
                String downUseValue = PreferencesManager.getInstance(context).get("is_down_use");
                Log.d("kevin", "isDownUse: " + downUseValue);
                if (TextUtils.isEmpty(downUseValue) || !"1".equals(downUseValue)) {
                    isDown = false;
                }
            }
        }
        return isDown;
    }

    public static void delay(Action runnable, int time) {
        // Emits one item, delays it by time milliseconds on RxJava's computation scheduler, then
        // runs the action on the Android main thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext("");
        })
                .delay(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    runnable.run();
                });
    }

    public static String getAppID() {
        String appId = "";
        // Only the us_toolmax flavor has an app id; any other flavor, or no AppConfigService,
        // gives the empty string.
        if ("us_toolmax".equals(getFlavor())) {
            appId = "9081";
        }
        return appId;
    }

    //判断远程状态是否正在运行
    public static boolean isRemote() {
        return RemoteStateUtils.isRunning();
    }

    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0);
            // A failed package lookup is ignored, so the result stays 0.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }


    public static boolean isChatExists() {
        try {
            // Looking the class up by name makes a build without it return false instead of
            // failing; otherwise the answer is whether that activity is in the stack.
            Class<Activity> chatActivity = (Class<Activity>) Class.forName("com.evnodex.module.remote.activity" +
                    ".RemoteChatActivity");
            return ActivityUtils.isActivityExistsInStack(chatActivity);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    public static void set0Host1usb(int mode) {
        Intent mIntent = new Intent("com.bsktek.usb.mode_switch");
        // The mode is passed unchanged as the mode_switch extra; the receiver of this action
        // decides what each value means.
        mIntent.putExtra("mode_switch", mode);
        getApp().sendBroadcast(mIntent);
    }

    public static String getOTAVersion() {
        String otaVersion = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // Any reflective failure leaves the empty string as the result.
            otaVersion = (String) get.invoke(c, "ro.fota.version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return otaVersion;
    }

    public static String getMid() {
        String mid = getIMEI();
        // getIMEI returns 0123456789ABCDE when its value fails isValidMid, so that string is
        // handled like no IMEI and the MAC is tried next.
        if (!TextUtils.isEmpty(mid) && !mid.equals("0123456789ABCDE")) {
            return mid;
        }
        mid = getMAC();
        if (TextUtils.isEmpty(mid))
            mid = "0123456789ABCDE";
        return mid;
    }

    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String imei = "";
            // From O on the value is the vendor.gsm.serial property via getSerial rather than
            // getDeviceId; both paths need READ_PHONE_STATE and return empty without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                imei = getSerial();
            } else {
                if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                imei = tm.getDeviceId();
            }
            if (!isValidMid(imei)) {
                //使用模拟的IMEI
                imei = "0123456789ABCDE";
            }
            return imei;
        }
        // A null TelephonyManager also gives the empty string, which getMid handles like a missing
        // permission.
        return "";
    }

    public static String getSerial() {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(c, "vendor.gsm.serial");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps only the text before the first space, so ABC123 XYZ becomes ABC123; a value
        // without spaces is returned whole.
        int space = value.indexOf(" ");
        if (space != -1) {
            value = value.substring(0, space);
        }
        return value;
    }

    /**
     * Rejects null or empty, unknown or null in any case, lengths outside 4 to 64, and the three
     * default- prefixes; abc fails on length 3, while 1234 passes.
     */
    public static boolean isValidMid(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return false;
        }
        if ("unknown".equalsIgnoreCase(mid) || "null".equalsIgnoreCase(mid)) {
            return false;
        }
        if (mid.length() < 4 || mid.length() > 64) {
            return false;
        }
        if (mid.startsWith("default-imei") || mid.startsWith("default-sn") || mid.startsWith("default-mac")) {
            return false;
        }
        return true;
    }

    public static String getMAC() {
        String mac = "";
        String ethMac = "";
        String wifiMac = "";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if ("eth0".equalsIgnoreCase(nif.getName())) {
                    ethMac = nif2String(nif);
                }
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    wifiMac = nif2String(nif);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ethernet takes precedence; the wlan0 address is used only when eth0 was absent, had no
        // hardware address, or the scan threw.
        mac = ethMac;
        if (TextUtils.isEmpty(mac)) {
            mac = wifiMac;
        }
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        return "";
    }

    private static String nif2String(NetworkInterface nif) throws SocketException {
        byte[] byMAC = nif.getHardwareAddress();
        // A null hardware address yields null, which getMAC treats as empty.
        if (byMAC == null) {
            return null;
        } else {
            StringBuilder sstr = new StringBuilder();
            for (byte mac : byMAC) {
                // Each byte becomes two upper-case hex digits and a colon, negative bytes printed
                // unsigned, so bytes 0, 26, -1 give 00:1A:FF once the trailing colon is cut.
                sstr.append(String.format("%02X:", mac));
            }
            // The check keeps an empty address array from failing in deleteCharAt; it returns the
            // empty string instead.
            if (sstr.length() > 0) {
                sstr.deleteCharAt(sstr.length() - 1);
            }
            return sstr.toString();
        }
    }
}
