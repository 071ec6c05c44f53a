/*
 * Static helpers for an Android app. Most of them launch another installed app by explicit
 * component and report as a boolean whether the launch began. scanVinOrPlateNumber shows the usual
 * chain: pick a package, check it with isPackageName_Exist, optionally gate on getInstallAPKInfo
 * and compareVersion, then call startActivityForResult so the result returns to the caller's
 * onActivityResult. Other helpers parse a brace-delimited search reply, save and load serialized
 * objects in private storage, validate names and numbers, inspect the keyboard and screen, and
 * apply stored keyword replacements. The only shared mutable state is the pair of click fields,
 * which are read and written solely by the synchronized isFastClick.
 */
package com.renvenix.common.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.CarzooInfo;
import com.renvenix.common.tools.model.KeyWordBean;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.orhanobut.hawk.Hawk;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * All members are static, so the class is used without an instance; the two click fields are the
 * only values that change between calls.
 */
public class MyTools {

    /**
     * Type id of the most recent click seen by isFastClick. It is shared by every caller and
     * starts at 0, so type 0 needs no setup.
     */
    private static int lastOnClickType;
    /**
     * Time in milliseconds of the last click isFastClick accepted. It starts at 0, so the first
     * type-0 check passes for any normal interval.
     */
    private static long lastOnClickTime;
    /**
     * Lowest plate-scanner version name that scanVinOrPlateNumber accepts, compared segment by
     * segment through compareVersion.
     */
    private static final String plate_scan_apk_min_version = "1.0" ;
    /**
     * Explicit component used for driving-licence scans, both by scanVinOrPlateNumber with type 2
     * and by scanDrivingLicense.
     */
    private static final String driving_license_className = "com.renvenix.x431pro.scanner.tools.activity.CaptureActivity";
    private static final String driving_license_packageName = "com.renvenix.x431pro.scanner.tools";
    /**
     * These targets are public so callers can build their own intents or run their own install
     * checks against the same scanners.
     */
    public static final String plate_scan_className = "com.evtavo.scanner.activity.CaptureActivity";
    public static final String plate_scan_packageName = "com.evtavo.scanner";
    public static final String vin_scan_className = "com.evtavo.scanner.vin.activity.CaptureActivity";
    public static final String vin_scan_packageName = "com.evtavo.scanner.vin";

    /**
     * 启动icarzoo 相关apk
     *
     * @param context  TestActivity.this
     * @param carZooInfo 软件信息
     * @param resultID
     * @return
     */
    public static boolean startIcarZooAPK(Activity context, CarzooInfo carZooInfo, int resultID) {
        // An absent package returns false before any intent is built.
        boolean isExist = isPackageName_Exist(context, "com.icarzoo");
        if (!isExist) {
            return false;
        }
        ComponentName componentName = new ComponentName("com.icarzoo", "com.icarzoo.pad.ui.MainActivity");
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TOP together with SINGLE_TOP lets an instance of the target already in the
            // task receive this intent, instead of a new copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Every field is copied from the info object as a string extra except theme, which is
            // an int. A null info object throws inside the try and ends in false.
            Bundle bundle = new Bundle();
            bundle.putString("X431_PACKAGE", carZooInfo.getPackageName());
            bundle.putString("X431_ACTIVITY", "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity");
            bundle.putString("user_id", carZooInfo.getUser_id());
            bundle.putString("user_name", carZooInfo.getUser_name());
            bundle.putString("user_phone", carZooInfo.getUser_phone());
            bundle.putString("token", carZooInfo.getToken());
            bundle.putString("is_car", carZooInfo.getIs_car());
            bundle.putString("version", carZooInfo.getVersion());
            bundle.putInt("theme", carZooInfo.getTheme());
            intent.putExtras(bundle);
            intent.setComponent(componentName);
            context.startActivityForResult(intent, resultID);
        } catch (Exception ex) {
            // Any exception, such as a missing activity or a null info object, is logged and
            // reported as false.
            ex.printStackTrace();
            return false;
        }

