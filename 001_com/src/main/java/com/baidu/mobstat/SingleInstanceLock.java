/*
 * Lets only one holder at a time own a named local socket: acquireLock binds it and releaseLock
 * closes it, both synchronized on the instance.
 */
package com.baidu.mobstat;

import android.net.LocalServerSocket;

import java.io.IOException;

public final class SingleInstanceLock {

    // Binding the abstract socket name fails while another process holds it
    private LocalServerSocket socket;

    public SingleInstanceLock() {
    }

    public final synchronized boolean acquireLock() {
        // A second acquire on the same instance returns false instead of binding again.
        if (this.socket != null) {
            return false;
        }
        try {
            this.socket = new LocalServerSocket("com.baidu.mobstat.bplus");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public final synchronized void releaseLock() {
        if (this.socket != null) {
            try {
                this.socket.close();
                this.socket = null;
            } catch (IOException e) {
            }
        }
    }

}
