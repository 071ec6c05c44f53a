package com.renvenix.x431pro.activity.data.model;

/**
 * A file or folder of the backup list: name, path, displayed size, its type and whether it is
 * checked for backup.
 */
public class FileEntity {
    private String fileName;
    private String filePath;
    private String fileSize;
    private Type fileType;
    private boolean check;

    public enum Type {
        FILE, FLODER
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public Type getFileType() {
        return fileType;
    }

    public void setFileType(Type fileType) {
        this.fileType = fileType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
