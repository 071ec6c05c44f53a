package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The instalment products on offer.
 */
public class CyOrderTypeResult implements Serializable {
}
