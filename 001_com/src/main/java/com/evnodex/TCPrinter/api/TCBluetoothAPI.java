/*
 * Manages one process-wide Bluetooth serial link to a printer. It controls the adapter (enable,
 * disable, discovery, bonding), opens an RFCOMM socket by MAC address and moves bytes over that
 * socket's streams. writeBuffer, readBuffer, flushReadBuffer and reopenConnection each first check
 * connectState, so they return false until openConnection has succeeded. Only openConnection sets
 * connectState to STATE_CONNECTED, and closeConnection resets it. The socket, streams, device and
 * last address are shared fields, so a failed write or read calls closeConnection and leaves the
 * instance disconnected. Reads poll available() every 20 ms until their timeout before pulling
 * bytes.
 */
package com.evnodex.TCPrinter.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evnodex.TCPrinter.utils.TCLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

public class TCBluetoothAPI implements TCPrinterAPI{
    private static final String TAG = TCBluetoothAPI.class.getSimpleName();
    /**
     * Bounds in milliseconds that the read methods clamp their timeout into; the two-buffer
     * readBuffer uses 20000 as its upper bound instead of MAX_TIMEOUT.
     */
    public final static int MIN_TIMEOUT = 200;
    public final static int MAX_TIMEOUT = 50000;
    /**
     * Service UUID passed to createInsecureRfcommSocketToServiceRecord whenever openConnection
     * builds a socket.
     */
    private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // Printer uuid

    /**
     * volatile so the double-checked locking in getDefault publishes a fully constructed instance
     * to other threads.
     */
    private static volatile TCBluetoothAPI mDefault = null;
    private Context context;
    private BluetoothAdapter btAdapter;
    private BluetoothDevice btDevice;
    private BluetoothSocket btSocket;
    private InputStream is = null;
    private OutputStream os = null;

    /**
     * Values returned by getConnectState; connectState only ever holds STATE_NONE or
     * STATE_CONNECTED, while STATE_OFF is the fallback that getBTState returns without an adapter.
     */
    public final static int STATE_OFF = BluetoothAdapter.STATE_OFF;
    public final static int STATE_NONE = 200;
    public final static int STATE_CONNECTED = 203;

    private boolean btSupport;
    private int connectState;
    /**
     * MAC address of the current link, set after a successful connect and cleared by a successful
     * closeConnection; reopenConnection reconnects to it.
     */
    private String mConnectedAddress;

