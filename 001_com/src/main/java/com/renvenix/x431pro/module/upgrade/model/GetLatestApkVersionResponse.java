/*
 * Extends BaseResponse with one LatestApkVersionInfo value and prints that value in toString.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 车辆升级，get最新版本号的返回
 */
public class GetLatestApkVersionResponse extends BaseResponse {
	/**
	 * A fixed ID, so Java serialization does not derive one from the class shape. Keep it
	 * unchanged unless older serialized forms should be rejected.
	 */
	private static final long serialVersionUID = -5394747854907447074L;
	private LatestApkVersionInfo appSoftSoftMaxVersion;

	public LatestApkVersionInfo getAppSoftSoftMaxVersion() {
		return appSoftSoftMaxVersion;
	}

	public void setAppSoftSoftMaxVersion(LatestApkVersionInfo appSoftSoftMaxVersion) {
		this.appSoftSoftMaxVersion = appSoftSoftMaxVersion;
	}

	@Override
	public String toString() {

		final StringBuilder sb = new StringBuilder("GetLatestApkVersionResponse{");
		// Uses LatestApkVersionInfo's own toString; a null value prints as null.
		sb.append("appSoftSoftMaxVersion=").append(appSoftSoftMaxVersion);
		sb.append('}');
		return sb.toString();
	}

}
