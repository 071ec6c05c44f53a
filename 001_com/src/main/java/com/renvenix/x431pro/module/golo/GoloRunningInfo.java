/*
 * Mutable data holder grouping remote order entries, a friend list, identifiers and names, a list
 * type, a selection setting and an optional Bundle. Strings start empty rather than null, the
 * lists and the bundle start null, listType starts at 1 and mustSelect starts at -1. Every setter
 * stores the given value as is.
 */
package com.renvenix.x431pro.module.golo;

import android.os.Bundle;

import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class GoloRunningInfo extends BaseModel {
    /**
     * Pins the class version used by Java serialization.
     */
    private static final long serialVersionUID = 7581953346211933248L;

    private List<GoloRemoteOrderInfo> orderList = null;

    private List<FriendInfo> friendList = null;

    private String goloPubID = "";

    private String goloPubName = "";

    private int listType = 1;

    private String diag_uid = "";

    private String diag_id = "";

    private int mustSelect = -1;

    private Bundle remoteDiagBundle = null;

    public GoloRunningInfo() {
        super();
    }


    public String getGoloPubName() {
        return goloPubName;
    }

    public void setGoloPubName(String goloPubName) {
        this.goloPubName = goloPubName;
    }

    public String getGoloPubID() {
        return goloPubID;
    }

    public void setGoloPubID(String goloPubID) {
        this.goloPubID = goloPubID;
    }

    public String getDiag_id() {
        return diag_id;
    }

    public void setDiag_id(String diag_id) {
        this.diag_id = diag_id;
    }

    public String getDiag_uid() {
        return diag_uid;
    }

    public void setDiag_uid(String diag_uid) {
        this.diag_uid = diag_uid;
    }

    public List<GoloRemoteOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<GoloRemoteOrderInfo> orderList) {
        this.orderList = orderList;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getMustSelect() {
        return mustSelect;
    }

    public void setMustSelect(int mustSelect) {
        this.mustSelect = mustSelect;
    }

    public List<FriendInfo> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendInfo> friendList) {
        this.friendList = friendList;
    }

    public Bundle getRemoteDiagBundle() {
        return remoteDiagBundle;
    }

    public void setRemoteDiagBundle(Bundle remoteDiagBundle) {
        this.remoteDiagBundle = remoteDiagBundle;
    }

    /**
     * Joins the bundle's "carname" and "carname_zh" strings with a slash, so "A" and "B" give
     * "A/B". A missing key reads as null and appears as the text "null", as in "A/null". Without a
     * bundle the result is null.
     */
    public String getRemoteDiagConfig() {
        if (this.remoteDiagBundle != null) {
            return this.remoteDiagBundle.getString("carname") + "/" + this.remoteDiagBundle.getString("carname_zh");
        } else {
            return null;
        }
    }
}
