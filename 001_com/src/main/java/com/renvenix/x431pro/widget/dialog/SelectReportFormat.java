/*
 * A dialog that offers PDF and TXT report buttons and, on either tap, calls back into the
 * BaseFragment given to setFaultCodeFragment, then dismisses. The constructor inflates the content
 * view and hides the views with ids button1 to button3. createContentView returns that inflated
 * view.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class SelectReportFormat extends BaseDialog {

	private View mContentView;
	private boolean bCanDismiss = false;
	private BaseFragment backFragment = null;
	private Context mcontext;
	private Button btnpdf;
	private Button btntxt;
	public SelectReportFormat(Context context) {
		super(context);
		mcontext = context;
		setTitle(R.string.title_choice_report_format);
		mContentView = LayoutInflater.from(context)
				.inflate(R.layout.select_report_format, null);
		// Hides these views found on the dialog itself, so only the two format buttons in the
		// content take input.
		findViewById(R.id.button1).setVisibility(View.GONE);
		findViewById(R.id.button2).setVisibility(View.GONE);
		findViewById(R.id.button3).setVisibility(View.GONE);
		btnpdf = (Button) mContentView.findViewById(R.id.btnpdf);
		btntxt = (Button) mContentView.findViewById(R.id.btntxt);

		// The dialog itself is the click listener, so taps arrive in onClick below.
		btnpdf.setOnClickListener(this);
		btntxt.setOnClickListener(this);
	}
	
	public BaseFragment getFaultCodeFragment() {
		return backFragment;
	}
	
	public void setFaultCodeFragment(BaseFragment fromfrag) {
		backFragment = fromfrag;
	}

	public View createContentView() {
		return mContentView;
	}

	/**
	 * Without a fragment set, a tap returns early and the dialog stays open; both buttons lead to
	 * the same onSelectReportFormatBack call, which takes no argument.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnpdf) {
			if (backFragment == null) {
				return;
			}
			backFragment.onSelectReportFormatBack();
			dismiss();
		} else if (id == R.id.btntxt) {
			if (backFragment == null) {
				return;
			}
			backFragment.onSelectReportFormatBack();
			dismiss();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		bCanDismiss = true;
		return super.onKeyDown(keyCode, event);
	}
}
