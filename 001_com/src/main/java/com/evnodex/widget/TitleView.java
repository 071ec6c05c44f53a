/*
 * A title bar container that inflates three alternative header layouts once, adds all of them, and
 * shows at most one according to a view mode. The mode comes from the view_type XML attribute,
 * defaulting to COMMON_VIEW. setTitleViewMode can switch it later and updates the view returned by
 * getCurrentView. setImmersible adjusts the hosting Activity's window so content either extends
 * under a transparent status bar or sits below a black one.
 */
package com.evnodex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.base.StatusBarUtil;

public class TitleView extends FrameLayout {

    public static final int COMMON_VIEW = 1;

    public static final int SEARCH_VIEW = 2;

    public static final int DIAGNOSESHOP_VIEW = 3;

    private static final String TAG = "TitleView";
    private View mCommonView;
    private View mSearchView;
    private View mDiagnoseShop;

    private View mCurrentView;

    private int mViewMode;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // When attrs is null, mViewMode stays 0, which matches no mode. All three headers then
        // stay hidden and getCurrentView returns null until setTitleViewMode is called with 1, 2
        // or 3.
        if (attrs != null) {
            TypedArray array =
                    context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            int titleViewMode =
                    array.getInt(R.styleable.TitleView_view_type, COMMON_VIEW);
            mViewMode = titleViewMode;
        }
        setBackgroundResource(R.drawable.diagnose_title_bg);
        // Each header is inflated with attachToRoot false and then added explicitly, so it keeps
        // its own layout params and the FrameLayout stacks them; only visibility decides which one
        // shows.
        mCommonView = LayoutInflater.from(getContext()).inflate(R.layout.widget_title_common_view
                , this, false);
        mSearchView = LayoutInflater.from(getContext()).inflate(R.layout.widget_title_search_view
                , this, false);
        mDiagnoseShop = LayoutInflater.from(getContext()).inflate(R.layout.widget_title_diagnoseshop
                , this, false);
        addView(mCommonView);
        addView(mSearchView);
        addView(mDiagnoseShop);
        setTitleViewMode(mViewMode);
    }



    public View getCurrentView() {
        return mCurrentView;
    }

    public void setTitleViewMode(int viewMode) {
        mViewMode = viewMode;
        // All three headers are hidden first, so an unknown mode leaves none visible and keeps the
        // previous mCurrentView.
        mCommonView.setVisibility(GONE);
        mSearchView.setVisibility(GONE);
        mDiagnoseShop.setVisibility(GONE);
        switch (viewMode) {
            case COMMON_VIEW:
                mCurrentView = mCommonView;
                mCommonView.setVisibility(VISIBLE);
                break;
            case SEARCH_VIEW:
                mCurrentView = mSearchView;
                mSearchView.setVisibility(VISIBLE);
                break;

            case DIAGNOSESHOP_VIEW:
                mCurrentView = mDiagnoseShop;
                mDiagnoseShop.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * 设置状态栏是否沉浸
     *
     * @param activity         如果activity == null 则直接返回
     * @param immersible       是否沉浸：布局延伸到状态栏并使状态栏透明，否则状态栏为黑色
     * @param isTransStatusBar 未使用
     * @param isPlusStatusBar  未使用
     * @return 当前 TitleView
     */
    public TitleView setImmersible(Activity activity, boolean immersible, boolean isTransStatusBar, boolean isPlusStatusBar) {
        if (activity == null) {
            return this;
        }
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 the translucent flag stays set. From Lollipop on it is cleared
            // again, and the layout flag plus the status bar color are used instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                int flag = window.getDecorView().getSystemUiVisibility();
                if (immersible) {
                    flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                } else {
                    // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN is 0x400 (1024), so this tests whether the
                    // flag is set and the XOR then clears it; an XOR without the test would turn
                    // it on.
                    if ((flag & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 1024) {
                        flag ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    }
                }
                window.getDecorView().setSystemUiVisibility(flag);

                if (immersible) {
                    // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // is set; the non-immersive branch does not clear it.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(immersible ? Color.TRANSPARENT : Color.BLACK);
            }
        }

        // This runs on every API level, after any flag changes, and passes the same immersible
        // choice.
        StatusBarUtil.fitsNotchScreen(window, immersible);
        return this;
    }

}
