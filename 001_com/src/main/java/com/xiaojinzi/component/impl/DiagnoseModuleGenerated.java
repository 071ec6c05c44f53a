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
import com.xiaojinzi.component.support.SingletonCallable;

/**
 * Module start of the "diagnose" host, as the router's processor writes it: registers the
 * thinkbase service interfaces with their com.evnodex implementations (one instance each), so that
 * ServiceManager.get resolves them. The router loads it by host name beside DiagnoseRouterGenerated.
 */
public final class DiagnoseModuleGenerated extends ModuleImpl {

    @Override
    public String getHost() {
        return "diagnose";
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        ServiceManager.register(DiagnoseInit.class, new SingletonCallable<DiagnoseInit>() {
            @Override
            protected DiagnoseInit getRaw() {
                return new DiagnoseInitImpl();
            }
        });
        ServiceManager.register(QrCodeInit.class, new SingletonCallable<QrCodeInit>() {
            @Override
            protected QrCodeInit getRaw() {
                return new QrCodeInitImpl();
            }
        });
        ServiceManager.register(ThemeInterface.class, new SingletonCallable<ThemeInterface>() {
            @Override
            protected ThemeInterface getRaw() {
                return new ThemeImpl();
            }
        });
        ServiceManager.register(LocationInterface.class, new SingletonCallable<LocationInterface>() {
            @Override
            protected LocationInterface getRaw() {
                return new LocationImpl();
            }
        });
        ServiceManager.register(EmailTemplateInterface.class, new SingletonCallable<EmailTemplateInterface>() {
            @Override
            protected EmailTemplateInterface getRaw() {
                return new EmailTemplateImpl();
            }
        });
        ServiceManager.register(Common.class, new SingletonCallable<Common>() {
            @Override
            protected Common getRaw() {
                return new CommonImpl();
            }
        });
        ServiceManager.register(ThinkShopCar.class, new SingletonCallable<ThinkShopCar>() {
            @Override
            protected ThinkShopCar getRaw() {
                return new ThinkShopCarImpl();
            }
        });
        ServiceManager.register(ThinkImRequest.class, new SingletonCallable<ThinkImRequest>() {
            @Override
            protected ThinkImRequest getRaw() {
                return new ThinkImManager();
            }
        });
        ServiceManager.register(ThinkFileRequest.class, new SingletonCallable<ThinkFileRequest>() {
            @Override
            protected ThinkFileRequest getRaw() {
                return new ThinkFileManager();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
