/*
 * Checked exception that carries only a message; no cause or response object is kept.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

@SuppressWarnings("serial")
public class FcaResponseNullException extends Exception {

    public FcaResponseNullException(String aMessage)
    {
        super(aMessage);
    }

}
