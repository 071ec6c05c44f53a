/*
 * Carries one selectable submenu entry: its function id and title, system abbreviation and id,
 * fault-code count, checked flag, diagnostic SN, data-stream flag and unit. Every field is public
 * and also has a getter and setter, so callers may use either path to the same value.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicSelectMenuBean extends BasicBean {
	private static final long serialVersionUID = 3779940643081635150L;
	/**
	 * 子菜单的功能id
	 */
	public String id;
	/**
	 * 子菜单的功能名称
	 */
	public String title;

	public String sysAbbr;

	public String sys_id;
	/**
	 * 故障码数量
	 */
	public int num = 0;
	/**
	 * 是否选择
	 */
	public boolean check = false;

	/**
	 * Starts at -1, unlike the other ints, so an entry whose SN was never set can be told apart
	 * from SN 0.
	 */
	public int diagSn = -1;
	/**
	 * 是否支持数据流
	 */
	public int ds_lbl;

	public String unit;

	public int getDiagSn() {
		return diagSn;
	}

	public int getDs_lbl() {
		return ds_lbl;
	}

	public String getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public String getSysAbbr() {
		return sysAbbr;
	}

	public String getSys_id() {
		return sys_id;
	}

	public String getTitle() {
		return title;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setDiagSn(int diagSn) {
		this.diagSn = diagSn;
	}

	public void setDs_lbl(int ds_lbl) {
		this.ds_lbl = ds_lbl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSysAbbr(String sysAbbr) {
		this.sysAbbr = sysAbbr;
	}

	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
