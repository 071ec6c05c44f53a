/*
 * Sends every write to the SimulatorManager, first passing the bytes through the buffer wrapper
 * when one is set and says wrapping is needed. The single-byte and whole-array writes both go
 * through the ranged write, so they get the same checks. Close hands off to the manager, and flush
 * does nothing.
 */
package com.renvenix.physics.simulator;

import com.renvenix.physics.IPhysicsOutputStreamBufferWrapper;
import com.renvenix.physics.io.AbstractPhysicsOutputStream;

import java.io.IOException;

final class SimulatorOutputStream extends AbstractPhysicsOutputStream{
    private SimulatorManager mSimulatorManager;

    /** 构造 */
    SimulatorOutputStream(SimulatorManager simulatorManager,IPhysicsOutputStreamBufferWrapper outputStreamBufferWrapper){
        super(outputStreamBufferWrapper);
        mSimulatorManager = simulatorManager;
    }

    @Override
    public void close() throws IOException {
        mSimulatorManager.outputStreamClose();
    }

    @Override
    public void flush() throws IOException {

    }

    @Override
    public void write(int oneByte) throws IOException {
        // Keeps only the low 8 bits of the int.
        write(new byte[] { (byte) oneByte }, 0, 1);
    }

    @Override
    public void write(byte[] wrapperBuffer, int offset, int byteCount) throws IOException {
        if (wrapperBuffer == null) {
            throw new NullPointerException("wrapperBuffer is null");
        }
        // A slice that runs past the end is rejected: with length 10 and offset 8, byteCount 3
        // fails because 3 > 10 - 8.
        if (byteCount < 0 || byteCount > wrapperBuffer.length - offset) {
            throw new IndexOutOfBoundsException("invalid offset or length");
        }
        if(mPhysicsOutputStreamBufferWrapper != null && mPhysicsOutputStreamBufferWrapper.isNeedWrapper()){
            byte[] tempBuffer;
            tempBuffer = mPhysicsOutputStreamBufferWrapper.writeBufferWrapper(wrapperBuffer,offset,byteCount);
            if (tempBuffer == null) {
                throw new NullPointerException("wrapperBuffer is null");
            }
            // The wrapper's output replaces the slice and is written whole from index 0, so its
            // length may differ from byteCount.
            mSimulatorManager.write(tempBuffer,0,tempBuffer.length);
        }else{
            mSimulatorManager.write(wrapperBuffer,offset,byteCount);
        }

    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }
}
