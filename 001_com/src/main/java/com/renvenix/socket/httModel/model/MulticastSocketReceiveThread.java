/*
 * Blocks on the given datagram socket in a loop, turns each received datagram into a UTF-8 string
 * and posts it to the Handler as a Message with what set to MESSAGE_ID and the text as obj. The
 * loop runs until receiving or posting throws. The thread then closes the socket and sends
 * MESSAGE_ERR as its last message.
 */
package com.renvenix.socket.httModel.model;

import android.os.Handler;
import android.os.Message;

import com.renvenix.socket.utils.MLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class MulticastSocketReceiveThread extends Thread {
	protected String TAG = "TRR";
	private DatagramSocket multicastSocket = null;
	private Handler handler;
	private boolean isServer = false;

	public MulticastSocketReceiveThread(DatagramSocket multicastSocket, Handler handler) {
		this.multicastSocket = multicastSocket;
		this.handler = handler;
	}

	public MulticastSocketReceiveThread(DatagramSocket multicastSocket, Handler handler, boolean isServer) {
		this(multicastSocket, handler);
		this.isServer = isServer;
	}

	@Override
	public void run() {	
		// Datagrams longer than 1024 bytes are cut to this size by receive(), so longer messages
		// arrive truncated.
		byte[] buf = new byte[1024];
		DatagramPacket recv = new DatagramPacket(buf, buf.length);

		while (true) {
			try {
				MLog.i(TAG, "----开始等待---");
				// restore full capacity, receive() shrinks it to the last message length
				recv.setLength(buf.length);
				multicastSocket.receive(recv);
				String receiveMsg = new String(buf, 0, recv.getLength(), "utf-8");

				Message message = new Message();
				message.what = MESSAGE_ID;
				message.obj = receiveMsg;
				handler.sendMessage(message);
				MLog.i(TAG, "---接收到:" + receiveMsg);
			} catch (Exception e) {
				MLog.i(TAG, "---ERR:" + e.toString());
				// Any failure, including the socket being closed elsewhere while receive() blocks,
				// closes the socket, posts MESSAGE_ERR and ends the thread; there is no retry.
				if (multicastSocket != null && !multicastSocket.isClosed()) {
					multicastSocket.close();
				}
				handler.sendEmptyMessage(MESSAGE_ERR);
				break;
			}

		}
	}

	public final static int MESSAGE_ID = 36897;
	public final static int MESSAGE_ERR = 36898;
}
