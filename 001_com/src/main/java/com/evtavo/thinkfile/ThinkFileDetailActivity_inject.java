/*
 * Generated injector for ThinkFileDetailActivity. The Object overloads cast the host and forward
 * to the typed ones. Service injection takes ThinkFileRequest and Common from ServiceManager.
 * Attribute injection reads the intent extras but sets no field.
 */
package com.evtavo.thinkfile;

import android.os.Bundle;

import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * 框架自动生成的代码
 *
 */
public final class ThinkFileDetailActivity_inject implements Inject {

    @Override
    public void injectAttrValue(Object $host) {
        injectAttrValue((ThinkFileDetailActivity) $host);
    }

    @Override
    public void injectAttrValue(Object $host, Bundle $params) {
        injectAttrValue((ThinkFileDetailActivity) $host, $params);
    }

    @Override
    public void injectService(Object $host) {
        injectService((ThinkFileDetailActivity) $host);
    }

    public void injectAttrValue(ThinkFileDetailActivity $host) {
        // The extras may be null if the activity was launched without any; the typed overload
        // below ignores them either way.
        injectAttrValue($host, $host.getIntent().getExtras());
    }

    public void injectService(ThinkFileDetailActivity $host) {
        $host.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class); // 注入 ThinkFileRequest 服务
        $host.mCommon = ServiceManager.get(Common.class); // 注入 Common 服务
    }

    public void injectAttrValue(ThinkFileDetailActivity $host, Bundle $params) {
    }

}
