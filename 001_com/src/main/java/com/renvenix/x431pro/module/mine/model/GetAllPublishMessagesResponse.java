/*
 * Base response holding every published system app message as a list, which stays null until set
 * and is printed whole by toString.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class GetAllPublishMessagesResponse extends BaseResponse {
    /**
     * Fixed serialization id; changing it stops previously serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = -5394747854907447074L;

    private List<SysAppMessageDto> sysAppMessageDtoList;

    public List<SysAppMessageDto> getSysAppMessageDtoList() {
        return sysAppMessageDtoList;
    }

    public void setSysAppMessageDtoList(List<SysAppMessageDto> sysAppMessageDtoList) {
        this.sysAppMessageDtoList = sysAppMessageDtoList;
    }

    @Override
    public String toString() {
        return "GetAllPublishMessagesResponse{" +
                "sysAppMessageDtoList=" + sysAppMessageDtoList +
                '}';
    }
}
