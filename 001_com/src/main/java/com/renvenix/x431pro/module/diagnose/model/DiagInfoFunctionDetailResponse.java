/*
 * Wraps one DiagInfoFunctionDetailInfo as the data of a BaseResponse subclass. The nested class
 * holds two strings, a system name and its function text. Both strings are read and written
 * through plain accessors with no checks, so null is accepted at every level.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 *
 * 诊断信息-功能特化查询模块返回类
 *
 */
public class DiagInfoFunctionDetailResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers must check it before reading the nested strings.
     */
    private DiagInfoFunctionDetailInfo data;

    public DiagInfoFunctionDetailInfo getData() {
        return data;
    }

    public void setData(DiagInfoFunctionDetailInfo data) {
        this.data = data;
    }

    /**
     *
     * 具体车型功能特化列表描述
     *
     */
    public static class DiagInfoFunctionDetailInfo extends BaseModel{
        private String system_name;
        private String function_text;

        public String getSystem_name() {
            return system_name;
        }

        public void setSystem_name(String system_name) {
            this.system_name = system_name;
        }

        public String getFunction_text() {
            return function_text;
        }

        public void setFunction_text(String function_text) {
            this.function_text = function_text;
        }
    }
}
