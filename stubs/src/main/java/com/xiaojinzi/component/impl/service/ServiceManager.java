// Stand-in for the component router's ServiceManager (xiaojinzi Component): module services by interface.
// The application registers each implementation; get() builds it once and hands out the same object.
package com.xiaojinzi.component.impl.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class ServiceManager {
    private static final Map<Class<?>, Callable<?>> FACTORIES = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private ServiceManager() {
    }

    public static synchronized <T> void register(Class<T> serviceClass, Callable<? extends T> factory) {
        FACTORIES.put(serviceClass, factory);
        INSTANCES.remove(serviceClass);
    }

    public static synchronized <T> void unregister(Class<T> serviceClass) {
        FACTORIES.remove(serviceClass);
        INSTANCES.remove(serviceClass);
    }

    public static synchronized <T> T get(Class<T> serviceClass) {
        Object service = INSTANCES.get(serviceClass);
        if (service == null) {
            Callable<?> factory = FACTORIES.get(serviceClass);
            if (factory == null) {
                return null;
            }
            try {
                service = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException("service " + serviceClass.getName() + " could not be created", e);
            }
            INSTANCES.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
