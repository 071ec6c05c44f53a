package com.renvenix.x431pro.activity.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An INI file in memory: "[section]" headers and "key=value" lines (";" and "#" start comments,
 * which are not kept). Sections and keys keep their order when saved.
 */
public class IniEditor {
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        sections.clear();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            Map<String, String> current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    addSection(name);
                    current = sections.get(name);
                } else if (current != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    public void save(File file) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
                writer.write("[" + section.getKey() + "]\n");
                for (Map.Entry<String, String> option : section.getValue().entrySet()) {
                    writer.write(option.getKey() + "=" + option.getValue() + "\n");
                }
            }
        } finally {
            writer.close();
        }
    }

    public boolean hasSection(String section) {
        return sections.containsKey(section);
    }

    public void addSection(String section) {
        if (!sections.containsKey(section)) {
            sections.put(section, new LinkedHashMap<String, String>());
        }
    }

    /** Sets key in section; the section must exist. */
    public void set(String section, String key, String value) {
        Map<String, String> options = sections.get(section);
        if (options == null) {
            throw new IllegalArgumentException("no section " + section);
        }
        options.put(key, value == null ? "" : value);
    }

    /** The value of key in section, or null. */
    public String get(String section, String key) {
        Map<String, String> options = sections.get(section);
        return options == null ? null : options.get(key);
    }
}
