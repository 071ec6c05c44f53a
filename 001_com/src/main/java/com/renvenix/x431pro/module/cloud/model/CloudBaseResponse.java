package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Common part of the report cloud's answers: the code (0 is success) and message of BaseResponse.
 */
public class CloudBaseResponse extends BaseResponse {
}
