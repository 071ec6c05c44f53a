// Stand-in for the component router's ModuleRouterImpl (xiaojinzi Component): the base of the generated
// *RouterGenerated tables; initMap fills routerBeanMap ("host/path" -> RouterBean) once, on first use.
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRouterImpl {
    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();
    private boolean initialized;

    public abstract String getHost();

    public void initMap() {
    }

    public Map<String, RouterBean> getRouterMap() {
        synchronized (routerBeanMap) {
            if (!initialized) {
                initialized = true;
                initMap();
            }
        }
        return routerBeanMap;
    }
}
