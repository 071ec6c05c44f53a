package com.renvenix.physics.remote;

public interface IRemoteDeviceFactoryManager {

    String getDPULMSInternalReleaseVersionCode();
}
