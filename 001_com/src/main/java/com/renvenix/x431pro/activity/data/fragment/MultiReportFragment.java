/*
 * Shows the user's multi-diagnosis reports fetched from a cloud service as a checkable list, with
 * a two-tab pager (diagnosis date, vehicle series) that filters that list in memory. Each fetch
 * goes through request(id): doInBackground runs the network call or the zip job, then onSuccess
 * merges results into multiReportList through addReportList, recomputes the next page number,
 * refreshes the adapter and rebuilds both index tabs. Pull-to-refresh asks for page 1 and prepends
 * newer reports, while the "more" bottom button asks for m_CurrentPage and appends older ones.
 * Sharing sends one checked report's URL, or writes several to text files and zips them in the
 * background first. Checked state lives on the MultiReportInfo objects themselves, so it survives
 * switching between the full and filtered lists.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.adapter.HistoryDateIndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.HistoryIndexPagerAdpter;
import com.renvenix.x431pro.activity.history.adapter.HistoryMakeIndexAdapter;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.MultiReportInfo;
import com.renvenix.x431pro.module.cloud.model.MultiReportResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 多诊断报告
 */
public class MultiReportFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Request ids passed to request(); the same value comes back to doInBackground, onSuccess and
	 * onFailure to pick the branch.
	 */
	public static final int REQ_ZIP_FILES = 108;
	public static final int REQ_MUTIREPORT_NEW = 1027;//获取多诊断报告
	public static final int REQ_MUTIREPORT_MORE = 1028;

    private ViewPager viewPager;
	private HistoryIndexPagerAdpter historyIndexPagerAdpter;
	private ArrayList<View> pageViews;
	private HistoryDateIndexAdapter historyDateIndexAdapter;// 诊断时间
	private HistoryMakeIndexAdapter historyMakeIndexAdapter;// 车系
	// 设置默认工具栏的Tab标题
	private PagerSlidingTabStripMatco card_tabs;
	private ExpandableListView mDateListView;
	private ListView makeListView;
	private List<String> mLstDate = new ArrayList<String>();
	/**
	 * Holds the last addReportList result: 0, REFRESH_NO_MORT (-1) when no older reports arrived,
	 * or REFRESH_LATEST (-2) when no newer ones arrived.
	 */
	private int mRefreshFlag;
	private final int REFRESH_NO_MORT =-1;
	private final int REFRESH_LATEST = -2;
	/**
	 * Group and child index of the highlighted date-index entry, -1 meaning none; every change
	 * here is mirrored into historyDateIndexAdapter.setItemSelect.
	 */
	private int []selectItem=new int[]{-1,-1};
	private String makeIndex;// 搜索关键字：汽车品牌
	private String yearMonthDay;// 搜索时间的关键字
	/**
	 * Starts null, so the first isUserChange call returns true for any stored user id and the
	 * first onResume reloads.
	 */
	private String mUserId;

	private PullToRefreshListView multiListView;
	private MultiReportAdapter multiReportAdapter;

	/**
	 * Master list of fetched reports; the filters build new lists for the adapter and leave this
	 * one alone, but addReportList may replace its reference with the server's list when it is
	 * empty.
	 */
	private List<MultiReportInfo> multiReportList = new ArrayList<MultiReportInfo>();
	private List<MultiReportInfo> selectItemsReport;
	private boolean isFirst = true;
	/**
	 * Set only by the pull-to-refresh gesture; it gates the "already latest" toast and the -2
	 * result in addReportList.
	 */
	private boolean isNeedShowLatestReportTip = false;
	/**
	 * 下一次请求的数据页码，第一页为1
	 */
	private int m_CurrentPage = 1;
	/**
	 * Page size for both fetches; the next page number is derived from it as listSize /
	 * SEARCH_SIZE + 1.
	 */
	private final int SEARCH_SIZE = 10;
	private LinearLayout bottom_layout_child;
	/**
	 * Filled on the UI thread by the share handler and read by the REQ_ZIP_FILES background job,
	 * so it must be assigned before that request is issued.
	 */
	private Collection<File> resFileList;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_multi_report, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView creates multiReportAdapter, so it has to run before the setData call below.
		initView(mContentView);
		
	    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.title_menu_view_report, null);
		textView.setText(R.string.create_multi_report);
		textView.setOnClickListener(this);
		setTitleRightMenu(textView);
		
		// Starts from an empty list and fetches page 1; the loading dialog is closed again in
		// onSuccess or onFailure.
		multiReportList.clear();
		multiReportAdapter.setData(multiReportList);
		request(REQ_MUTIREPORT_NEW);
		LoadDialog.show(mContext);
	}

	private void initView(View view) {
		card_tabs = (PagerSlidingTabStripMatco) view.findViewById(R.id.card_tabs);
		card_tabs.setShouldExpand(true);
		card_tabs.setOnPageChangeListener(this);
		card_tabs.updateTabTextStyles(0);

		card_tabs.setIndicatorColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
		card_tabs.setIsdividerPaddingShow(false);
		card_tabs.setTextSizeAndPadding(CommonUtils.getXmlDef(mContext,
				R.dimen.sp_18),
				CommonUtils.getXmlDef(mContext, R.dimen.tab_item_padding));
		// Three visual styles for the tab strip, chosen by the device type flags in GDApplication;
		// only one branch applies.
		if (GDApplication.isThrottle()) {
			card_tabs.setStyle(1);
			card_tabs.setTextColor(getActivity().getResources().getColor(R.color.white));
			card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(getActivity(), R.attr.diagnoseMainTextColor));
			card_tabs.setTabBackground(Tools.getThemeRes(getActivity(), R.attr.tab_item_bg_color));
		}else if (GDApplication.isPadXPro()) {
			card_tabs.setStyle(2);
			card_tabs.setTextColor(mContext.getResources().getColor(R.color.white));
			card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(mContext, R.attr.diagnoseMainTextColor));
			card_tabs.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
	        card_tabs.setIndicatorHeight(1);

			mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
	    }else{
			card_tabs.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
		}

		initViewPagers(view);

		multiListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		
		bottom_layout_child = (LinearLayout) view.findViewById(R.id.bottom_layout);
		resetBottomRightMenuByFragment(bottom_layout_child,
				rightBottomClickInterface, R.string.btn_share, R.string.more);
		// Boolean.parseBoolean returns false for null or any text other than "true", so the share
		// button is hidden unless the flag reads exactly "true" (case ignored).
		if (!Boolean.parseBoolean(GDApplication.getIsEnableShare())) {
			resetBottomRightVisibilityByText(bottom_layout_child,
					getString(R.string.btn_share), false);
		}
		multiReportAdapter = new MultiReportAdapter();
		multiListView.setAdapter(multiReportAdapter);
		multiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// Only pull-from-start is enabled; the refresh re-requests page 1, and addReportList keeps
		// only reports newer than the current first one.
		multiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				isNeedShowLatestReportTip = true;
				request(REQ_MUTIREPORT_NEW);
			}
		});
		// Loading older pages is driven by the "more" bottom button, not by pulling from the end.
		multiListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}
	/**
	 * Compares the stored user id with the last one seen and remembers the new one, so a given
	 * switch reports true only once.
	 */
	private boolean isUserChange(){
		String userId = PreferencesManager.getInstance(mContext).get("user_id");;
		if (!userId.equals(mUserId)) {
			mUserId = userId;
			return true;
		}
		return false;
	}
	/**
	 * 登录切换用户，重新获取多诊断报告
	 */
	private void requesReportNew() {
		// On a user switch, paging is reset and both indexes are emptied before the fetch, so the
		// previous user's reports are not left on screen while loading.
		if (isUserChange()) {
			m_CurrentPage = 1;
			multiReportList.clear();
			multiReportAdapter.setData(multiReportList);
			initCarBrandList();
			initDateList();
			request(REQ_MUTIREPORT_NEW);
			LoadDialog.show(mContext);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resetRightTitleMenuVisible(true);
		requesReportNew();
		isFirst = false;
		// Focus is requested on the report list and then both index lists; the last call,
		// makeListView, is the one that ends up holding focus.
		multiListView.requestFocus();
		mDateListView.requestFocus();
		makeListView.requestFocus();
	}

	private void initViewPagers(View v) {
		LayoutInflater mInflater = getActivity().getLayoutInflater();

		pageViews = new ArrayList<View>();
		// Page 0 is the date index and page 1 the vehicle-series index; the casts below and
		// onPageSelected rely on this order.
		pageViews.add(mInflater.inflate(R.layout.item_history_date_list, null));
		pageViews.add(mInflater.inflate(R.layout.item_history_make_list, null));
		historyIndexPagerAdpter = new HistoryIndexPagerAdpter(
				pageViews,
				getActivity().getString(R.string.onekeyfeedback_car_date),getActivity().getString(R.string.car_make));
		viewPager = (ViewPager) v.findViewById(R.id.pager);
		viewPager.setAdapter(historyIndexPagerAdpter);

		card_tabs.setViewPager(viewPager);
		card_tabs.updateTabTextStyles(0);

		historyDateIndexAdapter = new HistoryDateIndexAdapter(getActivity(), mLstDate);
		mDateListView = (ExpandableListView) pageViews.get(0);
		mDateListView.setGroupIndicator(null);
		mDateListView.setAdapter(historyDateIndexAdapter);

		mDateListView.setOnChildClickListener(onChildClickListener);
		mDateListView.setOnGroupClickListener(onGroupClickListener);
		historyMakeIndexAdapter = new HistoryMakeIndexAdapter(getActivity());
		historyDateIndexAdapter.setmDateListView(mDateListView);
		makeListView = (ListView) pageViews.get(1);
		makeListView.setAdapter(historyMakeIndexAdapter);
		makeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking the series already selected does nothing; a new pick clears any date
				// selection first so only one filter is active at a time.
				String site = (String) historyMakeIndexAdapter.getItem(position);
				if (site != null) {
					if (site.equals(makeIndex)) { // 选中的和之前的选中的一样哦
						return;
					}
					makeIndex = site;
					yearMonthDay = null;
					historyMakeIndexAdapter.setCurrClickedPosition(position);
					historyDateIndexAdapter.setItemSelect(-1,-1);
					selectItem[0]=-1;selectItem[1]=-1;
					filterCarBrandList(site);
				}
			}
		});

		if (GDApplication.isThrottle()) {
			mDateListView.setBackgroundColor(Tools.getThemeColorRes(getActivity(), R.attr.ai_left_bg_color));
			mDateListView.setDivider(getActivity().getResources().getDrawable(Tools.getThemeRes(getActivity(), R.attr.setting_item_divider)));
			mDateListView.setDividerHeight(2);
			makeListView.setBackgroundColor(Tools.getThemeColorRes(getActivity(), R.attr.ai_left_bg_color));
			makeListView.setDivider(getActivity().getResources().getDrawable(Tools.getThemeRes(getActivity(), R.attr.setting_item_divider)));
			makeListView.setDividerHeight(2);
		}

		// At this point multiReportList is still empty, so the series index starts empty and is
		// rebuilt after the first response.
		initCarBrandList();
		
	}
	/**
	 * Rebuilds the series index from the master list; the HashSet removes duplicates but its
	 * iteration order, not report order, decides the order of entries.
	 */
	private void initCarBrandList(){
		List<String> carBrandList = new ArrayList<String>();
		for (int i = 0; i < multiReportList.size(); i++) {
			String dateStr = multiReportList.get(i).getVehicle_series();
			carBrandList.add(dateStr);
		}
		HashSet h = new HashSet(carBrandList);
		carBrandList.clear();
		carBrandList.addAll(h);
		historyMakeIndexAdapter.setCurrClickedPosition(-1);
		// Reset to "" so that any series picked afterwards differs from it and passes the
		// same-pick check.
		makeIndex = "";
		historyMakeIndexAdapter.setIndexList(carBrandList);
	}
	
	/**
	 * mLstDate is the same list handed to historyDateIndexAdapter at construction, so it is
	 * cleared and refilled in place rather than replaced; duplicate date strings are kept.
	 */
	private void initDateList(){
		selectItem[0]=-1;selectItem[1]=-1;
		historyDateIndexAdapter.setItemSelect(-1, -1);
		mLstDate.clear();
		for (int i = 0; i < multiReportList.size(); i++) {
			String dateStr = multiReportList.get(i).getRec_date_str();
			mLstDate.add(dateStr);
		}
		historyDateIndexAdapter.setData(mLstDate);
	}
	
	/**
	 * 根据时间进行过滤 
	 * 
	 * @param yearMothDay 年月日
	 */
	private void filterDateList(String yearMothDay) {
		// Matching uses contains, so a group title that is a part of the date string selects every
		// report whose date string includes it.
		List<MultiReportInfo> listFilter = new ArrayList<MultiReportInfo>();
		for (int i = 0; i < multiReportList.size(); i++) {
			if (multiReportList.get(i).getRec_date_str().contains(yearMothDay)) {
				listFilter.add(multiReportList.get(i));
			}
		}
		multiReportAdapter.setData(listFilter);
	}

	/**
	 * 根据车系进行过滤
	 * 
	 * @param carBrand 车系关键字
	 */
	private void filterCarBrandList(String carBrand) {
		List<MultiReportInfo> listFilter = new ArrayList<MultiReportInfo>();
		for (int i = 0; i < multiReportList.size(); i++) {
			// Reports with a null or empty series are skipped rather than matched.
			if (!TextUtils.isEmpty(multiReportList.get(i).getVehicle_series()) && multiReportList.get(i).getVehicle_series().contains(carBrand)) {
				listFilter.add(multiReportList.get(i));
			}
		}
		multiReportAdapter.setData(listFilter);
	}
	
	@Override
	public Object doInBackground(int id) throws HttpException {
		String userName = "";
		String userPwd = "";
		switch (id) {
			// 获取多诊断报告列表
			case REQ_MUTIREPORT_NEW:
				// "New" always asks for page 1, while "more" asks for the page computed after the
				// last merge.
				return new CloudAction(mContext).getMultiReportList(userName, userPwd,1, SEARCH_SIZE, 0L, 0L);
			case REQ_MUTIREPORT_MORE:
				return new CloudAction(mContext).getMultiReportList(userName, userPwd, m_CurrentPage, SEARCH_SIZE, 0L, 0L);
			case REQ_ZIP_FILES:
				try {
					// The archive goes to a fixed path under the images directory; onSuccess
					// builds the same path to hand it to the share screen, and the Boolean result
					// tells it whether zipping succeeded.
					ZipFileUtils.zipFiles(resFileList, new File(PathUtils.getImagesPath() +"/SHARE_REPORT" +".zip"));
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			default:
				break;
		}
		return super.doInBackground(id);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// When the fragment is no longer attached, the result is dropped before touching any view,
		// including the loading dialog.
		if (!isAdded()) {
			return;
		}
		LoadDialog.dismiss(mContext);
		switch (requestCode) {
			case REQ_MUTIREPORT_NEW:
				MultiReportResponse multiReportResponse = (MultiReportResponse) result;
				if (multiReportResponse!=null&&multiReportResponse.getData() != null&&multiReportResponse.getData().getReport_list() != null) {
					// Here requestCode is always REQ_MUTIREPORT_NEW, so the comparison yields
					// false and the response is merged as the newest reports.
					mRefreshFlag = addReportList(multiReportResponse.getData().getReport_list(),REQ_MUTIREPORT_MORE==requestCode);
					// Example: with 23 reports 23 / 10 + 1 = 3, so the next "more" asks for page
					// 3; with 25 it is also 3, and the reports that page repeats are dropped by
					// the date check in addReportList.
					m_CurrentPage = multiReportList.size() / SEARCH_SIZE +1;
					NLog.e("haizhi", "获取小车新报告:"+multiReportList.size());
					multiReportAdapter.setData(multiReportList);
					initCarBrandList();
					initDateList();
				}
				multiListView.onRefreshComplete();
				resetBottomRightBtnEnable();
				break;
			case REQ_MUTIREPORT_MORE:
				multiListView.onRefreshComplete();
				MultiReportResponse multiReportList = (MultiReportResponse) result;
				if (multiReportList!=null&&multiReportList.getData() != null&&multiReportList.getData().getReport_list() != null) {
					// Passing true makes addReportList append only reports older than the current
					// last one.
					mRefreshFlag = addReportList(multiReportList.getData().getReport_list(), true);
					m_CurrentPage = this.multiReportList.size() /SEARCH_SIZE +1;
					multiReportAdapter.setData(this.multiReportList);
					initCarBrandList();
					initDateList();
				} else {
					// A response without data only toasts when there are already reports, so an
					// empty first page stays silent.
					if (this.multiReportList.size()>0) {
						NToast.shortToast(mContext,  R.string.no_more_data);
					}
				}		
				break;
			case REQ_ZIP_FILES:
				// False means zipFiles threw an IOException, so the share screen is not opened.
				if (!Boolean.TRUE.equals(result)) {
					break;
				}
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("FilePath",
						PathUtils.getImagesPath() + "/SHARE_REPORT" +".zip");
				it.putExtras(bundle);
				it.setClass(getActivity(), ShareActivity.class);
				getActivity().startActivity(it);
				break;
			default:
				super.onSuccess(requestCode, result);
				break;
		}	
	}

	private RightBottomClickInterface rightBottomClickInterface=new RightBottomClickInterface() {
		@Override
		public void rightBottomClick(int position, View v) {
			// Counted over the adapter's current list, which may be a filtered subset of the
			// master list.
			int selectCount = multiReportAdapter.getSelectMaskCount();
			switch (position) {
				case 0: // 分享
				{
					if (selectCount == 0) {
						NToast.longToast(getActivity(), R.string.toast_need_one_report);
						return;
					}
					if (selectCount == 1) {
			        	Intent it = new Intent();
						Bundle bundle = new Bundle();
						// The switch case is already chosen, so the parameter is reused as an
						// index; after the loop it holds the last checked position in the
						// adapter's list.
						for (int i = 0; i < multiReportAdapter.getDataList().size(); i++) {
							if(multiReportAdapter.getDataList().get(i).isCheck()){
								 position = i;
							}
						}
						bundle.putString("FilePath",multiReportAdapter.getDataList().get(position).getReport_url());
						bundle.putBoolean("isContainLink", true);
						it.putExtras(bundle);
						it.setClass(getActivity(), ShareActivity.class);
						getActivity().startActivity(it);
						
					}
					else {
						LoadDialog.show(mContext);
			    		resFileList = new ArrayList<File>() ;
			    		selectItemsReport = getSelectedReportList(multiReportAdapter.getDataList());
			    		for (int i = 0 ; i < selectItemsReport.size();i++) {
			    			if (selectItemsReport.get(i).getReport_url() != null) {
			    				// Each selected report's URL is written as a text file named from
			    				// its series and date string; reports without a URL, or whose file
			    				// does not exist afterwards, are left out of the zip.
			    				File file = Tools.writeTxtToFile(selectItemsReport.get(i).getReport_url(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/EvtaVo/File/", selectItemsReport.get(i).getVehicle_series() + selectItemsReport.get(i).getRec_date_str() + ".txt");
			    				if (file.exists()) {
			    					resFileList.add(file);
								}
							}
			    		}
			    		request(REQ_ZIP_FILES,false);
					}

					break;
				}
              case 1: // 更多
			  		// The dialog is closed by onSuccess or onFailure for REQ_MUTIREPORT_MORE.
			  		LoadDialog.show(mContext);
			  		request(REQ_MUTIREPORT_MORE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_view_report) {
			// Opens the report-creation screen and hides this title menu; onResume shows it again
			// when this fragment returns.
			replaceFragment(CreateMultiReportFragment.class.getName(),
					bundle, true);
			resetRightTitleMenuVisible(false);
		}
	}
	
	private void resetBottomRightBtnEnable() {
		// Both bottom buttons are enabled exactly when the master list is non-empty; this runs
		// only after a "new" response.
		if (multiReportList.size()==0) {
			resetBottomRightEnableByText(bottom_layout_child,
					getString(R.string.btn_share), false);
			resetBottomRightEnableByText(bottom_layout_child,
					getString(R.string.btn_more), false);
		}else{
			resetBottomRightEnableByText(bottom_layout_child,
					getString(R.string.btn_share), true);
			resetBottomRightEnableByText(bottom_layout_child,
					getString(R.string.btn_more), true);
		}
		
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// A null content view means the view was never created, so the dialog and list are left
		// untouched.
		if (mContentView!=null) {
			LoadDialog.dismiss(mContext);
			multiListView.onRefreshComplete();
			if (isVisible()) {
				super.onFailure(requestCode, state, result);
			}
		}
	}
	/**
	 * 获取勾选的
	 * 
	 * @param reportList
	 * @return List<MultiReportInfo>
	 */
	private List<MultiReportInfo> getSelectedReportList(List<MultiReportInfo> reportList) {
		List<MultiReportInfo> selectedList = new ArrayList<MultiReportInfo>();
		// Nothing is checked, so the scan is skipped and an empty list returned.
		if(multiReportAdapter.getSelectMaskCount() == 0){
			return selectedList;
		}
		for (int i = 0; i < reportList.size(); i++) {
			if (reportList.get(i) != null && reportList.get(i).isCheck()) {
				selectedList.add(reportList.get(i));
			}
		}
		return selectedList;
	}
	/**
	 * 将新的列表数据添加到原列表
	 * 
	 * @param lstNewReport
	 * @return 0表示没有问题，-1代表到边界，-2到最新
	 */
	private int addReportList(List<MultiReportInfo> lstNewReport,boolean isMore) {
		// Every merge clears all check marks on the existing reports, so selections do not survive
		// a fetch.
		if (multiReportList != null && !multiReportList.isEmpty()) {
			for (int i = 0; i < multiReportList.size(); i++) {
				multiReportList.get(i).setCheck(false);
			}
		}
		if (lstNewReport == null) {
			return 0;
		}
		// An empty list adopts the server's list as it is, without any date filtering.
		if (multiReportList.size() == 0) {
			multiReportList = lstNewReport;
		} else if(isMore){ //添加更多时，只需要从第一个新的报告日期比已有列表最老的报告日期小的报告开始添加即可
			// Relies on both lists being newest first. Example: oldest existing rec_date 500, new
			// page 520, 510, 490, 480: scanning skips 520 and 510, finds 490 < 500, then appends
			// 490 and 480 without further checks.
			long lastDate = multiReportList.get(multiReportList.size() - 1).getRec_date();
			boolean isAdd = false;
			for (int i = 0; i < lstNewReport.size(); i++) {
				if (isAdd) {
					multiReportList.add(lstNewReport.get(i));
				}else if(lstNewReport.get(i).getRec_date() < lastDate){
                    multiReportList.add(lstNewReport.get(i));
					isAdd = true;
				}
			}
			if (!isAdd) {//没有查询到报告
				NToast.shortToast(mContext, R.string.no_more_data);
				// No older report was found, so the "no more data" toast is shown here and the
				// caller gets -1.
				return -1;
			}
			
		}else{ ////添加最新时，只需要从最后一个新的报告日期比已有列表最新的报告日期大的报告开始添加即可
			// Scanned from the end so each insert at index 0 keeps the order. Example: first
			// existing rec_date 500, new page 520, 510, 500, 490: 490 and 500 are skipped, 510 is
			// inserted at 0, then 520, giving 520, 510, 500, ...
			long firstDate = multiReportList.get(0).getRec_date();
			boolean isAdd = false;
			//列表中新的报告日期最新的报告往前推(最后一个)
			for (int i = lstNewReport.size() - 1; i >= 0; i--) {
				if (isAdd) {
					multiReportList.add(0,lstNewReport.get(i));
				}else if(lstNewReport.get(i).getRec_date() > firstDate){
                    multiReportList.add(0,lstNewReport.get(i));
					isAdd = true;
				}
			}
			// Without the pull-to-refresh flag a "new" response with nothing newer returns 0
			// silently.
			if (!isAdd && isNeedShowLatestReportTip) {//没有查询到最新的
				NToast.shortToast(mContext, R.string.is_the_latest_data);
				return -2;
			}
		}
		return 0;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Switching tabs drops both filters and shows the full master list again, clearing the
		// highlight only on the tab being entered.
		makeIndex = null;
		yearMonthDay = null;
		if(position == 0){
			historyDateIndexAdapter.setItemSelect(-1,-1);
			selectItem[0]=-1;selectItem[1]=-1;
		} else {
			historyMakeIndexAdapter.setCurrClickedPosition(-1);
		}
		multiReportAdapter.setData(multiReportList);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	/**
	 * Shows whichever list setData last received, the master list or a filtered copy; check marks
	 * are stored on the shared MultiReportInfo objects, so toggling in a filtered view also marks
	 * the master list.
	 */
	class MultiReportAdapter extends BaseAdapter {

		private List<MultiReportInfo> mList;
		private LayoutInflater mInflater;
		private ViewHolder holder;
		private int select_count = 0;

		public void setData(List<MultiReportInfo> list) {
			this.mList = list;
			this.notifyDataSetChanged();
		}

		public MultiReportAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			if (mList != null) {
				return mList.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private boolean isSelectItem(int position) {
			if (mList != null && mList.size() > 0) {
				return mList.get(position).isCheck();
			} else {
				return false;
			}
		}

		/**
		 * Counts checked items in the adapter's current list; requires setData to have been
		 * called, which onActivityCreated does before any click is possible.
		 */
		public int getSelectMaskCount() {
			int select = 0;
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).isCheck()) {
					++select;
				}
			}
			return select;
		}

		public int getSelect_count() {
			return select_count;
		}
		
		public List<MultiReportInfo>  getDataList() {
			return mList;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Standard holder reuse: row views are inflated once and their child views looked up
			// once, then cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.mine_multi_report_list_item, null);
				holder.tv_remote_diagnose_time = (TextView) convertView.findViewById(R.id.tv_remote_diagnose_time);
				holder.tv_remote_history_brand = (TextView) convertView.findViewById(R.id.tv_remote_history_brand);
				holder.tvVin = (TextView) convertView.findViewById(R.id.tv_remote_diagnose_vin);
				holder.tvYear = (TextView) convertView.findViewById(R.id.tv_remote_diagnose_year);
				holder.cb_list_select = (ImageView) convertView.findViewById(R.id.cb_list_select);
				holder.cb_list_select_area = (RelativeLayout) convertView.findViewById(R.id.cb_list_select_area);
				holder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
				holder.rl_mine_remote_report_item = (RelativeLayout) convertView.findViewById(R.id.rl_mine_remote_report_item);
				if (GDApplication.isPadXPro()){
                    holder.cb_list_select.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.common_checkbox_type2));
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (GDApplication.isThrottle() || GDApplication.isPadX()) {
				holder.rl_mine_remote_report_item.setBackground(
						mContext.getResources().getDrawable(
								Tools.getThemeRes(mContext, R.attr.setting_normal_item_background)));
				holder.tvTips.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.diagnoseListViewTitleBackground)));
				holder.tvTips.setTextSize(22);
			}
			final MultiReportInfo info = (MultiReportInfo)getItem(position);
			// The header with the report count appears only on the first row and counts the list
			// currently shown, so a filtered view shows the filtered count.
			if (position == 0) {
				holder.tvTips.setVisibility(View.VISIBLE);
				holder.tvTips.setText(mContext.getString(R.string.report_tip_title,  ""+ mList.size()));	
			} else {
				holder.tvTips.setVisibility(View.GONE);
			}
			if (info!=null) {
				holder.tv_remote_history_brand.setText(info.getVehicle_series());
				try {
					holder.tv_remote_diagnose_time.setText(info.getRec_date_str());
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.tvVin.setText(info.getVin());
				holder.tvYear.setText(info.getModel_years());
			}
			// On one device type the checkbox uses its activated state; elsewhere the background
			// drawable is swapped for checked or unchecked.
			if (GDApplication.isPadXPro()){
                holder.cb_list_select.setActivated(isSelectItem(position));
			}else if (isSelectItem(position)) {
				holder.cb_list_select.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
			} else {
				holder.cb_list_select.setBackgroundResource(R.drawable.mt_check_box_normal);
			}
	
			// Toggles the report's check flag and redraws the list so the checkbox and the share
			// count pick up the change.
			holder.cb_list_select_area.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (info != null) {
						if (info.isCheck()) {
							info.setCheck(false);
						} else {
							info.setCheck(true);
						}
						MultiReportAdapter.this.notifyDataSetChanged();
					}
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			TextView tv_remote_diagnose_time;
			TextView tv_remote_history_brand;
			TextView tvVin;
			TextView tvYear;
			TextView tvTips;
			ImageView cb_list_select;
			RelativeLayout cb_list_select_area;
			RelativeLayout rl_mine_remote_report_item;
		}

	}
	
	/**
	 * Orders reports newest first by rec_date. Equal dates compare as 0.
	 */
	class SortRuleCollator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compare((MultiReportInfo) lhs, (MultiReportInfo)rhs);
		}

		/**
		 * Swapping the arguments to Long.compare gives descending order; e.g. o1 = 500, o2 = 520
		 * returns a positive value, so 520 sorts first.
		 */
		public int compare(MultiReportInfo o1, MultiReportInfo o2) {
			return Long.compare(o2.getRec_date(), o1.getRec_date());
		}
	}
	
	private ExpandableListView.OnGroupClickListener onGroupClickListener =new ExpandableListView.OnGroupClickListener() {
		
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Clicking the selected group again only clears the highlight; the report list keeps
			// whatever it last showed.
			if(selectItem[0]==groupPosition){
				selectItem[0]=-1;
				selectItem[1]=-1;
				historyDateIndexAdapter.setItemSelect(-1, -1);
			}else {
				selectItem[0]=groupPosition;
				selectItem[1]=-1;
				historyDateIndexAdapter.setItemSelect(groupPosition, -1);
				// Selecting a group filters by its title and clears any series selection, so only
				// one filter is active.
				yearMonthDay = ((HistoryDateBean) historyDateIndexAdapter.getGroup(groupPosition)).getTitle();
				makeIndex = null;
				historyMakeIndexAdapter.setCurrClickedPosition(-1);
				filterDateList(yearMonthDay);
			}
			// Returning true marks the click as handled, so ExpandableListView does not expand or
			// collapse the group itself.
			return true;
		}
	};
	
	private ExpandableListView.OnChildClickListener onChildClickListener =new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Clicking the child already selected leaves selection and list unchanged.
			if (selectItem[0] == groupPosition
					&& selectItem[1] == childPosition) {
				return false;
			}
			selectItem[0] = groupPosition;
			selectItem[1] = childPosition;
			historyDateIndexAdapter.setItemSelect(groupPosition,childPosition);
			yearMonthDay = (String) historyDateIndexAdapter.getChild(groupPosition,childPosition);
			makeIndex = null;
			historyMakeIndexAdapter.setCurrClickedPosition(-1);
			filterDateList(yearMonthDay);
			
			// Returning false leaves the click unconsumed, so the list's default child-click
			// handling still runs.
			return false;
		}
	};

	
	
}
