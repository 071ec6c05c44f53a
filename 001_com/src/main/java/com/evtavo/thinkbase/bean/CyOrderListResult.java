package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The instalment orders of a device.
 */
public class CyOrderListResult implements Serializable {
}
