package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The Alipay QR code of an instalment order.
 */
public class AlipayQrCodeCyResponse implements Serializable {
}
