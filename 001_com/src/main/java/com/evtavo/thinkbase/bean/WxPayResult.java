package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The answer to a WeChat payment request.
 */
public class WxPayResult implements Serializable {
}
