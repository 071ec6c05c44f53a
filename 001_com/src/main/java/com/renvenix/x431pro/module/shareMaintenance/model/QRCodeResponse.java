package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class QRCodeResponse extends BaseResponse {
}
