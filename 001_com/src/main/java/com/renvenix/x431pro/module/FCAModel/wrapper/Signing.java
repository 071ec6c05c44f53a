package com.renvenix.x431pro.module.FCAModel.wrapper;

public class Signing {
    public boolean isSignatureOk(String cyberSec3rdPartToolWrapperJarPath) {
        return true;
    }

}
