/*
 * Sorts upgrade software entries so that those whose package ID matches, ignoring case, an entry
 * in the upgrade manager's recently used car list come before the rest. Entries in the same group
 * compare as equal, so a stable sort keeps their existing order.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.Comparator;

class RecentCarComparator implements Comparator {
    private final UpgradeManager upgradeManager;

    RecentCarComparator(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public int compare(Object bean1, Object bean2) {
        return compare((X431PadDtoSoft) bean1, (X431PadDtoSoft) bean2);
    }

    public int compare(X431PadDtoSoft bean1, X431PadDtoSoft bean2) {
        //0代表相等，1代表大于，-1代表小于
        int i = 0;
        boolean isBean1 = false;//bean1是最近使用
        boolean isBean2 = false;//bean2是最近使用
        for (CarIcon carIcon : upgradeManager.listRecentlyCar) {
            if (carIcon.getSoftPackageId().equalsIgnoreCase(bean1.getSoftPackageID())) {
                isBean1 = true;
            }
            if (carIcon.getSoftPackageId().equalsIgnoreCase(bean2.getSoftPackageID())) {
                isBean2 = true;
            }
        }
        // Order is decided only when exactly one entry is recent: with bean1 recent and bean2 not,
        // -1 puts bean1 first; if both or neither are recent, the result stays 0.
        if (isBean1 != isBean2) {
            i = isBean1 ? -1 : 1;
        }
        return i;
    }


}
