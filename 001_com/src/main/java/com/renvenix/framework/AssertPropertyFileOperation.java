package com.renvenix.framework;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/** A properties file read from the assets folder; a missing file reads as empty. */
public class AssertPropertyFileOperation {
    private final Properties properties = new Properties();

    protected AssertPropertyFileOperation(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (Exception e) {
            // no such asset
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }
}
