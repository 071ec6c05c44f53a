package com.renvenix.physics.impl;

public interface IPhysicsConnectedCallback {
    void connectedSuccessfully();

    void connectedFailed();
}
