package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The common part of the instalment service's answers.
 */
public class CyBaseResponse implements Serializable {
}
