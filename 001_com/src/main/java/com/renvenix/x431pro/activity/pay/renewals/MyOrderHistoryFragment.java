/*
 * Shows the user's orders in two swipeable pull-to-refresh tabs: unpaid (status 0) and paid
 * (status 1). Every load is a chain: a product-info request first, then the order-list request
 * started from its success callback. The returned orders are split by status into the two lists,
 * and a handler message sorts the paid list and refreshes both adapters. The adapters post
 * messages carrying a tapped order to the same handler, which opens detail, payment or bill
 * screens or asks to confirm a delete. A broadcast receiver reloads everything when an order is
 * created or its payment status changes.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.pay.adapter.OrderInfoAdapter;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.pay.model.ProductSoftResponse;
import com.renvenix.x431pro.module.pay.model.UserOrderDTO;
import com.renvenix.x431pro.module.pay.model.UserOrderListInfoResponse;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyOrderHistoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener,OnClickListener {
	/**
	 * HTTP
	 */
	private final int REQ_USER_ORDERLIST = 70001; 
	private final int REQ_CANCEL_ORDER = 70002; //取消订单
	/**
	 * Each load starts with this code, and its success branch in onSuccess then issues
	 * REQ_USER_ORDERLIST.
	 */
	private final int REQ_PRODUCT_INFO = 70003;
	/**
	 * handler code
	 */
	private final int HANDLER_CODE_REFRESH_UI = 0; // 界面刷新通知
	/**
	 * Codes 1, 3, 4 and 5 expect a UserOrderDTO under the key "orderInfo" in the message data;
	 * code 2 has no case in handleMessage and falls to default.
	 */
	public static final int HANDLER_CODE_REQ_VIEW_ORDER_DETAIL = 1; // 请求查看订单详细界面
	public static final int HANDLER_CODE_VIEW_ORDER_DETAIL = 2; // 查看订单详细界面
	public static final int HANDLER_CODE_DELETE_ORDER = 3;
	public static final int HANDLER_CODE_ORDER_PAYMENT = 4;
	public static final int HANDLER_CODE_BILLINFO = 5;
	private PagerSlidingTabStrip tabs; // 选项卡头部
	private ViewPager viewPager = null;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private OrderHistoryPagerAdapter tabAdapter = null;
	//未支付
	private OrderInfoAdapter nonPaymentAdaper;
	private PullToRefreshListView nonPaymentListView;
	private List<UserOrderDTO> nonPaymentOrderList;
	//已支付
	private OrderInfoAdapter paymentAdaper;
	private PullToRefreshListView paymentListView;
	private List<UserOrderDTO> paymentOrderList;
	
	/**
	 * Holds the last order taken from a handler message; the cancel-order success branch matches
	 * on its id, so it must still refer to the confirmed order when the response arrives.
	 */
	private UserOrderDTO orderinfo;
	private ProductSoftResponse productSoftResponse;// 用于显示，当前软件使用期限
	/**
	 * Limits list creation and the first load to the first onActivityCreated of this instance;
	 * later calls rebuild the pages around the existing lists.
	 */
	boolean isFirst =true;
	/**
	 * Set at each registration and cleared by whichever of onDestroyView or onDestroy unregisters
	 * first, so the receiver is unregistered only once.
	 */
	private boolean receiverRegistered = false;
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.mine_fragment_orderhistory, container, false);
		tabs = (PagerSlidingTabStrip) mView.findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setOnPageChangeListener(this);
		tabs.updateTabTextStyles(0);
		tabs.setIndicatorHeight(0);
		tabs.setIsdividerPaddingShow(false);
		tabs.setTextSize(22);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initViewPagers();
		if(isFirst){

			isFirst =false;

			nonPaymentOrderList = new ArrayList<UserOrderDTO>();
			paymentOrderList = new ArrayList<UserOrderDTO>();
			// The loading dialog is dismissed in the order-list success branch or in onFailure.
			LoadDialog.show(mContext, getActivity().getString(R.string.common_loading_tips), true);
			request(REQ_PRODUCT_INFO);
		}

		//注册广播
		IntentFilter mfilter = new IntentFilter();
		mfilter.addAction("CreateOrderSuccess");
		mfilter.addAction("payment_studus_change");
		// Registered on every onActivityCreated, paired with the unregister in onDestroyView.
		mContext.registerReceiver(mBroadreceiver, mfilter);
		receiverRegistered = true;
	}

	@Override
	public void onDetach(){
		super.onDetach();
	}

	@Override
	public void onResume(){
		super.onResume();
		MutiItemController.getInstance().selectItem(41);
	}

	public void onDestroy() {
		// The null checks plus the registered flag stop a second unregister, which would throw
		// IllegalArgumentException.
		if (receiverRegistered && mBroadreceiver!=null && mContext!=null) {
			mContext.unregisterReceiver(mBroadreceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView(){
		if (receiverRegistered && mBroadreceiver!=null && mContext!=null) {
			mContext.unregisterReceiver(mBroadreceiver);
			receiverRegistered = false;
		}
		super.onDestroyView();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		if (!getResources().getBoolean(R.bool.is_multi_layout)) {
			setTitle(R.string.mine_myorder_title);
		}
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
	}

	/**
	 *  初始化选项卡视图及其订单列表
	 */
	private void initViewPagers() {
		// Looked up through the activity rather than the inflated view, so this must run after the
		// fragment's layout is attached, as it does from onActivityCreated.
		viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		pageViews = new ArrayList<View>();
		pageViews.add(mInflater.inflate(R.layout.item_tk_viewpage, null));
		pageViews.add(mInflater.inflate(R.layout.item_tk_viewpage, null));
		nonPaymentAdaper = new OrderInfoAdapter(getActivity(),
				nonPaymentOrderList,mHandler);
		// Page 0 is the unpaid list and page 1 the paid list, matching the title order passed to
		// the pager adapter below.
		nonPaymentListView = (PullToRefreshListView) pageViews.get(0);
		nonPaymentListView.setAdapter(nonPaymentAdaper);
		// 设置下拉刷新监听
		nonPaymentListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both lists are cleared because one request chain reloads both tabs, whichever
				// tab was pulled.
				nonPaymentOrderList.clear();
				paymentOrderList.clear();
				nonPaymentAdaper.updateListView(nonPaymentOrderList);
				LoadDialog.show(mContext, getActivity().getString(R.string.common_loading_tips), true);
				request(REQ_PRODUCT_INFO);
			}
		});
		paymentAdaper = new OrderInfoAdapter(getActivity(),
				paymentOrderList,mHandler);
		paymentListView = (PullToRefreshListView) pageViews.get(1);
		paymentListView.setAdapter(paymentAdaper);

		// 设置下拉刷新监听
		paymentListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				nonPaymentOrderList.clear();
				paymentOrderList.clear();
				paymentAdaper.updateListView(paymentOrderList);
				LoadDialog.show(mContext, getActivity().getString(R.string.common_loading_tips), true);
				request(REQ_PRODUCT_INFO);
			}
		});
		tabAdapter = new OrderHistoryPagerAdapter(pageViews, getString(R.string.order_nonpayment_title),getString(R.string.order_payment_title));
		viewPager.setAdapter(tabAdapter);
		tabs.setViewPager(viewPager);
		tabs.updateTabTextStyles(0);
	}
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				// Only the paid list is sorted; unpaid orders keep the order the server returned
				// them in.
				case HANDLER_CODE_REFRESH_UI:
					if(paymentOrderList != null){
						Collections.sort(paymentOrderList, new SortRuleCollator());
					}
					paymentAdaper.updateListView(paymentOrderList);
					nonPaymentAdaper.updateListView(nonPaymentOrderList);
					nonPaymentListView.onRefreshComplete();
					paymentListView.onRefreshComplete();
					break;
				case HANDLER_CODE_REQ_VIEW_ORDER_DETAIL:
					Bundle bundle1 = msg.getData();
					// Product info from the last product request travels with the order, so the
					// detail screen can show the product name, validity and price.
					orderinfo = (UserOrderDTO) bundle1.getSerializable("orderInfo");
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductInfo", productSoftResponse);
					bundle.putSerializable("orderInfo", orderinfo);
					replaceFragment(OrderDetailFragment.class.getName(),bundle,1);
					break;
				case HANDLER_CODE_DELETE_ORDER:
					Bundle deleteBundle = msg.getData();
					orderinfo = (UserOrderDTO) deleteBundle.getSerializable("orderInfo");
					showDeleteTipsDiglog();
					break;
				case HANDLER_CODE_ORDER_PAYMENT:
					Bundle paymentBundle = msg.getData();
					orderinfo = (UserOrderDTO) paymentBundle.getSerializable("orderInfo");
					Intent paymentIntent = new Intent(mContext,PaymentModeActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("ProductInfo", productSoftResponse);
					// The payment screen gets the product plus the order's serial number and
					// create time.
					bundle2.putString("OrderSN", orderinfo.getOrdersn());
					bundle2.putString("OrderCreateTime", orderinfo.getOrdertime());
					paymentIntent.putExtras(bundle2);
					getActivity().startActivity(paymentIntent);
					break;
				case HANDLER_CODE_BILLINFO:
					Bundle billBundle = msg.getData();
					orderinfo = (UserOrderDTO) billBundle.getSerializable("orderInfo");
					Bundle bundle3 = new Bundle();
					bundle3.putString("orderNO", orderinfo.getOrdersn());
					bundle3.putString("payTime", orderinfo.getPaytime());
					bundle3.putBoolean("isFromMyOrder", true);
					replaceFragment(BillInfoFragment.class.getName(), bundle3, 1);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any exception, such as a null child, is caught and printed, so switching pages never
		// crashes here.
		try {
			viewPager.getChildAt(position).requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getTabPosition() {
		if (viewPager != null) {
			return viewPager.getCurrentItem();
		}
		return 0;
	}
	/**
	 * Sorts newest first by reversing the String order of order times. For "B" and "A", compare(A,
	 * B) returns "B".compareTo("A") > 0, so "B" goes first.
	 */
	class SortRuleCollator implements Comparator {
		/**
		 * Raw Comparator entry point; it casts and delegates to the typed overload, so the list
		 * may contain only UserOrderDTO.
		 */
		public int compare(Object lhs, Object rhs) {
			return compare((UserOrderDTO) lhs, (UserOrderDTO) rhs);
		}

		public int compare(UserOrderDTO lhs, UserOrderDTO rhs) {
			return rhs.getOrdertime().compareTo(lhs.getOrdertime());
		}
	}

	public class OrderHistoryPagerAdapter extends ViewPagerAdapter {

		private String[] names = new String[]{};
		/**
		 * Titles are indexed by page position in the order given, and a null varargs array keeps
		 * the empty default.
		 */
		public OrderHistoryPagerAdapter(ArrayList<View> pageViews, String... names) {
			super(pageViews);

			if (names != null) {
				this.names = names;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return (position > names.length) ? "NULL TITLE" : names[position];
		}

		/**
		 * A null argument keeps the current titles, but the pager is always notified.
		 */
		public void updateTitle(String... titles) {
			if (titles != null) {
				this.names = titles;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case REQ_USER_ORDERLIST:// 订单列表
				if (result != null) {
					UserOrderListInfoResponse userInfoResponse = (UserOrderListInfoResponse) result;
					// Orders are distributed only when the response code passes isSuccess;
					// otherwise the lists stay as cleared or created before the request.
					if (isSuccess(userInfoResponse.getCode())) {
						for(UserOrderDTO everyItem : userInfoResponse.getOrderList()){
							// Status 0 goes to unpaid and 1 to paid; any other status is dropped
							// from both tabs.
							switch (everyItem.getStatus()) {
								case 0:
									nonPaymentOrderList.add(everyItem);
									break;
								case 1:
									paymentOrderList.add(everyItem);
									break;
								default:
									break;
							}
						}
						// Sorting and adapter updates run in the handler's REFRESH_UI case rather
						// than inline here.
						mHandler.sendEmptyMessage(HANDLER_CODE_REFRESH_UI);
					}
				}
				// Runs whatever the result, so the dialog and the pull indicators always close
				// after the order list returns.
				LoadDialog.dismiss(mContext);
				nonPaymentListView.onRefreshComplete();
				paymentListView.onRefreshComplete();
				break;
			case REQ_CANCEL_ORDER:// 删除订单
				if (result != null) {
					CommonResponse commonResponse = (CommonResponse) result;
					if (isSuccess(commonResponse.getCode())) {
						for(UserOrderDTO temp : nonPaymentOrderList){
							// Ids are compared with ==. The loop breaks right after remove,
							// because continuing to iterate the list after a structural change
							// would throw ConcurrentModificationException. Only the first match is
							// removed.
							if(temp.getOrderid() == orderinfo.getOrderid()){
								nonPaymentOrderList.remove(temp);
								break;
							}
						}
						mHandler.sendEmptyMessage(HANDLER_CODE_REFRESH_UI);
					}
				}
				break;
			case REQ_PRODUCT_INFO:
				if (result != null) {
					productSoftResponse = (ProductSoftResponse) result;
					// Any non-null result replaces the stored product info whatever its code, and
					// the order list is requested next in every case.
					isSuccess(productSoftResponse.getCode());
				}
				request(REQ_USER_ORDERLIST);
				break;
			default:
				break;
		}
		// The base callback runs after this fragment's own handling.
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		LoadDialog.dismiss(mContext);
		// None of the request codes here equals 0, so the pull indicators are ended for every
		// failed request.
		if (requestCode!=HANDLER_CODE_REFRESH_UI) {
			nonPaymentListView.onRefreshComplete();
			paymentListView.onRefreshComplete();
		}
	}
	public void showDeleteTipsDiglog(){
		MessageDialog dialog = new MessageDialog(mContext, R.string.common_title_tips,R.string.tip_delete_order_comfirm,false);
		dialog.setBetaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel request acts on orderinfo as set by the HANDLER_CODE_DELETE_ORDER
				// message that opened this dialog.
				request(REQ_CANCEL_ORDER);
			}
		});
		dialog.setAlphaOnClickListener(R.string.cancel, true,null);
		dialog.show();
	}
	@Override
	public void onClick(View v) {
	}
	//注册广播接收器
	BroadcastReceiver mBroadreceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase("CreateOrderSuccess") || action.equalsIgnoreCase("payment_studus_change")) {
				// Fresh list objects are created instead of clearing; the REFRESH_UI case later
				// hands them to both adapters through updateListView.
				nonPaymentOrderList = new ArrayList<UserOrderDTO>();
				paymentOrderList = new ArrayList<UserOrderDTO>();
				LoadDialog.show(mContext, getActivity().getString(R.string.common_loading_tips), true);
				request(REQ_PRODUCT_INFO);
			}
		}
	};
}
