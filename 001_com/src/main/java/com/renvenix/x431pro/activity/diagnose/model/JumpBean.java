package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class JumpBean implements Serializable {
}
