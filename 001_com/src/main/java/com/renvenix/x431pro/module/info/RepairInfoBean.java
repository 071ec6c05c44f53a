/*
 * Plain holder for one function-list entry: a unique id plus two integer resource ids, one for the
 * title string and one for the icon, all set by the constructor and changeable through setters.
 */
package com.renvenix.x431pro.module.info;

public class RepairInfoBean {
	
	/**唯一ID*/
	private int id;
	
	/**功能列表子项的名称*/
	private int titleStrId;
	
	/**功能列表子项的图标*/
	private int iconResId;
	
	public RepairInfoBean(int id, int titleStrId, int iconResId) {
		this.id = id;
		this.titleStrId = titleStrId;
		this.iconResId = iconResId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTitleStrId() {
		return titleStrId;
	}

	public void setTitleStrId(int titleStrId) {
		this.titleStrId = titleStrId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
}
