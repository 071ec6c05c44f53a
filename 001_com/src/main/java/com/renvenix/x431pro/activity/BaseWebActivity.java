/*
 * Base for screens that show one web page in a fragment, built on BaseActivity2. The caller
 * records its own class in the starting intent with getLastActivityIntent, and onCreate reads it
 * back as lastActivityClass so that exiting returns to that screen. onCreate then adds a
 * NormalWebFragment configured by getUrl, getPostData and allowAccess. The fixed BaseActivity2
 * hooks pass key presses and results to fragments, ask for confirmation on exit and destroy the
 * screen on exit.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseWebActivity extends BaseActivity2 {
    protected IBaseWebCallBack iBaseWebCallBack = null;
    protected final static String INTENT_EXTRA_KEY_LAST_ACTIVITY_CLASS = "intent_extra_key_last_activity_class";

    /**
     * 获取intent对象，包含前一个activity类
     */
    public static Intent getLastActivityIntent(Activity lastActivity) {
        Intent intent = new Intent();
        getLastActivityIntent(lastActivity, intent);
        return intent;
    }

    /**
     * 往intent对象添加前一个activity类
     */
    public static Intent getLastActivityIntent(Activity lastActivity, Intent intent) {
        // A null or non-BaseActivity caller leaves the intent as given, so a null intent is
        // returned as null on this path.
        if (!(lastActivity instanceof BaseActivity)) {
            return intent;
        }
        if (intent == null) {
            intent = new Intent();
        }
        // A Class is Serializable, so it travels as a serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra(INTENT_EXTRA_KEY_LAST_ACTIVITY_CLASS, lastActivity.getClass());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取前一个activity类
        Intent intent = getIntent();
        if (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends BaseActivity> lastActivity = (Class<? extends BaseActivity>) intent
                    .getSerializableExtra(INTENT_EXTRA_KEY_LAST_ACTIVITY_CLASS);
            setLastActivityClass(lastActivity);
        }
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Runs after super.onCreate, which has already set the content layout the fragment is
        // added to.
        initViews();
    }

    protected void initViews() {
        addFragment(NormalWebFragment.class.getName(),
                NormalWebFragment.getArgs(getUrl(), getPostData(), allowAccess()));
    }

    public void setiBaseWebCallBack(IBaseWebCallBack iBaseWebCallBack) {
        this.iBaseWebCallBack = iBaseWebCallBack;
    }

    protected abstract String getUrl();

    protected byte[] getPostData() {
        return null;
    }

    protected boolean allowAccess() {
        return false;
    }

    /**
     * 获取反馈id
     */
    protected abstract long getReportId();

    /**
     * 是否是反馈界面
     *
     * @return 是否是反馈界面
     */
    protected abstract boolean isInReportPage();

    public interface IBaseWebCallBack {
        void loadUrl(String url);
    }

    @Override
    protected boolean isEnableFragmentOnKeyDown() {
        return true;
    }

    @Override
    protected boolean isExitDialog() {
        return true;
    }

    @Override
    protected boolean isDestroyOnExit() {
        return true;
    }

    @Override
    protected boolean isEnableFragmentOnResult() {
        return true;
    }

    public interface IReportType {
        int getReportType();
    }
}
