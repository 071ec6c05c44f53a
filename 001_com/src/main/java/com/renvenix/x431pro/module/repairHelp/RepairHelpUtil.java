/*
 * Builds the repair-guide URL and decides whether the user must pick between two stored serial
 * numbers before the caller goes on. enter reads the car and heavy-duty serial numbers from
 * preferences. If both are set and differ, it shows ChooseSnDialog, which stores the picked number
 * under "serialNo" and then calls the callback; otherwise the callback runs at once. Cancelling
 * the dialog does not call the callback.
 */
package com.renvenix.x431pro.module.repairHelp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public class RepairHelpUtil {
	public static class RepairGuide {
		public static final int TITLE_RES_ID = R.string.repair_guide;
		public static final int ICON_RES_ID = R.drawable.repair_guide;

		public static String getUrl(Context context) {
			String serialNo = Tools.getCurrentSerialNum(context);
			// A null or empty serial number is sent as "-1", so the deviceNo parameter always has
			// a value.
			if (TextUtils.isEmpty(serialNo)) {
				serialNo = "-1";
			}
			// The array holds the base address, then the deviceNo name and its value, all passed
			// to the array overload of CommonUtils.Url.getUrl.
			String[] paramAry = new String[]{
					CommonUtils.Url.getUrl(Constants.Url.WEB_REPAIR_GUIDE), "deviceNo", serialNo
			};
			return CommonUtils.Url.getUrl(paramAry);
		}
		public static boolean enable(Context context) {
			return false;
		}
	}

	public static interface Callback {
		void onConfirmSn();
	}

	public static void enter(final Context context, final Callback callback) {
		// A null context returns without calling the callback.
		if (null == context) {
			return;
		}
		boolean moreSn;
		{
			//单独存在其中一个时，都无需选择
			String carSerialNo = PreferencesManager.getInstance(context).get("carSerialNo");
			String heavydutySerialNo = PreferencesManager.getInstance(context).get("heavydutySerialNo");
			// Example: car "A" with heavy-duty "" gives false, "A" with "A" gives false, and only
			// "A" with "B" gives true.
			if (TextUtils.isEmpty(carSerialNo) || TextUtils.isEmpty(heavydutySerialNo)) {
				moreSn = false;
			} else if (carSerialNo.equals(heavydutySerialNo)) {
				moreSn = false;
			} else {
				moreSn = true;
			}
		}
		if (moreSn) {
			final ChooseSnDialog dialog = new ChooseSnDialog(context, callback);
			dialog.show();
		} else {
			callback.onConfirmSn();
		}
	}
	
	private static class ChooseSnDialog extends BaseDialog {
		private final PreferencesManager mPreferManager;
		private final View mContentView;
		private final Callback callback;
		
		private ChooseSnDialog(Context context, Callback callback) {
			super(context);
			this.callback = callback;
			mPreferManager = PreferencesManager.getInstance(getContext());
			
            mContentView = LayoutInflater.from(context).inflate(
            		R.layout.layout_dialog_choose_sn, null);
            
            TextView mSn1View = (TextView) mContentView.findViewById(R.id.tv_sn_1);
    		mSn1View.setText(mPreferManager.get("carSerialNo"));
    		mSn1View.setOnClickListener(this);
    		
    		TextView mSn2View = (TextView) mContentView.findViewById(R.id.tv_sn_2);
    		mSn2View.setText(mPreferManager.get("heavydutySerialNo"));
    		mSn2View.setOnClickListener(this);
    		
    		mContentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		}

		@Override
		public View createContentView() {
			return mContentView;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_sn_1 || id == R.id.tv_sn_2) {
				// The tapped view's text becomes the stored serialNo, so the dialog closes and the
				// callback fires only after the choice is saved.
				mPreferManager.put("serialNo", String.valueOf(((TextView) v).getText()));
				cancel();
				callback.onConfirmSn();
			} else if (id == R.id.btn_cancel) {
				cancel();
			}
		}
		
	}
}
