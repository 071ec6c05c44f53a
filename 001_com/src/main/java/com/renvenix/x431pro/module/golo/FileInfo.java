package com.renvenix.x431pro.module.golo;

/** A file offered for sending: its name, path and last change (ms; 0 for the "root"/"back" entries). */
public class FileInfo {
    private final String name;
    private final String path;
    private final long lastModified;

    public FileInfo(String name, String path, long lastModified) {
        this.name = name;
        this.path = path;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }
}
