/*
 * A Serializable type with no fields or methods, so its instances carry no data.
 */
package com.evtavo.bean;

import java.io.Serializable;

public class EmptyItem implements Serializable {
}
