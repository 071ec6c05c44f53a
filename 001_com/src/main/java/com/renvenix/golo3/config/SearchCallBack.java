package com.renvenix.golo3.config;

/**
 * Result of looking up an action's address in the config table.
 */
public interface SearchCallBack {
    void searchActionSuccess(String url);

    void searchActionFaile();
}
