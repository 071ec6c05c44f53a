package com.brivatia.sunlogin.jni;

/**
 * Java side of an object of the remote-control service's native layer.
 */
public abstract class JavaCxxObject {
}
