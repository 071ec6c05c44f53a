package com.renvenix.physics.utils.remote;

import com.renvenix.physics.utils.ByteBufferStream;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DPUCommandStream extends ByteBufferStream {
	private static final String TAG = "DPUCommandStream";
	private final byte[] START_CODE = new byte[] { (byte) 0x55, (byte) 0xAA,
			(byte) 0xF8, (byte) 0xF0 };

	public DPUCommandStream() {
		super();
	}

	@Override
	public synchronized void write(byte[] writeBuffer, int offset, int count) {
		AppMethodBeat.i(191494);
		super.write(writeBuffer, offset, count);
		AppMethodBeat.o(191494);
	}

	/**
	 * Always returns null, whatever has been written.
	 */
	public synchronized DPUCommand readDPUCommand() {
		return null;
	}
}
