package com.xiaojinzi.component.impl;

import android.app.Application;

import com.evnodex.module.im.ThinkImManager;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evnodex.service.CommonImpl;
import com.evnodex.service.DiagnoseInitImpl;
import com.evnodex.service.EmailTemplateImpl;
import com.evnodex.service.LocationImpl;
import com.evnodex.service.QrCodeInitImpl;
import com.evnodex.service.ThemeImpl;
import com.evnodex.service.ThinkShopCarImpl;
import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.EmailTemplateInterface;
import com.evtavo.thinkbase.service.LocationInterface;
import com.evtavo.thinkbase.service.ThemeInterface;
import com.evtavo.thinkbase.service.diagnose.DiagnoseInit;
import com.evtavo.thinkbase.service.diagnose.QrCodeInit;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Module start of the "diagnose" host, as the router's processor writes it: registers the
 * thinkbase service interfaces with their com.evnodex implementations, so that ServiceManager.get
 * resolves them (ServiceManager builds each one once). The router's module registration starts it
 * by host name, beside DiagnoseRouterGenerated.
 */
public final class DiagnoseModuleGenerated {

    public String getHost() {
        return "diagnose";
    }

    public void onCreate(Application application) {
        ServiceManager.register(DiagnoseInit.class, DiagnoseInitImpl::new);
        ServiceManager.register(QrCodeInit.class, QrCodeInitImpl::new);
        ServiceManager.register(ThemeInterface.class, ThemeImpl::new);
        ServiceManager.register(LocationInterface.class, LocationImpl::new);
        ServiceManager.register(EmailTemplateInterface.class, EmailTemplateImpl::new);
        ServiceManager.register(Common.class, CommonImpl::new);
        ServiceManager.register(ThinkShopCar.class, ThinkShopCarImpl::new);
        ServiceManager.register(ThinkImRequest.class, ThinkImManager::new);
        ServiceManager.register(ThinkFileRequest.class, ThinkFileManager::new);
    }

    public void onDestroy() {
        ServiceManager.unregister(DiagnoseInit.class);
        ServiceManager.unregister(QrCodeInit.class);
        ServiceManager.unregister(ThemeInterface.class);
        ServiceManager.unregister(LocationInterface.class);
        ServiceManager.unregister(EmailTemplateInterface.class);
        ServiceManager.unregister(Common.class);
        ServiceManager.unregister(ThinkShopCar.class);
        ServiceManager.unregister(ThinkImRequest.class);
        ServiceManager.unregister(ThinkFileRequest.class);
    }
}
