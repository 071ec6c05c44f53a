/*
 * Model for one grid entry: a type code plus either a ResolveInfo or a label with a drawable id.
 * OtherApkAdapter treats type 0 as the ResolveInfo form and every other type as the label and
 * drawable form, so the constructor used must match the type passed.
 */
package com.renvenix.x431pro.activity.other.moudle;

import android.content.pm.ResolveInfo;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class ResolveInfoWrap extends BaseModel {

	private int type; //当前分组的type  系统自带/已安装工具/辅助工具/车联

	private ResolveInfo resolveInfo; //系统自带/已安装工具
	private String lab; //辅助工具 /车联
	private int drawableId;//辅助工具/车联

	/**
	 * Type then defaults to 0 with a null resolveInfo, so the fields must be set before the entry
	 * is shown.
	 */
	public ResolveInfoWrap() {

	}

	//系统自带/已安装工具
	public ResolveInfoWrap(int type, ResolveInfo resolveInfo) {
		this.type = type;
		this.resolveInfo = resolveInfo;
	}

	//辅助工具/车联
	public ResolveInfoWrap(int type, String lab, int drawableId) {
		this.type = type;
		this.lab = lab;
		this.drawableId = drawableId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ResolveInfo getResolveInfo() {
		return resolveInfo;
	}

	public void setResolveInfo(ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
	}

	public String getLab() {
		return lab;
	}

	public void setLab(String lab) {
		this.lab = lab;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}
}
