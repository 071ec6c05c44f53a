package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evtavo.thinkbase.bean.ProgramOnlineBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.google.gson.Gson;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.ModelArea;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Helpers shared across the app's screens: network, settings, sizes, click throttling, threads, dates, links. */
public class CommonUtils {
    /** Whether the screen-recording control is shown. */
    public static boolean SCREENCAPSHOW = false;

    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long lastClick;
    private static long lastCmd;

    // ---- network ----

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Whether there is a network; says so when there is none. */
    public static boolean checkNetWork(Context context) {
        boolean ok = isNetworkConnected(context);
        if (!ok) com.renvenix.framework.utils.NToast.shortToast(context, R.string.common_network_unavailable);
        return ok;
    }

    public static String getLocalMacAddressByWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }

    public static boolean isLogin(Context context) {
        return LoginTools.isLogin(context);
    }

    // ---- the build's settings (assets/config.properties) ----

    public static String getProperty(Context context, String key) {
        return ConfigPropertiesOperation.getInstance(context).getProperty(key);
    }

    /** A setting, or def when it is missing. */
    public static String getConfigeKey(Context context, String key, String def) {
        return ConfigPropertiesOperation.getInstance(context).getProperty(key, def);
    }

    public static Properties getProperties(Context context) {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            p.load(in);
        } catch (Exception e) {
            // no settings file
        }
        return p;
    }

    public static String getPropertySample(Properties properties, String key) {
        return properties == null ? null : properties.getProperty(key);
    }

    // ---- sizes and screen ----

    /**
     * A dimension as written in the resources (e.g. 16 for "16sp"). Resources are the app's: a
     * fragment's bar helpers pass BaseFragment's mContext, null until onActivityCreated
     * (PdfSearchFragment builds its bar in onCreateView), so the app's context stands in then.
     */
    public static int getXmlDef(Context context, int dimenId) {
        TypedValue tv = new TypedValue();
        (context != null ? context : GDApplication.getContext()).getResources().getValue(dimenId, tv, true);
        return (int) TypedValue.complexToFloat(tv.data);
    }

    public static float dpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The heavy display font is used for Chinese only. */
    public static boolean isNeedCustomFont() {
        return "zh".equalsIgnoreCase(LangManager.getLanguage());
    }

    public static void setTranslucentStatus(Activity activity) {
        Window w = activity.getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // ---- throttling and threads ----

    /** True for a click within 500 ms of the last one. */
    public static boolean isFastClick() {
        return isFastClick(500L);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < interval;
        if (!fast) lastClick = now;
        return fast;
    }

    public static boolean isFastClick(View view) {
        return isFastClick();
    }

    /** True for a command repeated within the interval (ms). */
    public static synchronized boolean isFastCMD(int interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastCmd < interval;
        if (!fast) lastCmd = now;
        return fast;
    }

    public static void onIO(Runnable runnable) {
        IO.execute(runnable);
    }

    public static void delay(Runnable runnable, int millis) {
        MAIN.postDelayed(runnable, millis);
    }

    // ---- app ----

    public static void restartApp() {
        Context ctx = GDApplication.getContext();
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(i);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Hands an apk file to the system installer. */
    public static void archiveAPK(Context context, String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /** Installs an apk through the package manager's shell command; 0 on success. */
    public static int installAPKSilently(Context context, String path) {
        try {
            return Runtime.getRuntime().exec(new String[]{"pm", "install", "-r", path}).waitFor();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Marks whether the car icon screen runs in simulation mode. */
    public static void setInSimulation(Context context, boolean inSimulation) {
        PreferencesManager.getInstance(context).put("in_simulation", inSimulation);
    }

    // ---- purchased areas (status 2 = purchased; areas 0 China, 1 Asia, 2 America, 3 Europe, 4 reset) ----

    private static String modelKey(String serialNo) {
        return "model_car_" + serialNo;
    }

    public static void saveModelCar(Context context, int euro, int america, int asia, int china, int reset, String serialNo) {
        PreferencesManager.getInstance(context).put(modelKey(serialNo), china + "," + asia + "," + america + "," + euro + "," + reset);
    }

    public static void saveModelCarSingle(int area, int status, String serialNo) {
        Context ctx = GDApplication.getContext();
        String[] s = stored(ctx, serialNo);
        if (area >= 0 && area < s.length) s[area] = String.valueOf(status);
        PreferencesManager.getInstance(ctx).put(modelKey(serialNo), TextUtils.join(",", s));
    }

    private static String[] stored(Context context, String serialNo) {
        String v = PreferencesManager.getInstance(context).get(modelKey(serialNo), "");
        String[] s = v.split(",");
        return s.length == 5 ? s : new String[]{"0", "0", "0", "0", "0"};
    }

    /** The purchased areas of a serial number; isRecord when any area is purchased. */
    public static ModelArea getModelCar(Context context, String serialNo) {
        String[] s = stored(context, serialNo);
        ModelArea m = new ModelArea();
        m.setChina("2".equals(s[0]));
        m.setAsia("2".equals(s[1]));
        m.setAmerica("2".equals(s[2]));
        m.setEuro("2".equals(s[3]));
        m.setReset("2".equals(s[4]));
        m.setRecord(m.isChina() || m.isAsia() || m.isAmerica() || m.isEuro() || m.isReset());
        return m;
    }

    // ---- software validity (preference soft_expired_info, the server's answer) ----

    private static ProgramOnlineBean softValidity() {
        String json = PreferencesManager.getInstance(GDApplication.getContext()).get("soft_expired_info", "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, ProgramOnlineBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the software's validity has ended, judged on the server's time. Without a validity answer from
     * the server the software counts as expired.
     */
    public static boolean softIsExpired(String softPackageId) {
        ProgramOnlineBean b = softValidity();
        return b == null || b.getChengyong_car_time() <= b.getServer_time();
    }

    /** Whether online programming has ended (or was never granted). */
    public static boolean isOnlineProgramingExpired() {
        ProgramOnlineBean b = softValidity();
        return b == null || b.getEnd_time() <= b.getServer_time();
    }

    public static boolean softIsSupportOnlinePrograming(String softPackageId) {
        ProgramOnlineBean b = softValidity();
        return b != null && b.getIs_support() == 1;
    }

    public static void showSoftExpiredDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_default)
                .setMessage(R.string.soft_expired_tip)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The three public vehicle packages that every connector shares, by package id: DEMO, EOBD2 (the EOBD
     * package's id, as DiagnoseActivity and the renewal list name it) and the vehicle search AUTOSEARCH; the
     * upgrade list keeps them chosen while none is installed.
     */
    public static boolean isBigThreePublicSoft(String softPackageId) {
        return "DEMO".equalsIgnoreCase(softPackageId) || "EOBD2".equalsIgnoreCase(softPackageId)
                || "AUTOSEARCH".equalsIgnoreCase(softPackageId);
    }

    /**
     * Whether the connector answers: reads its boot and firmware versions (order 2105) and keeps them for the
     * serial number in the package folder's record (DeviceUtils.getDPUSoftInfo). False without a connector.
     */
    public static boolean readDPUHardwareInfo(com.renvenix.physics.impl.IPhysics physics, String serialNo, String packagePath) {
        return physics != null && com.renvenix.physics.downloadbin.DownloadBinUpdate.readDPUSoftVersionInfo(physics, serialNo);
    }

    // ---- nested helpers ----

    /** Addresses: a base followed by name/value pairs. */
    public static class Url {
        /** The address of a page or API: the server's address list entry of its key, else its built-in one. */
        public static String getUrl(com.renvenix.x431pro.common.Constants.Url url) {
            String configured;
            try {
                configured = com.renvenix.x431pro.module.config.ConfigDBManager.getInstance(GDApplication.getContext()).getUrlByKey(url.key);
            } catch (com.renvenix.framework.network.http.HttpException e) {
                configured = null;
            }
            return TextUtils.isEmpty(configured) ? url.url : configured;
        }

        /** parts[0] is the base; the rest are name, value pairs appended as a query. */
        public static String getUrl(String... parts) {
            if (parts == null || parts.length == 0) return "";
            StringBuilder sb = new StringBuilder(parts[0]);
            for (int i = 1; i + 1 < parts.length; i += 2) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(parts[i]).append('=').append(Uri.encode(parts[i + 1]));
            }
            return sb.toString();
        }

        /**
         * The diagnosis videos' API (list: the video list, else the query of which videos exist) with the parts
         * of getUrl(String...): parts[0] is appended to that address, the rest are name, value pairs.
         */
        public static String getUrl(boolean list, String[] parts) {
            String[] all = parts.clone();
            all[0] = getUrl(list ? com.renvenix.x431pro.common.Constants.Url.API_DIAG_VIDEO_LIST
                    : com.renvenix.x431pro.common.Constants.Url.API_DIAG_VIDEO_EXIST) + parts[0];
            return getUrl(all);
        }

        /** Joins name/value pairs as "a=1&b=2". */
        public static String connectParams(String... pairs) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (sb.length() > 0) sb.append('&');
                sb.append(pairs[i]).append('=').append(Uri.encode(pairs[i + 1]));
            }
            return sb.toString();
        }

        /** The theme number web pages are drawn in (the app's theme setting). */
        public static int getTheme(Context context) {
            return PreferencesManager.getInstance(context).getTheme(0);
        }

        /** The theme number as text, for the app's context. */
        public static String getTheme() {
            return String.valueOf(getTheme(GDApplication.getContext()));
        }
    }

    /** Times as text. */
    public static class Time {
        public static String longToString(long millis) {
            return longToString(millis, "yyyy-MM-dd HH:mm:ss");
        }

        public static String longToString(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        public static long stringToLong(String text, String pattern) throws ParseException {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        }

        /** Re-formats a date text; null when it does not parse. */
        public static String convertTime(String text, String fromPattern, String toPattern) {
            try {
                return longToString(stringToLong(text, fromPattern), toPattern);
            } catch (Exception e) {
                return null;
            }
        }

        /** Orders date texts of one pattern, ascending or descending. */
        public static class DateComparator implements Comparator<String> {
            private final String pattern;
            private final boolean ascending;

            public DateComparator(String pattern, boolean ascending) {
                this.pattern = pattern;
                this.ascending = ascending;
            }

            @Override
            public int compare(String a, String b) {
                long x, y;
                try {
                    x = stringToLong(a, pattern);
                    y = stringToLong(b, pattern);
                } catch (ParseException e) {
                    return 0;
                }
                return ascending ? Long.compare(x, y) : Long.compare(y, x);
            }
        }
    }

    /** Text with clickable words. */
    public static class Text {
        public interface OnLickClickListener {
            void onClick();
        }

        /** The content with each of the words made a link; null when none of them occurs. */
        public static SpannableString getSpannableStringForLink(Context context, String content, String[] words, final OnLickClickListener listener) {
            return getSpannableStringForLink(context, content, words, listener, true);
        }

        /** As above; underline false draws the links without underline. */
        public static SpannableString getSpannableStringForLink(Context context, String content, String[] words, final OnLickClickListener listener, final boolean underline) {
            if (content == null || words == null) return null;
            SpannableString s = new SpannableString(content);
            boolean found = false;
            for (String w : words) {
                if (TextUtils.isEmpty(w)) continue;
                int i = content.indexOf(w);
                while (i >= 0) {
                    s.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) listener.onClick();
                        }

                        @Override
                        public void updateDrawState(android.text.TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(underline);
                        }
                    }, i, i + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    found = true;
                    i = content.indexOf(w, i + w.length());
                }
            }
            return found ? s : null;
        }
    }
}
