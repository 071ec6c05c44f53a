/*
 * Provides the shared screen frame that subclass activities fill: a title bar with left, middle
 * and right slots, a ViewFlipper body, and a bottom bar with status texts on the left and
 * generated buttons on the right. onCreate sets language, theme and orientation, inflates the
 * frame chosen by getActivityType and caches the frame's views. initView then fills the title and
 * body once, while the resetTitle and resetBottomRight families rebuild slots at any time.
 * Generated buttons carry index tags, which rightClick and rightBottomClick pass to whichever
 * click interface a fragment registered. The views list, visCount and map hold the bottom buttons,
 * their visible count and their checked states for every bottom helper.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.im.handler.AutoVoiceHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.DisplayUtil;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.PointerScrollEventInterface;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.logic.TouchLogic;
import com.renvenix.x431pro.module.factoryTest.FactoryTestUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.gyf.immersionbar.ImmersionBar;
import com.evtavo.thinkbase.common.ActivityHandler;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnDataListener so that AsyncTaskManager can call back doInBackground, onSuccess and
 * onFailure for the requests started by request(). Implements PropertyListener to receive the two
 * message events registered in onCreate. Subclasses choose the frame by overriding
 * getActivityType, which is read once in onCreate before any frame view is looked up.
 */
public class BaseActivity extends SuperActivity implements OnDataListener, OnClickListener, PropertyListener {

    /**
     * Task manager obtained in onCreate. request and both cancelRequest overloads delegate to it
     * with this activity as the listener, so none of them may be called before onCreate has run.
     */
    private AsyncTaskManager mAsyncTaskManager;
    /**
     * Index passed to rightClick for every button built by resetTitleRightPlus. Those buttons
     * carry their map key as the view tag instead of a position, so a handler recognises them by
     * this value and then reads the key from the clicked view.
     */
    public static final int TITLE_RIGHT_PLUS_INDEX = 999;
    /**
     * Factory for title and bottom button views. It is created in onCreate only when the activity
     * type is not 3. Every initView overload and every reset method dereferences it, so those
     * methods assume the standard frame was set up.
     */
    public MenuCreate menuCreate;
    protected Context mContext;
    /**
     * ViewFlipper from the frame layout that receives the body. setContentView(View) keeps its
     * first child and swaps whatever sits at index 1.
     */
    public ViewFlipper mLayoutBase;
    protected View mContentView;
    protected RelativeLayout relativeLayout;
    /**
     * Frame slots cached in onCreate. The string and list overloads of resetBottomRightMenu look
     * bottom_right_layout and bottom_top_layout up again before they use them.
     */
    public LinearLayout bottom_left_layout, bottom_right_layout, title_right_layout,
            title_left_layout, title_right_layout_plus, bottom_layout,
            bottom_top_layout, diag_dyn_layout;
    protected ViewGroup titleLayout;

    /**
     * Views currently placed directly in titleLayout, remembered so that checkReset can remove
     * them from titleLayout before a replacement is added.
     */
    protected View leftView, middleView, rightTitleCustiomView, singleTitleView;

    private TextView bottom_left_text_one;
    private TextView mTvDiagnoseVoltage;
    private TextView bottom_left_text_two;
    private TextView bottom_left_text_three;
    private TextView bottom_show_can_zoom;
    private ImageView mImgXiaoYuan;

    public LayoutInflater inflater;
    /**
     * Click handlers that rightClick and rightBottomClick forward to. While a handler is null,
     * clicks on the matching buttons do nothing.
     */
    private RightTitleClickInterface rightTitleClickInterface;
    private RightBottomClickInterface rightBottomClickInterface;
    protected final String tag = BaseActivity.class.getSimpleName();
    /**
     * Extra receivers of activity results, keyed by tag. onActivityResult notifies each of them
     * after the fragment in the main container. Adding a listener under an existing tag replaces
     * the earlier one.
     */
    private HashMap<String, OnActivityResultListenter> listenerHashMap = new HashMap<>();

    protected FragmentManager fragmentManager;
    private Dialog shareDialog;
    private LinearLayout title_right_pop_menu_main;
    protected RelativeLayout container_mid;
    /**
     * Set by the first call to initView(Object, View, View, int...). Every later call returns at
     * once, so a second initView changes neither the title nor the body.
     */
    private boolean init;
    /**
     * Static, so it is shared by every instance and read or written through isFixing() and
     * setIsFixing().
     */
    public static boolean isFixing;
    /**
     * Touch state for the factory-test gesture on the title: the start point of the press, the
     * timer that arms the long press and the flag that the timer sets when it fires.
     */
    private Timer timer;
    private float startX;//起点
    private float startY;
    private boolean isLongClickModule;
    protected RelativeLayout layout_head;
    /**
     * Loading-status wrapper. It is created lazily by initLoadingStatusViewIfNeed the first time a
     * status is shown, then reused.
     */
    private Gloading.Holder mHolder;

    /**
     * When true, which is the default, initView adds the top-left switch button. A subclass clears
     * it with isInitMatcoTitleLeftButton(false) before its first initView call.
     */
    private boolean isInit = true;
    /**
     * Bottom-right buttons in creation order. Every index- and text-based bottom helper reads this
     * list. For overloads that start at 0, a button's position here equals the tag it reports to
     * rightBottomClick. The overload taking a start index keeps the original list position as the
     * tag, so the positions here are shifted by that start index.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Number of bottom buttons taken to be visible. It is set to views.size() whenever the bar is
     * rebuilt and changed by the visibility helpers. It decides when the whole bar hides and how
     * wide items are in landscape.
     */
    private int visCount = 0;
    /**
     * Checked state of the bottom buttons. setBottomRightCheck keys entries by Integer index and
     * setBottomRightCheckByText keys them by label text. Both kinds of key live in the same map
     * and are cleared together when the registered RightBottomClickInterface is removed.
     */
    Map<Object, Boolean> map = new HashMap<>();

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    /**
     * Called from onCreate before super.onCreate, so the theme is in place before any view is
     * inflated. Subclasses may override it to apply a different theme.
     */
    public void loadTheme() {
        ApplicationTheme.loadTheme(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language and theme are applied before super.onCreate, because everything inflated
        // afterwards reads strings and theme attributes from this configuration.
        LangManager.setCustLange(this);
        loadTheme();
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared ActivityHandler. onDestroy removes it from
        // ActivityPageManager instead.
        ActivityHandler.getInstance().addActivity(this);
        // 模拟学习状态的开始与结束事件
        Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{629137, 629138});
        NLog.i("---Activity", (getClass().getSimpleName()));
        // When the screen-switch preference is on, Orientation 0 forces landscape, 1 forces
        // portrait and any other value, including the default 2, follows the sensor. When it is
        // off, default_screen_orientation decides: "portrait" in any letter case gives portrait,
        // and anything else gives landscape.
        if (PreferencesManager.getInstance(this).get("is_screen_switch", false)) {
            if (PreferencesManager.getInstance(this).get("Orientation", 2) == 0) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (PreferencesManager.getInstance(this).get("Orientation", 2) == 1) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            if (PreferencesManager.getInstance(this).get("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Context, inflater, fragment manager and task manager are set before the frame is
        // inflated, because the lookups below and MenuCreate use them.
        mContext = this;
        inflater = LayoutInflater.from(this);
        fragmentManager = getSupportFragmentManager();
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
        DisplayUtil.setDefaultDisplay(this);
        // 1: 侧滑菜单布局, 0: 普通布局
        if (getActivityType() == 1)
            super.setContentView(R.layout.layout_drawerlayout);
        else if (getActivityType() == 0)
            super.setContentView(R.layout.layout_base_all);
        // Type 1 inflated the drawer frame and type 0 the plain frame. Any other type inflates
        // nothing here. Type 3 also skips every lookup below, which leaves the title and bottom
        // fields and menuCreate null.
        if (getActivityType() != 3) {
            mLayoutBase = (ViewFlipper) super.findViewById(R.id.layout_container);
            layout_head = (RelativeLayout) super.findViewById(R.id.layout_head);
            // When GDApplication.isThrottle() is true, the head gets a fixed 80 px height and the
            // background from the home_head_backgroud theme attribute.
            if (GDApplication.isThrottle()) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
                layout_head.setLayoutParams(lp);
                Drawable drawable = mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.home_head_backgroud));
                layout_head.setBackground(drawable);
            }

            // Tools.isPhoenixPro gives the head a flat grey_999 background, applied after the
            // throttle background so it takes precedence.
            if (Tools.isPhoenixPro(mContext)) {
                layout_head.setBackgroundColor(mContext.getResources().getColor(R.color.grey_999));
            }

            bottom_left_text_one = (TextView) findViewById(R.id.bottom_left_text_one);
            mTvDiagnoseVoltage = (TextView) findViewById(R.id.tv_diagnose_voltage);
            bottom_left_text_two = (TextView) findViewById(R.id.bottom_left_text_two);
            bottom_left_text_three = (TextView) findViewById(R.id.bottom_left_text_three);
            bottom_show_can_zoom = (TextView) findViewById(R.id.bottom_show_can_zoom);

            relativeLayout = ((RelativeLayout) super.findViewById(R.id.main));
            bottom_right_layout = (LinearLayout) findViewById(R.id.bottom_right_layout);
            diag_dyn_layout = (LinearLayout) findViewById(R.id.diag_dyn_layout);
            bottom_top_layout = (LinearLayout) findViewById(R.id.bottom_top_layout);
            // When isPadXPro is true, every activity except HomePageActivityNew places the middle
            // container between the head and the bottom bar with equal side padding. Otherwise
            // container_mid is not assigned here and stays null.
            if (GDApplication.isPadXPro() && (!(this instanceof HomePageActivityNew))) {
                container_mid = ((RelativeLayout) super.findViewById(R.id.container_mid));
                int padding = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_head);
                layoutParams.setMargins(padding, 0, padding, 0);
                container_mid.setLayoutParams(layoutParams);
            }
            bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
            // Hides the bottom bar right away in remote-car mode. It runs only after bottom_layout
            // is found, because setBottomLayoutVisiable writes to that field.
            setRemoteBottomButtonVisibility();
            bottom_left_layout = (LinearLayout) findViewById(R.id.bottom_left_layout);
            // MenuCreate is built here, after inflater exists. It supplies every title and bottom
            // button view used below.
            menuCreate = new MenuCreate(this, inflater);
            titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
            title_right_layout = (LinearLayout) findViewById(R.id.title_right_layout);
            // Under Tools.isJohnson the right title area gets a 5 px inset on its top, right and
            // bottom sides.
            if (Tools.isJohnson(mContext)) {
                title_right_layout.setPadding(0,5,5,5);
            }
            title_right_layout_plus = (LinearLayout) findViewById(R.id.title_right_layout_plus);

            title_left_layout = (LinearLayout) findViewById(R.id.title_left_layout);
            // Under Tools.isMM3 the bottom texts turn white and the two session arrows are shown.
            // disableSession and showSession toggle those arrows later.
            if (Tools.isMM3(mContext)) {
                bottom_left_text_one.setTextColor(getResources().getColor(R.color.white));
                bottom_left_text_two.setTextColor(getResources().getColor(R.color.white));
                bottom_left_text_three.setTextColor(getResources().getColor(R.color.white));
                bottom_show_can_zoom.setTextColor(getResources().getColor(R.color.white));
                ((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.VISIBLE);
            }
        }

        // The receiver is registered only when Tools.isMM3 holds, and onDestroy unregisters it
        // under the same check, so the two calls stay paired as long as the check gives the same
        // answer both times.
        if (Tools.isMM3(this)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("unupgradeSoftNumChanged");
            registerReceiver(bubbleTipBroadcast, intentFilter);
        }

        // The factory-test gesture requires a 3 * 1000 = 3000 ms hold on the title before a drag
        // launches it.
        if (FactoryTestUtil.enable(this)) {
            initTitleLongTouch(3 * 1000);
        }

        // Applies the default title background first, and the CN variant replaces it when
        // AppUtils.isToolCN() holds. This runs for every activity type, so head_root must exist in
        // the content view.
        findViewById(R.id.head_root).setBackgroundResource(R.drawable.diagnose_title_bg);
        if(AppUtils.isToolCN()){
            findViewById(R.id.head_root).setBackgroundResource(R.drawable.diagnose_title_bg_cn);
        }
    }

