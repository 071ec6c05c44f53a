/*
 * Receives a translation outcome: a string map on success, or a failure with no detail.
 */
package com.renvenix.x431pro.utils.diagnose;

import java.util.Map;

public interface TranslateCallBack {
    public void translateSuccess(Map<String, String> resultObj);
    public void translateFailure();
}
