package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Properties;

/**
 * The report's print information (shop, address, testers, logo path …), kept as a properties file in the app's
 * folder (PrintInfo.properties) so it survives a reinstall. get of a missing key is "".
 */
public class PrintInfoProperties {
    private static PrintInfoProperties instance;
    private final Properties properties = new Properties();
    private final File file;

    private PrintInfoProperties() {
        file = new File(PathUtils.getLaunchPath(), "PrintInfo.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                properties.clear();
            }
        }
    }

    public static synchronized PrintInfoProperties getInstance() {
        if (instance == null) instance = new PrintInfoProperties();
        return instance;
    }

    public String get(String key) {
        return properties.getProperty(key, "");
    }

    public String getProperty(String key) {
        return get(key);
    }

    /** Sets a value and writes the file. */
    public synchronized void put(String key, String value) {
        properties.setProperty(key, value == null ? "" : value);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            properties.store(w, null);
        } catch (Exception e) {
            // the value stays in memory
        }
    }
}
