/*
 * Shows a title, a text message and, when given, an extra caller view in the content frame, built
 * on the base dialog. The constructors fill in title and message up front, rendering the message
 * as HTML when islineHeight is true and passing islinkify to setCancelable. Each show overload
 * sets title, message and cancelability, makes the alpha button a dismissing confirm button, then
 * shows the dialog. This lets one instance be shown again with new text.
 */
package com.evtavo.thinkbase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.evtavo.thinkbase.R;

/**
 * @Description 消息弹出框
 */
public class MessageDialog extends BaseThinkDialog {

    /**
     * Stored only for callers through the getter and setter; defaults to 0.
     */
    private int dialogType = 0;

    /**
     * Caller view that createCheckView returns; null means the content frame is hidden.
     */
    private View createCheckView;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int titleResId, int msgResId) {
        this(context, titleResId, msgResId, true, false);
    }

    public MessageDialog(Context context, int titleResId, int msgRedId, boolean isCanle) {
        this(context, titleResId, msgRedId, isCanle, false);
    }

    public MessageDialog(Context context, String title, String message, boolean isCanle) {
        this(context, title, message, isCanle, false);
    }

    public MessageDialog(Context context, final String msg, final boolean islinkify, final boolean islineHeight) {
        // A null title selects the String constructor and keeps the layout's own title text,
        // because setTitle ignores null.
        this(context, null, msg, islinkify, islineHeight);
    }

    public MessageDialog(Context context, final String msg) {
        this(context, null, msg, true, false);
    }

    public MessageDialog(Context context, final String msg, View view) {
        this(context, null, msg, true, false, view);
    }

    public MessageDialog(Context context, final int msg, final boolean islinkify, final boolean islineHeight) {
        // The message resource is resolved to a string here, so the String constructor handles it
        // with no title.
        this(context, null, context.getResources().getString(msg), islinkify, islineHeight);
    }

    public MessageDialog(Context context, final int msg) {
        this(context, null, context.getResources().getString(msg), true, false);
    }

    public MessageDialog(Context context, final int titleResId, final int msg, final boolean islinkify, final boolean islineHeight) {
        super(context);
        setTitle(titleResId);
        if (islineHeight)
            setDialogHtmlMessage(msg);
        else
            setMessage(msg);
        // islinkify is only passed to setCancelable here.
        setCancelable(islinkify);
    }

    public MessageDialog(Context context, final String title, final String message, final boolean islinkify,
                         final boolean islineHeight) {
        super(context);
        setTitle(title);
        if (islineHeight)
            setDialogHtmlMessage(message);
        else
            setMessage(message);
        setCancelable(islinkify);
    }

    public MessageDialog(Context context, final String title, final String message, final boolean islinkify,
                         final boolean islineHeight, View view) {
        super(context);
        // Stored before the first show, so onCreate finds it when it calls createCheckView.
        this.createCheckView = view;
        setTitle(title);
        if (islineHeight)
            setDialogHtmlMessage(message);
        else
            setMessage(message);
        setCancelable(islinkify);
    }

    @Override
    public View createContentView() {

        // Returning null keeps the message panel and makes onCreate fall back to createCheckView.
        return null;
    }

    @Override
    public View createCheckView() {
        return createCheckView;
    }

    public void show(final int messageId, int okString) {
        // messageId is used as the title resource and okString as the message resource.
        setTitle(messageId);
        setMessage(okString);
        setCancelable(true);
        // Sets a confirm button that only dismisses. Calling show again replaces its text and
        // listener.
        setAlphaOnClickListener(R.string.btn_confirm, true, null);
        show();
    }

    public void show(String title, CharSequence okString) {
        setTitle(title);
        setMessage(okString);
        setCancelable(true);
        setAlphaOnClickListener(R.string.btn_confirm, true, null);
        show();
    }

    public void show(boolean isShowTranslate, String title, CharSequence okString) {
        this.title = title;
        // okString must not be null, because toString is called on it. These copies let the
        // translate button restore the original text.
        this.message = okString.toString();
        this.isShowTranslate = isShowTranslate;
        if (isShowTranslate) initTranslate();
        setTitle(title);
        setMessage(okString);
        setCancelable(true);
        setAlphaOnClickListener(R.string.btn_confirm, true, null);
        show();
    }

    public void showForLink(String title, SpannableString okString) {
        show(title, okString);
        // Lets clickable spans in the message respond to taps, and the transparent highlight keeps
        // a tapped link from being tinted.
        mContentMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mContentMessage.setHighlightColor(Color.TRANSPARENT);
    }

    public void show(String title, String okString, boolean isCanle) {
        setTitle(title);
        setMessage(okString);
        setCancelable(isCanle);
        setAlphaOnClickListener(R.string.btn_confirm, true, null);
        show();
    }

    public void show(int title, int messageId, boolean isCanle) {
        setTitle(title);
        setMessage(messageId);
        setCancelable(isCanle);
        setAlphaOnClickListener(R.string.btn_confirm, true, null);
        show();
    }

    public void show(int title, int messageId, int alphaText) {
        setTitle(title);
        setMessage(messageId);
        setCancelable(true);
        setAlphaOnClickListener(alphaText, true, null);
        show();
    }

    public void show(String title, String message, String alphaText) {
        setTitle(title);
        setMessage(message);
        setCancelable(true);
        setAlphaOnClickListener(alphaText, true, null);
        show();
    }

    public void show(String title, String message, String alphaText, View.OnClickListener mClickListener) {
        setTitle(title);
        setMessage(message);
        // The dialog cannot be cancelled, so the user closes it with the alpha button, whose
        // listener runs before the dismiss.
        setCancelable(false);
        setAlphaOnClickListener(alphaText, true, mClickListener);
        show();
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }
}
