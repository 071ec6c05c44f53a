/*
 * Single-method contract that returns a flavor value as a String.
 */
package com.evtavo.thinkbase.service.appservice;

public interface AppConfigService {

    String getFlavor();
}
