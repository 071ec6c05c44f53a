/*
 * Serializable record of one incremental package, with every field held as a string, and a
 * toString that lists all of them. It declares no serialVersionUID, so Java computes one from the
 * class shape. Adding, removing or retyping a field changes that ID and breaks reading of
 * previously serialized instances.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/**
 * 车辆软件的信息
 */
public class IncrementSoftInfo implements Serializable {
	private String id; // 软件的id
	private String incrementName; // 软件的名称
	private String autoCode; // autoCode码
	private String versionFrom; // 从那个版本
	private String versionNo; // 版本到哪个版本
	private String incrementPath; // 增量包的路劲
	/**
	 * Text rather than a number, so callers that add sizes or compare them must parse it and
	 * handle null or non-numeric values.
	 */
	private String fileSize; // 新版本的大小

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIncrementName() {
		return incrementName;
	}

	public void setIncrementName(String incrementName) {
		this.incrementName = incrementName;
	}

	public String getAutoCode() {
		return autoCode;
	}

	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}

	public String getVersionFrom() {
		return versionFrom;
	}

	public void setVersionFrom(String versionFrom) {
		this.versionFrom = versionFrom;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getIncrementPath() {
		return incrementPath;
	}

	public void setIncrementPath(String incrementPath) {
		this.incrementPath = incrementPath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public String toString() {

		// Every field is quoted, so a null field prints as 'null' and looks the same as the text
		// "null". For example, id "12" with fileSize unset gives IncrementSoftInfo{id='12', ...,
		// fileSize='null'}.
		final StringBuilder sb = new StringBuilder("IncrementSoftInfo{");
		sb.append("id='").append(id).append('\'');
		sb.append(", incrementName='").append(incrementName).append('\'');
		sb.append(", autoCode='").append(autoCode).append('\'');
		sb.append(", versionFrom='").append(versionFrom).append('\'');
		sb.append(", versionNo='").append(versionNo).append('\'');
		sb.append(", incrementPath='").append(incrementPath).append('\'');
		sb.append(", fileSize='").append(fileSize).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
