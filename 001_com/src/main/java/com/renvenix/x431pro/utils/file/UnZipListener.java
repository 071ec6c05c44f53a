package com.renvenix.x431pro.utils.file;

/** Progress of FileUtils.unZip/unZipEx: start, entries written of the total, finished, or the error that stopped it. */
public interface UnZipListener {
    void start();

    void progress(int progress, int total);

    void finished();

    /** The unzip failed (errorType FileUtils.UNZIP_ERROR_IO: the zip could not be read or a file not written). */
    void error(int errorType, Throwable e);
}
