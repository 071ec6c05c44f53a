/*
 * Shows a help image, picked by the caller through a drawable resource id, in a BaseDialog whose
 * bottom button area is hidden; showDialog simply shows it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

public class RoxieBindingHelpDialog extends BaseDialog {
	private Context mContext;
	private View contentView = null;
	private ImageView image_help;
	
	public RoxieBindingHelpDialog(Context context, int resid) {
		super(context);
		setBottomLayoutGone();
		mContext = context;		
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_roxie_binding_help, null);			
		image_help = (ImageView) contentView.findViewById(R.id.image_help);	
		// resid must be a valid drawable resource id, and it is applied only once, at
		// construction.
		image_help.setImageResource(resid);
	}

	@Override
	public View createContentView() {
		return contentView;
	}
	
	public void showDialog() {
		show();
	}
}
