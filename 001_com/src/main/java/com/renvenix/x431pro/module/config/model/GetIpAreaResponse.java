package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class GetIpAreaResponse extends BaseResponse {
}
