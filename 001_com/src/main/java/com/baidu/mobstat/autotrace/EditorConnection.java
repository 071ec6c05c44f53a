package com.baidu.mobstat.autotrace;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;

class EditorConnection {

    private static final ByteBuffer emptyBuffer;

    static {
        AppMethodBeat.i(136584);
        // Zero-capacity buffer, created once when the class loads and shared across all instances.
        emptyBuffer = ByteBuffer.allocate(0);
        AppMethodBeat.o(136584);
    }
}
