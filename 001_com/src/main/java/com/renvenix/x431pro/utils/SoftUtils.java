/*
 * Reports the installed version of the host app, of companion apps, of device firmware and of
 * diagnostic software packages, and reshapes upgrade lists of X431PadDtoSoft entries.
 * getPublicSoftVersion maps a software ID to one of three version sources: the package manager
 * through getAPPVersion, a DOWNLOAD.ini file through getFirmwareVersion, or
 * Tools.getSystemFileVersion. getDiagSoftVersion asks CarIconUtils for the highest installed
 * version of a package. mergerVehicle, removeDuplicate and sortUpgradeList each change the list
 * they are given in place. One shared instance keeps the Context passed on the first call and
 * reads login and serial data from PreferencesManager.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Function: Software version and upgrade list utility class
 */
public class SoftUtils {

	/**
	 * Context from the first getInstance call; it backs every package manager, preference and path
	 * lookup for the life of the shared instance.
	 */
	private Context mContext;
	private CarIconUtils carIconUtils;

	/**
	 * Function: Singleton instance
	 **/
	private static SoftUtils instance = null;

	/**
	 * Creates the single instance on first use while holding the class lock, so two threads
	 * calling at once still build only one object. Once the instance exists, the context argument
	 * is ignored.
	 */
	public static SoftUtils getInstance(Context context) {
		synchronized (SoftUtils.class) {
			if (instance == null) {
				instance = new SoftUtils(context);
			}
			return instance;
		}
	}

	/**
	 * Function：Custom constructor
	 **/
	private SoftUtils(Context mContext) {
		this.mContext = mContext;
		// The CarIconUtils singleton is fetched once here and reused by every getDiagSoftVersion
		// call.
		carIconUtils = CarIconUtils.getInstance(mContext);
	}

	/**
	 * Function：Check if there is user information and token
	 * 
	 * @return boolean true: present false: does not exist
	 */
	public boolean checkUserAndToken() {
		// Each of the three values is read straight from preferences; login_state defaults to "0"
		// when absent, so a device that never stored a state counts as logged out.
		String user_id = PreferencesManager.getInstance(mContext).get("user_id");
		String token = PreferencesManager.getInstance(mContext).get("token");
		String login_state = PreferencesManager.getInstance(mContext).get("login_state", "0");
		boolean result = false;
		// A user ID or token that is null, empty or the literal text "null" makes the result
		// false. For example, user_id "42" with token "null" gives false.
		if (user_id == null || token == null || token.isEmpty() || token.equals("null") || user_id.isEmpty() || user_id.equals("null")) {
			result = false;
		} else {
			result = true;
		}
		// A login state of "0" forces false even when the user ID and token are valid, so all
		// three values must pass. With user_id "42", token "abc" and no stored login_state, the
		// result is false.
		if (login_state != null && login_state.equals("0")) {
			result = false;
		}
		
		return result;
	}

	/**
	 * Get diagnostic version number
	 * 
	 * @param softPackageID software package ID
	 * @param language language ID
	 * @return the highest installed version, or an empty string for "V00.00"
	 */
	public String getDiagSoftVersion(String softPackageID, String language) {
		String SERIAL_NO;
		// Serial number of the connected device, taken from preferences; it selects which device's
		// installed software CarIconUtils searches.
		SERIAL_NO = PreferencesManager.getInstance(mContext).get("serialNo");
		// The primary language code is tried first. The alternate code from getLangCode1 is used
		// only when the first lookup gives null or an empty string.
		String lanCode = LangManager.getLangCode(language);
		String version = carIconUtils.getMaxVersionBySoftId(SERIAL_NO,
				softPackageID, lanCode);
		if (TextUtils.isEmpty(version)) {
			lanCode = LangManager.getLangCode1(language);
			version = carIconUtils.getMaxVersionBySoftId(SERIAL_NO,
					softPackageID, lanCode);
		}
		// A version equal to "V00.00", in any letter case, becomes an empty string so callers can
		// treat it as not installed. A null result is passed through unchanged.
		if (TextUtils.isEmpty(version) == false
				&& version.compareToIgnoreCase("V00.00") == 0) {
			version = "";
		}
		return version;
	}

