/*
 * Decides which DTC lookup and search buttons appear, based on the Matco database, Matco Google
 * search and DTC help switches plus the "is_provides_search" preference. The Matco options take
 * precedence: enableDtcHelp and enableSearch return false whenever either one is on. The isShow
 * methods choose between these sources in a fixed priority order.
 */
package com.renvenix.x431pro.common;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;
import com.renvenix.x431pro.module.matco.MatcoDatabaseUtil;
import com.renvenix.x431pro.module.matco.MatcoGoogleSeatchUtil;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

public class BtnUtil {
    private static final boolean OPEN_LOG = false;

    public static boolean enableMatcoDatabaseInIMStream() {
        // All three must hold: IM data diagnosis is set, the current car has a non-empty VIN, and
        // the Matco database is enabled.
        if (DiagnoseConstants.IS_IMDATA_DIAG_SET
                && !TextUtils.isEmpty(DiagnoseUtils.getInstance().getmDiagCarInfo().getVin())
                && enableMatcoDatabase()) {
            return true;
        }
        return false;
    }

    public static boolean enableMatcoDatabase() {
        return MatcoDatabaseUtil.enable();
    }


    public static boolean enableMatcoGoogleSearch() {
        return MatcoGoogleSeatchUtil.enable();
    }

    public static boolean enableDtcHelp() {
        if (enableMatcoDatabase() || enableMatcoGoogleSearch()) {
            return false;
        }
        return DtcHelpUtil.enable();
    }

    public static boolean enableSearch() {
        if (enableMatcoDatabase()
                || enableMatcoGoogleSearch()
                || DtcHelpUtil.enable()
                || !PreferencesManager.getInstance(GDApplication.getContext()).get("is_provides_search", true)) {
            return false;
        }
        return true;
    }

    /**
     * 是否显示故障码条目上的查询按钮
     */
    public static boolean isShowSystemStatusCodeItemBtn(boolean isExUi) {
        // Priority is database, then Google search, then DTC help; for example, with only Google
        // search on, the result is false whatever the caller passed. When none of them is on, the
        // caller's isExUi is returned unchanged.
        if (enableMatcoDatabase()) {
            isExUi = true;
        } else if (enableMatcoGoogleSearch()) {
            isExUi = false;
        } else if (DtcHelpUtil.enable()) {
            isExUi = true;
        }
        log("isShowSystemStatusCodeItemBtn=" + isExUi);
        return isExUi;
    }

    /**
     * 是否显示故障码系统底部的查询按钮
     */
    public static boolean isShowSystemStatusCodeBottomBtn(boolean isExUi) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(GDApplication.getContext());
        boolean isProvideSearch = preferencesManager.get("is_provides_search", true);
        // With the Matco database on, this returns false while the item button above returns true.
        // With no source on and isExUi false, the preference decides.
        if (enableMatcoGoogleSearch()) {
            isExUi = true;
        } else if (enableMatcoDatabase() || DtcHelpUtil.enable() || isExUi) {
            isExUi = false;
        } else {
            isExUi = isProvideSearch;
        }
        log("isShowSystemStatusCodeBottomBtn=" + isExUi);
        return isExUi;
    }

    /**
     * 是否显示故障码条目的查询按钮
     */
    public static boolean isShowFaultCodeItemSearchBtn() {
        boolean ison = false;
        // True when Google search is on, or when no lookup source is on and the preference allows
        // search. The special-function check below uses the same rule.
        if (enableMatcoGoogleSearch() || enableSearch()) {
            ison = true;
        }
        log("isShowFaultCodeItemSearchBtn=" + ison);
        return ison;
    }

    /**
     * 是否显示特殊功能列表底部的查询按钮
     */
    public static boolean isShowSpeciaFunctionBottomSearchBtn() {
        boolean ison = false;
        if (enableMatcoGoogleSearch() || enableSearch()) {
            ison = true;
        }
        log("isShowSpeciaFunctionBottomSearchBtn=" + ison);
        return ison;
    }

    public static void log(String msg) {
    }
}
