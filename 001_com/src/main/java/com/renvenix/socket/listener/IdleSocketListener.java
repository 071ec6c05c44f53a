package com.renvenix.socket.listener;

/**
 * Callbacks of a socket connection that the send checker and the socket owners share:
 * connecting, the connect result, keep-alive, resend time-outs and closing.
 */
public interface IdleSocketListener {

    /** Opens the connection. */
    void connectSocket();

    /** The connection has been opened. */
    void connectSuccessed();

    /** A package was resent more often than allowed. */
    void timeOutForTimes();

    /** Sends one keep-alive package. */
    void sendKeepAlivePackage();

    /** A message that the owner handles itself. */
    void otherMessage(int messageID);

    /**
     * Closes the connection.
     *
     * @param isNeedReConnect connect again afterwards
     * @param isOwerClose     the owner closes it (not the peer)
     * @param errorCode       why it is closed
     */
    void closeConnect(boolean isNeedReConnect, boolean isOwerClose, int errorCode);
}
