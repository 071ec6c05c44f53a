package com.renvenix.x431pro.activity.upgrade;

/**
 * The upgrade centre of version V2.0 (setting upgrade_center_version). isNotRefresh keeps the
 * list as it is when the screen returns from the task switcher.
 */
public class UpgradeFragmentForPro extends UpgradeFragment {
    public static boolean isNotRefresh;

    @Override
    public void onResume() {
        if (isNotRefresh) {
            isNotRefresh = false;
            RefreshUtil.setIsNeedRefresh(false);
        }
        super.onResume();
    }
}
