/*
 * Adapts sshj's transfer listener so that upload progress reaches a
 * ProressTransferListenerCallBack as a whole percentage. Each directory entered gets a new
 * listener that shares the same callback; its relPath is the parent's path plus the directory name
 * and a slash. Each file gets a StreamCopier.Listener that turns bytes transferred into a
 * percentage of that file's size, so the percentage restarts for every file.
 */
package com.renvenix.x431pro.scp;

import java.io.IOException;

import net.schmizz.sshj.common.StreamCopier;
import net.schmizz.sshj.xfer.TransferListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProressTransferListener implements TransferListener {
    private final Logger log = LoggerFactory.getLogger(getClass());

    private ProressTransferListenerCallBack mProressTransferListenerCallBack;
    private final String relPath;

    /**
     * Private, so outside callers always start at the root with an empty relPath; only directory()
     * builds listeners for nested paths.
     */
    private ProressTransferListener(String relPath, ProressTransferListenerCallBack mProressTransferListenerCallBack) {
        this.relPath = relPath;
        this.mProressTransferListenerCallBack = mProressTransferListenerCallBack;
    }

    public ProressTransferListener(ProressTransferListenerCallBack mProressTransferListenerCallBack) {
        this("", mProressTransferListenerCallBack);
    }

    public TransferListener directory(String name) {
        log.debug("started transferring directory `{}`",
                name);
        // Example: at relPath "logs/", entering "a" gives a child whose relPath is "logs/a/".
        return new ProressTransferListener(relPath + name + "/", mProressTransferListenerCallBack);
    }

    public StreamCopier.Listener file(String name, final long size) {
        final String path = relPath + name;
        log.debug("started transferring file `{}` ({} bytes)",
                path, size);

        return new StreamCopier.Listener() {
            public void reportProgress(long transferred)
                    throws IOException {
                if (log.isTraceEnabled()) {
                    log.trace("transferred {}% of `{}`",
                            transferred * 100 / size,
                            path
                    );
                }
                // Uses integer division, so 512 of 2048 bytes gives 25. With a null callback,
                // progress is only logged at trace level.
                if (mProressTransferListenerCallBack != null)
                    mProressTransferListenerCallBack.reportProgress(transferred * 100 / size);
            }
        };
    }
}
