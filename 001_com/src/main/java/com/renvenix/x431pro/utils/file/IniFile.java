package com.renvenix.x431pro.utils.file;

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

/** An INI file ("[SECTION]" lines, then "key=value" lines), read when opened and written back on each set. */
public class IniFile {
    private final File file;
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public IniFile(File file) {
        this.file = file;
        load();
    }

    private void load() {
        section("");
        if (!file.isFile()) return;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            Map<String, String> current = section("");
            while ((line = r.readLine()) != null) {
                String t = line.trim();
                if (t.startsWith("[") && t.endsWith("]")) {
                    current = section(t.substring(1, t.length() - 1).trim());
                } else if (t.contains("=") && !t.startsWith(";") && !t.startsWith("#")) {
                    int i = t.indexOf('=');
                    current.put(t.substring(0, i).trim(), t.substring(i + 1).trim());
                }
            }
        } catch (IOException e) {
            sections.clear();
            section("");
        }
    }

    private Map<String, String> section(String name) {
        return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The value, or def when the section or key is missing. */
    public Object get(String section, String key, Object def) {
        Map<String, String> s = sections.get(section);
        String v = s == null ? null : s.get(key);
        return v == null ? def : v;
    }

    public void set(String section, String key, Object value) {
        section(section).put(key, String.valueOf(value));
        save();
    }

    public void remove(String section, String key) {
        Map<String, String> s = sections.get(section);
        if (s != null && s.remove(key) != null) save();
    }

    public boolean save() {
        FileUtils.createFileSafely(file);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
                if (s.getValue().isEmpty() && s.getKey().isEmpty()) continue;
                if (!s.getKey().isEmpty()) w.write("[" + s.getKey() + "]\n");
                for (Map.Entry<String, String> e : s.getValue().entrySet()) w.write(e.getKey() + "=" + e.getValue() + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
