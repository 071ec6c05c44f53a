/*
 * Abstract, member-free Serializable base with its own fixed serialVersionUID.
 */
package com.evtavo.thinkbase.bean.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    private static final long serialVersionUID = 2085645529977627985L;
}
