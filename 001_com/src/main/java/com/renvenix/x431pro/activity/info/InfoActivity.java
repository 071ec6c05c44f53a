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
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Web page for the repair-information help screen. Its URL and title come from the overrides
 * below.
 */
public class InfoActivity extends BaseWebActivity{

    /**
     * @param isNeedMultiWindow 是否需要分屏显示
     */
    public static void start(Activity activity, boolean isNeedMultiWindow) {
        AppMethodBeat.i(70173);
        // Split-screen is used only when the platform supports it and the caller asks for it.
        // Otherwise the activity opens the normal way.
        if (MultiWindowUtil.enable() && isNeedMultiWindow) {
            MultiWindowUtil.startActivity2(activity, new Intent(activity, InfoActivity.class));
        } else {
            // Any other activity type opens nothing on this path.
            if (activity instanceof BaseActivity || activity instanceof MainActivity) {
                Tools.closeAndShowActivity(activity, InfoActivity.class, getLastActivityIntent(activity));
            }
        }
        AppMethodBeat.o(70173);
    }


    @Override
    protected String getUrl() {
        AppMethodBeat.i(70174);
        // The page URL is the repair-info base URL plus "style", set to the current theme, and
        // "theme", fixed at "1".
        String url = CommonUtils.Url.getUrl(new String[]{CommonUtils.Url.getUrl(Constants.Url.WEB_REPAIR_INFO), "style", "" + CommonUtils.Url.getTheme(mContext), "theme", "1"});
        AppMethodBeat.o(70174);
        return url;
    }

    @Override
    protected String getActivityTitle() {
        AppMethodBeat.i(70175);
        String string = getString(R.string.home_help_text);
        AppMethodBeat.o(70175);
        return string;
    }

    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(70176);
        super.onResume();
        // Multitasking is on only while the page is resumed. onPause turns it off again.
        setEnableMultitasking(true);
        if(GDApplication.isThrottle()){
            resetTitleRightMenu(new int[]{0});
        }
        AppMethodBeat.o(70176);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(70177);
        super.onPause();
        // The page capture runs before multitasking is turned off.
        BitmapUtils.shotActivityNoStatusBar(this, "InfoActivity");
        setEnableMultitasking(false);
        AppMethodBeat.o(70177);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
