package com.renvenix.physics.io;

public class AbstractPhysicsOutputStream {
}
