/*
 * An empty BaseModel subclass that adds no fields or methods of its own.
 */
package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class AplipayResult extends BaseModel {
}
