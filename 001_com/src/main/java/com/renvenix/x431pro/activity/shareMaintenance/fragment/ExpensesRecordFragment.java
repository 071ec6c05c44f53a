/*
 * Shows a pull-to-refresh list of expense reward records loaded from the server in pages of `size`
 * rows. The user can select or unselect rows and delete the selected ones in one batch request.
 * Each of the three request codes gets its network call in `doInBackground` and its result
 * handling in `onSuccess`. `addList` merges new pages into `expenseRecordModelList` in place and
 * notifies the adapter. The bottom button labels are kept in step with the selection state.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.shareMaintenance.adapter.ExpensesRecordAdapter;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.shareMaintenance.action.BlockChainAction;
import com.renvenix.x431pro.module.shareMaintenance.model.ExpenseRecordModel;
import com.renvenix.x431pro.module.shareMaintenance.model.ExpensesRecordResponse;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消费奖励记录
 * 
 */
public class ExpensesRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
	
	protected static final String TAG = ExpensesRecordFragment.class.getName();
	
	/**
	 * Codes for reloading the first page and for appending the next page on pull-up.
	 */
	private static final int REQ_QUERY_EXPENSES_RECORD_NEW                  = 10010;
	private static final int REQ_QUERY_EXPENSES_RECORD_MORE                 = 10011;
	/** 删除消费奖励记录 */
	private static final int REQ_DELETE_EXPENSES_RECORD                     = 10012;
	
	private ViewGroup bottom_layout;
	private PullToRefreshListView expenseListView;
	private ExpensesRecordAdapter expensesRecordAdapter;
	private BlockChainAction blockChainAction;
	/**
	 * Handed to the adapter in `initView`; `addList` and the adapter work on this same list.
	 */
	private List<ExpenseRecordModel> expenseRecordModelList = new ArrayList<ExpenseRecordModel>();
	/**
	 * Page size, also used by the load-more case to work out the next page number.
	 */
	private int size = 10;
	/**
	 * Captured by the delete button before `REQ_DELETE_EXPENSES_RECORD` is sent; read again in the
	 * background and when removing rows on success.
	 */
	private List<ExpenseRecordModel> selectModels;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bottom_layout = (ViewGroup) mContentView.findViewById(R.id.bottom_layout);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 保持选中状态
		MutiItemController.getInstance().selectItem(3);
		// Runs on every resume, so returning to the fragment always re-requests page 1.
		loadAndResushView();
	}
	
	/**
	 * Load data And Display Or Fresh
	 * 
	 */
	private void loadAndResushView() {
		request(REQ_QUERY_EXPENSES_RECORD_NEW);
		LoadDialog.show(mContext);
	}
	
	private void initView() {
		expenseListView = (PullToRefreshListView) mContentView.findViewById(R.id.listview);
		expenseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		expenseListView.setOnRefreshListener(this);
		expenseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is shifted down by one before it indexes the adapter's rows.
				expensesRecordAdapter.setItemCheck(position - 1);
				// 如果全选
				if (expensesRecordAdapter.getSelectMaskCount() == expensesRecordAdapter.getCount()) {
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
				} else
				// 不是全选反选
				{
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
				}
				
			}
		});
		// adapter
		expensesRecordAdapter = new ExpensesRecordAdapter(mContext);
		expensesRecordAdapter.setData(expenseRecordModelList);
		expenseListView.setAdapter(expensesRecordAdapter);
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_layout_expenses_reward, container, false);
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
			case REQ_QUERY_EXPENSES_RECORD_NEW :
			{
				// One action object is created lazily and shared by all three request cases.
				if (blockChainAction == null) {
					blockChainAction = new BlockChainAction(mContext);
				}
				ExpensesRecordResponse expensesRecordResponse = blockChainAction.queryExpensesRecord(1, size);
				return expensesRecordResponse;
			}
			case REQ_QUERY_EXPENSES_RECORD_MORE :
			{
				if (blockChainAction == null) {
					blockChainAction = new BlockChainAction(mContext);
				}
				// Integer division gives the next page number: with 20 rows loaded, 1 + 20/10 = 3;
				// with 25 rows it is also 3, and rows already present are skipped by `addList`.
				int page = 1;
				if (expenseRecordModelList != null && !expenseRecordModelList.isEmpty()) {
					page = (page + (expenseRecordModelList.size() / size));
				}
				ExpensesRecordResponse expensesRecordResponse = blockChainAction.queryExpensesRecord(page, size);
				return expensesRecordResponse;
			}
			case REQ_DELETE_EXPENSES_RECORD :
			{
				if (blockChainAction == null) {
					blockChainAction = new BlockChainAction(mContext);
				}
				// Collects the order id of each selected record into one array for the batch
				// delete.
				long orderIds[]=new long[selectModels.size()];
				for (int i = 0; i < selectModels.size(); i++) {
					orderIds[i]=selectModels.get(i).getOrderId();
				}
				
				CommonResponse expensesRecordResponse = blockChainAction.batchDeleteCsmRecord(orderIds);
				return expensesRecordResponse;
			}
		}
		// Any other request code is left to the base class.
		return super.doInBackground(requestCode);
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		if (mContentView == null) {
			return;
		}
		LoadDialog.dismiss(mContext);
		switch (requestCode) {
			case REQ_QUERY_EXPENSES_RECORD_NEW :
				// Stops the pull indicator first, whether or not the response carries data.
				expenseListView.onRefreshComplete();
				if (result != null) {
					ExpensesRecordResponse expensesRecordResponse = (ExpensesRecordResponse) result;
					if (expensesRecordResponse.isSuccess() && expensesRecordResponse.getData() != null) {
						// Mode 0 tells `addList` to merge the fresh first page at the head of the
						// list.
						addList(expensesRecordResponse.getData(), 0);
					} else {
						displayError(expensesRecordResponse.getCode());
					}
				}
			break;
			case REQ_QUERY_EXPENSES_RECORD_MORE :
				expenseListView.onRefreshComplete();
				if (result != null) {
					ExpensesRecordResponse expensesRecordResponse = (ExpensesRecordResponse) result;
					if (expensesRecordResponse.isSuccess() && expensesRecordResponse.getData() != null) {
						addList(expensesRecordResponse.getData(), 1);
					} else {
						displayError(expensesRecordResponse.getCode());
					}
				}
			break;
			case REQ_DELETE_EXPENSES_RECORD :
				if (result != null) {
					CommonResponse expensesRecordResponse = (CommonResponse) result;
					if (expensesRecordResponse.isSuccess()) {
						// Drops the deleted rows locally instead of reloading from the server.
						expensesRecordAdapter.removeModels(selectModels);
					} else {
						// Code -1 is treated here as "not logged in" and opens the login dialog.
						if (expensesRecordResponse.getCode() == -1) { // 没有登录
							new LoginFunction(mContext).showLoginDialog();
						} else {
							NToast.shortToast(mContext, R.string.delete_expenses_record_failure);
						}
					}
				}
			break;
		}
	}
	
	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		if (mContentView == null) {
			return;
		}
		LoadDialog.dismiss(mContext);
		super.onFailure(requestCode, errorCode, result);
	}
	
	/**
	 * Only codes 1023 and -1 produce a toast; any other failure code is silent.
	 */
	private void displayError(int code) {
		switch (code) {
			case 1023 :
				com.renvenix.framework.utils.NToast.shortToast(mContext, R.string.request_missing_parameters);// "请求参数缺失！"
			break;
			case -1 :
				com.renvenix.framework.utils.NToast.shortToast(mContext, R.string.server_error);// "服务器异常"
			break;
		}
	}
	
	private void addList(List<ExpenseRecordModel> serverModelList, int mode) {
		// An empty or null page changes neither the list nor the button labels.
		if (serverModelList == null || serverModelList.isEmpty()) {
			return;
		} else {
			if (expenseRecordModelList == null) {
				expenseRecordModelList = new ArrayList<ExpenseRecordModel>();
			}
			// On the first fill, rows are added in server order and the method returns, skipping
			// the sort and the label update.
			if (expenseRecordModelList.isEmpty()) {// 加载更多或刷新的时候都用
				expenseRecordModelList.addAll(serverModelList);
				expensesRecordAdapter.notifyDataSetChanged();
				return;
			} else {
				// 在头部插入最新数据，已有的数据跳过
				if (mode == 0) {
					// Walking backwards and inserting at index 0 keeps the server order at the
					// head: for [A,B,C], C goes first, then B before it, then A, giving A,B,C
					// followed by the old rows. `contains` relies on the model's equality to skip
					// rows already present.
					for (int i = serverModelList.size() - 1; i >= 0; i--) {
						if (!expenseRecordModelList.contains(serverModelList.get(i))) {
							expenseRecordModelList.add(0, serverModelList.get(i));
						}
					}
				} else // 在尾部添加更多旧数据，已有的数据跳过
				{
					if (mode == 1) {
						for (int i = 0; i < serverModelList.size(); i++) {
							if (!expenseRecordModelList.contains(serverModelList.get(i))) {
								expenseRecordModelList.add(serverModelList.get(i));
							}
						}
					}
				}
				// 降序
				Collections.sort(expenseRecordModelList, new Comparator<ExpenseRecordModel>() {
					@Override
					public int compare(ExpenseRecordModel s, ExpenseRecordModel e) {
						return -s.getCreateTime().compareTo(e.getCreateTime());
					}
				});
			}
			expensesRecordAdapter.notifyDataSetChanged();
			// 如果全选
			if (expensesRecordAdapter.getSelectMaskCount() == expensesRecordAdapter.getCount()) {
				resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
			} else
			// 不是全选反选
			{
				resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
			}
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		request(REQ_QUERY_EXPENSES_RECORD_MORE);
		LoadDialog.show(mContext);
	}
	
	@Override
	public void rightBottomClickEvent(int btnIndex, View view) {
		switch (btnIndex) {
			case 0 :
				// The current label chooses the action: if it reads unselect, the selection is
				// cleared; otherwise all rows are selected.
				if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottom_layout, 0))) {
					expensesRecordAdapter.antiSelectItem();
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
				} else {
					expensesRecordAdapter.selectAllItem();
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
				}
			break;
			case 1 :
				selectModels = expensesRecordAdapter.getSelectModels();
				// With nothing selected, a hint is shown and no delete request is sent.
				if (selectModels == null || selectModels.isEmpty()) {
					NToast.shortToast(mContext, R.string.select_expenses_record);
					return;
				}
				LoadDialog.show(mContext);
				request(REQ_DELETE_EXPENSES_RECORD);
			break;
		}
	}
}
