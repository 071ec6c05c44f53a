/*
 * Shows a web page inside the app's shared web-page screen, giving it a help title and no
 * associated report. The page address is built from the repair-info base address, a style value
 * taken from the current theme, and a fixed theme value. While the page is in the foreground
 * multitasking is enabled, and on pause a screenshot is taken before multitasking is turned off
 * again.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;

public class InfoActivity extends BaseWebActivity{

    /**
     * @param isNeedMultiWindow 是否需要分屏显示
     */
    public static void start(Activity activity, boolean isNeedMultiWindow) {
        // Split-screen is used only when the platform helper allows it and the caller asks for it.
        // Otherwise the current screen is replaced, and only when the caller is a BaseActivity or
        // MainActivity; from any other activity nothing is started.
        if (MultiWindowUtil.enable() && isNeedMultiWindow) {
            MultiWindowUtil.startActivity2(activity, new Intent(activity, InfoActivity.class));
        } else {
            if (activity instanceof BaseActivity || activity instanceof MainActivity) {
                Tools.closeAndShowActivity(activity, InfoActivity.class, getLastActivityIntent(activity));
            }
        }
    }


    @Override
    protected String getUrl() {
        // The inner call resolves the repair-info base address, and the outer call combines it
        // with the alternating names and values that follow: "style" with the current theme and
        // "theme" with 1.
        String url = CommonUtils.Url.getUrl(new String[]{CommonUtils.Url.getUrl(Constants.Url.WEB_REPAIR_INFO), "style", "" + CommonUtils.Url.getTheme(mContext), "theme", "1"});
        return url;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.home_help_text);
    }

    @Override
    protected long getReportId() {
        // Together with isInReportPage returning false, -1 marks this page as not linked to any
        // report.
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        // In throttle mode the right title menu is reset to a single entry with value 0.
        if(GDApplication.isThrottle()){
            resetTitleRightMenu(new int[]{0});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screenshot is saved under "InfoActivity" while multitasking is still enabled; it is
        // turned off only afterwards.
        BitmapUtils.shotActivityNoStatusBar(this, "InfoActivity");
        setEnableMultitasking(false);
    }
}
