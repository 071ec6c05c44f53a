package com.renvenix.x431pro.module.diagnose.model;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.x431pro.module.base.BaseResponse;

public class WantFeedbackRecordListResult extends BaseResponse {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    private List<WantFeedbackRecordList> list = new ArrayList<>();

    public void setList(List<WantFeedbackRecordList> list) {
        this.list = list;
    }
}
