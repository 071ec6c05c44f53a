// Stand-in for the component router's ModuleManager (xiaojinzi Component): registers modules by host; each
// host's route table is the generated com.xiaojinzi.component.impl.<Host>RouterGenerated class, and a host's
// module start, where the tree has one, is <Host>ModuleGenerated.onCreate(application) (its services).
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
            startModule(name.substring(0, name.length() - "RouterGenerated".length()) + "ModuleGenerated");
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

    /** Runs a host's module start (its service registrations) when the tree holds one. */
    private static void startModule(String name) {
        Class<?> module;
        try {
            module = Class.forName(name);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            module.getMethod("onCreate", android.app.Application.class)
                    .invoke(module.getDeclaredConstructor().newInstance(), com.xiaojinzi.component.Component.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("module start failed: " + name, e);
        }
    }
}
