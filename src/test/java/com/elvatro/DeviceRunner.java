package com.elvatro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner whose tests marked @Bits32 run in a 32-bit process from the app's creation
 * on (Process.is64Bit() is Robolectric's ShadowVMRuntime flag, true on every JVM); Robolectric
 * resets the flag after each test.
 */
public class DeviceRunner extends RobolectricTestRunner {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Bits32 {}

    public DeviceRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
        if (method.getAnnotation(Bits32.class) != null) {
            sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowVMRuntime")
                    .getMethod("setIs64Bit", boolean.class).invoke(null, false);
        }
        super.beforeTest(sandbox, method, bootstrapped);
    }
}
