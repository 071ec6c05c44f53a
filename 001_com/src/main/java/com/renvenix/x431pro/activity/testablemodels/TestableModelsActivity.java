/*
 * Shows the testable car models page as a web screen: start decides whether and how to open it,
 * getUrl and getActivityTitle give the page address and the device-dependent title, and the pause
 * and resume hooks switch multitasking off and on around a screenshot.
 */
package com.renvenix.x431pro.activity.testablemodels;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;

public class TestableModelsActivity extends BaseWebActivity {

    /**
     * Nothing opens when Tools.isNewQcar holds and LoginTools.isLogin(activity, 1) is false; with
     * multi-window off, only a BaseActivity or MainActivity caller closes itself and shows this
     * screen, and any other caller opens nothing.
     */
    public static void start(final Activity activity) {
        if (Tools.isNewQcar(activity) && !LoginTools.isLogin(activity, 1)) {
            return;
        }
        if (MultiWindowUtil.enable()) {
            final Intent intent = new Intent(activity, TestableModelsActivity.class);
            MultiWindowUtil.startActivity2(activity, intent);
        } else if (activity instanceof BaseActivity || activity instanceof MainActivity) {
            Tools.closeAndShowActivity(activity, TestableModelsActivity.class, getLastActivityIntent(activity));
        }
    }

    @Override
    protected String getUrl() {
        return Tools.getQcarUrl(this);
    }

    @Override
    protected String getActivityTitle() {
        // ArtiPadI devices use R.string.text_measurabecar, all others R.string.test_car_model.
        final String title = getString(Tools.isArtiPadI(this) ? R.string.text_measurabecar : R.string.test_car_model);
        return title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setEnableMultitasking(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screenshot, tagged with the class name, is taken after super.onPause and before
        // multitasking is switched off.
        BitmapUtils.shotActivityNoStatusBar(this, "TestableModelsActivity");
        setEnableMultitasking(false);
    }

    @Override
    protected long getReportId() {
        // With -1 here and isInReportPage false, this page is not treated as a report page.
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }
}
