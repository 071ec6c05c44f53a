package com.renvenix.x431pro.activity.golo.others;

import com.renvenix.x431.diag.R;

/**
 * The friend-request entry of the message list (user id "friend_verification"): its name and icon.
 */
public class VerificationObject {
    public static final String ID = "friend_verification";

    public static final int RESOURE_NAME = R.string.golo_verification_name;

    public static final int RESOURE_ICON = R.drawable.padx_verification_info;
}