    /**
     * Clears the middle container's background. When isNoMargin is true, it also re-applies the
     * head and bottom anchors with zero side margins, which removes the side padding set in
     * onCreate.
     */
    public void setBGNoTransparent(boolean isNoMargin) {
        if (container_mid == null && !GDApplication.isPadXPro()) {
            return;
        }
        container_mid.setBackgroundResource(0);
        if (isNoMargin) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_head);
            layoutParams.setMargins(0, 0, 0, 0);
            container_mid.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces the params of container_mid with the same head and bottom anchors, no side margins
     * and a bottom margin taken from homepage_magin_bottom and converted from dip to px.
     */
    public void setBGMarginBottom() {
        if (container_mid == null && !GDApplication.isPadXPro()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParamsContainerMid = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsContainerMid.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
        layoutParamsContainerMid.addRule(RelativeLayout.BELOW, R.id.layout_head);
        layoutParamsContainerMid.setMargins(0, 0, 0,
                WindowUtils.dip2px(CommonUtils.getXmlDef(this, R.dimen.homepage_magin_bottom)));
        container_mid.setLayoutParams(layoutParamsContainerMid);
    }

    /**
     * id is a theme attribute. It is resolved through Tools.getThemeRes before being applied to
     * the main view. Nothing happens if the main view is missing.
     */
    public void setBackGround(int id) {
        View main = this.findViewById(R.id.main);
        if (main != null)
            main.setBackgroundResource(Tools.getThemeRes(this, id));
    }

    /**
     * 设置默认的view布局
     */
    public void initView(String resLeftTitle, int resId, int bodyResId, boolean isThrottleHome, int... rightResId) {
        // The throttle home header (app name and version) is added to titleLayout before the
        // regular left, middle and right setup runs.
        if (isThrottleHome) {
            initThrottleHomeTitle();
        }
        // resId is a string resource that menuCreate turns into the middle title. The body is
        // inflated without a parent, and setContentView supplies its layout params when it is
        // added.
        initView(resLeftTitle, menuCreate.getView(resId), inflater.inflate(bodyResId, null), rightResId);
    }

    /**
     * These overloads only convert ids into views. All of them end in initView(Object, View, View,
     * int...), so they share its run-once guard.
     */
    public void initView(String resLeftTitle, int resId, int bodyResId, int... rightResId) {
        initView(resLeftTitle, menuCreate.getView(resId), inflater.inflate(bodyResId, null), rightResId);
    }

    public void initView(Integer resLeftTitle, int resId, int bodyResId, int... rightResId) {
        initView(resLeftTitle, menuCreate.getView(resId), inflater.inflate(bodyResId, null), rightResId);
    }

    public void initView(Integer resLeftTitle, View view, int bodyResId, int... rightResId) {
        initView(resLeftTitle, view, inflater.inflate(bodyResId, null), rightResId);
    }

    /**
     * Here the second argument is the title text itself, which is shown in white.
     */
    public void initView(Integer resLeftTitle, String textResId, int bodyResId, int... rightResId) {
        initView(resLeftTitle, menuCreate.getView(textResId, R.color.white), inflater.inflate(bodyResId, null),
                rightResId);
    }

    public void initView(Integer resLeftTitle, int textResId, View body, int... rightResId) {
        initView(resLeftTitle, menuCreate.getView(textResId), body, rightResId);
    }

    /**
     * Runs once per activity: init flips to true on the first call and every later call returns at
     * once. The order is the optional left switch button, then the left title, the middle title,
     * the right buttons (skipped when AppUtils.sIsFactory is set) and finally the body.
     */
    protected void initView(Object resLeftTitle, View textView, View body, int... rigthResId) {
        if (init) {
            return;
        }
        init = !init;
        if (isInit)
            initMatcoTitleLeftButton();
        resetTitleLeftMenu(resLeftTitle);
        resetTitleMiddleMenu(textView);
        if (!AppUtils.sIsFactory){
            resetTitleRightMenu(rigthResId);
        }
        setContentView(body);

    }

    /**
     * Takes effect only if called before the first initView, because that is the only place isInit
     * is read.
     */
    public void isInitMatcoTitleLeftButton(Boolean isInit) {
        this.isInit = isInit;
    }

    /**
     * 右边添加消息按钮
     *
     * @return
     */
    public TextView addMsgButton() {
        // Appends a message button at the end of the right title area. A click reaches rightClick
        // with index 5 whatever position the button holds. The TextView returned is the badge
        // inside the button, which the caller fills in.
        View buttView = inflater.inflate(R.layout.title_right_msg_layout, null);
        buttView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick(5, v);
            }
        });
        title_right_layout.addView(buttView, title_right_layout.getChildCount());
        // resetTitleRight re-applies the orientation-based size to every child of the right title
        // area, including the button just added.
        resetTitleRight();
        TextView view = (TextView) buttView.findViewById(R.id.tips);
        return view;
    }

    /**
     * 添加搜索输入框
     *
     * @return
     */
    public ClearEditText addSearchView() {
        // Builds a search box from search_view. It is inserted as the first child of the right
        // title area, ahead of any buttons, with focus and the cursor requested so that the user
        // can type at once.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.search_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 3, 15, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        relativeLayout.setLayoutParams(layoutParams);
        final ClearEditText et = (ClearEditText) relativeLayout.findViewById(R.id.edit_search);
        // A hardware layer is used for drawing the edit box. It is made focusable and visible,
        // given the input hint, and its request for focus is made before it is attached.
        et.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        et.setFocusable(true);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.setCursorVisible(true);
        et.requestFocus();
        et.setVisibility(View.VISIBLE);
        et.setHint(R.string.please_input_key_main);

        // The layout's own search button is hidden. A 30 dp search icon is drawn inside the field
        // on the left instead, with 10 px between icon and text.
        relativeLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
        Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.ic_search);
        drawableLeft.setBounds(0, 0,
                CommonUtils.getXmlDef(mContext, R.dimen.dp_30),
                CommonUtils.getXmlDef(mContext, R.dimen.dp_30));
        et.setCompoundDrawables(drawableLeft, null, null, null);
        et.setPadding(20, 0, 5, 0);
        et.setCompoundDrawablePadding(10);
        // Inserting at index 0 shifts every existing right-title child one position later, so a
        // handler that looks children up by position (getRightMenuView, resetRightEnable) sees
        // different views afterwards.
        title_right_layout.addView(relativeLayout, 0, layoutParams);
        return et;
    }

    /**
     * 界面顶部左侧的切换按钮
     */
    protected void initMatcoTitleLeftButton() {
        // Runs only when Tools.isMM3 holds and the parent is a MainActivity. The button is tagged
        // so that resetTitleLayout can find it, and a click asks the parent's TouchCallback to
        // slide from left to right. Clicks that Tools.isFastClick flags are ignored.
        if (Tools.isMM3(mContext) && getParent() instanceof MainActivity) {
            matco_left_button = getMatcoTopButton(true);
            matco_left_button.setTag("matco_left_button");
            titleLayout.addView(matco_left_button);
            final TouchLogic.TouchCallback touchCallBack = ((MainActivity) getParent()).getTouchCallBack();
            // Under isMaxLite the listener goes on the inner button (id top_layout) instead of the
            // wrapper returned by getMatcoTopButton, so taps on the badge area do not trigger the
            // slide.
            if (GDApplication.isMaxLite()) {
                matco_left_button.findViewById(R.id.top_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Tools.isFastClick()) {
                            touchCallBack.leftToRight();
                        }
                    }
                });
            } else {
                matco_left_button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Tools.isFastClick()) {
                            touchCallBack.leftToRight();
                        }
                    }
                });
            }
            // Fills the badge created by getMatcoTopButton(true) straight away, before any
            // upgrade-count broadcast arrives.
            updateSoftNum();
        }
    }

    /**
     * Adds an app-name and version header to the title. If the package lookup fails, the version
     * stays empty and the header shows only the "  V" prefix.
     */
    private void initThrottleHomeTitle() {
        String appName = getResources().getString(R.string.app_name);
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            NLog.e(e);
        }
        View view = getLayoutInflater().inflate(R.layout.home_title_throttle, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(30, 0, 0, 0);
        titleLayout.addView(view, lp);
        TextView textView = (TextView) view.findViewById(R.id.app_name);
        textView.setText(appName);
        textView = (TextView) view.findViewById(R.id.app_version);
        textView.setText("  V" + appVersion);
    }

    /**
     * Shows or hides only children tagged matco_left_button. Every other title child keeps its
     * visibility.
     */
    public void resetTitleLayout(boolean isShow) {
        if (titleLayout.getChildCount() > 0) {
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                if ("matco_left_button".equals(titleLayout.getChildAt(i).getTag())) {
                    titleLayout.getChildAt(i).setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }


    /**
     * For the left side, the button is wrapped in a RelativeLayout together with a count TextView
     * placed to its right. That count is stored in matcoTopLeftUpgradeCount and starts hidden. For
     * the right side, the button only gets LinearLayout params with a dp_10 left margin.
     */
    protected View getMatcoTopButton(boolean isLeft) {
        View view = menuCreate.getButtonView(Tools.getThemeRes(this, isLeft ? R.attr.matco_top_left : R.attr.matco_top_right));
        if (isLeft) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            view.setId(R.id.top_layout);
            view.setFocusable(true);
            relativeLayout.addView(view);
            matcoTopLeftUpgradeCount = new TextView(mContext);
            matcoTopLeftUpgradeCount.setTextColor(getResources().getColor(R.color.white));
            matcoTopLeftUpgradeCount.setGravity(Gravity.CENTER);
            matcoTopLeftUpgradeCount.setBackgroundResource(R.drawable.bg_title_tip);
            matcoTopLeftUpgradeCount.setVisibility(View.GONE);
            matcoTopLeftUpgradeCount.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.sp_18));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.top_layout);
            // The negative left margin pulls the badge back over the right edge of the button, so
            // it overlaps the button instead of sitting beside it.
            params.setMargins(-CommonUtils.getXmlDef(mContext, R.dimen.home_page_item_padding_value), 0, 0, 0);

            // The badge's minimum width is 40 px under isMaxLite. Otherwise it is 25 px under
            // isMaxflex and 35 px for everything else.
            if (GDApplication.isMaxLite()) {
                matcoTopLeftUpgradeCount.setMinWidth(40);
            } else {
                matcoTopLeftUpgradeCount.setMinWidth(GDApplication.isMaxflex() ? 25 : 35);
            }

            matcoTopLeftUpgradeCount.setLayoutParams(params);
            relativeLayout.addView(matcoTopLeftUpgradeCount);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            // The wrapper is vertically centred with a left margin. It gets top and bottom margins
            // of the same size only under isMaxLite.
            lp.setMargins(CommonUtils.getXmlDef(mContext, R.dimen.caricon_checkerboard_margin_top),
                    GDApplication.isMaxLite() ? CommonUtils.getXmlDef(mContext, R.dimen.caricon_checkerboard_margin_top) : 0,
                    0,
                    GDApplication.isMaxLite() ? CommonUtils.getXmlDef(mContext, R.dimen.caricon_checkerboard_margin_top) : 0);
            relativeLayout.setLayoutParams(lp);
            return relativeLayout;
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_10), 0, 0, 0);
            view.setLayoutParams(layoutParams);
            return view;
        }
    }

    /**
     * 有升级时的小红点
     */
    TextView matcoTopLeftUpgradeCount;

    /**
     * Does nothing until getMatcoTopButton(true) has created the badge. A count of 0 hides it, and
     * any other value, negatives included, is shown as text; for example, 3 shows "3".
     */
    public void setMatcoTopLeftUpgradeCount(int count) {
        if (matcoTopLeftUpgradeCount != null) {
            if (count != 0) {
                matcoTopLeftUpgradeCount.setText(String.valueOf(count));
                matcoTopLeftUpgradeCount.setVisibility(View.VISIBLE);
            } else {
                matcoTopLeftUpgradeCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 右上角资源id
     *
     * @param resID
     */
    public void resetTitleRightMenu(int... resID) {
        // When is_matco is true and the only requested button is select_right_top_btn_home, the
        // right title is left exactly as it is instead of being rebuilt.
        if (GDApplication.is_matco() && resID != null && resID.length == 1 && resID[0] == R.drawable.select_right_top_btn_home) {
            return;
        }
        resetTitleRightMenuByRes(resID);
    }

    /**
     * Adds the right switch button only when there is a parent activity. The parent is cast to
     * MainActivity, whose TouchCallback receives rightToLeft on a click that Tools.isFastClick
     * does not flag.
     */
    private void addMatcoRightTopBotton() {
        if (getParent() == null) {
            return;
        }
        View view = getMatcoTopButton(false);
        view.setTag("matco_right_button");
        title_right_layout.setVisibility(View.VISIBLE);
        title_right_layout.addView(view);

        final TouchLogic.TouchCallback touchCallBack = ((MainActivity) getParent()).getTouchCallBack();

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.isFastClick()) {
                    touchCallBack.rightToLeft();
                }
            }
        });
    }

    public LinearLayout getTitleRightLayout() {
        return title_right_layout;
    }

    /**
     * Clears the right title area and forgets any custom view, then adds one button per resource.
     * Each button's plain tag is its index, for rightClick, and its view_tag_menu tag holds the
     * resource id. An empty array, or a first entry of 0, leaves the area empty. For example, two
     * resources give buttons tagged 0 and 1.
     */
    private void resetTitleRightMenuByRes(int... resID) {
        checkReset(title_right_layout, singleTitleView);
        // Clearing rightTitleCustiomView makes resetTitleRight size the generated buttons again.
        rightTitleCustiomView = null;
        int length = resID == null ? 0 : resID.length;
        if (length == 0) {
            return;
        }
        if (title_right_layout != null && resID[0] != 0) {
            title_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                View view = menuCreate.getButtonView(resID[i]);
                view.setTag(Integer.valueOf(i));
                view.setTag(R.id.view_tag_menu, resID[i]);//tag:用以判断当前View是图片还是按钮
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag(), v);
                    }
                });
                // The immediate-IM button is created but hidden, so it still holds its index and
                // the indices of the buttons after it do not move.
                if (resID[i] == R.drawable.select_right_top_btn_immediate_im) {
                    view.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                title_right_layout.addView(view, lp);
            }
        }
        // Under Tools.isMM3 the buttons keep the params they were added with, instead of the
        // orientation-based sizes.
        if (!Tools.isMM3(mContext)) {
            resetTitleRight();
        }
    }

    /**
     * Rebuilds the second right title area from an ordered map of key to resource, iterated in
     * insertion order. Values that MenuCreate reports as type 1 become a 20-size string label
     * drawn over the common button image. All other values become image buttons. Each view is
     * tagged with its key and reports TITLE_RIGHT_PLUS_INDEX to rightClick.
     */
    public void resetTitleRightPlus(LinkedHashMap<String, Integer> twoStringMap) {
        checkReset(title_right_layout_plus);
        // A null map counts as -1, so both null and an empty map hide the area. resetTitleRight
        // still runs in either case.
        int length = twoStringMap == null ? -1 : twoStringMap.size();
        if (title_right_layout_plus != null) {
            title_right_layout_plus.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            if (length > 0) {
                for (Map.Entry<String, Integer> entry : twoStringMap.entrySet()) {
                    Integer value = entry.getValue();
                    View view;
                    // 1: 文字按钮
                    if (menuCreate.getResType(value) == 1) {
                        RelativeLayout container = new RelativeLayout(this);
                        view = container;
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(R.drawable.selector_common_button);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        container.addView(imageView, params);
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        container.addView(menuCreate.getView(getString(value), R.color.white, new int[]{20}), params);
                    } else {
                        view = menuCreate.getButtonView(value);
                    }
                    view.setTag(entry.getKey());
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightClick(TITLE_RIGHT_PLUS_INDEX, v);
                        }
                    });
                    title_right_layout_plus.addView(view, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            resetTitleRight();
        }
    }

    /**
     * Toggles the whole plus area without rebuilding it. Both helpers assume onCreate found
     * title_right_layout_plus.
     */
    public void hideTitleRightPlus() {
        title_right_layout_plus.setVisibility(View.GONE);
    }

    public void showTitleRightPlus() {
        title_right_layout_plus.setVisibility(View.VISIBLE);
    }

    /**
     * Each string is loaded with Glide into the first child of an image-button container, so the
     * entries are image locations, not resource ids. Buttons are tagged by index like the resource
     * overload. Unlike that overload, a null or empty array still hides the area and re-runs the
     * sizing.
     */
    public void resetTitleRightMenu(String... str) {
        if (titleLayout == null) {
            return;
        }
        checkReset(title_right_layout, singleTitleView);
        rightTitleCustiomView = null;

        int length = str == null ? 0 : str.length;
        if (title_right_layout != null) {
            title_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                View view = menuCreate.getImageView();
                // menuCreate.getImageView() is expected to return a RelativeLayout whose first
                // child is an ImageView; the casts here depend on that structure.
                Glide.with(this).load(str[i]).into((ImageView) ((RelativeLayout) view).getChildAt(0));
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag(), v);
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                title_right_layout.addView(view, lp);
            }
        }
        resetTitleRight();
    }

    /**
     * Replaces the right title content with a single custom view and records it in
     * rightTitleCustiomView. While it is recorded, resetTitleRight leaves all sizes alone. The
     * view is made visible along with the area.
     */
    public void resetTitleRightMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        checkReset(title_right_layout, singleTitleView);
        if (title_right_layout != null) {
            title_right_layout.addView(view);
            title_right_layout.setVisibility(View.VISIBLE);
            // A click reaches rightClick(0) when the view is tagged "userinfo" or when
            // Tools.isREDNew holds. In those cases any listener the caller set on the view is
            // replaced.
            if (view.getTag() != null && "userinfo".equals(view.getTag())) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick(0, v);
                    }
                });
            }
            if (Tools.isREDNew(mContext)) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick(0, v);
                    }
                });
            }
            rightTitleCustiomView = view;
        }
    }

    /**
     * Removes the previous middle view and centres the new one in titleLayout. A text view gets a
     * px size equal to dp_20. A null view only clears the middle slot.
     */
    public void resetTitleMiddleMenu(View view) {
        if (titleLayout == null) {
            return;
        }
        checkReset(null, middleView, singleTitleView);
        if (view != null) {
            if (view instanceof TextView)
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(view, lp);
            middleView = view;
        }
    }

    /**
     * Accepts either an Integer string resource or a String. It hides and removes the old left
     * view, builds a text view sized for the device, lets a subclass callback style it, wraps it
     * with createClickViewGroup and makes it the only child of title_left_layout.
     */
    public void resetTitleLeftMenu(Object resID) {
        if (titleLayout == null) {
            return;
        }
        setLetfMenuVisibility(View.GONE);
        checkReset(null, leftView, singleTitleView);
        View view = null;
        if (resID instanceof Integer) {
            // Under Tools.isPICC the requested title is replaced by the app name, as a resource id
            // here and as a string in the other branch.
            if (Tools.isPICC(mContext)) {
                resID = R.string.app_name;
            }
            // isMaxLite and isPadXPro use title_left_textsize read through CommonUtils.getXmlDef.
            // Other devices read the dimension directly, choosing dialog_txttitle_size when
            // is_matco is true and isThrottle is false.
            if (GDApplication.isMaxLite() || GDApplication.isPadXPro()) {
                view = menuCreate.getView((int) resID, new int[]{CommonUtils.getXmlDef(mContext, R.dimen.title_left_textsize)});
            } else {
                view = menuCreate.getView((int) resID, new int[]{(int) getResources().getDimension(
                        GDApplication.is_matco() && !GDApplication.isThrottle() ? R.dimen.dialog_txttitle_size : R.dimen.title_left_textsize)});
            }
        } else {
            if (Tools.isPICC(mContext)) {
                resID = mContext.getResources().getString(R.string.app_name);
            }
            if (GDApplication.isMaxLite() || GDApplication.isPadXPro()) {
                view = menuCreate.getView((String) resID, R.color.white, new int[]{CommonUtils.getXmlDef(mContext, R.dimen.title_left_textsize)});
            } else {
                view = menuCreate.getView((String) resID, R.color.white, new int[]{(int) getResources().getDimension(
                        GDApplication.is_matco() && !GDApplication.isThrottle() ? R.dimen.dialog_txttitle_size : R.dimen.title_left_textsize)});
            }
        }
        if (view != null && titleLayout != null) {
            // The styling callback is offered every TextView title except the one built from
            // R.string.other.
            if (getViewCreateCallBack() != null && view instanceof TextView
                    && !(resID instanceof Integer && (int) resID == R.string.other)) {
                getViewCreateCallBack().onCreateLeftTitleView((TextView) view);
            }
            View viewGroup = createClickViewGroup(view);

            // On isPadV, Artimini or PhoenixPro devices, every activity other than
            // HomePageActivityNew gets a 24x40 back arrow left of the text. The wrapper's click
            // goes to leftClick, which sends a back key press.
            if ((GDApplication.isPadV()
                    || Tools.isArtiminiProject(mContext)
                    || Tools.isPhoenixPro(mContext))
                    && view instanceof TextView && !(this instanceof HomePageActivityNew)) {
                TextView textView = (TextView) view;
                Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.base_back);
                drawableLeft.setBounds(0, 0, CommonUtils.getXmlDef(mContext, R.dimen.dp_24), CommonUtils.getXmlDef(mContext, R.dimen.dp_40));
                textView.setCompoundDrawablePadding(CommonUtils.getXmlDef(mContext, R.dimen.dp_20));
                textView.setCompoundDrawables(drawableLeft, null, null, null);
                viewGroup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftClick(null);
                    }
                });
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // removeAllViews makes sure that only one left view exists even if the slot held other
            // children, such as the simulation marker.
            title_left_layout.removeAllViews();
            title_left_layout.addView(viewGroup, lp);
            leftView = viewGroup;
        }
        // Under isThrottle, the left slot is rebuilt again with the themed home button, which
        // replaces the text just added. Its view_tag_menu tag stores the attribute
        // R.attr.home_btn, not a resolved drawable.
        if (GDApplication.isThrottle()) {
            resetLeftRightMenuByRes(Tools.getThemeRes(mContext, R.attr.home_btn));
            if (title_left_layout.getChildAt(0) != null) {
                title_left_layout.getChildAt(0).setTag(R.id.view_tag_menu, R.attr.home_btn);
            }
        }

    }

    /**
     * 获取模拟界面的模拟学习View
     *
     * @return
     */
    private View getSimulateView() {
        // Builds a 70x50 px marquee label tagged IS_IN_SIMULATION, which the simulation add and
        // remove methods look for. setSelected(true) starts the marquee, and a repeat limit of -1
        // keeps it running.
        MarqueeScrollView view = (MarqueeScrollView) menuCreate.getView(R.string.simulation_learning,
                new int[]{16});
        view.setBackgroundResource(R.drawable.simulation_icon);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setTag("IS_IN_SIMULATION");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 50);
        params.setMargins(CommonUtils.getXmlDef(this, R.dimen.home_page_item_padding), 0, 0, 0);
        view.setLayoutParams(params);
        view.setSingleLine();
        view.setSelected(true);
        view.setMarqueeRepeatLimit(-1);
        return view;
    }

    /**
     * 设置左上角的资源ID
     *
     * @param resID
     */
    private void resetLeftRightMenuByRes(int... resID) {
        // Left-side counterpart of resetTitleRightMenuByRes. It clears title_left_layout and adds
        // one button per resource, tagged by index. Clicks also go to rightClick, so left buttons
        // share index numbers with the right ones.
        checkReset(title_left_layout, singleTitleView);
        int length = resID == null ? 0 : resID.length;
        if (length == 0) {
            return;
        }
        if (title_left_layout != null && resID[0] != 0) {
            title_left_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                View view = menuCreate.getButtonView(resID[i]);
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag(), v);
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each pass also replaces the params of title_left_layout itself with a vertically
                // centred, wrap-width layout. The margin is zero under isThrottle, where the
                // button gets 5 px vertical padding instead.
                if (GDApplication.isThrottle()) {
                    lp.setMargins(0, 0, 0, 0);
                    view.setPadding(0, 5, 0, 5);
                } else
                    lp.setMargins((int) getResources().getDimension(R.dimen.home_page_item_padding), 0, 0, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                title_left_layout.setLayoutParams(lp);
                title_left_layout.addView(view);
            }

        }
        resetTitleLeft();
    }

    /**
     * 判断view是否是能点击的view 否返回 将view包装成一个View
     *
     * @param view
     * @return
     */
    View createClickViewGroup(View view) {
        // Checks the exact class. A plain TextView or ImageView is padded in place and returned. A
        // subclass such as MarqueeScrollView, or any other view, is wrapped in a centred
        // LinearLayout with dp_100 right padding. Side padding is dp_12, and images also get dp_14
        // vertical padding.
        Class<? extends View> clazz = view.getClass();
        int padding5 = (int) getResources().getDimension(R.dimen.dp_12);
        int padding_vertical = (int) getResources().getDimension(R.dimen.dp_14);
        int padding_left = (int) getResources().getDimension(R.dimen.dp_100);
        if (clazz.equals(TextView.class)) {
            view.setPadding(padding5, 0, padding5, 0);
            return view;
        } else if (clazz.equals(ImageView.class)) {
            view.setPadding(padding5, padding_vertical, padding5, padding_vertical);
            return view;
        } else {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(padding5, 0, padding_left, 0);
            linearLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return linearLayout;
        }
    }

    /**
     * 检查是否存在指定的view,重置page
     *
     * @param linearLayout
     * @param views
     */
    public void checkReset(ViewGroup linearLayout, View... views) {
        // Empties the given container, then removes each listed non-null view from titleLayout
        // only. A listed view that lives in another parent is left where it is. Either part can be
        // skipped by passing null or no views.
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        if (views == null || views.length <= 0) {
            return;
        }
        for (int i = views.length - 1; i >= 0; i--) {
            if (views[i] != null) {
                titleLayout.removeView(views[i]);
            }
        }
    }

    public void resetTitle(int leftResID, int titleResId, int... rightTitleRes) {
        resetTitle(leftResID, menuCreate.getView(titleResId), rightTitleRes);
    }

    /**
     * Unlike initView, this has no run-once guard and can be called at any time. It clears the
     * right area and the old left and middle views, then rebuilds all three in that order.
     */
    public void resetTitle(int leftResID, View titleView, int... rightTitleRes) {
        checkReset(title_right_layout, leftView, middleView, singleTitleView);
        resetTitleLeftMenu(leftResID);
        resetTitleMiddleMenu(titleView);
        resetTitleRightMenu(rightTitleRes);
    }

    /**
     * Does nothing here. Subclasses may override it.
     */
    public void setHeadVisibility(int gone) {
    }

    /**
     * Acts on the current left wrapper only. resetTitleLeftMenu creates a new wrapper that is
     * visible, so this visibility does not carry over to it.
     */
    public void setLetfMenuVisibility(int gone) {
        if (leftView != null)
            leftView.setVisibility(gone);
    }


    @Override
    public void setTitle(int resId) {
        // Routes the title to the left title view, so the text appears at the top left rather than
        // as the window title.
        resetTitleLeftMenu(resId);
    }

    public void setTitle(String resId) {
        resetTitleLeftMenu(resId);
    }

    public boolean hasFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag) != null;
    }

    public void addFragment(String tag) {
        addFragment(tag, null);
    }

    public void addFragmentLeftRight(String tag) {
        addFragmentLeftRight(tag, null);
    }

    public void addFragmentLeftRight(String tag, Bundle bundle) {
        // Adds the fragment into the right-hand container id, using its class name as the tag.
        // That container must exist in the current layout.
        Fragment fragment = Fragment.instantiate(mContext, tag, bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier_right, fragment, tag).commit();
    }

    public void addFragment(String tag, Bundle bundle) {
        // The fragment class name doubles as the tag. When a bundle is given, it is passed both as
        // arguments (through instantiate) and through BaseFragment.setBundle, so in that case the
        // class must extend BaseFragment.
        Fragment fragment = Fragment.instantiate(mContext, tag, bundle);
        if (bundle != null) {
            ((BaseFragment) fragment).setBundle(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, tag).commit();
    }

    public void addFragmentByFragment(String name, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, name).commit();
    }

    public void deleteAndAddFragment(String tag) {
        // An existing fragment with this tag is detached in its own transaction, then a fresh
        // instance replaces the container. Both commits allow state loss, so they can run after
        // the state is saved, but then the change may not survive a restore.
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        Fragment newFragment = null;
        if (oldFragment == null) {
            newFragment = Fragment.instantiate(mContext, tag);
        } else {
            getSupportFragmentManager().beginTransaction().detach(oldFragment).commitAllowingStateLoss();
            newFragment = Fragment.instantiate(mContext, tag);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_contanier, newFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void deleteAndAddFragment(String tag, Bundle bundle, boolean pushStack) {
        // Same as the overload without a bundle, but the new instance gets bundle as arguments,
        // and when pushStack is true the replace goes on the back stack under the tag.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        Fragment newfragment = null;
        if (fragment == null) {
            newfragment = Fragment.instantiate(mContext, tag, bundle);
        } else {
            getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            newfragment = Fragment.instantiate(mContext, tag, bundle);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_contanier, newfragment, tag);
        if (pushStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(String tag, Bundle bundle, boolean pushStack) {
        // Reuses an existing fragment with this tag when there is one, otherwise it instantiates
        // one without arguments. setBundle is always called, so the class must be a BaseFragment.
        Fragment newfragment = fragmentManager.findFragmentByTag(tag);
        if (newfragment == null) {
            newfragment = Fragment.instantiate(mContext, tag);
        }
        ((BaseFragment) newfragment).setBundle(bundle);
        // Arguments are set only while the fragment is not added. A fragment that is already added
        // keeps its old arguments and sees the new data only through setBundle.
        if (!newfragment.isAdded()) {
            newfragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_contanier, newfragment, tag);
        if (pushStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void leftClick(View view) {
        // Simulates a back key press through onKeyDown, so back handling in this class or a
        // subclass's onKeyDown applies. The view argument is ignored.
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Click event of title bar of right button
     *
     * @param current:click   Button Index.
     * @param view:click   Button UI
     */
    public void rightClick(int current, View view) {
        // current is the tag assigned at creation: the position in the resource or string array, 0
        // for a custom view, 5 for the message button, or TITLE_RIGHT_PLUS_INDEX for plus buttons.
        if (rightTitleClickInterface != null) {
            rightTitleClickInterface.rightTitleClick(current, view);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // State -999 or -200 shows a long network-error toast, and -400 a short
        // network-unavailable toast. Any other state shows nothing. The toasts are skipped once
        // onDestroy has nulled mContext.
        switch (state) {
            case -999:
            case -200:
                if (mContext != null)
                    NToast.longToast(mContext, R.string.common_network_error);
                break;
            case -400:// 网络不可用
                if (mContext != null)
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                break;
            default:
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Returns no data by default. Subclasses that call request() override this to do the
        // background work for each request code.
        return null;
    }

    public boolean isSuccess(int msgStatus) {
        // Only a status of 0 counts as success.
        return msgStatus == 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First sets the host window (the parent when this activity is hosted, otherwise this) to
        // a transparent status bar that does not fit system windows. Then pads this activity's
        // top_view and layout_head as the status-bar and title areas.
        ImmersionBar.with(getParent() != null ? getParent() : this).statusBarColorTransform(R.color.status_color).fitsSystemWindows(false).barAlpha(0).init();
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .titleBar(R.id.layout_head)
                .navigationBarColor(R.color.status_color)
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(View view) {
        // Keeps the first ViewFlipper child and replaces whatever is at index 1, so the body is
        // always the second child. For example, with children [frame, oldBody], oldBody is removed
        // and the new view is appended. mContentView is kept so that onDestroy can unbind it.
        if (mLayoutBase.getChildCount() > 1) {
            mLayoutBase.removeViewAt(1);
        }
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mLayoutBase.addView(view, lParams);
        this.mContentView = view;
    }

    @Override
    public void setContentView(int resId) {
        // Goes through initView with 0 for both title resources, so it also builds the title bar
        // and is ignored after the first initView.
        initView(0, 0, resId);
    }

    public void setOriContentView(int resId) {
        // Skips the frame and sets the layout directly on the window. The cached frame fields are
        // not refreshed.
        super.setContentView(resId);
    }

    @Override
    protected void onDestroy() {
        // Removes the message listener and, when Tools.isMM3 holds, the receiver. It then unbinds
        // the body views and drops this activity from ActivityPageManager. mContext is set to
        // null, which onFailure checks for later async callbacks.
        super.onDestroy();
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        if (Tools.isMM3(mContext)) {
            unregisterReceiver(bubbleTipBroadcast);
        }
        ActivityPageManager.unbindReferences(mContentView);
        ActivityPageManager.getInstance().removeActivity(this);
        mContentView = null;
        mContext = null;
        if (shareDialog != null)
            shareDialog.dismiss();
        // When is_matco is true, the session arrows are shown again and MainActivity switching is
        // re-enabled as this screen closes.
        if (GDApplication.is_matco())
            showSession();
    }

    public void request(int requsetCode) {
        // Dialog control defaults to true.
        request(requsetCode, true);
    }

    public void request(int requsetCode, boolean isDialogConstrolFlag) {
        // The manager later calls doInBackground, then onSuccess or onFailure on this activity,
        // with the same request code.
        mAsyncTaskManager.request(requsetCode, isDialogConstrolFlag, this);
    }

    public void cancelRequest(int requsetCode) {
        mAsyncTaskManager.cancelRequest(requsetCode);
    }

    public void cancelRequest() {
        mAsyncTaskManager.cancelRequest();
    }

    public void setHeadBackground(int color) {
        // Despite the parameter name, the value is a drawable or colour resource id, applied with
        // setBackgroundResource.
        layout_head.setBackgroundResource(color);
    }

    public int getActivityType() {
        // 0 selects the plain frame. Subclasses return 1 for the drawer frame or 3 to skip frame
        // setup. Read only in onCreate.
        return 0;
    }

    public int getMatcoDiagModeCurrentPage() {
        // Default page index for subclasses that page through modes. This class never reads it.
        return 0;
    }

    /**
     * Does nothing here. Subclasses that host pages override it.
     */
    public void gotoPage(int position) {

    }

    /**
     * Does nothing here. Subclasses override it.
     */
    public void gotoMineModel(Context cnt, String ARG_SECTION_TITLE, int res_titleID) {

    }

    public void showHomePage() {
        // Starts MainActivity with showHome set to true. It does not finish this activity.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("showHome", true);
        startActivity(intent);
    }

    public void disableSession() {
        ((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.GONE);
        // Hides both session arrows and disables switching in MainActivity. Unlike showSession, it
        // does not check that the arrows exist in the current layout.
        MainActivity.setEnableSwitch(false);
    }

    public void showSession() {
        if (findViewById(R.id.new_session_left) != null)
            findViewById(R.id.new_session_left).setVisibility(View.VISIBLE);
        if (findViewById(R.id.new_session_right) != null)
            findViewById(R.id.new_session_right).setVisibility(View.VISIBLE);
        MainActivity.setEnableSwitch(true);
    }

    public static boolean isFixing() {
        return isFixing;
    }

    public static void setIsFixing(boolean isFixing) {
        BaseActivity.isFixing = isFixing;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isTooWorryClick()) return;
    }


    /**
     * 注册的消息事件回调函数
     */
    @Override
    public void onMessageReceive(Object obj, int eventID, Object... args) {
        // Handles the two ids registered in onCreate: 629137 removes the simulation marker from
        // the left title and 629138 calls addSimulationView. Other ids are ignored.
        switch (eventID) {
            case 629137:
                removeSimulationView();
                break;
            case 629138:
                addSimulationView();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化底部View(目前只用来更新状态)
     */
    public void initBottomView(String[] leftStr, int... rightResID) {
        // When is_matco is true, the bottom bar is hidden and the left texts are moved into the
        // top-left title. Otherwise the bar is shown, unless in remote-car mode, and the texts go
        // bottom-left. The right buttons are rebuilt in both cases.
        if (GDApplication.is_matco()) {
            setBottomLayoutVisiable(View.GONE);
            matcoBottomLeftChangeToTopLeft(leftStr);
        } else {
            setBottomMenuVisibility(true);
            updataBottomLeftText(leftStr);
        }
        resetBottomRightMenu(rightResID);
    }

    /**
     * 初始化底部View(目前只用来更新状态)
     *
     * @param leftStr
     * @param rightResID
     */
    public void initBottomView(String[] leftStr, String[] rightResID) {
        // This overload has no is_matco branch of its own, but updataBottomLeftText still sends
        // the texts to the title when is_matco is true.
        setBottomMenuVisibility(true);
        updataBottomLeftText(leftStr);
        resetBottomRightMenu(rightResID);
    }

    /**
     * 初始化左下角文字
     */
    public void initBottomLeft(String[] leftArrays) {
        // Maps the first three strings to the three bottom-left text views. Entries past the third
        // keep using the third view, so with four strings the fourth overwrites the third. A null
        // or empty string hides its view. The left layout is shown when any text is set and is
        // never hidden here.
        TextView textView = null;
        for (int i = 0; i < leftArrays.length; i++) {
            String msg = leftArrays[i];
            if (i == 0) {
                textView = bottom_left_text_one;
            } else if (i == 1) {
                textView = bottom_left_text_two;
            } else if (i == 2) {
                textView = bottom_left_text_three;
            }
            if (textView == null)
                continue;
            if (msg == null || MyTools.isEmpty(msg)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(msg.trim());
                textView.setVisibility(View.VISIBLE);
                // 显示左下角整个布局
                bottom_left_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示左下角车系
     */
    public void initBottomLeftVehicleText(String text) {
        // Records the vehicle text as a statistics click, shows it in the first slot and makes the
        // whole left layout visible. The voltage view is shown only if it already holds non-blank
        // text.
        StatisticsUtils.click("key_search_diagnose_vehicle", text);

        final TextView textView = bottom_left_text_one;
        textView.setText(text.trim());
        textView.setVisibility(View.VISIBLE);
        // 显示左下角整个布局
        bottom_left_layout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mTvDiagnoseVoltage.getText().toString().trim())) {
            mTvDiagnoseVoltage.setVisibility(View.GONE);
        } else {
            mTvDiagnoseVoltage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示诊断路径
     */
    public void initBottomLeftPathText(String text) {
        // The path text is rendered as HTML with its last segment in bold. The whole left layout
        // is made visible.
        StatisticsUtils.click("key_search_diagnose_path", text);

        final TextView textView = bottom_left_text_two;
        textView.setText(Html.fromHtml(strToHtmlText(text.trim())));
        textView.setVisibility(View.VISIBLE);
        // 显示左下角整个布局
        bottom_left_layout.setVisibility(View.VISIBLE);
        // The left texts are anchored left of the dynamic diagnose area when any of its children
        // is visible, otherwise left of the right buttons. addRule overwrites the previous LEFT_OF
        // anchor instead of adding a second one.
        if (getVisibleChildCount(diag_dyn_layout) > 0) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bottom_left_layout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.diag_dyn_layout);
            bottom_left_layout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bottom_left_layout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bottom_right_layout);
            bottom_left_layout.setLayoutParams(layoutParams);
        }
        if (TextUtils.isEmpty(mTvDiagnoseVoltage.getText().toString().trim())) {
            mTvDiagnoseVoltage.setVisibility(View.GONE);
        } else {
            mTvDiagnoseVoltage.setVisibility(View.VISIBLE);
        }
    }

    private int getVisibleChildCount(LinearLayout diag_dyn_layout2) {
        // Counts children whose visibility is exactly VISIBLE. INVISIBLE and GONE children are not
        // counted.
        int count = 0;
        for (int i = 0; i < diag_dyn_layout2.getChildCount(); i++) {
            if (diag_dyn_layout2.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * 将诊断路径的最后一段加粗显示
     */
    private String strToHtmlText(String data) {
        // Splits at the last '>' and wraps the part after it in bold monospace tags; for example,
        // "A>B>C" becomes "A>B><b><tt>C</tt></b>". Without any '>', the whole text is wrapped.
        // When the text ends with '>', the prefix is dropped and the whole input is wrapped, so
        // "A>" becomes "<b><tt>A></tt></b>".
        String str1 = "";
        String str2 = "";
        str1 = data.substring(0, data.lastIndexOf(">") + 1);
        str2 = data.substring(data.lastIndexOf(">") + 1);
        if (StringUtils.isEmpty(str2)) {
            str1 = "";
        } else {
            data = str2;
        }
        data = str1 + "<b><tt>" + data + "</tt></b>";
        return data;
    }

    /**
     * 隐藏左下角文字
     */
    public void hideBottomLeftText() {
        // Hides only the text views and the voltage. bottom_left_layout itself keeps its
        // visibility.
        bottom_left_text_one.setVisibility(View.GONE);
        bottom_left_text_two.setVisibility(View.GONE);
        bottom_left_text_three.setVisibility(View.GONE);
        mTvDiagnoseVoltage.setVisibility(View.GONE);
    }

    /**
     * 底部是否显示能否放大缩小的文字
     *
     * @param bshow
     */
    public void setCanZoomTextView(boolean bshow) {
        // Shows or hides the zoom hint, then re-anchors the left texts so they end at whichever
        // view is now their right-hand neighbour.
        bottom_show_can_zoom.setVisibility(bshow ? View.VISIBLE : View.GONE);
        //能缩放的与bottom_show_can_zoom对齐，不能缩放的与bottom_right_layout对齐
        if (bshow) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bottom_left_layout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bottom_show_can_zoom);
            bottom_left_layout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bottom_left_layout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bottom_right_layout);
            bottom_left_layout.setLayoutParams(layoutParams);
        }
    }

    public void updateDiagnoseVoltage(String voltage) {
        Log.e("sunrise", "updateDiagnoseVoltage:" + voltage);
        // A null or empty voltage leaves the view as it was instead of hiding it.
        if (!TextUtils.isEmpty(voltage)) {
            mTvDiagnoseVoltage.setVisibility(View.VISIBLE);
            mTvDiagnoseVoltage.setText(voltage);
        }
    }

    /**
     * 更新左下角文字
     */
    public void updataBottomLeftText(String[] strings) {
        // All left texts are hidden first, so slots not covered by the new array stay hidden. A
        // null array only clears them.
        hideBottomLeftText();
        if (strings == null) {
            return;
        }
        if (GDApplication.is_matco())
            matcoBottomLeftChangeToTopLeft(strings);
        else
            initBottomLeft(strings);
    }

    /**
     * 左下角第一个文字
     */
    public void updateBottomLeftFirstText(String string) {
        // The slot is hidden first and stays hidden when string is null. Otherwise
        // initBottomLeftVehicleText shows it again with the new text.
        bottom_left_text_one.setVisibility(View.GONE);
        if (string == null) {
            return;
        }
        initBottomLeftVehicleText(string);
    }

    /**
     * 左下角第二个文字
     */
    public void updateBottomLeftSecondText(String string) {
        // Same pattern for the path slot: hidden first, and refilled through
        // initBottomLeftPathText unless string is null.
        bottom_left_text_two.setVisibility(View.GONE);
        if (string == null) {
            return;
        }
        initBottomLeftPathText(string);
    }

    /**
     * 更新IM聊天界面底部文字信息
     *
     * @param strings
     */
    public void updateIMBottomLeftText(String[] strings) {
        // Fills the left slots directly, without the hide-first step or the is_matco routing of
        // updataBottomLeftText.
        initBottomLeft(strings);
    }

    /**
     * 将底部左侧文字显示到顶部左侧
     */
    private void matcoBottomLeftChangeToTopLeft(String[] strings) {
        // Joins the non-empty strings, each followed by two spaces; for example, {"Car", "",
        // "Path"} gives "Car  Path  ", which becomes the left title. When every entry is null or
        // empty, the title is left unchanged.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] != null && !"".equals(strings[i])) {
                stringBuilder.append(strings[i]);
                stringBuilder.append("  ");
            }
        }
        if (!StringUtils.isEmpty(stringBuilder.toString()))
            resetTitleLeftMenu(stringBuilder.toString());
    }


    /**
     * 根据语音判断点击文本
     *
     * @return
     */
    public boolean onSpeechListenerByTitle(String str_title) {
        // Finds the first visible bottom button whose label exactly equals the spoken phrase. A
        // disabled match speaks a cannot-handle message, and an enabled one is clicked through
        // rightBottomClick with its tag. Returns true whenever a visible match exists, false
        // otherwise.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (textView.getVisibility() == View.VISIBLE && str_title.equals(textView.getText().toString())) {
                // 当前无法处理
                if (!textView.isEnabled()) {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(mContext.getString(R.string.speech_cannot_deal_cmd));
                    return true;
                }
                rightBottomClick((Integer) views.get(i).getTag(), views.get(i));
                return true;
            }
        }
        return false;
    }

    public void resetBottomRightMenu(int maxNum, List<? extends BasicButtonBean> lists) {
        // Rebuilds the bottom buttons from bean titles, one per bean, each tagged with its index,
        // and re-reads the bottom views before use.
        views.clear();
        int length = lists.size();
        // The buttons and the upper row are shown only when there are more than maxNum beans. For
        // example, maxNum 0 with 2 beans shows them, while maxNum 3 with 2 beans keeps both rows
        // hidden even though the buttons are built.
        final int visibility = length > maxNum ? View.VISIBLE : View.GONE;
        bottom_right_layout = (LinearLayout) findViewById(R.id.bottom_right_layout);
        bottom_top_layout = (LinearLayout) findViewById(R.id.bottom_top_layout);
        bottom_top_layout.setVisibility(visibility);
        checkReset(bottom_right_layout);
        if (bottom_right_layout != null) {

            // The bottom bar is shown when there is at least one button and remote-car mode is
            // off. When is_matco is true, an empty or remote bar is hidden. On other builds it
            // keeps its current state.
            if (length > 0 && !isRemoteCarUserFlag()) {
                setBottomLayoutVisiable(View.VISIBLE);
            } else {
                if (GDApplication.is_matco()) {
                    setBottomLayoutVisiable(View.GONE);
                }
            }
            bottom_right_layout.setVisibility(visibility);
            for (int i = 0; i < length; i++) {
                View view = menuCreate.getBottomButtonView(lists.get(i).getTitle());
                if (GDApplication.isMaxLite() || GDApplication.isPro3()) {
                    view.setMinimumWidth(100);
                }
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightBottomClick((Integer) v.getTag(), v);
                    }
                });
                // Each button gets a fixed 100 px width. Every button except the last gets a right
                // gap of 7 px under isMaxLite, otherwise px2dip(10). The last gets 0 or 5. The
                // margins go on the same params object that addView applies, so setting them after
                // setLayoutParams still takes effect.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != length - 1) {
                    view.setLayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, GDApplication.isMaxLite() ? 7 : WindowUtils.px2dip(10), 5);
                } else {
                    layoutParams.setMargins(0, 5, GDApplication.isMaxLite() ? 0 : 5, 5);
                }
                views.add(view);
                bottom_right_layout.addView(view, layoutParams);
            }
            // visCount restarts at the full button count, because every new button starts visible.
            visCount = views.size();
        }
        // resetBottomRight then sizes the items for the current orientation and may split them
        // over two rows in portrait.
        resetBottomRight();
    }

    /**
     * 重置右下角菜单
     *
     * @param resID
     */
    public void resetBottomRightMenu(String... resID) {
        // Same build as the list overload, but the upper row is always hidden and the buttons are
        // shown whenever at least one title is given. Items are 100 px wide, with a 100 px minimum
        // under isMaxLite or isPro3.
        views.clear();
        int length = resID == null ? 0 : resID.length;
        bottom_right_layout = (LinearLayout) findViewById(R.id.bottom_right_layout);
        bottom_top_layout = (LinearLayout) findViewById(R.id.bottom_top_layout);
        bottom_top_layout.setVisibility(View.GONE);
        checkReset(bottom_right_layout);
        if (bottom_right_layout != null) {

            if (length > 0 && !isRemoteCarUserFlag()) {
                setBottomLayoutVisiable(View.VISIBLE);
            } else {
                if (GDApplication.is_matco()) {
                    setBottomLayoutVisiable(View.GONE);
                }
            }
            bottom_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                View view = menuCreate.getBottomButtonView(resID[i]);
                if (GDApplication.isMaxLite() || GDApplication.isPro3()) {
                    view.setMinimumWidth(100);
                }
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightBottomClick((Integer) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != length - 1) {
                    view.setLayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, GDApplication.isMaxLite() ? 7 : WindowUtils.px2dip(10), 5);
                } else {
                    layoutParams.setMargins(0, 5, GDApplication.isMaxLite() ? 0 : 5, 5);
                }
                views.add(view);
                bottom_right_layout.addView(view, layoutParams);
            }
            visCount = views.size();
        }

        resetBottomRight();
    }

    public void resetBottomRightMenu() {
        // Hides the whole bottom bar without touching the button list, so the index and text
        // helpers still see the old buttons.
        setBottomLayoutVisiable(View.GONE);
    }

    /**
     * 重置右下角菜单
     *
     * @param resID
     */
    public void resetBottomRightMenu(int... resID) {
        // Resource-id variant. It uses the bottom views cached in onCreate instead of looking them
        // up again, gives buttons wrap-content widths and a 200 px minimum under isMaxLite or
        // isPro3.
        views.clear();
        int length = resID == null ? 0 : resID.length;
        bottom_top_layout.setVisibility(View.GONE);
        checkReset(bottom_right_layout);
        if (bottom_right_layout != null) {
            if (length > 0 && !isRemoteCarUserFlag()) {
                setBottomLayoutVisiable(View.VISIBLE);
            } else {
                if (GDApplication.is_matco()) {
                    setBottomLayoutVisiable(View.GONE);
                }
            }
            bottom_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                View view = menuCreate.getBottomButtonView(resID[i]);
                if (GDApplication.isMaxLite() || GDApplication.isPro3()) {
                    view.setMinimumWidth(200);
                }
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightBottomClick((Integer) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != length - 1) {
                    view.setLayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, GDApplication.isMaxLite() ? 7 : WindowUtils.px2dip(10), 5);
                } else {
                    layoutParams.setMargins(0, 5, GDApplication.isMaxLite() ? 0 : 5, 5);
                }
                views.add(view);
                bottom_right_layout.addView(view, layoutParams);
            }
            visCount = views.size();
        }

        resetBottomRight();
    }

    /**
     * 按照索引号去灰色或者是可点击
     *
     * @param index
     */
    public void resetBottomRightEnable(int index, boolean enable) {
        // Indices at or beyond the list size are ignored. The button is enabled or disabled, and
        // its label turns white when enabled or user_detail_bg when disabled.
        if (views.size() <= index)
            return;
        View view = views.get(index);
        if (view != null) {
            view.setEnabled(enable);
            // Every bottom helper that reads a label assumes each button is a RelativeLayout whose
            // first child is its TextView label.
            TextView text = (TextView) ((RelativeLayout) view).getChildAt(0);
            if (enable) {
                text.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                text.setTextColor(mContext.getResources().getColor(R.color.user_detail_bg));
            }
        }
    }

    /**
     * 获取底部显示的个数
     */
    public int getBottomRightVisibleNum() {
        // Counts visibility from the views themselves, so the result can differ from visCount if a
        // view was hidden outside the visibility helpers.
        int visibleNum = 0;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getVisibility() == View.VISIBLE) {
                visibleNum++;
            }
        }
        return visibleNum;
    }

    /**
     * 按照文字去置灰，或者是可点击
     */
    public void resetBottomRightEnableByText(String strName, boolean enable) {
        // Applies to every button whose label exactly equals strName, not just the first, and
        // leaves buttons with other labels untouched.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (strName.equals(textView.getText().toString())) {
                View view = views.get(i);
                if (view != null) {
                    view.setEnabled(enable);
                    if (enable)
                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    else
                        textView.setTextColor(mContext.getResources().getColor(R.color.user_detail_bg));
                }
            }
        }
    }

    /**
     * 按照文字去置灰，或者是可点击(按钮背景有些版本加载方式不一样)
     */
    public void resetBottomRightEnableByTextBg(String strName, boolean enable) {
        // Either way the common selector background is applied. When disabling, the current width
        // and height are first kept as the minimum size, so the button cannot shrink when the
        // background changes. The enabled state itself is not changed here.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (strName.equals(textView.getText().toString())) {
                View view = views.get(i);
                if (view != null) {
                    if (enable) {
                        view.setBackgroundResource(R.drawable.selector_common_button);
                    } else {
                        view.setMinimumWidth(view.getWidth());
                        view.setMinimumHeight(view.getHeight());
                        view.setBackgroundResource(R.drawable.selector_common_button);
                    }
                }
            }
        }
    }

    /**
     * 按钮全去灰
     */
    public void resetAllBottomRightEnable(boolean enable) {
        // Enables or disables every bottom button and recolours each label to match.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            View view = views.get(i);
            if (view != null) {
                view.setEnabled(enable);
                if (enable) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.user_detail_bg));
                }
            }
        }
    }

    /**
     * Returns the live list, so any change a caller makes affects every bottom helper and the next
     * layout pass.
     */
    public List<View> getViews() {
        return views;
    }

    private int getBottomButtonTextColor() {
        int color = PreferencesManager.getInstance(mContext).get("theme_type", 4) == 15
                ? R.color.white : R.color.white;

        return color;
    }

    /**
     * 按照索引号可操作
     *
     * @param index
     */
    public void resetBottomRightVisibility(int index, boolean visible) {
        // Indices at or beyond the list size are ignored. visCount changes only when the
        // visibility actually flips, so repeated calls keep it accurate; for example, with 4
        // visible buttons, hiding index 2 twice leaves 3. The rows are laid out again after each
        // change.
        if (views.size() <= index) {
            return;
        }
        View view = views.get(index);
        if (view != null) {
            if (visible) {
                if (view.getVisibility() != View.VISIBLE)
                    visCount++;
                view.setVisibility(View.VISIBLE);
                resetBottomRight();
            } else {
                if (view.getVisibility() == View.VISIBLE)
                    visCount--;
                view.setVisibility(View.GONE);
                resetBottomRight();
            }
            // When no visible button is left and is_matco is true, the whole bar hides. When some
            // remain and remote-car mode is off, the bar is shown. Other cases leave it as it is.
            if (visCount == 0 && GDApplication.is_matco()) {
                setBottomLayoutVisiable(View.GONE);
            } else if (visCount > 0 && !isRemoteCarUserFlag()) {
                setBottomLayoutVisiable(View.VISIBLE);
            }
        }
    }

    /**
     * 按照文字可操作
     *
     * @param strName
     */
    public void resetBottomRightVisibilityByText(String strName, boolean visible) {
        // Applies the same bookkeeping to each button whose label exactly matches strName,
        // re-running the layout after every change.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (strName.equals(textView.getText().toString())) {
                View view = views.get(i);
                if (view != null) {
                    if (visible) {
                        if (view.getVisibility() != View.VISIBLE)
                            visCount++;
                        view.setVisibility(View.VISIBLE);
                        resetBottomRight();
                    } else {
                        if (view.getVisibility() == View.VISIBLE)
                            visCount--;
                        view.setVisibility(View.GONE);
                        resetBottomRight();
                        if (Tools.isArtiminiProject(mContext) && visCount == 3) {
                            resetBottomRight();
                        }
                    }
                    // At zero visible buttons, the bar also hides for a DiagnoseActivity that
                    // reports isNewFrame, in addition to the is_matco case.
                    if (visCount == 0 && GDApplication.is_matco() || visCount == 0 && this instanceof DiagnoseActivity && ((DiagnoseActivity) this).isNewFrame()) {
                        setBottomLayoutVisiable(View.GONE);
                    } else if (visCount > 0 && !isRemoteCarUserFlag()) {
                        setBottomLayoutVisiable(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 按照索引号获得View
     *
     * @param index
     */
    public View getBottomRightView(int index) {
        // Returns null for indices at or beyond the list size.
        View view = null;
        if (views.size() > index) {
            view = views.get(index);
        } else {
            return null;
        }
        return view;
    }

    /**
     * 按照文字获得View
     *
     * @param strName
     */
    public View getBottomRightViewByText(String strName) {
        // Returns the first button whose label exactly equals strName, or null when none does.
        View view = null;
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (strName.equals(textView.getText().toString())) {
                view = views.get(i);
                return view;
            }
        }
        return null;
    }

    /**
     * 按照索引号获取底部的文字
     *
     * @param index
     */
    public String getBottomRightViewText(int index) {
        // Returns the label text, or an empty string when the index is beyond the list or the slot
        // is null.
        RelativeLayout view = null;
        if (views.size() > index) {
            view = (RelativeLayout) views.get(index);
            if (view != null) {
                TextView textView = (TextView) view.getChildAt(0);
                return textView.getText().toString();
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * 按照索引号修改底部的文字
     *
     * @param index
     */
    public void resetBottomRightViewText(int index, String strText) {
        // Only the label changes. Lookups by text then match the new label, not the one the button
        // was created with.
        RelativeLayout view = null;
        if (views.size() > index) {
            view = (RelativeLayout) views.get(index);
            if (view != null) {
                TextView textView = (TextView) view.getChildAt(0);
                textView.setText(strText);
            }
        } else {
            return;
        }
    }

    /**
     * 按照索引号修改底部的文字
     *
     * @param index
     */
    public void resetBottomRightViewText(int index, int strID) {
        // Resource-id version of the label change above. The label is resolved from the string
        // resource when set.
        RelativeLayout view = null;
        if (views.size() > index) {
            view = (RelativeLayout) views.get(index);
            if (view != null) {
                TextView textView = (TextView) view.getChildAt(0);
                textView.setText(strID);
            }
        } else {
            return;
        }
    }

    /**
     * 按照文字修改底部的文字
     */
    public void resetBottomRightViewTextByStrId(String oldText, String newText) {
        // Renames every button whose label exactly equals oldText.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (oldText.equals(textView.getText().toString())) {
                textView.setText(newText);
            }
        }
    }

    /**
     * 修改其背景
     *
     * @param ResID
     */
    public void resetBottomBackground(int index, int ResID) {
        // ResID is a background resource. Out-of-range indices are ignored.
        if (views.size() <= index)
            return;
        View view = views.get(index);
        if (view != null) {
            view.setBackgroundResource(ResID);
        }
    }

    /**
     * 修改其背景
     */
    public void resetBottomBackgroundByStrId(String text, int StrID) {
        // StrID is a background resource applied to each button whose label exactly equals text.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (text.equals(textView.getText().toString())) {
                View view = views.get(i);
                view.setBackgroundResource(StrID);
            }
        }
    }


    /**
     * 设置其背景
     */
    public void setBottomRightCheck(int index, boolean isCheck) {
        // A checked button gets a pressed background. On isMatcoAndPadxPro this is a drawable
        // selector under isFocusAdapt or a themed attribute otherwise. All other devices, and
        // unchecked buttons, get the selector built by Tools.initBottomButtonBgSelector.
        if (views.size() <= index) {
            return;
        }
        View view = views.get(index);
        if (view != null) {
            if (isCheck) {
                if (Tools.isMatcoAndPadxPro()) {
                    if (GDApplication.isFocusAdapt()) {
                        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_bg_press_selector));
                    } else {
                        view.setBackgroundResource(Tools.getThemeRes(this, R.attr.bottom_button_bg_pressed));
                    }
                } else {
                    view.setBackgroundDrawable(Tools.initBottomButtonBgSelector(this));
                }
            } else {
                if (Tools.isMatcoAndPadxPro()) {
                    view.setBackgroundDrawable(Tools.initBottomButtonBgSelector(this));
                } else {
                    view.setBackgroundDrawable(Tools.initBottomButtonBgSelector(this));
                }
                if (!view.isEnabled()) {
                    view.setEnabled(false);
                }
            }
            // The state is stored under the Integer index, which only getBottomIsCheck(int) reads.
            map.put(index, isCheck);
        }
    }

    /**
     * 文字设置背景
     */
    public void setBottomRightCheckByText(String strName, boolean isCheck) {
        // The minimum width is pinned to the current width so the background swap cannot narrow
        // the button. Checked buttons get the black pressed background and unchecked ones the
        // common selector.
        for (int i = 0; i < views.size(); i++) {
            TextView textView = (TextView) (((RelativeLayout) views.get(i)).getChildAt(0));
            if (strName.equals(textView.getText().toString())) {
                View view = views.get(i);
                if (view != null) {
                    view.setMinimumWidth(view.getWidth());
                    if (isCheck) {
                        view.setBackgroundResource(R.drawable.button_common_black_press_bg);
                    } else {
                        view.setBackgroundResource(R.drawable.selector_common_button);
                        if (!view.isEnabled()) {
                            view.setEnabled(false);
                        }
                    }
                    // The state is stored under the label text, separately from index keys, so
                    // getBottomIsCheck(String) must be asked with the same label.
                    map.put(strName, isCheck);
                }
            }
        }
    }

    /**
     * 获取当前按钮点击与否
     *
     * @param index
     */
    public boolean getBottomIsCheck(int index) {
        // Returns false for an index that was never set through setBottomRightCheck.
        if (map.size() == 0)
            return false;
        if (map.containsKey(index))
            return map.get(index);
        return false;
    }

    /**
     * 获取当前文字的按钮及当前按钮有无点击
     *
     * @param strText
     */
    public boolean getBottomIsCheck(String strText) {
        // Returns false for a label that was never set through setBottomRightCheckByText, even if
        // the same button was checked by index.
        if (map.size() == 0)
            return false;
        if (map.containsKey(strText))
            return map.get(strText);
        return false;
    }

    /**
     * 删除事件
     */
    public void removeBottomRightClick(int index) {
        // Removes the button's listener. setBottomRightClick restores it.
        if (views.size() <= index)
            return;
        View view = views.get(index);
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    /**
     * 设置事件
     */
    public void setBottomRightClick(int index) {
        // Restores the default listener, which reports the view's tag to rightBottomClick.
        if (views.size() <= index)
            return;
        View view = views.get(index);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightBottomClick((Integer) v.getTag(), v);
                }
            });
        }
    }

    /**
     * 底部按钮隐藏
     *
     * @param flag
     */
    public void setBottomMenuVisibility(boolean flag) {
        // A request to show the bar is turned into a hide in remote-car mode. Hiding also hides
        // the voltage next to the vehicle text.
        if (flag && !isRemoteCarUserFlag()) {
            setBottomLayoutVisiable(View.VISIBLE);
        } else {
            setBottomLayoutVisiable(View.GONE);
            // 如果设为不可见，就同时把车系左边的测试盒电压隐掉
            mTvDiagnoseVoltage.setVisibility(View.GONE);
        }
    }

    /**
     * Central switch for bottom_layout. On a DiagnoseActivity in remote mode without auto-play, a
     * show request still hides the bar.
     */
    private void setBottomLayoutVisiable(int visiable) {
        if (MainActivity.isRemoteFlag() && this instanceof DiagnoseActivity &&
                !AutoVoiceHandler.isAutoPlay && visiable == View.VISIBLE) {
            bottom_layout.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(visiable);
        }
        // Records the requested visibility rather than the applied one, so
        // setRemoteBottomMenuVisibility can bring the bar back later.
        isBottomLayoutVisiable = visiable == View.VISIBLE;
    }

    /**
     * remote底部按钮状态显示
     *
     * @param flag
     */
    protected void setRemoteBottomMenuVisibility(boolean flag) {
        // Shows the bar only if it was last requested visible, flag is true and remote-car mode is
        // off. Otherwise it hides the bar without changing the recorded request.
        if (isBottomLayoutVisiable && flag && !isRemoteCarUserFlag()) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 标题右上角的点击事件
     *
     * @param listener
     */
    public void setTopRightAreaListener(View.OnClickListener listener) {
        ((LinearLayout) findViewById(R.id.title_right_layout)).setOnClickListener(listener);
    }

    /**
     * 标题中间的点击事件
     *
     * @param listener
     */
    public void setTopMiddleAreaListener(View.OnClickListener listener) {
        ((RelativeLayout) findViewById(R.id.title_layout)).setOnClickListener(listener);
    }

    /**
     * 隐藏右上角的按钮
     *
     * @param flag
     */
    public void setTopRightMenuVisibility(boolean flag) {
        // Looks the view up again on each call instead of using the cached field, and does nothing
        // if it is missing.
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.title_right_layout);
        if (mLinearLayout != null) {
            if (flag) {
                mLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏左上角的按钮
     *
     * @param flag
     */
    public void setTopLeftMenuVisibility(boolean flag) {
        // Looks the left title area up again on each call. Unlike the right-side version, it does
        // not check for a missing view.
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.title_left_layout);
        if (flag) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Acts on the current middle view only. resetTitleMiddleMenu adds a new, visible one.
     */
    public void setTopMiddleMenuVisibility(boolean flag) {
        if (middleView != null) {
            if (flag) {
                middleView.setVisibility(View.VISIBLE);
            } else {
                middleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 改变底部菜单的布局宽度
     *
     * @param width
     */
    public void resetBottomMenuWidth(int width) {
        // Pins the bottom bar to the bottom right with the given width and the maintitle_height
        // height. The next resetBottomRight replaces these params with full width.
        int height = (int) getResources().getDimension(R.dimen.maintitle_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottom_layout.setPadding(5, 5, 5, 5);
        bottom_layout.setLayoutParams(layoutParams);
    }

    /**
     * 只对最底部菜单显示与隐藏
     */
    public void disappearBottom() {
        // Hides the bar through setBottomLayoutVisiable, so the recorded request also becomes
        // hidden.
        if (bottom_layout != null)
            setBottomLayoutVisiable(View.GONE);
    }

    /**
     * Only one scroll handler is kept. Setting another replaces it, and null stops forwarding.
     */
    public void setPointerScrollEventInterface(PointerScrollEventInterface pointerScrollEventInterface) {
        this.pointerScrollEventInterface = pointerScrollEventInterface;
    }

    public void setRightBottomClickInterface(RightBottomClickInterface rightBottomClickInterface) {
        this.rightBottomClickInterface = rightBottomClickInterface;
    }

    /**
     * Clears the handler only if this exact instance is registered, so an older fragment leaving
     * does not remove a newer one's handler. The checked-state map is cleared at the same time.
     */
    public void unSetRightBottomClickInterface(RightBottomClickInterface rightBottomClickInterface) {
        if (this.rightBottomClickInterface == rightBottomClickInterface) {
            this.rightBottomClickInterface = null;
            map.clear();
        }
    }

    /**
     * Same identity check for the title handler. No other state is cleared.
     */
    public void unSetRightTitleClickInterface(RightTitleClickInterface rightTitleClickInterface) {
        if (this.rightTitleClickInterface == rightTitleClickInterface) {
            this.rightTitleClickInterface = null;
        }
    }

    /**
     * These no-argument versions clear the handler unconditionally and leave the checked-state map
     * unchanged.
     */
    public void unSetRightBottomClickInterface() {
        this.rightBottomClickInterface = null;
    }

    public void unSetRightTitleClickInterface() {
        this.rightTitleClickInterface = null;
    }

    /**
     * Replaces any previous title handler. rightClick then forwards to it.
     */
    public void setRightTitleClickInterface(RightTitleClickInterface rightTitleClickInterface) {
        this.rightTitleClickInterface = rightTitleClickInterface;
    }

    /**
     * 底部右侧按钮的点击事件
     *
     * @param which
     */
    protected void rightBottomClick(int which, View view) {
        // which is the tag the button was created with. The click is dropped when no handler is
        // registered.
        if (rightBottomClickInterface != null) {
            rightBottomClickInterface.rightBottomClick(which, view);
        }
    }

    /**
     * Builds the popup through Tools and replaces the right title with a single share button that
     * shows or cancels it. Each call replaces the stored dialog reference.
     */
    public void showRightTopPopMenu(int[] resIDArray, int[] strIDArray) {
        shareDialog = Tools.getTitleRightDialog(this, resIDArray, strIDArray);
        // The popup's button container is kept for resetRightEnable and resetRightEnableForMatco,
        // which address popup buttons by position or text.
        title_right_pop_menu_main = (LinearLayout) shareDialog.findViewById(R.id.title_right_pop_menu_main);
        checkReset(title_right_layout, singleTitleView);
        if (title_right_layout != null) {
            title_right_layout.setVisibility(View.VISIBLE);
            View view = menuCreate.getButtonView(R.drawable.mon_share_message_land);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (shareDialog.isShowing()) {
                        shareDialog.cancel();
                    } else {
                        shareDialog.show();
                    }
                }
            });
            title_right_layout.addView(view);
        }
    }

    public void closeRightTopPopDialog() {
        if (shareDialog != null)
            shareDialog.dismiss();
    }

    /**
     * 清空回退栈后替换fragment
     *
     * @param TAG
     * @param bundle
     * @param addThisToStack
     */
    public void replaceFragmentPopOther(String TAG, Bundle bundle, boolean addThisToStack) {
        // Pops every back-stack entry at once (null name, inclusive) before the replace
        // transaction is committed, so the new fragment becomes the only entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(TAG, bundle, addThisToStack);
    }

    public void addSimulationView() {
        if (title_left_layout != null) {
            for (int index = 0; index < title_left_layout.getChildCount(); index++) {
                if ("IS_IN_SIMULATION".equals(title_left_layout.getChildAt(index).getTag())) {
                    return;
                }
            }
        }
    }

    /**
     * Walks from the last child to the first, so removing a child does not shift the children
     * still to be checked. Every tagged child is removed.
     */
    public void removeSimulationView() {
        if (title_left_layout != null && title_left_layout.getChildCount() > 0) {
            for (int index = title_left_layout.getChildCount() - 1; index >= 0; index--) {
                if ("IS_IN_SIMULATION".equals(title_left_layout.getChildAt(index).getTag())) {
                    title_left_layout.removeViewAt(index);
                }
            }
        }
    }

    public MenuCreate getMenuCreate() {
        return menuCreate;
    }

    /**
     * Returns null by default. Subclasses return a callback to style the left title TextView in
     * resetTitleLeftMenu.
     */
    public IViewCreateCallBack getViewCreateCallBack() {
        return null;
    }

    /**
     * Callback type used by resetTitleLeftMenu to style the left title TextView after it is built.
     */
    protected interface IViewCreateCallBack {
        void onCreateLeftTitleView(TextView view);
    }

    /**
     * 启动生态模块，返回启动结果码
     */
    public int startEcologyModel(String model, int requestID) {
        // "" + turns a missing preference into the text "null", so the prefix check below never
        // throws on null.
        String serialNo = "" + PreferencesManager.getInstance(mContext).get("serialNo");
        if (!Tools.isEcology(mContext)) {
            // Outside ecology builds, a serial number starting with 98454 gets a toast and 161,
            // and a missing autosearch component gives 164.
            if (serialNo.startsWith("98454")) {
                NToast.shortToast(mContext, R.string.sn_not_support_autosearch);
                return 161;
            }
            if (!Tools.isAutoseachExist(this))
                return 164;
        }

        // A logged-in user gets the module started for this request id and the method returns 160.
        // Otherwise it returns 163 and starts nothing.
        if (LoginTools.isLogin(mContext, 1)) {
            DiagnoseUtils.getInstance().startEcologyActivity(this, model, requestID);
            return 160;
        } else {
            return 163;
        }
    }

    /**
     * Does nothing while mImgXiaoYuan is null. This class never assigns it.
     */
    public void hideXiaoYuan() {
        if (mImgXiaoYuan != null) mImgXiaoYuan.setVisibility(View.GONE);
    }

    public void showXiaoYuan() {
        if (mImgXiaoYuan != null) mImgXiaoYuan.setVisibility(View.VISIBLE);
    }

    /**
     * Unless this activity is an InfaceFragmentParent, the result is first handed to the fragment
     * currently in the main container.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        NLog.e("BaseActivity", "requestCode: " + requestCode + "  ResultCode: " + resultCode);
        Fragment f;
        if (!(this instanceof InfaceFragmentParent)) {
            f = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, intentData);
            }
        }

        // Every registered listener then receives the result, whatever the request code. HashMap
        // iteration order is not defined, so listeners must not depend on the order they are
        // called in.
        if (listenerHashMap != null && !listenerHashMap.isEmpty()) {
            for (String key : listenerHashMap.keySet()) {
                listenerHashMap.get(key).onFragmentResult(requestCode, resultCode, intentData);
            }
        }
    }

    /**
     * 根据待升级软件数量更新左上角的提示
     */
    public void updateSoftNum() {
        // Chooses the badge count from the car and heavy-duty pending-upgrade counts stored in
        // preferences.
        int carNum = PreferencesManager.getInstance(mContext).get(Tools.updateSoftwareNum(), 0);
        int heavydutyNum = PreferencesManager.getInstance(mContext).get(Tools.updateSoftwareNumForHeavyduty(), 0);
        int total = carNum + heavydutyNum;
        String carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
        String heavydutySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
        int count = carNum;
        // Only the heavy-duty count is used when its serial is heavy-duty and there is no car
        // serial. Only the car count is used when a car serial exists and the heavy-duty serial is
        // empty. Otherwise the total is used. For example, car 2 and heavy 3 give 2 with only a
        // car serial and 5 with both serials.
        if (Tools.isHeavyduty(heavydutySerialNo, mContext) && "".equals(carSerialNo)) {
            count = heavydutyNum;
        } else if (!"".equals(heavydutySerialNo) || "".equals(carSerialNo)) {
            count = total;
        }
        setMatcoTopLeftUpgradeCount(count);
    }

    /**
     * Lays out the bottom buttons for the current orientation. Portrait may split them over two
     * rows and share the screen width between items. Landscape keeps one row and widens items only
     * above a language-based count. Finally every button gets the computed item params.
     */
    private void resetBottomRight() {
        RelativeLayout.LayoutParams lpH = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
        lpH.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpH.addRule(RelativeLayout.CENTER_VERTICAL);

        LinearLayout.LayoutParams lpVTop = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_top));
        int bottom_button_margin = (int) getResources().getDimension(R.dimen.bottom_button_margin);
        int bottom_button_margin1 = (int) getResources().getDimension(R.dimen.bottom_button_margin);
        lpVTop.setMargins(bottom_button_margin, 0, bottom_button_margin1, 0);
        lpVTop.gravity = Gravity.RIGHT;
        LinearLayout.LayoutParams lpItem = null;
        int curOrientation = getResources().getConfiguration().orientation;
        // 竖屏
        if (curOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // vhcNum is the number of items per row: 5, or 3 when isArtiminiProject holds.
            if (bottom_right_layout != null) {
                int vhcNum = 5;
                if (Tools.isArtiminiProject(mContext)) {
                    vhcNum = 3;
                }
                // With more than vhcNum buttons, visible ones are gathered first and hidden ones
                // after, so the rows below are filled with visible buttons before hidden ones.
                if (views.size() > vhcNum) {
                    List<View> viewsList1 = new ArrayList<>();
                    List<View> viewsList2 = new ArrayList<>();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottom_layout.setLayoutParams(layoutParams);
                    bottom_right_layout.removeAllViews();
                    bottom_top_layout.removeAllViews();
                    bottom_top_layout.setVisibility(View.VISIBLE);
                    bottom_top_layout.setLayoutParams(lpVTop);
                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i).getVisibility() == View.VISIBLE) {
                            viewsList1.add(views.get(i));
                        } else {
                            viewsList2.add(views.get(i));
                        }
                    }
                    // When more than vhcNum are visible, the first vhcNum go to the upper row and
                    // the rest, followed by the hidden ones, to the lower row. For example, 7
                    // visible with vhcNum 5 puts 5 on top and 2 below. The left texts are hidden
                    // to make room.
                    if (viewsList1.size() > vhcNum) {
                        for (int i = 0; i < vhcNum; i++) {
                            bottom_top_layout.addView(viewsList1.get(i));
                        }
                        for (int i = 0; i < viewsList1.size() - vhcNum; i++) {
                            bottom_right_layout.addView(viewsList1.get(i + vhcNum));
                        }
                        for (int i = 0; i < viewsList2.size(); i++) {
                            bottom_right_layout.addView(viewsList2.get(i));
                        }
                        bottom_left_layout.setVisibility(View.GONE);
                    } else {
                        // Otherwise the lower row takes the visible buttons plus enough hidden
                        // ones to reach vhcNum, and the remaining hidden ones go to the hidden
                        // upper row. For example, 6 buttons with 4 visible and vhcNum 5 put 4
                        // visible and 1 hidden below, and the last hidden one on top.
                        if (viewsList1.size() > 3) {
                            bottom_left_layout.setVisibility(View.GONE);
                        }
                        bottom_top_layout.setVisibility(View.GONE);
                        layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        bottom_layout.setLayoutParams(layoutParams);
                        for (int i = 0; i < viewsList1.size(); i++) {
                            bottom_right_layout.addView(viewsList1.get(i));
                        }
                        for (int i = 0; i < vhcNum - viewsList1.size(); i++) {
                            bottom_right_layout.addView(viewsList2.get(i));
                        }
                        for (int i = 0; i < viewsList2.size() - (vhcNum - viewsList1.size()); i++) {
                            bottom_top_layout.addView(viewsList2.get(i + (vhcNum - viewsList1.size())));
                        }
                    }
                } else {
                    // With at most vhcNum buttons, the rows are not rearranged. Only the left
                    // texts are hidden when more than 3 buttons are visible.
                    List<View> viewsList1 = new ArrayList<>();
                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i).getVisibility() == View.VISIBLE) {
                            viewsList1.add(views.get(i));
                        }
                    }
                    if (viewsList1.size() > 3) {
                        bottom_left_layout.setVisibility(View.GONE);
                    }
                    bottom_top_layout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottom_layout.setLayoutParams(layoutParams);
                }

                bottom_right_layout.setGravity(Gravity.CENTER_VERTICAL);
                lpH.setMargins(
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0
                );
                bottom_right_layout.setLayoutParams(lpH);
                // If neither row reached vhcNum children, widths are computed for 4 items instead.
                if (bottom_right_layout.getChildCount() < vhcNum && bottom_top_layout.getChildCount() < vhcNum) {
                    vhcNum = 4;
                }
                final int displayScreenWidth = WindowUtils.getDisplayScreenWidthAndHeight(this)[0];
                // Each item width is (screen width − margin × 2 × (n + 1)) / n. For example, a
                // 1080 px screen, a 10 px margin and n = 4 give (1080 − 100) / 4 = 245.
                int width = (displayScreenWidth - (int) getResources().getDimension(R.dimen.bottom_button_margin) * 2 * (vhcNum + 1)) / vhcNum;
                lpItem = new LinearLayout.LayoutParams(width,
                        (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));

                lpItem.setMargins(
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0,
                        (int) getResources().getDimension(R.dimen.bottom_button_margin),
                        0
                );
            }
        }
        else {
            // 横屏
            if (curOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape shows the left texts again. When there are more buttons than the
                // portrait threshold, all of them move back into the single lower row in their
                // original order, which undoes a portrait split.
                if (bottom_left_layout != null) {
                    bottom_left_layout.setVisibility(View.VISIBLE);
                }
                if (bottom_right_layout != null) {
                    if (views.size() > (Tools.isArtiminiProject(mContext) ? 3 : 5)) {
                        bottom_right_layout.removeAllViews();
                        bottom_top_layout.removeAllViews();
                        for (View view : views) {
                            bottom_right_layout.addView(view);
                        }
                    }
                }
                if (bottom_top_layout != null) {
                    bottom_top_layout.setVisibility(View.GONE);
                }
                if (bottom_layout != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottom_layout.setLayoutParams(layoutParams);
                    lpH.setMargins(0, 0, (int) getResources().getDimension(R.dimen.home_page_item_padding_value), 0);
                }
                if (bottom_right_layout != null) {
                    bottom_right_layout.setLayoutParams(lpH);
                    bottom_right_layout.setGravity(Gravity.CENTER_VERTICAL);
                }
                // The language key HK, CN or EN allows up to 6 visible buttons at natural width,
                // and any other language up to 4. Above that, each item gets width (screen width −
                // margin × 2 × (visCount + 1)) / visCount. For example, a 1280 px screen, an 8 px
                // margin and 7 buttons give (1280 − 128) / 7 = 164. isProS2 uses a fixed 148.
                String langKey = Tools.getMatchedLanguage(this);
                if ("HK".equalsIgnoreCase(langKey) || "CN".equalsIgnoreCase(langKey) || "EN".equalsIgnoreCase(langKey))
                    langKey = 6 + "";
                else
                    langKey = 4 + "";
                if (visCount > Integer.parseInt(langKey)) {
                    final int displayScreenWidth = WindowUtils.getDisplayScreenWidthAndHeight(this)[0];
                    int width0 = (displayScreenWidth - (int) getResources().getDimension(R.dimen.home_page_item_margin_value) * 2 * (visCount + 1)) / visCount;
                    if (GDApplication.isProS2()) {
                        width0 = 148;
                    }
                    lpItem = new LinearLayout.LayoutParams(width0, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lpItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // isPadXPro adds 10 px above and below each item and adds the same 10 px to the
                // right margin.
                int top_bottom_margin = GDApplication.isPadXPro() ? 10 : 0;
                lpItem.setMargins(0, top_bottom_margin, (int) getResources().getDimension(R.dimen.home_page_item_margin_value) + top_bottom_margin, top_bottom_margin);
            }
        }
        // The item params are applied when is_matco is false, or when isMaxLite is true. The same
        // params object is shared by every button.
        if (bottom_right_layout != null && !GDApplication.is_matco() || bottom_right_layout != null && GDApplication.isMaxLite()) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setLayoutParams(lpItem);
            }
        }
    }

    /**
     * Portrait gives children wrap-content size, and landscape fixes each child to 70x74 px with a
     * 3 px top margin. Both the main and the plus right areas are resized, but nothing is touched
     * while a custom right view is recorded.
     */
    private void resetTitleRight() {
        LinearLayout.LayoutParams layoutParams = null;
        int curOrientation = getResources().getConfiguration().orientation;
        // 竖屏
        if (curOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rightTitleCustiomView == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // 横屏
        else if (curOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(70, 74);
        }

        if (layoutParams != null) {
            layoutParams.setMargins(0, 3, 0, 0);
        }
        if (rightTitleCustiomView == null) {
            for (int i = 0; i < title_right_layout.getChildCount(); i++) {
                View view = title_right_layout.getChildAt(i);
                view.setLayoutParams(layoutParams);
            }

            for (int i = 0; i < title_right_layout_plus.getChildCount(); i++) {
                View view = title_right_layout_plus.getChildAt(i);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 重置左上界面的宽高
     */
    private void resetTitleLeft() {
        // Both orientations give each left title child title_button_width by title_button_height.
        LinearLayout.LayoutParams layoutParams = null;
        int curOrientation = getResources().getConfiguration().orientation;
        // 竖屏
        if (curOrientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width),
                    (int) getResources().getDimension(R.dimen.title_button_height));

        }
        // 横屏
        else if (curOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.title_button_width),
                    (int) getResources().getDimension(R.dimen.title_button_height));
        }
        if (title_left_layout != null) {
            for (int i = 0; i < title_left_layout.getChildCount(); i++) {
                View view = title_left_layout.getChildAt(i);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 扫描收到的touch
     */
    @Override
    protected void pointerScrollDown() {
        // Forwards to the registered scroll handler after the superclass handling. Nothing is
        // forwarded when no handler is set.
        super.pointerScrollDown();
        if (pointerScrollEventInterface != null)
            pointerScrollEventInterface.pointerScrollDown();
    }

    /**
     * 扫描收到的touch
     */
    @Override
    protected void pointerScrollUp() {
        // Same forwarding for upward scrolls.
        super.pointerScrollUp();
        if (pointerScrollEventInterface != null)
            pointerScrollEventInterface.pointerScrollUp();
    }

    /**
     * Scroll handler set through setPointerScrollEventInterface.
     */
    private PointerScrollEventInterface pointerScrollEventInterface = null;

    /**
     * Builds buttons only from list position index onward. Each is tagged with its original
     * position and takes its bean's enabled state. views.get(0) therefore carries tag index; for
     * example, index 2 with 5 beans gives three buttons tagged 2, 3 and 4. This path does not
     * check remote-car mode.
     */
    public void resetBottomRightMenu(int index, ArrayList<BasicButtonBean> lists) {
        views.clear();
        bottom_layout.setVisibility(View.VISIBLE);
        int length = lists.size();
        bottom_right_layout = (LinearLayout) findViewById(R.id.bottom_right_layout);
        bottom_top_layout = (LinearLayout) findViewById(R.id.bottom_top_layout);
        bottom_top_layout.setVisibility(View.GONE);
        checkReset(bottom_right_layout);
        if (bottom_right_layout != null) {
            // The row and the whole bar are shown only when the list is longer than index, which
            // overrides the VISIBLE set at the top of the method.
            int visibility = length > index ? View.VISIBLE : View.GONE;
            bottom_right_layout.setVisibility(visibility);
            bottom_layout.setVisibility(visibility);
            for (int i = index; i < length; i++) {
                View view = menuCreate.getBottomButtonView(lists.get(i).getTitle());
                view.setTag(Integer.valueOf(i));
                view.setEnabled(lists.get(i).isEnable());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightBottomClick((Integer) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != length - 1) {
                    view.setLayoutParams(layoutParams);
                    layoutParams.setMargins(0, 0, WindowUtils.px2dip(10), 0);
                }
                views.add(view);
                bottom_right_layout.addView(view, layoutParams);
            }
            visCount = views.size();
        }
        resetBottomRight();
    }

    /**
     * 长按标题栏指定时间后，拖动时启动工厂测试
     */
    private void initTitleLongTouch(final long longTime) {
        // The gesture is installed only if the title frame exists, so activity type 3 never gets
        // it.
        if (titleLayout == null) {
            return;
        }
        // Returning true consumes every touch that reaches titleLayout itself, so its own click
        // listener, such as one from setTopMiddleAreaListener, is not reached while this gesture
        // is installed.
        titleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                int action = ev.getAction();
                // Down records the start point and arms a timer that sets isLongClickModule after
                // longTime ms. A drag started after the timer fires launches the factory test.
                if (action == MotionEvent.ACTION_DOWN) {
                    startX = ev.getX();
                    startY = ev.getY();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isLongClickModule = true;
                        }
                    }, longTime);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The distance is Euclidean. A move of 12 px across and 16 px down is exactly
                    // 20 and keeps the timer, while anything beyond 20 px cancels it.
                    if (Math.sqrt((ev.getX() - startX) * (ev.getX() - startX)
                            + (ev.getY() - startY) * (ev.getY() - startY)) > 20.0 && timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // The flag is cleared once startApp runs, so a hold launches it only once.
                    if (isLongClickModule) {
                        FactoryTestUtil.startApp(mContext);
                        isLongClickModule = false;
                        timer = null;
                    }
                } else {
                    // Up, cancel and any other action clear the flag and stop a pending timer, so
                    // a later touch must hold for the full time again.
                    isLongClickModule = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Creates the map if needed. A null tag or listener is ignored, and a repeated tag replaces
     * the earlier listener.
     */
    public void addActivityResultListener(String tag, OnActivityResultListenter listenter) {
        if (listenerHashMap == null) {
            listenerHashMap = new HashMap<>();
        }
        if (tag != null && listenter != null) {
            listenerHashMap.put(tag, listenter);
        }
    }

    /**
     * Removes the listener under this tag. A null tag is ignored.
     */
    public void removeActivityResultListener(String tag) {
        if (listenerHashMap == null) {
            return;
        }
        if (tag != null) {
            listenerHashMap.remove(tag);
        }
    }

    /**
     * set onConfigChangeListener
     *
     * @param listener
     */
    public void setOnConfigChangeListener(ConfigChangeLayout.OnConfigChangeListener listener) {
        // Only one listener is kept. Setting another replaces it.
        this.onConfigChangeListener = listener;
    }

    /**
     * Notified by onConfigurationChanged before the bottom bar is laid out again.
     */
    private ConfigChangeLayout.OnConfigChangeListener onConfigChangeListener;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This callback runs only for configuration changes the activity declares it handles.
        // Other changes recreate the activity instead.
        super.onConfigurationChanged(newConfig);
        if (onConfigChangeListener != null) {
            onConfigChangeListener.onConfigChange(newConfig);
        }
        // Runs after the listener, so a listener that changes the buttons sees them laid out for
        // the new orientation afterwards.
        configurationChanged();
    }

    public void configurationChanged() {
        // Public so subclasses can extend what happens on rotation. The default only re-lays the
        // bottom buttons.
        resetBottomRight();
    }

    public void showNoDataView() {
        // Creates the status wrapper on first use, then shows its empty state.
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    public void showSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    protected void initLoadingStatusViewIfNeed() {
        // wrap(this) targets the view carrying android.R.id.content. container_mid takes that id,
        // and the real content root gives it up, so the status view covers only the middle area
        // and the title and bottom bar stay visible. This runs once, and the ids stay swapped
        // afterwards.
        if (mHolder == null) {
            // 让加载状态视图包裹中间容器，而不是整个内容区域
            View containerMid = findViewById(R.id.container_mid);
            if (containerMid != null) {
                View content = findViewById(android.R.id.content);
                containerMid.setId(android.R.id.content);
                content.setId(View.NO_ID);
            }
            // The retry action calls onLoadRetry, which subclasses override to reload.
            mHolder = Gloading.getDefault().wrap(this).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }

    /**
     * Does nothing here. Subclasses override it to reload data after a retry tap.
     */
    protected void onLoadRetry() {
    }

    public void hideRedTitle() {
        // Hides the head_root view from the frame.
        findViewById(R.id.head_root).setVisibility(View.GONE);
    }

    /**
     * When is_matco is false, the right title child at index is enabled or disabled, and nothing
     * happens if there is no child at that index.
     */
    public void resetRightEnable(int index, boolean isEnble) {
        View view = null;
        if (!GDApplication.is_matco()) {
            view = title_right_layout.getChildAt(index);
        } else {
            // When is_matco is true, index addresses the popup's buttons instead, and their text
            // colour follows the state. If the popup has not been built, nothing changes.
            if (title_right_pop_menu_main != null) {
                view = title_right_pop_menu_main.getChildAt(index);


                if (view != null) {
                    if (isEnble) {
                        ((Button) view).setEnabled(true);
                        ((Button) view).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((Button) view).setEnabled(false);
                        ((Button) view).setTextColor(getResources().getColor(R.color.user_detail_bg));
                    }
                }
            }
        }
        if (view != null) {
            view.setEnabled(isEnble);
        }
    }

    public void resetRightEnableForMatco(String buttonName, boolean isEnble, int visibility) {
        // Matches popup buttons by label, ignoring case, and sets their enabled state, colour and
        // visibility. It does nothing when is_matco is false or before showRightTopPopMenu has
        // run.
        if (!(GDApplication.is_matco() && title_right_pop_menu_main != null)) {
            return;
        }
        for (int i = 0; i < title_right_pop_menu_main.getChildCount(); i++) {
            Button button = (Button) title_right_pop_menu_main.getChildAt(i);
            if (button.getText().toString().equalsIgnoreCase(buttonName)) {
                button.setEnabled(isEnble);
                if (isEnble) {
                    button.setTextColor(getResources().getColor(R.color.white));
                } else {
                    button.setTextColor(getResources().getColor(R.color.user_detail_bg));
                }
                button.setVisibility(visibility);
            }

        }
    }

    public boolean getRightTopHomePageCanClick() {
        // Returns true when is_matco is true, or when the right title is missing or gone.
        // Otherwise it returns the enabled state of the first ImageView child showing the home
        // drawable, or true when no child matches.
        if (GDApplication.is_matco()) {
            return true;
        } else {
            if (title_right_layout == null || title_right_layout.getVisibility() == View.GONE) {
                return true;
            } else {
                int count = title_right_layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = title_right_layout.getChildAt(i);
                    if (view instanceof ImageView) {
                        // A child whose resource cannot be read yields 0, which never equals the
                        // home drawable, so such a child is skipped.
                        Integer ResID = getImageViewResID((ImageView) view);
                        ResID = ResID == 0 ? 0 : ResID;
                        if (ResID == R.drawable.select_right_top_btn_home)
                            return view.isEnabled();
                    }
                }
            }
        }
        return true;
    }

    private int getImageViewResID(ImageView imageView) {
        // Reads a field named mResource by reflection, and only among fields declared on the
        // view's exact class. An instance of an ImageView subclass, or a read failure, yields 0.
        Field[] fields = imageView.getClass().getDeclaredFields();
        int resID = 0;
        for (Field field : fields) {
            if (field.getName().equals("mResource")) {
                field.setAccessible(true);
                try {
                    resID = field.getInt(imageView);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return resID;
    }

    /**
     * index：右上角按钮的序号
     * resID：背景的ID
     */
    public void resetRightBackground(int index, int resID) {
        // The background resource goes on the right title child at index. Nothing happens if there
        // is no child there.
        View view = title_right_layout.getChildAt(index);
        if (view != null) {
            view.setBackgroundResource(resID);
        }
    }

    /**
     * 隐藏右上角的按钮
     *
     * @param flag
     */
    public void resetRightTitleMenuVisible(boolean flag, int... index) {
        // With no indices, the whole area is toggled. Otherwise each listed index toggles its own
        // child, and negative or out-of-range indices are skipped.
        if (index == null || index.length == 0) {
            title_right_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
        } else {
            int count = title_right_layout.getChildCount();
            if (count <= 0) return;
            for (int i : index) {
                if (i < 0 || i >= count) continue;
                title_right_layout.getChildAt(i).setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Throws when the title frame was never set up, and returns null for an out-of-range index.
     */
    public View getRightMenuView(int index) {
        if (title_right_layout == null) {
            throw new ExceptionInInitializerError("please init view");
        }
        int count = title_right_layout.getChildCount();
        if (index < 0 || index >= count) return null;
        return title_right_layout.getChildAt(index);
    }

    private void setRemoteBottomButtonVisibility() {
        // Hides the bar when remote-car mode is on. Otherwise it leaves the bar as inflated.
        if (isRemoteCarUserFlag()) {
            setBottomLayoutVisiable(View.GONE);
        }
    }

    public boolean isRemoteCarUserFlag() {
        // True only for a DiagnoseActivity that has running diagnose info and is either in web
        // remote mode or reports diagnose status 0.
        if (this instanceof DiagnoseActivity && DiagnoseUtils.getInstance().getDiagnoseRunningInfo() != null) {
            if (MainActivity.isWebRemoteFlag() || DiagnoseUtils.getInstance().getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registered only when Tools.isMM3 holds. It refreshes the upgrade badge when the
     * unupgradeSoftNumChanged action arrives.
     */
    private BroadcastReceiver bubbleTipBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("unupgradeSoftNumChanged")) {
                updateSoftNum();
            }
        }
    };
    /**
     * Set by initMatcoTitleLeftButton, and null when that method did not add the button.
     */
    protected View matco_left_button;
    /**
     * Last visibility requested through setBottomLayoutVisiable. In remote mode it can differ from
     * the bar's actual visibility.
     */
    private boolean isBottomLayoutVisiable;
}
