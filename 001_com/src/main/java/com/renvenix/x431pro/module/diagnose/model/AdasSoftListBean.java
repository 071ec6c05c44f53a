/*
 * Response wrapper whose data field holds the list of ADAS software packages; getData returns null
 * until setData assigns a list.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

public class AdasSoftListBean extends BaseResponse{
    private ArrayList<AdasSoftInfo> data;

    public ArrayList<AdasSoftInfo> getData() {
        return data;
    }

    public void setData(ArrayList<AdasSoftInfo> data) {
        this.data = data;
    }
}
