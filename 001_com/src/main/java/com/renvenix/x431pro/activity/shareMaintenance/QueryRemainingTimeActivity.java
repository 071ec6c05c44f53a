/*
 * Hosts QueryRemainingTimeFragment in the common fragment container, handing it the launch extras,
 * and turns the back key into a confirm-to-exit dialog. A later intent replaces the activity's
 * intent and refreshes the fragment already shown instead of building a new one. Confirming exit
 * clears a stored gallery string, closes the light manager, writes the session log, resets a
 * reminder flag, broadcasts a logout action and then closes the pages through ActivityPageManager.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.log.DevRecordLog;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.shareMaintenance.fragment.QueryRemainingTimeFragment;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

public class QueryRemainingTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle bundle = getIntent().getExtras();
        // getExtras can be null when the launcher added no extras; the bundle is passed on
        // unchanged either way.
        replaceFragment(QueryRemainingTimeFragment.class.getName(), bundle, false);
        setTitle(R.string.scan_code);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保存新的 intent，并让当前 fragment 重新刷新
        setIntent(intent);
        // setIntent has to come first so that anything reading the activity's getIntent during the
        // refresh gets the new extras; onResume is then called directly, outside the normal
        // lifecycle.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (f != null) {
            f.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here; the screen only closes through the dialog's yes path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SelectMessageDialog selectMessageDialog = new SelectMessageDialog() {
                @Override
                public void yesOnClickListener() {
                    // All cleanup sits in one try, so a failing step skips the steps after it but
                    // the exit call below still runs.
                    try {
                        SharedPreference.getInstance().saveGalleryString(QueryRemainingTimeActivity.this.mContext, "");
                        GoloLightManager.close();
                        DevRecordLog.getInstall().popLog("-------Exit App-------");
                        // Concatenating with an empty string turns a null log into the text null
                        // instead of throwing.
                        String message = "" + DevRecordLog.getInstall().getCurrentLog();
                        // 结束App记录日志
                        CommonTools.writeLog(PathUtils.getDevLogPath() + "Tk_" + DateUtils.currentDateTime("yyyyMMdd_HH") + ".txt", message);
                        PreferencesManager.getInstance(QueryRemainingTimeActivity.this.mContext).put("isRemindedAppUsageNum", false);
                        Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                        QueryRemainingTimeActivity.this.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityPageManager.getInstance().exit(QueryRemainingTimeActivity.this.mContext);
                }

                @Override
                public void noOnClickListener() {

                }
            };
            selectMessageDialog.showDifDialog(mContext, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
