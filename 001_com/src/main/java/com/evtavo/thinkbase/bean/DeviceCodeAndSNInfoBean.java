package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * A device code and its serial number.
 */
public class DeviceCodeAndSNInfoBean implements Serializable {
}
