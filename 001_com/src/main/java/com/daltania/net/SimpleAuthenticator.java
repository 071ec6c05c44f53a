package com.daltania.net;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * 以固定的用户名与密码应答代理认证。
 */
public class SimpleAuthenticator extends Authenticator {
    private final String user;
    private final String password;

    public SimpleAuthenticator(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password == null ? new char[0] : password.toCharArray());
    }
}
