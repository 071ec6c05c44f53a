package com.renvenix.remotediag;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote diagnosis session being negotiated: the peer it is held for, the agreed protocol
 * version and the commands accepted so far. A command put in is kept only when dealResult
 * accepts it; invalidResult answers commands that cannot be taken.
 */
abstract class ResultQueue {
    private String currentID;
    private int version;
    private final List<ExplainResult> results = new ArrayList<>();

    abstract void invalidResult(int type, ExplainResult result);

    abstract boolean dealResult(ExplainResult result);

    /** Holds the session for the peer, forgetting earlier commands. */
    void initQueue(String id) {
        results.clear();
        currentID = id;
    }

    void put(ExplainResult result) {
        if (dealResult(result)) {
            results.add(result);
        }
    }

    /** True when no session is held. */
    boolean isEmpty() {
        return currentID == null;
    }

    String getCurrentID() {
        return currentID;
    }

    int getVersion() {
        return version;
    }

    void setVersion(int version) {
        this.version = version;
    }

    /** Whether the peer's command cmd was accepted in this session. */
    boolean hasResult(String id, String cmd) {
        for (ExplainResult result : results) {
            if (result.id != null && result.id.equalsIgnoreCase(id) && cmd.equalsIgnoreCase(result.cmd)) {
                return true;
            }
        }
        return false;
    }

    void clear() {
        results.clear();
        currentID = null;
        version = 0;
    }
}
