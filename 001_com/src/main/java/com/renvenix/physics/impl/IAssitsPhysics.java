package com.renvenix.physics.impl;

import com.renvenix.physics.impl.IAssitsPhysicsMatcher;

public interface IAssitsPhysics {

    IAssitsPhysicsMatcher getAssitsPhysicsMatcher();

    IPhysics getPhysics();
}
