/*
 * Extends CloudBaseResponse with two lists, report entries in data and diagnostic systems in
 * system_list. Both are stored and returned by reference, not copied. A caller that changes a
 * returned list therefore changes this response's contents.
 */
package com.renvenix.x431pro.module.cloud.model;

import java.util.List;

public class CloudReportListResponse extends CloudBaseResponse {
    private List<CloudReportListInfo> data;
    private List<CloudDiagSystemInfo> system_list;

    public List<CloudReportListInfo> getData() {
        return data;
    }

    public void setData(List<CloudReportListInfo> data) {
        this.data = data;
    }

    public List<CloudDiagSystemInfo> getSystem_list() {
        return system_list;
    }

    public void setSystem_list(List<CloudDiagSystemInfo> system_list) {
        this.system_list = system_list;
    }
}
