/*
 * Lets the user pick male or female and sends the choice to the server when the view is torn down.
 * onActivityCreated reads the current "sex" value from the fragment bundle, initViews checks the
 * matching radio button, and onCheckedChanged rewrites the shared sex field as "1" or "0" on every
 * selection. onDestroyView then shows a load dialog and issues request 2105, which doInBackground
 * maps to UserAction.setSex with the latest field value, and either callback dismisses the dialog.
 */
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

/**
 * 更改性别
 */
public class ChangeSexFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private UserAction action;
    /**
     * Holds "1" for male and "0" for female once a button is chosen; before that it is whatever
     * the bundle supplied, or null when there is no bundle.
     */
    private String sex;
    private RadioGroup radiogroup_sex;
    private RadioButton radio_male, radio_female;
    private final int REQ_CHANGE_SEX_CODE = 2105;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        action = new UserAction(mContext);
        Bundle bundle = getBundle();
        if (bundle != null) {
            sex = (String) bundle.get("sex");
        }
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_change_sex, container, false);
    }

    private void initViews() {
        setTitle(R.string.mine_title_information);
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        radiogroup_sex = (RadioGroup) getActivity().findViewById(R.id.radiogroup_sex);
        // The listener is attached before the initial setChecked, so the preset selection also
        // runs through onCheckedChanged whenever it changes the group's checked button.
        radiogroup_sex.setOnCheckedChangeListener(this);
        radio_male = (RadioButton) getActivity().findViewById(R.id.radio_male);
        radio_female = (RadioButton) getActivity().findViewById(R.id.radio_female);
        // Any value other than "1", including null, preselects female.
        if ("1".equals(sex)) {
            radio_male.setChecked(true);
        } else {
            radio_female.setChecked(true);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        if (id == REQ_CHANGE_SEX_CODE) {
            return action.setSex(sex);
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        if (id == REQ_CHANGE_SEX_CODE) {
            LoadDialog.dismiss(mContext);

        }
    }

    @Override
    public void onFailure(int id, int errorCode, Object msg) {
        super.onFailure(id, errorCode, msg);
        if (id == REQ_CHANGE_SEX_CODE) {
            LoadDialog.dismiss(mContext);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("lps", "onCheckedChanged");
        if (checkedId == R.id.radio_male) {
            sex = "1";
        } else if (checkedId == R.id.radio_female) {
            sex = "0";
        }
    }

    @Override
    public void onDestroyView() {
        // the selected sex is submitted when the page is left
        LoadDialog.show(mContext);
        request(REQ_CHANGE_SEX_CODE);
        super.onDestroyView();
    }
}
