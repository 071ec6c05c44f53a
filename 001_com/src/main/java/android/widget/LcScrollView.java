/*
 * ScrollView that, when inflated with attributes and once LcResources has an external package,
 * replaces its background with the same-named resource from that package; a colour resource
 * becomes a flat colour and anything else a drawable.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class LcScrollView extends ScrollView{

	public LcScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDefaultBackground(attrs);
	}

	public LcScrollView(Context context) {
		super(context);
	}

	public LcScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultBackground(attrs);
	}

	/**
	 * Runs after the superclass constructor has applied the XML background; a lookup failure,
	 * including a literal colour with no resource id, keeps that background.
	 */
	private void setDefaultBackground(AttributeSet attrs) {
		if (LcResources.isResourceNotReady())
			return;
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (attrs.getAttributeName(i).equals("background")) {
				setLayoutBackground(attrs.getAttributeResourceValue(i, 0));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setLayoutBackground(int id) {
		try {
			if (LcResources.getInstance()
					.getLcResourceTypeName(getResources(), id).equals("color")) {
				setBackgroundColor(LcResources.getInstance().getColor(id));
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(LcResources.getInstance().getDrawable(id));
				} else {
					setBackgroundDrawable(LcResources.getInstance().getDrawable(
							id));
				}
			}
		} catch (Exception e) {
		}
	}
}
