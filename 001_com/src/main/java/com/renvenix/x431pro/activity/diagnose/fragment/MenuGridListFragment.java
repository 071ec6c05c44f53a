/*
 * Shows a diagnosis menu taken from the fragment arguments as a six-column grid and sends the
 * chosen item back to the diagnosis session through the callback. Arguments are read in onAttach
 * and the grid is built in onActivityCreated. Clicks from the grid or the adapter both go to
 * onMenuItemClick, which picks a feedback format by menu type and diagnose status. The back key is
 * ignored for a short time after creation and after each click, using allowExitFlag and
 * exitBlockToken. An optional translation button translates titles in a background request, shows
 * progress in a wait dialog through a handler, and caches the result for later toggles.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.MenuGridlistAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.MenuListAdapter;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuGridListFragment extends BaseDiagnoseFragment implements MenuListAdapter.OnMenuItemClick, AdapterView.OnItemClickListener {

	private GridView mGridView;
	private MenuGridlistAdapter mAdapter = null;
	private ArrayList<BasicMenuBean> menuList = null;
	private String mHelpStr;
	/** 第一操作列表号 */
	int mFirstItem = 0;
	// 记载系统类型
	private String mType;
	/**
	 * Read by onKeyDown on the UI thread and set by timer threads, so it is volatile; while false,
	 * every key press is swallowed.
	 */
	private volatile boolean allowExitFlag = false;
	/**
	 * Each click increments this and its timer only reopens the back key if the value is
	 * unchanged. For example, a click at token 1 and a second click at token 2 within a second:
	 * the first timer sees 1 != 2 and leaves the flag false.
	 */
	private volatile int exitBlockToken = 0;
	/** 当前选中的菜单号 */
	private int menuSelectIndex = 0;
	/** 第一操作列表号,点击后再发给盒子,默认0 */
	int mFirstItemToDiag = 0;
	private String mStrTitle;
	private Handler mUIHandler;
	private final int MSG_UPDATE_PROGRESS = 121212;
	private WaitDialog waitDialog;
	private ProgressBar horiBar;
	private SerializableMap translationMap;
	private final int TRANSLATION_TEXT = 10086;

	/**
	 * Called only when setHelpBtnState shows the translation button, so waitDialog and mUIHandler
	 * exist only in that case, which is the only case where the translation code can run.
	 */
	private void initUIHandler() {
		waitDialog = new WaitDialog(getActivity(), true, "", getString(R.string.diag_tip_translating), true);
		waitDialog.setCanceledOnTouchOutside(false);
		horiBar = waitDialog.getHoriBar();
		// Created on the calling UI thread, so progress messages posted from doInBackground update
		// the bar on that thread.
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == MSG_UPDATE_PROGRESS) {
					horiBar.setProgress(msg.arg1);
				}
			}
		};
	}
	@Override
	public Object doInBackground(int actionId) throws HttpException {
		if(actionId == TRANSLATION_TEXT){
			Map<String, String> map = new HashMap<String, String>();
			int i = 0;
			for (; i < menuList.size(); i++) {
				if(!"".equals(menuList.get(i).getTitle()) && !map.containsKey(menuList.get(i).getTitle())){
					String s = TranslationUtil.getTranslationString(menuList.get(i).getTitle().trim());
					map.put(menuList.get(i).getTitle(), s);
				}
				// Integer percentage after each item. With 4 items this gives 25, 50, 75 and 100;
				// duplicates and empty titles still advance it.
				int progress = (i + 1) * 100 / menuList.size();
				Message msg = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, progress, 0);
				mUIHandler.sendMessage(msg);
			}
			// Assigned only after the loop ends, so translationMap stays null until a full pass
			// succeeds, and a later click requests again.
			translationMap = new SerializableMap();
			translationMap.setMap(map);
		}
		return 0;
	}
	@Override
	public void onSuccess(int actionId, Object obj) {
		// The result can arrive after the fragment is detached, when getString and the dialog
		// would fail.
		if (!isAdded())
			return;
		if(actionId == TRANSLATION_TEXT){
			waitDialog.dismiss();
			mAdapter.setTranslationMap(translationMap);
			mAdapter.notifyDataSetChanged();
			// Re-enables the button that onTranslationClick disabled while the request ran.
			resetBottomRightEnableByText(getString(R.string.btn_translation), true);
		}
		super.onSuccess(actionId, obj);
	}
	
	@Override
	public void onFailure(int actionId, int result, Object obj) {
		if(!isAdded()) return;
		if (actionId == TRANSLATION_TEXT) {
			waitDialog.dismiss();
			// Unchecks the button so the next click starts a new request instead of clearing a
			// translation that never arrived.
			setBottomRightCheck(0, false);
			resetBottomRightEnableByText(getString(R.string.btn_translation), true);
		}
		super.onFailure(actionId, result, obj);
	}

	/**
	 * Toggles the translation. When checked, it removes the map from the adapter. Otherwise it
	 * checks the button and either requests a translation or reuses the cached map.
	 */
	private void onTranslationClick() {
		if (getBottomIsCheck(0)) {
			mAdapter.setTranslationMap(null);
			mAdapter.notifyDataSetChanged();
			setBottomRightCheck(0, false);
			resetBottomRightEnableByText(getString(R.string.btn_translation), true);
		} else {
			setBottomRightCheck(0, true);
			if (translationMap == null) {
				waitDialog.show();
				request(TRANSLATION_TEXT);
				// Disabled while the request is in flight, so a second click cannot start a
				// duplicate request.
				resetBottomRightEnableByText(getString(R.string.btn_translation), false);
			} else {
				mAdapter.setTranslationMap(translationMap);
				mAdapter.notifyDataSetChanged();
				resetBottomRightEnableByText(getString(R.string.btn_translation), true);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// The token is captured before the 500 ms delay; a click during the delay changes it, and
		// this thread then leaves the flag to that click's timer.
		final int token = exitBlockToken;
		// 延时操作
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (token == exitBlockToken)
					allowExitFlag = true;
			}
		}.start();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys leave defaults: getInt gives 0 and strings stay null. mType is
			// dereferenced in setHelpBtnState and hasHelpInfo, so MenuType must be supplied.
			menuList = (ArrayList<BasicMenuBean>) bundle.getSerializable("MenuList");
			mFirstItem = bundle.getInt("FirstItem");
			mFirstItemToDiag = bundle.getInt("FirstItemForDiag");
			mType = bundle.getString("MenuType");
			mStrTitle = bundle.getString("MenuTitle");
			mHelpStr = bundle.getString("MenuHelp");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back does nothing during the blocked period.
		if (!allowExitFlag)
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In remote mode back exits unless a datastream is being recorded. Locally, a nonzero
			// diagnose status sends feedback code 5 instead of exiting.
			if (MainActivity.isWebRemoteFlag()) {
				if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
					getCallBack().exitDiagnoseRunning(0);
				}
			} else {
				if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() != 0)
					getCallBack().SendFeedbackMessage(null, null, 5);
				else {
					if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
						getCallBack().exitDiagnoseRunning(0);
					}
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}

	private void setHelpBtnState() {
		// Bottom button 0 is translation and 1 is help; rightBottomClickEvent dispatches on the
		// same indices.
		initBottomView(new String[0], R.string.btn_translation, R.string.btn_help);
		if (!mType.equals("310") && !mType.equals("320")) {
			resetBottomRightVisibility(1, false);
		}
		// Translation is offered only when diagnose status is above 1, the preference is on, and
		// the language is not one of the listed Chinese or English codes.
		if(getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() > 1 && PreferencesManager.getInstance(getActivity()).get("is_provides_translation", false)){
			String lang = LangManager.getLanguage();
			if(lang.equalsIgnoreCase("ZH") || lang.equalsIgnoreCase("TW")||lang.equalsIgnoreCase("HK")|| lang.equalsIgnoreCase("EN") || lang.equalsIgnoreCase("CN")){
				resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
			}else{
				resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
				initUIHandler();
			}
		}else{
			resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
		}
	}

	@Override
	public boolean hasHelpInfo() {
		return mType.equals("310") || mType.equals("320");
	}

	@Override
	public String getHelpInfo() {
		return mHelpStr;
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gridlist_menu, container, false);
		return view;
	}

	private void initView() {
		// Looked up through the activity, so the inflated layout must already be attached when
		// onActivityCreated runs.
		mGridView = (GridView) getActivity().findViewById(R.id.gridview_menu);
		// 默认为6列
		mGridView.setNumColumns(6);

		// With a null or empty list no adapter is made and the grid is not set visible.
		if (menuList != null && menuList.size() > 0) {
			mGridView.setVisibility(View.VISIBLE);
			mAdapter = new MenuGridlistAdapter(menuList, getActivity());
			mAdapter.setCallback(getCallBack());
			mAdapter.setmFirstItemToDiag(mFirstItemToDiag);
			mAdapter.setmType(mType);
			mGridView.setAdapter(mAdapter);
			mGridView.setSelection(mFirstItem);
			if (isOnClickable()) {
				mGridView.setOnItemClickListener(this);
			}
		}
		setHelpBtnState();
		resetNumColumns();
		resetRightTitleMenuVisible(false, 1);
		resetRightTitleMenuVisible(false, 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		mGridView.requestFocus();
		// Restores the item stored by onMenuItemClick when the fragment returns to the foreground.
		mGridView.setSelection(menuSelectIndex);
	}

	@Override
	public void onMenuItemClick(int position) {
		menuSelectIndex = position;
		// The shared Constants.MENU_SELECT_INDEX is reset to -2 whenever a different item is
		// chosen.
		if (position != Constants.MENU_SELECT_INDEX)
			Constants.MENU_SELECT_INDEX = -2;
		getCallBack().getDiagnoseRunningInfo().setMenuSelectIndex(menuSelectIndex);
		allowExitFlag = false;
		// Blocks the back key for one second after a click while the selection is sent.
		final int token = ++exitBlockToken;
		// 延时操作
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (token == exitBlockToken)
					allowExitFlag = true;
			}
		}.start();

		// 330/340类型的菜单使用不同的触发方式
		if (mType.equals("330") || mType.equals("340")) {
			int menuId = position;
			// The payload is "0" followed by the two-digit hex forms of the position and
			// mFirstItemToDiag, sent with code 3.
			getCallBack().SendFeedbackMessage("78",
					"0" + ByteHexHelper.intToTwoHexString(menuId) + ByteHexHelper.intToTwoHexString(mFirstItemToDiag), 3);
		} else {
			getCallBack().showRemoteDialog(1);
			// Below status 2 the plain decimal position is sent with code 17; otherwise the hex
			// forms of position and mFirstItemToDiag are sent with code 3.
			if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
				String str = String.valueOf(position);
				getCallBack().SendFeedbackMessage(FeedbackUtil.getMenuListType(), str, 17);
			} else {
				String str = ByteHexHelper.intToHexBytes(String.valueOf(position)) + ByteHexHelper.intToHexBytes(String.valueOf(mFirstItemToDiag));
				getCallBack().SendFeedbackMessage(FeedbackUtil.getMenuListType(), str, 3);
			}
		}
	}

	@Override
	public String getMainTitle() {
		String strTitle;
		// The menu's own title is used only when the library path enables it and the title is
		// non-empty.
		if (PathUtils.getMenuShowTitleBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(mStrTitle)) {
			strTitle = mStrTitle;
		} else {
			strTitle = getString(R.string.fragment_title_diagnosemenu);
		}
		return strTitle;
	};

	@Override
	public String getPrintData() {
		// With no menu items, falls back to the base print data.
		if (null == menuList || menuList.size() == 0) {
			return super.getPrintData();
		}
		return PrintDataUtils.getPrintData(getActivity(), menuList);
	}

	@Override
	public void rightBottomClickEvent(int resId, View view) {
		// The base handler runs first, then index 0 toggles translation and index 1 shows
		// mHelpStr.
		super.rightBottomClickEvent(resId, view);
		switch (resId) {
		case 0:
			onTranslationClick();
			break;
		case 1:
			new MessageDialog(getActivity()).show(getString(R.string.dialog_title_help), getHelpInfo());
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
		// Removes the gallery string stored under this class's name when the fragment is
		// destroyed.
		SharedPreference.getInstance().deleteGalleryString(getActivity(), MenuGridListFragment.class.getName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		onMenuItemClick(position);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resetNumColumns();
	}

	/**
	 * Both orientations use six columns; refreshing the adapter lets the items lay out again after
	 * a configuration change.
	 */
	private void resetNumColumns() {
		final int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mGridView.setNumColumns(6);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mGridView.setNumColumns(6);
		}
		// 菜单为空时没有创建适配器
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}
}
