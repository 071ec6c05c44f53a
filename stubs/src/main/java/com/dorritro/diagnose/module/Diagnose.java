package com.dorritro.diagnose.module;

import com.dorritro.diagnose.service.jni.diagnostic.controler.SystemNewController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** STAND-IN for the vendor SDK's diagnosis module, which hands a system screen to the UI; here it keeps what it got. */
public class Diagnose {
    public static final BlockingQueue<List<String>> SHOWN = new LinkedBlockingQueue<>();

    public static Diagnose getInstance() {
        return new Diagnose();
    }

    public static void sendSystemBeanUI(SystemNewController.Bean bean) {
        SHOWN.add(new ArrayList<>(bean.actions));
    }
}
