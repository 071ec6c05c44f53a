package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public class CntSynUpdateInfoDTO implements Serializable {
}
