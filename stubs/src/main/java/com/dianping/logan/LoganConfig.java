package com.dianping.logan;

/**
 * Stand-in for the Logan log library's configuration (the library is not served): where the log
 * files go. The encryption key and IV are kept but the stand-in writes plain text.
 */
public class LoganConfig {
    String cachePath;
    String path;

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
