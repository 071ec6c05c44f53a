package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * Whether a serial number is bound.
 */
public class DeviceSnBindStateBean implements Serializable {
}
