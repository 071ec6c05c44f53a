package com.renvenix.x431pro.utils.file;

/** Progress of FileUtils.unZip/unZipEx: start, bytes written of the total, finished. */
public interface UnZipListener {
    void start();

    void progress(int progress, int total);

    void finished();
}
