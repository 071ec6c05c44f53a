/*
 * Callback pair: onSuccess receives a map of String keys to Boolean flags; onFailure receives an
 * ErrorInfo.
 */
package com.evtavo.thinkbase.service;

import com.evtavo.net.bean.ErrorInfo;

import java.util.Map;

public interface ResultCallback {
    void onSuccess(Map<String, Boolean> result);

    void onFailure(ErrorInfo errorInfo);
}
