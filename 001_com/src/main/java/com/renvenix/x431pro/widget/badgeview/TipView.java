/*
 * Badge over a target view that shows a numeric count, styled as a title tip and hidden until a
 * positive count arrives.
 */
package com.renvenix.x431pro.widget.badgeview;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

public class TipView extends BadgeView {
	public TipView(Context context, View target) {
		super(context, target);

		setBadgePosition(2);
		setBackgroundResource(R.drawable.bg_title_tip);
		setTextSize(getResources().getInteger(R.integer.golo_title_textsize));
		hide();
	}

	/**
	 * A count of zero or below hides the badge instead of showing a number.
	 */
	public void show(int tip) {
		if (tip > 0) {
			setText(tip + "");
			show();
		} else {
			hide();
		}
	}
}
