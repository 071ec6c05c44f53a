package com.renvenix.diagnosemodule.bean;


public class BasicButtonBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    private int btnAtt;

    public int getBtnAtt() {
        return btnAtt;
    }
}
