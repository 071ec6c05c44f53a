package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The plain answer of the instalment service.
 */
public class CyResultBase implements Serializable {
}
