package com.renvenix.diagnosemodule.bean.BatData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackMultipleInputInfoBean extends BasicBean {

    private String type;

    public String getType() {
        return type;
    }

    private ArrayList<String> value = new ArrayList<>();

    public ArrayList<String> getValue() {
        return value;
    }

    private String defaultText;

    public String getDefaultText() {
        return defaultText;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private boolean enable_edit;

    public boolean isEnable_edit() {
        return enable_edit;
    }
}
