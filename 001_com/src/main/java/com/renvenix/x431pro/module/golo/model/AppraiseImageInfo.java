package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/** The pictures part of a rating answer (kept as given; no screen shows it). */
public class AppraiseImageInfo extends BaseModel {
}
