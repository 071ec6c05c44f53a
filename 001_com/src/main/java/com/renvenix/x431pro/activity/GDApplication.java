package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.evnodex.utils.SoundUtils;

import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.utils.Tools;

/**
 * Start-up delegate of the diagnosis app (DiagnoseInitImpl runs {@code new GDApplication(app).onCreate()}).
 * It holds the application context and main-thread handler for the legacy code, and the build's product
 * flags. The flags are this build's settings, read from one place, {@code assets/app.properties}
 * (key = flag name, e.g. {@code is_matco=true}); a missing file or key is the plain product (false / "").
 * They only choose product variants; no licence, purchase, trial or expiry check reads them to be skipped.
 */
public class GDApplication {

    public static Typeface typeface;
    public static SoundUtils soundUtils;
    public static boolean is_device_open = false;

    private static Context context;
    private static Handler handler;

    private final Application application;

    public GDApplication(Application application) {
        this.application = application;
    }

    public void onCreate() {
        context = application.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        soundUtils = SoundUtils.getInstance(context);
        // the speech SDK is set up once per process, on products that have voice control (its dialog and TTS use this context)
        if (Tools.isSupportSpeech(context)) SpeechDiagManager.getInstance().initSpeechSDKUtility(context);
    }

    private static boolean flag(String name) {
        return Boolean.parseBoolean(value(name, "false"));
    }

    private static String value(String name, String def) {
        if (context == null) return def;
        return ConfigPropertiesOperation.getInstance(context).getProperty(name, def).trim();
    }

    public static Context getContext() { return context; }
    public static Handler getHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
    public static boolean getDebug() { return flag("debug"); }
    /** The fragment of the traditional diagnosis; the plain product's is the car icon list. */
    public static String getDiag_class_name() { return value("diag_class_name", "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAllNew"); }
    public static String getDiag_activity_class_name_matco() { return value("diag_activity_class_name_matco", "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity"); }
    public static String getIsEnableShare() { return value("isEnableShare", "false"); }

    public static boolean is_matco() { return flag("is_matco"); }
    public static boolean isThrottle() { return flag("isThrottle"); }
    public static boolean isPadXPro() { return flag("isPadXPro"); }
    public static boolean isMaxLite() { return flag("isMaxLite"); }
    public static boolean isADAS1() { return flag("isADAS1"); }
    public static boolean is_matco_DefaultTheme() { return flag("is_matco_DefaultTheme"); }
    public static boolean isPadX() { return flag("isPadX"); }
    public static boolean isMaxflex() { return flag("isMaxflex"); }
    public static boolean isFocusAdapt() { return flag("isFocusAdapt"); }
    public static boolean isProS2() { return flag("isProS2"); }
    public static boolean is_euromini_project() { return flag("is_euromini_project"); }
    public static boolean isPadIII2018() { return flag("isPadIII2018"); }
    public static boolean isPADIIIUSA() { return flag("isPADIIIUSA"); }
    public static boolean isMatcoBusiness() { return flag("isMatcoBusiness"); }
    public static boolean isNewUSReport() { return flag("isNewUSReport"); }
    public static boolean getIsAustriaEobd() { return flag("isAustriaEobd"); }
    public static boolean isPadV() { return flag("isPadV"); }
    public static boolean isPro3() { return flag("isPro3"); }
    public static boolean isIs_launcher_project() { return flag("is_launcher_project"); }
    public static boolean isProSV() { return flag("isProSV"); }
    public static boolean is_es_project() { return flag("is_es_project"); }
    public static boolean isProS2Chinahitech() { return flag("isProS2Chinahitech"); }
    public static boolean is_guazi_project() { return flag("is_guazi_project"); }
    public static boolean getIsShowRestIcon() { return flag("isShowRestIcon"); }
    public static boolean is_small_ecology_jaccarzy() { return flag("is_small_ecology_jaccarzy"); }
    public static boolean isRewardDebug() { return flag("isRewardDebug"); }
    public static boolean isShowReportInHomePage() { return flag("isShowReportInHomePage"); }
    public static boolean isIs_matco_upgrade_test_environment() { return flag("is_matco_upgrade_test_environment"); }
    public static boolean isPro3s() { return flag("isPro3s"); }
    public static boolean is_EUROPRO() { return flag("is_EUROPRO"); }
    public static boolean isPadIII() { return flag("isPadIII"); }
    public static boolean isIMNewUI() { return flag("isIMNewUI"); }
    public static boolean isSupportConnectorTpms() { return flag("isSupportConnectorTpms"); }
    public static boolean is_LAUNCH_USA_Project() { return flag("is_LAUNCH_USA_Project"); }
    public static boolean is_USA_Project() { return flag("is_USA_Project"); }
    public static boolean is_enable_multitasking() { return flag("is_enable_multitasking"); }
    public static boolean IS_NOPAYPAL() { return flag("IS_NOPAYPAL"); }
    public static boolean IS_NOCREDITCARD() { return flag("IS_NOCREDITCARD"); }
    public static boolean supportInnerTools() { return flag("supportInnerTools"); }
    public static boolean isPadIII2017() { return flag("isPadIII2017"); }
    public static boolean isPadIII2018EN() { return flag("isPadIII2018EN"); }
    public static boolean isPadIIIEco() { return flag("isPadIIIEco"); }
    public static boolean isPadVEN() { return flag("isPadVEN"); }
    public static boolean isIs_ZNA() { return flag("is_ZNA"); }
    public static boolean is_pros_v4_project() { return flag("is_pros_v4_project"); }
    public static boolean getIsMStation() { return flag("isMStation"); }
}
