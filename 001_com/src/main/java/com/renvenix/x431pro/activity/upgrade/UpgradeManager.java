package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/** The upgrade list's state that RecentCarComparator orders by: the recently used cars. */
public class UpgradeManager {
    List<CarIcon> listRecentlyCar = new ArrayList<>();
}
