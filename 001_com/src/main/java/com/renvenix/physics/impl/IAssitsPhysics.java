package com.renvenix.physics.impl;

import java.util.ArrayList;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;

public interface IAssitsPhysics {

    IAssitsPhysicsMatcher getAssitsPhysicsMatcher();

    ArrayList<Object> getPhysics();
}
