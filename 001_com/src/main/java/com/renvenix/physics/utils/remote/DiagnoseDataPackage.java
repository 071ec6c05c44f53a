/*
 * Builds a diagnose frame around a PDU slice held in the caller's array. framePackage checks the
 * type and mode, stores the fields and keeps a reference to the array, not a copy.
 * framePackageForMCU calls it with the MCU type, mode 0 and security level 0. toBytes then lays
 * out head, a big-endian two-byte length, type, mode, inc, rfu, the PDU, a two-byte checksum and
 * tail. isPackageSuccess reports whether the last framePackage call passed its checks.
 */
package com.renvenix.physics.utils.remote;

import com.renvenix.physics.utils.ByteHexHelper;
import com.renvenix.physics.utils.MLog;

public class DiagnoseDataPackage {
	private static final String TAG = DiagnoseDataPackage.class
			.getSimpleName();
	public static final byte UART_FRAME_HEAD = 1;
	public static final byte UART_FRAME_TAIL = 2;
	public static final byte SPI_OR_BT_FRAME_HEAD = (byte) 0xAA;
	public static final byte SPI_OR_BT_FRAME_TAIL = (byte) 0x55;
	/**
	 * Counts the bytes added around the PDU: head, two length bytes, type, mode, inc, rfu, two
	 * check bytes and tail. toBytes uses the same 10.
	 */
	public static final byte FRAME_EXTRA_LENGTH = 10;

	// COMMAND TYPE
	public static final byte CMD_7816 = 0;
	public static final byte CMD_MCU = 1;
	public static final byte CMD_HWCHK = 2;
	public static final byte CMD_STATUS = 3;

	// TRANSMIT MODE
	public static final byte UART_TRANS_MODE = 0;
	public static final byte SPI_TRANS_MODE = 1;
	/**
	 * Shares the value 0 with UART_TRANS_MODE, so mode checks cannot tell the two apart.
	 */
	public static final byte BT_TRANS_MODE = 0;

	// CIPHER
	public static final byte PLAIN_LRC = 0;
	public static final byte CIPHER_LRC = 1;
	public static final byte PLAIN_HMAC = 2;
	public static final byte CIPHER_HMAC = 3;

	public static final byte SECURITY_LEVEL_BRIDGES = 0;
	public static final byte SECURITY_LEVEL_AUTHORIZATION = 1;
	public static final byte SECURITY_LEVEL_STRICTLY_CONTROL = 2;

	// head(1字节) 	+ length(2字节)	+ type(1字节) 	+ mode(1字节) + inc(1字节)+ rfu(1字节) 	+ pduBytes(N字节)+ check(2字节)+ tail(1字节)
	private byte head;
	private int pduOffset;
	private int pduLength;
	private byte type;
	private byte mode;
	private byte inc;
	private byte rfu;
	private byte[] pduBytes = null;
	private int check = 0x00;
	private byte tail;

	private boolean isPackageSuccess = false;

	public boolean isPackageSuccess() {
		return isPackageSuccess;
	}

	public boolean framePackageForMCU(final byte[] cmd_data, final int cmd_data_offset, final int cmd_data_length, final byte cmd_inc) {
		boolean rc = false;
		rc = framePackage(cmd_data, cmd_data_offset, cmd_data_length, CMD_MCU, BT_TRANS_MODE, cmd_inc, SECURITY_LEVEL_BRIDGES);
		return rc;
	}

	public boolean framePackage(final byte[] cmd_data, final int cmd_data_offset, final int cmd_data_length, final byte cmd_type,
			final byte cmd_mode, final byte cmd_inc, final byte security_level) {
		// When the type or mode is rejected, the fields keep the values from the previous
		// successful call and only the success flag changes.
		if (!isCommandType(cmd_type)) {
			if (MLog.isDebug) MLog.d(TAG, "cmd_type error!");
			isPackageSuccess = false;
			return false;
		}
		if (!isCommandMode(cmd_mode)) {
			if (MLog.isDebug) MLog.d(TAG, "cmd_type error!");
			isPackageSuccess = false;
			return false;
		}
		head = SPI_OR_BT_FRAME_HEAD;
		tail = SPI_OR_BT_FRAME_TAIL;

		pduOffset = cmd_data_offset;
		pduLength = cmd_data_length;
		type = cmd_type;
		mode = cmd_mode;
		inc = cmd_inc;
		rfu = security_level;
		pduBytes = cmd_data;
		isPackageSuccess = true;
		return true;
	}

	@Override
	public String toString() {
		String s = "DiagnoseDataPackage{"
				+ ("head=" + head)
				+ (", pduOffset=" + pduOffset)
				+ (", pduLength=" + pduLength)
				+ (", type=" + type)
				+ (", mode=" + mode)
				+ (", inc=" + inc)
				+ (", rfu=" + rfu)
				+ (", pduBytes="
				+ ByteHexHelper.bytesToHexStringWithSearchTable(pduBytes, 0, pduLength))
				+ (", check=" + check) + (", tail=" + tail)
				+ (", isPackageSuccess=" + isPackageSuccess) + "}";
		return s;
	}

	public byte[] toBytes() {
		if (MLog.isDebug) {
			MLog.d(TAG, "DiagnoseDataPackage toString()=" + toString());
		}
		// Precondition: framePackage has succeeded and pduOffset + pduLength fits within pduBytes.
		// Otherwise arraycopy throws.
		byte[] bytes = new byte[10 + pduLength];
		final int be_checked_offset = 1;
		int i = 0;
		bytes[i++] = head;
		bytes[i++] = (byte) (pduLength >> 8 & 0xFF);
		bytes[i++] = (byte) (pduLength & 0xFF);
		bytes[i++] = type;
		bytes[i++] = mode;
		bytes[i++] = inc;
		bytes[i++] = rfu;
		System.arraycopy(pduBytes, pduOffset, bytes, i, pduLength);
		i += pduLength;

		// calc chksum

		if (mode == BT_TRANS_MODE || mode == SPI_TRANS_MODE) {
			this.check = checksumCalculate(bytes, be_checked_offset, 6 + pduLength);
		}
		bytes[i++] = (byte) (check >> 8 & 0xFF);
		bytes[i++] = (byte) (check & 0xFF);
		bytes[i++] = tail;
		if (MLog.isDebug) {
			MLog.d(TAG, "DiagnoseDataPackage toBytes="
					+ ByteHexHelper.bytesToHexString(bytes));
		}
		return bytes;
	}

	/**
	 * Adds the bytes as signed values, so bytes of 0x80 and above lower the sum. toBytes keeps
	 * only the low 16 bits of the result.
	 */
	public static int checksumCalculate(byte[] array, int offset, int limit) {
		int res = 0;
		for (int i = offset; i < offset + limit; ++i) {
			res += array[i];
		}
		return res;
	}

	/**
	 * Accepts the values 0 to 3, since the HMAC cipher constants are reused here as mode values.
	 */
	boolean isCommandMode(byte mode) {
		boolean rc = false;
		switch (mode) {
		case BT_TRANS_MODE:
		case SPI_TRANS_MODE:
		case PLAIN_HMAC:
		case CIPHER_HMAC:
			rc = true;
		}
		return rc;
	}

	boolean isCommandType(byte command_type) {
		boolean rc = false;
		switch (command_type) {
		case CMD_7816:
		case CMD_MCU:
		case CMD_HWCHK:
		case CMD_STATUS:
			rc = true;
		}
		return rc;
	}

}
