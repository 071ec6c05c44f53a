/*
 * Callback contract for TPMS work: completion, a successful result with a command flag, or an
 * error message.
 */
package com.renvenix.x431pro.activity.tpms.listener;

public interface BaseTpmsListener{

    void onComplete();

    void successResult(Object object,boolean isCommand);
    void errorResult(String message);
}
