/*
 * Decides how the TPMS (tire pressure) entry point starts and keeps its region and first-start
 * preferences. clickTmps checks that the TPMS software for the current serial number is
 * downloaded. It then shows TpmsRegionDialog on a first start where the region may be chosen, or
 * otherwise starts the diagnosis directly through startTmps. The region and first-start values are
 * kept in PreferencesManager and shared with the dialog, which writes both.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

public class TpmsUtil {

    public static final boolean OPEN_LOG = false;

    public static final int VALUE_REGION_AMERICA = 0;
    public static final int VALUE_REGION_EUROPE = 1;
    public static final int VALUE_REGION_CHINA = 2;

    private static final String KEY_REGION = "KEY_REGION";
    private static final String KEY_FIRST_START = "KEY_FIRST_START";

    public static void log(String value) {
    }

    /**
     * A missing property, any text other than "true" (ignoring case), or any exception gives
     * false.
     */
    public static boolean isSupportTpms() {
        boolean result = false;
        try {
            String property = CommonUtils.getProperty(GDApplication.getContext(), "is_support_tpms");
            result = Boolean.parseBoolean(property);
        } catch (Exception ex) {
        }
        TpmsUtil.log("isSupportTpms=" + result);
        return result;
    }

    public static boolean isTpmsDiag() {
        DiagnoseUtils mDiagnoseUtils = DiagnoseUtils.getInstance();
        return mDiagnoseUtils.isDiagType("TPMS_DIAG");
    }

    /**
     * China-configured devices never get the choice, which matches getRegion forcing the China
     * value for them.
     */
    public static boolean enableChooseRegion() {
        boolean result = isSupportTpms();
        result = result && !Tools.isCNConfig(GDApplication.getContext());
        return result;
    }

    /**
     * China-configured devices always get VALUE_REGION_CHINA whatever is stored. Other devices get
     * the stored value, or America if none was saved.
     */
    public static int getRegion() {
        int result = VALUE_REGION_AMERICA;
        if (Tools.isCNConfig(GDApplication.getContext())) {
            result = VALUE_REGION_CHINA;
        } else {
            result = PreferencesManager
                    .getInstance(GDApplication.getContext())
                    .get(KEY_REGION, VALUE_REGION_AMERICA);
        }
        return result;
    }

    public static void setRegion(int value) {
        PreferencesManager.getInstance(GDApplication.getContext()).put(KEY_REGION, value);
    }

    /**
     * Stays true until setNotFirstStart runs, and in the shown code only the dialog's confirm
     * button calls that. Where enableChooseRegion is false the flag stays true, but clickTmps
     * starts directly anyway.
     */
    public static boolean isFirstStart() {
        boolean result = PreferencesManager
                .getInstance(GDApplication.getContext())
                .get(KEY_FIRST_START, true);
        return result;
    }

    public static void setNotFirstStart() {
        PreferencesManager.getInstance(GDApplication.getContext()).put(KEY_FIRST_START, false);
    }

    public interface GetVersionsCallback {
        void onSuccess(String bootVersion, String versions);

        void onFail();
    }

    public static void getVersions(final GetVersionsCallback callback) {
    }

    public static void clickTmps(Activity activity) {
        CarIconUtils carIconUtils = CarIconUtils.getInstance(activity);
        String currentSerialNum = Tools.getCurrentSerialNum(activity);
        final CarIcon carIcon = carIconUtils.getCarIconBySoftId(currentSerialNum, "TPMS");
        // A missing entry, or one not yet downloaded, sends the user to the download prompt
        // instead of the diagnosis.
        if (carIcon != null && carIcon.getIsDownload()) {
            if (isFirstStart() && enableChooseRegion()) {
                TpmsRegionDialog.show(activity);
            } else {
                startTmps(activity);
            }
        } else {
            Tools.showNeedDownLoadVehiclesDialog(activity, "TPMS");
        }
    }

    public static void startTmps(Activity activity) {
        DiagnoseUtils mDiagnoseUtils = DiagnoseUtils.getInstance();
        mDiagnoseUtils.startDiagnoseActivity(activity, "TPMS_DIAG", 0);
    }
}
