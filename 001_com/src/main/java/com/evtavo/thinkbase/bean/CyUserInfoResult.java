package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The instalment state of a device.
 */
public class CyUserInfoResult implements Serializable {
}
