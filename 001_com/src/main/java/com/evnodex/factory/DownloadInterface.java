/*
 * Callbacks for download progress and result, unzip state and file, and copy progress.
 */
package com.evnodex.factory;

public interface DownloadInterface {
    void downloadProgress(long pro);

    void downloadState(int success);

    void unzipState(int unzipState);

    void unzipFile(String name);

    void copyProgress(String name,long pro);


}
