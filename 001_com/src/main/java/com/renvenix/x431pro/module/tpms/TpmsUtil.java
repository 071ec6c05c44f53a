package com.renvenix.x431pro.module.tpms;

import android.app.Activity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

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
     * Any failure or missing property counts as unsupported. parseBoolean is true only for "true",
     * ignoring case.
     */
    public static boolean isSupportTpms() {
        AppMethodBeat.i(88493);
        boolean result = false;
        try {
            String property = CommonUtils.getProperty(GDApplication.getContext(), "is_support_tpms");
            result = Boolean.parseBoolean(property);
        } catch (Exception ex) {
        }
        TpmsUtil.log("isSupportTpms=" + result);
        AppMethodBeat.o(88493);
        return result;
    }

    public static boolean isTpmsDiag() {
        AppMethodBeat.i(88494);
        DiagnoseUtils mDiagnoseUtils = DiagnoseUtils.getInstance();
        boolean result = mDiagnoseUtils.isDiagType("TPMS_DIAG");
        AppMethodBeat.o(88494);
        return result;
    }

    /**
     * Region choice is offered only on TPMS-capable units without CN config, since CN config fixes
     * the region.
     */
    public static boolean enableChooseRegion() {
        AppMethodBeat.i(88495);
        boolean result = isSupportTpms();
        result = result && !Tools.isCNConfig(GDApplication.getContext());
        AppMethodBeat.o(88495);
        return result;
    }

    /**
     * CN config always yields China whatever was stored. Otherwise the saved choice is returned,
     * defaulting to America if none was saved.
     */
    public static int getRegion() {
        AppMethodBeat.i(88496);
        int result = VALUE_REGION_AMERICA;
        if (Tools.isCNConfig(GDApplication.getContext())) {
            result = VALUE_REGION_CHINA;
        } else {
            result = PreferencesManager
                    .getInstance(GDApplication.getContext())
                    .get(KEY_REGION, VALUE_REGION_AMERICA);
        }
        AppMethodBeat.o(88496);
        return result;
    }

    /**
     * Stores the value unchecked. The dialog only ever writes America or Europe.
     */
    public static void setRegion(int value) {
        AppMethodBeat.i(88497);
        PreferencesManager.getInstance(GDApplication.getContext()).put(KEY_REGION, value);
        AppMethodBeat.o(88497);
    }

    /**
     * True until setNotFirstStart runs, including on a fresh install.
     */
    public static boolean isFirstStart() {
        AppMethodBeat.i(88498);
        boolean result = PreferencesManager
                .getInstance(GDApplication.getContext())
                .get(KEY_FIRST_START, true);
        AppMethodBeat.o(88498);
        return result;
    }

    public static void setNotFirstStart() {
        AppMethodBeat.i(88499);
        PreferencesManager.getInstance(GDApplication.getContext()).put(KEY_FIRST_START, false);
        AppMethodBeat.o(88499);
    }

    public interface GetVersionsCallback {
        void onSuccess(String bootVersion, String versions);

        void onFail();
    }

    public static void getVersions(final GetVersionsCallback callback) {
    }

    /**
     * The TPMS package must be downloaded for the current serial number. Otherwise the download
     * prompt is shown. The region dialog appears only on first start where a choice is allowed.
     */
    public static void clickTmps(Activity activity) {
        AppMethodBeat.i(88502);
        CarIconUtils carIconUtils = CarIconUtils.getInstance(activity);
        String currentSerialNum = Tools.getCurrentSerialNum(activity);
        final CarIcon carIcon = carIconUtils.getCarIconBySoftId(currentSerialNum, "TPMS");
        if (carIcon != null && carIcon.getIsDownload()) {
            if (isFirstStart() && enableChooseRegion()) {
                TpmsRegionDialog.show(activity);
            } else {
                startTmps(activity);
            }
        } else {
            Tools.showNeedDownLoadVehiclesDialog(activity, "TPMS");
        }
        AppMethodBeat.o(88502);
    }

    public static void startTmps(Activity activity) {
        AppMethodBeat.i(88503);
        DiagnoseUtils mDiagnoseUtils = DiagnoseUtils.getInstance();
        mDiagnoseUtils.startDiagnoseActivity(activity, "TPMS_DIAG", 0);
        AppMethodBeat.o(88503);
    }
}
