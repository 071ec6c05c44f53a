package com.renvenix.x431pro.module.setting.model;

import java.io.Serializable;

public class DiagnosticLogCategoryInfo implements Serializable {
}
