/*
 * Collects a maximum and a minimum value in two text fields and, on confirm, passes them through
 * onSetMaxMin to whichever of a TextListFragment or GraphGridFragment was registered. Each field
 * has an input filter that rejects any keystroke leaving the text outside a numeric pattern. Each
 * field also has a text watcher that parses the value, records whether it is valid, and enables
 * confirm only when both fields parse and max is not below min. setMaxValue and setMinValue
 * prefill the fields and so run the same watchers. dismiss() closes only after a button or a key
 * has set bCanDismiss.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;

public class SetMaxMinValue extends BaseDialog
{
	private View mContentView = null;
	private EditText editMax = null;
	private EditText editMin = null;
	private Button btnSure = null;
	/**
	 * Both flags must be true before the max/min comparison runs; each is cleared whenever its
	 * field stops parsing, for example when it is emptied.
	 */
	private boolean bValidMax = false;
	private boolean bValidMin = false;
	private double maxValue;
	private double minValue;
	private TextListFragment mTextListFragment = null;
	private GraphGridFragment mGraphGridFragment = null;
	private Context mContext;
	private boolean bCanDismiss = false;
	/**
	 * Accepts an optional minus, an integer part of up to seven digits with no leading zero (or a
	 * single 0), and an optional point with at most two decimals; a lone '-' or a trailing '.' is
	 * allowed so partial input can be typed, so -12.5 and 7. pass while 01 and 1.234 fail.
	 */
	private String strReg = "^([1-9]\\d{0,6}|(-|-[1-9]\\d{0,6})|-?0)(\\.|\\.\\d{0,2})?$";
	private InputFilter[] mMyFilter = new InputFilter[]{new MyInputFilter()};

	public SetMaxMinValue(Context context)
	{
		super(context);
		mContext = context;
		setTitle(R.string.btn_set_max_min);
		LayoutInflater inflater = LayoutInflater.from(context);
		mContentView = inflater.inflate(R.layout.setting_max_min_value, null);
		editMax = (EditText) mContentView.findViewById(R.id.edit_setMaxValue);
		editMin = (EditText) mContentView.findViewById(R.id.edit_setMinValue);
		editMax.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				try
				{
					// Empty text or a lone '-' throws here, which marks max invalid and disables
					// confirm.
					maxValue = Double.parseDouble(editMax.getText().toString());
					bValidMax = true;
					if (bValidMin == true)
					{
						// Equal values are accepted; only max strictly below min shows the toast
						// and disables confirm.
						if (maxValue < minValue)
						{
							if (mTextListFragment != null)
							{
								NToast.shortToast(mContext, mTextListFragment.getResources().getString(R.string.settingMax_need_above_min_));
							}
							if (mGraphGridFragment != null)
							{
								NToast.shortToast(mContext, mGraphGridFragment.getResources().getString(R.string.settingMax_need_above_min_));
							}
							btnSure.setEnabled(false);
						}
						else
						{
							btnSure.setEnabled(true);
						}
					}
				}
				catch (NumberFormatException e)
				{
					bValidMax = false;
					btnSure.setEnabled(false);
				}
			}
		});

		editMax.setFilters(mMyFilter);
		editMin.setFilters(mMyFilter);
		editMin.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				try
				{
					// Mirrors the max watcher, comparing against the last parsed maxValue.
					minValue = Double.parseDouble(editMin.getText().toString());
					bValidMin = true;
					if (bValidMax == true)
					{
						if (maxValue < minValue)
						{
							if (mGraphGridFragment != null)
								NToast.shortToast(mContext, mGraphGridFragment.getResources().getString(R.string.settingMax_need_above_min_));
							if (mTextListFragment != null)
							{
								NToast.shortToast(mContext, mTextListFragment.getResources().getString(R.string.settingMax_need_above_min_));
							}
							btnSure.setEnabled(false);
						}
						else
						{
							btnSure.setEnabled(true);
						}
					}
				}
				catch (NumberFormatException e)
				{
					bValidMin = false;
					btnSure.setEnabled(false);
				}
			}
		});
		super.setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends the last parsed values, and notifies both fragments if both were set.
				if (mGraphGridFragment != null)
					mGraphGridFragment.onSetMaxMin(maxValue, minValue);
				if (mTextListFragment != null)
					mTextListFragment.onSetMaxMin(maxValue, minValue);
				// Setting the flag lets a following dismiss() call through the override.
				bCanDismiss = true;
			}
		});
		super.setBetaOnClickListener(R.string.common_cancel, true, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				bCanDismiss = true;
			}
		});
		// 确认按钮
		btnSure = (Button) super.findViewById(R.id.button1);
		// btnSure is assigned only here, at the end of the constructor, and both watchers use it,
		// so no field text may change before this point.
		btnSure.setEnabled(false);
	}

	public void setSettingMaxValue(float max)
	{
		// Appends to whatever hint is present, so a hint H with 100.0 becomes 'H < 100.0', and a
		// repeated call appends again.
		String maxHint = (String) editMax.getHint();
		maxHint = maxHint + " < " + max;
		editMax.setHint(maxHint);
	}

	public void setSettingMinValue(float min)
	{
		String minHint = (String) editMin.getHint();
		minHint = minHint + " > " + min;
		editMin.setHint(minHint);
	}

	@Override
	public View createContentView()
	{
		return mContentView;
	}

	public void setMaxValue(double max)
	{
		maxValue = max;
		// The field's input filter applies to setText too, so text that breaks the pattern, such
		// as 1.234 or 1.0E8, is replaced by empty text; the max watcher then marks the field
		// invalid even though maxValue already holds max.
		this.editMax.setText(max + "");
		// 光标定位到末尾
		this.editMax.setSelection(this.editMax.getText().length());
	}

	public void setMinValue(double min)
	{
		minValue = min;
		this.editMin.setText(min + "");
		// The cursor is moved to the end so that typing continues after the prefilled value.
		this.editMin.setSelection(this.editMin.getText().length());
	}

	public void setFromTextListFragment(TextListFragment textListData)
	{
		mTextListFragment = textListData;
	}

	public void setFromGraphGridFragment(GraphGridFragment graphGridData)
	{
		mGraphGridFragment = graphGridData;
	}

	@Override
	public void dismiss()
	{
		if (bCanDismiss)
			super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key enables closing, so the back key can dismiss the dialog.
		bCanDismiss = true;
		return super.onKeyDown(keyCode, event);
	}

	class MyInputFilter implements InputFilter
	{
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
		{
			// Tests the text as it would read with the new input in place of the replaced text;
			// returning "" rejects the whole edit.
			StringBuilder sb = new StringBuilder(dest);
			sb.replace(dstart, dend, source.subSequence(start, end).toString());
			if (sb.toString().matches(strReg))
				return source;
			else
				return "";
		}
	}
}
