/*
 * Checked exception that carries only a message string, with no frame data attached.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

public class FcaNoProperFrameException extends Exception {

    public FcaNoProperFrameException(String aMessage)
    {
        super(aMessage);
    }
}
