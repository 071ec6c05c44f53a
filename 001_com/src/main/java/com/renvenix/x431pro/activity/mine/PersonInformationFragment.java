package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;

/**
 * The profile of the signed-in user: user name, nickname, sex, country and e-mail. Each row opens
 * its edit screen (ChangePersonInfoFragment, ChangeSexFragment, CountryFragment,
 * EmailInformationFragment).
 */
public class PersonInformationFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_QUERY_BASE_INFO = 2105;
    private TextView tvUserName, tvNickname, tvArea, tvEmail;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_information, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.personal_infomation_nickname);
        tvUserName = (TextView) mContentView.findViewById(R.id.tv_user_name);
        tvNickname = (TextView) mContentView.findViewById(R.id.tv_nickname);
        tvArea = (TextView) mContentView.findViewById(R.id.tv_area);
        tvEmail = (TextView) mContentView.findViewById(R.id.tv_email);
        tvNickname.setOnClickListener(this);
        mContentView.findViewById(R.id.tv_sex).setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        PreferencesManager pm = PreferencesManager.getInstance(mContext);
        tvUserName.setText(pm.get("user_name"));
        tvNickname.setText(pm.get("nick_name"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonTools.isLoginWithTip(getActivity())) {
            request(REQ_QUERY_BASE_INFO);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_QUERY_BASE_INFO) {
            return new UserAction(mContext).getBaseInfo(LangManager.getLanguage(), null);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (mContentView == null || requestCode != REQ_QUERY_BASE_INFO || result == null) {
            return;
        }
        UserBaseInfoResponse response = (UserBaseInfoResponse) result;
        if (isSuccess(response.getCode()) && response.getData() != null) {
            UserBaseInfo info = response.getData();
            tvUserName.setText(info.getUser_name());
            tvArea.setText(info.getCountry());
            tvEmail.setText(info.getEmail());
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.tv_nickname) {
            bundle.putString("nickname", tvNickname.getText().toString());
            replaceFragment(ChangePersonInfoFragment.class.getName(), bundle);
        } else if (id == R.id.tv_sex) {
            bundle.putString("sex", PreferencesManager.getInstance(mContext).get("sex"));
            replaceFragment(ChangeSexFragment.class.getName(), bundle);
        } else if (id == R.id.tv_area) {
            replaceFragment(CountryFragment.class.getName(), bundle);
        } else if (id == R.id.tv_email) {
            replaceFragment(EmailInformationFragment.class.getName(), bundle);
        }
    }
}
