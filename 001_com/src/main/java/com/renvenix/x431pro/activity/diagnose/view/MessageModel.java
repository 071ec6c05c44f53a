package com.renvenix.x431pro.activity.diagnose.view;

/**
 * Button modes of the diagnose message boxes
 **/
public class MessageModel {
	/** YES/NO mode */
	public static final int YES_NO = 0;

	/** OK/CANCLE mode */
	public static final int OK_CANCLE = 0x01;

	/** OK mode */
	public static final int OK = 0x02;

	/** OK/RETRY/CANCLE mode */
	public static final int OK_RETRY_CANCLE = 0x03;
}
