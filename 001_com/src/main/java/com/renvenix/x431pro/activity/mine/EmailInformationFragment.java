/*
 * Shows the logged-in user's email address and whether it is bound, and opens ChangeEmailFragment
 * when the email row is tapped. Each onResume looks its views up in the activity, then either just
 * dismisses the loading dialog when the user is not logged in, or issues request code 2104 and
 * shows the loading dialog. doInBackground answers that code by fetching base user info for the
 * current language, and onSuccess fills the email and bind-state texts from it. When that request
 * fails with error -300, onFailure opens a login dialog whose success reruns onResume, restarting
 * the same flow.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoginDialog;

/**
 * 邮箱书管理Fragment
 */
public class EmailInformationFragment extends BaseFragment implements
        View.OnClickListener {
    private UserAction userAction;
    private UserBaseInfo userInfo;
    private TextView tv_mine_email, tv_bind_email_state;
    /**
     * Request code that request, doInBackground, onSuccess and onFailure all switch on.
     */
    private final int REQ_QUERYMINEINFORMATION_CODE = 2104;
    private RelativeLayout rl_mine_email;
    /**
     * Bind flag from the last successful lookup as text, such as "0" for not bound; null until
     * then, and passed as is to ChangeEmailFragment.
     */
    private String is_bind_email;
    private UserAction action;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        action = new UserAction(mContext);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.email_information_fragment,
                container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects item 33 in MutiItemController every time the page becomes visible.
        MutiItemController.getInstance().selectItem(33);
        // Views are looked up again on each resume, through the activity rather than a view held
        // by this fragment.
        initViews();
        // When not logged in, no request is made and any loading dialog still open is closed.
        if (!CommonTools.isLoginWithTip(getActivity())) {
            LoadDialog.dismiss(mContext);
        } else {
            // The request is issued before the dialog is shown; both onSuccess and onFailure
            // dismiss it for this code.
            request(REQ_QUERYMINEINFORMATION_CODE);
            LoadDialog.show(mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // The title is set only in portrait; onConfigurationChanged repeats the same rule after
        // rotation.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.mine_tv_email);
        }
        tv_mine_email = (TextView) getActivity().findViewById(R.id.tv_mine_email);
        tv_bind_email_state = (TextView) getActivity().findViewById(R.id.tv_bind_email_state);
        rl_mine_email = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_email);
        rl_mine_email.setOnClickListener(this);
    }

    @Override
    public Object doInBackground(int typeId) throws HttpException {
        Object ret;
        switch (typeId) {
            case REQ_QUERYMINEINFORMATION_CODE:
                userAction = new UserAction(mContext);
                // Builds a new UserAction per request and asks for base info in the current app
                // language, with the second argument passed as null.
                ret = userAction.getBaseInfo(LangManager.getLanguage(), null);
                return ret;
            default:
                ret = super.doInBackground(typeId);
                return ret;
        }
    }

    @Override
    public void onSuccess(int reqId, Object rslt) {
        super.onSuccess(reqId, rslt);
        // Returns before any view or dialog call when mContentView is null.
        if (mContentView == null) {
            return;
        }
        switch (reqId) {
            case REQ_QUERYMINEINFORMATION_CODE:
                if (rslt != null) {
                    UserBaseInfoResponse userInfoRes = (UserBaseInfoResponse) rslt;
                    // When isSuccess rejects the code the previous texts stay as they were, but
                    // the loading dialog below is still dismissed.
                    if (isSuccess(userInfoRes.getCode())) {
                        userInfo = userInfoRes.getData();
                        tv_mine_email.setText(userInfo.getEmail());
                        is_bind_email = userInfo.getIs_bind_email() + "";
                        // Only 0 counts as not bound; any other value shows the bound text.
                        if (userInfo.getIs_bind_email() == 0) {
                            tv_bind_email_state.setText(R.string.mine_not_bind);
                        } else {
                            tv_bind_email_state.setText(R.string.mine_bind);
                        }
                    }
                }
                LoadDialog.dismiss(mContext);
                break;
            case 30004:
                LoadDialog.dismiss(getActivity());
                CommonResponse commonResponse = (CommonResponse) rslt;
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int reqId, int errCode, Object rslt) {
        super.onFailure(reqId, errCode, rslt);
        switch (reqId) {
            case REQ_QUERYMINEINFORMATION_CODE:
                LoadDialog.dismiss(mContext);
                // Opens a login dialog only when none is already showing, so repeated -300
                // failures do not stack dialogs.
                if (-300 == errCode) {
                    if (mLoginDialog == null || !mLoginDialog.isShowing()) {
                        mLoginDialog = new LoginFunction(mContext) {
                            @Override
                            public void onSuccess(int reqId, Object rslt){
                                super.onSuccess(reqId, rslt);
                                // After a successful login the whole resume flow runs again, which
                                // reissues the info request.
                                EmailInformationFragment.this.onResume();
                            }
                        }.showLoginDialog();
                    }
                }
                break;
            case 30004:
                LoadDialog.dismiss(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mine_email:

                // Login is checked before the network, and either failure returns before any
                // navigation.
                if (!LoginTools.isLogin(mContext, 1)) {
                    return;
                }
                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                    return;
                }
                Bundle bundle = new Bundle();
                // Passes the email exactly as displayed, which is whatever the last successful
                // lookup set, or the layout's text if none has succeeded yet.
                bundle.putString("email", tv_mine_email.getText().toString());
                bundle.putString("is_bind_email", is_bind_email);
                replaceFragment(ChangeEmailFragment.class.getName(),
                        bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog if the view is torn down while a request is still pending.
        LoadDialog.dismiss(mContext);
    }

    /**
     * Remembers the login dialog opened on error -300 so a second one is not created while it is
     * still showing.
     */
    private LoginDialog mLoginDialog = null;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.mine_tv_email);
        }
    }
}
