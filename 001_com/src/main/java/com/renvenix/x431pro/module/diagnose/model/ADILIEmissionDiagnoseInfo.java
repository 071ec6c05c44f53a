/*
 * Holds the values from one emissions diagnosis read: protocol type, VIN, speed and MIL lamp
 * status as strings, plus a list of abbreviation entries and a list of fault-code freeze records.
 * The getters and setters pass the list references through without copying, so changes made
 * through a returned list show up in this object.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ADILIEmissionDiagnoseInfo extends BaseModel{

	private String protocalType;
	private String vin;
	private String speed;
	private String milLampStatus;
	private ArrayList<AbbreviationBean> abbreviationList;
	private List<EP_FreezeBean> faultCodeInfoList;

	public ArrayList<AbbreviationBean> getAbbreviationList() {
		return abbreviationList;
	}

	public void setAbbreviationList(ArrayList<AbbreviationBean> abbreviationList) {
		this.abbreviationList = abbreviationList;
	}


	public String getProtocalType() {
		return protocalType;
	}
	public void setProtocalType(String protocalType) {
		this.protocalType = protocalType;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public String getMilLampStatus() {
		return milLampStatus;
	}
	public void setMilLampStatus(String milLampStatus) {
		this.milLampStatus = milLampStatus;
	}
	public List<EP_FreezeBean> getFaultCodeInfoList() {
		return faultCodeInfoList;
	}
	public void setFaultCodeInfoList(List<EP_FreezeBean> faultCodeInfoList) {
		this.faultCodeInfoList = faultCodeInfoList;
	}

	/**
	 * Prints every field in declaration order for logging, with each list rendered by its own
	 * toString; the label at the front is the same one ADILIEmissionReportInfo prints.
	 */
	@Override
	public String toString() {
		return "ADILIEmissionReportInfo{" +
				"protocalType='" + protocalType + '\'' +
				", vin='" + vin + '\'' +
				", speed='" + speed + '\'' +
				", milLampStatus='" + milLampStatus + '\'' +
				", abbreviationList=" + abbreviationList +
				", faultCodeInfoList=" + faultCodeInfoList +
				'}';
	}
}
