/*
 * Builds a common dialog frame that subclasses fill in: a title bar, a message panel, a custom
 * content area and up to three buttons named alpha, beta and gamma. The constructor runs init,
 * which loads the shared layout and looks up its views, so every setter works before the dialog is
 * shown. Later, onCreate asks the subclass for createContentView, then createCheckView, and places
 * the result in the content area. Each button click runs that button's stored listener and then
 * dismisses if its auto-dismiss flag is set. A static counter shared by all instances tracks how
 * many dialogs are showing.
 */
package com.evtavo.thinkbase.dialog;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseThinkDialog extends Dialog implements View.OnClickListener {
    /**
     * These values pick a button in setButtonBackground and resetButtonBackground, and onClick
     * passes them to the click handlers.
     */
    public static final int BUTTON_ALPHA = 1;
    public static final int BUTTON_BETA = 2;
    public static final int BUTTON_GAMMA = 3;

    /**
     * Shared by every instance of every subclass. It is raised in show and lowered in dismiss, so
     * it counts open dialogs whose show and dismiss go through these overrides.
     */
    private static int showDialogNumber = 0;
    protected TextView mContentMessage;
    private FrameLayout mContentCustom;
    public ImageView image_btn_help;
    protected View mMessagePanle;
    private Button btnAlpha;
    private Button btnBeta;
    private Button btnGamma;
    public ImageView ivTranslate;
    /**
     * Untranslated title and message, kept so resertText can restore them and setTranslateText can
     * use them as lookup keys.
     */
    public String title;
    public String message;
    public boolean isShowTranslate;
    public boolean isTranslated;

    private TextView tvTitle;
    private TextView tvBack;
    private View contentView;
    /**
     * By default each button dismisses the dialog after its listener runs; the setters can turn
     * this off for each button.
     */
    private boolean isAlphaAutoDismiss = true;
    private boolean isBetaAutoDismiss = true;
    private boolean isGammaAutoDismiss = true;
    private View.OnClickListener mAlphaClickListener;
    private View.OnClickListener mBetaClickListener;
    private View.OnClickListener mGammaClickListener;

    public BaseThinkDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // init must run here, before any setter, because every setter uses the views it looks up.
        init();
    }


    public static boolean hasDialogShow() {
        // True while the shared count of showing dialogs, across all instances, is non-zero.
        return (showDialogNumber != 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null content view replaces the message panel, which is hidden. The view still goes
        // inside the content frame because setContentView(View) is overridden.
        contentView = createContentView();
        if (contentView != null) {
            mMessagePanle.setVisibility(View.GONE);
            this.setContentView(contentView);
        } else {
            // This local shadows the field, so the field stays null on this path. The message
            // panel stays visible, so the message and the check view are shown together.
            View contentView = createCheckView();
            if (contentView != null) {
                mContentCustom.setVisibility(View.VISIBLE);
                setContentView(contentView);
            } else {
                mContentCustom.setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        // The theme is set before the layout is loaded so that the inflated views use it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // This resource overload is not overridden, so it loads the base layout as the whole
        // dialog content. The overridden View overload later depends on the mContentCustom found
        // here.
        setContentView(R.layout.layout_dialog_base_new);
        tvTitle = findViewById(R.id.tv_title);
        mContentCustom = findViewById(R.id.fl_content);
        mContentMessage = findViewById(R.id.dialog_message);
        mMessagePanle = findViewById(R.id.linear_contentPanel);
        btnAlpha = findViewById(R.id.button1);
        btnBeta = findViewById(R.id.button2);
        btnGamma = findViewById(R.id.button3);
        if(AppUtils.isToolCN())findViewById(R.id.view_title).setBackgroundResource(R.drawable.dialog_title_bg);
        btnAlpha.setOnClickListener(this);
        btnBeta.setOnClickListener(this);
        btnGamma.setOnClickListener(this);

        ivTranslate = findViewById(R.id.btn_translate);
        // Makes the window's own background fully transparent, so only what the layout draws is
        // visible.
        getWindow().getDecorView().getBackground().setAlpha(0);

    }

    public void initTranslate() {
        ivTranslate.setVisibility(View.VISIBLE);
        ivTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTranslated) resertText();
                else {
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(title)) list.add(title);
                    if (!TextUtils.isEmpty(message)) list.add(message);
                    // The button stays disabled until setTranslateText or resertText enables it
                    // again.
                    ivTranslate.setEnabled(false);
                }

            }
        });
    }

    /**
     * Reapplies the stored originals. An empty title leaves the current title text unchanged,
     * while an empty message hides the message panel.
     */
    public void resertText() {
        setTitle(title);
        setMessage(message);
        isTranslated = false;
        ivTranslate.setEnabled(true);
    }

    /**
     * The map is keyed by the original text. For example, with title "Hello" and a map from
     * "Hello" to "Hola", the title becomes "Hola". A missing key yields null, which leaves the
     * title unchanged but hides the message panel.
     */
    public void setTranslateText(Map<String, String> map) {
        if (!TextUtils.isEmpty(title)) setTitle(map.get(title));
        if (!TextUtils.isEmpty(message)) setMessage(map.get(message));
        isTranslated = true;
        ivTranslate.setEnabled(true);
    }

    /**
     * Overloads Dialog's CharSequence version, so String arguments land here. Null or empty text
     * leaves the previous title in place.
     */
    public void setTitle(String textContent) {
        if (!TextUtils.isEmpty(textContent))
            tvTitle.setText(textContent);

    }

    @Override
    public void setTitle(int titleResId) {
        // Resolves the resource and passes it through the String overload, so an empty resource
        // string is also ignored.
        setTitle(getContext().getResources().getString(titleResId));
    }

    /**
     * The view_title view must be a LinearLayout in the layout, otherwise the cast throws.
     */
    public void resetTitleBackground(int resid) {
        ((LinearLayout) findViewById(R.id.view_title)).setBackgroundResource(resid);
    }

    /**
     * 设置Dialog的对话内容
     */
    @Override
    public void setContentView(View view) {
        // Does not replace the dialog content: each call appends another full-size child to the
        // content frame. A null view throws here, and two calls stack two views.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentCustom.addView(view);
    }

    public void setBottomLayoutGone() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.GONE);
    }

    public void setBottomLayoutVisible() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.VISIBLE);
    }

    public void setTitleLyoutVisiable(boolean isVisiable) {
        findViewById(R.id.view_title).setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置Dialog的对话内容
     */
    public void setMessage(int msgResId) {
        // Unlike setMessage(CharSequence), this leaves the message panel's visibility as it is.
        mContentMessage.setText(msgResId);
    }

    /**
     * Return a view to replace the message panel, or null to fall back to createCheckView;
     * onCreate makes the call when the dialog is created.
     */
    public abstract View createContentView();

    /**
     * 设置Dialog的选择内容
     */
    public View createCheckView() {
        // Returns null by default. When createContentView also returns null, onCreate hides the
        // content frame.
        return null;
    }

    public TextView getmContentMessage() {
        return mContentMessage;
    }

    public void setMessage(CharSequence resText) {
        // Hides the panel for null or empty text and shows it otherwise.
        mMessagePanle.setVisibility(TextUtils.isEmpty(resText) ? View.GONE : View.VISIBLE);
        mContentMessage.setText(resText);
    }

    public void setDialogHtmlMessage(int msgResId) {
        setDialogHtmlMessage(getContext().getResources().getString(msgResId));
    }

    public void setDialogHtmlMessage(String resText) {
        mMessagePanle.setVisibility(TextUtils.isEmpty(resText) ? View.GONE : View.VISIBLE);
        // API 24 and later accept the compact-mode flag; older versions have only the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentMessage.setText(Html.fromHtml(resText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentMessage.setText(Html.fromHtml(resText));
        }
        mContentMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAlphaOnClickListener(String resText, boolean isAutodimiss, View.OnClickListener mClickListener) {
        // Configuring a button also makes it visible. A null listener means a tap only dismisses,
        // or does nothing when auto-dismiss is off.
        btnAlpha.setText(resText);
        btnAlpha.setVisibility(View.VISIBLE);
        isAlphaAutoDismiss = isAutodimiss;
        mAlphaClickListener = mClickListener;
    }

    public void setAlphaOnClickListener(int resInt, boolean isAutodimiss, View.OnClickListener mClickListener) {
        btnAlpha.setText(resInt);
        btnAlpha.setVisibility(View.VISIBLE);
        isAlphaAutoDismiss = isAutodimiss;
        mAlphaClickListener = mClickListener;
    }


    public void setBetaOnClickListener(String resText, boolean isAutodimiss, View.OnClickListener mClickListener) {
        btnBeta.setText(resText);
        isBetaAutoDismiss = isAutodimiss;
        btnBeta.setVisibility(View.VISIBLE);
        mBetaClickListener = mClickListener;
    }

    public void setBetaOnClickListener(int resInt, boolean isAutodimiss, View.OnClickListener mClickListener) {
        btnBeta.setText(resInt);
        isBetaAutoDismiss = isAutodimiss;
        btnBeta.setVisibility(View.VISIBLE);
        mBetaClickListener = mClickListener;
        // Only this int overload of the beta setter also applies the black state-list background.
        setButtonBackground(BUTTON_BETA);
    }

    public void setGammaOnClickListener(String resText, boolean isAutodimiss, View.OnClickListener mClickListener) {
        btnGamma.setText(resText);
        isGammaAutoDismiss = isAutodimiss;
        btnGamma.setVisibility(View.VISIBLE);
        mGammaClickListener = mClickListener;
    }

    public void setGammaOnClickListener(int resInt, boolean isAutodimiss, View.OnClickListener mClickListener) {
        btnGamma.setText(resInt);
        isGammaAutoDismiss = isAutodimiss;
        btnGamma.setVisibility(View.VISIBLE);
        mGammaClickListener = mClickListener;
    }


    @Override
    public void onClick(View v) {
        // Routes the click by view id, since init registered this dialog as the listener of all
        // three buttons.
        int id = v.getId();
        if (id == R.id.button1) {
            doningAlphaClick(v, BUTTON_ALPHA);
        } else if (id == R.id.button2) {
            doningBetaClick(v, BUTTON_BETA);
        } else if (id == R.id.button3) {
            doningGammaClick(v, BUTTON_GAMMA);
        }
    }

    /**
     * Runs the caller's listener first and dismisses afterwards, so the listener sees the dialog
     * still showing; beta and gamma follow the same order.
     */
    public void doningAlphaClick(View v, int number) {
        if (mAlphaClickListener != null) {
            mAlphaClickListener.onClick(v);
        }
        if (isAlphaAutoDismiss) {
            dismiss();
        }
    }

    public void doningBetaClick(View v, int number) {
        if (mBetaClickListener != null) {
            mBetaClickListener.onClick(v);
        }
        if (isBetaAutoDismiss) {
            dismiss();
        }
    }

    public void doningGammaClick(View v, int number) {
        if (mGammaClickListener != null) {
            mGammaClickListener.onClick(v);
        }
        if (isGammaAutoDismiss) {
            dismiss();
        }
    }

    public void setTitleGravity(int gravity) {
        // CENTER_VERTICAL is always ORed in, so passing Gravity.START gives START |
        // CENTER_VERTICAL.
        tvTitle.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setButtonBackground(int button) {
        // A StateListDrawable uses the first added state set that matches, so order matters. A
        // pressed, enabled button matches state_pressed before state_enabled and shows the press
        // background. The empty set at the end is the fallback.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, getContext().getResources().getDrawable(R.drawable.button_common_black_press_bg));
        drawable.addState(new int[]{android.R.attr.state_pressed}, getContext().getResources().getDrawable(R.drawable.button_common_black_press_bg));
        drawable.addState(new int[]{android.R.attr.state_enabled}, getContext().getResources().getDrawable(R.drawable.button_common_black_normal));
        // A minus sign marks a state that must be absent, so this entry covers disabled buttons.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, getContext().getResources().getDrawable(R.drawable.button_common_black_press_bg));
        drawable.addState(new int[]{}, getContext().getResources().getDrawable(R.drawable.button_common_black_normal));
        // A value other than the three button constants builds the drawable but applies it
        // nowhere.
        if (button == BUTTON_ALPHA) {
            btnAlpha.setBackgroundDrawable(drawable);
        } else if (button == BUTTON_BETA) {
            btnBeta.setBackgroundDrawable(drawable);
        } else if (button == BUTTON_GAMMA) {
            btnGamma.setBackgroundDrawable(drawable);
        }

    }

    public void resetButtonBackground(int button,int resid) {
       if (button == BUTTON_ALPHA) {
            btnAlpha.setBackgroundResource(resid);
        } else if (button == BUTTON_BETA) {
            btnBeta.setBackgroundResource(resid);
        } else if (button == BUTTON_GAMMA) {
            btnGamma.setBackgroundResource(resid);
        }

    }

    /**
     * Hook that show runs before it changes the counter; it is empty in the base class.
     */
    protected void setFocus() {

    }

    public Button getBtnAlpha() {
        return btnAlpha;
    }

    public Button getBtnBeta() {
        return btnBeta;
    }

    public void finish() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Decrements only while this dialog is showing and the count is positive. So show,
        // dismiss, dismiss leaves the count at 0 rather than -1.
        if (showDialogNumber > 0 && isShowing()) {
            showDialogNumber--;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        setFocus();
        // Counts a dialog only if it is not yet showing, so calling show twice raises the count
        // from 0 to 1, not 2.
        if (!isShowing()) {
            showDialogNumber++;
        }
        super.show();
    }

    /**
     * 根据设备的分辨率设置Dialog大小
     */
    public void setDialogSize() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        TypedValue value = new TypedValue();
        // Both dimens must be stored as plain float values for getFloat to read them.
        getContext().getResources().getValue(R.dimen.dialog_width_percent, value, true);
        float widthPercent = value.getFloat();
        getContext().getResources().getValue(R.dimen.dialog_height_percent, value, true);
        float heightPercent = value.getFloat();

        // Sizes the window as fractions of the screen. A 1080 px wide screen and a width percent
        // of 0.8 give lp.width = 864, and the cast drops any fraction.
        lp.width = (int) (screenWidth * widthPercent);
        lp.height = (int) (screenHeight * heightPercent);
        window.setAttributes(lp);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public  void onConfigChange(Configuration newConfig){

    }

    public void setBetaAutoDismiss(boolean betaAutoDismiss) {
        isBetaAutoDismiss = betaAutoDismiss;
    }

    public void showBack(boolean isShow) {
        // Does nothing while tvBack is null.
        if (tvBack == null) {
            return;
        }
        if (isShow) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
    }


}
