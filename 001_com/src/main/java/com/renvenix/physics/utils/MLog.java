package com.renvenix.physics.utils;

/**
 * The physics layer logs through the socket module's logger: same switch, same calls.
 */
public class MLog extends com.renvenix.socket.utils.MLog {
}
