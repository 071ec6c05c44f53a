/*
 * Shows a modal message dialog whose title, message and back-key behaviour come from the fragment
 * arguments, with one confirm button that calls the GPS settings helper and then closes.
 * onCreateView inflates the layout into mContentView, and initView reads it later from
 * onActivityCreated, so that order must hold.
 */
package com.renvenix.location.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renvenix.location.R;
import com.renvenix.location.utils.LocalUtils;

public class MessageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set from getActivity in onCreate, then passed to LocalUtils.openGpsSetting on confirm.
     */
    private Context mContext;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCommit;

    private String title;
    private String message;
    private boolean cancleOnBcak;
    private View mContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_message, container, false);
        return mContentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        Dialog dialog = getDialog();
        // Touch-outside cancel is always off, so the back key is the only cancel path, and only
        // when cancleOnBcak is true.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Without arguments, or without the cancleOnBcak key, the flag stays false, so the back
        // key cannot dismiss the dialog.
        if (bundle != null) {
            title=bundle.getString("title");
            message=bundle.getString("message");
            cancleOnBcak=bundle.getBoolean("cancleOnBcak");
        }
        getDialog().setCancelable(cancleOnBcak);

        tvTitle = mContentView.findViewById(R.id.tv_title);
        // A null or empty title keeps the text the layout gives tv_title; the message below works
        // the same way.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        tvMessage = mContentView.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        tvCommit = mContentView.findViewById(R.id.tv_confirm);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            LocalUtils.openGpsSetting(mContext);
            // Closes the dialog even if the activity has already saved its state, instead of
            // throwing.
            dismissAllowingStateLoss();
        }
    }

}
