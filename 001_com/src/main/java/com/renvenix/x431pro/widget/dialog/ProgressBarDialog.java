/*
 * Shows a plain Dialog in DialogStyle with a title, a progress bar and text, and a retry area. The
 * constructor inflates progressbar_dialog and caches every child view, and the setters forward
 * straight to those views. Callers switch between progress and retry by toggling the two areas'
 * visibility, and attach their own listener to the button returned by getRetry. show widens the
 * window to 80% of the display width.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class ProgressBarDialog extends Dialog {
	/**
	 * Held as an Activity because show needs getWindowManager to measure the display.
	 */
	private Activity context;
	private TextView tv_title;
	private TextView progres;
	private ProgressBar pb_progress_item;
	private LinearLayout progress_area;
	private RelativeLayout retry_area;
	private Button retry;

	public ProgressBarDialog(Activity context) {
		super(context, R.style.DialogStyle);
		this.context = context;
		super.setContentView(R.layout.progressbar_dialog);
		tv_title = (TextView)findViewById(R.id.tv_title);
		progres = (TextView)findViewById(R.id.progress);
		pb_progress_item = (ProgressBar)findViewById(R.id.pb_progress_item);
		progress_area = (LinearLayout)findViewById(R.id.progress_area);
		retry_area = (RelativeLayout)findViewById(R.id.retry_area);
		retry = (Button)findViewById(R.id.retry);
	}
	
	@Override
	public void show() {
		// The width is changed only after super.show, so each show call reapplies it.
		super.show();
		//设置宽度为屏幕的0.8
		Display d = context.getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams param = getWindow().getAttributes(); 
		// For example, a 1280-pixel-wide display gives a window 1024 pixels wide; the cast
		// truncates any fraction.
		param.width  = (int) (d.getWidth()*0.8);  
		getWindow().setAttributes(param);
	}
	
	public void setTitleText(String title){
		tv_title.setText(title);
	}
	
	public void setProgressText(String text){
		progres.setText(text);
	}
	
	public void setProgress(int progress){
		pb_progress_item.setProgress(progress);
	}
	
	/**
	 * vis is passed unchanged to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setProgressAreaVis(int vis){
		progress_area.setVisibility(vis);
	}
	
	public void setRetryAreaVis(int vis){
		retry_area.setVisibility(vis);
	}
	
	public Button getRetry(){
		return retry;
	}
}
