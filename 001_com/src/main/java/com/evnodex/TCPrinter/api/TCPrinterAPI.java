/*
 * Contract for a printer link: query, reopen and close the connection, write bytes, read with a
 * timeout, and flush reads. Both read methods return false unless overridden.
 */
package com.evnodex.TCPrinter.api;

public interface TCPrinterAPI {

    boolean isConnected();

    boolean reopenConnection(int timeOut);

    boolean closeConnection();

    boolean writeBuffer(byte[] buffer, int offset, int length);

    default boolean readBuffer(byte[] readBuffer, int offset, int length, int timeOut) {
        return false;
    }


    /**
     * read data and keep receive TS
     */
    default boolean readBuffer(byte b0[], byte b1[], long receiveTS[], int timeOut) {
        return false;
    }

    boolean flushReadBuffer();


}
