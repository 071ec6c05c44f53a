package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** Whether a device was sold through the Korean dealers (the dealer service's answer). */
public class KoreanDealersResponse extends BaseResponse {
}
