/*
 * Holds one shared zero-capacity ByteBuffer, created once when the class loads.
 */
package com.baidu.mobstat.autotrace;

import java.nio.ByteBuffer;

class EditorConnection {

    private static final ByteBuffer emptyBuffer;

    static {
        emptyBuffer = ByteBuffer.allocate(0);
    }
}