	/**
	 * Function：Get the current version number of the required upgrade program
	 * 
	 * @param SoftID
	 *            : Program ID
	 * @param SERIAL_NO
	 *            : Serial number
	 * @return version. Null: The program does not exist or the target file does not exist
	 */
	public String getPublicSoftVersion(String SoftID, String SERIAL_NO) {
		// A null ID returns null before any lookup runs, which keeps the equalsIgnoreCase calls
		// below from throwing.
		if (null == SoftID) {
			return null;
		}

		// Stays null when the ID matches none of the branches below, so an unknown ID yields null.
		// Branches are tested top to bottom, and the first one that matches decides the source.
		String strVersion = null;
		// IDs in this group are all read from the running app's own package. Most entries use
		// case-insensitive equality, but the contains entries do a case-sensitive substring match.
		// Entries ending in a space only match IDs that carry that same trailing space.
		if (SoftID.equalsIgnoreCase("X-431 PAD II USA")
				|| SoftID.equalsIgnoreCase("X-431 PAD II")
				|| SoftID.equalsIgnoreCase("X431 Pro APP")
				|| SoftID.equalsIgnoreCase("X431 Pro3 APP")
				|| SoftID.equalsIgnoreCase("X431PRO3S_APP")
				|| SoftID.equalsIgnoreCase("VACC_OURAUTO_APP")
				|| SoftID.equalsIgnoreCase("X431_TORQUE_APP")
				|| SoftID.equalsIgnoreCase("X431_EURO_PRO4_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3S_USA_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3S_EURO_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3S_HDIII_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3C_APP")
				|| SoftID.equalsIgnoreCase("X431 Pro4 APP")
				|| SoftID.equalsIgnoreCase("X431_PRO4D5_APP")
				|| SoftID.equalsIgnoreCase("X431 PRO3 HD")
				|| SoftID.equalsIgnoreCase("X431 PRO4 HD")
				|| SoftID.equalsIgnoreCase("X431_PADII_HD")
				|| SoftID.equalsIgnoreCase("X-431 PRO3_JINBEIHD_APP")
				|| SoftID.contains("Maximus2.0APK")
				|| SoftID.contains("MaxGo Application")
				|| SoftID.equalsIgnoreCase("ScanPad071")
				|| SoftID.equalsIgnoreCase("ScanPad101")
				|| SoftID.equalsIgnoreCase("X-431V")
				|| SoftID.equalsIgnoreCase("X-431 VPlus Application")
				|| SoftID.equalsIgnoreCase("X431_PROS_APP")
				|| SoftID.equalsIgnoreCase("PHOENIX_APP")
				|| SoftID.equalsIgnoreCase("X431_PROS_HANTENG_APP")
				|| SoftID.equalsIgnoreCase("X431_PROSPLUS_HANTENG_APP")
				|| SoftID.equalsIgnoreCase("X431PROSPLUS_APP")
				|| SoftID.equalsIgnoreCase("X431V_2016_APP")
				|| SoftID.equalsIgnoreCase("X431VPLUS_2016_APP")
				|| SoftID.equalsIgnoreCase("X431_HD2_APP")
				|| SoftID.equalsIgnoreCase("X431_PAD3_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII2017_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIV_APP")
				|| SoftID.equalsIgnoreCase("DORRITRO_ArtiPad_APP")
				|| SoftID.equalsIgnoreCase("DORRITRO_PhoenixPro_APP")
				|| SoftID.equalsIgnoreCase("VCDS_S168_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_HDIII_APP")
				|| SoftID.equalsIgnoreCase("X431_PAD3_CHERY_APP")
				|| SoftID.equalsIgnoreCase("X431_PAD3_HD2_CHERY_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_EXEED_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIIIPLUS_DFLZM_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_HDIII_JETUR_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3SPLUS_KANDY_APP")
				|| SoftID.equalsIgnoreCase("X431_PAD3_HD3_DFMC_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3S_HD2_APP")	
				|| SoftID.equalsIgnoreCase("X431HDIV_APPLICATION")
				|| SoftID.equalsIgnoreCase("X431_PADII_2016_USA_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_APP")
				|| SoftID.equalsIgnoreCase("X431PICC_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_V2_PICCZY_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3SPLUS_HANTENG_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_HUANGHAI_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_V2_HUANGHAIZY_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO_HP_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_CZW_APP")
				|| SoftID.equalsIgnoreCase("Maximus3_App")
				|| SoftID.equalsIgnoreCase("SMALL_ECOLOGY_APP")
				|| SoftID.equalsIgnoreCase("THROTTLE_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3SPLUS_ZZNISSION_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_INSTALLMENT_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3_INSTALLMENT_APP")
				|| SoftID.equalsIgnoreCase("X431_PROSPLUS_BAICYINXIANG_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3S_SmallEcology_App")
				|| SoftID.equalsIgnoreCase("X431PADIII_SmallEcology_App")
				|| SoftID.equalsIgnoreCase("X431_PADIII_SMALL_ECOLOGY_CZW_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_EN_APP")
				|| SoftID.equalsIgnoreCase("X431_EURO_PRO_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_BEIMAI_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_EN_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_KOREA_APP")
				|| SoftID.equalsIgnoreCase("X431_EURO_PRO4_HD_APP")
				|| SoftID.equalsIgnoreCase("X431_PADV_APP")
				|| SoftID.equalsIgnoreCase("X431_X431PADV_F6_APP")
				|| SoftID.equalsIgnoreCase("Diagnostic_Application")
				|| SoftID.equalsIgnoreCase("Diagnostic_ApplicationII")
				|| SoftID.equalsIgnoreCase("Diagnostic_Application_Plus")
				|| SoftID.equalsIgnoreCase("Diagnostic_ApplicationII_Plus")
				|| SoftID.equalsIgnoreCase("Diagnostic_Application ")
				|| SoftID.equalsIgnoreCase("Diagnostic_Application_PLUS")
				|| SoftID.equalsIgnoreCase("X431_EURO_TAB_APP")
				|| SoftID.equalsIgnoreCase("X431_EURO_TABII_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIIIPLUS_SHARE_CN")
				|| SoftID.equalsIgnoreCase("X431_PADIIIPLUS_SHARE_EN")
				|| SoftID.equalsIgnoreCase("X431_PADIIIPLUS_FIXHUB_CN")
				|| SoftID.equalsIgnoreCase("X431_PADIIIPLUS_FIXHUB_EN")
				|| SoftID.equalsIgnoreCase("X431_PRO3SPLUS_BATURU_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_BATURU_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3_EURODIAG_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3Plus_XCF_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO_V4_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO4D3_DFFS_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3S_BATURU_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3SPLUS_GUAZI_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO_TP_APP")
				|| SoftID.equalsIgnoreCase("X431STATION_APP")
				|| SoftID.equalsIgnoreCase("X431STATION_EN_APP")
				|| SoftID.equalsIgnoreCase("X_431_Euro_Mini_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_DENSO_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3S_DENSO_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_DENSO_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_DENSO_APP")
				|| SoftID.equalsIgnoreCase("X431PADV_DENSO_APP")
				|| SoftID.equalsIgnoreCase("X431PADIIIV2_ADS1_COLLECT_APP")
				|| SoftID.equalsIgnoreCase("X431PADV_ADS1_COLLECT_APP")
				|| SoftID.equalsIgnoreCase("X431PADIII_ADS1_COLLECT_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3S_ADS1_COLLECT_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPlus_ADS1_COLLECT_APP")
				|| SoftID.equalsIgnoreCase("X431PRO_TP_CHINA_HITECH_APP")
				|| SoftID.equalsIgnoreCase("X431PROJ_APP")
				|| SoftID.equalsIgnoreCase("X431_PROS_GUAZI_APP")
				|| SoftID.equalsIgnoreCase("X431_PADIII_PLUS_HDIII_APP")
				|| SoftID.equalsIgnoreCase("X431V_V4_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_V2_APP")
				|| SoftID.equalsIgnoreCase("X431_PRO3SPLUS_V2_HDIII_APP")
				|| SoftID.equalsIgnoreCase("X431Pro5_HW_APP")
				|| SoftID.equalsIgnoreCase("X431Pro5_APP")
				|| SoftID.equalsIgnoreCase("X431Pro5_EN_APP")
				|| SoftID.equalsIgnoreCase("SmartLink_HT_APP")
				|| SoftID.equalsIgnoreCase("X431_PADV_SMARTLINK_CN_APP")
				|| SoftID.equalsIgnoreCase("X431Pro5_HW_SMARTLINK_APP")					
				|| SoftID.equalsIgnoreCase("X431_EUROPRO_V4_APP")
				|| SoftID.equalsIgnoreCase("X431_TURBO_V4_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_HENGXINGCHANGTAI_APP")
				|| SoftID.equalsIgnoreCase("X431_EURO_PRO5_APP")
				|| SoftID.equalsIgnoreCase("X431VPlus_V4_APP")
				|| SoftID.equalsIgnoreCase("X431_TORQUE4.0_APP")
				|| SoftID.equalsIgnoreCase("X431PRO3SPLUS_V2_GUAZIZY_APP")) {
			strVersion = getAPPVersion(mContext.getPackageName());

		} else if (SoftID.equalsIgnoreCase("DOWNLOAD_X431PADII")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431 Pro")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431 Pro3")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PROJ")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PRO3C")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431 Pro4")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5")
				|| SoftID.contains("DOWNLOAD_MAXIMUS2.0")
				|| SoftID.contains("DOWNLOAD_MaxGo")
				|| SoftID.equalsIgnoreCase("ScanPad071 firmware")
				|| SoftID.equalsIgnoreCase("ScanPad101 firmware")
				|| SoftID.equalsIgnoreCase("DOWNLOADHEX_X431 HD")
				|| SoftID.equalsIgnoreCase("X431 V firmware")
				|| SoftID.equalsIgnoreCase("X431VPlus firmware")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PROS")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PROMINI_V3")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431V_2016")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_HD2")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PAD3")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_ArtiPad")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_VCI_universal")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431HDIV")
				|| SoftID.equalsIgnoreCase("DOWNBIN_X431_PADII_2016")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP")
				|| SoftID.equalsIgnoreCase("DOWNLOAD_MAXIMUS3")
				|| SoftID.equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_Throttle")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_PADV")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_CHERY")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431_HD2_CHERY")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS_V2")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_SmartLink_HT")
				|| SoftID.equalsIgnoreCase("DOWNLOADBIN_X431Pro5_HW")) {

			// Every ID in this firmware group reads the Version key from DOWNLOAD.ini under the
			// vehicle path of the given serial number, not from an installed package.
			strVersion = getFirmwareVersion(SERIAL_NO);
		} else if (SoftID.equalsIgnoreCase("BatteryTest_X431PADII")
				|| SoftID.equalsIgnoreCase("BatteryTest_X431Pro")
				|| SoftID.contains("BatteryTest_MAXIMUS2.0")
				|| SoftID.contains("BatteryTest_X431PADII_PUBLIC")) {
			// Each companion tool below is looked up by its fixed package name, so it reports null
			// when that package is not installed.
			strVersion = getAPPVersion("com.renvenix.batterytest");

		} else if (SoftID.equalsIgnoreCase("SensorApp_X431PADII")
				|| SoftID.equalsIgnoreCase("SensorApp_X431Pro")
				|| SoftID.contains("Sensor_MAXIMUS2.0")
				|| SoftID.contains("SensorApp_X431PADII_PUBLIC")) {
			strVersion = getAPPVersion("com.renvenix.sensor");

		} else if (SoftID.equalsIgnoreCase("Oscilloscope_X431PADII")
				|| SoftID.equalsIgnoreCase("Oscilloscope_X431Pro")
				|| SoftID.contains("Oscilloscope_X431PADII")
				|| SoftID.contains("Oscilloscope_MAXIMUS2.0")
				|| SoftID.contains("Oscilloscope_X431PADII_PUBLIC")) {
			// The Oscilloscope group uses contains for "Oscilloscope_X431PADII", so any ID with
			// that substring, including the _PUBLIC variant, lands here.
			strVersion = getAPPVersion("com.renvenix.oscilloscope");

		} else if (SoftID.equalsIgnoreCase("Ignition_X431PADII")
				|| SoftID.equalsIgnoreCase("Ignition_X431Pro")
				|| SoftID.contains("Ignition_MAXIMUS2.0")) {
			// Ignition IDs resolve to the same package as the oscilloscope IDs, so both report one
			// shared version.
			strVersion = getAPPVersion("com.renvenix.oscilloscope");

		} else if (SoftID.equalsIgnoreCase("golo_Business_Manager_APK_PADII")
				|| SoftID.equalsIgnoreCase("golo_Business_Manager_APK_Pro")
				|| SoftID.contains("golo_Business_Manager_APK_Pro3")
				|| SoftID.contains("golo_Business_Manager_APK_Pro3S")) {
			strVersion = getAPPVersion("com.renvenix.golo3.seller.oversea.pro");
		} else if (SoftID.equalsIgnoreCase("DiagBaseService_App")) {
			strVersion = getAPPVersion("com.renvenix.DiagBaseService");
		} else if (SoftID.equalsIgnoreCase("LICENSEPLATE_RECOGNITION_APP")) {
			strVersion = getAPPVersion("com.renvenix.x431pro.scanner");
		} else if (SoftID.equalsIgnoreCase("SystemOTAApp")) {
			strVersion = getAPPVersion("com.renvenix.otaupgrade");
		} else if (SoftID.equalsIgnoreCase("PADV_SystemOTAApp")) {
			strVersion = getAPPVersion("com.renvenix.otaupgrade.PADV");
		} else if (SoftID.equalsIgnoreCase("DPULinkManagerServices")) {
			strVersion = getAPPVersion("com.renvenix.dpulinkmanager");
		} else if (SoftID.equalsIgnoreCase("VIN_RECOGNITION_APP")) {
			strVersion = getAPPVersion("com.evtavo.scanner.vin");
		} else if (SoftID.equalsIgnoreCase("APP_ETHERNETSERVICE_PADIII")) {
			strVersion = getAPPVersion("com.renvenix.ethernetservice");
		} else if(SoftID.equalsIgnoreCase("Icarzoo_App")){
			strVersion = getAPPVersion("com.icarzoo");
		}else if (SoftID.equalsIgnoreCase("Smartbox3_System_Update_File") || SoftID.equalsIgnoreCase("Smartbox3_Software_Update_File")) {
			// These three system-file branches pass the serial number and the unchanged ID to
			// Tools.getSystemFileVersion, which produces the version.
			strVersion = Tools.getSystemFileVersion(mContext, SERIAL_NO, SoftID);
		}else if (SoftID.equalsIgnoreCase("Smartbox3_System_Update_File_Station") || SoftID.equalsIgnoreCase("Smartbox3_Software_Update_File_Station")) {
			strVersion = Tools.getSystemFileVersion(mContext, SERIAL_NO, SoftID);
		}else if (SoftID.equalsIgnoreCase("SmartLink_C_System_APP") || SoftID.equalsIgnoreCase("SmartLink_C_APP")) {
			strVersion = Tools.getSystemFileVersion(mContext, SERIAL_NO, SoftID);
		}else if (SoftID.equalsIgnoreCase("RENVENIX_SCANNER_TOOLS_APP")) {
			strVersion = getAPPVersion("com.renvenix.x431pro.scanner.tools");
		} else if (SoftID.equalsIgnoreCase("ENDOSCOPE_APP")) {
			strVersion = getAPPVersion("com.renvenix.uvccamera");
		} else if (SoftID.equalsIgnoreCase("Screencast_Application")) {
			strVersion = getAPPVersion("com.renvenix.x431pro.tools.screencast");
		} else if (SoftID.equalsIgnoreCase("BATTERY_APP")) {
			strVersion = getAPPVersion("com.evtavo.battery");
		}
		// May be null: for a null ID, an ID with no match, an app not installed, or a missing or
		// unreadable firmware file.
		return strVersion;
	}

	/**
	 * Function: Get version number, APP class
	 * 
	 * @return version value, or null if the package is not installed
	 */
	public String getAPPVersion(final String packageName) {
		try {
			// Flag 0 requests the basic PackageInfo without extra component data. The versionName
			// of the installed package is the source of the result.
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(packageName, 0);
			StringBuffer strBuffer = new StringBuffer(packageInfo.versionName);
			// A leading "V" is added only when the first character is not V or v. For example,
			// "8.10.001" becomes "V8.10.001", and "v8.1" is returned as is.
			if (strBuffer.charAt(0) != 'V' && strBuffer.charAt(0) != 'v') {
				strBuffer.insert(0, 'V');
			}
			return strBuffer.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String getFirmwareVersion(String sn) {
		// The INI path is built from the vehicle path for this serial number plus a fixed relative
		// location. A directory or a missing file at that path returns null right away.
		String fileName = PathUtils.getVehiclesZipPath(mContext, sn)
				+ "Diagnostic/Configure/Download/DOWNLOAD.ini";
		File file = new File(fileName);
		if (!file.isFile()) {
			return null;
		}

		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		// Properties parses the file as key=value lines, and only the Version key is read
		// afterwards.
		Properties prop = new Properties();
		try {
			// When loading fails, the stream is closed before null is returned. Every exit after
			// the stream opens closes it in the same way.
			prop.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		// A file without a Version key is treated the same as a missing file: the stream is closed
		// and null is returned.
		if (prop.get("Version") == null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		StringBuffer strBuffer = new StringBuffer(prop.get("Version")
				.toString());
		// The length check lets an empty Version value come back as an empty string instead of a
		// bare "V". "01.05" becomes "V01.05", and "V01.05" stays unchanged.
		if (strBuffer.length() > 0 && strBuffer.charAt(0) != 'V'
				&& strBuffer.charAt(0) != 'v') {
			strBuffer.insert(0, 'V');
		}

		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return strBuffer.toString();
	}

	/**
	 * Function: Automatic search software license to control
	 * 
	 * @param downLoadList list of software to download
	 */
	public void mergerVehicle(List<X431PadDtoSoft> downLoadList) {
		// A null list is ignored. When enable_AutoSearch is missing or empty, the list is left
		// untouched as well.
		if(downLoadList == null){
			return;
		}
		String enable = CommonUtils.getProperty(mContext, "enable_AutoSearch");
		if(!TextUtils.isEmpty(enable)){
			// Boolean.parseBoolean gives true only for "true" in any letter case. Any other
			// non-empty text, such as "yes", counts as false and takes the removal branch.
			boolean isAutoSearchEnable = Boolean.parseBoolean(enable);
			X431PadDtoSoft x431PadDtoSoft = null;
			if (isAutoSearchEnable) {
				// When auto search is enabled, only the first AUTOSEARCH entry is marked as
				// required, and the loop stops there. Null entries are skipped.
				for (int i = 0; i < downLoadList.size(); i++) {
					x431PadDtoSoft = downLoadList.get(i);
					if (x431PadDtoSoft == null) {
						continue;
					}
					if (x431PadDtoSoft.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
						x431PadDtoSoft.setMust(true);
						break;
					}
				}
			} else {
				for (int i = 0; i < downLoadList.size(); i++) {
					x431PadDtoSoft = downLoadList.get(i);
					if (x431PadDtoSoft == null) {
						continue;
					}
					if (x431PadDtoSoft.getSoftPackageID().equalsIgnoreCase(
							"AUTOSEARCH")) {
						// Removing an entry shifts later entries one place left, so decrementing i
						// re-checks the same index. Each AUTOSEARCH entry is removed, even
						// adjacent ones: [A, AUTOSEARCH, AUTOSEARCH, B] becomes [A, B].
						downLoadList.remove(i);
						--i;
					}
				}
			}
		}
	}

	/**
	 * Function: Remove Duplicates
	 */
	public List<X431PadDtoSoft> removeDuplicate(List<X431PadDtoSoft> upgradeList) {
		// Keeps the first occurrence of each softPackageID, compared with case-sensitive equals,
		// and changes the given list in place. It returns that same list, or null for null input.
		if (upgradeList == null) {
			return null;
		}
		for (int i = 0; i < upgradeList.size() - 1; i++) {
			// The inner index runs from the end down to i+1, so removing index j only shifts
			// entries that were already checked. For example, [A, B, A, C, B] becomes [A, B, C, B]
			// at i=0, then [A, B, C] at i=1.
			for (int j = upgradeList.size() - 1; j > i; j--) {
				if (upgradeList.get(j).getSoftPackageID()
						.equals(upgradeList.get(i).getSoftPackageID())) {
					upgradeList.remove(j);
				}
			}
		}
		return upgradeList;
	}

	/**
	 * Function: Sort the upgrade list by name, type, required flag and selection
	 */
	public List<X431PadDtoSoft> sortUpgradeList(List<X431PadDtoSoft> upgradeList) {
		if (upgradeList == null) {
			return null;
		}
		// Locks the list object for the whole reordering, so it only excludes other code that
		// synchronizes on that same list.
		synchronized (upgradeList) {
			// Names are compared with a Chinese collator when the current language is "zh", and
			// with an English collator otherwise. This gives locale-aware alphabetical order
			// rather than raw character order.
			Collator instance = LangManager.getLanguage().equalsIgnoreCase("zh") ? Collator
					.getInstance(Locale.CHINESE) : Collator
					.getInstance(Locale.ENGLISH);
			List<String> names = new ArrayList<String>();
			for (X431PadDtoSoft x431PadDtoSoft : upgradeList) {
				names.add(x431PadDtoSoft.getSoftName());
			}
			Collections.sort(names, instance);
			// For each position i in the sorted names, the first entry with that name is swapped
			// into slot i. For distinct names this leaves the list in collator order before the
			// comparator passes below.
			for (int i = 0; i < names.size(); i++) {
				for (int j = 0; j < upgradeList.size(); j++) {
					if (names.get(i).equals(upgradeList.get(j).getSoftName())) {
						if (i != j) {
							Collections.swap(upgradeList, i, j);
						}
						break;
					}
				}
			}
			// Sort by software type: type 2 first, then type 1
			Collections.sort(upgradeList, new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					// Collections.sort is stable, so entries this comparator treats as equal keep
					// the name order set above. It ranks type 2 ahead of every other type, then
					// type 1 ahead of the rest. For example, types [3, 1, 2] sort to [2, 1, 3].
					X431PadDtoSoft soft1 = (X431PadDtoSoft) o1;
					X431PadDtoSoft soft2 = (X431PadDtoSoft) o2;
					if (2 == soft1.getType() && 2 != soft2.getType()) {
						return -1;
					} else if (2 != soft1.getType() && 2 == soft2.getType()) {
						return 1;
					} else if (1 == soft1.getType() && 1 != soft2.getType()) {
						return -1;
					} else if (1 != soft1.getType() && 1 == soft2.getType()) {
						return 1;
					}
					return 0;
				}
			});

			// Required programs first
			Collections.sort(upgradeList, new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					// This is also a stable sort: required entries move ahead of optional ones,
					// and entries with the same required flag keep the type and name order from
					// the earlier passes.
					X431PadDtoSoft soft1 = (X431PadDtoSoft) o1;
					X431PadDtoSoft soft2 = (X431PadDtoSoft) o2;
					if (soft1.isMust() && !soft2.isMust()) {
						return -1;
					} else if (!soft1.isMust() && soft2.isMust()) {
						return 1;
					}
					return 0;
				}
			});

			// Checked programs first
			Collections.sort(upgradeList, new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					// Checked entries move to the front. Because the sort is stable, the
					// required-first, type and name order already inside the checked and the
					// unchecked groups carries over.
					X431PadDtoSoft soft1 = (X431PadDtoSoft) o1;
					X431PadDtoSoft soft2 = (X431PadDtoSoft) o2;
					if (soft1.isChecked() && !soft2.isChecked()) {
						return -1;
					} else if (!soft1.isChecked() && soft2.isChecked()) {
						return 1;
					}
					return 0;
				}
			});
			// Among unchecked programs, required ones go last
			Collections.sort(upgradeList, new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					// Returns 0 whenever either entry is checked, so only pairs of unchecked
					// entries are ranked. Between two unchecked entries, a required one compares
					// as greater, which places it after an optional one.
					X431PadDtoSoft soft1 = (X431PadDtoSoft) o1;
					X431PadDtoSoft soft2 = (X431PadDtoSoft) o2;
					if (soft1.isChecked() || soft2.isChecked()) {
						return 0;
					}
					if (soft1.isMust() && !soft2.isMust()) {
						return 1;
					} else if (!soft1.isMust() && soft2.isMust()) {
						return -1;
					}
					return 0;
				}
			});
		}

		// Returns the same list object it received, now reordered in place, so callers that keep
		// the original reference see the new order.
		return upgradeList;
	}

}
