package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * An instalment order's state.
 */
public class CyOrderInfoResult implements Serializable {
}
