package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/** Data of PidBytResponse; nothing reads its fields. */
public class PidBytData implements Serializable {
    private static final long serialVersionUID = 1L;
}
