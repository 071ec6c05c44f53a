package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * A page of repair videos.
 */
public class RepairVideoBean implements Serializable {
}
