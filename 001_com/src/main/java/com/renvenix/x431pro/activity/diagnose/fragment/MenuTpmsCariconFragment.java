/*
 * Shows a diagnostic menu as a grid of icon tiles, with a search box, a help button and an
 * optional translation toggle. onAttach turns the serialized menu list into TpmsMenuBean items
 * that remember their original index. initView builds the grid and adapter from those items, and a
 * tile click maps back to that index before sending a feedback message whose format depends on
 * mType and the diagnose status. Search text is debounced through a Handler and handed to the
 * adapter as a filter key, while translation runs once through request/doInBackground and is
 * cached for later toggles. Key presses are swallowed while allowExitFlag is false, which short
 * timer threads reset after creation and after each click.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.MenuListAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TpmsgunCariconAdapter;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.module.diagnose.model.TpmsMenuBean;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuTpmsCariconFragment extends BaseDiagnoseFragment implements MenuListAdapter.OnMenuItemClick, AdapterView.OnItemClickListener{
	
	private TpmsgunCariconAdapter mAdapter = null;
	private ArrayList<BasicMenuBean> menuList = null;
	private GridView mGridView;
	/**
	 * One item per menuList entry; its pos is the index in menuList, which is what gets sent back
	 * on click even when the adapter is showing a filtered subset.
	 */
	private ArrayList<TpmsMenuBean>  tpmsCarList = new ArrayList<TpmsMenuBean>();
	/**
	 * Grid position selected when the grid is first shown; getInt yields 0 when the argument is
	 * absent.
	 */
	int mFirstItem = 0;
	/**
	 * Stays false until a timer thread sets it; while false, onKeyDown consumes every key without
	 * acting on it.
	 */
	private boolean allowExitFlag = false;	
	/**
	 * Last clicked menu index, re-selected in onResume so returning to the fragment keeps the grid
	 * position.
	 */
	private int menuSelectIndex = 0;
	private String mType;
	private String mStrTitle;
	private String mHelpStr; 
	/**
	 * Appended to the click payload in the hex-encoded branches of onMenuItemClick.
	 */
	int mFirstItemToDiag = 0;
	private WaitDialog waitDialog;
	private ProgressBar horiBar;
	private Handler mUIHandler;
	/**
	 * Message code for the progress Handler built in initUIHandler.
	 */
	private final int MSG_UPDATE_PROGRESS = 121212;
	/**
	 * Request id shared by request, doInBackground, onSuccess and onFailure for the translation
	 * job.
	 */
	private final int TRANSLATION_TEXT = 10086;
	/**搜索输入框*/
	private ClearEditText searchInputCars;
	private GoloTextWatcher textWatcher;

	/**
	 * Last key passed to the adapter, used to skip re-filtering with an unchanged non-empty key.
	 */
	private String preSearchKey = "";
	/**
	 * True while a delayed search is queued, so typing bursts queue only one searchCarRunnable at
	 * a time.
	 */
	private boolean isSearching = false;
	private Handler mHandler = new Handler();
	/***翻译Map**/
	private SerializableMap translationMap;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[] {
				R.drawable.select_right_top_btn_exit_diag });
		// initView looks views up through the activity, so it must run here, after the activity
		// view exists.
		initView();
		// 延时后才允许退出
		new Thread() {

			@Override
			public void run() {
				try {
					// Sleeps off the UI thread so that for the first 500 ms after creation every
					// key press is consumed.
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				allowExitFlag = true;
			}
		}.start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle mBundle = getArguments();

		if (mBundle != null) {
			// A missing list leaves tpmsCarList empty, and initView then never makes the grid
			// visible or creates an adapter.
			menuList = (ArrayList<BasicMenuBean>) mBundle.getSerializable("MenuList");
			if (menuList != null) {	
				tpmsCarList.clear();
				// Each bean copies only the title and help flag, and stores i as pos so clicks can
				// be mapped back after filtering.
				for(int i = 0; i<menuList.size(); i++){		
					TpmsMenuBean tpmsMenu = new TpmsMenuBean();
					tpmsMenu.setPos(i);
					tpmsMenu.setHasHelp(menuList.get(i).getHasHelp());
					tpmsMenu.setTitle(menuList.get(i).getTitle());
					tpmsCarList.add(tpmsMenu);
				}
			}
			mFirstItem = mBundle.getInt("FirstItem");
			mFirstItemToDiag = mBundle.getInt("FirstItemForDiag");
			mType = mBundle.getString("MenuType");
			mStrTitle = mBundle.getString("MenuTitle");
			mHelpStr = mBundle.getString("MenuHelp");
		}
	}

	/**
	 * 界面监听器回调方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 未到允许退出的时间时屏蔽按键
		if(!allowExitFlag)	
			return true;

		// The back key is always consumed here; other keys fall through to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In web-remote mode, exit is requested only when no datastream recording is running,
			// and no feedback message is sent.
			if (MainActivity.isWebRemoteFlag()) {
				if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
					getCallBack().exitDiagnoseRunning(0);
				}
				return true;
			}
			// While a diagnose status other than 0 is set, back sends feedback type 5 with no
			// payload instead of exiting.
			if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() != 0) {
				getCallBack().SendFeedbackMessage(null, null, 5);
			} else {

				if (!getCallBack().getDiagnoseRunningInfo()
						.isDatastreamRecord()) {
					getCallBack().exitDiagnoseRunning(0);
				}

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 多语言切换
	 */
	private void setHelpBtnState() {
		// Buttons are created in the order translation (index 0), help (index 1), which
		// rightBottomClickEvent relies on.
		initBottomView(new String[] {}, R.string.btn_translation,R.string.btn_help);
		
		// Help is hidden for any type other than "310" and "320", matching hasHelpInfo.
		if(!mType.equals("310")&&!mType.equals("320")){
			resetBottomRightVisibility(1, false);
		}
		
		// Translation is offered only when the status is above 1, the preference is enabled and
		// the UI language is not one of the listed codes.
		if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() > 1
				&& PreferencesManager.getInstance(getActivity()).get(
						"is_provides_translation", false)) {
			String language = LangManager.getLanguage();

			if (language.equalsIgnoreCase("ZH")
					|| language.equalsIgnoreCase("TW")
					|| language.equalsIgnoreCase("HK")
					|| language.equalsIgnoreCase("EN")
					|| language.equalsIgnoreCase("CN")) {
				resetBottomRightVisibilityByText(
						getString(R.string.btn_translation), false);
			} else {
				resetBottomRightVisibilityByText(
						getString(R.string.btn_translation), true);
				// The wait dialog and progress Handler are built only on this branch, i.e. only
				// when the translation button is shown.
				initUIHandler();
			}
		} else {
			resetBottomRightVisibilityByText(
					getString(R.string.btn_translation), false);
		}

	}
	
	@Override
	public boolean hasHelpInfo() {
	    return mType.equals("310")||mType.equals("320")?true:false;
	}
	
	@Override
	public String getHelpInfo() {
	    return mHelpStr;
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tpmsgun_menu, container,false);
		return v;
	}

	private void initView() {
		initSearchView();
		mGridView = (GridView) getActivity().findViewById(R.id.gridview_menu);
		if (tpmsCarList != null && tpmsCarList.size()>0) {
		    // Column count comes from the current orientation; see getNum.
		    int num = getNum();
			mGridView.setVisibility(View.VISIBLE);
			mAdapter = new TpmsgunCariconAdapter(this.tpmsCarList,getActivity());
			mAdapter.setCallback(getCallBack());
			mAdapter.setmFirstItemToDiag(mFirstItemToDiag);
			mAdapter.setmType(mType);
			if(GDApplication.typeface!=null){
				mAdapter.setTypeface(GDApplication.typeface);
			}
			mGridView.setNumColumns(num);
			mGridView.setAdapter(mAdapter);
			mGridView.setSelection(mFirstItem);
			// Item clicks are wired only when isOnClickable allows it, otherwise tiles do nothing
			// on tap.
			if (isOnClickable()) {
			    mGridView.setOnItemClickListener(this);
			}
		}

		setHelpBtnState();
		
	    // The font is cached on GDApplication, so only the first fragment to find it null loads it
	    // in the background.
	    if(GDApplication.typeface==null){
	    	OnRefreshData();
	    }
	   
	}
	
	private void OnRefreshData(){
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> subscriber)
					throws Exception {
				Typeface tf = null;
				// Asset loading runs on a new thread; onNext is emitted even when no custom font
				// is needed, so the adapter is refreshed either way.
				if(CommonUtils.isNeedCustomFont()){
					tf = Typeface.createFromAsset(mContext.getAssets(),"fonts/SOURCEHANSERIFSC-HEAVY.OTF");
					GDApplication.typeface =tf;
				}
				subscriber.onNext("");
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(String m) {
				// mAdapter is null when the menu list was empty, so there is nothing to refresh.
				if(mAdapter!=null){
					mAdapter.refresh(tpmsCarList,GDApplication.typeface);
					
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {
			}
		});
	}
	/**
	 * 创建搜索数据
	 */
	private void initSearchView() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}
		// The search box belongs to the hosting BaseActivity, not to this fragment's layout.
		searchInputCars = ((BaseActivity) getActivity()).addSearchView();
		if(searchInputCars != null) {
			searchInputCars.setVisibility(View.VISIBLE);
		}
		
		searchInputCars.setHint(R.string.please_input_key_main);
		// Clearing resets preSearchKey so the same key typed again is applied rather than skipped.
		searchInputCars.setOnClearLister(new ClearEditText.OnClearLister() {

			@Override
			public void onClearLister() {
				preSearchKey = "";
			}
		});
		if (searchInputCars != null) {
			// The first change after an idle period schedules the search 1000 ms later; further
			// changes in that window schedule nothing, and the runnable reads the text when it
			// runs, so typing "a" then "ab" quickly filters once, by "ab".
			textWatcher = new GoloTextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					if (!isSearching) {
						isSearching = true;
						mHandler.postDelayed(searchCarRunnable, 1000);
					}
				}
			};

			searchInputCars.addTextChangedListener(textWatcher);
			// Hides the soft keyboard as soon as the box loses focus.
			searchInputCars.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (!hasFocus) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
					}
				}
			});
			searchInputCars.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyboard();
				}
			});
		}
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		// The box is made focusable and focused first, since the input method only shows for a
		// focused view.
		if (!searchInputCars.hasFocus()) {
			searchInputCars.setFocusable(true);
			searchInputCars.setFocusableInTouchMode(true);
			searchInputCars.requestFocus();
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(searchInputCars, 0);
		}
	}
	private Runnable searchCarRunnable = new Runnable() {
		@Override
		public void run() {
			// Filters first and only then clears isSearching, so the next text change starts a new
			// 1000 ms delay.
			filterCurrentAreaCars(searchInputCars.getText().toString());
			isSearching = false;
		}
	};

	//根据当前搜索关键字显示当前区域车型
	private void filterCurrentAreaCars(String searchKey) {
		// An empty key is always applied; a non-empty key equal to the previous one returns early,
		// so "ford" twice filters once, while "ford", "", "ford" filters three times.
		if (TextUtils.isEmpty(searchKey)) {
			preSearchKey = searchKey;
		} else {
			if (!TextUtils.isEmpty(preSearchKey)) {
				if (searchKey.equals(preSearchKey)) {
					return;
				}
				preSearchKey = searchKey;
			} else {
				preSearchKey = searchKey;
			}
		}

		NLog.d("TpmsMenu", "filterCurrentAreaCars enter.searchKey="+searchKey);
		if(tpmsCarList == null) {
			searchInputCars.setText("");
		} else {
			// mAdapter is null when the list was empty, leaving nothing to filter.
			if(mAdapter != null) {
				mAdapter.refreshSearchKey(tpmsCarList,searchKey);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mGridView is set in initView during onActivityCreated, which runs before onResume.
		mGridView.requestFocus();
		mGridView.setSelection(menuSelectIndex);
	}

	/**
	 * Func:
	 * @see com.renvenix.x431pro.activity.diagnose.adapter.MenuListAdapter.OnMenuItemClick#onMenuItemClick(int)
	 */
	@Override
	public void onMenuItemClick(int position) {
		// position is the original menu index, not the grid position; onItemClick translates it.
		menuSelectIndex = position;
		// The shared index is forced to -2 whenever the click differs from the value already
		// stored.
		if(position!=Constants.MENU_SELECT_INDEX){
			Constants.MENU_SELECT_INDEX=-2;
		}
		getCallBack().getDiagnoseRunningInfo().setMenuSelectIndex(menuSelectIndex);
		// 点击后短时间内屏蔽退出
		allowExitFlag = false;
		// Blocks every key for 1000 ms after a click, the same mechanism used after creation.
		new Thread(){

			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				allowExitFlag = true;
			}
		}.start();
		
		String str;
		// Types "330" and "340" send a "0" prefix plus the helper's hex strings of position and
		// mFirstItemToDiag as type "78", mode 3, without the remote dialog.
		if(mType.equals("330")||mType.equals("340")){
			str = "0"+ByteHexHelper.intToTwoHexString(position)+ByteHexHelper.intToTwoHexString(mFirstItemToDiag);
			getCallBack().SendFeedbackMessage("78", str, 3);
		}else{
			getCallBack().showRemoteDialog(1);
			// Below status 2 the plain decimal index is sent (position 12 becomes "12") with mode
			// 17; otherwise position and mFirstItemToDiag are hex-encoded and sent with mode 3.
			if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
				str = String.valueOf(position);
				getCallBack().SendFeedbackMessage(
						FeedbackUtil.getMenuListType(), str,
						17);
			}
			else
			{
				 str = ByteHexHelper.intToHexBytes(String.valueOf(position))
						    + ByteHexHelper.intToHexBytes(String.valueOf(mFirstItemToDiag));
				  getCallBack().SendFeedbackMessage(
							   FeedbackUtil.getMenuListType(), str,
							    3); 
			}
		}
	
		
	}

	/**
	 * 获取主界面标题
	 * @return
	 */
	@Override
	public String getMainTitle() {
		// The bundle title is used only when the library path flag allows it and the title is
		// non-empty; otherwise the generic menu title is used.
		if (PathUtils.getMenuShowTitleBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH)&&!TextUtils.isEmpty(mStrTitle)) {
		    return mStrTitle;
		}
	    
		return getString(R.string.fragment_title_diagnosemenu);
	}

	/**
	 * 获取打印数据
	 * @return
	 */
	@Override
	public String getPrintData() {
		// Prints the full original menuList, unaffected by any search filter.
		if (menuList != null && menuList.size() != 0) {
			String data = PrintDataUtils.getPrintData(getActivity(), menuList);
			return data;
		}
		return super.getPrintData();
	}
	
	@Override
	public void rightBottomClickEvent(int index, View view) {
		super.rightBottomClickEvent(index, view);
		// Indexes follow the initBottomView order: 0 translation, 1 help.
		switch (index) {
		case 0:
			onTranslationClick();
			break;
		case 1:
			new MessageDialog(getActivity()).show(getString(R.string.dialog_title_help),getHelpInfo());
			break;
		default:
			break;
		}
	}


	@Override
	public void onPause() {
		
		super.onPause();	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the gallery string stored under this class name.
		SharedPreference.getInstance().deleteGalleryString(getActivity(),MenuTpmsCariconFragment.class.getName());
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The search box is the activity's and outlives this view, so it is hidden and its watcher
		// and focus listener detached from this fragment.
		if(searchInputCars!=null) {
			searchInputCars.setVisibility(View.GONE);
			if(textWatcher != null) {
				searchInputCars.removeTextChangedListener(textWatcher);
				textWatcher = null;
			}
			searchInputCars.setOnFocusChangeListener(null);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {
		// Grid positions shift when a filter is active; getPos recovers the menu index, e.g. a
		// filter leaving the item originally at 7 first turns position 0 into 7.
		TpmsMenuBean tpmsBean = (TpmsMenuBean) mAdapter.getItem(position);
		int mpos = tpmsBean.getPos();
		NLog.i("TpmsMenu" , "当前点击item pos："+mpos);
		onMenuItemClick(mpos);
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 横竖屏切换后按当前关键字重新过滤并清除焦点
		if(searchInputCars != null && !TextUtils.isEmpty(searchInputCars.getText().toString())) {
			filterCurrentAreaCars(searchInputCars.getText().toString());
		}
		if(searchInputCars != null) {
			// Drops focus after rotation, which also hides the keyboard through the focus
			// listener.
			searchInputCars.clearFocus();
		}
		// Column count is recomputed for the new orientation.
		resetNumColumns();
	}
	private void resetNumColumns() {
		int num = getNum();
		mGridView.setNumColumns(num);
		if (mAdapter != null) {
			mAdapter.setNumColumnsSize(num,null);
			mAdapter.notifyDataSetChanged();
		}
	}

	private int getNum(){
		// 5 applies only when the orientation is neither portrait nor landscape; portrait reads
		// the caricon_count dimension truncated to int, landscape uses 6.
		int num = 5;
		int screen = getResources().getConfiguration().orientation;
		
		if(screen == Configuration.ORIENTATION_PORTRAIT){
			num = (int) this.mContext.getResources().getDimension(R.dimen.caricon_count);
		}else if(screen == Configuration.ORIENTATION_LANDSCAPE){
			num = 6;
		}
		return num;
	}

	/**
	 * 初始化加载框线程
	 */
	private void initUIHandler() {
		// Touching outside the dialog does not cancel the translation wait.
		waitDialog = new WaitDialog(getActivity(), true, "", getString(R.string.diag_tip_translating), true);
		waitDialog.setCanceledOnTouchOutside(false);
		horiBar = waitDialog.getHoriBar();
		// Created from initView on the UI thread, so progress messages sent from doInBackground
		// update the bar on that thread.
		mUIHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_UPDATE_PROGRESS) {
					horiBar.setProgress(msg.arg1);
				}
			}

		};
	}

	@Override
	public Object doInBackground(int id) throws HttpException {
		if (id == TRANSLATION_TEXT) {
			// Keys are the untrimmed titles while the trimmed title is translated; duplicate
			// titles are translated only once.
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < tpmsCarList.size(); i++) {
				if (!"".equals(tpmsCarList.get(i).getTitle())) {
					if (!map.containsKey(tpmsCarList.get(i).getTitle())) {
						String string = TranslationUtil.getTranslationString(
								tpmsCarList.get(i).getTitle().trim());
						map.put(tpmsCarList.get(i).getTitle(), string);
					}
				}
				// Empty titles still advance progress; with 4 items the bar gets 25, 50, 75, 100,
				// and an empty list skips the loop, avoiding division by zero.
				int process = (i + 1) * 100 / tpmsCarList.size();
				Message msg = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS,
						process, 0);
				mUIHandler.sendMessage(msg);
			}
			translationMap = new SerializableMap();
			translationMap.setMap(map);
		}
		// The result is unused; onSuccess reads translationMap directly.
		return 0;
	}

	@Override
	public void onSuccess(int id, Object result) {
		// The request can finish after the fragment is detached, when its UI must not be touched.
		if (!isAdded()) {
			return;
		}
		if (id == TRANSLATION_TEXT) {
			waitDialog.dismiss();
			// Applies the new map and re-enables the button disabled in onTranslationClick.
			mAdapter.setTranslationMap(translationMap);
			mAdapter.notifyDataSetChanged();
			resetBottomRightEnableByText(getString(R.string.btn_translation),
					true);
		}
		super.onSuccess(id, result);
	}

	/**
	 * 菜单点击事件
	 */
	private void onTranslationClick() {
		// Turning off only removes the map from the adapter; the cache stays for the next toggle.
		if (getBottomIsCheck(0)) {
			mAdapter.setTranslationMap(null);
			mAdapter.notifyDataSetChanged();
			setBottomRightCheck(0, false);
			resetBottomRightEnableByText(getString(R.string.btn_translation),
					true);
		} else {
			setBottomRightCheck(0, true);
			// The first toggle shows the wait dialog, starts the request and disables the button
			// until onSuccess or onFailure re-enables it.
			if (translationMap == null) {
				waitDialog.show();
				request(TRANSLATION_TEXT);
				resetBottomRightEnableByText(
						getString(R.string.btn_translation), false);
			} else {
				mAdapter.setTranslationMap(translationMap);
				mAdapter.notifyDataSetChanged();
				resetBottomRightEnableByText(
						getString(R.string.btn_translation), true);
			}
		}
	}
	@Override
	public void onFailure(int id, int state, Object result) {
		if (!isAdded()) {
			return;
		}
		if (id == TRANSLATION_TEXT) {
			// translationMap stays null on failure, so the next toggle retries the request.
			waitDialog.dismiss();
			setBottomRightCheck(0, false);
			resetBottomRightEnableByText(
					getString(R.string.btn_translation), true);
		}
		super.onFailure(id, state, result);
	}
}
