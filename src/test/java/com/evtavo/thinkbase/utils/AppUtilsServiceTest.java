package com.evtavo.thinkbase.utils;

import static org.junit.Assert.assertEquals;

import com.evtavo.app.service.AppConfigServiceImpl;
import com.evtavo.thinkbase.service.appservice.AppConfigService;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.After;
import org.junit.Test;

/** Module services reach their callers through the router's ServiceManager, as the app registers them. */
public class AppUtilsServiceTest {
    @After
    public void tearDown() {
        ServiceManager.unregister(AppConfigService.class);
    }

    @Test
    public void flavorComesFromTheRegisteredAppConfigService() {
        assertEquals("", AppUtils.getFlavor());
        ServiceManager.register(AppConfigService.class, AppConfigServiceImpl::new);
        assertEquals("us_toolmax", AppUtils.getFlavor());
    }
}
