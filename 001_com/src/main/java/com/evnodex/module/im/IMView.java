/*
 * Callbacks reporting IM login success or failure, each given the call type.
 */
package com.evnodex.module.im;

public interface IMView {
    void loginImSuccess(int callType);

    void loginImFail(String callType);
}
