package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class TechInfoResponse extends BaseResponse {
}
