/*
 * Holds one data-stream condition entry: a serial identifier and a list of stream beans, which is
 * created empty.
 */
package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class BasicHealthDiagConditionData extends BasicBean {

	// 数据流数据的唯一标识SN
	private String dataSN;
	// 数据流ID数组
	private ArrayList<BasicHealthDiagConditionDataStreamBean> arrDs;
	
	/**
	 * Sets up arrDs here, so getArrDs never returns null.
	 */
	public BasicHealthDiagConditionData(){
		super();
		arrDs = new ArrayList<BasicHealthDiagConditionDataStreamBean>();
	}
	
	public String getDataSN() {
		return dataSN;
	}

	public void setDataSN(String dataSN) {
		this.dataSN = dataSN;
	}
	
  /**
   * There is no setter, so callers fill the list by changing the one returned here.
   */
  public ArrayList<BasicHealthDiagConditionDataStreamBean> getArrDs() {
    return arrDs;
  }

}
