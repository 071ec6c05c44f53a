/*
 * Builds the list of vehicle software entries for the USA area, one string map per package. Each
 * map holds the same seven keys: softPackageId, the name and name_zh labels fetched through
 * iconUtils, an icon name, areaId USA, and an sname/sname_zh pair. Twelve entries are added in a
 * fixed order. A thirteenth, SGM, is appended only when GDApplication.is_USA_Project() returns
 * true.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only the static builder below and keeps no state between calls.
 */
public class AmericaIcon {
	/**
	 * iconUtils must be non-null, because the first entry already calls it before anything is
	 * added to the list.
	 */
	public static List<HashMap<String,String>> getLists(Context context, CarIconUtils iconUtils){
		// Entries keep insertion order, so callers see DEMO first and SGM last when it is present.
		List<HashMap<String,String>> lists = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> temMap = new HashMap<String, String>();
		HashMap<String,String> item =new HashMap<String, String>();
    	item.put("softPackageId", "DEMO");
    	// name passes the package id to getENDonottranslateString, and name_zh passes the id with
    	// _zh appended to translateDonottranslateToJasonString. Every entry below follows this
    	// pattern.
    	item.put("name", iconUtils.getENDonottranslateString("DEMO"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("DEMO_zh"));
    	item.put("icon", "icon_demo");
    	item.put("areaId", "USA");
    	// For the first three entries, sname and sname_zh are fixed codes rather than lookups,
    	// here A09 and 09.
    	item.put("sname", "A09");
    	item.put("sname_zh", "09");
    	lists.add(item);
    	// Each entry needs a fresh map because the list holds a reference to the map, not a copy.
    	// Putting into the same map again would overwrite the entry already added.
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "EOBD2");
    	item.put("name", iconUtils.getENDonottranslateString("EOBD2"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("EOBD2_zh"));
    	item.put("icon", "icon_eobd2");
    	item.put("areaId", "USA");
    	item.put("sname", "A10");
    	item.put("sname_zh", "10");
    	lists.add(item);
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "AUTOSEARCH");
    	item.put("name", iconUtils.getENDonottranslateString("AUTOSEARCH"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("AUTOSEARCH_zh"));
    	// AUTOSEARCH reuses the icon_demo icon name that the DEMO entry also uses.
    	item.put("icon", "icon_demo");
    	item.put("areaId", "USA");
    	item.put("sname", "A06");
    	item.put("sname_zh", "A06");
    	lists.add(item);
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "AUSTFORD");
    	item.put("name", iconUtils.getENDonottranslateString("AUSTFORD"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("AUSTFORD_zh"));
    	item.put("icon", "icon_ford");
    	item.put("areaId", "USA");
    	// From here on, sname repeats the lookup used for name, and sname_zh is a fixed uppercase
    	// Latin string.
    	item.put("sname", iconUtils.getENDonottranslateString("AUSTFORD"));
    	item.put("sname_zh", "AUSTFORD");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "BENZNAPA");
    	item.put("name", iconUtils.getENDonottranslateString("BENZNAPA"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("BENZNAPA_zh"));
    	item.put("icon", "icon_benznapa");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("BENZNAPA"));
    	item.put("sname_zh", "BENZNAPA");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "BXFIAT");
    	item.put("name", iconUtils.getENDonottranslateString("BXFIAT"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("BXFIAT_zh"));
    	item.put("icon", "icon_fiat");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("BXFIAT"));
    	item.put("sname_zh", "BAXIFEIYATE");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "BXGM");
    	item.put("name", iconUtils.getENDonottranslateString("BXGM"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("BXGM_zh"));
    	item.put("icon", "icon_bxgm");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("BXGM"));
    	item.put("sname_zh", "BAXITONGYONG");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "CHEVY");
    	item.put("name", iconUtils.getENDonottranslateString("CHEVY"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("CHEVY_zh"));
    	item.put("icon", "icon_chevy");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("CHEVY"));
    	item.put("sname_zh", "XUEFOLAN");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "CHRYSLER");
    	item.put("name", iconUtils.getENDonottranslateString("CHRYSLER"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("CHRYSLER_zh"));
    	item.put("icon", "icon_chrysler");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("CHRYSLER"));
    	item.put("sname_zh", "KELAISILE");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "GM");
    	item.put("name", iconUtils.getENDonottranslateString("GM"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("GM_zh"));
    	item.put("icon", "icon_gm");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("GM"));
    	item.put("sname_zh", "TONGYONG");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "HOLDE_EV");
    	item.put("name", iconUtils.getENDonottranslateString("HOLDE_EV"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("HOLDE_EV_zh"));
    	item.put("icon", "icon_holden");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("HOLDE_EV"));
    	item.put("sname_zh", "HUODUNEV");
    	lists.add(item);
    	
    	item =new HashMap<String, String>();
    	item.put("softPackageId", "USAFORD");
    	item.put("name", iconUtils.getENDonottranslateString("USAFORD"));
    	item.put("name_zh", iconUtils.translateDonottranslateToJasonString("USAFORD_zh"));
    	// USAFORD shares icon_ford with AUSTFORD, so only softPackageId and the labels tell these
    	// two entries apart.
    	item.put("icon", "icon_ford");
    	item.put("areaId", "USA");
    	item.put("sname", iconUtils.getENDonottranslateString("USAFORD"));
    	item.put("sname_zh", "FUTE");
    	lists.add(item);
    	

		// SGM is appended only when is_USA_Project() is true, which gives 13 entries instead of
		// 12.
		if (GDApplication.is_USA_Project()) {
			item = new HashMap<String, String>();
			item.put("softPackageId", "SGM");
			item.put("name", iconUtils.getENDonottranslateString("SGM"));
			item.put("name_zh", iconUtils.translateDonottranslateToJasonString("SGM_zh"));
			item.put("icon", "icon_sgm");
			item.put("areaId", "USA");
			item.put("sname", iconUtils.getENDonottranslateString("SGM"));
			item.put("sname_zh", "ZHONGGUOTONGYONG");
			lists.add(item);
		}
		// Every call rebuilds the list, so changes a caller makes to the returned list are not
		// seen by later calls.
		return lists;
	}
}
