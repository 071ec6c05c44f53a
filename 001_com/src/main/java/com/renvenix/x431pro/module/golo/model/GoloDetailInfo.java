package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/** Data of GoloDetailInfoResponse; nothing reads its fields. */
public class GoloDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
