package com.renvenix.diagnosemodule.bean;


public class BasicSpeciaFunctionBean extends BasicBean {

    private String scale;

    public String getScale() {
        return scale;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
