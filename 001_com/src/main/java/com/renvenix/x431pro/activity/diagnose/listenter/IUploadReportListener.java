/*
 * Receives the URL where an uploaded report can be found.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

public interface IUploadReportListener {
	 void getUploadReportUrl(String uploadReportUrl);
}
