package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_FreezeBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String context;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String sysID;

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    private ArrayList<EP_DataStreamBean> arrFreeze = new ArrayList<>();

    public ArrayList<EP_DataStreamBean> getArrFreeze() {
        return arrFreeze;
    }
}
