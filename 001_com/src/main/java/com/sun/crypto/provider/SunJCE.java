package com.sun.crypto.provider;

import java.security.Provider;

/**
 * The name of the JDK's JCE provider, which SignatureTool installs before it asks for DES. On a
 * JVM the JDK's own class of this name is loaded; on Android, which has none, this provider is
 * installed and holds no algorithm of its own, so DES comes from the platform's providers.
 */
public final class SunJCE extends Provider {
    public SunJCE() {
        super("SunJCE", 1.0, "SunJCE provider name");
    }
}
