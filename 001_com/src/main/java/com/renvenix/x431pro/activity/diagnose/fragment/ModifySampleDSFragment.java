/*
 * Lets the user edit the minimum and maximum limits of each sampled data stream item in a list,
 * then save the set under a file name. The bundle supplies a sample file info whose rows are
 * sorted by title when the fragment attaches, and the adapter binds one row per item with two
 * filtered edit fields. Touching a field records its row and column in fouceLine and fouceCol. The
 * focus listener attaches a shared text watcher only while a field has focus, and that watcher
 * writes the parsed number into the bean and recolors the row. Saving first rejects rows with a
 * missing or inverted range, then asks for a file name that must be valid and not already present.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 编辑数据流采样界面
 */
public class ModifySampleDSFragment extends BaseDiagnoseFragment implements ClearEditText.OnClearLister {
	private LayoutInflater inflater;
	/**
	 * Rows come from sampleDSFileInfo and are sorted in onAttach. Edits write straight into these
	 * beans, and onDestroy empties the list.
	 */
	private ArrayList<BasicSampleDataStreamBean> arSampleDSBean;
	private ModifySampleDSAdapter mAdapter = null;
	private ListView mListView;
	private int curMeasuresion = -1;
	private InputDialog inputDialog;
	private String mFileNameNoSuffix;
	private int fouceLine = -1;//当前活跃的line
	private int fouceCol = -1;// 当前活跃的列，1-最小 2-最大
	private Window mWindow;
	private int mLastSoftInputMode;
	private SampleDSUtils.SampleDSFileInfo sampleDSFileInfo;
	MyOnFocusChangeListener myOnFocusChangeListener = new MyOnFocusChangeListener();
	/**
	 * Accepts up to seven integer digits, an optional leading minus, a bare "-" so a negative
	 * number can be started, and an optional point with at most two decimals. For example "-12.5"
	 * and "-" match, while "12.345", "NaN" and "1.0E7" do not.
	 */
	private String strReg = "^([0-9]\\d{0,6}|(-|-[1-9]\\d{0,6})|-?0)(\\.|\\.\\d{0,2})?$";// 表达式
	/**
	 * One watcher is shared by every field and created on the first focus change. It acts on the
	 * row and column named by fouceLine and fouceCol, not on the field that fired it.
	 */
	MyTextWatcher mWatcher;
	/**
	 * The same filter array is given to both fields of every row, so each keystroke is checked
	 * against strReg.
	 */
	private InputFilter[] mMyFilter =  {
	     new MyInputFilter()
	    };

