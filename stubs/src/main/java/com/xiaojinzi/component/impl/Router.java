// Stand-in for the component router's Router (xiaojinzi Component): navigation by host/path to the activity that
// a registered module's route table names, fragments by name, and the generated <Api>RouterApiGenerated
// implementations of the router interfaces.
package com.xiaojinzi.component.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Map<Class<?>, Object> APIS = new HashMap<>();

    private Router() {
    }

    public static Navigator with() {
        return new Navigator(null);
    }

    public static Navigator with(Context context) {
        return new Navigator(context);
    }

    public static FragmentNavigator with(String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }

    public static synchronized <T> T withApi(Class<T> apiClass) {
        Object api = APIS.get(apiClass);
        if (api == null) {
            try {
                api = Class.forName(apiClass.getName() + "RouterApiGenerated").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no generated implementation of " + apiClass.getName(), e);
            }
            APIS.put(apiClass, api);
        }
        return apiClass.cast(api);
    }
}
