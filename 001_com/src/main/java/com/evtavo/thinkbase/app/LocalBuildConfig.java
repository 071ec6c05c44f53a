/*
 * Package-private compile-time flag; HAS_AD is false.
 */
package com.evtavo.thinkbase.app;

interface LocalBuildConfig {

    boolean HAS_AD = false;
}
