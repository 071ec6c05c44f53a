package com.evtavo.thinkbase.mvvm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

/**
 * A fragment whose layout is a data-binding layout: initViewModel, the binding with the config's
 * variables, initViewObservable, then BaseFragment's initView, initListener and initData.
 */
public abstract class BaseMvvmFragment extends BaseFragment {
    protected ViewDataBinding mBinding;

    protected abstract void initViewModel();

    public abstract void initViewObservable();

    protected abstract DataBindingConfig getDataBindingConfig();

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
