package com.renvenix.diagnosemodule;

/**
 * Result of one step of the pre-diagnosis chain; next is the step after it, or null for the last.
 */
public interface IDiagnoseEdgeLogicCallback {

    void diagnoseStartSuccessfully(IDiagnoseEdgeLogic current, IDiagnoseEdgeLogic next);

    void diagnoseStartFailed(IDiagnoseEdgeLogic current, IDiagnoseEdgeLogic next);
}