    TCBluetoothAPI(Context context) {
        // The singleton keeps the application context, which lives as long as the process, rather
        // than whatever Context the caller passed in.
        this.context = context.getApplicationContext();
        // getDefaultAdapter returns null on hardware without Bluetooth; btSupport records that,
        // and the adapter methods below guard against a null btAdapter.
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        if(btAdapter == null){
            btSupport = false;
        }else{
            btSupport = true;
        }
        setConnectState(STATE_NONE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static TCBluetoothAPI getDefault(Context context) {
        if (mDefault == null) {
            synchronized (TCBluetoothAPI.class) {
                if (mDefault == null) {
                    mDefault = new TCBluetoothAPI(context);
                }
            }
        }
        return mDefault;
    }

    public boolean isBTSupport(){
        return btSupport;
    }

    public String getAddress(){
        String address = null;
        if(btAdapter!=null) {
            address = btAdapter.getAddress();
        }
        return address;
    }

    public String getName(){
        String name = null;
        if(btAdapter!=null) {
            name = btAdapter.getName();
        }
        return name;
    }

    public int getBTState(){
        int state = STATE_OFF;

        if(btAdapter!=null) {
            state = btAdapter.getState();
        }
        return state;
    }

    public boolean isBTEnabled(){
        boolean enabled = false;
        if(btAdapter!=null) {
            enabled =btAdapter.isEnabled();
        }
        return enabled;
    }

    private void setConnectState(int state) {
        connectState = state;
    }

    public int getConnectState() {
        return connectState;
    }

    @Override
    public boolean isConnected() {
        return getConnectState() == STATE_CONNECTED;
    }

    public boolean openBluetooth(){
        boolean result = false;
        try{
            if(btAdapter==null){
                return false;
            }
            // Returns true only when the adapter was off and enable() was invoked; an already
            // enabled adapter yields false, and enable()'s own result is not checked.
            if(!btAdapter.isEnabled()){
                btAdapter.enable();
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
            TCLog.e(TAG,"open bluetooth exception: " + e.getMessage());
        }
        return result;
    }

    public boolean closeBluetooth(){
        boolean result = false;
        try{
            if(btAdapter!=null) {
                if (btAdapter.isEnabled()) {
                    btAdapter.disable();
                }
            }
            // Reported as success also when no adapter exists or it was already disabled.
            result = true;

        }catch (Exception e){
            e.printStackTrace();
            TCLog.e(TAG,"close bluetooth exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * 配置设备可被扫描
     * @param time 可被扫描的时间,秒
     */
    public boolean  setDiscoverable(int time){

         // Accepts 1 to 300 seconds; for example 0 or 301 logs an error and returns false without
         // touching the adapter.
         if (time <= 0 || time > 300){
             TCLog.e(TAG,"setDiscoverable error time:"+time);
             return false;
        }

        boolean result = false;
        if (btAdapter!=null) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, time);
            // The intent is started from the application context, not an Activity, which requires
            // FLAG_ACTIVITY_NEW_TASK; true means only that the request screen was launched, not
            // that the user accepted.
            discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(discoverableIntent);
            result = true;
        }
        return result;
    }

    /**
     * 启动蓝牙扫描
     */
    public boolean startDiscovery(){
        boolean result = false;
        if(btAdapter!=null &&
                btAdapter.getState()==BluetoothAdapter.STATE_ON) {
            // Nothing happens unless the adapter is in STATE_ON; a scan already running is
            // cancelled first so startDiscovery begins a fresh one.
            if (btAdapter.isDiscovering()) {
                btAdapter.cancelDiscovery();
            }
            result = btAdapter.startDiscovery();
        }
        return result;
    }
    /**
     * 返回是否正在扫描
     */
    public boolean isDiscovering(){
        return btAdapter != null && btAdapter.isDiscovering();
    }

    /**
     * 取消蓝牙扫描
     */
    public boolean cancelDiscovery(){
        boolean result = false;
        if(btAdapter != null && btAdapter.isDiscovering()){
            result = btAdapter.cancelDiscovery();
        }
        return result;
    }

    public Set<BluetoothDevice> getBondedDevices(){
        // Null rather than an empty set when there is no adapter.
        Set<BluetoothDevice> devices = null;
        if(btAdapter!=null) {
            devices = btAdapter.getBondedDevices();
        }
        return devices;
    }

    /**
     * 配对设备
     */
    public boolean createBTBond(BluetoothDevice device){
        try{
            // createBond is looked up by reflection; true means the call did not throw, and the
            // boolean the invoked method returns is not examined.
            Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
            if(createBondMethod!=null) {
                createBondMethod.invoke(device);
            }
        }catch (Exception e){
            e.printStackTrace();
            TCLog.e(TAG,"create bt bond exception " + e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * 取消配对设备
     */
    public boolean removeBTBond(BluetoothDevice device){
        try{
            // Same reflection approach for removeBond; any failure to find or invoke it returns
            // false.
            device.getClass().getMethod("removeBond").invoke(device);
        }catch (Exception e){
            e.printStackTrace();
            TCLog.e(TAG,"remove bt bond exception " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 通过蓝牙地址连接设备
     */
    public boolean openConnection(String macAddress) {
        TCLog.d(TAG,"openConnection");
        if(btAdapter == null){
            return false;
        }
        // Malformed addresses are rejected before any existing link is dropped, so a bad argument
        // leaves a current connection intact.
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            TCLog.e(TAG,"bad mac address");
            return false;
        }
        // An open link is closed first because the socket and stream fields can hold only one
        // connection.
        if(isConnected()){
            closeConnection();
        }
        btDevice = btAdapter.getRemoteDevice(macAddress);
        BluetoothSocket newSocket = null;

        try {
            // btSocket is assigned before connect(), which blocks until the link is up or fails;
            // newSocket keeps a local handle so the catch block closes exactly the socket created
            // here.
            btSocket = newSocket = btDevice.createInsecureRfcommSocketToServiceRecord(uuid);
            btSocket.connect();
            is = btSocket.getInputStream();
            os = btSocket.getOutputStream();
            // State and address are updated only after connect and both stream lookups succeeded.
            setConnectState(STATE_CONNECTED);
            mConnectedAddress = macAddress;

        } catch (Exception e) {
            TCLog.e(TAG, "open device exception: " + e.getMessage());
            e.printStackTrace();
            if (newSocket != null) {
                try {
                    newSocket.close();
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean closeConnection() {
        TCLog.d(TAG,"closeConnection");
        boolean result = false;
        // The device reference is released unconditionally, even if closing the socket below
        // throws.
        if(btDevice!=null){
            btDevice = null;
        }
        try {
            if (btSocket != null) {
                btSocket.close();
            }
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            // Reached only when every close succeeded; if one throws, connectState and
            // mConnectedAddress keep their values and false is returned.
            setConnectState(STATE_NONE);
            mConnectedAddress = null;
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            TCLog.e(TAG, "close device exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * 关闭当前连接后重新连接之前连接的设备
     * 当openConnection(macAddress)连接过,并且返回成功,并且isConnected()返回true时,此方法才有效
     * @param timeout
     * @return 重新连接成功返回true,否则返回false
     */
    @Override
    public boolean reopenConnection(int timeout) {
        TCLog.d(TAG,"reopenConnection");
        // Only a live connection with a remembered address can be reopened.
        if( !(isConnected() && mConnectedAddress!=null) ){
            TCLog.e(TAG,"reopenConnection failed, please invoke method openConnection(address) ");
            return false;
        }

        // closeConnection() clears mConnectedAddress, so keep a copy
        String address = mConnectedAddress;
        try{
            closeConnection();
            // Short pause between closing the old socket and the first connect attempt.
            Thread.sleep(20);

            long lastTime = SystemClock.elapsedRealtime();
            // Retries every 20 ms; timeout is in milliseconds, is not clamped, and is checked only
            // between attempts, so a connect blocking inside openConnection can run past it.
            while ( ! openConnection(address)){
                if(SystemClock.elapsedRealtime()-lastTime>timeout){
                    TCLog.f(TAG,"reopenConnection timeout and failed!");
                    return false;
                }
                Thread.sleep(20);
            }
            TCLog.i(TAG,"reopenConnection succeed!");

        }catch (Exception e) {
            TCLog.e(TAG, "reopenConnection exception " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean flushReadBuffer() {
        // Drains bytes already buffered so later reads start on fresh data, at most 64 per pass:
        // 150 pending bytes are discarded in passes of 64, 64 and 22, and the loop ends once
        // available() reports 0.
        final int BUFFER_SIZE = 64;
        byte[] buffer = new byte[BUFFER_SIZE];
        int recvData = 0;

        if(!isConnected()){
            return false;
        }

        if(is == null) {
            TCLog.e(TAG," is is null when flushReadBuffer");
            return false;
        }
        while(true){
            try {
                recvData = is.available();
                if(recvData == 0){
                    break;
                }
                if(recvData > 0) {
                    if(recvData>BUFFER_SIZE){
                        recvData = BUFFER_SIZE;
                    }
                    is.read(buffer,0,recvData);
                }
            } catch (IOException e) {
                e.printStackTrace();
                TCLog.e(TAG,"io exception when flushReadBuffer");
                return false;
            }
            try {
                // Because this pause comes before the next available() check, bytes arriving
                // during it are drained as well.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean writeBuffer(byte[] outBuffer, int offset, int length){
        // Logs the whole array, not only the offset/length slice that is written.
        TCLog.d_bytes(TAG,"write buffer",outBuffer);
        if(!isConnected()){
            return false;
        }
        if(btSocket==null){
            TCLog.e(TAG,"btSocket is null");
            return false;
        }
        if(os==null){
            TCLog.e(TAG,"os is null");
            return false;
        }
        try {
            os.write(outBuffer,offset,length);
        } catch (IOException e) {
            TCLog.e(TAG,"io exception when write outStream");
            // A failed write drops the connection; reopenConnection then refuses because it needs
            // a live link, so openConnection must be called again.
            closeConnection();
            return false;
        }
        return true;
    }

    /**
     * 依次读取数据,先填满header,再填满temp
     * @param header 先填充的缓冲区
     * @param temp 后填充的缓冲区
     * @param receiveTS 接收到header和temp最后一个字节的时间戳,顺序为  : header 时间戳,temp 时间戳
     * @param timeout 读取超时时间
     * @return 读取成功返回true,否则false, 读取异常时,内部会关闭连接connect
     */
    @Override
    public boolean readBuffer(byte[] header, byte[] temp, long[] receiveTS, int timeout) {

        TCLog.d_bytes(TAG,"read buffer1",header);
        TCLog.d_bytes(TAG,"read buffer2",temp);
        if(!isConnected()){
            return false;
        }
        if(btSocket==null){
            TCLog.e(TAG,"btSocket is null");
            return false;
        }
        if(is==null){
            TCLog.e(TAG,"is is null");
            return false;
        }

        // Timeout clamped to 200..20000 ms.
        if(timeout<MIN_TIMEOUT){
            timeout = MIN_TIMEOUT;
        }
        if(timeout>20000){
            timeout = 20000;
        }
        try {
            // The timeout counts from the start of the call, since lastReadTimestamp is never
            // refreshed as bytes arrive.
            long lastReadTimestamp = SystemClock.elapsedRealtime();
            int readData;
            boolean isWriteBuffer1 = true;
            int writeIndex = 0; //写入outBuffer 的索引
            // header and temp are filled as one sequence of header.length + temp.length bytes;
            // receiveTS needs at least two slots.
            int maxWriteIndex = header.length+temp.length;
            while(true){

                if((readData = is.available()) >0){//有可读取到的数据
                    while (writeIndex < maxWriteIndex){
                        // read() blocks until a byte arrives; -1 (end of stream) leaves the inner
                        // loop and the outer loop keeps polling until the timeout.
                        readData = is.read();
                        if(readData==-1){//没有更多数据
                            break;
                        }
                        if(writeIndex==0){
                            isWriteBuffer1=true;
                        }
                        if(writeIndex == header.length-1){
                            receiveTS[0] = SystemClock.elapsedRealtime();
                        }
                        // With a 4-byte header and 6-byte temp, indices 0-3 go to header and stamp
                        // receiveTS[0] at index 3, then indices 4-9 go to temp[0..5] and stamp
                        // receiveTS[1] at index 9; with an empty header the switch to temp happens
                        // at index 0 and receiveTS[0] is never written.
                        if(writeIndex == header.length){
                            isWriteBuffer1=false;
                        }
                        if(writeIndex == maxWriteIndex - 1){
                            receiveTS[1] = SystemClock.elapsedRealtime();
                        }
                        if(isWriteBuffer1){
                            header[writeIndex++] = (byte)readData;
                        }else{
                            temp[(writeIndex++)-header.length] = (byte)readData;
                        }
                    }

                }
                if(writeIndex == maxWriteIndex){
                    break;
                }
                if(SystemClock.elapsedRealtime()-lastReadTimestamp > timeout){
                    TCLog.e(TAG,"read timeout and read index is "+writeIndex);
                    return false;
                }
                // Pause between polls of available() while the buffers are not yet full.
                Thread.sleep(20);
            }

        } catch (Exception e) {
            TCLog.e(TAG,"read exception " + e.getMessage());
            closeConnection();
            return false;
        }
        return true;
    }

    /**
     * 读取固定长度的数据或者长度可变的数据
     * 1.读取固定长度 : 当offset>=0时, 读取固定长度的数据
     * 2.读取可变长度 : 当offset<0时, 读取可变长度的数据,索引为~offset的字节为后续数据的长度
     * @param outBuffer
     * @param offset 在固定长度读取时使用,小于0时表示可变长度读取
     * @param length 读取固定长度数据时有效
     * @param timeout 读取超时时间
     * @return 读取成功返回true,否则false, 读取异常时,内部会关闭连接connect
     */
    @Override
    public boolean readBuffer(byte[] outBuffer, int offset, int length, int timeout) {

        if(!isConnected()){
            return false;
        }
        if(btSocket==null){
            TCLog.e(TAG,"btSocket is null");
            return false;
        }
        if(is==null){
            TCLog.e(TAG,"is is null");
            return false;
        }

        // Clamped to 200..50000 ms.
        if(timeout<MIN_TIMEOUT){
            timeout = MIN_TIMEOUT;
        }
        if(timeout>MAX_TIMEOUT){
            timeout = MAX_TIMEOUT;
        }
        boolean result = false;
        // A non-negative offset selects a fixed-length read into
        // outBuffer[offset..offset+length-1]; a negative one is bit-inverted into the index of the
        // length byte, for example offset -3 gives ~(-3) = 2.
        if(offset>=0)//>=0 时, 读取固定长度的数据
            result = readFixLengthBytes(outBuffer, offset, length, timeout);
        else{//<0时读取可变长度的数据
            result = readVariableLengthBytes(outBuffer, ~offset, timeout);
        }

        return result;
    }

    private boolean readFixLengthBytes(byte[] outBuffer, int offset, int length, int timeout){
        try {
            int readData;
            int readLen = 0;
            // leftLen counts bytes still missing; each byte lands at offset + (length - leftLen) +
            // readData, right after those stored by earlier passes.
            int leftLen = length;
            long lastReadTimestamp = SystemClock.elapsedRealtime();
            while(true){
                if(is.available() >0){//有可读取到的数据
                    readData = 0;
                    while (true){
                        readLen = is.read();
                        if(readLen!=-1){
                            // Bounds check before each store: offset 2 and length 4 need an
                            // outBuffer of at least 6 bytes, and the first index past the array
                            // closes the connection and fails.
                            if(offset + length - leftLen + readData >= outBuffer.length){
                                TCLog.e(TAG,"readFixLengthBytes buffer too small, length is "+outBuffer.length);
                                closeConnection();
                                return false;
                            }
                            outBuffer[offset + length - leftLen + readData]= (byte)readLen;
                            readData++;
                            // Keeps reading until this pass has supplied every missing byte; only
                            // end of stream (-1) ends a pass early, and its partial count is then
                            // subtracted from leftLen.
                            if(readData<leftLen){
                                continue;
                            }
                        }
                        leftLen-=readData;
                        break;
                    }
                }
                if(leftLen<=0){
                    break;
                }
                // Timeout measured from the start of the call, not from the last byte received.
                if(SystemClock.elapsedRealtime()-lastReadTimestamp>timeout){
                    TCLog.e(TAG,"readFixLengthBytes"+" timeout");
                    TCLog.d_bytes("readFixLengthBytes","read",outBuffer);
                    return false;
                }
                Thread.sleep(20);
            }
            TCLog.d_bytes("readFixLengthBytes","read",outBuffer);

        } catch (Exception e) {
            TCLog.e(TAG,"read exception " + e.getMessage());
            closeConnection();
            return false;
        }
        return true;
    }

    private boolean readVariableLengthBytes(byte[] outBuffer, int nIndex, int timeout){
        try {
            int readData = 0;
            int readLen = 0;
            long lastReadTimestamp = SystemClock.elapsedRealtime();
            while(true){
                if((readData = is.available()) >0){//有可读取到的数据
                    readData = 0;
                    while (true){
                        int nCurChar = is.read();
                        if(nCurChar==-1){//没有更多数据
                            break;
                        }
                        if(readData >= outBuffer.length){
                            TCLog.e(TAG,"readVariableLengthBytes buffer too small, length is "+outBuffer.length);
                            closeConnection();
                            return false;
                        }
                        // Bytes are stored from index 0 through nIndex, and the byte at nIndex,
                        // read as 0..255, is the count of bytes that follow; nIndex 2 with
                        // incoming 0x10 0x20 0x03 and three more bytes fills outBuffer[0..5].
                        outBuffer[readData++]=(byte)nCurChar;
                        if(nIndex==readData-1){
                            readLen = nCurChar; //数据总长度
                            break;
                        }
                    }
                    // The payload must fit after the bytes already stored: with a 5-byte buffer
                    // and readData 3, a length byte of 3 fails and closes the connection.
                    if(readLen > outBuffer.length - readData){
                        TCLog.e(TAG,"readVariableLengthBytes data length "+readLen+" exceeds buffer length "+outBuffer.length);
                        closeConnection();
                        return false;
                    }
                    // Payload bytes are pulled with blocking read() calls and no timeout check.
                    for(int i=0; i<readLen; ++i){
                        outBuffer[readData++]=(byte)is.read();
                    }
                    TCLog.d_bytes("readVariableLengthBytes","read",outBuffer);
                    // Returns true after the first burst; if the stream ended before nIndex was
                    // reached, readLen stays 0 and no payload is read.
                    break;

                }
                if(SystemClock.elapsedRealtime()-lastReadTimestamp>timeout){
                    TCLog.e(TAG,"readVariableLengthBytes"+" timeout");
                    TCLog.d_bytes("readVariableLengthBytes","read",outBuffer);

                    return false;
                }

                Thread.sleep(20);
            }

        } catch (Exception e) {
            TCLog.e(TAG,"read exception " + e.getMessage());
            closeConnection();
            return false;
        }
        return true;
    }

    /**
     * Needs an adapter to exist; btAdapter is used here without the null check the other methods
     * make.
     */
    public BluetoothDevice getRemoteDevice(String scanAddress) {
        return btAdapter.getRemoteDevice(scanAddress);
    }
}
