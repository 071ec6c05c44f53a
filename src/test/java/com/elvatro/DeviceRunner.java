package com.elvatro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Sandbox;

import com.renvenix.x431pro.activity.HostedActivityShadow;

/**
 * Robolectric runner whose tests marked @Bits32 run in a 32-bit process from the app's creation
 * on (Process.is64Bit() is Robolectric's ShadowVMRuntime flag, true on every JVM); Robolectric
 * resets the flag after each test. A test class that shadows Activity with core's HostedActivityShadow
 * gets HostedActivityShadow.Group for ActivityGroup too: Robolectric gives an ActivityGroup a shadow of its
 * own, and the getParent() that the 32-bit application's voltage bar asks of every resumed screen
 * (MainActivity too) would fail its cast. Before each test blankj's Utils forgets an earlier test's app.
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

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Config config = method.getDeclaringClass().getAnnotation(Config.class);
        if (config == null || !Arrays.asList(config.shadows()).contains(HostedActivityShadow.class)) {
            return super.getExtraShadows(method);
        }
        Class<?>[] extra = super.getExtraShadows(method);
        Class<?>[] all = Arrays.copyOf(extra, extra.length + 1);
        all[extra.length] = HostedActivityShadow.Group.class;
        return all;
    }
}
