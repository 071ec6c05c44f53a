/*
 * Shows replayed data stream values as a paged text list, with a single large graph and a custom
 * combined graph laid over it on demand. Updates come in through updateDataStream, which this
 * fragment receives after registering itself with ReplayDataStreamManager; each update is cached
 * and either sliced into the rows of the current page or handed to whichever graph is visible.
 * Page moves from the ViewPager or from pull-to-refresh all go through onPageSelected, and for
 * type "900" pages are grouped into big pages whose change is reported through the callback. The
 * back key, local or remote, closes one layer at a time: large graph, combined graph, then row
 * choice mode. Sample data gives a standard range that turns the graphed value red when the value
 * falls outside it.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamListShowAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamShowListAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.datastream.CustomCombinedGrapPage;
import com.renvenix.x431pro.activity.diagnose.datastream.ICallKeyDownFragment;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelectionRecorder;
import com.renvenix.x431pro.activity.diagnose.datastream.ReplayDataStreamManager;
import com.renvenix.x431pro.activity.diagnose.datastream.SingleLargeGraph;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles row clicks, per-row graph buttons, page changes and the key-down chain that is shared
 * with a parent fragment set through setFragment.
 */
public class ReplayListFragment extends BaseDataStreamReplayFragment implements
		AdapterView.OnItemClickListener, DataStreamListShowAdapter.GraphBtnClickCallBack,
		ViewPager.OnPageChangeListener, ICallKeyDownFragment {
	private final String TAG = "TextListFragment";
	/**
	 * History of every data stream item, indexed by absolute item index; set by updateDataStream
	 * and read by onGraphBtnClick and the graph updates.
	 */
	private List<ArrayList<BasicDataStreamBean>> mCurrdatas;
	private SingleLargeGraph mLargeGraph;
	/**
	 * Latest point of the item whose large graph is open; setSampleMakeAndData uses it again to
	 * refresh the standard value view.
	 */
	private BasicDataStreamBean gridViewBean;
	/**
	 * Show type from the arguments; the value "900" makes paging work in big pages.
	 */
	private String mCurrentDatastreamType;
	PullToRefreshExpandableListView tempListView;
	private DataStreamListShowAdapter mAdapter;
	private ViewPagerAdapter mViewPagerAdapter = null;
	private RelativeLayout mViewPagerLayout;
	private TextView mTvCurrentPage;
	private TextView mTvTotalPage;
	private TextView mTvvalue_grap;
	private TextView mTvvalue_grap_m;
	/**
	 * Total item count from the arguments, used only to work out mPageCount.
	 */
	private int mDataStreamCount = 0;
	private ViewPager mViewPager;
	/**
	 * Absolute page index over all pages; for "900" the page inside the big page is mCurrentPage %
	 * mBigPage.
	 */
	private int mCurrentPage = 0;
	private int mPageCount = 1;
	/**
	 * mBigPage pages form one big page and each page holds mPageItemCount rows; onActivityCreated
	 * replaces both defaults with values from DataStreamConfiguration.
	 */
	private int mCurrentBigPageCount = 0;
	private int mBigPage = 3;
	private int mPageItemCount = 5;
	/**
	 * Timestamp of the last accepted update, reused by refreshIntime and by the large graph.
	 */
	private long mTimes;
	private String mDataStreamMask = "";
	private OnItemListener mItemListener;
	private ArrayList<DataStreamShowListAdapter> mAdapterArrayList = new ArrayList<DataStreamShowListAdapter>();
	/**
	 * True while rows can be picked for a combined graph; onCustomBtnClick sets it and onKeyDown
	 * clears it.
	 */
	private boolean bChoiceMode = false;
	private ICallKeyDownFragment mCallKeyDownFragment;
	private CustomCombinedGrapPage mCustomCombineGraph;
	private int helpIndex = -1;

	private IDataStreamSelectionRecorder mRecorder;

	/**
	 * Set when a "900" page change crosses into another big page; while set, updateDataStream
	 * drops updates that still look like the old rows.
	 */
	boolean isPaging = false;
	/**
	 * Full list of the latest values of all items; updateDataList cuts one page out of it.
	 */
	private List<BasicDataStreamBean> mLatestData;
	private MarqueeScrollView single_graph_stand_value;
	private TextView standValue;
	private TextView single_value;
	private TextView tv_stand_value;
	private int normalColor;
	/**
	 * True when sample data supplies a min/max for the graphed item; together with db_min and
	 * db_max it decides the red value colour in checkShowData.
	 */
	private boolean isHaveMaxMinData;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_text_list, container, false);
	}

	/**
	 * Both graphs sit in layouts found on the activity rather than in this fragment's view, so
	 * they are hidden here when the view goes away.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mRecorder != null) {
			mRecorder.setSelector(null);
		}
		if (mLargeGraph != null && mLargeGraph.isShowing()) {
			mLargeGraph.hide();
		}
		if (mCustomCombineGraph != null && mCustomCombineGraph.isShowing()) {
			mCustomCombineGraph.hide();
		}
	}

	/**
	 * Rebuilds the views and both graphs, so an open graph is closed, then redraws the current
	 * page from the cached mLatestData.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		initView();
		updateDataList(mLatestData);
		updateDataStreamPage(mCurrentBigPageCount);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Arguments are required: mAdapter is only created here, and later methods call it without a
	 * null check.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mDataStreamMask = bundle.getString("DataStreamMask");
			mCurrentDatastreamType = bundle.getString("DataStreamShow_Type");
			mCurrentBigPageCount = bundle.getInt("DataStreamCurPage");
			mDataStreamCount = bundle.getInt("DataStreamCount");
			mAdapter = new DataStreamListShowAdapter(mCurrentDatastreamType,
					mDataStreamMask, getActivity(), mIsRemoteUserFlag);
			mAdapter.setGraphBtnClickCallBack(this);
		}
		normalColor = activity.getResources().getColor(R.color.datastream_show_value);
	}

	/**
	 * Page sizes have to be loaded before initView, which derives mPageCount and the start page
	 * from them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mBigPage = DataStreamConfiguration.getBigPage();
		mPageItemCount = DataStreamConfiguration.getPageItemCount();
		initView();
		if (mCallback != null) {
			mCallback.getRemotePerformClick().setOnBtnClick(
					remoteGraphClickListener);
		}
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		super.onActivityCreated(savedInstanceState);

		// Registering lets the manager push updates to this fragment; sample data that is already
		// loaded is applied at once.
		ReplayDataStreamManager.getInstance().setReplayListFragment(this);
		if (ReplayDataStreamManager.getInstance().getDataSampleStreamList() != null) {
			setSampleMakeAndData(ReplayDataStreamManager.getInstance()
					.getDataSampleStreamList());
		}
	}

	/**
	 * The only right title button is home, and it closes the activity.
	 */
	@Override
	public void rightTitleClickEvent(int visiableIndex, View clickView) {
		// 只有返回
		super.rightTitleClickEvent(visiableIndex, clickView);
		getActivity().finish();
	}

	private void initView() {
		// Ceiling division. For example, 12 items at 5 per page gives 2 + 1 = 3 pages.
		mPageCount = mDataStreamCount
				/ mPageItemCount
				+ ((mDataStreamCount % mPageItemCount == 0) ? 0 : 1);
		single_graph_stand_value = (MarqueeScrollView) getActivity().findViewById(R.id.single_graph_stand_value);
		standValue = (TextView) getActivity().findViewById(R.id.standValue);
		single_value = (TextView) getActivity().findViewById(R.id.single_value);
		tv_stand_value = (TextView) getActivity().findViewById(R.id.stand_value);
		mViewPagerLayout = (RelativeLayout) getActivity().findViewById(
				R.id.viewPager_layout);
		tempListView = (PullToRefreshExpandableListView) getActivity()
				.findViewById(R.id.pull_refresh_listview);
		mViewPager = (ViewPager) getActivity().findViewById(
				R.id.customviewPager);
		// Without the pager in the layout the rest of the setup (unit toggle, graphs) is skipped.
		if (mViewPager == null)
			return;
		createViewpager(mDataStreamMask);
		mViewPager.setVisibility(View.VISIBLE);
		mTvCurrentPage = (TextView) getActivity().findViewById(
				R.id.tv_page_number_current);
		mTvTotalPage = (TextView) getActivity().findViewById(
				R.id.tv_page_number_total);
		mTvTotalPage.setText(String.valueOf(mPageCount));
		mTvCurrentPage.setText("1");

		mTvvalue_grap = (TextView) getActivity().findViewById(
				R.id.value_grap);
		mTvvalue_grap_m = (TextView) getActivity().findViewById(
				R.id.value_grap_m);
		
		if (GDApplication.is_euromini_project()||GDApplication.isMaxLite()) {
			mTvvalue_grap.setText("English");
			mTvvalue_grap_m.setText("Metric");
		}
		// Measuresion 1 highlights mTvvalue_grap; any other value highlights mTvvalue_grap_m.
		// onResume repeats the same styling.
		if (Tools.getApplicationMeasuresion(mContext) == 1) {
			mTvvalue_grap
					.setBackgroundResource(Tools
							.getResIDByAttributeID(
									getActivity(),
									R.attr.diag_ds_value_change_unit_bg));
			mTvvalue_grap_m.setTextColor(Color.BLACK);
			mTvvalue_grap_m.setBackgroundColor(Color.TRANSPARENT);
			mTvvalue_grap.setTextColor(Color.WHITE);
		} else {
			mTvvalue_grap_m
					.setBackgroundResource(Tools
							.getResIDByAttributeID(
									getActivity(),
									R.attr.diag_ds_value_change_unit_bg));
			mTvvalue_grap.setBackgroundColor(Color.TRANSPARENT);
			mTvvalue_grap.setTextColor(Color.BLACK);
			mTvvalue_grap_m.setTextColor(Color.WHITE);
		}

		// Each click flips the stored Measuresion between 0 and 1, restyles the two labels and
		// redraws the last data at once through refreshIntime.
		getActivity().findViewById(R.id.ll_value_grap)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Tools.getApplicationMeasuresion(mContext) == 1) {
							mTvvalue_grap_m
									.setBackgroundResource(Tools
											.getResIDByAttributeID(
													getActivity(),
													R.attr.diag_ds_value_change_unit_bg));
							mTvvalue_grap.setBackgroundColor(Color.TRANSPARENT);
							mTvvalue_grap.setTextColor(Color.BLACK);
							mTvvalue_grap_m.setTextColor(Color.WHITE);
							PreferencesManager.getInstance(getActivity()).put(
									"Measuresion", 0);

						} else {
							PreferencesManager.getInstance(getActivity()).put(
									"Measuresion", 1);
							mTvvalue_grap
									.setBackgroundResource(Tools
											.getResIDByAttributeID(
													getActivity(),
													R.attr.diag_ds_value_change_unit_bg));
							mTvvalue_grap_m.setBackgroundColor(Color.TRANSPARENT);
							mTvvalue_grap_m.setTextColor(Color.BLACK);
							mTvvalue_grap.setTextColor(Color.WHITE);
						}
						refreshIntime();
					}
				});
		createViewpager(mDataStreamMask);

		mViewPager.setOnPageChangeListener(this);
		mViewPagerLayout.setVisibility(View.VISIBLE);

		// Start on the first page of the saved big page. For example, big page 2 with 3 pages each
		// gives page 6.
		mCurrentPage = mCurrentBigPageCount * mBigPage;
		mViewPager.setCurrentItem(mCurrentPage);
		RelativeLayout parent = (RelativeLayout) getActivity().findViewById(
				R.id.rl_large_graph);
		// The old graph is hidden and its listener detached before it is replaced, so a rebuild
		// leaves a single live large graph.
		if (mLargeGraph != null) {
			if (mLargeGraph.isShowing())
				mLargeGraph.hide();

			mLargeGraph.setOnGraphVisibleChangedListener(null);
			mLargeGraph = null;
		}
		mLargeGraph = new SingleLargeGraph(getActivity(), parent);
		mLargeGraph.setbNeedCheck94TypeDataStream(false);
		mLargeGraph.SetAllowChangeXGrid(true);
		doSthForCustomCombGrap();
	}

	/**
	 * Same replace pattern as the large graph, for the combined graph in rl_customCombine.
	 */
	private void doSthForCustomCombGrap() {
		RelativeLayout parent = (RelativeLayout) getActivity().findViewById(
				R.id.rl_customCombine);
		if (mCustomCombineGraph != null) {
			if (mCustomCombineGraph.isShowing())
				mCustomCombineGraph.hide();
			mCustomCombineGraph = null;
		}
		mCustomCombineGraph = new CustomCombinedGrapPage(getActivity(), parent,
				false);
	}

	/**
	 * Rows live in tempListView, and pull-to-refresh there drives paging; the pager gets an
	 * adapter over an empty view list and serves only as the page position.
	 */
	private void createViewpager(String datastreamMask) {
		ArrayList<View> viewList = new ArrayList<View>();
		tempListView.setMode(PullToRefreshBase.Mode.BOTH);
		tempListView.setOnItemClickListener(this);

		mItemListener = new OnItemListener();
		tempListView.setOnRefreshListener(mItemListener);
		tempListView.getRefreshableView().setAdapter(mAdapter);

		mViewPagerAdapter = new ViewPagerAdapter(viewList);
		if (mViewPager != null)
			mViewPager.setAdapter(mViewPagerAdapter);
	}

	/**
	 * The index is the row inside the current page. The chosen item's history is taken from
	 * mCurrdatas, the row picks the paint colour, and the parent is told about the switch before
	 * the graph is filled and shown.
	 */
	@Override
	public void onGraphBtnClick(int index) {
		sendRemoteClick("graph_item_click" + index);
		int graphIndex = 0;
		// Graph index is normally absolute: page * mPageItemCount + index. For example, page 2, 5
		// per page, row 3 gives 13. A "900" stream that is not recording uses the page within its
		// big page.
		if (mCurrentDatastreamType.equals("900")) {
			if (!mCallback.getDiagnoseRunningInfo().isDatastreamRecord()) {
				// For example, page 7 with 3 pages per big page and 5 rows, row 2: (7 % 3) * 5 + 2
				// = 7.
				graphIndex = (mCurrentPage % mBigPage) * mPageItemCount + index;
			} else {
				graphIndex = mCurrentPage * mPageItemCount + index;
			}
		} else {
			graphIndex = mCurrentPage * mPageItemCount + index;
		}

		// Needs an earlier update to have filled mCurrdatas with at least graphIndex + 1 entries.
		List<BasicDataStreamBean> singleBean = mCurrdatas.get(graphIndex);
		gridViewBean = singleBean.get(0);
		// An empty unit after trimming passes false to resetGraphStyle.
		String unit = gridViewBean.getUnit().trim();
		mLargeGraph
				.resetGraphStyle(
						graphIndex,
						GraphConfiguration.getPaintColor(index
								% GraphConfiguration.getMaxGraphLimitNum()),
						!unit.isEmpty());

		mLargeGraph.setHaveStandValue(false);
		int eventKind = DataStreamShowFragment.MultiGraph2SingleLargeGraph;
		if (mCallKeyDownFragment != null) {
			mCallKeyDownFragment.onSetDataToFragment(eventKind, null);
		}
		mLargeGraph.updateData(singleBean, mTimes, null);
		mLargeGraph.show();
		initSampleView(gridViewBean);
	}

	/**
	 * Shows one page of rows from datas. For example, page 1 with 5 per page and 12 items shows
	 * items 5 to 9. For "900" the page inside the big page is used.
	 */
	private void updateDataList(List<BasicDataStreamBean> datas) {
		int currentPage = mCurrentPage;
		if (mCurrentDatastreamType.equals("900")) {
			currentPage = mCurrentPage % mBigPage;
		}
		if (datas == null)
			return;
		List<BasicDataStreamBean> showDataStreamlist = new ArrayList<BasicDataStreamBean>();
		List<BasicDataStreamBean> sources = new ArrayList<BasicDataStreamBean>();
		sources.addAll(datas);

		int startIndex = currentPage * mPageItemCount;
		int endIndex = 0;
		// A list shorter than one page ends the slice at start + size. For example, page 0 with 3
		// items ends at 3.
		if (datas.size() < mPageItemCount) {
			endIndex = currentPage * mPageItemCount + datas.size();
		} else {
			endIndex = (currentPage + 1) * mPageItemCount;
		}
		try {
			showDataStreamlist.addAll(sources.subList(startIndex, endIndex));
		} catch (IndexOutOfBoundsException e) {
			endIndex = datas.size();
			try {
				showDataStreamlist
						.addAll(sources.subList(startIndex, endIndex));
			} catch (Exception e2) {
				// If the start is also past the end, the first items are shown. For example, page
				// 1 with 3 items tries 5 to 8, then 5 to 3, and finally 0 to 3.
				showDataStreamlist.addAll(sources.subList(0, endIndex));
			}
		}
		// An empty slice leaves the adapter showing its previous rows.
		if (showDataStreamlist.size() > 0) {
			mAdapter.updateList(showDataStreamlist);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int newPosition;
		// Positions above 0 move down by one before reaching the adapter, so positions 0 and 1
		// both select row 0.
		if (position > 0) {
			newPosition = position - 1;
		} else {
			newPosition = position;
		}
		mAdapter.setCheck(newPosition);
		helpIndex = mAdapter.getItemSelect();
	} 

	/**
	 * Entry point for new values. A null or empty latestData is ignored completely, and even
	 * mTimes stays unchanged.
	 */
	@Override
	public void updateDataStream(long times,
			List<ArrayList<BasicDataStreamBean>> dataStreams,
			List<BasicDataStreamBean> latestData,
			SerializableMap translatedValues) {
		if (latestData != null && latestData.size() > 0) {
			mTimes = times;
			mCurrdatas = dataStreams;
			// After a big page change, a list of a different size is taken as the new page and
			// clears the flag. Otherwise the update is dropped as soon as any row has the same
			// title, unit and help as before, and only a list differing in every row clears the
			// flag.
			if (isPaging && mLatestData != null) {
				if (latestData.size() != mLatestData.size()) {
					mLatestData = latestData;
					updateDataList(latestData);
					isPaging = false;
					return;
				}
				for (int i = 0; i < latestData.size(); i++) {
					BasicDataStreamBean data1 = latestData.get(i);
					BasicDataStreamBean data2 = mLatestData.get(i);
					if (data1.getTitle().equals(data2.getTitle())
							&& data1.getUnit().equals(data2.getUnit())
							&& data1.getHelp().equals(data2.getHelp())) {
						// 数据流相同
						return;
					}
				}
				isPaging = false;
			}
			// Ends a pending pull-to-refresh and moves the selection back to the top, just like
			// mHandler message 1.
			if (tempListView.isRefreshing()) {
				tempListView.onRefreshComplete();
				tempListView.requestFocus();
				tempListView.getRefreshableView().setSelection(0);
				mAdapter.setItemSelect(-1);
			}
			mLatestData = latestData;
			// While a graph is visible, the graph takes the update and the list is not redrawn.
			if (checkShowData(times, dataStreams, latestData, translatedValues))
				return;
			updateDataList(latestData);
		}
	}

	/**
	 * Returns true when a graph is visible. For the large graph, the newest point is converted to
	 * the current unit and checked against the sample range; for example, min 10, max 20 and value
	 * 25 gives red. With no range, db_min and db_max are NaN and every comparison is false.
	 */
	private boolean checkShowData(long times,
			List<ArrayList<BasicDataStreamBean>> dataStreams,
			List<BasicDataStreamBean> latestData,
			SerializableMap translatedValues) {
		double db_value = 0;
		if (mLargeGraph.isShowing()) {
			int position = mLargeGraph.getPositon();
			if (dataStreams.size() > position) {
				List<BasicDataStreamBean> convertMeasure = MeasureConversion
						.convertMeasure(Tools.getApplicationMeasuresion(mContext),
								dataStreams.get(position));
				db_value = convertMeasure.get(convertMeasure.size() - 1)
						.getDbValue();
				mLargeGraph.updateData(dataStreams.get(position), times,
						translatedValues);
				boolean exception = isHaveMaxMinData && (db_max < db_value || db_min > db_value);
				if(exception){
					single_value.setTextColor(redColor);
				}else{
					single_value.setTextColor(normalColor);
				}
			}
			// Still true when the graph position is outside the data, so the list stays frozen
			// while the graph shows.
			return true;
		} else if (mCustomCombineGraph.isShowing()) {
			updateCustomCombineData(dataStreams, times, translatedValues);
			return true;
		}
		return false;
	}

	private void updateCustomCombineData(
			List<ArrayList<BasicDataStreamBean>> dataStreams, long times2,
			SerializableMap translatedValues) {
		List<ArrayList<BasicDataStreamBean>> temArrayList = getCustomCombinShowData(dataStreams);
		mCustomCombineGraph.updateDataStream(temArrayList, times2,
				translatedValues);
	}

	/**
	 * Maps the adapter's chosen row indexes to item histories, in choice order. On any exception
	 * it logs and returns the entries collected so far.
	 */
	private List<ArrayList<BasicDataStreamBean>> getCustomCombinShowData(
			List<ArrayList<BasicDataStreamBean>> dataStreams) {
		List<ArrayList<BasicDataStreamBean>> list = new ArrayList<ArrayList<BasicDataStreamBean>>();
		try {
			ArrayList<Integer> arrayList = mAdapter.getCurrChoice();
			for (int i = 0; i < arrayList.size(); i++) {
				int index = arrayList.get(i);
				list.add(dataStreams.get(index));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
 
	/**
	 * In a remote session any key code except -999 ends diagnosis; -999 comes from
	 * remoteGraphClickListener. Otherwise one open layer is closed per call, and false is returned
	 * when none is open so the caller handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if ((MainActivity.isWebRemoteFlag() || mIsRemoteUserFlag) && keyCode != -999) {
			mCallback.exitDiagnoseRunning(0);
			return true;
		} else {
			sendRemoteClick("key_down_click");
			if (mLargeGraph.isShowing()) {
				mLargeGraph.hide();
				return true;
			} else if (mCustomCombineGraph.isShowing()) {
				mCustomCombineGraph.hide();
				if (mCallKeyDownFragment != null) {
					int eventKind = DataStreamShowFragment.IntoChoiceMode;
					mCallKeyDownFragment.onSetDataToFragment(eventKind, null);
				}
				refreshIntime();
				return true;
			} else {
				if (bChoiceMode) {
					mAdapter.setChoiceMode(false);
					bChoiceMode = false;
					IntoChoiceModeOrNot(bChoiceMode);
					if (mCallKeyDownFragment != null) {
						int eventKind = DataStreamShowFragment.ChoiceMode2MultiGraph;
						mCallKeyDownFragment.onSetDataToFragment(eventKind,
								null);
					}
					refreshIntime();
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Replays the last cached update without translated values; nothing happens until an update
	 * has set mLatestData.
	 */
	private void refreshIntime() {
		updateDataStream(mTimes, mCurrdatas, mLatestData, null);
	}

	/**
	 * Reloads the adapter and restyles the unit labels from the stored Measuresion value.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mAdapter.reUpdateList();
		if (Tools.getApplicationMeasuresion(mContext) == 1) {
			mTvvalue_grap
					.setBackgroundResource(Tools
							.getResIDByAttributeID(
									getActivity(),
									R.attr.diag_ds_value_change_unit_bg));
			mTvvalue_grap_m.setTextColor(Color.BLACK);
			mTvvalue_grap_m.setBackgroundColor(Color.TRANSPARENT);
			mTvvalue_grap.setTextColor(Color.WHITE);
		} else {
			mTvvalue_grap_m
					.setBackgroundResource(Tools
							.getResIDByAttributeID(
									getActivity(),
									R.attr.diag_ds_value_change_unit_bg));
			mTvvalue_grap.setBackgroundColor(Color.TRANSPARENT);
			mTvvalue_grap.setTextColor(Color.BLACK);
			mTvvalue_grap_m.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The label is 1-based and the position is 0-based.
		mTvCurrentPage.setText(String.valueOf(position + 1));
		mCurrentPage = position;
		if (mCurrentDatastreamType.equals("900")) {
			// For example, with 3 pages per big page, moving from page 2 to page 3 gives 3 / 3 =
			// 1, which is greater than big page 0, so the next big page is requested; moving back
			// sends the other message.
			if (mCurrentBigPageCount < position / mBigPage) {
				// 下一页
				isPaging = true;
				if (mCallback != null) {
					mCallback.SendFeedbackMessage("34", "8", 4);
				}
			} else if (mCurrentBigPageCount > position / mBigPage) {
				// 上一页
				isPaging = true;
				if (mCallback != null) {
					mCallback.SendFeedbackMessage("34", "9", 4);
				}
			}
			mCurrentBigPageCount = position / mBigPage;
		}
		updateDataList(mLatestData);
		updateDataStreamPage(mCurrentBigPageCount);
	}

	/**
	 * When the large graph hides, the parent is told to go back to the text list.
	 */
	public void onSingleLargeGraphVisibleChanged(boolean bShow) {
		if (bShow == false) {
			if (mCallKeyDownFragment != null) {
				int eventKind = DataStreamShowFragment.SingleLargeGraph2TextList;
				mCallKeyDownFragment.onSetDataToFragment(eventKind, null);
			}
		}
	}

	@Override
	public void setFragment(ICallKeyDownFragment fragment) {
		mCallKeyDownFragment = fragment;
	}

	@Override
	public ICallKeyDownFragment getFragment() {
		return mCallKeyDownFragment;
	}

	/**
	 * The event type is passed to onKeyDown as a key code, so in a remote session any event other
	 * than -999 ends diagnosis.
	 */
	@Override
	public boolean onSetDataToFragment(int eventType, KeyEvent keyEvent) {
		return onKeyDown(eventType, keyEvent);
	}

	/**
	 * Pull paging is turned off while rows are being picked and turned back on with the same
	 * listener afterwards.
	 */
	private void IntoChoiceModeOrNot(boolean b) {
		if (!b) {
			tempListView.setMode(PullToRefreshBase.Mode.BOTH);
			tempListView.setOnRefreshListener(mItemListener);
		} else {
			tempListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	/**
	 * The first press enters choice mode; a press while already in choice mode opens the combined
	 * graph for the chosen rows.
	 */
	@Override
	public void onCustomBtnClick() {
		if (!bChoiceMode) {
			mAdapter.setChoiceMode(true);
			bChoiceMode = true;
			IntoChoiceModeOrNot(bChoiceMode);
			if (mCallKeyDownFragment != null) {
				int eventKind = DataStreamShowFragment.IntoChoiceMode;
				mCallKeyDownFragment.onSetDataToFragment(eventKind, null);
			}
		} else {
			showCuntomCombineGrap();
		}
		refreshIntime();
	}

	private void showCuntomCombineGrap() {
		int selectNum = mAdapter.getselectNum();
		// With nothing chosen, a toast is shown and choice mode stays on.
		if (selectNum == 0) {
			NToast.longToast(mContext,
					getString(R.string.toast_need_one_item));
			return;
		}
		mCustomCombineGraph.resetDataToShow(selectNum, false);
		if (mCallKeyDownFragment != null) {
			int eventKind = DataStreamShowFragment.ChoiceMode2CustomCombineGraph;
			mCallKeyDownFragment.onSetDataToFragment(eventKind, null);
		}
		mCustomCombineGraph.show();
	}

	/**
	 * Remote commands reuse the local handlers; the remote back key passes -999 so that onKeyDown
	 * does not end diagnosis.
	 */
	private RemotePerformClick.OnButtonClickListener remoteGraphClickListener = new RemotePerformClick.OnButtonClickListener() {
		@Override
		public void OnGraphBtnClick(int index) {
			onGraphBtnClick(index);
		}

		@Override
		public void OnKeyDown() {
			onKeyDown(-999, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	};

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Pulling up moves to the next page and pulling down to the previous one. At either end the
	 * page stays, but the refresh is still ended 100 ms later through mHandler.
	 */
	private class OnItemListener implements
			PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ExpandableListView> refreshView) {
			// 上拉一页
			if (mCurrentPage < mPageCount - 1) {
				onPageSelected(mCurrentPage + 1);
			}
			mHandler.sendEmptyMessageDelayed(1, 100);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ExpandableListView> refreshView) {
			// 下拉一页
			if (mCurrentPage > 0) {
				onPageSelected(mCurrentPage - 1);
			}
			mHandler.sendEmptyMessageDelayed(1, 100);
		}
	}

	/**
	 * Message 1 ends a pull-to-refresh that is still running and resets the selection.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (tempListView.isRefreshing()) {
					tempListView.onRefreshComplete();
					tempListView.requestFocus();
					tempListView.getRefreshableView().setSelection(0);
					mAdapter.setItemSelect(-1);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Forwards the click text only while the diagnose status is 1.
	 */
	public void sendRemoteClick(String msg) { // 发送遥控点击事件
		if (mCallback != null) {
			if (mCallback.getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
				mCallback.SendFeedbackMessage("special_cmd", msg, 18);
			}
		}
	}

	/**
	 * A null or empty list turns sample mode off; an open large graph gets its standard value view
	 * refreshed.
	 */
	public void setSampleMakeAndData(ArrayList<BasicSampleDataStreamBean> list) {
		boolean isSample = list != null && list.size() > 0;
		isSampleFlag = isSample;
		tv_stand_value.setVisibility(isSample ? View.VISIBLE : View.GONE);
		mAdapter.setSampleMakeAndData(isSample, list);
		mAdapter.notifyDataSetChanged();
		if(mLargeGraph.isShowing()){
			initSampleView(gridViewBean);
			NLog.i("jdoe", "已经是表格了 value:" + single_value.getText().toString());
		}
	}

	private boolean isSampleFlag = false;
	/**
	 * NaN means no range is known, so every comparison in checkShowData is false.
	 */
	private double db_max = Double.NaN;
	private double db_min = Double.NaN;
	private int redColor = Color.rgb(231, 57, 56);
	/**
	 * In sample mode, reads the range text for the item and the min/max from the manager, then
	 * checks the value text currently shown. For example, "25" against a range of 10 to 20 turns
	 * red; text that cannot be parsed leaves the normal colour. Outside sample mode the range is
	 * cleared.
	 */
	private void initSampleView(BasicDataStreamBean mGridViewBean) {
		if (isSampleFlag) {
			String maxMinValue = ReplayDataStreamManager.getInstance()
					.getMaxMinValue(mGridViewBean.getId());
			boolean exception = false;
			if (!TextUtils.isEmpty(maxMinValue)) {
				double min = ReplayDataStreamManager.getInstance()
						.getMaxMinData(false);
				double max = ReplayDataStreamManager.getInstance()
						.getMaxMinData(true);
				db_min = min;
				db_max = max;
				isHaveMaxMinData = true;
				standValue.setText(maxMinValue);
				NLog.i("jdoe", "initSampleView:" + mGridViewBean.getTitle() + " isHaveMaxMinData:" + isHaveMaxMinData + " maxMinValue:" + maxMinValue);
				try {
					double db_value = Double.valueOf(single_value.getText().toString());
					if (db_max < db_value || db_min > db_value) {
						exception = true;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				isHaveMaxMinData = false;
			}
			if (exception) {
				single_value.setTextColor(redColor);
			} else {
				single_value.setTextColor(normalColor);
			}
		}else{
			isHaveMaxMinData = false;
			db_max = Double.NaN;
			db_min = Double.NaN;
		}
		// The standard value views are visible only in sample mode.
		single_graph_stand_value.setVisibility(isSampleFlag ? View.VISIBLE : View.GONE);
		standValue.setVisibility(isSampleFlag ? View.VISIBLE : View.GONE);
	}

	@Override
	public void callBackonSetMaxMinClick() {
	}
}
