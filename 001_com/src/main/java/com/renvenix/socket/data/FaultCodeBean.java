package com.renvenix.socket.data;

import java.util.ArrayList;

import com.renvenix.socket.utils.BaseModel;

/**
 * 故障码: code, text and status, with the freeze frame values read with it.
 */
public class FaultCodeBean extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String context;
    private String status;
    private ArrayList<DataStreamBean> dataStreamInfoList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<DataStreamBean> getDataStreamInfoList() {
        return dataStreamInfoList;
    }

    public void setDataStreamInfoList(ArrayList<DataStreamBean> dataStreamInfoList) {
        this.dataStreamInfoList = dataStreamInfoList;
    }
}
