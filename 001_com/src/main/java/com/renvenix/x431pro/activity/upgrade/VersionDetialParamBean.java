/*
 * Serializable holder for the parameters of a version-detail request: serial number, system
 * software version, default language id and soft package id. It can be built empty and filled
 * through setters or built all at once through the four-argument constructor.
 */
package com.renvenix.x431pro.activity.upgrade;

import java.io.Serializable;

public class VersionDetialParamBean implements Serializable {
	private String serialNo;// 序列号
	private String versionNo;// 系统软件版本号
	private String lanId;// 系统软件默认语言
	/**
	 * Unlike the other fields, no meaning is given; it is stored and returned unchanged.
	 */
	private String softPackageId;

	public VersionDetialParamBean() {

	}

	public VersionDetialParamBean(String serialNo, String versionNo, String lanId, String softPackageId) {
		super();
		this.serialNo = serialNo;
		this.versionNo = versionNo;
		this.lanId = lanId;
		this.softPackageId = softPackageId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getLanId() {
		return lanId;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public String getSoftPackageId() {
		return softPackageId;
	}

	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
	}

}
