package com.renvenix.physics.utils.remote;

import com.renvenix.physics.impl.IPhysics;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds no behaviour of its own. Each override just calls the ReadByteDataStream method between
 * paired tracing calls.
 */
public class EncryptionDiagnoseDataStream extends ReadByteDataStream {

    public EncryptionDiagnoseDataStream(IPhysics physics, InputStream in, OutputStream out) {
        super(physics, in, out);
    }

    @Override
    public void clearTotalBuffer() {
        AppMethodBeat.i(192492);
        super.clearTotalBuffer();
        AppMethodBeat.o(192492);
    }

    @Override
    public void run() {
        AppMethodBeat.i(192493);
        super.run();
        AppMethodBeat.o(192493);
    }

    @Override
    public void cancel() {
        AppMethodBeat.i(192494);
        super.cancel();
        AppMethodBeat.o(192494);
    }
}
