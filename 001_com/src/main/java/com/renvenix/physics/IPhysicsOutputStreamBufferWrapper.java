package com.renvenix.physics;

/**
 * Wraps what the diagnosis writes to a link into the frame the device expects (e.g. the MCU
 * frame); a link asks isNeedWrapper before each write.
 */
public interface IPhysicsOutputStreamBufferWrapper {

    byte[] writeBufferWrapper(byte[] data);

    byte[] writeBufferWrapper(byte[] data, int offset, int count);

    boolean isNeedWrapper();
}
