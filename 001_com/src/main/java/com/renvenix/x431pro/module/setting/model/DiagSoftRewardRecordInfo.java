package com.renvenix.x431pro.module.setting.model;

import java.io.Serializable;

public class DiagSoftRewardRecordInfo implements Serializable {
}
