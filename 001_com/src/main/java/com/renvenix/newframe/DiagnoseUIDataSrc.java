/*
 * Passes vehicle history details from the UI to the diagnostic business layer and answers view
 * calls from the dynamically loaded diagnostic module, which receives this singleton as its view
 * interface. Each setter turns a numeric string type into an int and forwards it with the value to
 * DiagnoseBusiness.setDataFromUI2So. The SD path comes from the NewFrameDiagUtil singleton, and
 * the language comes from DiagnoseBusiness. The show, record and message-box methods do nothing or
 * return fixed values (0 or an empty string).
 */
package com.renvenix.newframe;

import android.content.Context;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.cnluanch.struct.DataStreamItem;
import com.cnluanch.struct.FaultCodeItem;
import com.cnluanch.struct.MenuItem;
import com.cnluanch.struct.QuickTestItem;
import com.cnluanch.struct.SystemItem;
import com.cnluanch.struct.VersionInfoItem;

import java.util.List;

public class DiagnoseUIDataSrc implements ViewInterface {
    /**
     * Created on the first getInstance call. Any Context passed on later calls is ignored.
     */
    private static DiagnoseUIDataSrc instance = null;

    private DiagnoseBusiness mDiagBusiness = null;

    /**
     * Only the first call builds the instance and binds it to DiagnoseBusiness for that context.
     * Every later call returns the same object.
     */
    public static DiagnoseUIDataSrc getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnoseUIDataSrc();
            instance.setmDiagBusiness(DiagnoseBusiness.getInstance(context));
        }
        return instance;
    }

    public void setmDiagBusiness(DiagnoseBusiness diagBusiness) {
        mDiagBusiness = diagBusiness;
    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric type. For example, "10"
     * becomes 10 before it is forwarded. mDiagBusiness must already be set, or this throws
     * NullPointerException.
     */
    private void setHistoryDiagData2So(String strType, String strTypeData) {
        int type = Integer.valueOf(strType).intValue();
        mDiagBusiness.setDataFromUI2So(type, strTypeData);
    }

    /**
     * NewFrameDiagUtil.getInstance() returns null until its three-argument getInstance has run, so
     * calling this earlier throws NullPointerException.
     */
    public String getVehicleSDPath() {
        return NewFrameDiagUtil.getInstance().getmSDPaths();
    }

    static String GetAppVehicleVersionPath() {
        return DiagnoseConstants.APP_VEHICLE_VERSION_PATH;
    }

    /**
     * The make, model, year, VIN and menu-path setters each send their value twice: once under a
     * short type code and once under a 19xx code to jsonDataForHistoryData. setOdoInfo only does
     * the first step.
     */
    public void setMakeInfo(String makeName) {
        setHistoryDiagData2So("3", makeName);
        jsonDataForHistoryData("1901", makeName);
    }

    public void setModeInfo(String modeName) {
        setHistoryDiagData2So("4", modeName);
        jsonDataForHistoryData("1902", modeName);
    }

    public void setYearInfo(String yearInfo) {
        setHistoryDiagData2So("7", yearInfo);
        jsonDataForHistoryData("1905", yearInfo);
    }

    public void setVinInfo(String strVinInfo) {
        setHistoryDiagData2So("8", strVinInfo);
        jsonDataForHistoryData("1906", strVinInfo);
    }

    public void setMenuPathInfo(String menuPath) {
        setHistoryDiagData2So("10", menuPath);
        jsonDataForHistoryData("1917", menuPath);
    }

    public void setOdoInfo(String strOdo) {
        setHistoryDiagData2So("11", strOdo);
    }

    private void jsonDataForHistoryData(String ui_type, String data) {
    }

    public void showMainView(List<SystemItem> viewElements, boolean hasRewardSetting, int titleId, int markedDtcId) {
    }

    public void showMenuListView(List<MenuItem> menuItems) {
    }

    public void showReadFaultTab(List<FaultCodeItem> dtcArray) {
    }

    public void showDataStreamSelectTab(List<DataStreamItem> dsList, boolean isGraphic) {
    }

    public void showMenuListTab(List<MenuItem> menuItems) {
    }

    public void showVersionInfoTab(VersionInfoItem versionInfo) {
    }

    public void showQuickTestView(List<QuickTestItem> viewElements, int checkTime, int markedDtcId) {
    }

    /**
     * Returns an empty string when no business object is bound. Otherwise the result comes from a
     * static lookup, so the bound instance only serves as the null check.
     */
    public String getLang() {
        if (mDiagBusiness == null) {
            return "";
        }
        return DiagnoseBusiness.getMatchedLanguage();
    }


    public void enableHistory(boolean bEnable) {

    }

    public int getDiagProcessWay() {
        return 0;
    }

    public String getVinInfo() {
        return "";
    }

    public int recordVin(String vin) {
        return 0;
    }

    public int recordYearInfo(String makeName) {
        return 0;
    }

    public int recordOdo(String odo) {
        return 0;
    }

    public int recordModeInfo(String modeName) {
        return 0;
    }

    public int recordMakeInfo(String makeName) {
        return 0;
    }

    public int recordEngine(String engine) {
        return 0;
    }


    public void showMessageBox(String title, String message, String okBtnName) {
    }

    public void showMessageBox(String title, String message) {
    }

    public int showMessageBox(String title, String message, String okBtnName, String cancelBtnName) {
        return 0;
    }
}
