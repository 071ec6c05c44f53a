package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

public class SimImeiInfo implements Serializable {
}
