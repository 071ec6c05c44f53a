package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/** Answer of the friend search: the users found. */
public class SearchFriendResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private List<SearchFriednInfo> data;

    public List<SearchFriednInfo> getData() {
        return data;
    }

    public void setData(List<SearchFriednInfo> data) {
        this.data = data;
    }
}
