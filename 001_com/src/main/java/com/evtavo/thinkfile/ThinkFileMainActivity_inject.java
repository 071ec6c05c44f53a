/*
 * Generated injector for ThinkFileMainActivity. The Object overloads cast the host and forward to
 * the typed ones. Attribute injection copies the intent's "type" extra into the host. Service
 * injection takes Common from ServiceManager.
 */
package com.evtavo.thinkfile;

import android.os.Bundle;

import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;
import com.xiaojinzi.component.support.ParameterSupport;

/**
 * 框架自动生成的代码
 *
 */
public final class ThinkFileMainActivity_inject implements Inject {

    @Override
    public void injectAttrValue(Object $host) {
        injectAttrValue((ThinkFileMainActivity) $host);
    }

    @Override
    public void injectAttrValue(Object $host, Bundle $params) {
        injectAttrValue((ThinkFileMainActivity) $host, $params);
    }

    @Override
    public void injectService(Object $host) {
        injectService((ThinkFileMainActivity) $host);
    }

    public void injectAttrValue(ThinkFileMainActivity $host) {
        // Passes null when the activity was launched without extras; the next method then leaves
        // type untouched.
        injectAttrValue($host, $host.getIntent().getExtras());
    }

    public void injectAttrValue(ThinkFileMainActivity $host, Bundle $params) {
        // null check
        if ($params == null) {
            return;
        }
        // The field's current value is the default, so with no "type" key type keeps 0; an extra
        // of 1 sets it to 1.
        $host.type = ParameterSupport.getInt($params, "type", Integer.valueOf($host.type));
    }

    public void injectService(ThinkFileMainActivity $host) {
        $host.mCommon = ServiceManager.get(Common.class); // 注入 Common 服务
    }

}
