/*
 * Web screen for a repair information site whose page URL is built from intent extras. start packs
 * the serial (under both ma and serialNo), phone, launch token and askurl into an intent. It opens
 * that intent through MultiWindowUtil when that mode is enabled, otherwise through
 * Tools.closeAndShowActivity. getUrl later reads the same extras back and passes them as name and
 * value pairs to CommonUtils.Url.getUrl.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;

public class CyActivity extends BaseWebActivity {

    private static final String        PHONE     = "phone";

    private static final String        MA        = "ma";

    private static final String        SERIAL_NO = "serialNo";

    private static final String        LAUNCH_TOKEN = "launchToken";

    private static final String ASKURL="askurl";

    public static void start(Activity from, String phone, String ma, String launch_token,String askurl) {
        // Opens this class itself; the overload that takes a screen class lets a subclass reuse
        // the same extras.
        start(from, CyActivity.class, phone, ma, launch_token, askurl);
    }

    /** Shows the site's page askurl in the given screen (CyActivity or one of its pages). */
    static void start(Activity from, Class<? extends CyActivity> screen, String phone, String ma, String launch_token, String askurl) {
        Intent intent = new Intent(from, screen);
        intent.putExtra(MA, ma);
        intent.putExtra(PHONE, phone);
        // The serialNo extra takes the ma value, so both parameters in getUrl carry the same
        // serial.
        intent.putExtra(SERIAL_NO, ma);
        intent.putExtra(LAUNCH_TOKEN, launch_token);
        intent.putExtra(ASKURL, askurl);
        if (MultiWindowUtil.enable()) {
            MultiWindowUtil.startActivity2(from, intent);
        } else {
            Tools.closeAndShowActivity(from, screen,
                    BaseWebActivity.getLastActivityIntent(from, intent));
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.launch_repair_infomation);
    }

    @Override
    protected String getUrl() {
        // Each extra is read back under the key it was stored with in start; an extra that was
        // never set comes back as null.
        return CommonUtils.Url.getUrl("https://www.repair-info.example/system/index.php", MA,
                getIntent().getStringExtra(MA), PHONE,
                getIntent().getStringExtra(PHONE), SERIAL_NO,
                getIntent().getStringExtra(SERIAL_NO),LAUNCH_TOKEN,
                getIntent().getStringExtra(LAUNCH_TOKEN),ASKURL,getIntent().getStringExtra(ASKURL));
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
