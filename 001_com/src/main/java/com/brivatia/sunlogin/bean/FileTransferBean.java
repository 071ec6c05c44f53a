package com.brivatia.sunlogin.bean;

/**
 * One file transfer task to the controlling device: its id, the file, its size and how much is sent.
 */
public class FileTransferBean {
    private final int id;
    private final String filePath;
    private final long fileSize;
    private final boolean overWrite;
    private long transferredSize;

    public FileTransferBean(int id, String filePath, long fileSize, boolean overWrite) {
        this.id = id;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.overWrite = overWrite;
    }

    public int getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isOverWrite() {
        return overWrite;
    }

    public long getTransferredSize() {
        return transferredSize;
    }

    public void setTransferredSize(long transferredSize) {
        this.transferredSize = transferredSize;
    }
}
