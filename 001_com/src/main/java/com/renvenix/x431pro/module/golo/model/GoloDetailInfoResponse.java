/*
 * Response wrapper holding one GoloDetailInfo payload on top of BaseResponse. Its toString shows
 * only that payload, so inherited response fields do not appear in its output.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class GoloDetailInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 3459528254552525263L;

    private GoloDetailInfo data;

    public GoloDetailInfo getData() {
        return data;
    }

    public void setData(GoloDetailInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GoloDetailInfoResponse [data=" + data + "]";
    }

}