        // True means the package is installed and the launch was started. A failed launch returns
        // false.
        return true;
    }


    /**
     * @param context
     * @param ResultID 传递的请求ID，对应onActivityResult
     * @param scanType 0 vin码扫描 1车牌号码扫描 2 驾驶证扫描
     * @return
     */
    public static boolean scanVinOrPlateNumber(Activity context, int ResultID, int scanType) {
        String packageName ;
        String className ;
        // 0 selects the VIN scanner and 2 the driving-licence scanner; every other value, not only
        // 1, falls through to the plate scanner.
        if (scanType == 0) {
            packageName = vin_scan_packageName;
            className = vin_scan_className;
        } else {
            if(scanType == 2){
                packageName = driving_license_packageName;
                className = driving_license_className;
            }else{
                packageName = plate_scan_packageName;
                className = plate_scan_className;
            }

        }
        boolean isExist = isPackageName_Exist(context, packageName);
        if(!isExist){
            return false;
        }
        // Only a type of exactly 1 gets the version gate, so another value that landed on the
        // plate scanner skips it. For example, an installed "0.9" against "1.0" compares negative
        // and returns false before the launch.
        if(scanType == 1){
            // Falls back to "0" when the lookup fails; "0" against "1.0" compares negative, so the
            // launch is refused.
            String plate_scan_version = getInstallAPKInfo(context, packageName);
            try {
                if(compareVersion(plate_scan_version,plate_scan_apk_min_version)<0) {
                    NLog.i("MyTools","车牌版本号太低 需要重新安装:" + plate_scan_version + " need version:" + plate_scan_apk_min_version);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ComponentName componentName = new ComponentName(packageName, className);
        try {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // The request code comes back with the scanner's result in the caller's
            // onActivityResult.
            context.startActivityForResult(intent, ResultID);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // The result reports that the package was installed and old enough. A launch that
        // throws is logged and returns false.
        return true;
    }

    /**
     * Unlike the scanners, this does no install check. An absent target shows up as an exception
     * from startActivityForResult, which is logged and leaves isOpen false.
     */
    public static boolean openUvcCamera(Activity context, int ResultID){
        String packageName = "com.renvenix.uvccamera";
        String className = "com.renvenix.uvccamera.UvcCameraActivity";
        boolean isOpen = false;
        ComponentName componentName = new ComponentName(packageName, className);
        try {
            Intent intent = new Intent();
            // The extra "type" is sent as the string "1", not as an int.
            intent.putExtra("type","1");
            intent.setComponent(componentName);
            context.startActivityForResult(intent, ResultID);
            isOpen = true;
        } catch (Exception ex) {
            NLog.i("MyTools","openUvcCamera err:" + ex.toString());
            ex.printStackTrace();
        }
        return isOpen;
    }

    /**
     * @param context
     * @param packagename
     * @return true表示存在，false表示没有该APK
     */
    public static boolean isPackageName_Exist(Context context, String packagename) {
        // Fetches every installed package and compares names ignoring case, so the cost grows with
        // the number of installed apps; the first match ends the loop.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取已安装的APK版本号
     * @param ctx
     * @param pak
     * @return
     */
    public static String getInstallAPKInfo(Context ctx, String pak) {
        // Returned unchanged when the package is not found.
        String versionName = "0";
        PackageManager pm = ctx.getPackageManager();
        try {
            // GET_ACTIVITIES only adds activity details; the method reads nothing but versionName.
            PackageInfo packageInfo = pm.getPackageInfo(pak, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     * @param version1
     * @param version2
     * @return
     * @throws Exception
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        // Null on either side is reported by exception rather than by a value, so callers must
        // catch it.
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        // split takes a regex, hence the escaped dot: "1.2" becomes ["1", "2"].
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
        int diff = 0;
        // Each pair of segments is compared first by length and then lexically. Numeric segments
        // without leading zeros therefore order as numbers: "10" against "9" differs by length (2
        // - 1) and gives +1. The loop stops at the first differing pair, with diff holding that
        // difference, or when the shorter list runs out.
        while (idx < minLength
                && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0//先比较长度
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {//再比较字符
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        // Only the sign matters. When all shared segments match, the longer list wins: "1.0"
        // against "1.0.1" gives 2 - 3 = -1.
        return diff;
    }



    /**
     * Treats null, "", and the literal text "null" in any case as empty, after trimming spaces;
     * for example " NULL " returns true.
     */
    public static boolean isEmpty(String str) {
        return (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim()));
    }

    /**
     * Returns false when resources or configuration are missing, and for any orientation other
     * than landscape.
     */
    public static boolean isLandSpace(Context mContext) {
        boolean result = false;
        if (mContext.getResources() == null || mContext.getResources().getConfiguration() == null) {
            return false;
        }
        int mOrientation = mContext.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            result = true;
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            result = false;
        }

        return result;
    }

    /**
     * Input must not be null. The byte-order mark is stripped first, so a name holding only that
     * mark counts as blank.
     */
    public static boolean isValidFileName(String fileName) {
        fileName= fileName.replace("\uFEFF", "");
        if (TextUtils.isEmpty(fileName.trim())) {
            return false;
        }
        // Any one of these reserved characters anywhere in the name rejects it, including the
        // percent sign.
        String stringFormat[] = {"\\", "/", ":", "*", "?", "\"", "<", ">", "|", "%"};
        for (String s : stringFormat) {
            if (fileName.indexOf(s) != -1) {
                return false;
            }
        }
        // Tests each UTF-16 unit on its own, so both surrogate halves of a supplementary character
        // are checked separately.
        for (int i = 0; i < fileName.length(); i++) {
            char codePoint = fileName.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works on a single UTF-16 unit. It returns true for control units below 0x20 other than NUL,
     * tab, LF and CR, and for every unit above 0xD7FF, which includes the surrogate halves that
     * make up emoji. Printable units from 0x20 to 0xD7FF return false.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return ((codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) &&
                (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF))) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    //获取需要下载的packageID
    public static String getDownLoadPackageID(String src_id) {
        // Rebuilds the table on every call and maps an id to the package id that is downloaded for
        // it. For example, "LEXUS" gives "TOYOTA", "EV_LEXUS" gives "EV_TOYOTA", and an id not in
        // the table comes back as itself.
        String dst_id = null;
        Map<String, String> map = new HashMap<String, String>();
        map.put("MAYBACH", "BENZ");
        map.put("MINI", "BMW");
        map.put("HCBMW", "BMW");
        map.put("ROLLSROYCE", "BMW");
        map.put("BENTLEY", "VW");
        map.put("BUGATTI", "VW");
        map.put("LAMBORGHINI", "VW");
        map.put("VW_CV", "VW");
        map.put("FUKANG", "CITROEN");
        map.put("DFPEUGEOT", "PEUGEOT");
        map.put("ABARTH","FIAT");
        map.put("LANCIA","FIAT");
        map.put("ROMEO","FIAT");
        map.put("NJFIAT","FIAT");
        map.put("GMSA","OPEL");
        map.put("VAUXHALL","OPEL");
        map.put("DACIA","RENAULT");
        map.put("RENAULTSAMSUNG","RENAULT");
        map.put("CHANGANFORD","USAFORD");
        map.put("LINCOLN","USAFORD");
        map.put("EUROFORD","USAFORD");
        map.put("BUICK","GM");
        map.put("CADILLAC","GM");
        map.put("CHEVROLET","GM");
        map.put("DODGE","CHRYSLER");
        map.put("JEEP","CHRYSLER");
        map.put("RAM","CHRYSLER");
        map.put("CHCHEVROLET","SGM");
        map.put("CHBUICK","SGM");
        map.put("CHCADILLAC","SGM");
        map.put("YQMAZDA","MAZDA");
        map.put("LEXUS","TOYOTA");
        map.put("TJTOYOTA","TOYOTA");
        map.put("INFINITI","NISSAN");
        map.put("DFNISSAN","NISSAN");
        map.put("VENUCIA","NISSAN");
        map.put("NISSANGRT","NISSAN");
        map.put("ACURA","HONDA");
        map.put("DFHONDA","HONDA");
        map.put("GZHONDA","HONDA");
        map.put("TLISUZU","JPISUZU");
        map.put("JAGUAR","LANDROVER");
        map.put("JIANGHUAI","JAC_TY");
        map.put("CHSUZUKI","CHANGHE");
        map.put("LYNKCO","VOLVO");
        map.put("BAICSEN","BAIC");
        map.put("BAICXIN","BAIC");
        map.put("BAICWW","BAIC");
        map.put("DFFG","DFXK");
        map.put("LIUWEI_TY_PAKISTAN","LIUWEI_TY");
        map.put("EV_DODGE", "EV_CHRYSLER");
        map.put("EV_JEEP", "EV_CHRYSLER");
        map.put("EV_CHEVROLET", "EV_GM");
        map.put("EV_CADILLAC", "EV_GM");
        map.put("EV_BUICK", "EV_GM");
        map.put("EV_GMSA", "EV_OPEL");
        map.put("EV_SAICMG", "EV_OPEL");
        map.put("EV_CHBUICK", "EV_SGM");
        map.put("EV_CHCADILLAC", "EV_SGM");
        map.put("EV_CHCHEVROLET", "EV_SGM");
        map.put("EV_LINCOLN", "EV_USAFORD");
        map.put("EV_EUROFORD", "EV_USAFORD");
        map.put("EV_CHANGANFORD", "EV_USAFORD");
        map.put("EV_MAYBACH", "EV_BENZ");
        map.put("EV_ROLLSROYCE", "EV_BMW");
        map.put("EV_MINI", "EV_BMW");
        map.put("EV_HCBMW", "EV_BMW");
        map.put("EV_DFCITROENZY", "EV_CITROEN");
        map.put("EV_FUKANG", "EV_CITROEN");
        map.put("EV_DACIA", "EV_RENAULT");
        map.put("EV_RENAULTSAMSUNG", "EV_RENAULT");
        map.put("EV_LYNKCO", "EV_VOLVO");
        map.put("EV_BENTLEY", "EV_VW");
        map.put("EV_BUGATTI", "EV_VW");
        map.put("EV_LAMBORGHINI", "EV_VW");
        map.put("EV_BAICSEN", "EV_BAIC");
        map.put("EV_BAICXIN", "EV_BAIC");
        map.put("EV_BAICWW", "EV_BAIC");
        map.put("EV_ACURA", "EV_HONDA");
        map.put("EV_DFHONDA", "EV_HONDA");
        map.put("EV_GZHONDA", "EV_HONDA");
        map.put("EV_LIUWEI_TY_PAKISTAN","EV_LIUWEI_TY");
        map.put("EV_GQMITSUBISHI","EV_MITSUBISHI");
        map.put("EV_INFINITI","EV_NISSAN");
        map.put("EV_NISSANGTR","EV_NISSAN");
        map.put("EV_DFNISSAN","EV_NISSAN");
        map.put("EV_VENUCIA","EV_NISSAN");
        map.put("EV_LEXUS","EV_TOYOTA");
        map.put("EV_TJTOYOTA","EV_TOYOTA");



        // Lookup is exact and case-sensitive. A null id is never a key here, so it is returned as
        // null.
        if (map.containsKey(src_id)) {
            dst_id = map.get(src_id);
        } else {
            dst_id = src_id;
        }
        return dst_id;
    }

    public static boolean isSpecialPackageID(String packageID) {
        // Linear, case-sensitive search. A null id matches nothing, since equals(null) is false.
        String[] needDownloadPackageIDs = new String[]{"EOBD2", "RESETAFS", "RESETBLEED", "ECUAID"
                , "RESETBMS", "RESETBOX", "RESETBRAKE", "RESETDPF", "RESETEGR", "RESETETS",
                "RESETGEAR", "RESETIMMO", "RESETINJEC", "RESETODO", "RESETOIL", "RESETSAS",
                "RESETSUN", "RESETSU", "RESTETPMS", "ECUAID", "RESETTPMS", "YUNNEI", "YUCHAI",
                "WP_DIESEL", "WEICHAIZY", "HD_LAIDONG", "HD_CHANGCHAI", "CHANGCHAIZY",
                "HD_QUANCHAITY", "HD_QUANCHAI", "HD_YANGCHAI", "DACHAI", "HD_XICHAI", "HD_SCR",
                "HD_ABS", "DIESEL", "HD_CHAOCHAI", "CHAOCHAIZY", "SIEMENS_DIESEL", "HD_MACHINERY",
                "SHANGCHAI", "DENSO_DIESEL", "DELPHI", "HD_BOSCH", "HD_ECU", "HD_DOOSAN",
                "HD_OBD", "CUMMINS", "HD_BENDIX_ABS", "HD_WABCO_ABS", "HD_ALLISON", "HD_DETROIT",
                "HD_EATON", "HD_CATERPILLAR", "HD_MAXXFORCE", "HD_PACCAR", "HD_HALDEX_ABS",
                "TPMSRELEARN","EOBDEVI"};

        boolean isNeed = false;

        for (int i = 0; i < needDownloadPackageIDs.length; i++) {
            if (needDownloadPackageIDs[i].equals(packageID)) {
                isNeed = true;
                break;
            }
        }
        return isNeed;
    }

    /**
     * Writes the object with Java serialization into app-private internal storage, replacing any
     * file of that name. It returns true only after both the write and the flush succeed. Any
     * failure, such as a member that cannot be serialized, is logged and returns false.
     */
    public static boolean saveObject(Context ctx, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = ctx.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is tried on its own, so a failure or a null stream on the first does not
            // skip the second; errors here are ignored.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Reads back a file written by saveObject under the same name and returns the deserialized
     * object. A missing file gives null silently, and any other read failure is logged and gives
     * null. Callers cast the result to the type they saved.
     */
    public static Serializable readObject(Context ctx, String file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = ctx.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 获取软件列表
     * @param strRet         服务器返回的数据
     * @return
     */
    public static ResultFromAutoSearch getResultFromAutoSearch(String strRet) {
        // Parses a reply whose fields each end in '}', read in this order: VIN, SupNum, then
        // SoftId, Mode and Year for each entry. Each step takes the text from its label up to the
        // first '}' of the remaining string, then drops everything through that '}'. A field must
        // therefore sit at the front of what is left.
        ResultFromAutoSearch resultFromAutoSearch = new ResultFromAutoSearch();
        ArrayList<AutoSearchSoftInfo> autoSearchSoftInfoArrayList = new ArrayList<>();
        try {
            String vin = "";
            // Example: "VIN:ABC}SupNum:1}SoftId:X}Mode:M}Year:2010}ErrorCode:0}" gives vin "ABC",
            // one entry with id X, model M and year 2010, softIds "X", and error code "0".
            if (strRet.contains("VIN:")) {
                vin = strRet.substring(strRet.indexOf("VIN:") + 4, strRet.indexOf("}"));
                strRet = strRet.substring(strRet.indexOf("}") + 1);
            }
            resultFromAutoSearch.setVin(vin);
            int supNum = 0;

            if (strRet.contains("SupNum:")) {
                // The count decides how many entries are read; a missing SupNum leaves it at 0 and
                // no entries are parsed. A count that is not a number throws and is caught below.
                supNum = Integer.valueOf(strRet.substring(strRet.indexOf("SupNum:") + 7, strRet.indexOf("}")));
                strRet = strRet.substring(strRet.indexOf("}") + 1);
            }
            String softIds = "";
            String[] softArray = new String[supNum];
            if (supNum > 0) {
                for (int i = 0; i < supNum; i++) {
                    AutoSearchSoftInfo autoSearchSoftInfo = new AutoSearchSoftInfo();
                    if (strRet.contains("SoftId:")) {
                        String softid = "";
                        softid = strRet.substring(strRet.indexOf("SoftId:") + 7, strRet.indexOf("}"));
                        autoSearchSoftInfo.setSoftID(softid);
                        strRet = strRet.substring(strRet.indexOf("}") + 1);
                    }
                    // Builds the comma-joined id string alongside the array. An entry with no
                    // SoftId label contributes whatever getSoftID returns for an unset id.
                    if (i == supNum - 1) {
                        softIds += autoSearchSoftInfo.getSoftID();
                    } else {
                        softIds += autoSearchSoftInfo.getSoftID() + ",";
                    }
                    softArray[i] = autoSearchSoftInfo.getSoftID();

                    if (strRet.contains("Mode:")) {
                        String model = "";
                        model = strRet.substring(strRet.indexOf("Mode:") + 5, strRet.indexOf("}"));
                        autoSearchSoftInfo.setModel(model);
                        strRet = strRet.substring(strRet.indexOf("}") + 1);
                    }
                    if (strRet.contains("Year:")) {
                        String year = "";
                        year = strRet.substring(strRet.indexOf("Year:") + 5, strRet.indexOf("}"));
                        autoSearchSoftInfo.setYear(year);
                        strRet = strRet.substring(strRet.indexOf("}") + 1);
                    }
                    autoSearchSoftInfoArrayList.add(autoSearchSoftInfo);
                }
                resultFromAutoSearch.setSoftIds(softIds);
                resultFromAutoSearch.setSoftArray(softArray);
            }


            // ErrorCode is found by searching from its own position rather than the front, and its
            // end is the first '}' after it. Its 10-character label is skipped.
            if (strRet.contains("ErrorCode:")) {
                String errorCode = "";
                int start = strRet.indexOf("ErrorCode:");
                int end = strRet.substring(start).indexOf("}") + start;
                errorCode = strRet.substring(start + 10, end);
                strRet = strRet.substring(end + 1);
                resultFromAutoSearch.setErrorCode(errorCode);
            }

        } catch (Exception ex) {
            // Any parse failure is logged, and the partly filled result is still returned with the
            // entries gathered so far.
            ex.printStackTrace();
        }
        resultFromAutoSearch.setAutoSearchSoftInfoArrayList(autoSearchSoftInfoArrayList);
        return resultFromAutoSearch;
    }

    /**
     * 防止快速点击 默认1500ms
     */
    public static boolean isFastClick() {
        // Uses a 1500 ms window and type 0, so it shares state with any explicit type-0 caller.
        return isFastClick(1500, 0);
    }

    /**
     * @param time 判断间隔时间
     * @param type 不同状态间点击隔离 id可以自定义。默认为0
     * @return 是否快速点击
     */
    public static synchronized boolean isFastClick(long time, int type) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // A type different from the last one is never a fast click: it becomes the current type
        // and restarts the window.
        if (lastOnClickType != type) {
            lastOnClickTime = currentTime;
            lastOnClickType = type;
            flag = false;
        } else {
            // A rejected click does not move lastOnClickTime, so the window runs from the last
            // accepted click. With 1500 ms: accepted at 0, a call at 1000 returns true, and a call
            // at 1600 returns false and becomes the new start. abs treats a clock that moved
            // backwards like a forward gap of the same size.
            if (Math.abs(currentTime - lastOnClickTime) < time) {
                flag = true;
            } else {
                flag = false;
                lastOnClickTime = currentTime;
            }
        }
        return flag;
    }



    /**
     * Starts the package's launch intent only while this app's own process is not marked
     * background. A package with no launch entry yields a null intent, and the resulting exception
     * is caught like any launch error, so nothing starts and the caller is not told.
     */
    public static void startActivityForPackage(Context activity, String packagename) {
        try {
            if (!isBackgroundRunning(activity)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packagename);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); //清空activity
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this app's process by name and reports true only for IMPORTANCE_BACKGROUND. Every
     * other importance level, and a process missing from the list, gives false.
     */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    NLog.i("XEE", "当前属于后台：" + process.processName);
                    return true;
                } else {
                    NLog.i("XEE", "当前属于前台：" + process.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * A null view is ignored. The window token ties the request to the window the view is attached
     * to.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the system would not show it on its own; the
        // call has no effect on a null view, which returned above.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Compares the lists as collections, ignoring order. Null on either side or different sizes
     * give false; otherwise each list must contain all of the other. Repeat counts are not
     * compared, so [a, a, b] and [a, b, b] are equal here.
     */
    public static boolean isSameList(List list1, List list2) {

        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        return (list1.containsAll(list2) && list2.containsAll(list1));
    }

    /**
     * 启动钱包进入登录注册页面
     */
    public static void startWallet(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets this start from a non-Activity context such as an application context.
            // A missing target is caught and logged, and the caller gets no signal.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.launch.wallet", "com.launch.wallet.ui.activity.common.LoginAndRegisterActivity"));
            // The target reads an int extra startup_type, set to 1 here to open the login and
            // register screen.
            intent.putExtra("startup_type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动diag+ scanner模块进入行驶证扫描
     * @param context  Activity
     * @param ResultID 传递的请求ID，对应onActivityResult
     * @return
     */
    public static boolean scanDrivingLicense(Activity context, int ResultID) {
        boolean isOk = false;
        // Installation is checked here for the log and checked again below, so each check scans
        // the installed packages separately.
        NLog.d("ScanTools", "scanDrivingLicense enter,isExist=" + isPackageName_Exist(context, driving_license_packageName));
        if(isPackageName_Exist(context, driving_license_packageName)){
            ComponentName componentName = new ComponentName(driving_license_packageName, driving_license_className);

            try {
                Intent intent = new Intent();
                intent.setComponent(componentName);
                context.startActivityForResult(intent, ResultID);
                isOk = true;
            } catch (Exception e) {
                NLog.d("ScanTools", e);
                isOk = false;
            }
        }
        NLog.d("ScanTools", "scanDrivingLicense exit,result=" + isOk);
        return isOk;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            // Resolves the app's label through its label resource id in this app's own resources.
            return context.getResources().getString(labelRid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将指定的参数列表以"," 隔开每个参数
     * @param list
     * @return
     */
    public static String getPackageIDsFromList(List<String> list) {
        String needPackageIDs = "";
        // Null or empty input gives "". Otherwise items are joined with commas and no trailing
        // separator, so ["A", "B", "C"] gives "A,B,C".
        if (null == list || list.size() == 0) {
            return needPackageIDs;
        }

        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                needPackageIDs += list.get(i);
            } else {
                needPackageIDs += list.get(i) + ",";
            }
        }
        return needPackageIDs;
    }

    /**
     * 是否为MziXiu 免费诊断软件 包括autosearh 和特殊功能
     * @param packageID  软件id
     * @param context
     * @return  true 为MziXiu 免费诊断软件
     */
    public static boolean isMaxFlexFreeDiag(String packageID, Context context){
        // The stored app id must equal one of the two app-id constants. Any other stored value
        // returns false before packageID is looked at.
        if((!MatcoContants.APP_MFX.equals(PreferencesManager.getInstance(context).get("MATCO_APPID")))
                &&!MatcoContants.APP_MAXLITE.equals(PreferencesManager.getInstance(context).get("MATCO_APPID"))){
            return false;
        }
        // Only the auto-search constant and the listed reset ids qualify, matched exactly and
        // case-sensitively.
        if (MatcoContants.FREE_DIAG_SOFT_AUTOSEARCH.equals(packageID)||
                "RESETSAS".equals(packageID)||
                "RESETBRAKE".equals(packageID)||
                "RESETBLEED".equals(packageID)||
                "RESETOIL".equals(packageID)||
                "RESETDPF".equals(packageID)||
                "RESETBMS".equals(packageID)||
                "RESETTPMS".equals(packageID)||
                "RESETIMMO".equals(packageID)||
                "RESETETS".equals(packageID)||
                "TPMSRELEARN".equals(packageID)||
                "RESETINJEC".equals(packageID)||
                "RESETAFS".equals(packageID)){
            return true;
        }
        return false;
    }

    /**
     * 判断str是否是int，double，float型数据

     * @return 是返回true，不是返回false
     */
    public static boolean isIntorDoubleOrFloat(String str) {
        // Null or empty gives false, and all digits such as "42" gives true; otherwise the regex
        // decides. isDigitsOnly rejects a sign, so "-3.5" is accepted only through
        // isDoubleOrFloat.
        boolean isNum = false;
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.isDigitsOnly(str)) {
                isNum =  true;
            } else if (isDoubleOrFloat(str)) {
                isNum = true;
            }
        }
        return isNum;
    }

    /**
     * 判断str是double，float型数据

     * @return 是返回true，不是返回false
     */
    public static boolean isDoubleOrFloat(String str)
    {
        // Anchored pattern: an optional leading + or -, then any mix of digits and dots. "-3.5"
        // and "+.5" match, while "1e5" does not. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断软键盘是否显示
     * @param  activity
     * @return
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // Fills rect with the visible part of the window, which shrinks from the bottom when
            // the keyboard is up. Example: decor height 1800 gives a threshold of 1500. With the
            // keyboard up, rect.bottom of 1000 plus a 0 bar is under 1500, so true; without it, a
            // bottom near 1800 gives false.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*5/6进行判断
        return screenHeight * 5 / 6 > rect.bottom +getSoftButtonsBarHeight(activity);
    }
    //获取虚拟按键的高度
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getSoftButtonsBarHeight(Activity activity) {
        // getRealMetrics needs API 17, hence the TargetApi note; the same metrics object is filled
        // twice and read after each fill.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Returns the rows hidden by a navigation bar; real 1920 against usable 1794 gives 126. It
        // returns 0 when nothing is hidden.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;

    }

    public static void composeEmail(Context context, String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));                // only email apps should handle this
        // Recipients go in as a String array and the subject as a plain extra. startActivity is
        // not wrapped, so on a device without a mail handler the exception reaches the caller.
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * 替换文本中的内容
     *
     * @param str 文本
     * @return 文本
     */
    public static String replaceContent(String str) {
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(str)) {
            return  "";
        }
        // The rule list is read from Hawk storage under "keyword" on each call. When nothing is
        // stored, the text is returned unchanged.
        List<KeyWordBean> keyword = (List<KeyWordBean>) Hawk.get("keyword");
        if (keyword == null) {
            return str;
        }
        // Rules run in list order on the running result, so later rules see earlier output: a to b
        // then b to c turns "a" into "c". String.replace is literal, not a regex, and replaces
        // every occurrence.
        for (KeyWordBean bean : keyword) {
            str = str.replace(bean.getOldstr(), bean.getNewstr());
        }
        return str;
    }

}
