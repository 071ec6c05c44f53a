/*
 * Declares one teardown callback, onCleared, for models to implement.
 */
package com.evtavo.thinkbase.mvvm.model;

public interface IBaseModel {
    void onCleared();
}
