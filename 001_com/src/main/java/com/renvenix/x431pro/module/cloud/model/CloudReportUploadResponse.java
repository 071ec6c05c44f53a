package com.renvenix.x431pro.module.cloud.model;

/** The outcome of a report upload to the cloud: success, the report's address, type and id. */
public class CloudReportUploadResponse {
    private boolean success;
    private String url;
    private String report_type;
    private String report_id;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getReport_type() { return report_type; }
    public void setReport_type(String report_type) { this.report_type = report_type; }
    public String getReport_id() { return report_id; }
    public void setReport_id(String report_id) { this.report_id = report_id; }
}
