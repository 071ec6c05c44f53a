package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * A country of the shipping-address form.
 */
public class AddressCountry implements Serializable {
}
