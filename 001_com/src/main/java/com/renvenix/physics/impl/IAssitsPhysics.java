package com.renvenix.physics.impl;

import java.util.ArrayList;
public interface IAssitsPhysics {

    IAssitsPhysicsMatcher getAssitsPhysicsMatcher();

    ArrayList<Object> getPhysics();
}
