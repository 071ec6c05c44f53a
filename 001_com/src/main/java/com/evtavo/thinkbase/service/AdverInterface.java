/*
 * Declares two no-argument operations, start and showAda, for an implementation to supply.
 */
package com.evtavo.thinkbase.service;

public interface AdverInterface {
    void start();

    void showAda();

}
