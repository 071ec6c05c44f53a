/*
 * Groups a device user, a login user and an Xmpp value, and merges the two users into one User
 * through transform. The three parts are set independently, and transform needs both user parts to
 * be set first.
 */
package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class UserForBlockChain extends BaseModel {

    private DeviceUserForBlockChain deviceUser;
    private LoginUserForBlockChain loginUser;
    private Xmpp xmpp;


    public DeviceUserForBlockChain getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUser(DeviceUserForBlockChain deviceUser) {
        this.deviceUser = deviceUser;
    }

    public LoginUserForBlockChain getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUserForBlockChain loginUser) {
        this.loginUser = loginUser;
    }

    public Xmpp getXmpp() {
        return xmpp;
    }

    public void setXmpp(Xmpp xmpp) {
        this.xmpp = xmpp;
    }

    /**
     * Only the two user parts are printed; xmpp is left out of the output.
     */
    @Override
    public String toString() {
        String str = "UserForBlockChain{" +
                "deviceUser=" + deviceUser +
                ", loginUser=" + loginUser +
                '}';
        return str;
    }

    /**
     * Takes the user id and token from deviceUser, and the names, block-chain token and login id
     * from loginUser. If either part is null, the first call on it throws a NullPointerException.
     */
    public User transform() {
        User user = new User();

        user.setUser_id(deviceUser.getCc());
        user.setToken(deviceUser.getToken());

        user.setNick_name(loginUser.getNick_name());
        user.setUser_name(loginUser.getUser_name());
        user.setTokenBlockChain(loginUser.getToken());
        user.setUserIdBlockChain(loginUser.getLoginId());

        // These profile fields are set to empty strings rather than left null, since neither
        // source carries them.
        user.setEmail("");
        user.setMobile("");
        user.setSignature("");
        user.setFace_url("");
        user.setSet_face_time("");

        return user;
    }
}
