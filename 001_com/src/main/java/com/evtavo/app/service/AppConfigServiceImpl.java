/*
 * Supplies the app flavor to the shared config service as one fixed string.
 */
package com.evtavo.app.service;

import com.evtavo.thinkbase.service.appservice.AppConfigService;

public class AppConfigServiceImpl implements AppConfigService {
    @Override
    public String getFlavor() {
        return "us_toolmax";
    }
}
