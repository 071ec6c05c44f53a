package com.elvatro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import com.evtavo.thinkim.core.im.ShadowMMKV;
import com.tencent.mmkv.MMKV;
import com.renvenix.x431pro.activity.HostedActivityShadow;

/**
 * Robolectric runner whose tests marked @Bits32 run in a 32-bit process from the app's creation
 * on (Process.is64Bit() is Robolectric's ShadowVMRuntime flag, true on every JVM); Robolectric
 * resets the flag after each test. A test class that shadows Activity with core's HostedActivityShadow
 * gets HostedActivityShadow.Group for ActivityGroup too: Robolectric gives an ActivityGroup a shadow of its
 * own, and the getParent() that the 32-bit application's voltage bar asks of every resumed screen
 * (MainActivity too) would fail its cast. Every test gets ShadowMMKV, as the app's start (AppHelper.init) needs
 * MMKV. Before each test blankj's Utils forgets an earlier test's app.
 */
public class DeviceRunner extends RobolectricTestRunner {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Bits32 {}

    public DeviceRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
        // blankj's Utils keeps the first app that asks for it (the app never inits it): each test asks anew for its own
        java.lang.reflect.Field app = sandbox.getRobolectricClassLoader().loadClass("com.blankj.utilcode.util.Utils")
                .getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
        if (method.getAnnotation(Bits32.class) != null) {
            sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowVMRuntime")
                    .getMethod("setIs64Bit", boolean.class).invoke(null, false);
        }
        super.beforeTest(sandbox, method, bootstrapped);
    }

    /** MMKV is not Android's: it is shadowed only once it is instrumented. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass(MMKV.class.getName()).build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        // every run of the app gets MMKV's store in memory (its native library does not load on the JVM)
        Class<?>[] extra = super.getExtraShadows(method);
        Class<?>[] all = Arrays.copyOf(extra, extra.length + 2);
        all[extra.length] = ShadowMMKV.class;
        Config config = method.getDeclaringClass().getAnnotation(Config.class);
        if (config == null || !Arrays.asList(config.shadows()).contains(HostedActivityShadow.class)) {
            return Arrays.copyOf(all, extra.length + 1);
        }
        all[extra.length + 1] = HostedActivityShadow.Group.class;
        return all;
    }
}
