package com.renvenix.physics.io;

import com.renvenix.physics.IPhysicsOutputStreamBufferWrapper;

import java.io.OutputStream;

/**
 * Output stream of a device link; writes may go through the link's frame wrapper.
 */
public abstract class AbstractPhysicsOutputStream extends OutputStream {

    protected IPhysicsOutputStreamBufferWrapper mPhysicsOutputStreamBufferWrapper;

    protected AbstractPhysicsOutputStream(IPhysicsOutputStreamBufferWrapper wrapper) {
        this.mPhysicsOutputStreamBufferWrapper = wrapper;
    }
}
