package com.renvenix.physics.remote;

public interface IRemoteDeviceFactoryManagerCallBack {

    public static class Stub {
    }
}
