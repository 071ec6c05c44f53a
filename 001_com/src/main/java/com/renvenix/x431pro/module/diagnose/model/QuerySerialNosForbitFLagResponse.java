/*
 * Server response holding a list of SerialNoForbitFlag entries in sysPdtForbitBlackList. The list
 * stays null until set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class QuerySerialNosForbitFLagResponse extends BaseResponse {

    /**
     * Version
     */
    private static final long serialVersionUID = -5394747854907447074L;
    private List<SerialNoForbitFlag> sysPdtForbitBlackList;

    public List<SerialNoForbitFlag> getSysPdtForbitBlackList() {
        return sysPdtForbitBlackList;
    }

    public void setSysPdtForbitBlackList(
            List<SerialNoForbitFlag> sysPdtForbitBlackList) {
        this.sysPdtForbitBlackList = sysPdtForbitBlackList;
    }

    /**
     * Prints the list through its elements' own toString, so the output depends on
     * SerialNoForbitFlag's format.
     */
    @Override
    public String toString() {
        return "QuerySerialNosForbitFLagResponse{" +
                "sysPdtForbitBlackList=" + sysPdtForbitBlackList +
                '}';
    }
}
