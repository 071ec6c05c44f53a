/*
 * Serializable holder for one product's upgrade record: serial number, free-upgrade end time,
 * update date and the previous free-upgrade end time, all kept as strings with no parsing or
 * checks.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public class ProductUpgradeInfoDTO implements Serializable {

	private static final long serialVersionUID = 5799460437848125302L;
	/**
	 * Product serial number.
	 */
	private String serialNo;    //			产品串号
	/**
	 * End of the free upgrade period, held as text.
	 */
	private String freeEndTime;    //			免费升级到期时间
	private String updateDate;    //			更新日期
	/**
	 * Free-upgrade end time of the old product.
	 */
	private String oldFreeEndTime;    //			旧产品免费升级到期时间
	
	public ProductUpgradeInfoDTO() {
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getFreeEndTime() {
		return freeEndTime;
	}

	public void setFreeEndTime(String freeEndTime) {
		this.freeEndTime = freeEndTime;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getOldFreeEndTime() {
		return oldFreeEndTime;
	}

	public void setOldFreeEndTime(String oldFreeEndTime) {
		this.oldFreeEndTime = oldFreeEndTime;
	}

	@Override
	public String toString() {
		// Each string is wrapped in single quotes, so a null prints as 'null' and an empty value
		// as ''.
		return "ProductUpgradeInfoDTO{" +
				"serialNo='" + serialNo + '\'' +
				", freeEndTime='" + freeEndTime + '\'' +
				", updateDate='" + updateDate + '\'' +
				", oldFreeEndTime='" + oldFreeEndTime + '\'' +
				'}';
	}
}
