// Stand-in for the component router's fragment registry (xiaojinzi Component): fragments by name, for
// Router.with(name).navigate(); the application registers how each is made.
package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    public interface FragmentFactory {
        Fragment create(Bundle bundle);
    }

    private static final Map<String, FragmentFactory> FACTORIES = new HashMap<>();

    private FragmentManager() {
    }

    public static synchronized void register(String name, FragmentFactory factory) {
        FACTORIES.put(name, factory);
    }

    public static synchronized Fragment get(String name, Bundle bundle) {
        FragmentFactory factory = FACTORIES.get(name);
        return factory == null ? null : factory.create(bundle);
    }
}
