// Stand-in for Tencent Matrix's TraceConfig and its Builder (the builder calls the code makes).
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {
    public IDynamicConfig dynamicConfig;
    public boolean fpsEnable, evilMethodTraceEnable, anrTraceEnable, startupEnable, idleHandlerTraceEnable,
            mainThreadPriorityTraceEnable, signalAnrTraceEnable, debug, devEnv;
    public String anrTracePath, printTracePath, splashActivities;

    public static class Builder {
        private final TraceConfig config = new TraceConfig();

        public Builder dynamicConfig(IDynamicConfig dynamicConfig) {
            config.dynamicConfig = dynamicConfig;
            return this;
        }

        public Builder enableFPS(boolean enable) {
            config.fpsEnable = enable;
            return this;
        }

        public Builder enableEvilMethodTrace(boolean enable) {
            config.evilMethodTraceEnable = enable;
            return this;
        }

        public Builder enableAnrTrace(boolean enable) {
            config.anrTraceEnable = enable;
            return this;
        }

        public Builder enableStartup(boolean enable) {
            config.startupEnable = enable;
            return this;
        }

        public Builder enableIdleHandlerTrace(boolean enable) {
            config.idleHandlerTraceEnable = enable;
            return this;
        }

        public Builder enableMainThreadPriorityTrace(boolean enable) {
            config.mainThreadPriorityTraceEnable = enable;
            return this;
        }

        public Builder enableSignalAnrTrace(boolean enable) {
            config.signalAnrTraceEnable = enable;
            return this;
        }

        public Builder anrTracePath(String path) {
            config.anrTracePath = path;
            return this;
        }

        public Builder printTracePath(String path) {
            config.printTracePath = path;
            return this;
        }

        public Builder splashActivities(String activities) {
            config.splashActivities = activities;
            return this;
        }

        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder isDevEnv(boolean devEnv) {
            config.devEnv = devEnv;
            return this;
        }

        public TraceConfig build() {
            return config;
        }
    }
}
