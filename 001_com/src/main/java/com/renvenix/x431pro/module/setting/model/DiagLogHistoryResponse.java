package com.renvenix.x431pro.module.setting.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The feedback history of a serial number: code 0 with its entries.
 */
public class DiagLogHistoryResponse extends BaseResponse {

    private List<DiagLogHistoryInfo> diagLogBasicDTOList;

    public List<DiagLogHistoryInfo> getDiagLogBasicDTOList() {
        return diagLogBasicDTOList;
    }

    public void setDiagLogBasicDTOList(List<DiagLogHistoryInfo> diagLogBasicDTOList) {
        this.diagLogBasicDTOList = diagLogBasicDTOList;
    }
}
