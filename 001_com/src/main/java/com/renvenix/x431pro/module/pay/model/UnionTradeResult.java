package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.upgrade.model.WSResult;

public class UnionTradeResult extends WSResult {
}
