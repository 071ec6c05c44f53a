package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** The report cloud's answer to an upload: code 0 is success. */
public class UpLoadReportResponse extends BaseResponse {
}
