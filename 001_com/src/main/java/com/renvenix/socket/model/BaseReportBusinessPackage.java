/*
 * Builds and parses one framed packet of the report channel. The frame is a 4-byte little-endian
 * total length, a 2-byte little-endian business id, a version byte, the payload, a 4-byte
 * little-endian time in seconds and a 2-byte little-endian CRC, 13 bytes beyond the payload.
 * getBytes serializes the current fields and computes the CRC over the frame plus the token.
 * fromData reverses the layout and returns null on short input or on a length field that disagrees
 * with the array size.
 */
package com.renvenix.socket.model;

import com.renvenix.socket.utils.CRC16;
import com.renvenix.socket.utils.MLog;
import com.renvenix.socket.utils.SocketTools;

public class BaseReportBusinessPackage {
	private static final String TAG = "XMM";
	protected byte[] data;
	public static final int HEAR_ID = 1;// 保活包
	public static final int LOGIN_ID = 2;// 连接包
	/**
	 * 4107 is 0x100B, the 0x0B of CONFIG_RESPONSE_ID plus 4096.
	 */
	public static final int CONFIG_ID = 4107;
	public static final int CONFIG_RESPONSE_ID = 0x0b;

	/**
	 * Each response id is the request id plus 4096 (0x1000): heartbeat 1 becomes 4097, login 2
	 * becomes 4098, and 3 to 7 become 4099 to 4103.
	 */
	public static final int RESPONSE_HEAR_ID = 4097;
	public static final int RESPONSE_LOGIN_ID = 4098;
	public static final int RESPONSE_DIAGBASEINFO_ID = 4099;
	public static final int RESPONSE_FAULTCOLD_DATASTREAM_ID = 4100;//故障码及数据流
	public static final int RESPONSE_VEHICLC_INFO_ID = 4101;
	public static final int RESPONSE_VIN_REQUEST_ID = 4102;
	public static final int RESPONSE_IM_DATA_ID = 4103;
	public final int DIAGBASEINFO_ID=3;
	public final int FAULTCOLD_DATASTREAM_ID=4;//故障码及数据流
	public final int VEHICLC_INFO_ID=5;
	public final int VIN_REQUEST_ID=6;
	public final int IM_DATA_ID=7;
	
	protected static final int BASE_LENGTH = 13;
	private static final byte DEFAULT_VERSION = 1;// 技术版本
	protected int businessId;
	protected int length;
	protected byte version =DEFAULT_VERSION;;
	protected long time;
	protected int dataLength;
	protected String token;
	protected int crc;
	
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public static BaseReportBusinessPackage fromData(byte[] datas) {
		if (datas == null || datas.length < BASE_LENGTH) {
			return null;
		}
		BaseReportBusinessPackage packagea = new BaseReportBusinessPackage();
		packagea.length = (int) SocketTools.parseIntFromArrayAsLittle(datas, 0);
		if (packagea.length != datas.length) {
			MLog.d(TAG, "Receive bad wlan Message!");
			return null;
		}
		packagea.businessId = SocketTools.parseShortFromArrayAsLittle(datas, 4);
		packagea.version = datas[6];
		// Example: a 16-byte frame leaves 3 payload bytes, which are copied from offset 7.
		packagea.dataLength = (short) (packagea.length - BASE_LENGTH);
		packagea.data = new byte[packagea.dataLength];
		System.arraycopy(datas,7, packagea.data, 0, packagea.dataLength);
		int index = 7 + packagea.dataLength;
		packagea.time = SocketTools.parseIntFromArrayAsLittle(datas, index);
		index += 4;
		packagea.crc = SocketTools.parseShortFromArrayAsLittle(datas, index);
		return packagea;
	}

	public int getBusinessId() {
		return businessId;
	}

	public byte[] getData() {
		return data;
	}

	public byte[] getBytes() {
		int index = 0;
		time = System.currentTimeMillis() / 1000L;
		byte[] temp = data;
		dataLength = temp.length;
		length = data.length + BASE_LENGTH;
		byte[] datas = new byte[length];
		datas[index++] = (byte) (length & 0xFF);
		datas[index++] = (byte) ((length >> 8) & 0xFF);
		datas[index++] = (byte) ((length >> 16) & 0xFF);
		datas[index++] = (byte) ((length >> 24) & 0xFF);
		datas[index++] = (byte) (businessId & 0x00FF);
		datas[index++] = (byte) ((businessId >> 8) & 0xFF);
		datas[index++] = (byte) (version & 0xFF);
		System.arraycopy(temp, 0, datas, index, dataLength);
		index += dataLength;
		datas[index++] = (byte) (time & 0xFF);
		datas[index++] = (byte) ((time >> 8) & 0xFF);
		datas[index++] = (byte) ((time >> 16) & 0xFF);
		datas[index++] = (byte) ((time >> 24) & 0xFF);
		try{
		// CRC covers the package without its CRC field, followed by the token zero-padded to 32 bytes
		byte[] tempData=new byte[length-2+32];
		// With a 3-byte payload, length is 16, so the first 14 bytes go into a 46-byte buffer.
		System.arraycopy(datas, 0, tempData, 0, length-2);
		int temp1=length-2+0;
		// A null token contributes nothing and leaves all 32 slots zero; a token longer than 32
		// bytes is cut to its first 32.
		byte[] tokenBytes = token == null ? new byte[0] : token.getBytes();
		System.arraycopy(tokenBytes, 0, tempData, temp1, Math.min(tokenBytes.length, 32));
		crc = CRC16.getInstance().getCrc(tempData);
		datas[index++] = (byte) (crc & 0xFF);
		datas[index++] = (byte) ((crc >> 8) & 0xFF);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	@Override
	public String toString() {
		String ss = "business id:" + businessId + "length:" + length;
		return ss;
	}

}
