/*
 * Links a mobile number to the user's reward account through SMS verification. Each request id
 * given to request is carried out in doInBackground, and its result is handled in onSuccess or
 * onFailure by the same id. Typing a valid number starts a check, and only an accepted check sets
 * isBindPhone, which unlocks the get-code button. A sent code starts a 60-second countdown that
 * keeps that button disabled. The bind button confirms the number and code and, on success,
 * replaces this screen with BindRewardSettingFragment, passing the phone in the arguments.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.action.RewardAction;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.orhanobut.hawk.Hawk;

/**
 * 奖励账户绑定
 */
public class BindRewardInfoFragment extends BaseFragment implements OnDataListener, FragmentKeyDownListener.OnFragmentKeyDownListener {

    Button btn_get_code;
    Button btn_bind_info;
    TextView tv_bind_phone_warn;
    TextView tv_get_code_warn;
    ClearEditText edt_bind_phone;
    ClearEditText edt_verify_code;
    TextView tv_change_login_way;
    LinearLayout ll_get_code_view;
    /**
     * Built in onActivityCreated, so every request depends on that method having run first.
     */
    private RewardAction action;
    /**
     * These three ids are shared by doInBackground, onSuccess and onFailure, and each must stay
     * distinct for the dispatch to work.
     */
    private final int REQ_CHECK_PHONE_CODE = 301;
    private final int REQ_PHONE_IDENTIFY_CODE = 302;
    private final int REQ_COMMIT_PHONE_CODE = 303;
    private FragmentKeyDownListener mKeyDownListenter = null;

    String phone = "";
    String code = "";
    /**
     * Becomes true only when the number check returns code 10000. It is reset to false by invalid
     * text or by any other check code, and it gates both code sending and the quick-login path.
     */
    Boolean isBindPhone = false;
    /**
     * When true, the bind button skips code verification and goes straight to the settings screen,
     * provided the number was accepted.
     */
    Boolean isQuickLogin = false;
    /**
     * Whole seconds left on the countdown, for example 42700 ms left gives 42.
     */
    private int time = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-registers in case the listener set in onAttach was cleared by an earlier onDestroy.
        if (mKeyDownListenter != null) {
            mKeyDownListenter.setOnFragmentKeyDownListener(this);
        }
        setTitle(R.string.bind_reward_mine_reward);
        action = new RewardAction(mContext);
        resetTitleRightMenu(new int[]{0});
        LoginTools.isLogin(mContext, 3);
        edt_bind_phone = mContentView.findViewById(R.id.edt_bind_phone);
        tv_bind_phone_warn = mContentView.findViewById(R.id.tv_bind_phone_warn);
        tv_get_code_warn = mContentView.findViewById(R.id.tv_get_code_warn);

        edt_verify_code = mContentView.findViewById(R.id.edt_verify_code);
        btn_bind_info = mContentView.findViewById(R.id.btn_bind_info);
        btn_get_code = mContentView.findViewById(R.id.btn_get_code);
        tv_change_login_way = mContentView.findViewById(R.id.tv_change_login_way);

        ll_get_code_view = mContentView.findViewById(R.id.ll_get_code_view);

