/*
 * Provides a shared dialog frame with a title bar, a message panel, a content area and
 * configurable action buttons; subclasses supply the body by returning a view from
 * createContentView or createCheckView. The constructor inflates the frame and wires the four
 * buttons to this object's onClick. The subclass view is only added later, in onCreate, into the
 * fl_content FrameLayout through the overridden setContentView. A click on button1, button2 or
 * button3 runs the listener stored by the matching set...OnClickListener call, then dismisses
 * unless that button's auto-dismiss flag was cleared. show and dismiss keep a static count of open
 * dialogs and, when speech is supported, register and unregister the dialog with
 * SpeechDiagManager, whose -5 results become Alpha or Beta button clicks.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.activity.speech.util.SpeechDiagUtil;
import com.renvenix.x431pro.activity.speech.util.SpeechRecognizeUtil;
import com.renvenix.x431pro.module.directionKey.DirectionKeyUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseDialogTranslateManage;
import com.renvenix.x431pro.utils.diagnose.TranslateCallBack;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseDialog extends Dialog implements View.OnClickListener,
        OnSpeechDataListener {
    /**
     * Button selectors used by setButtonBackground, resetButtonBackground and the doning...Click
     * methods: 1, 2 and 3 stand for button1, button2 and button3 (btnAlpha, btnBeta, btnGamma).
     */
    public static final int BUTTON_ALPHA = 1;
    public static final int BUTTON_BETA = 2;
    public static final int BUTTON_GAMMA = 3;
    protected TextView mContentMessage;
    /**
     * Panel holding the message text; onCreate hides it when createContentView supplies a body.
     */
    protected View mMessagePanle;
    private TextView tvTitle;
    /**
     * View returned by createContentView in onCreate; it stays null for message-only dialogs, and
     * setFocus relies on that to decide whether to route focus from the message to a button.
     */
    private View contentView;
    private ImageView dialog_warnning;

    private Button btnAlpha;
    private Button btnBeta;
    private Button btnGamma;
    private Button btnDelta;

    private TextView tvBack;

    private ConfigChangeLayout configChangeLayout;

    public ImageView image_btn_help;
    private View.OnClickListener mAlphaClickListener;
    private View.OnClickListener mBetaClickListener;
    private View.OnClickListener mGammaClickListener;
    /**
     * Read after the stored listener runs: true dismisses the dialog on click, false keeps it
     * open. The default is true, so a click dismisses even when no listener was set.
     */
    private boolean isAlphaAutoDismiss = true;
    private boolean isBetaAutoDismiss = true;
    private boolean isGammaAutoDismiss = true;
    /**
     * Receives subclass views through the overridden setContentView.
     */
    protected FrameLayout mContentCustom;
    public ImageView ivTranslate;
    /**
     * Source text for the translate button, used both as keys into the translation map and as the
     * text resertText restores. setTitle and setMessage do not write these, so callers must set
     * them.
     */
    public String title;
    public String message;
    public boolean isShowTranslate;
    /**
     * True after a successful translation; the translate button then switches back to the source
     * text instead of translating.
     */
    public boolean isTranslated;
    private DiagnoseDialogTranslateManage diagnoseDialogTranslateManage;
    /**
     * Count of open dialogs across all subclasses. show raises it only when the dialog was not
     * showing, and dismiss lowers it only when the dialog was showing, so repeated calls do not
     * change it twice.
     */
    private static int showDialogNumber;
    /**
     * 当前dialog是否支持语音
     */
    private boolean isSupportSpeech = false;

    /**
     * Sets the owner activity when the context is one, then builds the frame right away, so the
     * button, title and message setters can be called before show.
     */
    public BaseDialog(Context context) {
        super(context);
        if (context instanceof Activity){
            setOwnerActivity((Activity)context);
        }
        init();
    }

    /**
     * True while at least one dialog counted by show is still open.
     */
    public static boolean hasDialogShow(){
        return showDialogNumber != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSupportSpeech = Tools.isSupportSpeech(GDApplication.getContext());
        if ((contentView = createContentView()) != null) {
            mMessagePanle.setVisibility(View.GONE);
            setContentView(contentView);
        } else {
            View checkView = createCheckView();
            if (checkView != null) {
                mContentCustom.setVisibility(View.VISIBLE);
                setContentView(checkView);
            } else {
                mContentCustom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the frame. It applies the dialog theme to the context, inflates one of three base
     * layouts chosen by GDApplication.isMaxLite and isPadXPro, and looks up the views that every
     * other method uses. Each layout must contain the four button ids, since click listeners are
     * set on them without null checks.
     */
    private void init() {
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        if (GDApplication.isMaxLite()) {
            super.setContentView(R.layout.layout_dialog_base_maxlite);
        } else if(GDApplication.isPadXPro()){
            super.setContentView(R.layout.layout_dialog_base_padx);
        }else{
            super.setContentView(R.layout.layout_dialog_base);
        }
        if (AppUtils.isToolCN()){
            findViewById(R.id.view_title).setBackgroundResource(R.drawable.dialog_title_bg);
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mContentCustom = (FrameLayout) findViewById(R.id.fl_content);
        mContentMessage = (TextView) findViewById(R.id.dialog_message);
        mMessagePanle = findViewById(R.id.linear_contentPanel);
        dialog_warnning = (ImageView) findViewById(R.id.dialog_warnning);
        btnAlpha = (Button) findViewById(R.id.button1);
        btnBeta = (Button) findViewById(R.id.button2);
        btnGamma = (Button) findViewById(R.id.button3);
        btnDelta = (Button) findViewById(R.id.button4);
        btnAlpha.setOnClickListener(this);
        btnBeta.setOnClickListener(this);
        btnGamma.setOnClickListener(this);
        btnDelta.setOnClickListener(this);

        if (GDApplication.isFocusAdapt()) {
            btnAlpha.setSelected(true);
            btnBeta.setSelected(true);
            btnGamma.setSelected(true);
        }
        // Only PadX layouts look up tv_back; elsewhere tvBack stays null and showBack does
        // nothing.
        if (GDApplication.isPadXPro()){
            tvBack = (TextView)findViewById(R.id.tv_back);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        ivTranslate = (ImageView) findViewById(R.id.btn_translate);
        image_btn_help = (ImageView) findViewById(R.id.image_btn_help);

        // The config-change layout is optional. When it is present, its callback forwards to the
        // overridable onConfigChange.
        configChangeLayout = (ConfigChangeLayout) findViewById(R.id.layout_configchange);
        if(configChangeLayout!=null) {
            configChangeLayout.setListener(new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public void onConfigChange(Configuration newConfig) {
                    BaseDialog.this.onConfigChange(newConfig);
                }
            });
        }

        // Makes the window's own background fully transparent, so only the inflated layout's
        // background shows.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Hook for subclasses, reached only through the ConfigChangeLayout listener; empty here.
     */
    public void onConfigChange(Configuration newConfig){

    }

    /**
     * 设置title颜色
     */
    public void setCustomTheme(int type) {
        // Acts only on ADAS1 builds. Type 0 gives the title bar and button1 the simulation
        // background; type 1 gives them the title-bar and common-button drawables; other values
        // change nothing.
        if(GDApplication.isADAS1()){
            LinearLayout titleLayout = (LinearLayout)findViewById(R.id.view_title);
            Button button = (Button) findViewById(R.id.button1);
            if(null != titleLayout && null != button){
                switch (type) {
                    case 0:
                        titleLayout
                                .setBackgroundResource(R.drawable.simulation_title_bg);
                        button.setBackgroundResource(R.drawable.simulation_title_bg);
                        break;
                    case 1:
                        titleLayout.setBackgroundResource(R.drawable.title_bar_bg);
                        button.setBackgroundResource(R.drawable.selector_common_button);
                        break;
                }
            }
        }
    }

    /**
     * Shows the translate button and makes it a toggle. When the text is untranslated, a click
     * collects the non-empty title and message and disables the button so a second request cannot
     * start. It then passes the texts to a DiagnoseDialogTranslateManage created on first use.
     * Success shows the translated text, failure restores the source text, and both re-enable the
     * button. When the text is translated, a click restores the source text.
     */
    public void initTranslate() {
        ivTranslate.setVisibility(View.VISIBLE);
        ivTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTranslated) {
                    resertText();
                } else {

                    List<String> list = new ArrayList<String>();
                    if (!TextUtils.isEmpty(title)) {
                        list.add(title);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        list.add(message);
                    }
                    //list是需要翻译得内容
                    if (diagnoseDialogTranslateManage == null) {
                        diagnoseDialogTranslateManage = new DiagnoseDialogTranslateManage(getContext());
                    }
                    ivTranslate.setEnabled(false);
                    diagnoseDialogTranslateManage.translate(list, new TranslateCallBack() {
                        @Override
                        public void translateSuccess(Map<String, String> translateMap) {
                            setTranslateText(translateMap);
                        }

                        @Override
                        public void translateFailure() {
                            resertText();
                        }
                    });
                }
            }
        });

    }


    /**
     * Restores the stored source title and message. setTitle ignores an empty title, so a null
     * title leaves the current title on screen; a null message is skipped.
     */
    public void resertText() {
        setTitle(title);
        if (message != null) {
            setMessage(message);
        }
        isTranslated = false;
        ivTranslate.setEnabled(true);
    }

    /**
     * Looks up translations using the source strings as keys. A missing title key gives null,
     * which setTitle ignores, and the message is replaced only when its key has a value. The
     * dialog is marked translated either way.
     */
    public void setTranslateText(Map<String, String> translateMap) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(translateMap.get(title));
        }
        if (!TextUtils.isEmpty(message) && translateMap.get(message) != null) {
            setMessage(translateMap.get(message));
        }
        isTranslated = true;
        ivTranslate.setEnabled(true);
    }


    /**
     * 显示dialog 警告样式
     */
    public void showDialog_warnning() {
        dialog_warnning.setVisibility(View.VISIBLE);
    }

    /**
     * Description: 设置Title文字.<br>
     *
     * @param title
     */

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
    @Override
    public void setTitle(int resid) {
        // Resolves the resource and goes through the String overload, so an empty string resource
        // leaves the title unchanged.
        setTitle(getContext().getResources().getString(resid));
    }

    public void resetTitleBackground(int resid) {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.view_title);
        titleLayout.setBackgroundResource(resid);
    }

    @Override
    public void setContentView(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContentCustom.addView(view);
    }

    /**
     * Returns the dialog body, or null to fall back to createCheckView and the message panel.
     */
    public abstract View createContentView();

    /**
     * Second choice for the body when createContentView returns null. Unlike that case, the
     * message panel is not hidden.
     */
    public View createCheckView() {
        return null;
    }

    public void setBottomLayoutGone() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.GONE);
    }

    public void setBottomLayoutVisible() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.VISIBLE);
    }

    public void setTitleLyoutVisiable(boolean isVisible) {
        int visiblie = isVisible ? View.VISIBLE : View.GONE;
        findViewById(R.id.view_title).setVisibility(visiblie);

    }

    /**
     * The text passes through MyTools.replaceContent before display.
     */
    public void setMessage(int resInt) {
        mContentMessage.setText(MyTools.replaceContent(getContext().getString(resInt)));

    }

    public TextView getmContentMessage() {
        return mContentMessage;
    }

    /**
     * Converts the text with toString before replaceContent, so a null argument throws and any
     * styling spans are dropped.
     */
    public void setMessage(CharSequence resString){
        mContentMessage.setText(MyTools.replaceContent(resString.toString()));

    }

    /**
     * Shows an icon beside the message with a 30-pixel left margin and centres both the icon and
     * the message's parent. The casts require that parent to be a ScrollView inside a
     * LinearLayout. Nothing happens when the layout has no icon view.
     */
    public void setIconIndicator(int drawableid) {
        ImageView iconIndicator = (ImageView) findViewById(R.id.linear_contentIconIndicator);
        if (iconIndicator != null) {
            iconIndicator.setVisibility(View.VISIBLE);
            iconIndicator.setImageResource(drawableid);
            LinearLayout.LayoutParams imageIndicatorLayoutParams = (LinearLayout.LayoutParams) iconIndicator
                    .getLayoutParams();
            imageIndicatorLayoutParams.setMargins(30, 0, 0, 0);
            imageIndicatorLayoutParams.gravity = Gravity.CENTER;
            iconIndicator.setLayoutParams(imageIndicatorLayoutParams);

            ScrollView scrollLayout = (ScrollView) findViewById(R.id.dialog_message).getParent();
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) scrollLayout
                    .getLayoutParams();
            layoutParams1.gravity = Gravity.CENTER;
            scrollLayout.setLayoutParams(layoutParams1);
        }
    }

    public void setDialogHtmlMessage(int resid) {
        setDialogHtmlMessage(getContext().getResources().getString(resid));
    }

    /**
     * Renders the string as HTML, using compact mode on Android N and later, and makes links in it
     * clickable.
     */
    public void setDialogHtmlMessage(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentMessage.setText(Html.fromHtml(str,
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentMessage.setText(Html.fromHtml(str));
        }
        mContentMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores button1's label, listener and auto-dismiss flag and makes the button visible. A null
     * listener still lets the button dismiss when autodiss is true.
     */
    public void setAlphaOnClickListener(String resString, boolean autodiss,
                                        View.OnClickListener onClickListener) {
        btnAlpha.setText(resString);
        btnAlpha.setVisibility(View.VISIBLE);
        isAlphaAutoDismiss = autodiss;
        this.mAlphaClickListener = onClickListener;
    }

    public void setAlphaOnClickListener(int resInt, boolean autodiss,
                                        View.OnClickListener onClickListener) {
        btnAlpha.setText(resInt);
        btnAlpha.setVisibility(View.VISIBLE);
        isAlphaAutoDismiss = autodiss;
        this.mAlphaClickListener = onClickListener;
    }

    public void setBetaOnClickListener(String resString, boolean autodiss,
                                       View.OnClickListener onClickListener) {
        btnBeta.setText(resString);
        isBetaAutoDismiss = autodiss;
        btnBeta.setVisibility(View.VISIBLE);
        this.mBetaClickListener = onClickListener;
    }

    /**
     * Unlike the String overload, this one also applies the standard background to btnBeta through
     * setButtonBackground.
     */
    public void setBetaOnClickListener(int resInt, boolean autodiss,
                                       View.OnClickListener onClickListener) {
        btnBeta.setText(resInt);
        isBetaAutoDismiss = autodiss;
        btnBeta.setVisibility(View.VISIBLE);
        this.mBetaClickListener = onClickListener;
        setButtonBackground(BUTTON_BETA);

    }

    public void setGammaOnClickListener(String resString, boolean autodiss,

                                        View.OnClickListener onClickListener) {
        btnGamma.setText(resString);
        isGammaAutoDismiss = autodiss;

        btnGamma.setVisibility(View.VISIBLE);
        this.mGammaClickListener = onClickListener;
    }

    public void setGammaOnClickListener(int resInt, boolean autodiss, View.OnClickListener onClickListener) {
        btnGamma.setText(resInt);
        isGammaAutoDismiss = autodiss;
        btnGamma.setVisibility(View.VISIBLE);
        this.mGammaClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.button1) {
            doningAlphaClick(v, BUTTON_ALPHA);
        } else if (viewId == R.id.button2) {
            doningBetaClick(v, BUTTON_BETA);
        } else if (viewId == R.id.button3) {
            doningGammaClick(v, BUTTON_GAMMA);
        } else if (viewId == R.id.tv_back) {
            dismiss();
        }
    }

    /**
     * Runs the stored listener before dismissing, so the listener runs while the dialog is still
     * showing.
     */
    public void doningAlphaClick(View v, int whichButton) {
        if (mAlphaClickListener != null) {
            mAlphaClickListener.onClick(v);
        }
        if (isAlphaAutoDismiss) {
            dismiss();
        }
    }

    public void doningBetaClick(View v, int whichButton) {
        if (mBetaClickListener != null) {
            mBetaClickListener.onClick(v);
        }
        if (isBetaAutoDismiss) {
            dismiss();
        }
    }

    public void doningGammaClick(View v, int whichButton) {
        if (mGammaClickListener != null) {
            mGammaClickListener.onClick(v);
        }
        if (isGammaAutoDismiss) {
            dismiss();
        }
    }

    public void setTitleGravity(int gravityInt) {
        // CENTER_VERTICAL is always combined in, so callers only choose the horizontal gravity.
        tvTitle.setGravity(gravityInt | Gravity.CENTER_VERTICAL);
    }

    /**
     * Builds a new state drawable on each call and assigns it to the chosen button. Matco builds
     * take it from Tools.initMatcoCommonCancelSelector and turn all three button texts white, as
     * PadX builds also do. Other builds list, in order: focused or pressed shows the press
     * background, enabled the normal one, disabled the press one, and the empty state is the
     * fallback. StateListDrawable uses the first matching entry, so a focused enabled button shows
     * the press background.
     */
    public void setButtonBackground(int whichButton) {
        StateListDrawable stateListDrawable;
        if (GDApplication.is_matco()) {
            stateListDrawable = Tools.initMatcoCommonCancelSelector(getContext());
            btnAlpha.setTextColor(getContext().getResources().getColor(R.color.white));
            btnBeta.setTextColor(getContext().getResources().getColor(R.color.white));
            btnGamma.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            if (GDApplication.isPadXPro()){
                btnAlpha.setTextColor(getContext().getResources().getColor(R.color.white));
                btnBeta.setTextColor(getContext().getResources().getColor(R.color.white));
                btnGamma.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            stateListDrawable = new StateListDrawable();

            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    getContext().getResources().getDrawable(R.drawable.button_common_black_press_bg));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    getContext().getResources().getDrawable(R.drawable.button_common_black_press_bg));
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                    getContext().getResources().getDrawable(R.drawable.button_common_black_normal));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                    getContext().getResources().getDrawable(R.drawable.button_common_black_press_bg));
            stateListDrawable.addState(new int[]{},
                    getContext().getResources().getDrawable(R.drawable.button_common_black_normal));
        }
        if (whichButton == BUTTON_ALPHA) {
            btnAlpha.setBackgroundDrawable(stateListDrawable);
        } else if (whichButton == BUTTON_BETA) {
            btnBeta.setBackgroundDrawable(stateListDrawable);
        } else if (whichButton == BUTTON_GAMMA) {
            btnGamma.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Sets a plain background resource; a whichButton value other than 1, 2 or 3 does nothing.
     */
    public void resetButtonBackground(int whichButton, int id) {
        if (whichButton == BUTTON_ALPHA) {
            btnAlpha.setBackgroundResource(id);
        } else if (whichButton == BUTTON_BETA) {
            btnBeta.setBackgroundResource(id);
        } else if (whichButton == BUTTON_GAMMA) {
            btnGamma.setBackgroundResource(id);
        }
    }

    @Override
    public boolean onSpeechDataSuccess(int type, Object achieveData) {
        // -3 means no match; -1 and -2 select the Alpha and Beta buttons below.
        int whichbutton = -3;
        // -5: 语音命令识别结果
        if (type == -5) {
            if (!isShowing()) {
                return false;
            }
            if (achieveData instanceof SpeechDiagUtil.SpeakerCmdParseBean) {
                // 解析结果.
                SpeechDiagUtil.SpeakerCmdParseBean mSpeakerCmdParseBean = (SpeechDiagUtil.SpeakerCmdParseBean) achieveData;
                SpeechDiagUtil.SpeakOrderBean speakBean = mSpeakerCmdParseBean.getArrCmdAtt().get(0);
                String sCmd = speakBean.getOrderWord();
                if (SpeechRecognizeUtil.isDialogAlphaBtnText(sCmd)) {
                    whichbutton = -1;
                } else if (SpeechRecognizeUtil.isDialogBetaBtnText(sCmd)) {
                    whichbutton = -2;
                }
                if (whichbutton == -1) {
                    if (this.btnAlpha != null) {
                        this.btnAlpha.performClick();
                        return true;
                    }
                    return false;
                } else if (whichbutton == -2) {
                    if (this.btnBeta != null) {
                        this.btnBeta.performClick();
                        return true;
                    }
                    return false;
                }
            }
        }

        return false;
    }

    public Button getBtnAlpha() {
        return btnAlpha;
    }

    public Button getBtnBeta() {
        return btnBeta;
    }

    public Button getBtnGamma() {
        return btnGamma;
    }

    public Button getBtnDelta() {
        return btnDelta;
    }

    public void finish() {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        if(showDialogNumber > 0 && isShowing()){
            showDialogNumber--;
        }
        super.dismiss();
        if (isSupportSpeech) {
            SpeechDiagManager.getInstance().removeSpeechListener(this);
            SpeechDiagManager.getInstance().removeDialogObject(this);
        }

    }

    public void noAnimation() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        }
    }

    @Override
	public void show() {
        setFocus();
        if (!isShowing()){
            showDialogNumber++;
        }
        super.show();
        if (isSupportSpeech) {
            SpeechDiagManager.getInstance().addSpeechDataListener(this);
            SpeechDiagManager.getInstance().addDialogShowing(this);
        }
        if(DirectionKeyUtil.enable()){
            DirectionKeyUtil.initDialog(this, true);
        }
    }

    /**
     * 设置Dialog弹出框的大小
     */
    public void setDialogSize(){
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        Window win =  getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();

        // 设置Dialog在屏幕中居中显示
        win.setGravity(Gravity.CENTER);

        TypedValue typedValuew = new TypedValue();
        getContext().getResources().getValue(R.dimen.dialog_width_percent, typedValuew, true);
        float widthPercent = typedValuew.getFloat();

        TypedValue typedValueh = new TypedValue();
        getContext().getResources().getValue(R.dimen.dialog_height_percent, typedValueh, true);
        float heightPercent = typedValueh.getFloat();


        lp.width = (int)(screenWidth * widthPercent);
        lp.height = (int)(screenHeight * heightPercent);

        win.setAttributes(lp);
    }


    /**
     * 设置焦点对象
     */
    protected void setFocus(){
        if (GDApplication.isFocusAdapt() && contentView == null && mContentMessage.getVisibility() == View.VISIBLE) {
            mContentMessage.setFocusable(true);
            if (btnBeta.getVisibility() == View.VISIBLE) {
                mContentMessage.setNextFocusDownId(R.id.button2);
            } else if (btnAlpha.getVisibility() == View.VISIBLE) {
                mContentMessage.setNextFocusDownId(R.id.button1);
            } else if (btnGamma.getVisibility() == View.VISIBLE) {
                mContentMessage.setNextFocusDownId(R.id.button3);
            }
        }
    }

    public void setBetaAutoDismiss(boolean autoDismiss) {
        isBetaAutoDismiss = autoDismiss;
    }


    /**
     * Does nothing outside PadX layouts, where tvBack was never looked up.
     */
    public void showBack(boolean iShow){
        if (tvBack==null) return;
        if (iShow){
            tvBack.setVisibility(View.VISIBLE);
        }else {
            tvBack.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获得当前得到焦点的View，一般情况下就是EditText
        if (getCurrentFocus() != null) {
            if (needHideSoftInput()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 失去焦点收起软体键盘
     * @return
     */
    protected boolean needHideSoftInput() {
        return true;
    }
}
