/*
 * Shows help topics grouped by function in a single ListView. onActivityCreated builds the views,
 * then wires the handler, HelpDocManger and FunctionListAdapter, then installs the adapter with
 * the persisted open title. HelpDocManger reports through HelpViewHandler: message 0 carries
 * sections for the function adapter, 2 carries FAQ entries and 3 opens an html file. onResume
 * rebuilds the adapter and reloads the menu when the set of installed companion apps has changed.
 */
package com.renvenix.x431pro.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

public class FunctionNotesFragment extends BaseFragment {
	protected View mContentView;
	private ListView helpListView;
	private FAQlistAdapter mListFAQAdapter = null;
	private FunctionListAdapter mListAdapter = null;
	private HelpDocManger mHelpDocInstance;
	/**
	 * Help directory names to leave out because the matching companion app is not installed.
	 */
	private ArrayList<String> listIgnoreDir = new ArrayList<String>();
	private HelpViewHandler mHandler;
	String lastClickedTitle = "";

	private View layoutCustomerService;

	public FunctionNotesFragment() {
	}

	public void parseSectionData(ArrayList<? extends Parcelable> lstsections) {
		mListAdapter.setData(lstsections);
		mListAdapter.notifyDataSetChanged();
	}

	public void parseFAQData(ArrayList<? extends Parcelable> lstQ2A) {
		mListFAQAdapter.setData(lstQ2A);
		mListFAQAdapter.notifyDataSetChanged();
	}

	public void startHtmlView(Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), HelpShowFileActivity.class);
		startActivity(intent);
	}

	private class HelpViewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 0: sections parsed, 3: open html file, 2: FAQ parsed
			if (msg.what == 0) {
				Bundle bundle = msg.getData();
				ArrayList<? extends Parcelable> lstsections = bundle.getParcelableArrayList(HelpStringConstant.str_MapKey_Sections);

				parseSectionData(lstsections);
			} else if (msg.what == 3) {
				startHtmlView(msg.getData());
			} else if (msg.what == 2) {
				Bundle bundle = msg.getData();
				ArrayList<? extends Parcelable> lstQ2A = bundle.getParcelableArrayList(HelpStringConstant.str_Question_Answer);
				parseFAQData(lstQ2A);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initData must run before showFunctionNoets because changeAdapter uses mListAdapter.
		initViews();

		initData();

		showFunctionNoets();
	}

	private void initViews() {

		helpListView = (ListView) mContentView.findViewById(R.id.help_module_list);

		layoutCustomerService = (LinearLayout) mContentView
				.findViewById(R.id.layout_service_phone);

		layoutCustomerService.setVisibility(View.VISIBLE);

		helpListView.setDivider(null);
		setTitle(R.string.help_function_display);
		resetTitleRightMenu(
				new int[] { 0 });

	}

	private void initData() {
		listIgnoreDir = getIgnoreDirList();
		mHandler = new HelpViewHandler();
		// Sections and FAQ data come back as messages on mHandler, which is wired to the manager
		// just below.
		mHelpDocInstance = new HelpDocManger(getActivity().getAssets(), HelpStringConstant.type_read_help_doc, LangManager.getLanguage(),
				listIgnoreDir);

		mHelpDocInstance.setViewHandler(mHandler);
		// Row views are built with the application context.
		mListAdapter = new FunctionListAdapter(getActivity().getApplicationContext(), getActivity().getAssets(),
				getActivity().getLayoutInflater());
		mListAdapter.setHandler(mHandler);
	}

	private ArrayList<String> getIgnoreDirList() {

		ArrayList<String> list = new ArrayList<String>();

		// Each missing app adds one or more names; without the sensor app both "sensor" and
		// "multimeter" are skipped.
		if (!SystemAppTools.getAppsIsExist(getActivity(),
				"com.renvenix.batterytest")) {
			list.add("batterytest");
		}
		if (!SystemAppTools.getAppsIsExist(getActivity(),
				"com.renvenix.sensor")) {
			list.add("sensor");
			list.add("multimeter");
		}
		if (!SystemAppTools.getAppsIsExist(getActivity(),
				"com.renvenix.oscilloscope")) {
			list.add("oscilloscope");
		}
		if (!SystemAppTools.getAppsIsExist(getActivity(),
				"com.renvenix.ignition")) {
			list.add("ignition");
		}
		return list;

	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<String> list = getIgnoreDirList();
		// The menu is rebuilt only when the list differs from the last one, e.g. after a companion
		// app was installed while this screen was paused.
		boolean isSame = MyTools.isSameList(list, listIgnoreDir);
		if (!isSame) {
			listIgnoreDir = list;
			// A fresh adapter is needed because setData appends to the old map; this one stays
			// empty until the manager posts message 0 after initMenu.
			mListAdapter = new FunctionListAdapter(getActivity().getApplicationContext(), getActivity().getAssets(),
					getActivity().getLayoutInflater());
			mListAdapter.setHandler(mHandler);
			showFunctionNoets();
			mHelpDocInstance.setListIgnoreDir(listIgnoreDir);
			mHelpDocInstance
					.initMenu(HelpStringConstant.type_read_help_doc);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_faqhelp, container, false);

		return mContentView;
	}

	private String getLastClickedInfo(String opType) {
		return HelpOperatInfo.readInfo(opType);
	}

	/**
	 * The function adapter attaches its own click listeners; the FAQ adapter takes clicks through
	 * onItemClick, so only that branch registers a listener.
	 */
	private void changeAdapter(String opType) {
		if (opType.equals(HelpStringConstant.FUN)) {
			lastClickedTitle = getLastClickedInfo(HelpStringConstant.FUN);

			mListAdapter.setLastClickedTitle(lastClickedTitle);
			helpListView.setAdapter(mListAdapter);

		} else if (opType.equals(HelpStringConstant.FAQ)) {
			lastClickedTitle = getLastClickedInfo(HelpStringConstant.FAQ);

			mListFAQAdapter.setLastClickedTitle(lastClickedTitle);
			helpListView.setAdapter(mListFAQAdapter);
			helpListView.setOnItemClickListener(mListFAQAdapter);
		}

	}

	private void showFunctionNoets() {
		changeAdapter(HelpStringConstant.FUN);

	}

}
