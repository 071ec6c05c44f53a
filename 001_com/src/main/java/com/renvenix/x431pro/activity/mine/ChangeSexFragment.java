package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 更改性别
 */
public class ChangeSexFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private UserAction action;
    private String sex;
    private RadioGroup radiogroup_sex;
    private RadioButton radio_male, radio_female;
    private final int REQ_CHANGE_SEX_CODE = 2105;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(70867);
        super.onActivityCreated(savedInstanceState);
        action = new UserAction(mContext);
        Bundle bundle = getBundle();
        if (bundle != null) {
            sex = (String) bundle.get("sex");
        }
        initViews();
        AppMethodBeat.o(70867);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(70868);
        View view = inflater.inflate(R.layout.mine_change_sex, container, false);
        AppMethodBeat.o(70868);
        return view;
    }

    private void initViews() {
        AppMethodBeat.i(70869);
        setTitle(R.string.mine_title_information);
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        radiogroup_sex = (RadioGroup) getActivity().findViewById(R.id.radiogroup_sex);
        // The listener is attached before a button is checked below, so the initial check runs
        // onCheckedChanged and sets sex to "1" or "0" before anything is submitted.
        radiogroup_sex.setOnCheckedChangeListener(this);
        radio_male = (RadioButton) getActivity().findViewById(R.id.radio_male);
        radio_female = (RadioButton) getActivity().findViewById(R.id.radio_female);
        // Only "1" selects male. A missing bundle, null or any other value selects female, so it
        // becomes "0" once the listener fires.
        if ("1".equals(sex)) {
            radio_male.setChecked(true);
        } else {
            radio_female.setChecked(true);
        }
        AppMethodBeat.o(70869);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        AppMethodBeat.i(70870);
        if (id == REQ_CHANGE_SEX_CODE) {
            // sex is always "1" or "0" here, because initViews checks one of the buttons.
            CommonResponse response = action.setSex(sex);
            AppMethodBeat.o(70870);
            return response;
        }
        Object result = super.doInBackground(id);
        AppMethodBeat.o(70870);
        return result;
    }

    @Override
    public void onSuccess(int id, Object result) {
        AppMethodBeat.i(70871);
        super.onSuccess(id, result);
        if (id == REQ_CHANGE_SEX_CODE) {
            // Closes the dialog opened in onDestroyView. The response body is not inspected.
            LoadDialog.dismiss(mContext);

        }
        AppMethodBeat.o(70871);
    }

    @Override
    public void onFailure(int id, int errorCode, Object msg) {
        AppMethodBeat.i(70872);
        super.onFailure(id, errorCode, msg);
        if (id == REQ_CHANGE_SEX_CODE) {
            LoadDialog.dismiss(mContext);

        }
        AppMethodBeat.o(70872);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppMethodBeat.i(70873);
        Log.e("lps", "onCheckedChanged");
        // Male maps to "1" and female to "0". Any other id leaves sex as it was.
        if (checkedId == R.id.radio_male) {
            sex = "1";
        } else if (checkedId == R.id.radio_female) {
            sex = "0";
        }
        AppMethodBeat.o(70873);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(70874);
        // the selected sex is submitted when the page is left
        LoadDialog.show(mContext);
        // Sent every time the view is destroyed, even when the choice was not changed.
        request(REQ_CHANGE_SEX_CODE);
        super.onDestroyView();
        AppMethodBeat.o(70874);
    }
}
