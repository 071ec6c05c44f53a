/*
 * Lets the user enter an upper and a lower reference value as decimals, either typed or filled
 * from one of three presets, and hands the pair to a listener. Confirm checks that both fields are
 * filled and that upper is not below lower, then calls onConfirm and dismisses. Reset clears both
 * fields, calls onReset and dismisses, and Cancel only dismisses. The listener is optional and is
 * read at click time, so it can be set any time before a button is pressed.
 */
package com.evnodex.BMS;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.utils.DecimalInputTextWatcher;
import com.evtavo.thinkbase.utils.NToast;

public class ReferenceDialog extends BaseBMSDialog implements View.OnClickListener {
    OnConfirmListener mListener;
    private EditText mEtUpper;
    private EditText mEtLower;

    public ReferenceDialog(Context mContext) {
        super(mContext, R.layout.input_reference_dialog);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mEtUpper = findViewById(R.id.et_upper);
        mEtLower = findViewById(R.id.et_lower);
        // Each field gets its own watcher bound to that same field.
        mEtLower.addTextChangedListener(new DecimalInputTextWatcher(mEtLower,15,3));
        mEtUpper.addTextChangedListener(new DecimalInputTextWatcher(mEtUpper,15,3));
        TextView lithiumIronPhosphateView = findViewById(R.id.lithium_iron_phosphate);
        TextView ternaryPhosphateView = findViewById(R.id.ternary_phosphate);
        TextView nimhView = findViewById(R.id.nimh);
        lithiumIronPhosphateView.setOnClickListener(this);
        ternaryPhosphateView.setOnClickListener(this);
        nimhView.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String upper = mEtUpper.getText().toString().trim();
                String lower = mEtLower.getText().toString().trim();
                // The check runs after trimming, so whitespace-only input counts as empty and
                // shows the input prompt without closing the dialog.
                if (TextUtils.isEmpty(upper) || TextUtils.isEmpty(lower)) {
                    NToast.shortToast(context, R.string.input_reference_tip);
                    return;
                }
                // Equal values pass and only an upper value strictly below the lower one is
                // rejected; for example, upper "2.5" with lower "3.0" shows the correction prompt
                // and keeps the dialog open.
                if (Double.parseDouble(upper) < Double.parseDouble(lower)) {
                    NToast.shortToast(getContext(), R.string.input_correct_reference_tip);
                    return;
                }
                if (mListener != null)
                    mListener.onConfirm(upper.trim(), lower.trim());
                // The keyboard is hidden before dismiss, while the focused view is still attached
                // to the window.
                KeyboardUtils.hideSoftInput(getWindow().getDecorView().findFocus());
                dismiss();
            }
        });
        // Clearing the fields here is not reported through onConfirm; the listener learns of the
        // reset only through onReset.
        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            mEtUpper.setText("");
            mEtLower.setText("");
            KeyboardUtils.hideSoftInput(getWindow().getDecorView().findFocus());
            if (mListener != null)
                mListener.onReset();
            dismiss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getWindow().getDecorView().findFocus());
            dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        String upper = "";
        String lower = "";

        if (v.getId() == R.id.lithium_iron_phosphate) {
            upper = "3.65";
            lower = "2.50";
        } else if (v.getId() == R.id.ternary_phosphate) {
            upper = "4.20";
            lower = "2.80";
        } else if (v.getId() == R.id.nimh) {
            upper = "1.40";
            lower = "0.80";
        }
        mEtUpper.setText(upper);
        mEtLower.setText(lower);
        mEtUpper.requestFocus();
        mEtUpper.setSelection(4);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String upper, String lower);

        void onReset();
    }
}
