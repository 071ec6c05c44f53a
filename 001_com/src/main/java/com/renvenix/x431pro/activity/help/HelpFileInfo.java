/*
 * Holds four strings that describe one help entry: title, icon name, item and item reference. It
 * has plain getters and setters and writes the strings to a Parcel so they can be passed between
 * components.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ***************************************
 * 帮助文件信息
 * ****************************************
 */
public class HelpFileInfo implements Parcelable {
    public HelpFileInfo() {

    }

	private static final long serialVersionUID = 1L;
	private String title;
	private String iconName;
	private String item;
	private String itemRef;
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	
	public void setItem(String item) {
		this.item = item;
	}
	
	public void setItemRef(String itemRef) {
		this.itemRef = itemRef;
	}

	public String getTitle() {
		return title;
	}

	public String getIconName() {
		return iconName;
	}
	
	public String getItem() {
		return item;
	}
	
	public String getItemRef() {
		return itemRef;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The fields are written in a fixed order, and any reader must read them back as title,
		// iconName, item, itemRef.
		dest.writeString(title);
		dest.writeString(iconName);
		dest.writeString(item);
		dest.writeString(itemRef);
	}
}
