/*
 * Holds named int command codes as constants on a PropertyObservable subclass. The values sit in
 * groups of consecutive numbers: 145 to 153, 2449 to 2457, 39313 to 39321 and 629137 to 629145.
 */
package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.PropertyObservable;

public class MessageEventCodeManager extends PropertyObservable {

	/**
	 * All codes here are distinct, so a new constant needs a value not yet taken.
	 */
	public static final int ADD_FRIENDS_NOTICE = 145;
	public static final int UPDATE_CARICON_END = 146;
	public static final int ON_NEW_INTENT = 147;
	public static final int ON_KEY_DOWN = 148;
	/**
	 * Not in numeric order: EMERGENCY 151 is declared before MESSAGE_BACK 150, and no constant
	 * takes 149.
	 */
	public static final int EMERGENCY = 151;
	public static final int MESSAGE_BACK = 150;
	public static final int OPEN_SPEECH_RECOGNITION = 152;
	public static final int GROUP_RENAME_CHANGE_NOTI = 153;
	public static final int IM_SERVER_CONNECTD = 2449;
	public static final int IM_SERVER_DISCONNECTED = 2450;
	public static final int APP_REOPEN = 2451;
	public static final int ON_ACTIVITY_RESULT = 2452;
	public static final int KICK_GROUP = 2453;
	public static final int START_CONNECT_TO_IM_SERVER = 2454;
	public static final int RECEIVE_OFFLINE_MESSAGE_END = 2455;
	public static final int MULITITASK_CLICK = 2456;
	public static final int PROMESSAGEFRAGMENT_DESTROY = 2457;
	public static final int GOTO_HOME = 39313;
	public static final int SHOW_HOME = 39314;
	public static final int CHAT_CLOSE_MORE = 39315;
	public static final int ALL_DOWNLOADED = 39316;
	public static final int CLOSE_DIALOG = 39317;
	public static final int REQUEST_APK_LATEST_VERSION = 39318;
	public static final int REQ_GET_LATEST_MESSAGE = 39319;
	public static final int UPDATE_CARICON_MATCO_HEAVY_END = 39320;
	public static final int INITMAXFLEXONLIECFG_END = 39321;
	public static final int CLEAR_SIMULATION_VIEW = 629137;
	public static final int ADD_SIMULATION_VIEW = 629138;
	/**
	 * Also out of order: 629140 is declared before PACKAGE_PURCHASED_SUCCESSFULLY 629139.
	 */
	public static final int UPDATE_CARICON_REFRESH = 629140;
	public static final int PACKAGE_PURCHASED_SUCCESSFULLY = 629139;
	public static final int GET_LATEST_CARICON_NOHIDE_END = 629141;
	public static final int BUY_AUSTRIA_EOBD_END = 629142;
	public static final int GOTO_BUY_AUSTRIA_EOBD = 629143;
	public static final int MAXFLEX_SOFT_EXPIRED_BUFFER = 629144;
	public static final int MAXFLEX_REFLSH_TCODE_ACT = 629145;
}
