/*
 * Base activity that forces landscape, applies the app theme and builds the page in a fixed order:
 * initCommonView, initContentView, initView, initListener, initData. With a toolbar it uses a root
 * layout whose ViewStub becomes the toolbar and whose container gets the page layout and takes
 * over android.R.id.content. Without one, onBindLayout becomes the root directly. It also offers a
 * loading-status holder created on first use, a transparent loading dialog and ViewModel providers
 * at activity and application scope.
 */
package com.evtavo.thinkbase.mvvm;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.common.ActivityHandler;
import com.evtavo.thinkbase.mvvm.view.IBaseView;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.widget.LoadDialog;

/**
 * 描述：activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    protected static final String TAG = "BaseActivity";
    /**
     * The framework's content frame; when the toolbar layout is used its id is cleared so the
     * inner container takes android.R.id.content.
     */
    private ViewGroup mContentView;
    public TitleBarView mToolbar;
    private ViewStub mViewStubToolbar;
    /**
     * Container below the toolbar that holds the page layout; stays null when enableToolbar
     * returns false, which makes the content methods do nothing.
     */
    private RelativeLayout mViewStubContent;

    public Gloading.Holder mHolder;
    public LoadDialog mLoadDialog;
    private ViewModelProvider.Factory mFactory;
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mFragmentProvider;

    public abstract void initView();

    public abstract void initData();

    public abstract int onBindLayout();

    /**
     * Return false to use onBindLayout directly as the root layout, with no toolbar and no content
     * container.
     */
    public boolean enableToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The theme is applied before super.onCreate and before any layout is set, since a theme
        // must be in place before views are inflated.
        AppUtils.setTheme(this);
        super.onCreate(savedInstanceState);
        /*这里设置root的layoutId*/
        super.setContentView(enableToolbar() ? R.layout.activity_root1 : onBindLayout());
        mContentView = (ViewGroup) this.findViewById(android.R.id.content);
        ActivityHandler.getInstance().addActivity(this);
        // The order matters: initCommonView finds the container that initContentView fills, and
        // initView runs only once the page layout is in place, before listeners and data.
        initCommonView();
        initContentView();
        initView();
        initListener();
        initData();


    }

    protected void initCommonView() {
        if (enableToolbar()) {
            mViewStubToolbar = findViewById(R.id.view_stub_toolbar);
            mViewStubContent = findViewById(R.id.view_stub_content);
            // The stub needs its layout resource before inflate; the inflated toolbar view is then
            // passed to initToolbar.
            mViewStubToolbar.setLayoutResource(onBindToolbarLayout());
            initToolbar(mViewStubToolbar.inflate());
        }
    }

    /**
     * Does not call super: with a toolbar it replaces the page inside the container, and without
     * one the call does nothing.
     */
    public void setContentView(int layoutResID) {
        if (null != mViewStubContent) {
            initContentView(layoutResID);
        }
    }

    public void initContentView() {
        int layoutResID = onBindLayout();
        initContentView(layoutResID);
    }

    private void initContentView(int layoutResID) {
        if (null == mViewStubContent) {
            return;
        }
        // Inflated with the container as parent but not attached, so its layout params come from
        // the container; removeAllViews below makes each call replace the previous page.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, mViewStubContent, false);
        // Moving android.R.id.content to the container means lookups and fragment transactions
        // that target the content id land below the toolbar.
        mViewStubContent.setId(android.R.id.content);
        mContentView.setId(ViewGroup.NO_ID);
        mViewStubContent.removeAllViews();
        mViewStubContent.addView(contentView);
    }

    public void initListener() {

    }

    protected void initToolbar(View view) {
        mToolbar = view.findViewById(R.id.toolbar_root);
        if (null != mToolbar) {
            // An empty title from getTootBarTitle leaves the toolbar's left text as the layout set
            // it.
            String tootBarTitle = getTootBarTitle();
            if (mToolbar != null && !TextUtils.isEmpty(tootBarTitle)) {
                mToolbar.setLeftText(tootBarTitle);
            }
            mToolbar.getTextView(Gravity.START).getPaint().setFakeBoldText(true);
            Drawable drawable = getResources().getDrawable(R.drawable.base_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mToolbar.setLeftTextDrawable(drawable);
            mToolbar.setLeftTextDrawablePadding(20);
            mToolbar.setOnLeftTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            View viewById = view.findViewById(R.id.head_root);
            if (null != viewById) {
                viewById.setBackgroundResource(R.drawable.diagnose_title_bg);
                // The CN background replaces the default one when isToolCN is true.
                if (AppUtils.isToolCN()) {
                    viewById.setBackgroundResource(R.drawable.diagnose_title_bg_cn);
                }
            }
            // The status bar is set up on the parent activity when this one is nested, then on
            // this activity with the toolbar as its title bar.
            ImmersionBar.with((getParent() != null ? getParent() : this))
                    //状态栏颜色
                    .statusBarColorTransform(R.color.status_color)
                    .fitsSystemWindows(false)
                    .barAlpha(0.0f)
                    .init();
            ImmersionBar.with(this)
                    .statusBarView(R.id.top_view)
                    .titleBar(mToolbar)
                    .navigationBarColor(R.color.status_color)
                    .init();
        }
    }


    /**
     * Called by the retry action of the loading-status holder; empty by default.
     */
    protected void onLoadRetry() {

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取Toolbar标题
     *
     * @return 标题文字内容
     */
    public String getTootBarTitle() {
        // Empty by default, which leaves the toolbar title unset.
        return "";
    }

    /**
     * 绑定Toolbar布局
     *
     * @return layout
     */
    public int onBindToolbarLayout() {
        return R.layout.common_toolbar;
    }

    /**
     * 初始化Toolbar
     *
     * @param toolbar 给子类提供定制化Toolbar
     */
    public abstract void initToolbar(Toolbar toolbar);


    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showInitLoadView() {
        // Each of these state methods creates the holder on first use, wrapping the whole
        // activity.
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    @Override
    public void showContent() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    @Override
    public void showNetWorkErrView() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    @Override
    public void showNoDataView() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    /**
     * Any showing dialog is dismissed first; it is shown again only if show is true and the
     * activity is neither finishing nor destroyed.
     */
    @Override
    public void showTransLoadingView(boolean show) {
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(this);
        }
        dismissTransLoadingView();
        if (show && !isFinishing() && !isDestroyed()) {
            mLoadDialog.show();
        } else {
            mLoadDialog.dismiss();
        }
    }


    public void dismissTransLoadingView() {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }


    /**
     * Only the first call creates the holder, so whichever overload runs first, activity or given
     * view, decides what gets wrapped.
     */
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }

    protected void initLoadingStatusViewIfNeed(View view) {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(view).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }


    /**
     * 获取Activity级别的ViewModel
     *
     * @param vmClass ViewModel的类类型
     * @param <VM>    泛型
     * @return Activity级别的ViewModel
     */
    protected <VM extends ViewModel> VM getActivityViewModel(Class<VM> vmClass) {
        // The provider is cached and owned by this activity, so repeated calls for the same class
        // return the same instance.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(vmClass);
    }

    /**
     * 获取Activity级别的ViewModel
     *
     * @param vmClass ViewModel的类类型
     * @param <T>     泛型
     * @return Activity级别的ViewModel
     */
    protected <T extends ViewModel> T getFragmentViewModel(Class<T> vmClass) {
        // Also uses this activity as owner, so it returns the same instances as
        // getActivityViewModel.
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(vmClass);
    }


    /**
     * 获取Application级别的ViewModel，provider
     *
     * @return Application级别的ViewModel，provider
     */
    protected ViewModelProvider getAppViewModelProvider() {
        //这里一定要强转
        return new ViewModelProvider((BaseApplication) getApplicationContext(), getAppFactory());
    }

    /**
     * The factory is created once from the Application and reused; checkApplication runs first, so
     * a call before the activity is attached fails with an IllegalStateException.
     */
    private ViewModelProvider.Factory getAppFactory() {
        Application application = checkApplication();
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return mFactory;
    }

    private Application checkApplication() {
        Application application = getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
