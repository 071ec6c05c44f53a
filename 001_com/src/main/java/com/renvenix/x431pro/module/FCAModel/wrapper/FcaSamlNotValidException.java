/*
 * Checked exception built from a message and an integer error code; getMessage returns the
 * message.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

public class FcaSamlNotValidException extends Exception {

    public FcaSamlNotValidException(String aMessage, int aErrCode)
    {
        super(aMessage);
    }

}
