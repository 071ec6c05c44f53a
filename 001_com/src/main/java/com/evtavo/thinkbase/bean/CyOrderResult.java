package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * A created instalment order.
 */
public class CyOrderResult implements Serializable {
}
