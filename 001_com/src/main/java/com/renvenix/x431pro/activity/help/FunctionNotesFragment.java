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
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Help screen listing the function notes. It restores the last expanded section and reloads the
 * menu when companion apps are installed or removed.
 */
public class FunctionNotesFragment extends BaseFragment {
	protected View mContentView;
	private ListView helpListView;
	private FAQlistAdapter mListFAQAdapter = null;
	private FunctionListAdapter mListAdapter = null;
	private HelpDocManger mHelpDocInstance;
	private ArrayList<String> listIgnoreDir = new ArrayList<String>();
	private HelpViewHandler mHandler;
	String lastClickedTitle = "";

	private View layoutCustomerService;

	public FunctionNotesFragment() {
		AppMethodBeat.i(69714);
		AppMethodBeat.o(69714);
	}

	public void parseSectionData(ArrayList<? extends Parcelable> lstsections) {
		AppMethodBeat.i(69711);
		mListAdapter.setData(lstsections);
		mListAdapter.notifyDataSetChanged();
		AppMethodBeat.o(69711);
	}

	public void parseFAQData(ArrayList<? extends Parcelable> lstQ2A) {
		AppMethodBeat.i(69712);
		mListFAQAdapter.setData(lstQ2A);
		mListFAQAdapter.notifyDataSetChanged();
		AppMethodBeat.o(69712);
	}

	/**
	 * Opens the file named in the bundle in HelpShowFileActivity.
	 */
	public void startHtmlView(Bundle bundle) {
		AppMethodBeat.i(69713);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), HelpShowFileActivity.class);
		startActivity(intent);
		AppMethodBeat.o(69713);
	}

	private class HelpViewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			AppMethodBeat.i(69710);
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
			AppMethodBeat.o(69710);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		AppMethodBeat.i(69715);
		super.onAttach(activity);
		AppMethodBeat.o(69715);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppMethodBeat.i(69716);
		super.onActivityCreated(savedInstanceState);

		// Order matters: views must exist before an adapter is attached. initData builds the
		// handler and adapter that showFunctionNoets sets on the list.
		initViews();

		initData();

		showFunctionNoets();
		AppMethodBeat.o(69716);
	}

	private void initViews() {
		AppMethodBeat.i(69717);

		helpListView = (ListView) mContentView.findViewById(R.id.help_module_list);

		layoutCustomerService = (LinearLayout) mContentView
				.findViewById(R.id.layout_service_phone);

		layoutCustomerService.setVisibility(View.VISIBLE);

		helpListView.setDivider(null);
		setTitle(R.string.help_function_display);
		resetTitleRightMenu(
				new int[] { 0 });

		AppMethodBeat.o(69717);
	}

	private void initData() {
		AppMethodBeat.i(69718);
		listIgnoreDir = getIgnoreDirList();
		mHandler = new HelpViewHandler();
		// The doc manager reads help assets for the current language, skips the ignored
		// directories and reports back through mHandler.
		mHelpDocInstance = new HelpDocManger(getActivity().getAssets(), HelpStringConstant.type_read_help_doc, LangManager.getLanguage(),
				listIgnoreDir);

		mHelpDocInstance.setViewHandler(mHandler);
		// The adapter gets the handler right away, since an item click sends message 3 to it.
		mListAdapter = new FunctionListAdapter(getActivity().getApplicationContext(), getActivity().getAssets(),
				getActivity().getLayoutInflater());
		mListAdapter.setHandler(mHandler);
		AppMethodBeat.o(69718);
	}

	/**
	 * Each companion app that is not installed adds its help directories to the ignore list. The
	 * sensor app covers two directories.
	 */
	private ArrayList<String> getIgnoreDirList() {
		AppMethodBeat.i(69719);

		ArrayList<String> list = new ArrayList<String>();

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
		AppMethodBeat.o(69719);
		return list;

	}

	@Override
	public void onResume() {
		AppMethodBeat.i(69720);
		super.onResume();
		ArrayList<String> list = getIgnoreDirList();
		// The menu is rebuilt only when the set of installed companion apps differs from the last
		// check.
		boolean isSame = MyTools.isSameList(list, listIgnoreDir);
		if (!isSame) {
			listIgnoreDir = list;
			mListAdapter = new FunctionListAdapter(getActivity().getApplicationContext(), getActivity().getAssets(),
					getActivity().getLayoutInflater());
			mListAdapter.setHandler(mHandler);
			showFunctionNoets();
			mHelpDocInstance.setListIgnoreDir(listIgnoreDir);
			mHelpDocInstance
					.initMenu(HelpStringConstant.type_read_help_doc);
		}
		AppMethodBeat.o(69720);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		AppMethodBeat.i(69721);
		mContentView = inflater.inflate(R.layout.fragment_faqhelp, container, false);

		AppMethodBeat.o(69721);
		return mContentView;
	}

	private String getLastClickedInfo(String opType) {
		AppMethodBeat.i(69722);
		String sClickedInfo = HelpOperatInfo.readInfo(opType);

		AppMethodBeat.o(69722);
		return sClickedInfo;
	}

	private void changeAdapter(String opType) {
		AppMethodBeat.i(69723);
		if (opType.equals(HelpStringConstant.FUN)) {
			// Restores the title persisted by the adapter's click handler, so the same section
			// opens again.
			lastClickedTitle = getLastClickedInfo(HelpStringConstant.FUN);

			mListAdapter.setLastClickedTitle(lastClickedTitle);
			helpListView.setAdapter(mListAdapter);

		} else if (opType.equals(HelpStringConstant.FAQ)) {
			lastClickedTitle = getLastClickedInfo(HelpStringConstant.FAQ);

			mListFAQAdapter.setLastClickedTitle(lastClickedTitle);
			helpListView.setAdapter(mListFAQAdapter);
			helpListView.setOnItemClickListener(mListFAQAdapter);
		}

		AppMethodBeat.o(69723);
	}

	private void showFunctionNoets() {
		AppMethodBeat.i(69724);
		changeAdapter(HelpStringConstant.FUN);

		AppMethodBeat.o(69724);
	}

}
