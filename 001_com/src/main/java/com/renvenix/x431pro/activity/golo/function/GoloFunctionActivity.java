package com.renvenix.x431pro.activity.golo.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloKeyDownListener;
import com.renvenix.x431pro.activity.golo.others.GoloIntentElement;
import com.renvenix.x431pro.activity.golo.tab.WebHistoryReportFragment;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

/**
 * Hosts the golo function screens, chosen by the intent's action (GoloIntentElement):
 * the software for a remote-diagnosis invitation (ACTION_SELECT_SOFT, ACTION_SELECT_WEB_REMOTE_SOFT,
 * ACTION_SELECT_DATA_SOFT), a technician's rating (ACTION_APPRAISE, extra "id"), a report or picture file
 * to send (ACTION_REPORTFILE, ACTION_LOCALFILE) and a web report (ACTION_REPORT, extra "url").
 * The broadcast ACTION_CLOSE_SOFT (the invitation was withdrawn) closes it.
 */
public class GoloFunctionActivity extends BaseActivity implements FragmentKeyDownListener {
    private OnFragmentKeyDownListener fragmentKeyDownListener;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        registerReceiver(closeReceiver, new IntentFilter(GoloIntentElement.ACTION_CLOSE_SOFT));
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        switch (action) {
            case GoloIntentElement.ACTION_SELECT_SOFT:
            case GoloIntentElement.ACTION_SELECT_WEB_REMOTE_SOFT:
            case GoloIntentElement.ACTION_SELECT_DATA_SOFT:
                addFragment(SelectRemoteDiagSoftFragment.class.getName());
                break;
            case GoloIntentElement.ACTION_APPRAISE:
                bundle.putString(AppraiseFragment.BUNDLEKEY_ID, intent.getStringExtra(GoloIntentElement.KEY_APPRAISE_ID));
                addFragment(AppraiseFragment.class.getName(), bundle);
                break;
            case GoloIntentElement.ACTION_REPORTFILE:
            case GoloIntentElement.ACTION_LOCALFILE:
                addFragment(ReportFileFragment.class.getName());
                break;
            case GoloIntentElement.ACTION_REPORT:
                bundle.putString(WebHistoryReportFragment.BUNDLEKEY_URL, intent.getStringExtra(GoloIntentElement.KEY_REPORT_URL));
                addFragment(WebHistoryReportFragment.class.getName(), bundle);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener listener) {
        fragmentKeyDownListener = listener;
    }

    /** The shown screen sees a key first (SelectRemoteDiagSoftFragment refuses the invitation on back). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragmentKeyDownListener != null && fragmentKeyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (fragment instanceof OnGoloKeyDownListener && ((OnGoloKeyDownListener) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
