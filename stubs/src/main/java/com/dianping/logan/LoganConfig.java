// Stand-in for Logan (com.dianping.logan, a local log store with native code; not served): where the logs go.
package com.dianping.logan;

public class LoganConfig {
    String cachePath;
    String path;
    long maxFileSize = 10 * 1024 * 1024;
    long day = 7;

    public static class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        /** The stand-in writes plain text; the key is taken and not used. */
        public Builder setEncryptKey16(byte[] key) {
            return this;
        }

        /** The stand-in writes plain text; the IV is taken and not used. */
        public Builder setEncryptIV16(byte[] iv) {
            return this;
        }

        public Builder setMaxFile(long megabytes) {
            config.maxFileSize = megabytes * 1024 * 1024;
            return this;
        }

        public Builder setDay(long day) {
            config.day = day;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
