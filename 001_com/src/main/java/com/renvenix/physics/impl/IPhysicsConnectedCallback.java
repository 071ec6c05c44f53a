package com.renvenix.physics.impl;

public interface IPhysicsConnectedCallback {
}
