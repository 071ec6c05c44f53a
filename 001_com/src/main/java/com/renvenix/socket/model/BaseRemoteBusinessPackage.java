/*
 * Builds and parses one framed binary packet of the remote channel. The frame is an 8-byte header
 * (version, little-endian length, destination and source address, little-endian counter, business
 * id), then the payload, a 4-byte little-endian timestamp in seconds and one CRC byte, 13 bytes
 * beyond the payload. getBytes serializes the current fields and stamps the time and CRC anew on
 * each call. fromData does the reverse and returns null on short or inconsistent input.
 * setBusinessId also picks the destination address, and addSendCount advances the counter that
 * getBytes() writes.
 */
package com.renvenix.socket.model;

import com.renvenix.socket.utils.CRC16;
import com.renvenix.socket.utils.MLog;
import com.renvenix.socket.utils.SocketTools;

public class BaseRemoteBusinessPackage {
	private static final String TAG = "XRR";
	protected byte[] data;
	protected int version = DEFAULT_VERSION;
	protected int length;
	protected byte d_addr;
	protected byte s_addr;
	protected String key;
	protected String serialNumber;
	public static final int BUSINESS_KEEPALIVE_ID = 0;// 保活包
	public static final int BUSINESS_TECH_CONNECT_ID = 1;// 连接包
	public static final int BUSINESS_CILENT_CONNECT_ID = 2;// 用户连接
	public static final int BUSINESS_PAIR_RESULT_ID = 3;// 代码校检包
	public static final int BUSINESS_REMOTE_DATA_SEND_ID = 4;// 透传数据包
	public static final int BUSINESS_REMOTE_CLOSED_ID = 5;// 关闭连接
	public static final int BUSINESS_ERROR_ID = 6;// 报错数据包
	public static final int BUSINESS_TRANSFER_CMD_ID = 7;// 传输校验
	public static final int BUSINESS_TRANSFER_ID = 12;// 传输校验
	public static final int BUSINESS_KEEPALIVE_RESPONSE_ID = 128;
	public static final int BUSINESS_TECH_CONNECT_RESPONSE_ID = 129;
	public static final int BUSINESS_CILENT_CONNECT_RESPONSE_ID = 130;
	public static final int BUSINESS_PAIR_RESULT_RESPONSE_ID = 131;
	public static final int BUSINESS_REMOTE_DATA_SEND_RESPONSE_ID = 132;
	public static final int BUSINESS_REMOTE_CLOSED_RESPONSE_ID = 133;
	public static final int BUSINESS_ERROR_RESPONSE_ID = 134;
	public static final int BUSINESS_TRANSFER_CMD_RESPONSE_ID = 135;
	public static final int BUSINESS_TRANSFER_RESPONSE_ID = 140;
	protected static final int BASE_LENGTH = 13;
	public static final int DEFAULT_VERSION = 128;// 厂方版本
	public static final int DEFAULT_TECH_VERSION = 1;// 技术版本
	protected int businessId;
	protected int packagelength;
	protected long time;
	protected int dataLength;
	protected String token = "123456789";
	protected int crc;
	protected int counter = 0;
	private int statue;

	/**
	 * Copies all of src into datas at offset and returns src.length so the caller can advance its
	 * write offset; datas needs room for offset plus that length.
	 */
	public int appendData(byte[] src, byte[] datas, int offset) {
		int temp = src.length;
		System.arraycopy(src, 0, datas, offset, temp);
		return temp;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
		// Control packets (keepalive, connect, pair, error and their responses) go to address 0,
		// and data, close and transfer packets go to address 2. Any id not listed keeps the
		// previous d_addr. Each response id is its request id plus 128, for example 4 and 132.
		switch (businessId) {
		case BUSINESS_TECH_CONNECT_ID:
		case BUSINESS_KEEPALIVE_ID:
		case BUSINESS_CILENT_CONNECT_ID:
		case BUSINESS_PAIR_RESULT_ID:
		case BUSINESS_ERROR_ID:
		case BUSINESS_KEEPALIVE_RESPONSE_ID:
		case BUSINESS_TECH_CONNECT_RESPONSE_ID:
		case BUSINESS_CILENT_CONNECT_RESPONSE_ID:
		case BUSINESS_PAIR_RESULT_RESPONSE_ID:
		case BUSINESS_ERROR_RESPONSE_ID:
			d_addr = 0;
			break;
		case BUSINESS_REMOTE_DATA_SEND_ID:
		case BUSINESS_REMOTE_CLOSED_ID:
		case BUSINESS_TRANSFER_CMD_ID:
		case BUSINESS_TRANSFER_ID:
		case BUSINESS_REMOTE_DATA_SEND_RESPONSE_ID:
		case BUSINESS_REMOTE_CLOSED_RESPONSE_ID:
		case BUSINESS_TRANSFER_CMD_RESPONSE_ID:
		case BUSINESS_TRANSFER_RESPONSE_ID:
			d_addr = 2;
			break;
		}
	}

