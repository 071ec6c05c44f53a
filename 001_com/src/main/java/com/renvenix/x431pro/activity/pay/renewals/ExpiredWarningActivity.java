/*
 * Hosts the expired-software list as a dialog-themed screen. onCreate forwards the launching
 * intent's extras to a new ExpiredSoftFragment and listens for the "CreateOrderSuccess" broadcast,
 * which closes the screen once an order is created. The receiver is unregistered in onDestroy.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.tencent.matrix.trace.core.AppMethodBeat;

/***
 *
 * Function: 显示即将到期或者已经到期的软件列表
 *
 */

public class ExpiredWarningActivity extends AppCompatActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // The theme is applied before super.onCreate and setContentView so it takes effect for
        // this window.
        ApplicationTheme.loadDialogTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired_warning);
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            addFragment(ExpiredSoftFragment.class.getName(), bundle);
        }

        // Registered for the whole activity lifetime and paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CreateOrderSuccess");
        registerReceiver(mReceiver, filter);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed, so this screen closes only through the fragment's
        // buttons or the order broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int count = getFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void addFragment(String className) {
        addFragment(className, null);
    }

    /**
     * The fragment's class name is used as its tag, and the bundle becomes its arguments.
     */
    public void addFragment(String className, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(mContext, className, bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_fragment_contanier, fragment, className).commit();
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("CreateOrderSuccess")) {
                finish();
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate; otherwise the receiver would outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
