package com.renvenix.x431pro.module.dfpv.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class UploadReportResponse extends BaseResponse {
}
