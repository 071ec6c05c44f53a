package com.renvenix.x431pro.activity.diagnose.adapter;

import com.evnodex.eventbus.CommonEvent;
import org.simple.eventbus.Subscriber;
import com.evnodex.widget.TCarProgressBar;

import com.renvenix.x431pro.activity.diagnose.fragment.SysListTopViewFragment;

public class SystemStatusCodeListAdapter {

    private String selectItem;

    public String getSelectItem() {
        return selectItem;
    }

    private boolean bSystemStatusEx;

    public void setbSystemStatusEx(boolean bSystemStatusEx) {
        this.bSystemStatusEx = bSystemStatusEx;
    }

    private SysListTopViewFragment systemListTopFragment;

    public void setSystemListTopFragment(SysListTopViewFragment systemListTopFragment) {
        this.systemListTopFragment = systemListTopFragment;
    }

    private boolean showCheckBox;

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
