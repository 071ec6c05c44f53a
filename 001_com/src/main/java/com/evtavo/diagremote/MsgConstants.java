/*
 * Integer message codes for the Messenger exchange with the remote link service. RemoteConnect's
 * reply handler switches on codes 0 to 11 (all except UPDATE_VOLT), and CLIENT_INIT,
 * WAIT_FIRE_PAGE, START_DIAGNOSE and EXIT_DIAGNOSE are also sent to the service.
 */
package com.evtavo.diagremote;

public class MsgConstants {
    public static final int CLIENT_INIT = 0;
    public static final int SHOW_STATUS = 1;
    public static final int ENTER_CONNECT_FRAGMENT = 2;
    public static final int UPDATE_STATUS_ICON = 3;
    public static final int ENTER_DIAGNOSE_FRAGMENT = 4;
    public static final int UPDATE_NET_SPEED = 5;
    public static final int ENTER_SEND_RECT_BYTE = 6;
    public static final int UPDAGE_DIAGONSE_TIMES = 7;
    public static final int WAIT_FIRE_PAGE = 8;
    public static final int UPDATE_VOLT = 9;
    public static final int VIN_VALUE = 10;
    public static final int MIDDLE_SERVER_NAME = 11;
    /**
     * The codes from 100 up are only sent by the client here; the reply handler never switches on
     * them.
     */
    public static final int START_DIAGNOSE = 100;
    public static final int EXIT_DIAGNOSE = 101;

}
