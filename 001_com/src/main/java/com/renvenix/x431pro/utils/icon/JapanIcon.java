/*
 * Builds and rearranges region lists of car icons by matching each icon's area id against
 * CarIconUtils.ASIA or CarIconUtils.CHINA, and its lowercased name against the lowercased strings
 * that carIconUtils.getENDonottranslateString returns for fixed keys. getJapanCarList and
 * getAcuraAndInfinitiCarIcon only read their inputs and return new lists, while getAmericaIconList
 * and getAsiaIconList add to or remove from the list passed in. getAsiaIconList takes both
 * selections from the Asia list before merging the China list into it, then removes them and
 * re-adds the China EOBD and Demo entries.
 */
package com.renvenix.x431pro.utils.icon;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

public class JapanIcon {
	
	
	/**
	 * Returns a new list in input order, carIcon entries first. Matches from carIcon need area
	 * ASIA and matches from carIcon2 need area CHINA, and each list is checked only against its
	 * own set of keys. A null or empty list contributes nothing.
	 */
	public static List<CarIcon> getJapanCarList(List<CarIcon> carIcon,
			List<CarIcon> carIcon2, CarIconUtils carIconUtils) {
		List<CarIcon> tempCarIcon = new ArrayList<CarIcon>();
		if (carIcon != null && carIcon.size() > 0) {
			String brandName = null;
			for (CarIcon mCarIcon : carIcon) {
				String name = mCarIcon.getName();
				brandName = name.toLowerCase();
				if (!TextUtils.isEmpty(mCarIcon.getAreaId())
						&& mCarIcon.getAreaId().equals(CarIconUtils.ASIA)) {
					// Each key has its own if rather than else-if, so an icon whose name equals
					// the strings of two keys is added twice.
					if (carIconUtils.getENDonottranslateString("HONDA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("TOYOTA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("LEXUS").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("MAZDA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("JPISUZU").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("TLISUZU").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("DAIHATSU").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("INDONESIADAIHATSU").toLowerCase()
							.equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("SUZUKI").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("INDONESIASUZUKI").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("MITSUBISHI").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("NISSAN").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("SUBARU").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					// EOBD and Demo are compared as literal lowercase text, not through
					// getENDonottranslateString, and only in the ASIA pass.
					if ("EOBD".toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if ("Demo".toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}

				}

			}
		}

		if (carIcon2 != null && carIcon2.size() > 0) {
			String brandName = null;
			for (CarIcon mCarIcon : carIcon2) {
				String name = mCarIcon.getName();
				brandName = name.toLowerCase();
				if (!TextUtils.isEmpty(mCarIcon.getAreaId())
						&& mCarIcon.getAreaId().equals(CarIconUtils.CHINA)) {
					// Only the China keys are tried here, so a CHINA icon that matches only the
					// HONDA key's string is not selected.
					if (carIconUtils.getENDonottranslateString("DFHONDA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("GZHONDA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}

					if (carIconUtils.getENDonottranslateString("TJTOYOTA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("YQMAZDA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("FZMAZDA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}

					if (carIconUtils.getENDonottranslateString("DFNISSAN").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					
					if (carIconUtils.getENDonottranslateString("CHDAIHATSUTY").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("CALM").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					
					if (carIconUtils.getENDonottranslateString("CALMZY").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					
					if (carIconUtils.getENDonottranslateString("CHSUZUKI").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					
					if (carIconUtils.getENDonottranslateString("CHLMZY").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					
					if (carIconUtils.getENDonottranslateString("HANGTIANMIT_TY").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
				}
				
			}

		}
		return tempCarIcon;
	}
	
	/**
	 * Returns, in input order, the ASIA-area icons whose lowercased name equals the lowercased
	 * ACURA or INFINITI string. Null or empty input gives an empty list.
	 */
	public static List<CarIcon> getAcuraAndInfinitiCarIcon(List<CarIcon> carIcon, CarIconUtils carIconUtils){
		List<CarIcon> tempCarIcon = new ArrayList<CarIcon>();
		if (carIcon != null && carIcon.size() > 0) {
			String brandName = null;
			String name = null;
			for (CarIcon mCarIcon : carIcon) {
				if (!TextUtils.isEmpty(mCarIcon.getAreaId())
						&& mCarIcon.getAreaId().equals(CarIconUtils.ASIA)) {
					name = mCarIcon.getName();
					brandName = name.toLowerCase();
					if (carIconUtils.getENDonottranslateString("ACURA").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
					if (carIconUtils.getENDonottranslateString("INFINITI").toLowerCase().equals(brandName)) {
						tempCarIcon.add(mCarIcon);
					}
				}
				
			}
		}
		return tempCarIcon;
	}
	
	
	/**
	 * Appends the Acura and Infiniti icons selected from carIcon2 to the end of resultIconList,
	 * and adds nothing when none match.
	 */
	public static void getAmericaIconList(List<CarIcon> resultIconList, 
				List<CarIcon> carIcon2, CarIconUtils carIconUtils){
		if (resultIconList == null) {
			resultIconList = new ArrayList<CarIcon>();
		}
		
		List<CarIcon> carIconList = getAcuraAndInfinitiCarIcon(carIcon2, carIconUtils);
		if (carIconList != null && carIconList.size() > 0) {
			resultIconList.addAll(carIconList);
		}
	}
	
	
	// Merges the China icons into the Asia list, drops Japanese brands and Acura/Infiniti,
	// then puts back the China EOBD and Demo entries.
	public static void getAsiaIconList(List<CarIcon> asiaIconList, 
			List<CarIcon> chinaIconList, CarIconUtils carIconUtils){
		if (asiaIconList == null) {
			asiaIconList = new ArrayList<CarIcon>();
		}
		
		if (chinaIconList == null) {
			chinaIconList = new ArrayList<CarIcon>();
		}
		
		// Both selections are taken before the China icons are appended. needDelCarList therefore
		// holds only Asia-list entries, and the CHINA part of japanCarList comes from
		// chinaIconList itself.
		List<CarIcon> japanCarList = getJapanCarList(asiaIconList, chinaIconList, carIconUtils);
		List<CarIcon> needDelCarList = getAcuraAndInfinitiCarIcon(asiaIconList, carIconUtils);
		Log.e("亚洲", " asiaIconList ： "+asiaIconList.toString());
		Log.e("中国", " chinaIconList : "+chinaIconList.toString());
		Log.e("日本", "japanCarList : "+japanCarList.toString());
		Log.e("其他", "needDelCarList : "+needDelCarList.toString());
		
		// Example: with Asia [A, B, X] and China [C, E], where A matches a Japanese key, X the
		// ACURA string, C a China key and E is the China EOBD entry, the merge gives [A, B, X, C,
		// E]. Removing [A, C] and then [X] leaves [B, E].
		if (chinaIconList.size() > 0) {
			asiaIconList.addAll(chinaIconList);
		} 
		
		Log.e("亚洲2", " asiaIconList ： "+asiaIconList.toString());
		
		if (japanCarList!= null && japanCarList.size() > 0) {
			// removeAll drops every element equal to any selected icon, so equal entries that came
			// from the China list are removed as well.
			asiaIconList.removeAll(japanCarList);
		}
		
		Log.e("亚洲3", " asiaIconList ： "+asiaIconList.toString());
		
		
		if (needDelCarList != null && needDelCarList.size() > 0) {
			asiaIconList.removeAll(needDelCarList);
		}
		
		// A China EOBD or Demo icon is appended only when it is absent. This restores one that an
		// equal Asia EOBD or Demo entry removed in the removeAll, without adding a second copy
		// otherwise.
		if (chinaIconList != null && chinaIconList.size() > 0) {
			String brandName = null;
			String name = null;
			for (CarIcon mCarIcon : chinaIconList) {
				name = mCarIcon.getName();
				brandName = name.toLowerCase();
				if (!TextUtils.isEmpty(mCarIcon.getAreaId())
						&& mCarIcon.getAreaId().equals(CarIconUtils.CHINA)) {
					
					if ("EOBD".toLowerCase().equals(brandName) && !asiaIconList.contains(mCarIcon)) {
						asiaIconList.add(mCarIcon);
					}
					if ("Demo".toLowerCase().equals(brandName) && !asiaIconList.contains(mCarIcon)) {
						asiaIconList.add(mCarIcon);
					}
				}
			
			}
		}
		
	}
	
}
