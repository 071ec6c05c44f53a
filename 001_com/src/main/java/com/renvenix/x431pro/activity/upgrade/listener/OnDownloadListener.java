package com.renvenix.x431pro.activity.upgrade.listener;

/**
 * Callbacks for one soft package, keyed by its id, covering its download and unzip stages, each
 * with a start, a progress and a result call.
 */
public interface OnDownloadListener {
	/**
	 * 软件包开始下载
	 * @param softPackageId
     */
	public void onStartDownLoad(String softPackageId);
	 
	/**
	 * 软件包下载结果
	 * @param softPackageId
	 * @param state
	 */
	public void onDownloadResult(String softPackageId, int state);
	/**
	 * 软件包下载中
	 * @param softPackageId
	 * @param progress
	 */
	public void onDownloading(String softPackageId, int progress);
	
	/**
	 * 软件包开始解压
	 * @param softPackageId
     */
	public void onStartUnZip(String softPackageId);
	
	/**
	 * 软件包解压中
	 * @param softPackageId
	 * @param progress
	 */
	public void onUnzipping(String softPackageId, int progress);
	
	/**
	 * 软件包解压结果
	 * @param softPackageId
	 * @param downloadResult
	 */
	public void onUnzipResult(String softPackageId, int downloadResult);
}
