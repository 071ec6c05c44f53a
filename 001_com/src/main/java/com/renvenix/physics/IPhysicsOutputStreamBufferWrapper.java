package com.renvenix.physics;

public interface IPhysicsOutputStreamBufferWrapper {
}
