/*
 * Wraps a single integer flag, is_exists, which reads 0 until setIs_exists is called.
 */
package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class UserAccountCheckedInfo extends BaseModel {
    /**
     * Pins the serialization version id for this class.
     */
    private static final long serialVersionUID = 7130596702001547794L;

    private int is_exists;

    public int getIs_exists() {
        return is_exists;
    }

    public void setIs_exists(int is_exists) {
        this.is_exists = is_exists;
    }
}
