package com.renvenix.x431pro.activity.mine;

/** Binds a new mobile number to the account with a verification code (see ChangeEmailFragment). */
public class ChangePhoneFragment extends ChangeEmailFragment {

    @Override
    protected boolean isMobile() {
        return true;
    }
}
