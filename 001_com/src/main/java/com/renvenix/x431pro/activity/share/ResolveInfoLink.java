package com.renvenix.x431pro.activity.share;

import android.content.pm.ResolveInfo;

/**
 * One share target of ShareActivity: an app that takes the file (resolveInfo), or a link item with
 * its own name and icon (link true).
 */
public class ResolveInfoLink {
    private ResolveInfo resolveInfo;
    private String name;
    private int icon;
    private boolean link;

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }
}
