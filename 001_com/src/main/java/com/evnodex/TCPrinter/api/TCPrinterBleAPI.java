/*
 * Manages one Bluetooth LE GATT link on Android as a process-wide singleton. It scans for devices,
 * connects to one address, finds a write characteristic and a notify characteristic, sends data in
 * 20-byte writes, and serves reads from a buffer that notifications fill. openConnection blocks
 * while the framework's GATT callback, on its own thread, moves connectState from connecting to
 * connected. Connected is only reached once service discovery has found both characteristics and
 * notifications have been requested. Writes are paced by isBleSendFinish, which writeBuffer clears
 * before each packet and which onCharacteristicWrite or either readBuffer sets again. Incoming
 * bytes flow from onCharacteristicChanged into BleReader, and the readBuffer variants poll that
 * buffer every 20 ms until their data arrives or the timeout passes.
 */
package com.evnodex.TCPrinter.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.evnodex.TCPrinter.utils.TCLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TCPrinterBleAPI implements TCPrinterAPI {
    private static final String TAG = TCPrinterBleAPI.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getDefault never hands out a partly constructed
     * instance.
     */
    private static volatile TCPrinterBleAPI mDefault = null;

    /**
     * Largest chunk writeBuffer puts in one characteristic write; longer data is split into
     * 20-byte packets plus a shorter tail.
     */
    public static final int MAX_PACKET_SIZE = 20;
    public static final int MIN_TIMEOUT = 200; //最小超时时间为200ms
    public static final int MAX_TIMEOUT = 50000; //最大超时时间为50s

    public static final int STATE_OFF = BluetoothAdapter.STATE_OFF;
    /**
     * These states use this class's own values 200, 202 and 203. connectState moves from NONE to
     * CONNECTING (openConnection or the connected callback), then to CONNECTED
     * (findCharacteristic), and back to NONE on close or disconnect.
     */
    public static final int STATE_NONE = 200;
    public static final int STATE_CONNECTING = 202;
    public static final int STATE_CONNECTED = 203;
    /**
     * Volatile because the GATT callback thread writes it while openConnection's wait loops poll
     * it.
     */
    private volatile int connectState;
    private boolean btSupport;

    /**
     * Address of the last openConnection target, stored before the link completes; the same-device
     * checks and reopenConnection reuse it.
     */
    private String mConnectedAddress;
    private BluetoothAdapter mBTAdapter;
    private BluetoothDevice mBTDevice;
    /**
     * Current GATT handle; the callbacks compare the incoming gatt against it to tell the live
     * connection from stale ones, and closeConnection() nulls it.
     */
    private BluetoothGatt mBluetoothGatt;
    private final BLE_Connection ble_connection = new BLE_Connection();
    /**
     * True when no characteristic write is outstanding; writeBuffer waits on it before each
     * packet.
     */
    private volatile boolean isBleSendFinish = true;
    /**
     * Caller's scan listener, cleared by stopLeScan; the watchdog only stops a scan while this is
     * still set.
     */
    private BluetoothAdapter.LeScanCallback userScanCallback;
    private Context context;

    /**
     * Filled by onCharacteristicChanged, drained by both readBuffer variants, emptied by
     * flushReadBuffer.
     */
    private final BleReader mReader = new BleReader(); //接收数据缓存
    private int mBleMTU = 20;
    private LeScanWatchdog mScanWatchdog = new LeScanWatchdog();

    /**
     * One fixed adapter-level callback is passed to both start and stop, so the same instance can
     * be stopped; results go to whatever userScanCallback is current and are dropped once
     * stopLeScan has cleared it.
     */
    private BluetoothAdapter.LeScanCallback mScanCallback=new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(userScanCallback!=null){
                userScanCallback.onLeScan(device,rssi,scanRecord);
            }
        }
    };

    /**
     * Package-private; callers obtain the shared instance through getDefault. The application
     * context is kept for later connectGatt and startActivity calls, and a device with no adapter
     * leaves mBTAdapter null and btSupport false.
     */
    TCPrinterBleAPI(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager mBLManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBTAdapter = mBLManager.getAdapter();

        if (mBTAdapter == null) {
            btSupport = false;
        } else {
            btSupport = true;
        }
        setConnectState(STATE_NONE);
    }
    /**
     * Lazy singleton with double-checked locking; only the context from the first call is used,
     * and later contexts are ignored.
     */
    public static TCPrinterBleAPI getDefault(Context context){
        if (mDefault == null) {
            synchronized (TCPrinterBleAPI.class) {
                if (mDefault == null) {
                    mDefault = new TCPrinterBleAPI(context);
                }
            }
        }
        return mDefault;
    }

    public boolean isBTSupport() {
        return btSupport;
    }

    public String getAddress() {
        return mBTAdapter != null ? mBTAdapter.getAddress() : null;
    }

    public String getName() {
        return mBTAdapter != null ? mBTAdapter.getName() : null;
    }

    /**
     * Falls back to STATE_OFF when there is no adapter, so callers always get one of the adapter's
     * state values.
     */
    public int getBTState() {
        return mBTAdapter != null ? mBTAdapter.getState() : BluetoothAdapter.STATE_OFF;
    }

    public boolean isBTEnabled() {
        return mBTAdapter != null && mBTAdapter.isEnabled();
    }

    private void setConnectState(int state){
        this.connectState = state;
    }

    public int getConnectState(){
        return this.connectState;
    }

    /**
     * Returns true only when it asked an adapter that is off to enable. An adapter already on, a
     * missing adapter or an exception all give false. enable() returns before the adapter is on,
     * so true means only that the request was made.
     */
    public boolean openBluetooth() {
        try {
            if (mBTAdapter != null && !mBTAdapter.isEnabled()) {
                mBTAdapter.enable();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TCLog.e(TAG, "open bluetooth exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns false only when disable() throws; an adapter already off or no adapter at all counts
     * as success.
     */
    public boolean closeBluetooth() {
        boolean result = true;
        try {
            if (mBTAdapter != null && mBTAdapter.isEnabled()) {
                mBTAdapter.disable();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            TCLog.e(TAG, "close bluetooth exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * Accepts 1 to 300 seconds, so 0 or 301 return false. The request is shown by a system
     * activity, and NEW_TASK is set because the stored application context is not an Activity.
     */
    public boolean setDiscoverable(int time){
        if (time <= 0 || time > 300) {
            TCLog.e(TAG, "setDiscoverable error time:" + time);
            return false;
        }
        boolean result=false;
        if (mBTAdapter != null) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, time);
            discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(discoverableIntent);
            result=true;
        }
        return result;
    }

    /**
     * Stops any earlier scan, pauses 20 ms, then starts the new one and arms the watchdog so the
     * scan ends by itself after 5 s. Returns false without scanning unless the adapter is
     * STATE_ON.
     */
    public boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
        if (mBTAdapter != null && mBTAdapter.getState() == BluetoothAdapter.STATE_ON) {
            stopLeScan();
            try{
                Thread.sleep(20);
            }catch(InterruptedException ex){
                ex.printStackTrace();
            }
            userScanCallback=callback;
            mScanWatchdog.startLeScan();
            mBTAdapter.startLeScan(serviceUuids,mScanCallback);
            return true;
        }
        return false;
    }

    /**
     * Same sequence as the filtered overload, but scans with no service UUID filter.
     */
    public boolean startLeScan(BluetoothAdapter.LeScanCallback callback){
        if (mBTAdapter != null && mBTAdapter.getState() == BluetoothAdapter.STATE_ON) {
          stopLeScan();
            try{
                Thread.sleep(20);
            }catch(InterruptedException ex){
                ex.printStackTrace();
            }
            userScanCallback=callback;
            TCLog.e(TAG,"开始扫描");
            mScanWatchdog.startLeScan();
            mBTAdapter.startLeScan(mScanCallback);
            return true;
        }
        return false;
    }

    /**
     * Clears the user callback before stopping, so any result delivered late is swallowed by
     * mScanCallback, and then disarms the watchdog.
     */
    public void stopLeScan() {
        userScanCallback=null;
        mBTAdapter.stopLeScan(mScanCallback);
        mScanWatchdog.stopLeScan();
        TCLog.e(TAG,"停止扫描");
    }

    public BluetoothDevice getRemoteDevice(String scanAddress){
       return  mBTAdapter.getRemoteDevice(scanAddress);
    }

    /**
     * Blocks the calling thread. It waits up to 5 s when the same address is already connecting,
     * or otherwise up to 10 s for a new link to reach STATE_CONNECTED, plus a 100 ms pause after
     * success. An existing connection to the same address returns true at once, while a different
     * address first closes the current link. A timeout closes the half-open link, and any
     * exception also gives false.
     */
    public boolean openConnection(String remoteAddress) {
        if (mBTAdapter == null) {
            return false;
        }

        // Checking the format first keeps getRemoteDevice from being handed a malformed address.
        if (!BluetoothAdapter.checkBluetoothAddress(remoteAddress)) {
            TCLog.e(TAG, "bad mac address");
            return false;
        }

        mBTDevice = mBTAdapter.getRemoteDevice(remoteAddress);
        try {
            if (isConnected()) {
                if (remoteAddress.equals(mConnectedAddress)) {
                    TCLog.d(TAG,"already connected");
                    return true;
                } else {
                    closeConnection();
                    // Short pause between closing the old link and opening the new one.
                    Thread.sleep(50);
                }
            }

            // 如果正在连接同一设备，最多等待5s
            if (isConnecting()) {
                if (remoteAddress.equals(mConnectedAddress)) {
                    TCLog.d(TAG,"connecting just wait");
                    // 自定义延迟操作，等待连接成功
                    long currentTS = SystemClock.elapsedRealtime();
                    // Polls every 10 ms; success here depends on the other attempt's callbacks,
                    // since no new connectGatt is issued.
                    while(!isConnected()) {
                        if (SystemClock.elapsedRealtime() - currentTS > 5000) {
                            TCLog.f(TAG,"connecting timeout");
                            return false;
                        }
                        Thread.sleep(10);
                    }
                    TCLog.d(TAG,"old connecting to connected");
                    return true;
                } else {
                    closeConnection();
                    Thread.sleep(50);
                }
            }


            // Below Lollipop the three-argument connectGatt is used. From Lollipop on, the
            // four-argument overload is called through reflection with TRANSPORT_LE to ask for an
            // LE link. Reflection exceptions are only printed, and the wait loop below then
            // decides the result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothGatt = mBTDevice.connectGatt(context, false, mCallback);
            } else {
                try {
                    Method m = BluetoothDevice.class.getMethod("connectGatt",
                            new Class[]{Context.class, boolean.class, BluetoothGattCallback.class, int.class});
                    if (m != null) {
                        try {
                             mBluetoothGatt = (BluetoothGatt) m.invoke(mBTDevice, context, false, mCallback, BluetoothDevice.TRANSPORT_LE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            // Set before waiting, so a concurrent openConnection for the same address sees this
            // attempt as in progress.
            mConnectedAddress = remoteAddress;
            setConnectState(STATE_CONNECTING);
            // 自定义延迟操作，等待连接成功
            long currentTS = SystemClock.elapsedRealtime();
            // Polls every 20 ms. isConnected turns true only after onServicesDiscovered has found
            // both characteristics, so this wait covers connect, discovery and notification setup.
            // With no success within 10000 ms the link is closed and false is returned.
            while(!isConnected()) {
                if (SystemClock.elapsedRealtime() - currentTS > 10000) {
                    TCLog.f(TAG,"check connect timeout, connect failed");
                    closeConnection();
                    return false;
                }
                Thread.sleep(20);
            }
            Thread.sleep(100); //延迟100ms再返回连接成功
            TCLog.d(TAG,"new connecting to connected");
        } catch (Exception e) {
            e.printStackTrace();
            TCLog.e(TAG, "openConnection exception " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Asks for mBleMTU (20) on Lollipop and later; the outcome only reaches onMtuChanged, which
     * logs it. False means no request was issued.
     */
    private boolean requestMtu(){
        boolean result=false;
        if(mBluetoothGatt!=null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            result=mBluetoothGatt.requestMtu(mBleMTU);
        }
        return result;
    }

    private boolean isConnecting() {
        return connectState == STATE_CONNECTING;
    }

    /**
     * Reflects the characteristic-ready state set by findCharacteristic, not merely the link-level
     * GATT connection.
     */
    @Override
    public boolean isConnected(){
        return connectState == STATE_CONNECTED;
    }

    /**
     * Calls BluetoothGatt's non-public refresh() through reflection to drop the cached service
     * table. Returns refresh's result, or false when gatt is null or reflection throws.
     */
    private boolean clearCache(final BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return ((Boolean) refresh.invoke(gatt)).booleanValue();
                }
                TCLog.d(TAG,"clear gatt cache");
            } catch (Exception e) {
                e.printStackTrace();
                TCLog.e(TAG,"An exception occurred while refreshing device");
            }
        }
        return false;
    }

    /**
     * Closes the current handle and drops the reference, so later writes and callbacks see no live
     * connection.
     */
    @Override
    public boolean closeConnection() {
        boolean ret = closeConnection(this.mBluetoothGatt);
        this.mBluetoothGatt = null;
        return ret;
    }

    /**
     * Always ends in STATE_NONE and returns true, even when gatt is null or disconnect throws.
     * While still connecting, it first waits 1 s and then disconnects and closes.
     */
    private boolean closeConnection(BluetoothGatt gatt) {
        try {
            if (gatt == null) {
                TCLog.d(TAG,"close and Gatt is null ");
            } else if (isConnected()) {
                gatt.disconnect();
                gatt.close();
            } else if (isConnecting()) {//等待1s
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                }
            } else {
                gatt.disconnect();
                gatt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            TCLog.e(TAG,"exception when closeConnection ,exception=" + e.getMessage());
        }
        setConnectState(STATE_NONE);
        return true;
    }

    /**
     * Closes, waits 100 ms, then reconnects to mConnectedAddress, subject to openConnection's own
     * waits.
     */
    @Override
    public boolean reopenConnection(int timeout) {
        closeConnection();
        try{
            Thread.sleep(100);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }
        return openConnection(mConnectedAddress);
    }

    /**
     * Discards every buffered byte by resetting both BleReader indices; always returns true.
     */
    @Override
    public boolean flushReadBuffer() {
        mReader.flush();
        return true;
    }

    /**
     * Sends length bytes of buffer starting at offset. Up to 20 bytes go out in one write without
     * waiting. Longer data goes out in 20-byte packets, and each one waits up to 3 s for
     * isBleSendFinish before it is queued. True means every writeCharacteristic call was
     * initiated, not that the peer acknowledged it.
     */
    @Override
    public boolean writeBuffer(byte[] buffer, int offset, int length) {
        byte[] requestBuffer;
        // Needs both the CONNECTED state and a discovered write characteristic.
        if (!isConnected() || this.mBluetoothGatt == null || this.ble_connection.writeCharacteristic == null) {
            TCLog.e(TAG, "disconnected");
            return false;
        }

        try{
            Thread.sleep(10);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }

        TCLog.d_bytes(TAG,"writeBuffer",buffer);
        // Reuses the caller's array when all of it is sent; otherwise copies the requested slice.
        if (offset == 0 && length == buffer.length) {
            requestBuffer = buffer;
        } else {
            requestBuffer = new byte[length];
            System.arraycopy(buffer,offset,requestBuffer,0,length);
        }
        int requestBufferLength = requestBuffer.length;
        if (requestBufferLength > MAX_PACKET_SIZE) {
            byte[] splitRequestBuffer = new byte[MAX_PACKET_SIZE];
            int packetCount = 0;
            int bufferOffset = 0;
            // Example with 45 bytes: the loop sends bytes 0–19 and 20–39, leaving
            // requestBufferLength at 5. With 40 bytes it sends 0–19 and stops with 20 left,
            // because the test is strictly greater.
            while (requestBufferLength > MAX_PACKET_SIZE) {
                if(!isBleSendFinish){
                    //如果上次写操作还没有结束，则等待
                    long currentTS = SystemClock.elapsedRealtime();
                    while(!isBleSendFinish){
                        try{
                            Thread.sleep(20);
                        }catch(InterruptedException ex){
                            ex.printStackTrace();
                        }
                        if(SystemClock.elapsedRealtime()-currentTS > 3000){
                            TCLog.e(TAG,"write packet timeout current packet index="+packetCount);
                            return false;
                        }
                    }
                }
                // Cleared before the write, so the next packet waits for onCharacteristicWrite.
                isBleSendFinish=false;
                System.arraycopy(requestBuffer, bufferOffset, splitRequestBuffer, 0, MAX_PACKET_SIZE);
                ble_connection.writeCharacteristic.setValue(splitRequestBuffer);
                bufferOffset += MAX_PACKET_SIZE;
                requestBufferLength -= MAX_PACKET_SIZE;
                ble_connection.writeCharacteristic.setValue(splitRequestBuffer);
                if(!mBluetoothGatt.writeCharacteristic(ble_connection.writeCharacteristic)){
                    TCLog.f(TAG,"write packet failed current packet index="+packetCount);
                    return false;
                }
                packetCount++;
                TCLog.d(TAG,"write packet");
            }
            //处理剩余数据
            if(!isBleSendFinish){
                //如果上次写操作还没有结束，则等待
                long currentTS = SystemClock.elapsedRealtime();
                while(!isBleSendFinish){
                    try{
                        Thread.sleep(20);
                    }catch(InterruptedException ex){
                        ex.printStackTrace();
                    }

                    if(SystemClock.elapsedRealtime()-currentTS > 3000){
                        TCLog.e(TAG,"write packet timeout current packet index="+packetCount);
                        return false;
                    }
                }
            }
            isBleSendFinish=false;
            // Tail length: 45 bytes gives 45 % 20 = 5, and bytes 40–44 are sent. 40 bytes keeps 20
            // instead of 40 % 20 = 0, and bytes 20–39 go as the last packet.
            if(requestBufferLength!=MAX_PACKET_SIZE){
                requestBufferLength=requestBuffer.length%MAX_PACKET_SIZE;
            }
            if(requestBufferLength>0){
                // Fresh array sized to the tail, so the characteristic value carries no leftover
                // bytes from the previous 20-byte packet.
                splitRequestBuffer=new byte[requestBufferLength];
                System.arraycopy(requestBuffer, bufferOffset, splitRequestBuffer, 0, requestBufferLength);
                ble_connection.writeCharacteristic.setValue(splitRequestBuffer);
                if(mBluetoothGatt.writeCharacteristic(ble_connection.writeCharacteristic)) {
                    packetCount++;
                } else {
                    TCLog.f(TAG,"write packet failed current packet index="+packetCount);
                    return false;
                }
            }
            TCLog.d(TAG,"write finished total packets = "+packetCount);
            return true;
        }else{
            // Short path: 20 bytes or fewer, no pacing wait.
            ble_connection.writeCharacteristic.setValue(requestBuffer);
            return mBluetoothGatt.writeCharacteristic(ble_connection.writeCharacteristic);
        }
    }

    /**
     * A non-negative readOffset reads exactly readLength bytes into buffer from that offset. A
     * negative readOffset selects a length-prefixed read, where ~readOffset is the index of the
     * length byte; for example, -4 gives index 3. Timeout is clamped to 200–50000 ms, so 100
     * becomes 200 and 60000 becomes 50000.
     */
    @Override
    public boolean readBuffer(byte[] buffer, int readOffset, int readLength, int timeout) {
        isBleSendFinish=true;//通过这里屏蔽写数据线程等待
        if (!isConnected() || this.ble_connection.notifyCharacteristic == null) {
            TCLog.e(TAG, "disconnected");
            return false;
        }
        if (timeout < MIN_TIMEOUT) {
            timeout = MIN_TIMEOUT;
        }
        if (timeout > MAX_TIMEOUT) {
            timeout = MAX_TIMEOUT;
        }
        // The read result only reaches onCharacteristicRead, which logs it; returned data comes
        // from notifications buffered in mReader.
        mBluetoothGatt.readCharacteristic(this.ble_connection.notifyCharacteristic);
        if (readOffset >= 0) {
            return readFixLengthBytes(buffer, readOffset, readLength, timeout);
        } else {
            return readVariableLengthBytes(buffer, ~readOffset, timeout);
        }
    }

    /**
     * Each round copies whatever is buffered, up to the space left, then polls again every 20 ms.
     * startTS resets after each round that got data, so timeout limits the gap between arrivals,
     * not the whole read. Example: readOffset 2 and readLength 3 fill buffer[2..4]; if 2 bytes
     * come and then 1, count goes 3, 1, 0 and the method returns true. Exceptions such as
     * out-of-range indices close the connection and return false.
     */
    private boolean readFixLengthBytes(byte[] buffer, int readOffset, int readLength, int timeout) {
        try {
            long startTS = SystemClock.elapsedRealtime();
            int index = readOffset;
            int count = readLength;
            while (true) {
                int avail = mReader.available();
                if (avail > 0) {
                    int readed = 0;
                    while (true) {
                        int ret = mReader.read();
                        if (ret == -1) {
                            break;
                        }
                        // i is the next index. The inner loop stops when the target range is full
                        // or when it has taken the count seen as available at the start of the
                        // round, so bytes arriving meanwhile wait for the next round.
                        int i = index + 1;
                        buffer[index] = (byte) ret;
                        readed++;
                        if (i < readOffset + readLength) {
                            if (readed >= avail) {
                                TCLog.d("readFixLengthBytes", "available = " + avail + "_read = " + readed + " break this read while");
                                index = i;
                                break;
                            }
                            index = i;
                        } else {
                            TCLog.d("readFixLengthBytes", "index = " + i + "_length = " + readLength + " break this read while");
                            index = i;
                            break;
                        }
                    }
                    count -= readed;
                    startTS = SystemClock.elapsedRealtime();
                }
                if (count <= 0) {
                    TCLog.d_bytes("readFixLengthBytes", "read", buffer);
                    return true;
                }
                if (SystemClock.elapsedRealtime() - startTS > timeout) {
                    TCLog.e(TAG, "readFixLengthBytes timeout");
                    TCLog.d_bytes("readFixLengthBytes", "read", buffer);
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            TCLog.e(TAG, "read exception " + e.getMessage());
            closeConnection();
            return false;
        }
    }


    /**
     * Reads from index 0. count starts at nIndex + 1, so counting down reaches 0 exactly at the
     * length byte, and is then replaced by that byte's unsigned value, the number of bytes still
     * expected after it. Example: nIndex 3 with a length byte of 5 reads indices 0–8, which is 9
     * bytes; a length byte of 0 returns right after index 3.
     */
    private boolean readVariableLengthBytes(byte[] buffer, int nIndex, int timeout) {
        try {
            long startTS = SystemClock.elapsedRealtime();
            int index = 0;
            int count = nIndex + 1;
            while (true) {
                if (mReader.available() > 0) {
                    while (true) {
                        int ret = mReader.read();
                        if (ret == -1) {
                            // The idle timer restarts only once the buffer is drained, so timeout
                            // measures time since bytes stopped arriving.
                            startTS = SystemClock.elapsedRealtime();
                            break;
                        }
                        buffer[index] = (byte) ret;
                        count--;
                        if (index == nIndex) {
                            count = buffer[index] & 0xFF;
                        }
                        if (count == 0) {
                            TCLog.d_bytes("readVariableLengthBytes", "read", buffer);
                            return true;
                        }
                        index++;
                    }
                }
                if (SystemClock.elapsedRealtime() - startTS > timeout) {
                    TCLog.e(TAG, "readVariableLengthBytes timeout");
                    TCLog.d_bytes("readVariableLengthBytes", "read", buffer);
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            TCLog.e(TAG, "read exception " + e.getMessage());
            closeConnection();
            return false;
        }
    }

    /**
     * Waits for two fixed-size blocks in order, buffer1 and then buffer2, and reads each only once
     * enough bytes for the whole block are buffered. It records the wall-clock time of each block
     * in timeStamps[0] and timeStamps[1]. Unlike the other reads, timeout counts from the call,
     * not from the last arrival, and exceptions are logged while polling continues.
     */
    @Override
    public boolean readBuffer(byte[] buffer1, byte[] buffer2, long[] timeStamps, int timeout) {
        isBleSendFinish=true;//通过这里屏蔽写数据线程等待
        if (!isConnected() || this.ble_connection.notifyCharacteristic == null) {
            TCLog.e(TAG, "disconnected");
            return false;
        }
        if (timeout < MIN_TIMEOUT) {
            timeout = MIN_TIMEOUT;
        }
        if (timeout > MAX_TIMEOUT) {
            timeout = MAX_TIMEOUT;
        }
        long currentTS = SystemClock.elapsedRealtime();
        int readTimes = 0;
        int buffer1Length = buffer1.length;
        int buffer2Length = buffer2.length;
        while (true) {
            try {
                if (readTimes == 0) {
                    if (mReader.available() >= buffer1.length) {
                        timeStamps[0] = System.currentTimeMillis();
                        mReader.read(buffer1,0,buffer1.length);
                        TCLog.d_bytes(TAG,"read buffer1 ",buffer1);
                        readTimes = 1;
                    }
                } else if (mReader.available() >= buffer2.length) {
                    timeStamps[1] = System.currentTimeMillis();
                    mReader.read(buffer2,0,buffer2.length);
                    TCLog.d_bytes(TAG,"read buffer2 ",buffer2);
                    return true;
                }
                if(SystemClock.elapsedRealtime()-currentTS > timeout){
                    TCLog.e(TAG,"readBuffer timeout "+timeout);
                    return false;
                }else {
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TCLog.e(TAG, "readBuffer exception " + e.getMessage());
            }
        }
    }

    //实现读缓存，每次蓝牙服收到数据后就保存到这个缓存中，当调用读接口时从这个缓存中读数据
    class BleReader{
        private static final String TAG = "BlBuffer";
        /**
         * Linear, not circular: write appends at ret, reads advance pos, and space only comes back
         * when flush resets both to 0. A write that would pass 2048 bytes is rejected whole with
         * -1, for example ret 2040 with len 20.
         */
        public static final int MAX_BUFFER_SIZE = 2048;
        public byte[] mBuffer = new byte[MAX_BUFFER_SIZE];
        /**
         * Kept as 0 ≤ pos ≤ ret ≤ 2048; both are volatile because available() reads them without
         * the lock.
         */
        private volatile int ret = 0;   //往缓存里增加
        private volatile int pos = 0;   //从缓存里读

        int write(byte[] b, int off, int len) {
            synchronized (mBuffer){
                if (ret+len <= MAX_BUFFER_SIZE) {
                    System.arraycopy(b, off, mBuffer, ret, len);
                    ret = ret+len;
                    return len;
                }
                TCLog.e(TAG,"the sum of ret and length can't larger than "+MAX_BUFFER_SIZE);
                return -1;
            }
        }

        /**
         * All or nothing: returns -1 and copies nothing unless len bytes are available.
         */
        int read(byte[] b, int off, int len) {
            if (available() < len) {
                TCLog.e(TAG,"read length must smaller than length can read");
                return -1;
            }
            synchronized (mBuffer){
                System.arraycopy(mBuffer, pos, b, off, len);
                pos += len;
                return len;
            }
        }

        /**
         * Returns the next byte as 0–255, so -1 can mean empty.
         */
        int read() {
            synchronized (mBuffer){
                if (pos >= ret) {
                    return -1;
                }
                return mBuffer[pos++] & 0xFF;
            }
        }

        /**
         * Example: 30 bytes written and 10 read leaves 20.
         */
        public int available() {
            return  (ret - pos);
        }

        /**
         * Unread bytes are discarded too.
         */
        void flush() {
            synchronized (mBuffer){
                pos = 0;
                ret = 0;
            }
        }
    }

    /**
     * Ends scans after a fixed 5 s delay by posting to a Handler. startLeScan re-arms by removing
     * any pending run first, and stopLeScan disarms it. The no-argument Handler binds to the
     * looper of the thread that builds the outer instance.
     */
    private class LeScanWatchdog {
        private Handler mHandler = new Handler();

        private LeScanWatchdog() {

        }

        public void startLeScan() {
            stopLeScan();
            TCLog.d(TAG,"LeScanWatchdog 延迟后停止扫描");
            mHandler.postDelayed(mRunnable, 5000);
        }

        public void stopLeScan() {
            TCLog.d(TAG,"LeScanWatchdog exit");
            mHandler.removeCallbacks(mRunnable);
        }

        private Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops only while a scan is still marked active by a non-null userScanCallback.
                TCLog.d(TAG,"LeScanWatchdog leScan timeout 10s, force stop");
                if(userScanCallback!=null)
                    TCPrinterBleAPI.this.stopLeScan();
            }
        };
    }

    /**
     * Framework GATT callbacks, run on a thread other than openConnection's caller; they drive
     * connectState and fill mReader.
     */
    private BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A link coming up on the current handle stays CONNECTING. After a 200 ms pause,
            // service discovery starts, and CONNECTED waits until the characteristics are found.
            if (mBluetoothGatt != null && mBluetoothGatt.equals(gatt) && newState == BluetoothProfile.STATE_CONNECTED) {
                setConnectState(STATE_CONNECTING);
                TCLog.d(TAG,"connect to GATT service.");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mBluetoothGatt.discoverServices();
            } else if (mBluetoothGatt != null && mBluetoothGatt.equals(gatt) && newState == BluetoothProfile.STATE_DISCONNECTED) {
                setConnectState(STATE_NONE);
                TCLog.d(TAG,"disconnect to GATT service.");
            } else {
                // Any other event is either a state change for a handle that is no longer current
                // or an intermediate state, and intermediate states also refresh the cached
                // service table. The current handle goes through closeConnection(gatt), which
                // resets connectState; a stale handle is only disconnected and closed.
                if (newState == BluetoothProfile.STATE_CONNECTED || newState == BluetoothProfile.STATE_DISCONNECTED) {
                    TCLog.d(TAG,"close last gatt not closed");
                } else {
                    TCLog.e(TAG,"force stop when otherState = " + newState);
                    clearCache(gatt);
                }
                if (gatt == mBluetoothGatt) {
                    closeConnection(gatt);
                } else {
                    gatt.disconnect();
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            TCLog.e(TAG, "onServicesDiscovered received: " + status);
            // Only a successful discovery on the current handle is used. The characteristic set is
            // cleared before searching, so no reference from an earlier connection survives.
            if (mBluetoothGatt != null && mBluetoothGatt.equals(gatt) && status == BluetoothGatt.GATT_SUCCESS) {
                TCLog.e(TAG, "onServicesDiscovered BluetoothGatt.GATT_SUCCESS ");
                ble_connection.reset();
                ble_connection.setServices(gatt);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            TCLog.e("BleMtu"," onMtuChanged");
            if(status == BluetoothGatt.GATT_SUCCESS){
                TCLog.e("BleMtu","onMtuChanged success MTU = " + mtu);
            }else{
                TCLog.e("BleMtu","onMtuChanged fail ");
            }
        }

        // Each notification is appended to mReader; when it doesn't fit, write logs and those
        // bytes are lost.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] buffer = characteristic.getValue();
            mReader.write(buffer,0,buffer.length);
            TCLog.d_bytes(TAG,"onCharacteristicChanged  >>>>>>  notifyChanged",characteristic.getValue());
        }

        // Completes writeBuffer's pacing; ignored after closeConnection() has nulled the handle.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if(mBluetoothGatt==null){
                return;
            }
            super.onCharacteristicWrite(gatt, characteristic, status);
            isBleSendFinish=true;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            TCLog.d_bytes(TAG,"onCharacteristicRead",characteristic.getValue());
        }
    };

    /**
     * Holds the service and the write and notify characteristics found on the current connection;
     * writeBuffer and readBuffer refuse to run while the characteristics are null.
     */
    private class BLE_Connection {
        private static final String BATTERY_SERVICES_UUID = "000018f0-0000-1000-8000-00805f9b34fb";
        private static final String BATTERY_WRITE_UUID = "00002af1-0000-1000-8000-00805f9b34fb";
        private static final String BATTERY_NOTIFY_UUID = "00002af0-0000-1000-8000-00805f9b34fb";

        /**
         * Candidate UUID sets, tried in list order; one is defined here.
         */
        public final List<DeviceUUID> DEVICE_UUID_LIST;
        public BluetoothGattService bleService;
        public BluetoothGattCharacteristic notifyCharacteristic;
        public BluetoothGattCharacteristic writeCharacteristic;

        public BLE_Connection() {
            DEVICE_UUID_LIST = Arrays.asList(
                new DeviceUUID(BATTERY_SERVICES_UUID, BATTERY_NOTIFY_UUID, BATTERY_WRITE_UUID, "00002902-0000-1000-8000-00805f9b34fb")
            );
        }

        private class DeviceUUID {
            public String serviceId;
            public String notifyId;
            public String writeId;
            public String descriptor;
            public DeviceUUID(String serviceId, String notifyId, String writeId, String descriptor){
                this.serviceId = serviceId;
                this.notifyId = notifyId;
                this.writeId = writeId;
                this.descriptor = descriptor;
            }
        }

        public void reset(){
            this.bleService = null;
            this.notifyCharacteristic = null;
            this.writeCharacteristic = null;
        }

        /**
         * Stops at the first set whose service and both characteristics exist. If none is found,
         * the link is closed, which sets STATE_NONE, and openConnection's wait ends with its
         * timeout.
         */
        public void setServices(BluetoothGatt bluetoothLeService){
            for (DeviceUUID uuid : DEVICE_UUID_LIST) {
                BluetoothGattService bluetoothGattService = bluetoothLeService.getService(UUID.fromString(uuid.serviceId));
                if(bluetoothGattService != null){
                    if(this.findCharacteristic(bluetoothGattService, uuid))
                        break;
                }
            }
            if (this.bleService == null) {
                this.reset();
                TCLog.e(TAG,"don't find available characteristic, close connection");
                closeConnection();
            }
        }

        /**
         * On success it stores all three, enables notifications locally and writes the enable
         * value to the configuration descriptor when present, then marks CONNECTED, which releases
         * openConnection's wait. If either characteristic is missing, nothing is changed.
         */
        private boolean findCharacteristic(BluetoothGattService bluetoothGattService,  DeviceUUID uuid){
            BluetoothGattCharacteristic writeCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(uuid.writeId));
            BluetoothGattCharacteristic notifyCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(uuid.notifyId));
            if (writeCharacteristic != null && notifyCharacteristic != null) {
                TCLog.d(TAG,"found characteristics");
                this.bleService = bluetoothGattService;
                this.writeCharacteristic = writeCharacteristic;
                this.notifyCharacteristic = notifyCharacteristic;
                this.notifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                mBluetoothGatt.setCharacteristicNotification(this.notifyCharacteristic, true);
                if (uuid.descriptor != null) {
                    BluetoothGattDescriptor clientConfig = this.notifyCharacteristic.getDescriptor(UUID.fromString(uuid.descriptor));
                    if (clientConfig != null) {
                        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // The descriptor write completes asynchronously; CONNECTED is set without
                        // waiting for its result.
                        mBluetoothGatt.writeDescriptor(clientConfig);
                        TCLog.i(TAG,"setDescriptor:" + uuid.descriptor);
                    }
                }
                setConnectState(STATE_CONNECTED);
                return true;
            }
            return false;
        }
    }
}
