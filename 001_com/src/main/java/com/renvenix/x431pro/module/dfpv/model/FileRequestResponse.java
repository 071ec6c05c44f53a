/*
 * Adds to BaseResponse a body that holds a list of FileAddress entries; getBody returns null until
 * setBody stores one.
 */
package com.renvenix.x431pro.module.dfpv.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class FileRequestResponse extends BaseResponse {

    private List<FileAddress> body;

    public List<FileAddress> getBody() {
        return body;
    }

    public void setBody(List<FileAddress> body) {
        this.body = body;
    }
}
