/*
 * Shows a centred, untitled search box with one text field and a confirm button, and hands its
 * events to the host. getInstance stores the pre-fill text in the fragment arguments, and
 * onCreateDialog builds the dialog, copies that text into the field and installs forwarding
 * listeners. Button taps and text changes go to whatever listener and watcher the fields hold at
 * event time, so the setters work whether they are called before or after the dialog is shown.
 * dismiss reads the field's window token first, then closes the dialog and hides the soft keyboard
 * for that window.
 */
package com.evnodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.x431.diag.R;

public class CommonSearchDialog extends DialogFragment {
    private static final String TAG;
    private Dialog mDialog;

    private Button mSureBtn;
    private View.OnClickListener mSureClickListener;
    private EditText mSearchEd;
    private TextWatcher mWatcher;

    static {
        TAG = CommonSearchDialog.class.getSimpleName();
    }

    public static CommonSearchDialog getInstance() {
        // An empty pre-fill ends up leaving the field blank, because onCreateDialog skips setText
        // for empty text.
        return getInstance("");
    }

    public static CommonSearchDialog getInstance(String preFillStr) {
        CommonSearchDialog searchDialog = new CommonSearchDialog();
        Bundle argument = new Bundle();
        // The "content" key must match the key read back in onCreateDialog.
        argument.putString("content", preFillStr);
        searchDialog.setArguments(argument);
        return searchDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is kept in a field so that setWindowEvent can reach its window after the
        // content is set.
        mDialog = new Dialog(requireActivity(), R.style.searchDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_common_search);
        // These lookups only work after setContentView has inflated the layout.
        mSearchEd = mDialog.findViewById(R.id.ed_search_event);
        mSureBtn = mDialog.findViewById(R.id.btn_search_sure);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String contentStr = bundle.getString("content");
            // isEmpty is true for both null and "", so in either case the field keeps its layout
            // default.
            if (!TextUtils.isEmpty(contentStr)) {
                mSearchEd.setText(contentStr);
                // Puts the caret after the last character: "abc" gives selection 3, so typing
                // appends to the pre-filled text.
                mSearchEd.setSelection(contentStr.length());
            }
        }

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when no listener is set, e.g. on an instance recreated by the
                // system before setSureClickListener is called again.
                if (mSureClickListener != null) {
                    mSureClickListener.onClick(v);
                }
            }
        });

        // The wrapper is registered once, and setTextWatcher only swaps mWatcher, so replacing the
        // watcher never stacks listeners on the field.
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mWatcher != null) {
                    mWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mWatcher != null) {
                    mWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mWatcher != null) {
                    mWatcher.afterTextChanged(s);
                }
            }
        });

        // Runs after mDialog is assigned and its content is set, because it reads the dialog's
        // window.
        setWindowEvent();
        return mDialog;
    }

    private void setWindowEvent() {
        Window searchWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = searchWindow.getAttributes();
        // A centred gravity and a transparent window background leave only the layout's own
        // drawing visible, with no default dialog frame.
        params.gravity = Gravity.CENTER;
        searchWindow.setBackgroundDrawableResource(R.color.transparent);
        searchWindow.setAttributes(params);

        // The callback receives the keyboard height each time the soft input changes, and only
        // logs it.
        KeyboardUtils.registerSoftInputChangedListener(searchWindow, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                Log.e("sunrise", "height:" + height);
            }
        });
    }

    /**
     * Returns null until onCreateDialog has run.
     */
    public EditText getSearchEditText() {
        return mSearchEd;
    }

    public void setSureClickListener(View.OnClickListener listener) {
        this.mSureClickListener = listener;
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void dismiss() {
        // The token is read before super.dismiss() tears the dialog down, while the field is still
        // attached to its window; it stays null if the dialog was never created.
        IBinder windowToken = mSearchEd != null ? mSearchEd.getWindowToken() : null;
        super.dismiss();
        // Runs after super.dismiss(). It hides the soft keyboard of the input's window if showing
        // and leaves it hidden otherwise.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
