/*
 * Runs a two-pane screen with a left navigation pane and a right pane holding the current
 * fragment; subclasses supply the title. onCreate and onNewIntent load fragments and record
 * fromActivity. onResume and onConfigurationChanged decide which panes show: both in landscape
 * unless full-screen, otherwise one. setLeft_RightContarnerVisible sizes the left pane and keeps
 * MutiItemController's selection in step. The activity also holds the result and key-down
 * listeners that fragments register, and sends the back key to fromActivity when one is set.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 抽象出多页面切换的场景（左侧为导航、右侧采用fragment）
 */
public abstract class MutiActivity extends BaseActivity implements InfaceFragmentParent, FragmentKeyDownListener {
    public View leftContainer;
    public View rightContainer;
    /**
     * Static, so the flag is shared by every instance. While it is set, showOrHideContiner shows
     * only the right pane even in landscape.
     */
    public static boolean isFullScreen = false;
    /**
     * Starts as ORIENTATION_UNDEFINED so the first onResume sees a change and lays out the panes.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * A default Configuration handed to the right-pane fragment in showOrHideContiner.
     */
    private Configuration configuration = new Configuration();
    OnActivityResultListenter activityResultListenter = null;
    private FragmentKeyDownListener.OnFragmentKeyDownListener onFragmentKeyDownListener = null;
    /**
     * Activity to return to on the back key. It is read from the "fromActivity" extra and is null
     * when that extra is absent.
     */
    public Class fromActivity;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_layout);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // initView must run before the panes are used, since it looks up both containers.
        initView();
        if (getIntent().getSerializableExtra("fromActivity") != null) {
            fromActivity = (Class<?>) getIntent().getSerializableExtra("fromActivity");
        } else {
            fromActivity = null;
        }
    }

    @Override
    public void loadTheme() {
        ApplicationTheme.loadTheme(this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "fragmentName" extra replaces the shown fragment, popping the others, and pane
        // visibility is applied again.
        if (!StringUtils.isEmpty(intent.getStringExtra("fragmentName"))) {
            replaceFragmentPopOther(intent.getStringExtra("fragmentName"), null, false);
            showOrHideContiner();
        }

        // Reset on every new intent, so an intent without the extra clears fromActivity.
        if (intent.getSerializableExtra("fromActivity") != null) {
            fromActivity = (Class<?>) intent.getSerializableExtra("fromActivity");
        } else {
            fromActivity = null;
        }
    }

    /**
     * Title shown when only the left pane is visible in portrait.
     */
    public abstract String getActivityTitle();

    @Override
    protected void onResume() {
        super.onResume();
        // When embedded in a parent activity, the parent's status bar is also set to the given
        // color with zero bar alpha.
        if (null != getParent()) {
            ImmersionBar.with(getParent()).statusBarColorTransform(R.color.black_242424).fitsSystemWindows(false).barAlpha(0f).init();
        }
        ImmersionBar.with(this).statusBarView(R.id.top_view).titleBar(R.id.layout_head).init();
        // Panes are laid out again only when the orientation differs from the one last recorded
        // here or in onConfigurationChanged.
        if (mContext.getResources().getConfiguration().orientation != orientation) {
            orientation = mContext.getResources().getConfiguration().orientation;
            if (MyTools.isLandSpace(mContext)) {
                setLeft_RightContarnerVisible(true, true);
                Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (mFragment != null) {
                    // The right-pane fragment receives onConfigurationChanged with a default
                    // Configuration.
                    mFragment.onConfigurationChanged(new Configuration());
                }
            } else {
                // In portrait, the right pane alone is shown when fragments are on the back stack
                // or the intent sets "showRight". Otherwise the left pane fills the screen.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0 || (null != getIntent() && getIntent().getBooleanExtra("showRight", false))) {
                    setLeft_RightContarnerVisible(false, true);
                    Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                    if (mFragment != null) {
                        mFragment.onConfigurationChanged(new Configuration());
                    }
                } else {
                    setLeft_RightContarnerVisible(true, false);
                    setTitle(getActivityTitle());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard of the focused view before the screen goes to the background.
        InputMethodManager manager = ((InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showOrHideContiner();
        // Recording the orientation here keeps the next onResume from repeating the layout.
        orientation = mContext.getResources().getConfiguration().orientation;
        if (MyTools.isLandSpace(mContext)) {
            // In landscape, MutiItemController reselects its last item.
            MutiItemController.getInstance().setSelectLastItem();
        }

    }

    private void initView() {
        leftContainer = findViewById(R.id.layout_fragment_head);
        rightContainer = findViewById(R.id.layout_fragment_contanier);
        setLeft_RightContarnerVisible(true, true);
    }

    public void showOrHideContiner() {
        // If the landscape test fails or isFullScreen is set, only the right pane shows. Its
        // fragment then gets onConfigurationChanged and onResume called directly, unless
        // MineActivity.isFullScreen is set.
        if (MyTools.isLandSpace(mContext) && !isFullScreen) {
            setLeft_RightContarnerVisible(true, true);
        } else {
            setLeft_RightContarnerVisible(false, true);
            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (mFragment != null &&!MineActivity.isFullScreen) {
                mFragment.onConfigurationChanged(configuration);
                mFragment.onResume();
            }
        }
    }

    /**
     * 设置左右边栏的显示/隐藏
     * @param bLeftVisible 左边是否显示
     * @param bRightVisible 右边是否显示
     */
    public void setLeft_RightContarnerVisible(boolean bLeftVisible, boolean bRightVisible) {
        setLeftContainerVisible(bLeftVisible);
        setRightContainerVisible(bRightVisible);

        // When bLeftVisible is false, the left pane's layout params are left unchanged.
        if (bLeftVisible) {
            //屏幕宽度
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            // For example, widthPixels 1920 gives 480 at 0.25 (Throttle or PadX) and 633 at 0.33.
            int left_width = (int) (width * ((GDApplication.isThrottle() || GDApplication.isPadX()) ? 0.25f : 0.33f));

            if (bRightVisible) {
                // Side by side, the left pane takes its fraction of the width and
                // MutiItemController reselects its last item.
                leftContainer.setLayoutParams(new RelativeLayout.LayoutParams(left_width, RelativeLayout.LayoutParams.MATCH_PARENT));
                MutiItemController.getInstance().setSelectLastItem();
            } else {
                //隐藏右边, 默认选中第一项
                MutiItemController.getInstance().selectItem(0);
                leftContainer.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void setLeftContainerVisible(boolean bVisible) {
        // Guards calls made when the view was not found in the layout.
        if (leftContainer == null) {
            return;
        }

        if (bVisible) {
            leftContainer.setVisibility(View.VISIBLE);
        } else {
            leftContainer.setVisibility(View.GONE);
        }
    }

    private void setRightContainerVisible(boolean bVisible) {
        if (rightContainer == null) {
            return;
        }

        if (bVisible) {
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registered fragment listener sees the result before the base class handles it.
        if (activityResultListenter != null) {
            activityResultListenter.onFragmentResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter listenter) {
        activityResultListenter = listenter;
    }

    @Override
    public void removeListener(long time) {
    }

    public OnActivityResultListenter getActivityResultListenter() {
        return activityResultListenter;
    }

    public FragmentKeyDownListener.OnFragmentKeyDownListener getOnFragmentKeyDownListener() {
        return onFragmentKeyDownListener;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setOnFragmentKeyDownListener(FragmentKeyDownListener.OnFragmentKeyDownListener listener) {
        this.onFragmentKeyDownListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when fromActivity is set; otherwise default handling
        // applies.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && null != fromActivity) {
            // When embedded, the parent (cast to MainActivity) switches to fromActivity, which
            // stays set, so each back press repeats the switch. When standalone, fromActivity is
            // started and then cleared, so the next back press falls through.
            if (null != getParent()) {
                ((MainActivity)getParent()).showActivity(fromActivity, new Intent());
            } else {
                Intent intent = new Intent(MutiActivity.this, fromActivity);
                startActivity(intent);
                fromActivity = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
