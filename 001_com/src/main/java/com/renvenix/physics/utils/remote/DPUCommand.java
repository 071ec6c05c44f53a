/*
 * Holds one command as a one-byte type code, a one-byte flag, an int size and a content array, and
 * serializes it as a six-byte header followed by the content. The static helpers convert between
 * an int and four little-endian bytes, and toBytes uses them for the size field. The accessors are
 * synchronized on the instance.
 */
package com.renvenix.physics.utils.remote;

public class DPUCommand {
	// args for header
	public synchronized byte getTypecode() {
		return typecode;
	}

	public synchronized void setTypecode(byte typecode) {
		this.typecode = typecode;
	}

	public synchronized byte getFlag() {
		return flag;
	}

	public synchronized void setFlag(byte flag) {
		this.flag = flag;
	}

	public synchronized int getSize() {
		return size;
	}

	public synchronized void setSize(int size) {
		this.size = size;
	}

	public synchronized byte[] getContent() {
		return content;
	}

	public synchronized void setContent(byte[] content) {
		this.content = content;
	}

	@Override
	protected void finalize() {
		content = null;
	}

	private byte typecode = 1; // type of command
	private byte flag = 2; // extensible flags for commands
	private int size = 0; // command size in byte
	private byte[] content = null;

	/**
	 * Reads the four bytes starting at p, least significant first. Each byte is masked with 0xFF
	 * so that none sign-extends into the higher bits.
	 */
	public static int bytesToInt(byte[] b, int p) {
		return b[p + 0] & 0xFF | (b[p + 1] & 0xFF) << 8 | (b[p + 2] & 0xFF)
				<< 16 | (b[p + 3] & 0xFF) << 24;
	}

	public static int bytesToInt(byte[] b) {
		return b[0] & 0xFF | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16
				| (b[3] & 0xFF) << 24;
	}

	/**
	 * Writes the low byte first, so 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		for (int i = 0; i < 4; i++) {
			src[i] = new Integer(value & 0xff).byteValue();
			value >>= 8;
		}
		return src;
	}

	public DPUCommand() {
	}

	// simple message command
	public DPUCommand(byte[] commad) {
		this();
		size = commad.length;
		content = commad;
	}

	public DPUCommand(byte type, byte flag, byte[] message) {
		this.typecode = type;
		this.flag = flag;
		size = message.length;
		content = message;
	}

	// convert to byte array
	public byte[] toBytes() {
		// Bytes 2 to 5 carry the size field, not content.length. Content must be non-null here; it
		// stays null until an array constructor or setContent sets it.
		byte[] out = new byte[6 + content.length];
		out[0] = typecode;
		out[1] = flag;
		byte[] len = intToBytes(size);
		System.arraycopy(len, 0, out, 2, len.length);
		System.arraycopy(content, 0, out, 6, content.length);
		return out;
	}
}
