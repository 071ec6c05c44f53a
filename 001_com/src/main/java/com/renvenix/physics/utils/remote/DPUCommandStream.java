/*
 * Extends the byte buffer stream with a write that forwards straight to the superclass while
 * holding this object's lock, so concurrent calls to this write run one at a time.
 */
package com.renvenix.physics.utils.remote;

import com.renvenix.physics.utils.ByteBufferStream;

public class DPUCommandStream extends ByteBufferStream {
	private static final String TAG = "DPUCommandStream";
	private final byte[] START_CODE = new byte[] { (byte) 0x55, (byte) 0xAA,
			(byte) 0xF8, (byte) 0xF0 };

	public DPUCommandStream() {
		super();
	}

	@Override
	public synchronized void write(byte[] writeBuffer, int offset, int count) {
		super.write(writeBuffer, offset, count);
	}

	public synchronized DPUCommand readDPUCommand() {
		return null;
	}
}
