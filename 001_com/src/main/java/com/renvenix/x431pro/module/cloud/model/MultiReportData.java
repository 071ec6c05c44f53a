package com.renvenix.x431pro.module.cloud.model;

import java.util.List;

/** The payload of the multi-report list: one page of merged reports. */
public class MultiReportData {
    private List<MultiReportInfo> report_list;

    public List<MultiReportInfo> getReport_list() {
        return report_list;
    }
}
