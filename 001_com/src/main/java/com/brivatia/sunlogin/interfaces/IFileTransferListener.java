package com.brivatia.sunlogin.interfaces;

/**
 * Progress of the file transfer tasks.
 */
public interface IFileTransferListener {
    void onFileTransferChanged(int id, int status, long transferredSize, long fileSize);
}
