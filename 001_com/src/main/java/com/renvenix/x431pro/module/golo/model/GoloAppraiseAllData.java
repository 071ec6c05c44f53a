/*
 * Bundles the three parts of one appraisal, namely response, json info and image info, into one
 * object. Each part starts null and is set on its own, so readers must null-check a part before
 * using it.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * 美猴王评价总对象
 */
public class GoloAppraiseAllData extends BaseModel {
	private static final long serialVersionUID = 2892687055959408917L;
	
	//美猴王response对象
	private GoloAppraiseResponse response = null;	
	//美猴王json对象
	private AppraiseJsonInfo json = null;	
	//美猴王图片对象
	private AppraiseImageInfo img = null;
	
	public AppraiseJsonInfo getJson() {
		return json;
	}
	public void setJson(AppraiseJsonInfo json) {
		this.json = json;
	}
	public AppraiseImageInfo getImg() {
		return img;
	}
	public void setImg(AppraiseImageInfo img) {
		this.img = img;
	}
	public GoloAppraiseResponse getResponse() {
		return response;
	}
	public void setResponse(GoloAppraiseResponse response) {
		this.response = response;
	}	

}
