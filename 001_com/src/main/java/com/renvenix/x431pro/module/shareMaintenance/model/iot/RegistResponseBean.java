/*
 * Parses the registration reply body into a two-byte server number, a one-byte result, and the
 * authentication code text taken from the rest.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.UnsupportedEncodingException;

/**
 * 注册应答
 */
public class RegistResponseBean extends BaseIotBean {

    private byte result;

    private String authenticationCode;

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }

    public void resolve() {
        // The body needs at least six hex characters; a shorter one leaves all fields unchanged.
        // For example, "001200" gives server number 0x0012 = 18, result 0, and nothing left for
        // the authentication code.
        if (TextUtils.isEmpty(getHexBody()) || getHexBody().length() < 6) {
            return;
        }
        int strH = 4;
        int end = getHexBody().length();
        setServerNo((short) Integer.parseInt(getHexBody().substring(0, strH), 16));
        setResult(ByteHexHelper.hexStringToByte(getHexBody().substring(4, 4 + 2)));
        try {
            // The remaining hex is decoded as text with the base class charset.
            setAuthenticationCode(new String(ByteHexHelper.hexStringToBytes(getHexBody().substring(4 + 2, end)), charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
