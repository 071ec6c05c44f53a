package com.renvenix.diagnosemodule.bean;


public class BasicFaultCodeBean extends BasicBean {

    private String id;

    public String getId() {
        return id;
    }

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

    private String help;

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    private int staus_forCompare;

    public int getstaus_forCompare() {
        return staus_forCompare;
    }

    public void setStaus_forCompare(int staus_forCompare) {
        this.staus_forCompare = staus_forCompare;
    }

    private boolean helpIsHtml;

    public boolean isHelpIsHtml() {
        return helpIsHtml;
    }

    private String onlineArgs;

    public String getOnlineArgs() {
        return onlineArgs;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String sys;

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    private String sysIDForEP;

    public String getSysIDForEP() {
        return sysIDForEP;
    }

    public void setSysIDForEP(String sysIDForEP) {
        this.sysIDForEP = sysIDForEP;
    }

    private boolean freeze;

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /** Whether the engine has a freeze frame for this code. */
    public boolean hasFreeze() {
        return freeze;
    }
}
