/*
 * Holds two package-id strings, one for each edition, each set and read through its own accessor
 * pair; both start as null.
 */
package com.renvenix.x431pro.common;

/**
 * 专业版与通用版的升级包Id
 */
public class ZyAndTyInfo {
	/**
	 * 专业版升级包Id
	 */
	private String zySoftPackageId;

	/**
	 * 通用版升级包Id
	 */
	private String tySoftPackageId;

	public String getZySoftPackageId() {
		return zySoftPackageId;
	}

	public void setZySoftPackageId(String zySoftPackageId) {
		this.zySoftPackageId = zySoftPackageId;
	}

	public String getTySoftPackageId() {
		return tySoftPackageId;
	}

	public void setTySoftPackageId(String tySoftPackageId) {
		this.tySoftPackageId = tySoftPackageId;
	}

	@Override
	public String toString() {
		// A null id prints as the word null inside the quotes, for example zySoftPackageId='null'.
		String r = "ZyAndTyInfo{" +
				"zySoftPackageId='" + zySoftPackageId + '\'' +
				", tySoftPackageId='" + tySoftPackageId + '\'' +
				'}';
		return r;
	}
}
