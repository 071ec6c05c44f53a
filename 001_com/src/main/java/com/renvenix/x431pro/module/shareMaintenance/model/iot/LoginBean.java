/*
 * Builds the login message: a head with ID 0102 and the device serial, and a body holding the
 * authentication code as bytes in the base class charset. getLoginSendBean sets the code, fills
 * the body, and only then calls initHead.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 登录
 */
public class LoginBean extends BaseIotBean {
    /**
     * 鉴权码
     */
    private String authenticationCode;

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }

    public static LoginBean getLoginSendBean(String serialNo, String authenticationCode) {
        LoginBean sendBean = new LoginBean();
        IotHead head = new IotHead();
        head.setHexId("0102");
        head.setSerialNo(serialNo);
        sendBean.setIotHead(head);
        sendBean.setAuthenticationCode(authenticationCode);
        sendBean.initBody();
        sendBean.initHead();
        return sendBean;
    }

    private void initBody() {
        // An empty or null code leaves the body bytes unset, and so does an unsupported charset.
        if (!TextUtils.isEmpty(getAuthenticationCode())) {
            try {
                setmBodyBytes(getAuthenticationCode().getBytes(charset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
