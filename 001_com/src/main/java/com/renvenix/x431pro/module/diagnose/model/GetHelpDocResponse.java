/*
 * Holds one GetHelpDocInfo under getHelpDocResult in a BaseResponse subclass; the field is null
 * until its setter runs, and the getter returns it unchecked.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 *
 * 获取帮助文档
 *
 */
public class GetHelpDocResponse  extends BaseResponse {

    private static final long serialVersionUID = -1754576191565230896L;
    private GetHelpDocInfo getHelpDocResult;

    public GetHelpDocInfo getGetHelpDocResult() {
        return getHelpDocResult;
    }

    public void setGetHelpDocResult(GetHelpDocInfo getHelpDocResult) {
        this.getHelpDocResult = getHelpDocResult;
    }
}
