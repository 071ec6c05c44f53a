package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;

import java.util.ArrayList;

/**
 * The systems and their fault codes of a full-system scan (SysListTopViewFragment,
 * AdasSysListTopViewFragment, the comparison pages): the expandable list of LeftSystemListAdapter,
 * with the scan page it belongs to and its check-box mode.
 */
public class SystemStatusCodeListAdapter extends LeftSystemListAdapter {

    private boolean bSystemStatusEx;
    private BaseDiagnoseFragment systemListTopFragment;
    private boolean showCheckBox;

    public SystemStatusCodeListAdapter(Context context, ArrayList<BasicSystemStatusBean> beanList, int flag,
                                       boolean isNeedFilter, BaseActivity baseActivity) {
        super(context, beanList, flag, isNeedFilter, baseActivity);
    }

    public void setbSystemStatusEx(boolean bSystemStatusEx) {
        this.bSystemStatusEx = bSystemStatusEx;
    }

    public void setSystemListTopFragment(BaseDiagnoseFragment systemListTopFragment) {
        this.systemListTopFragment = systemListTopFragment;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }
}
