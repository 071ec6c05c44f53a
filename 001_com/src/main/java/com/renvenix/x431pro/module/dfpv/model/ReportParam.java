package com.renvenix.x431pro.module.dfpv.model;

import com.renvenix.x431pro.module.dfpv.model.ReportContent;

import java.io.Serializable;

public class ReportParam implements Serializable {

    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private ReportContent data;

    public void setData(ReportContent data) {
        this.data = data;
    }
}
