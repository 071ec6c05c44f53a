package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class TpmsMenuBean implements Serializable {

    private String hasHelp;

    public String getHasHelp() {
        return hasHelp;
    }

    public void setHasHelp(String hasHelp) {
        this.hasHelp = hasHelp;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
