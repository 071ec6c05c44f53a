package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade centre of version V2.0 (setting upgrade_center_version). isNotRefresh keeps the
 * list as it is when the screen returns from the task switcher.
 */
public class UpgradeFragmentForPro extends UpgradeFragment {
    public static boolean isNotRefresh;
    private boolean isBMS;

    @Override
    public void onResume() {
        if (isNotRefresh) {
            isNotRefresh = false;
            RefreshUtil.setIsNeedRefresh(false);
        }
        super.onResume();
    }

    /** Opened from the battery (BMS) screen: only the BMS packages are listed. */
    public void setIsBMS(boolean isBMS) {
        this.isBMS = isBMS;
    }

    @Override
    protected List<X431PadDtoSoft> onListLoaded(List<X431PadDtoSoft> list) {
        if (!isBMS || list == null) {
            return list;
        }
        List<X431PadDtoSoft> bms = new ArrayList<>();
        for (X431PadDtoSoft soft : list) {
            if (soft.getSoftPackageID() != null && upgradeCenterLogic.isBMSSoftPackage(soft.getSoftPackageID())) {
                bms.add(soft);
            }
        }
        return bms;
    }

    /** Shows the entry at this position of the list. */
    public void setPagePosition(int position) {
        if (listView != null) {
            listView.setSelectedGroup(position);
        }
    }

    /** The software the service listed, or null before it has answered. */
    public List<X431PadDtoSoft> getListDownloaded() {
        return adapter == null ? null : adapter.getList();
    }

    /** Checks (or unchecks) every listed software for the download. */
    public void setDownloadedCheck(boolean checked) {
        List<X431PadDtoSoft> list = getListDownloaded();
        if (list != null) {
            for (X431PadDtoSoft soft : list) {
                soft.setChecked(checked);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
