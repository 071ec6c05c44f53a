package com.renvenix.x431pro.module.base;

import java.io.Serializable;

/** Base of the data beans that server answers carry. */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
