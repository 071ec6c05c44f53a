package com.renvenix.diagnosemodule.listener;

public interface OnDiagnoseDataListener {
}
