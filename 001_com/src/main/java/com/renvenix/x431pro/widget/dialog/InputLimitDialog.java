/*
 * Wraps one text field in a base dialog and shows a short toast whenever the text reaches ten or
 * more characters, without blocking further typing. The constructor inflates the layout and
 * attaches the length watcher. The title form also prefills the field, puts the cursor at its end
 * and sets the title. A showDialog call wires the buttons: confirm hands the current text to
 * yesOnClick and cancel hands the field itself to noOnClick, both left to subclasses.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;

/**
 * @Info: 限制输入长度对话框
 */
public abstract class InputLimitDialog extends BaseDialog {
    private EditText etInput;
    //根布局
    private View contentView = null;
    /**
     * Full text from the latest onTextChanged callback, which afterTextChanged then measures.
     */
    private CharSequence temp;

    public InputLimitDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_input_limit, null);
        etInput = (EditText) contentView.findViewById(R.id.et_input);

        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast only warns and nothing trims the text: typing a tenth character gives
                // length 10 and shows it, and every later edit at ten or more shows it again.
                if (temp.length() >= 10) {
                    NToast.shortToast(getContext(),
                            R.string.text_over_limit);
                }
            }
        });

    }

    public InputLimitDialog(Context context, String title, String vinStr) {
        this(context);
        try {
            if (!TextUtils.isEmpty(vinStr)) {
                etInput.setText(vinStr);
                // Puts the cursor after the prefilled text, e.g. index 5 for a five-character
                // value, so typing appends.
                etInput.setSelection(vinStr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(title);
    }


    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * 显示带确定和取消按钮的对话框
     */

    public void showDialog(Context mContext, String strTitle, String strMessage,
                           boolean isWarnning) {
        setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClick(etInput.getText().toString());
            }
        });
        setBetaOnClickListener(R.string.btn_canlce, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noOnClick(etInput);
            }
        });
        setCanceledOnTouchOutside(false);
        setButtonBackground(2);
        show();
    }

    public void showDialog(Context mContext, int strTitle, int strMessage,
                           boolean isWarnning) {
        // Resolves both resource ids to strings and delegates to the String overload.
        showDialog(mContext, mContext.getString(strTitle),
                mContext.getString(strMessage), isWarnning);
    }

    public void showDialog(Context mContext, int btn_ok_id, int btn_cancel_id, String str) {
        // Unlike the other overloads, this one replaces the field text with str and takes the
        // button labels from the given ids.
        etInput.setText(str);
        setAlphaOnClickListener(mContext.getString(btn_ok_id), true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClick(etInput.getText().toString());
            }
        });
        setBetaOnClickListener(mContext.getString(btn_cancel_id), true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noOnClick(etInput);
            }
        });
        show();
    }

    public abstract void yesOnClick(String vin);

    public abstract void noOnClick(EditText editText);

}
