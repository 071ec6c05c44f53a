package com.evtavo.thinkbase.mvvm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.mvvm.view.IBaseView;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.widget.LoadDialog;

/**
 * The fragments' counterpart of BaseActivity: an optional title bar over the layout of
 * onBindLayout, then initView, initListener and initData; with enableLazyData the data is loaded
 * at the first onResume instead.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected FragmentActivity mActivity;
    public TitleBarView mToolbar;
    public Gloading.Holder mHolder;
    public LoadDialog mLoadDialog;
    protected View mRootView;
    private boolean isDataLoaded;
    private ViewModelProvider mFragmentProvider;
    private ViewModelProvider mActivityProvider;

    public abstract int onBindLayout();

    public abstract void initView(View view);

    @Override
    public abstract void initData();

    public boolean enableToolbar() {
        return true;
    }

    public boolean enableLazyData() {
        return false;
    }

    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (!enableToolbar()) {
            mRootView = initContentView(inflater, container);
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.activity_root1, container, false);
        ViewStub stub = mRootView.findViewById(R.id.view_stub_toolbar);
        stub.setLayoutResource(R.layout.common_toolbar);
        View toolbar = stub.inflate();
        mToolbar = toolbar.findViewById(R.id.toolbar_root);
        String title = getToolbarTitle();
        if (mToolbar != null && !TextUtils.isEmpty(title)) {
            mToolbar.setLeftText(title);
        }
        RelativeLayout content = mRootView.findViewById(R.id.view_stub_content);
        content.addView(initContentView(inflater, content));
        return mRootView;
    }

    /** The page's own layout; the MVVM fragments inflate it through data binding. */
    protected View initContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(onBindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        if (!enableLazyData()) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHolder = null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    protected void onLoadRetry() {
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void finishActivity() {
        mActivity.finish();
    }

    @Override
    public void showInitLoadView() {
        initLoadingStatusViewIfNeed(mRootView);
        mHolder.showLoading();
    }

    @Override
    public void showContent() {
        initLoadingStatusViewIfNeed(mRootView);
        mHolder.showLoadSuccess();
    }

    @Override
    public void showNetWorkErrView() {
        initLoadingStatusViewIfNeed(mRootView);
        mHolder.showLoadFailed();
    }

    @Override
    public void showNoDataView() {
        initLoadingStatusViewIfNeed(mRootView);
        mHolder.showEmpty();
    }

    @Override
    public void showTransLoadingView(boolean show) {
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(mActivity);
        }
        if (show && !mActivity.isFinishing()) {
            mLoadDialog.show();
        } else {
            mLoadDialog.dismiss();
        }
    }

    protected void initLoadingStatusViewIfNeed(View view) {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(view).withRetry(this::onLoadRetry);
        }
    }

    protected <T extends ViewModel> T getFragmentViewModel(Class<T> vmClass) {
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(vmClass);
    }

    protected <T extends ViewModel> T getActivityViewModel(Class<T> vmClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(requireActivity());
        }
        return mActivityProvider.get(vmClass);
    }

    /** A view model of the application's scope, shared with every page. */
    protected <T extends ViewModel> T getAppViewModelProvider(Class<T> vmClass) {
        BaseApplication app = (BaseApplication) mActivity.getApplicationContext();
        return new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(vmClass);
    }
}
