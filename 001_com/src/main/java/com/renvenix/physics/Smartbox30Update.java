package com.renvenix.physics;

public class Smartbox30Update {

    /** The versions a Smart BOX 3.0 reports: its system and its diagnosis application. */
    public static class Smartbox30Version {
        private final String systemVersion;
        private final String applicationVersion;

        public Smartbox30Version(String systemVersion, String applicationVersion) {
            this.systemVersion = systemVersion;
            this.applicationVersion = applicationVersion;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public String getApplicationVersion() {
            return applicationVersion;
        }
    }
}
