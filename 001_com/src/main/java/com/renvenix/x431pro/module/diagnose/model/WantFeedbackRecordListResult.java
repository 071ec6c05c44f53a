package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class WantFeedbackRecordListResult extends BaseResponse {
}
