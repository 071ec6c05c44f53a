/*
 * An IOException that carries the EditorConnection it came from; it copies only the cause's
 * message, so a null cause throws a NullPointerException.
 */
package com.baidu.mobstat.autotrace;

import java.io.IOException;

public class EditorConnection$EditorConnectionException extends IOException {
    final EditorConnection connection;

    public EditorConnection$EditorConnectionException(EditorConnection connection, Throwable cause) {
        super(cause.getMessage());
        this.connection = connection;
    }
}