	@Override
    public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    Bundle mBundle = getArguments();
	    if (mBundle != null) {
	    	// Kept whole because saving stamps its creation date and writes it back out under the
	    	// chosen name.
	    	sampleDSFileInfo = (SampleDSUtils.SampleDSFileInfo)mBundle.getSerializable("SampleDSFileInfo");
	    	mFileNameNoSuffix = mBundle.getString("FileNameNoSuffix");
	    	arSampleDSBean = sampleDSFileInfo.getArSampleDataStream();
	    	// Positions used by the adapter and stored in fouceLine refer to this locale-collated
	    	// title order.
	    	Collections.sort(arSampleDSBean, new SortRuleCollator());
	    }
	    curMeasuresion = Tools.getApplicationMeasuresion(mContext);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = false;
		initView();
		resetRightVisible(PRINT_BUTTON, false);
	}
	
	@Override
	public void onClearLister() {
		// Runs when a field's clear button empties it. The column last touched decides whether the
		// max or the min becomes NaN, and the flag makes the save check report the row.
		if (fouceCol == 2) {
			arSampleDSBean.get(fouceLine).setMaximal_value(Double.NaN);
		} else {
			arSampleDSBean.get(fouceLine).setLeast_value(Double.NaN);
		}
		
		arSampleDSBean.get(fouceLine).setHadBadValue(true);
	}
	
	@Override
	public String getMainTitle() {
		return getString(R.string.title_sample_ds_sure);
	}
	
	private void initView() {
		initBottomView(new String[]{}, new int[]{R.string.print_save_txt});
		mListView = (ListView)getActivity().findViewById(R.id.lv_sample_ds);
		mAdapter = new ModifySampleDSAdapter();
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public String getPrintData() {
		// Builds one line per row: title, min, max and unit, separated by two spaces. An empty or
		// absent list falls back to the base print data.
		if (arSampleDSBean != null && arSampleDSBean.size() != 0) {
			StringBuffer mBuffer = new StringBuffer();
			for (BasicSampleDataStreamBean tempBean : arSampleDSBean) {
				mBuffer.append(tempBean.getTitle()+"  "+tempBean.getLeast_value()+"  "+tempBean.getMaximal_value()+"  "+tempBean.getSrcUnit()+"\n");
			}
			
			return mBuffer.toString();
		}
		
		return super.getPrintData();
	}
		
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View mCurrentView = inflater.inflate(R.layout.fragment_modify_sample_ds, container, false);
		return mCurrentView;
	}
	
	@Override
	public void rightBottomClickEvent(int clickIndex, View contextView) {
		super.rightBottomClickEvent(clickIndex, contextView);
		// Index 0 is the single save button set up in initView.
		if (clickIndex == 0) {
			ArrayList<Integer> arBadValuePos = checkSampleDSRetValidpos();
			if (arBadValuePos.size() == 0) {
				showInputSampleFileNameDialog();
			} else {
				NToast.shortToast(getActivity(), R.string.toast_sample_datastream_data_error, Gravity.CENTER);
				// Scrolls the list to the first row that failed the check.
				mListView.setSelection(arBadValuePos.get(0));
			}
		}
	}
	
	/**
	 * Returns the positions of rows whose min or max is NaN, or whose min is above the max, and
	 * flags each of them. For example min 5 with max 3 is reported, while min 3 with max 3 passes
	 * because equal limits are allowed.
	 */
	private ArrayList<Integer> checkSampleDSRetValidpos() {
		ArrayList<Integer> arRetValidpos = new ArrayList<Integer>();
		BasicSampleDataStreamBean tempDS;
		for (int i = 0; i < arSampleDSBean.size(); i++) {
			tempDS = arSampleDSBean.get(i);
			if (Double.isNaN(tempDS.getMaximal_value()) || Double.isNaN(tempDS.getLeast_value()) ) {
				tempDS.setHadBadValue(true);
				arRetValidpos.add(i);
				// Skips the range test so a NaN row is added only once.
				continue;
			}
			if (tempDS.getLeast_value() > tempDS.getMaximal_value()) {
				tempDS.setHadBadValue(true);
				arRetValidpos.add(i);
			}
		}
		return arRetValidpos;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(inputDialog != null) {
			inputDialog.dismiss();
		}
		if (arSampleDSBean != null) {
			arSampleDSBean.clear();
		}
	}
	
	private void initSampleDSFileInfoAndSave() {
		// Stamps the current time just before writing, so the saved file carries the save moment.
		sampleDSFileInfo.setCreateDate(System.currentTimeMillis());
		if (SampleDSUtils.saveSampleDSFile(sampleDSFileInfo, mFileNameNoSuffix)) {
			NToast.shortToast(getActivity(), R.string.toast_sample_datastream_save_success, Gravity.CENTER);
		} else {
			NToast.shortToast(getActivity(), R.string.toast_sample_datastream_save_failure, Gravity.CENTER);
		}
	}
	
	private void showInputSampleFileNameDialog() {
		inputDialog = new InputDialog(mContext, getString(R.string.input_ds_record_file_name), mFileNameNoSuffix){
			public void yesOnClick(String strText) {
				// The name is adopted and the file written only if it is a valid file name and no
				// file with that name plus the suffix exists in the sample folder. Otherwise a
				// toast explains the refusal.
				if (MyTools.isValidFileName(strText)) {
					if(!FileUtils.isFileExits(SampleDSUtils.SAMPLE_DS_FILEPATH + strText + SampleDSUtils.FileSuffix)){
						mFileNameNoSuffix = strText;
						initSampleDSFileInfoAndSave();
					}else {
						NToast.shortToast(getActivity(), R.string.duplicate_rename , Gravity.CENTER);
					}
				}else{
					NToast.shortToast(getActivity(), R.string.invalid_rename , Gravity.CENTER);
				}
			};
			
			@Override
			public void noOnClick(String strText) {
			}
		};
		// The dialog is prefilled with the current name, so it must be changed to avoid the
		// duplicate check.
		inputDialog.showDialog(mContext, getString(R.string.input_ds_record_file_name), "Input", false);
	}
	
	private class ModifySampleDSAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arSampleDSBean != null ? arSampleDSBean.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			if (arSampleDSBean.size() > position) {
				return arSampleDSBean.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rebinds a new or recycled row. Listeners are set on every bind because a recycled view
		 * now stands for a different position, and the touch handlers capture that position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view=null;
			viewHolder = null;
			if(convertView==null) {
				viewHolder = new ViewHolder();
				convertView=inflater.inflate(R.layout.item_list_modify_sample_ds, null);
				viewHolder.tv_name=(TextView) convertView.findViewById(R.id.title);
				viewHolder.tv_unit=(TextView)convertView.findViewById(R.id.unit);
				viewHolder.clt_Max=(ClearEditText)convertView.findViewById(R.id.max_value);
				viewHolder.clt_Min=(ClearEditText)convertView.findViewById(R.id.min_value);
				viewHolder.clt_Max.setFilters(mMyFilter);
				viewHolder.clt_Min.setFilters(mMyFilter);

				convertView.setTag(viewHolder);//给Holder加上一个Tag
			}else{
				viewHolder = (ViewHolder) convertView.getTag();//取出Holder
			}
			view=convertView;
			//填充值
			final BasicSampleDataStreamBean tempItem = arSampleDSBean.get(position);
			final ViewHolder vHolder = viewHolder;
			viewHolder.clt_Max.setOnFocusChangeListener(myOnFocusChangeListener);
			viewHolder.clt_Min.setOnFocusChangeListener(myOnFocusChangeListener);
			viewHolder.clt_Min.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On touch release, records this row and the min column and makes the max
					// field non-focusable, so only this field can take focus. Returning false lets
					// the field still handle the touch normally.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						fouceLine = position;
						fouceCol = 1;
						
						vHolder.clt_Max.setFocusable(false);
						vHolder.clt_Max.setFocusableInTouchMode(false);
						vHolder.clt_Min.setFocusable(true);
						vHolder.clt_Min.setFocusableInTouchMode(true);
					}
					return false;
				}
			});
			viewHolder.clt_Max.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Same as the min handler, but records column 2 and makes the min field the
					// non-focusable one.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						fouceLine = position;
						fouceCol = 2;
						
						vHolder.clt_Min.setFocusable(false);
						vHolder.clt_Min.setFocusableInTouchMode(false);
						vHolder.clt_Max.setFocusable(true);
						vHolder.clt_Max.setFocusableInTouchMode(true);
					}
					return false;
				}
			});
			
			// Clearing focus fires the focus listener, which detaches the shared watcher, so the
			// setText calls below do not write back into the beans.
			viewHolder.clt_Max.clearFocus();
			viewHolder.clt_Min.clearFocus();
			int color = tempItem.getHadBadValue() ? Color.RED : GDApplication.is_matco_DefaultTheme()?Color.WHITE:Color.BLACK;
			viewHolder.clt_Min.setTextColor(color);
			viewHolder.clt_Max.setTextColor(color);
			
			
			viewHolder.clt_Min.setOnClearLister(ModifySampleDSFragment.this);
			viewHolder.clt_Max.setOnClearLister(ModifySampleDSFragment.this);
			
			if (TextUtils.isEmpty(tempItem.getParentTitle())) {
				viewHolder.tv_name.setText(tempItem.getTitle());
			} else {
				viewHolder.tv_name.setText(tempItem.getParentTitle() + " " + tempItem.getTitle());
			}
			viewHolder.tv_unit.setText(tempItem.getSrcUnit());
			
			// String concatenation uses Double's own text form, so NaN shows as "NaN" and 10000000
			// as "1.0E7". Neither matches strReg, so such a row is flagged below.
			String maxValue =  ""+  tempItem.getMaximal_value();
			String minValue =  ""+  tempItem.getLeast_value();
			
			viewHolder.clt_Max.setText(maxValue);
			viewHolder.clt_Min.setText(minValue);
			if (!maxValue.matches(strReg) || !minValue.matches(strReg)) {
				tempItem.setHadBadValue(true);
			}
			
			// Scrolling rebinds rows, so the row being edited gets focus back here with the caret
			// at the end, which also reattaches the watcher.
			if (fouceLine == position) {
				if (fouceCol == 1) {
					viewHolder.clt_Min.requestFocus();
					viewHolder.clt_Min.setSelection(viewHolder.clt_Min.getText().length());
				} else if (fouceCol == 2) {
					viewHolder.clt_Max.requestFocus();
					viewHolder.clt_Max.setSelection(viewHolder.clt_Max.getText().length());
				}
			}
			
			// The colour is chosen again here because the regex check above may have just flagged
			// the row: red when bad, otherwise the theme's text colour.
			int iColor = GDApplication.is_matco_DefaultTheme()?Color.WHITE:Color.BLACK;
			color = Color.RED;
			if (!tempItem.getHadBadValue()) {
				color = iColor;
			}
			viewHolder.clt_Min.setTextColor(color);
			viewHolder.clt_Max.setTextColor(color);
			return view;
		}
		
		class ViewHolder {
			TextView tv_name;
			TextView tv_unit;
			ClearEditText clt_Min;
			ClearEditText clt_Max;
		}
		
		public void upDataItem(int position, boolean hadBadValue) {
			// Only a row on screen is recoloured. The child index is offset by the first visible
			// position; for example position 12 with first visible 10 is child 2.
			int visiblePostion = mListView.getFirstVisiblePosition();
		    int lastVisiblePostion = mListView.getLastVisiblePosition();
		    if (position >= visiblePostion && position <= lastVisiblePostion) {
		        View view = mListView.getChildAt(position - visiblePostion);
		        ViewHolder viewHolder = (ViewHolder)view.getTag();
		        
		        int iColor = GDApplication.is_matco_DefaultTheme()?Color.WHITE:Color.BLACK;
		        viewHolder.clt_Min.setTextColor(hadBadValue ? Color.RED : iColor);
		        viewHolder.clt_Max.setTextColor(hadBadValue ? Color.RED : iColor);
		    }
		}
	}
	
	class SortRuleCollator implements Comparator<BasicDataStreamBean>  {
	    RuleBasedCollator collator;

	    /**
	     * With a default locale whose country is CN the Chinese collator is used, otherwise the
	     * default locale's collator. Only titles are compared.
	     */
	    public SortRuleCollator() {
	     collator = null;
         Locale locale = Locale.getDefault();
         if (locale.getCountry().equalsIgnoreCase("CN")) {
             collator = (RuleBasedCollator) RuleBasedCollator.getInstance(Locale.CHINA);
         } else {
             collator = (RuleBasedCollator) RuleBasedCollator.getInstance(locale);
         }
	    }

	    public int compare(BasicDataStreamBean obj1, BasicDataStreamBean obj2) {
	        String strA = obj1.getTitle();
	        String strB = obj2.getTitle();
	        return collator.compare(strA, strB);
	    }
	} 
	
	private class MyInputFilter implements InputFilter {

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end,
	            Spanned dest, int dstart, int dend) {
	        // The insertion is tested as if it already replaced dest from dstart to dend. For example, dest
	        // "12.3" plus "4" gives "12.34", which is accepted, while a further "5" gives
	        // "12.345", which is rejected. Returning "" drops the insertion.
	        StringBuilder sb = new StringBuilder(dest);
	        // The source slice is the inserted text. Returning source keeps it, while "" drops it.
	        sb.replace(dstart, dend, source.subSequence(start, end).toString());
	        if(sb.toString().matches(strReg))  
            {  
                return source;  
            } else {
            	return "";
            }
	    }

	}
	
	private class MyOnFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			if (mWatcher == null) {
				mWatcher = new MyTextWatcher();
			}
			if (hasFocus) {
				editText.addTextChangedListener(mWatcher);
			} else {
				editText.removeTextChangedListener(mWatcher);
			}
		}
		
	}
	
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// -1 means no field has been touched yet, so there is no row to update.
				if (fouceLine == -1) return;
				// Text such as "-" or "" throws here and is handled below by storing NaN and
				// flagging the row. "12." parses to 12.0.
				double doubleValue = Double.valueOf(s.toString());
				if (fouceCol == 2) {
					arSampleDSBean.get(fouceLine).setMaximal_value(doubleValue);
					// A max below the stored min flags the row; for example min 10 with max 5 is
					// bad, and max 20 clears the flag.
					if (doubleValue < arSampleDSBean.get(fouceLine).getLeast_value())
						arSampleDSBean.get(fouceLine).setHadBadValue(true);
					else 
						arSampleDSBean.get(fouceLine).setHadBadValue(false);
				} else {
					arSampleDSBean.get(fouceLine).setLeast_value(doubleValue);
					if (doubleValue > arSampleDSBean.get(fouceLine).getMaximal_value())
						arSampleDSBean.get(fouceLine).setHadBadValue(true);
					else 
						arSampleDSBean.get(fouceLine).setHadBadValue(false);
				}
				mAdapter.upDataItem(fouceLine, arSampleDSBean.get(fouceLine).getHadBadValue());
			} catch (NumberFormatException e) {
				if (fouceCol == 2) {
					arSampleDSBean.get(fouceLine).setMaximal_value(Double.NaN);
				} else {
					arSampleDSBean.get(fouceLine).setLeast_value(Double.NaN);
				}
				arSampleDSBean.get(fouceLine).setHadBadValue(true);
			}
			mAdapter.upDataItem(fouceLine, arSampleDSBean.get(fouceLine).getHadBadValue());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Remembers the current soft input mode, then starts with the keyboard hidden and pans the
		// window so the focused field stays visible. onPause restores the saved mode.
		mWindow = (mainActivity == null) ? getActivity().getWindow() : mainActivity.getWindow();
		mLastSoftInputMode = mWindow.getAttributes().softInputMode;
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mWindow.setSoftInputMode(mLastSoftInputMode);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
