/*
 * Connects to the printer over TCP as one shared instance. connectDevice stores the timeout and
 * starts a WifiThread that opens the socket in the background, then returns true at once.
 * isConnected turns true only after that thread has set the socket and streams and posted a
 * PrinterMessageEvent. writeBuffer and readBuffer use those shared volatile streams, and
 * closeConnection closes the socket, clears them and stops the thread. Host and port come from
 * system properties, with built-in defaults.
 */
package com.evnodex.TCPrinter.api;

import android.content.Context;

import com.renvenix.framework.utils.NLog;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.TCPrinter.utils.PrinterDataTools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.simple.eventbus.EventBus;

public class TCPrinterWifiAPI implements TCPrinterAPI {
    //================wifi===============//
    private static final String TAG = "TCPrinterManager";

    /**
     * These state numbers differ from those of the USB link.
     */
    public static final int STATE_NONE = 2000;
    public static final int STATE_CONNECTED = 2003;

    private Context mContext;
    private static volatile TCPrinterWifiAPI mDefault;
    private WifiThread wifiThread;
    /**
     * Read once when the single instance is built, so property changes after the first getDefault
     * are not seen.
     */
    private String WIFI_IP = System.getProperty("tcprinter.wifi.host", "10.10.100.254");
    private int WIFI_PORT = Integer.getInteger("tcprinter.wifi.port", 8899);
    private volatile int connectState;
    private volatile Socket mSocket;
    private volatile InputStream netInputStream = null;
    private volatile DataInputStream mInputStream = null;
    private volatile OutputStream mOutputStream = null;
    /**
     * Only logged by WifiThread; the socket timeout is set there to 0, and reads use their own
     * timeout argument.
     */
    private int timeOut;

    private TCPrinterWifiAPI(Context context) {
        mContext = context;
        setConnectState(STATE_NONE);
    }

    public static TCPrinterWifiAPI getDefault(Context context) {
        if (mDefault == null) {
            synchronized (TCPrinterWifiAPI.class) {
                if (mDefault == null) {
                    mDefault = new TCPrinterWifiAPI(context);
                }
            }
        }
        return mDefault;
    }

    private void setConnectState(int state) {
        connectState = state;
    }

    @Override
    public boolean isConnected() {
        return connectState == STATE_CONNECTED;
    }

    @Override
    public boolean reopenConnection(int timeOut) {
        return connectDevice(timeOut);
    }

    /**
     * The return value is always true, even if the connection later fails. Success shows only
     * through isConnected or the posted event.
     */
    public boolean connectDevice(int timeOut) {
        this.timeOut = timeOut;
        if (null == wifiThread) {
            wifiThread = new WifiThread();
            wifiThread.start();
        } else {
            // Closes the old socket and its streams before the new thread assigns fresh ones.
            closeConnection();
            stopConnThread();
            wifiThread = new WifiThread();
            wifiThread.start();
        }
        return true;
    }

    /**
     * wifiThread is cleared only when the thread is still alive; a finished thread stays
     * referenced until connectDevice replaces it.
     */
    private void stopConnThread() {
        if (null != wifiThread) {
            if (wifiThread.isAlive()) {
                wifiThread.interrupt();
                wifiThread = null;
            }
        }
    }

    @Override
    public boolean closeConnection() {
        // Locks the class object, the same lock getDefault uses.
        synchronized (TCPrinterWifiAPI.class) {
            if (mSocket != null) {
                if (mInputStream != null) {
                    try {
                        mInputStream.close();
                        mInputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mInputStream = null;
                }
                // The raw streams are only dropped here; closing the socket closes them as well.
                netInputStream = null;
                mOutputStream = null;
                try {
                    mSocket.close();
                    mSocket = null;
                    // The thread is stopped only when the socket closed without an IOException.
                    stopConnThread();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        setConnectState(STATE_NONE);
        return true;
    }

    @Override
    public boolean writeBuffer(byte[] buffer, int offset, int length) {
        // Logs before the connection check, so it also runs when the write is refused.
        NLog.d(TAG, "打印机 offset == "+offset+" length == "+length+" retByte.length == "+buffer.length);

        if (!isConnected()) return false;
        try {
            // If the output stream is null, nothing is written and the method still returns true.
            if (mOutputStream != null) {
                NLog.d(TAG, "打印机 socket 发送数据 == "+ PrinterDataTools.bytesToHexString(buffer, length));
                mOutputStream.write(buffer, offset, length);
                mOutputStream.flush();
                // Pause after every write.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean readBuffer(byte[] readBuffer, int offset, int length, int timeOut) {
        if (!isConnected()) return false;
        // The raw stream is wrapped again on every call. Only an exception (including no reply
        // within timeOut ms) or end of stream (-1) yields false, so a short read returns true.
        mInputStream = new DataInputStream(netInputStream);
        int size = 0;
        if (mInputStream != null) {
            try {
                // The timeout stays on the socket for later reads until changed; 0 means a read
                // waits with no limit.
                mSocket.setSoTimeout(timeOut);
                size = mInputStream.read(readBuffer, offset, length);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (size == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * This link has no flush, so it always reports false.
     */
    @Override
    public boolean flushReadBuffer() {
        return false;
    }

    /**
     * Inner class, so it writes the outer instance's socket, stream and state fields directly.
     */
    public class WifiThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // The constructor connects and blocks until it succeeds or throws an IOException.
                Socket socket = new Socket(WIFI_IP, WIFI_PORT);
                socket.setSoTimeout(0);//设置永不超时
                NLog.e(TAG, " IP(" + WIFI_IP + "),Port(" + WIFI_PORT + "), timeout:" + timeOut);
                // State turns connected only after the streams are assigned.
                if (socket.isConnected()) {
                    mSocket = socket;
                    netInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                    setConnectState(STATE_CONNECTED);
                    NLog.d(TAG, "打印机 socket 连接成功");

                    EventBus.getDefault().post(PrinterMessageEvent.getInstance(9));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Runs on this thread itself, so it interrupts and clears its own reference; the
                // state stays STATE_NONE and no event is posted.
                stopConnThread();
            }
        }
    }

}
