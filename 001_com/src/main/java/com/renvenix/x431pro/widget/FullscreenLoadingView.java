/*
 * A LinearLayout that inflates fullscreen_loading_view into itself and lets callers change the
 * text of its loading_txt view.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class FullscreenLoadingView extends LinearLayout {
	private TextView loadingTxt;
	
	
	/**
	 * The style argument is dropped, and this delegates to the two-argument form.
	 */
	public FullscreenLoadingView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public FullscreenLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FullscreenLoadingView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Attaching to this makes the layout's views children of this LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.fullscreen_loading_view, this);
		loadingTxt = (TextView)findViewById(R.id.loading_txt);
	}
	
	public void setLoadingTxt(String string) {
		// Skipped when the layout has no loading_txt view.
		if(loadingTxt != null) {
			loadingTxt.setText(string);
		}
	}

}
