package com.renvenix.diagnosemodule;

import android.content.Context;

/**
 * One step of the chain run before a diagnosis starts (connector authentication, connector
 * system update, ...). The diagnose screen builds the steps that are not forbidden, orders them
 * by sort number (highest first), links them with setNext and starts the first; each step
 * reports success or failure through the callback, which starts the next one or the diagnosis.
 */
public interface IDiagnoseEdgeLogic {

    void diagnoseInit(Context context, DiagnoseEdgeParameters parameters, IDiagnoseEdgeLogicCallback callback);

    void diagnoseStart();

    IDiagnoseEdgeLogic next();

    void setNext(IDiagnoseEdgeLogic next);

    int getSortNo();

    /** A forbidden step does not apply to this connector or software and is left out. */
    boolean isForbidden();

    /** A breaking step ends the chain: its success starts the diagnosis, its failure runs startFailedAction. */
    boolean isNeedBreak();

    void startFailedAction();
}
