package com.renvenix.x431pro.module.setting.model;

import java.io.Serializable;
import java.util.List;

public class DataCollectListInfo implements Serializable {
    private List<DataCollectFileInfo> list;

    public List<DataCollectFileInfo> getList() {
        return list;
    }

    public void setList(List<DataCollectFileInfo> list) {
        this.list = list;
    }
}
