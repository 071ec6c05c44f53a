/*
 * Implements IPhysics over a TCP socket. createConnection opens a socket to a fixed address on
 * port 22400 and hands both streams to a ReadByteDataStream runnable started on its own thread. It
 * records progress in mState through setState. closeDevice cancels that reader, closes the socket
 * and returns the state to STATE_NONE. The command string and wait flag are plain fields read and
 * written by callers through getters and setters, while most remaining interface hooks are empty
 * or return fixed values.
 */
package com.renvenix.physics;

import android.content.Context;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.remote.ReadByteDataStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * 针对智能诊断盒子的物理层封装
 */
public class SmartBoxSystemPortIPhysics implements IPhysics {
	
	private static String TAG;

	static {
		TAG = SmartBoxSystemPortIPhysics.class.getSimpleName();
	}
	
	private static final String IP_ADDRESS = "";
	/**
	 * Port used by both connect attempts in createConnection.
	 */
	protected static final int SOCKET_PORT = 22400;
	
	private String mSerialNo;

	private Socket mSocket;
	/**
	 * Written only through setState: CONNECTING while connecting, then CONNECTED or FAILED, and
	 * NONE after closeDevice.
	 */
	private int mState;
	/**
	 * Only stored and returned through getCommand_wait and setCommand_wait; nothing in this class
	 * acts on it.
	 */
	private boolean mWaitState;
	private Context mContext;
	private String mCommand;
	/**
	 * Reader bound to the current socket's streams; cancelled and cleared before each reconnect
	 * and on close.
	 */
	private ReadByteDataStream mReadByteDataStreamThread;
	
	/**
	 * @param context
	 * @param portSerialNo 串口序列号。
	 */
	public SmartBoxSystemPortIPhysics(Context context, String portSerialNo) {
		// Until createConnection replaces it, this unconnected socket backs the stream getters,
		// which return null because an unconnected socket throws on getInputStream.
		mSocket = new Socket();
		try {
			mSocket.setTcpNoDelay(true);// 关闭socket缓冲，无论数据送数据大小，都立即发送出去
		} catch (SocketException e) {
			e.printStackTrace();
		}
		mSerialNo = portSerialNo;
		mWaitState = false;
		mContext = context;
		mReadByteDataStreamThread = null;
		mState = STATE_NONE;
	}

	/**
	 * Ignores both arguments; only the one-argument overload stores a command for getCommand.
	 */
	@Override
	public void setCommand(String command,boolean isNeedCommandCallback) {
		
	}

	public void createConnection() {
		// Stops the previous reader first so it does not keep running once the socket it read from
		// is replaced.
		if (mReadByteDataStreamThread != null) {
			mReadByteDataStreamThread.cancel();
			mReadByteDataStreamThread = null;
		}
		setState(STATE_CONNECTING); // 正在连接
		boolean isConnected = false;
		InetSocketAddress insockInetSocketAddress = new InetSocketAddress(IP_ADDRESS, SOCKET_PORT);

		try {
			// A socket that was closed or failed to connect can't connect again, so each attempt takes a new one.
			mSocket = new Socket();
			mSocket.setTcpNoDelay(true);
			mSocket.connect(insockInetSocketAddress, 5000);// 设置超时时间为5s。防止当盒子没有插入的时候导致连接不上阻塞线程导致异常。
			isConnected = true;
		} catch (Exception e) {
			MLog.e(TAG, "unable to connect() exception : " + e.getMessage());
			// Exactly one retry with another fresh socket, so with no box answering this method
			// blocks for about 10 seconds (two 5000 ms timeouts) before reporting FAILED.
			try {
				mSocket = new Socket();
				mSocket.setTcpNoDelay(true);
				mSocket.connect(insockInetSocketAddress, 5000);// 设置超时时间为5s。防止当盒子没有插入的时候导致连接不上阻塞线程导致异常。
				isConnected = true;
			} catch (Exception e1) {
				MLog.e(TAG, "try connect error unable to connect() exception : " + e.getMessage());
			}
		}

		if (isConnected) {

			try {
				InputStream is = mSocket.getInputStream();
				OutputStream os = mSocket.getOutputStream();
				// The reader receives this object as well as both streams.
				mReadByteDataStreamThread = new ReadByteDataStream(this, is, os);
			} catch (IOException e) {
				MLog.e(TAG, "ethernet Socket sockets not created" + e.getMessage());
			}
			new Thread(mReadByteDataStreamThread).start();
			// CONNECTED is set only after the reader thread has been started.
			setState(STATE_CONNECTED); // 连接成功
		} else {
			setState(STATE_FAILED); // 连接失败
		}
	}

	@Override
	public int getState() {

		return mState;
	}

	private void setState(int state) {
		this.mState = state;

	}

	@Override
	public String getCommand() {

		return mCommand;
	}

	@Override
	public void setCommand(String command) {
		this.mCommand = command;

	}

	@Override
	public InputStream getInputStream() {
		// Returns null instead of throwing, for example before connecting or after closeDevice, so
		// callers must check for null.
		try {
			return mSocket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public OutputStream getOutputStream() {
		try {

			return mSocket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean getCommand_wait() {

		return mWaitState;
	}

	@Override
	public void setCommand_wait(boolean wait) {
		this.mWaitState = wait;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public String getDeviceName() {

		return mSerialNo;
	}

	@Override
	public void closeDevice() {
		// The reader is cancelled before the socket is closed, and the state still ends at NONE
		// even if close throws.
		if (mReadByteDataStreamThread != null) {
			mReadByteDataStreamThread.cancel();
			mReadByteDataStreamThread = null;
		}
		try {
			if (mSocket != null && mSocket.isConnected()) {
				mSocket.close();
			}
		} catch (IOException e) {
			MLog.e(TAG, " close() of Socket connect ");
		}

		setState(STATE_NONE);
	}

	@Override
	public void physicalCloseDevice() {
		// Same teardown as closeDevice; no separate physical step is done here.
		closeDevice();
	}

	@Override
	public void setSerialNo(String serialNo) {
		this.mSerialNo = serialNo;

	}

	@Override
	public String getSerialNo() {

		return mSerialNo;
	}

	/**
	 * Like the empty setters below; the matching getters return fixed values (truck reset false,
	 * remote client mode false, one-request-many-answers true, command status false) whatever is
	 * passed in.
	 */
	@Override
	public void userInteractionWhenDPUConnected() {
		
	}

	@Override
	public boolean isTruckReset() {
		return false;
	}

	@Override
	public void setIsTruckReset(boolean isTruckReset) {
		
	}

	@Override
	public boolean getIsRemoteClientDiagnoseMode() {
		
		return false;
	}
	

	@Override
	public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() {
		return true;
	}

	@Override
	public void setIsRemoteClientDiagnoseMode(boolean isRemoteClientDiagnoseMode) {
		
	}

	@Override
	public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode) {
		
	}

	@Override
	public boolean getCommandStatus() {
		return false;
	}

	@Override
	public void setCommandStatus(boolean isSetCommandOfMainLink) {
		
	}

	@Override
	public void setIsFix(boolean isFix) {
		
	}
	
}
