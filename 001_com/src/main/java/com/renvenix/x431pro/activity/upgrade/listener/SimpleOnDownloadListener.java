/*
 * Adapter for OnDownloadListener that gives the start, progress and download-result callbacks
 * empty bodies, so a subclass must implement only onUnzipResult and the extra skipDownLoad hook.
 */
package com.renvenix.x431pro.activity.upgrade.listener;

public abstract class SimpleOnDownloadListener implements OnDownloadListener {

	public void onStartDownLoad(String softPackageId) {}

	public void onDownloadResult(String softPackageId, int state) {}

	public void onDownloading(String softPakcageId, int progress) {}

	public void onStartUnZip(String softPackgeId) {}

	public void onUnzipping(String softPackageId, int progress) {}

	public abstract void onUnzipResult(String softPackageId, int downloadResult);

	public abstract void skipDownLoad();
}
