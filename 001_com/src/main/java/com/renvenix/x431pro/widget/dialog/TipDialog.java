/*
 * An abstract BaseDialog subclass that shows a message together with a tappable tip line and a
 * check box, which starts checked. The no-title constructor inflates the layout and wires the
 * views, and every other constructor chains into it before setting the title, the message (as
 * plain text or parsed HTML), the cancelable flag and, optionally, the tip text. Each button hook
 * from the base class runs the base handling first and then passes the button id and the current
 * check box state to doingFinish. Subclasses implement doingFinish to act on the user's choice.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public abstract class TipDialog extends BaseDialog {
    private View mContentView = null;
    private TextView mContentMessage;
    private TextView mTipMessage;
    private CheckBox mCheckBox = null;

    public TipDialog(Context context) {
        super(context);
        // The layout is inflated without a parent, so explicit wrap-content params are set here
        // rather than taken from the layout root.
        mContentView = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_tip, null);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentMessage = (TextView) mContentView.findViewById(R.id.tv_message);
        mTipMessage = (TextView) mContentView.findViewById(R.id.tv_tip);
        // The dialog itself handles this click; onClick below matches the view id and toggles the
        // check box, so tapping the tip text acts like tapping the box.
        mTipMessage.setOnClickListener(this);
        mCheckBox = (CheckBox) mContentView.findViewById(R.id.cb_tip);
        // Checked by default, so doingFinish receives true unless the user clears the box.
        mCheckBox.setChecked(true);
    }

    public TipDialog(Context context, int title, int message, boolean isCanlce, boolean isHtml) {
        this(context);
        setTitle(title);
        // With isHtml the string resource is parsed as HTML markup; otherwise the resource id is
        // set directly and shown as plain text.
        if (isHtml)
            mContentMessage.setText(Html.fromHtml(context.getResources()
                    .getString(message)));
        else
            mContentMessage.setText(message);
        setCancelable(isCanlce);
    }

    public TipDialog(Context context, String title, String message,
                     boolean isCanlce, boolean isHtml) {
        this(context);
        setTitle(title);
        setCancelable(isCanlce);
        if (isHtml)
            mContentMessage.setText(Html.fromHtml(message));
        else
            mContentMessage.setText(message);
    }

    public TipDialog(Context context, int title, int message, boolean isCanlce,
                     boolean isHtml, int tip) {
        this(context, title, message, isCanlce, isHtml);
        mTipMessage.setText(tip);
    }

    public TipDialog(Context context, String title, String message,
                     boolean isCanlce, boolean isHtml, String tip) {
        this(context, title, message, isCanlce, isHtml);
        mTipMessage.setText(tip);
    }

    public TipDialog(Context context, String message, boolean isCanlce,
                     boolean isHtml) {
        // A null String title picks the String overload, so isHtml is applied through
        // Html.fromHtml(String).
        this(context, null, message, isCanlce, isHtml);
    }

    public TipDialog(Context context, int message, boolean isCanlce,
                     boolean isHtml) {
        // The message resource is resolved to a String first so that this constructor reuses the
        // String path, including its HTML handling.
        this(context, null, context.getResources().getString(message),
                isCanlce, isHtml);
    }

    public TipDialog(Context context, String message, boolean isCanlce,
                     boolean isHtml, String tip) {
        this(context, null, message, isCanlce, isHtml, tip);
    }

    public TipDialog(Context context, int title, int message) {
        this(context, title, message, true, false);
    }

    public TipDialog(Context context, String title, String message) {
        this(context, title, message, true, false);
    }

    public TipDialog(Context context, int message, boolean isCanlce,
                     boolean isHtml, int tip) {
        // Same String routing as above; the tip is set afterwards from its resource id because no
        // String-plus-int-tip constructor exists.
        this(context, null, context.getResources().getString(message),
                isCanlce, isHtml);
        mTipMessage.setText(tip);
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    /**
     * Called when one of the dialog buttons is clicked.
     *
     * @param state     the clicked button's number
     * @param isChecked whether the tip check box is checked
     */
    public abstract void doingFinish(int state, boolean isChecked);

    @Override
    public void doningAlphaClick(View v, int buttonId) {
        super.doningAlphaClick(v, buttonId);
        // The check box is read at click time, so the value reflects any toggles the user made
        // before pressing the button.
        doingFinish(buttonId, mCheckBox.isChecked());
    }

    @Override
    public void doningBetaClick(View v, int buttonId) {
        super.doningBetaClick(v, buttonId);
        doingFinish(buttonId, mCheckBox.isChecked());
    }

    @Override
    public void doningGammaClick(View v, int buttonId) {
        super.doningGammaClick(v, buttonId);
        doingFinish(buttonId, mCheckBox.isChecked());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; only a click on the tip text toggles the box.
        if (v.getId() == R.id.tv_tip)
            mCheckBox.toggle();
    }

    public void setTextGravity(int gravity) {
        mContentMessage.setGravity(gravity);
    }

}
