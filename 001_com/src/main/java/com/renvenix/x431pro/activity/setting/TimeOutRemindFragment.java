/*
 * Shows one checkbox bound to the "expired_remind" preference, which reads as true when unset. The
 * label switches between the on and off strings, and each toggle writes the new value at once.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class TimeOutRemindFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {
	private CheckBox btn_timeout_remind;
	private static final String EXPIRED_REMIND_KEY = "expired_remind";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The checkbox is looked up through the activity, so setup waits until the activity has
		// been created.
		initViews();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		v = inflater.inflate(R.layout.setting_timeout_remind_fragment, container, false);
		return v;
	}

	private void initViews() {
		setTitle(R.string.setting_timeout_remind_txt);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });

		// The search covers the whole activity view hierarchy, not only this fragment's own view.
		btn_timeout_remind = (CheckBox) getActivity().findViewById(
				R.id.btn_timeout_remind);
		// The listener is attached before the initial setChecked, so setting the starting state
		// can fire onCheckedChanged, which writes back the value just read.
		btn_timeout_remind.setOnCheckedChangeListener(this);

		// A missing key reads as true, so reminders start switched on.
		boolean flag = PreferencesManager.getInstance(mContext).get(
				EXPIRED_REMIND_KEY, true);
		if (flag) {
			btn_timeout_remind.setChecked(true);
			btn_timeout_remind
					.setText(mContext.getResources().getString(R.string.setting_reminder_on));
		} else {
			btn_timeout_remind.setChecked(false);
			btn_timeout_remind
					.setText(mContext.getResources().getString(R.string.setting_reminder_off));
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.btn_timeout_remind) {
			if (isChecked) {
				PreferencesManager.getInstance(mContext).put(
						EXPIRED_REMIND_KEY, true);
				btn_timeout_remind
						.setText(mContext.getResources().getString(R.string.setting_reminder_on));
			} else {
				PreferencesManager.getInstance(mContext).put(
						EXPIRED_REMIND_KEY, false);
				btn_timeout_remind
						.setText(mContext.getResources().getString(R.string.setting_reminder_off));
			}
		}
	}

}
