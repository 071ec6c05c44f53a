/*
 * Receives the URL of a remote diagnose report.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

public interface IRemoteReportListener {
	 void getRemoteReportUrl(String remoteReportUrl);
}
