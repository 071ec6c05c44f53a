/*
 * Mutable per-chat settings: a mode (friend, bind, remote or search), a remote flag, a roles value
 * and the other party's face URL, together with string key constants and remote-type codes.
 */
package com.renvenix.x431pro.activity.golo.others;

import android.text.TextUtils;

public class ChatKey {

    public static final int MODEL_FRIEND = 0;
    public static final int MODEL_BIND = 1;
    public static final int MODEL_REMOTE = 2;
    public static final int MODEL_SEARCH=3;

    public static final String LAUCNH_MODEL = "launch_model";
    public static final String LAUCNH_REMOTE = "LaunchRemote";
    public static final String ROLES_TYPE = "roles";
    public static final String OTHER_FACE_URL = "otherFaceUrl";

    /**
     * Remote type codes are 0, 2 and 3; no constant uses the value 1.
     */
    public static final int REMOTE_TYPT_NOTHING = 0;
    public static final int REMOTE_TYPT_INVIATE = 2;
    public static final int REMOTE_TYPT_CONTORL = 3;

    private int model = MODEL_FRIEND;

    private boolean isRemote = false;

    /**
     * Starts empty, so isEmptyUrl returns true until a real URL is set.
     */
    private String otherFaceUrl = "";

    /**
     * Defaults to 0 until setRoles is called.
     */
    private int roles = 0;

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getOtherFaceUrl() {
        return otherFaceUrl;
    }

    public void setOtherFaceUrl(String otherFaceUrl) {
        this.otherFaceUrl = otherFaceUrl;
    }

    /**
     * Treats null, the empty string and the literal text "null" in any letter case as no URL, so a
     * value of "NULL" also counts as empty.
     */
    public boolean isEmptyUrl(){
        return TextUtils.isEmpty(otherFaceUrl) || otherFaceUrl.equalsIgnoreCase("null");
    }

    public int getRoles() {
        return roles;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }
}