	public static BaseRemoteBusinessPackage fromData(byte[] datas) {
		if (datas == null || datas.length < BASE_LENGTH) {
			return null;
		}
		BaseRemoteBusinessPackage packagea = new BaseRemoteBusinessPackage();
		packagea.version = SocketTools.byteToInt(datas[0]);
		packagea.length = SocketTools.parseShortFromArrayAsLittle(datas, 1);
		// The length field counts every byte after the version and length bytes, so a 15-byte
		// frame must carry 12.
		if (packagea.length != datas.length - 3) {
			MLog.d(TAG, "Receive bad wlan Message!");
			return null;
		}
		packagea.d_addr = datas[3];
		packagea.s_addr = datas[4];
		packagea.counter = SocketTools.parseShortFromArrayAsLittle(datas, 5);
		packagea.businessId = SocketTools.byteToInt(datas[7]);
		// The payload size is the frame size minus 13 overhead bytes: a 15-byte frame gives 2, and
		// the 13-byte minimum gives an empty payload.
		int lenth = datas.length - 4 - 1 - 8;
		// With a 1-byte payload the status is that byte, and with a 2-byte payload it is the
		// second byte; otherwise statue stays 0.
		if (lenth == 1) {
			packagea.statue = SocketTools.byteToInt(datas[8]);
		} else if (lenth == 2) {
			packagea.statue = SocketTools.byteToInt(datas[8 + 1]);
		}
		packagea.data = new byte[lenth];
		System.arraycopy(datas, 8, packagea.data, 0, lenth);
		int index = 8 + lenth;
		packagea.time = SocketTools.parseIntFromArrayAsLittle(datas, index);
		index += 4;
		packagea.crc = SocketTools.byteToInt(datas[index]);
		return packagea;
	}

	public int getCrc() {
		return crc;
	}

	public int getBusinessId() {
		return businessId;
	}

	public int getStatue() {
		return statue;
	}

	public int getCounter() {
		return counter;
	}

	public int getVersion() {
		return version;
	}

	public byte[] getData() {
		return data;
	}

	public synchronized void addSendCount() {
		counter++;
		// Wraps 65535 to 1, so the counter always fits its two frame bytes and never returns to 0
		// after wrapping.
		if (counter > 0xFFFF) {
			counter = 1;
		}
	}

	public byte[] getBytes() {
		return getBytes(counter);
	}

	public byte[] getBytes(int id) {
		int index = 0;
		// Each call restamps the time with the current Unix seconds, of which only the low 32 bits
		// are written; data must be set before calling.
		time = System.currentTimeMillis() / 1000L;
		byte[] temp = data;
		dataLength = temp.length;
		// Example: a 2-byte payload gives a 15-byte frame whose length field is 12.
		length = data.length + BASE_LENGTH;
		packagelength = length - 3;
		byte[] datas = new byte[length];
		datas[index++] = (byte) (version & 0x00FF);
		datas[index++] = (byte) (packagelength & 0xFF);
		datas[index++] = (byte) ((packagelength >> 8) & 0xFF);
		datas[index++] = d_addr;
		datas[index++] = s_addr;
		datas[index++] = (byte) (id & 0xFF);
		datas[index++] = (byte) ((id >> 8) & 0xFF);
		datas[index++] = (byte) (businessId & 0x00FF);
		System.arraycopy(temp, 0, datas, index, dataLength);
		index += dataLength;
		datas[index++] = (byte) (time & 0xFF);
		datas[index++] = (byte) ((time >> 8) & 0xFF);
		datas[index++] = (byte) ((time >> 16) & 0xFF);
		datas[index++] = (byte) ((time >> 24) & 0xFF);
		// The CRC routine is given length - 1, the count of bytes ahead of the CRC slot, and only
		// the low byte of its result is stored in that last byte.
		crc = CRC16.getRemoteCrcByDataLength(datas, length - 1);
		datas[index++] = (byte) (crc & 0xFF);
		return datas;
	}

	@Override
	public String toString() {
		String ss = "business id:" + businessId + "length:" + length;
		return ss;
	}

}
