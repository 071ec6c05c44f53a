package com.renvenix.physics.utils.remote;

public class ReadByteDataStream {
}
