// Stand-in for Tencent Matrix's TracePlugin: holds its TraceConfig; the stand-in's tracing records nothing.
package com.tencent.matrix.trace;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.trace.config.TraceConfig;

public class TracePlugin extends Plugin {
    private final TraceConfig traceConfig;

    public TracePlugin(TraceConfig config) {
        this.traceConfig = config;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }
}