        edt_bind_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each change that leaves a valid mobile number sends a
                // new check request. Until that reply arrives, isBindPhone keeps its previous
                // value.
                if (!StringUtils.isMobile(edt_bind_phone.getText().toString())) {
                    isBindPhone = false;
                    tv_bind_phone_warn.setVisibility(View.VISIBLE);
                    tv_bind_phone_warn.setText(getString(R.string.mine_bind_phone_error));
                } else {
                    LoginTools.isLogin(mContext, 3);
                    // No load dialog is shown for this check, although onSuccess and onFailure
                    // still call dismiss for it.
                    request(REQ_CHECK_PHONE_CODE);
                    tv_bind_phone_warn.setVisibility(View.GONE);
                    tv_bind_phone_warn.setText(null);
                }
            }
        });

        btn_get_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                edt_verify_code.requestFocus();
                // Clears any earlier code so that the code sent next is the one the user types.
                edt_verify_code.setText("");
                String userId = PreferencesManager.getInstance(mContext).get("user_id");
                String token = PreferencesManager.getInstance(mContext).get("token");
                // Codes are only sent for a number the check accepted. Otherwise a missing user_id
                // or token leads to the login prompt, and if both are present a toast explains
                // that the number is not accepted.
                if (isBindPhone) {
                    phone = edt_bind_phone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        NToast.shortToast(mContext, R.string.bind_reward_phone_is_null);
                        return;
                    }
                    LoadDialog.show(mContext);
                    request(REQ_PHONE_IDENTIFY_CODE);
                } else {
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                        LoginTools.isLogin(mContext, 3);
                    } else {
                        NToast.shortToast(mContext, R.string.bind_reward_info_phone);
                    }
                }
            }
        });

        btn_bind_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LoginTools.isLogin(mContext, 3);
                // This local copy hides the phone field and is read again from the edit box on
                // each click.
                String phone = edt_bind_phone.getText().toString();
                if (isQuickLogin) {
                    if (isBindPhone) {
                        Bundle args = new Bundle();
                        args.putString("phone", phone);
                        replaceFragment(BindRewardSettingFragment.class.getName(), args, true);
                    }
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        NToast.shortToast(mContext, R.string.bind_reward_phone_is_null);
                        return;
                    }
                    if (TextUtils.isEmpty(edt_verify_code.getText().toString())) {
                        NToast.shortToast(mContext, getResources().getString(R.string.set_verify_notnull));
                        return;
                    }
                    // 往下开始绑定账号
                    Hawk.put("reward_phone", phone);
                    // Both empty checks above must pass before the dialog is shown, so an early
                    // return never leaves it open.
                    LoadDialog.show(mContext);
                    request(REQ_COMMIT_PHONE_CODE);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentKeyDownListener) {
            mKeyDownListenter = (FragmentKeyDownListener) activity;
            mKeyDownListenter.setOnFragmentKeyDownListener(this);
        }
    }

    @Override
    public Object doInBackground(int requsetId) throws HttpException {
        switch (requsetId) {
            case REQ_CHECK_PHONE_CODE:
                // The phone field is overwritten with the box's current text for every request, so
                // the value sent is whatever is typed at that moment.
                phone = edt_bind_phone.getText().toString();
                return action.bindRewardCheckPhone(phone);
            case REQ_PHONE_IDENTIFY_CODE:
                phone = edt_bind_phone.getText().toString();
                if (!StringUtils.isEmpty(phone)) {
                    return action.verifyReqSendCode(phone, LangManager.getLanguage(),
                            "3");
                }
                // an empty number falls through to the confirm request
            case REQ_COMMIT_PHONE_CODE:
                phone = edt_bind_phone.getText().toString();
                code = edt_verify_code.getText().toString();
                return action.verifyReqConfirmCode(phone, code);
        }
        return super.doInBackground(requsetId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Drops results that arrive after the fragment has been detached, because getResources and
        // replaceFragment need an attached fragment.
        if (!isAdded()) return;
        switch (requestCode) {
            case REQ_CHECK_PHONE_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    // This local code hides the code field that holds the typed verification code.
                    int code = ((BaseResponse) result).getCode();
                    // Only 10000 marks the number as usable. A null result leaves isBindPhone and
                    // the warning unchanged.
                    if (code == 10000) {
                        isBindPhone = true;
                    } else {
                        isBindPhone = false;
                        tv_bind_phone_warn.setVisibility(View.VISIBLE);
                        tv_bind_phone_warn.setText(R.string.bind_reward_info_phone);
                    }
                }
                break;
            case REQ_COMMIT_PHONE_CODE:
                LoadDialog.dismiss(mContext);
                // Re-reads the box, so the phone passed on is the current text, which may differ
                // from the text that was verified.
                phone = edt_bind_phone.getText().toString();
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    int status = response.getCode();
                    if (isSuccess(status)) {
                        Bundle args = new Bundle();
                        args.putString("phone", phone);
                        replaceFragment(BindRewardSettingFragment.class.getName(), args);
                    } else {
                        NToast.shortToast(mContext, getResources().getString(R.string.bind_reward_message_verify_fail));
                    }
                }
                break;
            case REQ_PHONE_IDENTIFY_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    int status = response.getCode();
                    if (isSuccess(status)) {
                        NToast.shortToast(mContext, getResources().getString(R.string.set_verify_get_success));
                        // Starting the timer disables the button on its first tick, which blocks
                        // repeat sends for 60 seconds.
                        countdownTimer.start();
                    } else {
                        // Server codes 30040 and 30031 get their own messages, and every other
                        // failure status gets the generic one.
                        if (response.getCode() == 30040) {
                            NToast.shortToast(mContext, getResources().getString(R.string.bind_reward_message_limit));
                        } else if (response.getCode() == 30031) {
                            NToast.shortToast(mContext, getResources().getString(R.string.bind_reward_message_frequent));
                        } else {
                            NToast.shortToast(mContext, getResources().getString(R.string.set_verify_get_failure));
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Unlike onSuccess, this has no isAdded check before using getResources.
        switch (requestCode) {
            // A failed check only closes the dialog and leaves isBindPhone at its previous value.
            case REQ_CHECK_PHONE_CODE:
                LoadDialog.dismiss(mContext);
                break;
            case REQ_PHONE_IDENTIFY_CODE:
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, getResources().getString(R.string.set_verify_get_failure));
                break;
            case REQ_COMMIT_PHONE_CODE:
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, getResources().getString(R.string.mine_bind_failure));
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up later, in onActivityCreated.
        return inflater.inflate(R.layout.setting_bind_reward_info, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that they do not touch the button after the fragment is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Unregisters so that the activity stops forwarding key events to a destroyed fragment.
        if (mKeyDownListenter != null) {
            mKeyDownListenter.setOnFragmentKeyDownListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelling does not call onFinish, so a button left disabled by a tick is restored here.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            if (btn_get_code != null && !btn_get_code.isEnabled()) {
                // Calling onFinish directly restores the enabled state and the resend text. Its
                // inner cancel repeats the one above and has no further effect.
                countdownTimer.onFinish();
            }
        }
    }

    /**
     * Counts down 60000 ms with a tick every 1000 ms. It is created as a field initializer, so it
     * exists before any view is bound, but it only touches btn_get_code when it runs.
     */
    CountDownTimer countdownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick keeps it locked for the whole countdown, even if
            // something else re-enables it in the meantime.
            btn_get_code.setEnabled(false);
            time = (int) (millisUntilFinished / 1000);
            btn_get_code.setText(getString(R.string.set_verify_send, String.valueOf(time)));
        }

        @Override
        public void onFinish() {
            btn_get_code.setEnabled(true);
            btn_get_code.setText(getString(R.string.set_verify_resend));
            // countdownTimer is assigned by this point, so the cancel is only a redundant stop of
            // a timer that has already finished.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels the timer only on the back key's down event. The result of super is still
        // returned, so normal back handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
