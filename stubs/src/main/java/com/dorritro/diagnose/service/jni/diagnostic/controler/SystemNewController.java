package com.dorritro.diagnose.service.jni.diagnostic.controler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** STAND-IN for the vendor SDK's system-list controller (a DEX the app loads at run time), only what CArtiSystem.Show calls. */
public class SystemNewController {
    private static final SystemNewController INSTANCE = new SystemNewController();
    public final Map<Integer, Bean> beans = new HashMap<>();

    public static SystemNewController getInstance() {
        return INSTANCE;
    }

    public Bean getById(int id) {
        return beans.get(id);
    }

    /** The system screen's data as the SDK keeps it. */
    public static class Bean {
        public List<String> actions = new ArrayList<>();
        public boolean isUsedAutoScan;
    }
}
