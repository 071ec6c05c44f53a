package com.renvenix.physics;

import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.impl.IPhysics;

/**
 * The Smart BOX 3.0 on its link: the versions it reports for its system and its diagnosis
 * application (the two version texts of the connector's version order 2105).
 */
public class Smartbox30Update {
    private final IPhysics physics;

    public Smartbox30Update(IPhysics physics) {
        this.physics = physics;
    }

    /** The box's versions, or null when it does not answer (the caller takes that as "not supported"). */
    public Smartbox30Version queryVersion() {
        DPUSoftInfo info = DownloadBinUpdate.readTPMSVersionInfo2105(physics);
        return info == null ? null : new Smartbox30Version(info.getBootVersion(), info.getDownloadSersion());
    }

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
