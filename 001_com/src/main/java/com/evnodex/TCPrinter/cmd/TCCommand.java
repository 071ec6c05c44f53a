/*
 * Base for printer command classes: it keeps the TCPrinterAPI given at construction for subclasses
 * to write through.
 */
package com.evnodex.TCPrinter.cmd;

import com.evnodex.TCPrinter.api.TCPrinterAPI;

public class TCCommand {
    protected TCPrinterAPI mAPI;

    public TCCommand(TCPrinterAPI api){
        this.mAPI = api;
    }


    /**
     * 向打印机发送命令并读取应答，失败时重连后重试一次
     */
    protected boolean write_read_data(byte[] send, byte[] receive) {
        // Flushing first keeps a stale reply from being read as this command's answer.
        mAPI.flushReadBuffer();
        boolean bOK = (mAPI.writeBuffer(send, 0, send.length)
                && mAPI.readBuffer(receive, 0, receive.length, 5 * 1000));
        // On failure the connection is reopened and the exchange retried once, and that retry's
        // result is returned.
        if (!bOK) {
            if (mAPI.reopenConnection(200)) {
                bOK = ((mAPI.writeBuffer(send, 0, send.length)
                        && mAPI.readBuffer(receive, 0, receive.length, 5 * 1000)));
                return bOK;
            } else {
                return false;
            }
        }
        return true;
    }
}
