package com.renvenix.diagnosemodule.bean;


public class BasicSpeciaFunctionBean extends BasicBean {

    private String scale;

    public String getScale() {
        return scale;
    }

    private int title;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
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
