package com.renvenix.diagnosemodule.bean;


public class EventInfo extends BasicBean {

    public void setType(String type) {
        this.type = type;
    }

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    private String command;

    public void setCommand(String command) {
        this.command = command;
    }
}
