/*
 * Opens a web page with help for one diagnostic fault code. start() checks its input and the
 * network, then launches this activity with the code in an intent extra. getUrl() reads that extra
 * together with the current vehicle make, model, year, serial number, VIN and system id. It joins
 * them with a language flag and fixed sign and app key values into one query URL.
 */
package com.renvenix.x431pro.module.dataStatistics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.Locale;

public class DtcHelpActivity extends BaseWebActivity {

    /**
     * Static so start() can use it; it is both the intent extra name and the query key for the
     * fault code.
     */
    private static final String KEY_FAULT_CODE = "faultCode";

    private final String KEY_MODEL = "model";
    private final String KEY_STYLE = "style";
    private final String KEY_YEAR = "year";
    private final String KEY_MODEL_LANGUAGE = "model_language";
    private final String KEY_SIGN = "sign";
    private final String KEY_APP_KEY = "appKey";
    private final String KEY_DEVICE_NO = "deviceNo";
    private final String KEY_SYSTEM = "system";
    private final String KEY_VIN = "vin";

    private final String VALUE_SIGN = "YOUR_SIGN";
    private final String VALUE_APP_KEY = "YOUR_APP_KEY";

    public static void start(Activity activity, String faultCode) {
        // A null activity or an empty code returns without doing anything.
        if (activity == null || TextUtils.isEmpty(faultCode)) {
            return;
        }

        // Without a connection, a toast gives the reason and no activity starts.
        if (!CommonUtils.isNetworkConnected(GDApplication.getContext())) {
            NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
            return;
        }

        Intent intent = new Intent(activity, DtcHelpActivity.class);
        intent.putExtra(KEY_FAULT_CODE, faultCode);
        activity.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        String make = DiagnoseUtils.getInstance().getmDiagCarInfo().getCarVender();
        String model = DiagnoseUtils.getInstance().getmDiagCarInfo().getModel();
        String year = DiagnoseUtils.getInstance().getmDiagCarInfo().getYear();

        // In demo mode, an empty make, model or year is replaced with a fixed sample value.
        // Outside demo mode, the values pass through as read, even if they are empty.
        if (isDemo()) {
            make = TextUtils.isEmpty(make) ? "TOYOTA" : make;
            model = TextUtils.isEmpty(model) ? "K5" : model;
            year = TextUtils.isEmpty(year) ? "2012" : year;
        }

        // The array starts with the base page address, then alternates query key and value, for
        // example faultCode, P0300, model, TOYOTA.
        String url = CommonUtils.Url.getUrl(new String[]{
                CommonUtils.Url.getUrl(Constants.Url.WEB_DTC_HELP), KEY_FAULT_CODE, getFaultCode(),
                KEY_MODEL, make,
                KEY_STYLE, model,
                KEY_YEAR, year,
                KEY_MODEL_LANGUAGE, getLanguage(),
                KEY_SIGN, VALUE_SIGN,
                KEY_APP_KEY, VALUE_APP_KEY,
                KEY_DEVICE_NO, DiagnoseUtils.getInstance().getmDiagCarInfo().getSerialNo(),
                KEY_SYSTEM, DiagnoseInfo.getInstance().getSysId(),
                KEY_VIN, DiagnoseUtils.getInstance().getmDiagCarInfo().getVin()
        });

        DtcHelpUtil.log("DtcHelpActivity---url=" + url);
        return url;
    }

    private String getFaultCode() {
        return getIntent().getStringExtra(KEY_FAULT_CODE);
    }

    @Override
    protected String getActivityTitle() {
        return getString(DtcHelpUtil.TITLE_RES_ID);
    }

    private boolean isDemo() {
        // A null or empty library path counts as "". Upper-casing with a fixed English locale lets
        // a path such as .../demo/... match "DEMO".
        String libPath = (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_LIB_PATH) ? "" : DiagnoseConstants.DIAGNOSE_LIB_PATH).toUpperCase(Locale.ENGLISH);
        boolean result = libPath.contains("DEMO");
        return result;
    }

    private String getLanguage() {
        // Fills the shared static language setting when it is empty, so later readers of that
        // field also see the value.
        if (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_LANGUAGE)) {
            DiagnoseConstants.DIAGNOSE_LANGUAGE = DiagnoseBusiness.getMatchedLanguage();
        }
        String[] languages = DiagnoseConstants.DIAGNOSE_LANGUAGE.split("#");
        String cn = DiagnoseBusiness.getMatchedLanguage();
        for (String language : languages) {
            // Returns "0" only when some #-separated entry equals both the matched language and
            // "CN". For example, "EN#CN" with matched language "CN" gives "0", but with matched
            // "EN" it gives "1".
            if (language.equals(cn) && language.equals("CN")) {
                return "0";
            }
        }

        return "1";
    }


    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }
}
