package com.renvenix.x431pro.module.diagnose.action;

public class DiagnoseAction {
}
