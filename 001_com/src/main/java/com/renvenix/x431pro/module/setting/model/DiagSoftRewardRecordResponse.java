/*
 * Carries one DiagSoftRewardRecordInfo inside a BaseResponse, read and written through a getter
 * and setter.
 */
package com.renvenix.x431pro.module.setting.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class DiagSoftRewardRecordResponse extends BaseResponse {
    /**
     * Fixed serialVersionUID; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3795342412033562433L;
    /**
     * Package-private, so classes in this package can reach it without the getter.
     */
    DiagSoftRewardRecordInfo diagSoftRewardRecordDTO;
    public DiagSoftRewardRecordInfo getDiagSoftRewardRecordDTO() {
        return diagSoftRewardRecordDTO;
    }
    public void setDiagSoftRewardRecordDTO(DiagSoftRewardRecordInfo diagSoftRewardRecordDTO) {
        this.diagSoftRewardRecordDTO = diagSoftRewardRecordDTO;
    }
}
