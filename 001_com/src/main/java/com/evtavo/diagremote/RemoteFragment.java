/*
 * Fragment on the MVVM base class whose overrides all do nothing: it gives no data-binding config,
 * layout id -1 and no toolbar title, and runs no view, observer or data setup.
 */
package com.evtavo.diagremote;

import android.view.View;

import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

public class RemoteFragment extends BaseMvvmFragment {
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return null;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public int onBindLayout() {
        return -1;
    }

    @Override
    public void initView(View root) {

    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void initData() {

    }

}
