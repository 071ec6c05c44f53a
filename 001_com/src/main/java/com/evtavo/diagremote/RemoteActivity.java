/*
 * Hosts one fragment: it binds the diagnose_test layout, then initData asks the component router
 * for the page registered as "THINK_REMOTE_F" and swaps it into the fragment_container frame,
 * replacing any fragment already there.
 */
package com.evtavo.diagremote;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtavo.main.R;
import com.evtavo.thinkbase.mvvm.BaseActivity;
import com.xiaojinzi.component.impl.Router;

public class RemoteActivity extends BaseActivity {
    private FrameLayout fragmentContainer;

    @Override
    public int onBindLayout() {
        return R.layout.diagnose_test;
    }

    @Override
    public void initView() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
    }

    @Override
    public void initData() {
        Fragment fragment = Router.with("THINK_REMOTE_F").navigate();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * The activity adds nothing to the toolbar.
     */
    @Override
    public void initToolbar(Toolbar mToolbar) {

    }
}
