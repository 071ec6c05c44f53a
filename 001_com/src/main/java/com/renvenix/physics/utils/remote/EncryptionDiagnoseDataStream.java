package com.renvenix.physics.utils.remote;

import com.renvenix.physics.impl.IPhysics;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds no behaviour of its own. Each override just calls the ReadByteDataStream method.
 */
public class EncryptionDiagnoseDataStream extends ReadByteDataStream {

    public EncryptionDiagnoseDataStream(IPhysics physics, InputStream in, OutputStream out) {
        super(physics, in, out);
    }

    @Override
    public void clearTotalBuffer() {
        super.clearTotalBuffer();
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
