/*
 * Selects, in input order, the icons whose soft package id is exactly HYUNDAIPLUS or KIAPLUS, and
 * returns an empty list for null or empty input.
 */
package com.renvenix.x431pro.utils.icon;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

public class KoreaIcon {
	
	
	public static List<CarIcon> getKoreaCarList(List<CarIcon> carIcon) {
		List<CarIcon> tempCarIcon = new ArrayList<CarIcon>();
		if (carIcon != null && carIcon.size() > 0) {
			String softPage = null;
			for (CarIcon mCarIcon : carIcon) {
				softPage = mCarIcon.getSoftPackageId();
				if ("HYUNDAIPLUS".equals(softPage)) {
					tempCarIcon.add(mCarIcon);
				}
				if ("KIAPLUS".equals(softPage)) {
					tempCarIcon.add(mCarIcon);
				}

			}
		}

		return tempCarIcon;
	}

}
