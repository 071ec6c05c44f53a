package com.renvenix.physics.utils;

public class LocalServerSocketThread {

    private String localServerSocket;

    public String getLocalServerSocket() {
        return localServerSocket;
    }
}
