// Stand-in for the component router's ModuleManager (xiaojinzi Component): registers modules by host; each
// host's route table is the generated com.xiaojinzi.component.impl.<Host>RouterGenerated class.
package com.xiaojinzi.component.impl.application;

import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.ModuleRouterImpl;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
    private static final List<ModuleRouterImpl> ROUTERS = new ArrayList<>();

    private ModuleManager() {
    }

    public static synchronized void registerArr(String... hosts) {
        for (String host : hosts) {
            String name = "com.xiaojinzi.component.impl." + Character.toUpperCase(host.charAt(0)) + host.substring(1)
                    + "RouterGenerated";
            try {
                ROUTERS.add((ModuleRouterImpl) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no route table for module " + host + ": " + name, e);
            }
        }
    }

    /** The route registered under "host/path", or null. */
    public static synchronized RouterBean findRoute(String host, String path) {
        String key = host + "/" + path;
        for (ModuleRouterImpl router : ROUTERS) {
            RouterBean bean = router.getRouterMap().get(key);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }
}
