package com.renvenix.x431pro.module.report.model;

/** A place a report link can be shared to: its name and icon. */
public class ShareLinkInfo {
    private final String name;
    private final int icon;

    public ShareLinkInfo(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }
    public int getIcon() { return icon; }
}
