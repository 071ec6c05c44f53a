/*
 * Shows a web page for the factory channel, built on the shared web screen. The address comes from
 * CommonUtils.Url.getUrl, which gets the fixed portal URL and three key/value pairs: the device
 * serial number, Build.MODEL and the SDK level as a decimal string. The screen reports that it is
 * not a report page.
 */
package com.renvenix.x431pro.module.factoryChannel;

import android.app.Activity;
import android.os.Build;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

public class FactoryChannelActivity extends BaseWebActivity {
    private static final String URL = "https://portal.example/questionnaire/login";
    private static final String URL_KEY_SN = "serialNo";
    private static final String URL_KEY_PAD_MODEL = "padModel";
    private static final String URL_KEY_SDK_VERSION = "sdkVer";

    /**
     * Only a BaseActivity or MainActivity caller leads to the switch; for any other activity this
     * method does nothing.
     */
    public static void start(Activity activity) {
        if (activity instanceof BaseActivity || activity instanceof MainActivity) {
            Tools.closeAndShowActivity(activity, FactoryChannelActivity.class, getLastActivityIntent(activity));
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.factory_channel);
    }

    @Override
    protected String getUrl() {
        return CommonUtils.Url.getUrl(URL, URL_KEY_SN, Tools.getCurrentSerialNum(this),
                URL_KEY_PAD_MODEL, Build.MODEL, URL_KEY_SDK_VERSION, String.valueOf(Build.VERSION.SDK_INT));
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    protected long getReportId() {
        // -1 is returned as the report id, alongside isInReportPage returning false.
        return -1;
    }
}
