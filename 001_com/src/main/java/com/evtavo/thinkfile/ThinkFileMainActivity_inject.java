package com.evtavo.thinkfile;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
        AppMethodBeat.i(35417);
        injectAttrValue((ThinkFileMainActivity) $host);
        AppMethodBeat.o(35417);
    }

    @Override
    public void injectAttrValue(Object $host, Bundle $params) {
        AppMethodBeat.i(35416);
        injectAttrValue((ThinkFileMainActivity) $host, $params);
        AppMethodBeat.o(35416);
    }

    @Override
    public void injectService(Object $host) {
        AppMethodBeat.i(35415);
        injectService((ThinkFileMainActivity) $host);
        AppMethodBeat.o(35415);
    }

    public void injectAttrValue(ThinkFileMainActivity $host) {
        AppMethodBeat.i(35412);
        injectAttrValue($host, $host.getIntent().getExtras());
        AppMethodBeat.o(35412);
    }

    public void injectAttrValue(ThinkFileMainActivity $host, Bundle $params) {
        AppMethodBeat.i(35413);
        // null check
        if ($params == null) {
            AppMethodBeat.o(35413);
            return;
        }
        // When "type" is absent, the current field value is the default, so type stays 0 unless it
        // was set earlier.
        $host.type = ParameterSupport.getInt($params, "type", Integer.valueOf($host.type));
        AppMethodBeat.o(35413);
    }

    public void injectService(ThinkFileMainActivity $host) {
        AppMethodBeat.i(35414);
        // Only Common is injected here; type comes from the extras above.
        $host.mCommon = ServiceManager.get(Common.class); // 注入 Common 服务
        AppMethodBeat.o(35414);
    }

}
