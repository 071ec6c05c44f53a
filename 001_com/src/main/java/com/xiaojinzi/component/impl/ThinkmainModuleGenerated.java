package com.xiaojinzi.component.impl;

import android.app.Application;

import com.evtavo.app.service.AppConfigServiceImpl;
import com.evtavo.diagremote.RemoteFragment;
import com.evtavo.main.ui.guide.timezone.TimeZoneSettingFragment;
import com.evtavo.thinkbase.router.config.RouterConfig;
import com.evtavo.thinkbase.service.appservice.AppConfigService;
import com.xiaojinzi.component.impl.fragment.FragmentManager;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Module start of the "thinkmain" host, as the router's processor writes it: registers the
 * fragments that the module's screens build by name (Router.with(name).navigate()) and the app's
 * AppConfigService (AppUtils.getFlavor asks ServiceManager for it). The router's module
 * registration starts it by host name, beside ThinkmainRouterGenerated.
 */
public final class ThinkmainModuleGenerated {

    public String getHost() {
        return "thinkmain";
    }

    public void onCreate(Application application) {
        ServiceManager.register(AppConfigService.class, AppConfigServiceImpl::new);
        FragmentManager.register("TimeZoneSettingFragment", bundle -> {
            TimeZoneSettingFragment fragment = new TimeZoneSettingFragment();
            fragment.setArguments(bundle);
            return fragment;
        });
        FragmentManager.register(RouterConfig.ThinkMain.THINK_REMOTE_F, bundle -> {
            RemoteFragment fragment = new RemoteFragment();
            fragment.setArguments(bundle);
            return fragment;
        });
    }
}
