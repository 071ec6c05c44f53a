package com.renvenix.diagnosemodule;

public interface IDiagnoseEdgeLogic {

    boolean isNeedBreak();

    boolean isForbidden();

    String getSortNo();

    void setNext(IDiagnoseEdgeLogic next);
}
