/*
 * Extends BaseResponse with an ArrayList of BulletinDay entries; the getter hands back the stored
 * list itself, or null if none was set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

public class BulletinNoticeResult extends BaseResponse {
	private ArrayList<BulletinDay> bulletinDayList;

	public ArrayList<BulletinDay> getBulletinDayList() {
		return bulletinDayList;
	}

	public void setBulletinDayList(ArrayList<BulletinDay> bulletinDayList) {
		this.bulletinDayList = bulletinDayList;
	}
}
