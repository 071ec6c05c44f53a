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
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Takes its texts and cancel flag from the arguments Bundle under "title", "message" and
 * "cancleOnBcak". Confirm opens GPS settings, then closes the dialog.
 */
public class MessageDialog extends DialogFragment implements View.OnClickListener {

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
        AppMethodBeat.i(182830);
        super.onCreate(savedInstanceState);
        setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        // Kept for onClick, which passes it to openGpsSetting. It is null until onCreate runs.
        mContext = getActivity();
        AppMethodBeat.o(182830);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(182831);
        mContentView = inflater.inflate(R.layout.dialog_message, container, false);
        AppMethodBeat.o(182831);
        return mContentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(182832);
        super.onActivityCreated(savedInstanceState);
        // initView reads mContentView and calls getDialog(), so it must run after onCreateView.
        initView();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        AppMethodBeat.o(182832);
    }

    private void initView() {
        AppMethodBeat.i(182833);
        Bundle bundle = getArguments();
        // Without arguments, title and message stay null and cancleOnBcak false. The layout's own
        // texts then show, and back does not cancel.
        if (bundle != null) {
            title=bundle.getString("title");
            message=bundle.getString("message");
            cancleOnBcak=bundle.getBoolean("cancleOnBcak");
        }
        // With false, the back key cannot close the dialog. Outside touches are blocked separately
        // in onActivityCreated.
        getDialog().setCancelable(cancleOnBcak);

        tvTitle = mContentView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        tvMessage = mContentView.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        tvCommit = mContentView.findViewById(R.id.tv_confirm);
        tvCommit.setOnClickListener(this);
        AppMethodBeat.o(182833);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(182834);
        super.onResume();
        AppMethodBeat.o(182834);
    }


    @Override
    public void onClick(View v) {
        AppMethodBeat.i(182835);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            LocalUtils.openGpsSetting(mContext);
            // Unlike dismiss(), this does not throw if state was already saved while settings
            // opens.
            dismissAllowingStateLoss();
        }
        AppMethodBeat.o(182835);
    }

}
