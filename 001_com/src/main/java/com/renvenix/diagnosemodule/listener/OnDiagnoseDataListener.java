package com.renvenix.diagnosemodule.listener;

/** Told when the engine's custom graph page is parsed and ready to show. */
public interface OnDiagnoseDataListener {
    void ShowGrapDsData();
}
