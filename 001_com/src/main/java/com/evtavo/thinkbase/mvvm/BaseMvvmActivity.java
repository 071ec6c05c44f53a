package com.evtavo.thinkbase.mvvm;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

/**
 * An activity whose content is a data-binding layout. The order is: initViewModel, the binding
 * (with the config's variables), initViewObservable, then BaseActivity's initView, initListener
 * and initData.
 */
public abstract class BaseMvvmActivity extends BaseActivity {
    protected ViewDataBinding mBinding;

    public abstract void initViewModel();

    public abstract void initViewObservable();

    protected abstract DataBindingConfig getDataBindingConfig();

    @Override
    public int onBindLayout() {
        return getDataBindingConfig().getLayout();
    }

    @Override
    public void initContentView() {
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        if (enableToolbar()) {
            ViewGroup content = findViewById(R.id.view_stub_content);
            mBinding = DataBindingUtil.inflate(getLayoutInflater(), config.getLayout(), content, false);
            View oldContent = findViewById(android.R.id.content);
            content.setId(android.R.id.content);
            oldContent.setId(View.NO_ID);
            content.removeAllViews();
            content.addView(mBinding.getRoot());
        } else {
            // BaseActivity has already inflated the layout as the whole content.
            mBinding = DataBindingUtil.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        bindVariables(mBinding, config);
        mBinding.setLifecycleOwner(this);
        initViewObservable();
    }

    static void bindVariables(ViewDataBinding binding, DataBindingConfig config) {
        if (config.getVmVariableId() != 0) {
            binding.setVariable(config.getVmVariableId(), config.getStateViewModel());
        }
        SparseArray<Object> params = config.getBindingParams();
        for (int i = 0; i < params.size(); i++) {
            binding.setVariable(params.keyAt(i), params.valueAt(i));
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }
}
