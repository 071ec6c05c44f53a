/*
 * Abstract dialog built around a single text field. A constructor inflates a layout that holds the
 * field, either the default input layout or one the caller gives, and may prefill the field and
 * set the title. A showDialog overload then wires the two buttons and shows the dialog. Each
 * button passes the field's current text to yesOnClick or noOnClick, which subclasses implement,
 * so callers get the result through those callbacks and not through a return value. Some overloads
 * also close the soft keyboard after the callback.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;

public abstract class InputDialog extends BaseDialog {
    /**
     * Inflated once per instance in a constructor and returned by createContentView; every
     * constructor assigns it, directly or through the single-argument constructor.
     */
    private View contentView = null;

    private EditText etInput;
    private TextView tvMessage;

    public InputDialog(Context context, String editTitle, String oldValue) {
        // Inflation happens in the single-argument constructor, so etInput exists before it is
        // filled below.
        this(context);
        try {
            // An empty or null old value leaves the field blank; otherwise the cursor goes after
            // the last character, e.g. "ABC" gives selection 3. Any exception here is printed, and
            // the title is still set.
            if (!TextUtils.isEmpty(oldValue)) {
                etInput.setText(oldValue);
                etInput.setSelection(oldValue.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(editTitle);
    }

    public InputDialog(Context context, String editTitle, String oldValue, int resId, String tvMessageStr) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The caller's layout must contain views with the ids et_input and tv_message, since both
        // are looked up and tv_message is written to straight away.
        contentView = inflater.inflate(resId, null);
        etInput = (EditText) contentView.findViewById(R.id.et_input);
        try {
            if (!TextUtils.isEmpty(oldValue)) {
                etInput.setText(oldValue);
                etInput.setSelection(oldValue.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(editTitle);
        // tvMessage is assigned only in this constructor; the other constructors leave it null.
        tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvMessage.setText(tvMessageStr);
    }

    public InputDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_input, null);
        etInput = (EditText) contentView.findViewById(R.id.et_input);
    }

    public InputDialog(Context context, String editTitle, String oldValue, String carBrand, boolean isSupportModifyCarBrand) {
        this(context);
        try {
            if (!TextUtils.isEmpty(oldValue)) {
                etInput.setText(oldValue);
                etInput.setSelection(oldValue.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the brand cannot be changed, it is added to the title in parentheses, e.g. title
        // "Edit" and brand "ABC" give "Edit(ABC)".
        if (isSupportModifyCarBrand) {
            setTitle(editTitle);
        } else {
            setTitle(editTitle + "(" + carBrand + ")");
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.renvenix.x431pro.widget.dialog.BaseDialog#createContentView()
     */
    @Override
    public View createContentView() {
        // Returns the view inflated by whichever constructor ran.
        return contentView;
    }

    /**
     * Called from the confirm button with the field text at the moment of the click.
     */
    public abstract void yesOnClick(String text);

    /**
     * Called from the second button with the field text at the moment of the click, so a cancel
     * still reports what was typed.
     */
    public abstract void noOnClick(String text);

    public void showDialog(Context mContext, String title, String message, boolean isAutoClose) {
        showDialog(mContext, title, message, isAutoClose, true);
    }

    public void showDialog(Context mContext, String title, String message, final boolean isCancel, final boolean isAutoClose) {
        // The confirm button's auto-close follows isAutoClose, while the cancel button is always
        // passed true.
        setAlphaOnClickListener(R.string.btn_confirm, isAutoClose, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClick(etInput.getText().toString());
                // In this overload both buttons close the keyboard after their callback has run.
                hideSoftboard();
            }
        });
        setBetaOnClickListener(R.string.btn_canlce, true, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noOnClick(etInput.getText().toString());
                hideSoftboard();
            }
        });
        // In this variant a touch outside never cancels the dialog; in showDialog(boolean,
        // boolean) the caller decides.
        setCanceledOnTouchOutside(false);
        setButtonBackground(2);
        show();
    }

    public void hideSoftboard() {
        if (etInput != null) {
            // toggleSoftInput flips the keyboard's state, so without this check a hidden keyboard
            // would be opened instead of closed.
            if (!MyTools.isSoftShowing(getOwnerActivity())) {
                // 键盘是隐藏的.
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The service comes from the dialog's own context, while the visibility check uses
                // the owner activity.
                imm.toggleSoftInput(0, 0);
            }
        }
    }

    public void showDialog(Context mContext, int title, int message, boolean isAutoClose) {
        // Both string resources are resolved here and passed to the String overload.
        String titleed = mContext.getString(title);
        String msged = mContext.getString(message);
        showDialog(mContext, titleed, msged, isAutoClose);
    }

    public void showDialog(Context mContext, int trueStr, int cancelStr, String text) {
        // Replaces the field text every time, overwriting any value a constructor set.
        etInput.setText(text);
        // Labels come from the given resources, and both buttons are passed true for auto-close.
        // This overload neither hides the keyboard nor changes the touch-outside behaviour.
        setAlphaOnClickListener(mContext.getString(trueStr), true, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnClick(etInput.getText().toString());
            }
        });

        setBetaOnClickListener(mContext.getString(cancelStr), true, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnClick(etInput.getText().toString());
            }
        });
        show();
    }

    public void showDialog(final Context mContext, String trueStr, final boolean isAutoClose) {
        setAlphaOnClickListener(R.string.btn_confirm, isAutoClose, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnClick(etInput.getText().toString());
            }
        });
        // The second button is labelled with the skip string and, like the first, closes according
        // to isAutoClose.
        setBetaOnClickListener(R.string.skip, isAutoClose, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnClick(etInput.getText().toString());
            }
        });
        show();
    }

    public void showDialog(boolean isCancel, boolean isAutoClose) {
        setAlphaOnClickListener(R.string.btn_confirm, isAutoClose, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClick(etInput.getText().toString());
                hideSoftboard();
            }
        });
        setBetaOnClickListener(R.string.btn_canlce, true, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noOnClick(etInput.getText().toString());
                hideSoftboard();
            }
        });
        // isCancel decides whether a touch outside the dialog cancels it.
        setCanceledOnTouchOutside(isCancel);
        setButtonBackground(2);
        show();
    }

    /**
     * Returns the live field, so changes a caller makes show up in the dialog.
     */
    public EditText getEtInput() {
        return etInput;
    }

}
