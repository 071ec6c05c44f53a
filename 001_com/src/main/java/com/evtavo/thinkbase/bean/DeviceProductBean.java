package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * A product bound to a device.
 */
public class DeviceProductBean implements Serializable {
}
