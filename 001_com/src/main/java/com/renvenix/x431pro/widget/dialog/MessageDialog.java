/*
 * Shows a title plus a plain or HTML message with a confirm button, on top of BaseDialog. The
 * constructors set title, message and cancelability up front, and an isHtml flag picks
 * setDialogHtmlMessage over setMessage. The show overloads set title, message and cancelability at
 * show time, attach the alpha (confirm) button through setAlphaOnClickListener, and then display
 * the dialog. createContentView returns null, and createCheckView returns whatever view the
 * six-argument constructor received. dialogType is an int that callers store and read through its
 * getter and setter; no other code in the class uses it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.renvenix.x431.diag.R;

/**
 * 消息框。
 */
public class MessageDialog extends BaseDialog {

    /**
     * Starts at 0 and changes only through setDialogType.
     */
    private int dialogType = 0;

    /**
     * Handed back by createCheckView. Only the constructor that takes a View assigns it, so it
     * stays null for every other constructor.
     */
    private View createCheckView;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int title, int message) {
        this(context, title, message, true);
    }

    public MessageDialog(Context context, int title, int message,
                         boolean isCancle) {
        this(context, title, message, isCancle, false);
    }

    /**
     * The int title and message are passed to the int overloads of setTitle and of either message
     * setter, so they are not resolved here.
     */
    public MessageDialog(Context context, int title, int message,
                         boolean isCancle, boolean isHtml) {
        super(context);
        setTitle(title);
        if (isHtml) {
            setDialogHtmlMessage(message);
        } else {
            setMessage(message);
        }
        setCancelable(isCancle);
    }

    public MessageDialog(Context context, String title, String message,
                         boolean isCanle) {
        this(context, title, message, isCanle, false);
    }

    public MessageDialog(Context context, String stitle, String smessage,
                         boolean isCancle, boolean isHtml) {
        super(context);
        setTitle(stitle);
        if (isHtml) {
            setDialogHtmlMessage(smessage);
        } else {
            setMessage(smessage);
        }
        setCancelable(isCancle);
    }

    /**
     * Same as the five-argument String constructor, except that it first stores the extra view so
     * createCheckView can return it.
     */
    public MessageDialog(Context context, String stitle, String smessage,
                         boolean isCancle, boolean isHtml, View createCheckView) {
        super(context);
        this.createCheckView = createCheckView;
        setTitle(stitle);
        if (isHtml) {
            setDialogHtmlMessage(smessage);
        } else {
            setMessage(smessage);
        }
        setCancelable(isCancle);

    }

    @Override
    public View createCheckView() {
        return createCheckView;
    }


    /**
     * Passes a null title, so only the message is set.
     */
    public MessageDialog(Context context, String message, boolean isCancle,
                         boolean isHtml) {
        this(context, null, message, isCancle, isHtml);
    }

    public MessageDialog(Context context, String message, View view) {
        this(context, null, message, true, false, view);
    }

    public MessageDialog(Context context, String message) {
        this(context, null, message, true, false);
    }

    // 自动根据字符串获取
    public MessageDialog(Context context, int message, boolean isCancle,
                         boolean isHtml) {
        // Resolves the string resource through the context before delegating, so an unknown id
        // throws Resources.NotFoundException here.
        this(context, null, context.getResources().getString(message),
                isCancle, isHtml);
    }

    // 自动根据字符串获取
    public MessageDialog(Context context, int message) {
        this(context, null, context.getResources().getString(message), true,
                false);
    }

    /**
     * Each show overload repeats the same sequence: set the text, set cancelable, add a confirm
     * button with a null listener, then show.
     */
    public void show(int title, int message) {
        setTitle(title);
        setMessage(message);
        setCancelable(true);

        setAlphaOnClickListener(R.string.btn_confirm, true, null);

        show();
    }

    public void show(String title, CharSequence message) {
        setTitle(title);
        setMessage(message);
        setCancelable(true);
        setAlphaOnClickListener(R.string.btn_confirm, true, null);
        show();
    }

    /**
     * @param isShowTransLate 是否显示
     * @param title          标题
     * @param message       消息
     */
    public void show(boolean isShowTransLate, String title, CharSequence message) {
        // Assigns the inherited title, message and isShowTranslate fields before initTranslate
        // runs. Calling message.toString() means a null message throws at this point.
        this.title = title;
        this.message = message.toString();
        isShowTranslate = isShowTransLate;
        if (isShowTransLate) {
            initTranslate();
        }
        setTitle(title);
        setMessage(message);
        setCancelable(true);

        setAlphaOnClickListener(R.string.btn_confirm, true, null);

        show();
    }

    public void showForLink(String title, SpannableString Spansmessage) {
        show(title, Spansmessage);
        // LinkMovementMethod makes ClickableSpans in the SpannableString respond to taps. It is
        // applied after show(title, message), which has already set the text.
        mContentMessage.setMovementMethod(LinkMovementMethod.getInstance());
        //去除item背景色
        /**Explain: span的优先级始终大于textview，如果span的背景色设置为透明色，
         * 在按下时span背景色与背景色保存一致，最终导致textview背景色无法响应
         */
        mContentMessage.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * @param isCanle is Cancel aet here.
     */
    public void show(String title, String message, boolean isCanle) {
        setTitle(title);
        setMessage(message);
        setCancelable(isCanle);

        setAlphaOnClickListener(R.string.btn_confirm, true, null);

        show();
    }

    /**
     * @param isCanle is Cancel aet here.
     */
    public void show(int title, int message, boolean isCanle) {
        setTitle(title);
        setMessage(message);
        setCancelable(isCanle);

        setAlphaOnClickListener(R.string.btn_confirm, true, null);

        show();
    }

    /**
     * @param alphaText is Btn text.
     */
    public void show(int title, int message, int alphaText) {
        setTitle(title);
        setMessage(message);
        setCancelable(true);

        setAlphaOnClickListener(alphaText, true, null);

        show();
    }

    /**
     * @param alphaText is Btn text.
     */
    public void show(String title, String message, String alphaText) {
        setTitle(title);
        setMessage(message);
        setCancelable(true);

        setAlphaOnClickListener(alphaText, true, null);

        show();
    }


    /**
     * @param alphaText is Btn text.
     */
    public void show(String title, String message, String alphaText,
                     View.OnClickListener mClickListener) {
        // Unlike the other overloads, this one makes the dialog non-cancelable and attaches the
        // caller's listener to the confirm button.
        setTitle(title);
        setMessage(message);
        setCancelable(false);
        setAlphaOnClickListener(alphaText, true, mClickListener);
        show();
    }

    @Override
    public View createContentView() {
        // No custom content view is supplied, so the dialog relies only on the title and message
        // set above.
        return null;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }
}
