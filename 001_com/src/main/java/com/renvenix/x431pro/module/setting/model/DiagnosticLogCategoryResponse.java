/*
 * Carries a list of DiagnosticLogCategoryInfo entries inside a BaseResponse.
 */
package com.renvenix.x431pro.module.setting.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class DiagnosticLogCategoryResponse extends BaseResponse {
    /**
     * Package-private; the getter hands back this same reference, which stays null until set.
     */
    List<DiagnosticLogCategoryInfo> diagLogCategoryDTOList;
    public List<DiagnosticLogCategoryInfo> getDiagLogCategoryDTOList() {
        return diagLogCategoryDTOList;
    }

    public void setDiagLogCategoryDTOList(List<DiagnosticLogCategoryInfo> diagLogCategoryDTOList) {
        this.diagLogCategoryDTOList = diagLogCategoryDTOList;
    }
}
