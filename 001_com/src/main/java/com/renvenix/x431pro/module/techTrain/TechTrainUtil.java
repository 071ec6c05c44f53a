/*
 * Gathers the values the training screen needs from preferences, resources and package info, then
 * hands them to TechTrainActivity.start; enable reports whether the feature is switched on by
 * configuration.
 */
package com.renvenix.x431pro.module.techTrain;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CommonUtils;

public class TechTrainUtil {
    private static final boolean OPEN_LOG = false;

    public static void log(String msg) {
    }

    public static boolean enable() {
        try {
            // Only property text equal to true, in any letter case, turns the feature on; a
            // missing property or any exception gives false.
            return Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), "tech_train"));
        } catch (Exception e) {

        }
        return false;
    }

    public static void start(BaseActivity activity) {
        String user_id = PreferencesManager.getInstance(activity).get("user_id");
        String ver = activity.getString(R.string.app_name);
        try {
            // With app name A and versionName 1.2 the version becomes A V1.2; an empty versionName
            // or a missing package leaves just the app name.
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                ver = ver + " V" + versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String app_id = "6021";
        String lan = LanguageUtils.isSimplifiedChinese() ? "cn" : "en";
        String token = PreferencesManager.getInstance(activity).get("token");
        TechTrainActivity.start(activity, user_id, ver, app_id, lan, token);
    }

}
