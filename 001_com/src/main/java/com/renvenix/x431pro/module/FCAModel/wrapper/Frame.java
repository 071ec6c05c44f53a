/*
 * Pairs a request byte array with its response, copying both so later changes to the caller's
 * arrays do not reach the stored ones.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

public class Frame {

    public byte[] req;
    public byte[] response;

    public Frame(byte[] pReq, byte[] pResponse){

        // A null argument leaves the matching field null rather than an empty array.
        if(pReq != null){
            req = new byte[pReq.length];
            System.arraycopy(pReq, 0, this.req, 0, pReq.length);
        }

        if(pResponse != null){
            response = new byte[pResponse.length];
            System.arraycopy(pResponse, 0, this.response, 0, pResponse.length);
        }
    }
}
