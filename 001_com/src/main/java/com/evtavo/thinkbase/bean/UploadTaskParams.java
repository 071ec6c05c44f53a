package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * A file to upload to the storage service: its path and the form fields.
 */
public class UploadTaskParams implements Serializable {
    private String file;
    private String filename;
    private String hash;
    private String size;
    private String mime_type;
    private String storage;

    public UploadTaskParams() {
    }

    /** A file to store, by path, in the given storage; name, size, MD5 and MIME type come from the file. */
    public UploadTaskParams(String file, String storage) {
        java.io.File f = new java.io.File(file);
        this.file = file;
        this.storage = storage;
        this.filename = f.getName();
        this.size = String.valueOf(f.length());
        this.hash = f.isFile() ? com.evtavo.thinkbase.utils.FileUtils.getFileMD5ToString(f) : "";
        this.mime_type = com.evtavo.thinkbase.utils.FileUtils.getMimeTypeByFile(f);
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }
}
