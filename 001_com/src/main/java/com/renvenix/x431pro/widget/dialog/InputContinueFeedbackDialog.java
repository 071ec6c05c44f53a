/*
 * Abstract dialog built around one text field whose content is handed to the subclass on each
 * button press: yesOnClick for the confirm button, noOnClick for the cancel or skip button. The
 * showDialog variants differ in button labels, in which slot holds confirm and in whether the
 * field is reset first; each one wires both listeners and then shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

public abstract class InputContinueFeedbackDialog extends BaseDialog {

    private EditText etInput;
    private View contentView = null;

    public InputContinueFeedbackDialog(Context mContext) {
        super(mContext);
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_continue_feedback, null);
        etInput = (EditText) contentView.findViewById(R.id.et_input);
    }

    /**
     * Prefills the field and puts the cursor after the text; an empty or null message leaves the
     * field as inflated.
     */
    public InputContinueFeedbackDialog(Context mContext, String title,
                                       String message) {
        this(mContext);
        try {
            if (TextUtils.isEmpty(message) == false) {
                etInput.setText(message);
                etInput.setSelection(message.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setTitle(title);
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Replaces any prefilled text with message and puts confirm in the alpha slot and cancel in
     * the beta slot; both callbacks receive the field's text at the moment of the click.
     */
    public void showDialog(Context mContext, String title, String message,
                           boolean is_cancle) {
        etInput.setText(message);
        this.setAlphaOnClickListener(R.string.btn_confirm,
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yesOnClick(etInput.getText().toString());
                    }
                });
        this.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noOnClick(etInput.getText().toString());
                    }
                });
        this.setButtonBackground(2);
        this.show();
    }

    /**
     * Keeps the current text; the alpha button is labeled skip and still reports the text to
     * noOnClick.
     */
    public void showDialog(Context mContext, String title, boolean is_cancle) {
        this.setAlphaOnClickListener(R.string.skip, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noOnClick(etInput.getText().toString());
                    }

                });

        this.setBetaOnClickListener(R.string.btn_confirm,
                true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yesOnClick(etInput.getText().toString());
                    }

                });

        this.show();
    }

    /**
     * is_focus_flag is forwarded as the cancel button's flag, while confirm always gets true.
     */
    public void showDialog(Context mContext, String title, String message,
                           boolean is_cancle, boolean is_focus_flag) {
        this.setAlphaOnClickListener(R.string.cancel,
                is_focus_flag, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        noOnClick(etInput.getText().toString());

                    }
                });
        this.setBetaOnClickListener(R.string.btn_confirm,
                true, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        yesOnClick(etInput.getText().toString());
                    }
                });
        this.show();
    }

    /**
     * Resolves both resources and delegates to the string variant, so the field is overwritten
     * with the message.
     */
    public void showDialog(Context mContext, int titleResId,
                           int messageResId, boolean is_cancle) {
        showDialog(mContext, mContext.getString(titleResId),
                mContext.getString(messageResId), is_cancle);
    }

    public abstract void yesOnClick(String value);

    public abstract void noOnClick(String value);

    /**
     * Replaces every existing input filter with a single length limit; with max 20, typed or set
     * text longer than 20 characters is cut to 20.
     */
    public void setMaxInputLength(int max) {
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /**
     * Returns the current text, the same value the button callbacks receive.
     */
    public String getInput() {
        return etInput.getText().toString();
    }
}
