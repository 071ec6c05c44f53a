package com.evtavo.thinkbase.mvvm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

/**
 * A fragment whose layout is a data-binding layout: initViewModel, the binding with the config's
 * variables, initViewObservable, then BaseFragment's initView, initListener and initData.
 */
public abstract class BaseMvvmFragment extends BaseFragment {
    protected ViewDataBinding mBinding;

    protected abstract void initViewModel();

    public abstract void initViewObservable();

    protected abstract DataBindingConfig getDataBindingConfig();

    /**
     * Hook for the events every view model shares. BaseViewModel has none of its own (each screen
     * observes its requests' events in initViewObservable), so there is nothing to wire here.
     */
    protected void initBaseViewObservable(BaseViewModel viewModel) {
    }

    @Override
    public int onBindLayout() {
        return getDataBindingConfig().getLayout();
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container) {
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        mBinding = DataBindingUtil.inflate(inflater, config.getLayout(), container, false);
        BaseMvvmActivity.bindVariables(mBinding, config);
        mBinding.setLifecycleOwner(this);
        initViewObservable();
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }
}
