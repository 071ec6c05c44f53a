/*
 * Abstract input dialog that reads text into an editable field and mirrors it into a read-only
 * display field. On the way it can change the case and split the text into groups. A length rule
 * controls whether the confirm button is enabled. Global DiagnoseConstants flags decide whether an
 * on-screen keyboard for VIN or hex input is shown. Subclasses implement yesOnClick and noOnClick,
 * which showDialog wires to the two buttons.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;

public abstract class CustomInputDialog extends BaseDialog {
    private View contentView = null;
    /**
     * 0 means no length check. Any other value is both the input's maximum length and the exact
     * length needed to enable confirm.
     */
    private int mctrlength = -1;
    private int mchangeType = -1;//0 不变化  1 大写  2 小写
    /**
     * Group size for the display copy; 0 or less turns grouping off.
     */
    private int maddSplitSum = -1;//每隔多少个插入
    private String msplit = "";
    private Button btnAlpha;
    private KeyboardUtil keyboardUtil;
    private EditText etInput;
    private EditText etShow;
    private TextView tv_msg;

    /**
     * @param context
     * @param message    消息
     * @param ctrlength 控制输入长度.如果是0，则都可点击确认按钮
     * @param changeType 0 不变化  1 大写  2 小写
     */
    public CustomInputDialog(Context context, String title, String message, int ctrlength, int changeType, int addSplitSum, String split) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(false);
        mctrlength = ctrlength;
        mchangeType = changeType;
        maddSplitSum = addSplitSum;
        msplit = split;

        btnAlpha = (Button) findViewById(R.id.button1);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_custom_input, null);
        etInput = (EditText) contentView.findViewById(R.id.et_input);
        etShow = (EditText) contentView.findViewById(R.id.et_input_show);
        tv_msg = (TextView) contentView.findViewById(R.id.tv_message);

        // With no key listener and the field disabled, the display copy changes only through
        // afterTextChanged.
        etShow.setKeyListener(null);
        etShow.setEnabled(false);

        if (DiagnoseConstants.isDiagInputVIN || DiagnoseConstants.isDiagInputHEX) {
            keyboardUtil = new KeyboardUtil(etInput, contentView, DiagnoseConstants.isDiagInputHEX);
        } else {
            contentView.findViewById(R.id.sv_keyboard).setVisibility(View.GONE);
        }

        // With a length of 0, confirm is usable at once. Otherwise it starts disabled and the
        // filter caps the input length.
        if (mctrlength == 0) {
            btnAlpha.setEnabled(true);
        } else {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mctrlength)});
            btnAlpha.setEnabled(false);
        }

        if (message != null && !message.isEmpty()) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(message);
        }

        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. Calling setText fires this watcher again,
                // but the second pass finds the text already converted and stops. The caret is
                // moved to the end because setText would otherwise reset it.
                String rep = etInput.getText().toString();
                if (mchangeType == 1) {
                    rep = rep.toUpperCase();
                } else if (mchangeType == 2) {
                    rep = rep.toLowerCase();
                }
                if (!rep.equals(etInput.getText().toString())) {
                    etInput.setText(rep);
                    etInput.setSelection(rep.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etInput.getText().toString();
                // Confirm is enabled only at exactly mctrlength characters; the LengthFilter keeps
                // longer input out.
                if (mctrlength != 0) {
                    if (mctrlength == text.length()) {
                        btnAlpha.setEnabled(true);
                    } else {
                        btnAlpha.setEnabled(false);
                    }
                }
                //每隔一段间距插入特定字符串
                if (maddSplitSum > 0 && text.length() > maddSplitSum) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(text.substring(0, maddSplitSum));

                    final int length = text.length();
                    for (int i = maddSplitSum; i < length; i += maddSplitSum) {
                        stringBuilder.append(msplit);
                        // Same as i + maddSplitSum <= length: a full group is taken when it fits,
                        // otherwise only the remainder.
                        if (i + maddSplitSum < length + 1) {
                            stringBuilder.append(text.substring(i, i + maddSplitSum));
                        } else {
                            stringBuilder.append(text.substring(i, length));
                        }
                    }

                    text = stringBuilder.toString();
                }

                etShow.setText(text);
            }
        });
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Both buttons pass the raw etInput text, not the grouped display text, and show() is called
     * last.
     */
    public void showDialog(Context mContext, String title, String content, boolean cancelAble) {
        setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesOnClick(etInput.getText().toString());
            }
        });
        setBetaOnClickListener(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnClick(etInput.getText().toString());
            }
        });
        show();
    }

    public void showDialog(Context mContext, int title, int content, boolean cancelAble) {
        // Resolves both string resources and hands them to the String overload.
        showDialog(mContext, mContext.getString(title), mContext.getString(content), cancelAble);
    }

    public abstract void noOnClick(String str);

    public abstract void yesOnClick(String str);
}
