/*
 * Shows the signed-in user's friends in a pull-to-refresh list next to a friend-search result
 * list, and opens chat, user-detail and other fragments in the right pane through IMPresenter.
 * Friend data is read from IMPresenter.getFriendList at creation and resume, and reloaded whenever
 * IMPresenter calls notifyDataSetChanged with a command code; pulling down requests code 40021.
 * doInBackground maps request codes to FriendAction calls for searching and adding friends, and
 * onSuccess and onFailure handle their results by the same codes; a 40033 result chains into a
 * 40022 search. Long-pressing a friend confirms, deletes locally and remotely, then removes the
 * row stored in selected_friend_position, a field shared by the long-click handler, deleteFriend's
 * callback and the 600010 branch. Listeners added in onActivityCreated are removed in
 * onDestroyView and onDestroy.
 */
package com.renvenix.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.adapter.FriendsListAdapter;
import com.renvenix.x431pro.activity.golo.adapter.SearchFriendAdapter;
import com.renvenix.x431pro.activity.golo.listenter.OnFaceTouchListener;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.golo.others.GoloTools;
import com.renvenix.x431pro.activity.golo.others.InfaceItemInfo;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.module.golo.model.AddFriendInfo;
import com.renvenix.x431pro.module.golo.model.AddFriendResponse;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.SearchFriednInfo;
import com.renvenix.x431pro.module.golo.model.SearchFriendResponse;
import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.sortlistview.SideBarIM;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * Acts as click listener for the web-remote and message buttons, as IMPresenter's data listener,
 * and as a MessageEventCodeManager listener for event 2457.
 */
public class NewFriendListFragment extends BaseFragment implements View.OnClickListener, OnIMDataListener,
		PropertyListener {

	/**
	 * Search-result adapter built in onActivityCreated with mHandler, whose what==0 branch opens a
	 * chat for the row index carried in arg1.
	 */
	private SearchFriendAdapter mAdapter;
	private ListView listView;
	private ProgressBar progressBar;
	/**
	 * Full-screen progress overlay handed to IMPresenter.getFriendList; notifyDataSetChanged hides
	 * it on every call.
	 */
	private RelativeLayout layout_circle_progress;
	PullToRefreshListView friendsListView;
	FriendsListAdapter friendsListAdapter = null;
	SideBarIM sidebarBind = null;
	TextView tvSidebar;
	ImageView searchView;
	/**
	 * Zero-based adapter index of the row last long-pressed; the deletion callback and the 600010
	 * branch remove this index only when it is still inside the list.
	 */
	private int selected_friend_position;
	private InputMethodManager keyBorad;
	/**
	 * target_id feeds request 40023; user_id and name come from the stored User in
	 * onActivityCreated, and name is also set as sub content of verification messages.
	 */
	private String target_id = "", user_id = "", name = "";
	View btnAdd, btnSearch;
	FriendAction friendAction = null;

	// 此处将是网络搜索使用的字段
	private String searchKey = "";
	// 增加的用于序列号用于查询匹配使
	private String searchSNKey = "";
	// 当通过序列号查询后返回结果有多个人的时候，遍历返回结果，匹配并筛选当前用户的结果
	private String search_cc = "";

	/**
	 * Besides opening chats for message 0, this handler runs the delayed refresh-end posted by
	 * stopListViewRefreshStatus.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				int index = msg.arg1;
				InfaceItemInfo resultInfo = (InfaceItemInfo) mAdapter
						.getItem(index);
				mAdapter.setSelect_item(index);
				mAdapter.notifyDataSetChanged();
				ChatRoom room = new ChatRoom(resultInfo.getUserID(),
						resultInfo.getName(), MessageParameters.Type.single);
				Bundle bundle = new Bundle();
				bundle.putParcelable("ChatRoom", room);
				
				// Friends open with launch_model 0 and non-friends with 3, the same rule as the
				// search list's item click, but this path sets start_remote instead of isRemote.
				bundle.putInt("launch_model", resultInfo.isFriend() ? 0:3);
				bundle.putBoolean("start_remote", true);
				bundle.putBoolean("isCust", true);
				// Every path that opens ProMessageFragment clears this static flag first, so the
				// chat opens without its title.
				ProMessageFragment.isShowMessageTitle = false;
				IMPresenter.getInstance(getActivity()).popRightFragment(
						ProMessageFragment.class.getName(), bundle);
				
				
			}
		}
	};
	
	/**
	 * Reused buffer for local search matches; it is cleared before each refill so old matches
	 * never pile up.
	 */
	private List<InfaceItemInfo> infoList = new ArrayList<InfaceItemInfo>();

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.im_friends_fragment_new, container, false);

		// Non-matco builds get a black container background; matco builds instead get a black
		// pull-header text colour further down.
		if (!GDApplication.is_matco()) {
			RelativeLayout relative_bg = (RelativeLayout) view.findViewById(R.id.friend_list_contrainer);
			relative_bg.setBackgroundColor(getResources().getColor(
					R.color.black));
		}
		// web主页的搜索
		listView = (ListView) view.findViewById(R.id.search_listview);
		progressBar = (ProgressBar) view.findViewById(R.id.search_progressbar);
		progressBar.setVisibility(View.INVISIBLE);
		layout_circle_progress = (RelativeLayout) view
				.findViewById(R.id.layout_circle_progress);
		// Returning true consumes every touch, so views under the overlay get no input while it is
		// visible.
		layout_circle_progress.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// 好友列表
		friendsListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_friend);
		if(GDApplication.is_matco())
		{
			friendsListView.setHeadViewTextColor(getResources().getColor(R.color.black));
		}
		sidebarBind = (SideBarIM) view.findViewById(R.id.sidebar_list);
		tvSidebar = (TextView) view.findViewById(R.id.sidebar_show);
		// The letter sidebar starts hidden even though its touch listener is wired later.
		sidebarBind.setVisibility(View.GONE);
		tvSidebar.setVisibility(View.GONE);
		return view;
	}

	@Override
    public void onClick(View view) {
    	int i = view.getId();
    	// Top and bottom variants of each button share one branch.
    	if(i==R.id.btn_web_remote || i==R.id.btn_web_remote_bottom){
    		// With a non-empty back stack, chat and user-detail entries are popped inclusively
    		// before the new pane fragment is opened, so neither stays stacked beneath it.
    		if (getFragmentManager().getBackStackEntryCount() > 0) {
    			getFragmentManager().popBackStack(
        				ProMessageFragment.class.getName(),
        				FragmentManager.POP_BACK_STACK_INCLUSIVE);
    			getFragmentManager().popBackStack(
    					UserDetailFragment.class.getName(),
    					FragmentManager.POP_BACK_STACK_INCLUSIVE);
        	}
        	IMPresenter.getInstance(mContext).popFragment(
					WebRemoteFragment.class.getName(), null);
    	}else if(i==R.id.btn_message || i==R.id.btn_message_bottom){
    		if (getFragmentManager().getBackStackEntryCount() > 0) {
    			getFragmentManager().popBackStack(
        				ProMessageFragment.class.getName(),
        				FragmentManager.POP_BACK_STACK_INCLUSIVE);
    			getFragmentManager().popBackStack(
    					UserDetailFragment.class.getName(),
    					FragmentManager.POP_BACK_STACK_INCLUSIVE);
        	}
        	IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
    	}
    }

	/**
	 * 本地搜索匹配的简要信息
	 */
	private void refreshLocal(String keyWorld) {
		// An empty key empties the result list rather than matching every friend.
		if (StringUtils.isEmpty(keyWorld)) {
			infoList.clear();
			mAdapter.refreshLocalResult(infoList);
			return;
		}
			
		infoList.clear();
		// Matches are drawn from the renamed-friend list in the local database, and
		// GoloTools.searchKeyWord appends them into infoList.
		List<FriendInfo> friendList = GoloDBManager.getInstance(getActivity())
				.getFriendRenameList();
		GoloTools.searchKeyWord(keyWorld, infoList, friendList);
		mAdapter.refreshLocalResult(infoList);

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers for event 2457 only; handled in onMessageReceive and unregistered in
		// onDestroy.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(this,
				new int[] { 2457 });
		Log.i("Sanda", "****onActivityCreated "
				+ (savedInstanceState == null));
		
		
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Starts with no data; rows arrive later through refresh(list, 3).
		friendsListAdapter = new FriendsListAdapter(mContext, null, null);
		friendsListAdapter.setIsShowSortTitle(false);
		friendsListView.setAdapter(friendsListAdapter);
		OnItemListener listener = new OnItemListener();
		friendsListView.setOnItemClickListener(listener);
		friendsListView.setOnRefreshListener(listener);
		friendsListAdapter.setOnFaceTouchListener(listener);
		// Long clicks are set on the inner ListView while item clicks go on the wrapper; both
		// handlers shift positions above zero down by one before reading the adapter.
		ListView actualListView = friendsListView.getRefreshableView();
		if (null != actualListView)
			actualListView.setOnItemLongClickListener(listener);
		// 好友列表
		sidebarBind.setTextView(tvSidebar);
		sidebarBind
				.setOnTouchingLetterChangedListener(new SideBarIM.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						if (friendsListAdapter != null) {
							// The first character of the touched letter is looked up; -1 means no
							// section, e.g. touching "B" with no B entries, and the list is left
							// where it is.
							int position = friendsListAdapter
									.getPositionForSection(s.charAt(0));
							if (position != -1) {
								friendsListView.setSelection(position);
							}
						}
					}
				});
		// The search button is looked up in the activity's layout, not in this fragment's view, so
		// the activity must already contain it here.
		showSearchView();
		// web主页的搜索
		mAdapter = new SearchFriendAdapter(getActivity(), null, mHandler);
		listView.setAdapter(mAdapter);
		
		// Opens a chat for the tapped search result, friends with launch_model 0 and others with
		// 3, flagged as not a remote request.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InfaceItemInfo resultInfo = (InfaceItemInfo) mAdapter
						.getItem(position);
				mAdapter.setSelect_item(position);
				mAdapter.notifyDataSetChanged();
				ChatRoom room = new ChatRoom(resultInfo.getUserID(),
						resultInfo.getName(), MessageParameters.Type.single);
				Bundle bundle = new Bundle();
				bundle.putParcelable("ChatRoom", room);
				if (resultInfo.isFriend()) {
					bundle.putInt("launch_model", 0);
				}else{
					bundle.putInt("launch_model", 3);
				}
				//设置提示  是否是远程诊断申请
				bundle.putBoolean("isRemote", false);
				bundle.putBoolean("isCust", true);
				ProMessageFragment.isShowMessageTitle = false;
				IMPresenter.getInstance(getActivity()).popRightFragment(
						ProMessageFragment.class.getName(), bundle);
			}
		});
		mAdapter.setOnFaceTouchListener(listener);
		IMPresenter.getInstance(getActivity()).addViewDataListener(this);
		// The unread count is only requested when a user id is stored.
		if (!TextUtils.isEmpty(PreferencesManager.getInstance(mContext).get("user_id", ""))){
			IMPresenter.getInstance(getActivity()).getUnReadNum();
		}
		

		friendAction = new FriendAction(getActivity());
		// With no stored User, name and user_id stay empty strings.
		User user = (User) PreferencesManager.getInstance(getActivity()).get(User.class);
		if (user != null) {
			name = user.getNick_name();
			user_id = user.getUser_id();
		}

		// 获得好友列表
		List<FriendInfo> list = IMPresenter.getInstance(getActivity()).getFriendList(
				true, layout_circle_progress);
		if (list.size() > 0 && friendsListAdapter != null) {
			friendsListView.onRefreshComplete();
			friendsListAdapter.refresh(list, 3);
			sidebarBind.invalidate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != friendsListView)
			friendsListView.requestFocus();
		// 判断当前屏幕方向
		initOrientation();
		// Only re-reads when IMPresenter holds no cached list, so a normal resume keeps the
		// current rows.
		if (null == IMPresenter.getInstance(mContext).getList()) {
			List<FriendInfo> list = IMPresenter.getInstance(getActivity())
					.getFriendList(true, layout_circle_progress);
			if (list.size() > 0 && friendsListAdapter != null) {
				friendsListView.onRefreshComplete();
				friendsListAdapter.refresh(list, 3);
				sidebarBind.invalidate();
			}
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initOrientation();

	}

	private void initOrientation() {
		int mCurrentOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener call in onActivityCreated.
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(
				this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (searchView != null)
			searchView.setVisibility(View.GONE);

		// Pairs with addViewDataListener in onActivityCreated, so IMPresenter stops calling back
		// into a destroyed view.
		IMPresenter.getInstance(getActivity()).removeViewDataListener(this);
	}

	@Override
	public void notifyDataSetChanged(int commandCode,int... result_code) {
		// The overlay is hidden before the isAdded check, so it disappears even when the fragment
		// is detached.
		layout_circle_progress.setVisibility(View.GONE);
		if (!isAdded())
			return;
		// Reloads the list without showing progress, through getFriendList(false, ...).
		if (commandCode == 600011) {
			friendsListView.onRefreshComplete();
			friendsListAdapter.refresh(
					IMPresenter.getInstance(getActivity()).getFriendList(false,
							layout_circle_progress), 3);
		}
		if (commandCode == 600010) {//删除好友

			// A first result code of -1 means the delete failed; null or empty result codes fall
			// through to the success path.
			if (result_code != null && result_code.length > 0) {
				if (result_code[0] == -1) {
					LoadDialog.dismiss(mContext);
					Toast.makeText(mContext, R.string.delete_fail,Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The stored row is removed only if still in range; e.g. with 5 rows and position 5
			// nothing is removed, but the list is still redrawn and the dialog dismissed.
			if (friendsListAdapter != null
					&& friendsListAdapter.getFriendList() != null) {
				if (friendsListAdapter.getFriendList().size() > selected_friend_position) {
					friendsListAdapter.getFriendList().remove(
							selected_friend_position);
				}
				friendsListAdapter.notifyDataSetChanged();
				LoadDialog.dismiss(mContext);
				AsyLock.removeAsyLock(40021);
			}
		}

		// Also reached locally from onItemClick, which calls this method with 40021 and no result
		// codes.
		if(commandCode==40021){
			friendsListView.onRefreshComplete();
			List<FriendInfo> list = IMPresenter.getInstance(getActivity())
					.getFriendList(false, layout_circle_progress);
			// 获得好友列表
			friendsListAdapter.refresh(list, 3);
		}
		// Reached after every handled code except the delete-failure return and a detached
		// fragment.
		IMPresenter.getInstance(getActivity()).getUnReadNum();
		
	}

	/**
	 * Used when offline so the pull indicator stops; the thread only schedules, and
	 * onRefreshComplete runs on mHandler's looper 300 ms later.
	 */
	private void stopListViewRefreshStatus() {
		new Thread(new Runnable() {
			public void run() {
				mHandler.postDelayed(new Runnable() {
					public void run() {
						friendsListView.onRefreshComplete();
					}
				}, 300);
			}
		}).start();

	}

	/**
	 * When the isTop_search resource is true the bottom search button is hidden, otherwise shown.
	 */
	private void showSearchView() {
		boolean misTop = mContext.getResources().getBoolean(
				R.bool.isTop_search);
		btnSearch = getActivity().findViewById(R.id.btn_friend_search);
		Log.i("tag", "bnt:"+ btnSearch);
		btnSearch.setVisibility(misTop ? View.GONE : View.VISIBLE);
		btnSearch.setOnClickListener(this);
	}

	/**
	 * Same visibility rule as the search button; a click pops any AddFriendFragment immediately,
	 * then opens a fresh one in the right pane so only one is stacked.
	 */
	private void showAddView() {
		boolean misTop = mContext.getResources().getBoolean(
				R.bool.isTop_search);
		btnAdd = getActivity()
				.findViewById(R.id.btn_friend_add);
		btnAdd.setVisibility(misTop ? View.GONE : View.VISIBLE);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStackImmediate(
							AddFriendFragment.class.getName(),
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				IMPresenter.getInstance(getActivity()).popRightFragment(
						AddFriendFragment.class.getName(), null);
			}
		});
	}

	/**
	 * 40022 searches by searchKey, 40023 adds target_id, and 40033 looks up a user with searchKey
	 * as a serial number; other codes go to the base class.
	 */
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case 40022:
			return friendAction.searchSuperFriend(searchKey);

		case 40023:
			return friendAction.addFriend(target_id);
		case 40033:
			return friendAction.getUserInfoBySerialNo(searchKey);
		default:
			return super.doInBackground(requestCode);
		}
	}

	/**
	 * The two search codes also hide the search spinner; every failure on an attached fragment
	 * ends in a network-error toast for these codes and then the base handler.
	 */
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (!isAdded())
			return;
		switch (requestCode) {
		case 40022:
			progressBar.setVisibility(View.INVISIBLE);
			NToast.shortToast(getActivity(), R.string.abnormal_neterror);
			break;
		case 40023:
			NToast.shortToast(getActivity(), R.string.abnormal_neterror);
			break;
		case 40033:
			progressBar.setVisibility(View.INVISIBLE);
			NToast.shortToast(getActivity(), R.string.abnormal_neterror);
			break;
		default:
			break;
		}
		super.onFailure(requestCode, state, result);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (!isAdded())
			return;
		switch (requestCode) {
		case 40022:
			progressBar.setVisibility(View.INVISIBLE);
			// 远程搜索后展示的结果列表
			SearchFriendResponse response = (SearchFriendResponse) result;
			// A null response is ignored; with searchSNKey set, only entries whose user_id equals
			// search_cc, ignoring case, are kept.
			if (response != null) {
				List<SearchFriednInfo> list = response.getData();
				if (list != null && list.size() > 0) {
					if(!TextUtils.isEmpty(searchSNKey))
					{
						//在原来的list中过滤掉不是该search_cc得到的user_id
						for(int i=0;i<list.size();i++)
						{
							if(!search_cc.equalsIgnoreCase(list.get(i).getUser_id()))
							{
								// Stepping i back after a removal re-checks the element shifted
								// into slot i; e.g. ids [a, cc, b] with search_cc "cc" end as
								// [cc].
								list.remove(i);
								i--;
							}
						}
					}
				} else {
					// The toast covers a null or empty list, which is still passed on to fill and
					// refresh the adapter.
					NToast.longToast(getActivity(), R.string.search_no_found, Gravity.CENTER);
				}
				GoloTools.filledSearchData(list);
				mAdapter.refreshWebResult(list, user_id);
			}
			break;
		case 40023:
			try {
				AddFriendResponse addFriendResponse = (AddFriendResponse) result;
				// Only code 0 is acted on: ecode 100101 asks for a verification text and ecode 1
				// marks the row and reloads the list via 40021; other ecodes do nothing.
				if (addFriendResponse.getCode() == 0) {
					final AddFriendInfo info = addFriendResponse.getData();
					User user = (User) PreferencesManager.getInstance(
							getActivity()).get(User.class);
					// A missing stored User throws inside the try and ends in the same
					// server-failure toast as a bad response.
					this.name = user.getNick_name();
					if (info.getEcode() == 100101) {
						InputDialog idialog = new InputDialog(getActivity(),
								getString(R.string.input_your_verification),
								getString(R.string.input_your_verification_default,
								name)) {
							@Override
							public void yesOnClick(String editText) {
								// An empty entry sends the default verification text built from
								// the current nick name.
								if (TextUtils.isEmpty(editText)) {
									sendVerificationMessage(
											info.getUser_id(),
											info.getName(),
											getString(R.string.input_your_verification_default,
													NewFriendListFragment.this.name));
								} else {
									sendVerificationMessage(info.getUser_id(),
											info.getName(), editText);
								}
							}

							@Override
							public void noOnClick(String editText) {
							}
						};
						idialog.showDialog(getActivity(), "Title", "", false);
					} else if (info.getEcode() == 1) {
						mAdapter.updateItem(info.getUser_id());
						IMPresenter.getInstance(mContext).requestAsyCode(
								40021);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				NToast.shortToast(getActivity(), R.string.check_server_failure_txt);
			}

			break;
		case 40033:
			// When a user name is found it replaces searchKey and its cc becomes search_cc; 40022
			// is requested either way, so without a match the serial number itself is sent to the
			// search.
			UserInfoResultResponse userInfo = (UserInfoResultResponse) result;
 
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName())) {
				searchKey = userInfo.getUserName();
				search_cc = userInfo.getCc();
			}
			request(40022);
			break;
		default:
			super.onSuccess(requestCode, result);
			break;
		}

	}

	@Override
	public void onMessageReceive(Object sender, int resultCode, final Object... pData) {
		// After 200 ms, in landscape, the friend-row highlight is cleared when the right pane
		// holds something other than a chat; getResources throws IllegalStateException once the
		// fragment is detached, which the catch absorbs.
		if (resultCode == 2457 && friendsListAdapter != null
				&& isAdded()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							Fragment rightFragment = getActivity()
									.getSupportFragmentManager()
									.findFragmentById(
											R.id.layout_fragment_contanier_right);
							if (rightFragment != null
									&& !(rightFragment instanceof ProMessageFragment)) {
								friendsListAdapter.setSelect_item(-1);
								friendsListAdapter.notifyDataSetChanged();
							}
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}, 200);
		}
	}
	
	/**
	 * Assigned in onActivityCreated; the listeners hide the keyboard through keyBorad instead.
	 */
	private  InputMethodManager imm ;

	/**
	 * One instance serves item clicks, long clicks, pull-to-refresh and avatar touches for both
	 * adapters.
	 */
	private class OnItemListener implements OnFaceTouchListener,
			AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
			AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Created lazily on first use and then reused.
			if(null == keyBorad) {
    			keyBorad = (InputMethodManager) getActivity()
    					.getSystemService(Activity.INPUT_METHOD_SERVICE);
    		}
            keyBorad.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (position > 0) {
            	position -= 1;
            }
        	selected_friend_position = position;
			final FriendInfo friendInfo = (FriendInfo) friendsListAdapter
					.getItem(position);

			// Display name falls back from remark to nick name to user name.
			String friend_name = Tools.isNotNull(friendInfo.getRename()) ? friendInfo
					.getRename()
					: Tools.isNotNull(friendInfo.getNick_name()) ? friendInfo
							.getNick_name() : friendInfo.getUser_name();
			// The verification entry, id 666666 and customer-service friends can't be deleted;
			// returning false leaves the press unconsumed.
			if (!friendInfo.getUserID().equalsIgnoreCase(
					"friend_verification")
					&& !friendInfo.getUserID().equalsIgnoreCase("666666")
					&& !"1".equals(friendInfo.getIs_customer_service())) {
				new SelectMessageDialog() {
					@Override
					public void yesOnClickListener() {
						// Any pending 40021 request is cancelled, then a loading dialog is shown
						// that deleteFriend's callback or the 600010 branch dismisses.
						AsyncTaskManager tmanager = AsyncTaskManager
								.getInstance(mContext);
						tmanager.cancelRequestContact(40021);
						LoadDialog.showWithoutTitle(mContext,
								mContext.getString(R.string.delete_now));
						deleteFriend(friendInfo.getUser_id());
						// Local chat history is deleted, a remark only when one exists, and the
						// right pane is reset to DefaultFragment.
						IMPresenter.getInstance(getActivity()).delMessage(
								friendInfo.getUser_id());

						if (!TextUtils.isEmpty(friendInfo.getRename())) {
							IMPresenter.getInstance(getActivity())
									.delFriendRemark(friendInfo.getUser_id());
						}
						IMPresenter
								.getInstance(getActivity())
								.popRightFragment(
										DefaultFragment.class.getName(),
										null);
					}

					@Override
					public void noOnClickListener() {
					}

				}.showDialog(mContext, mContext
						.getString(R.string.dialog_title_default), mContext.getString(
						R.string.make_sure_del_friend, friend_name), false);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Offline pulls only end the refresh animation; no request is sent.
			if (!CommonUtils.checkNetWork(mContext)) {
				stopListViewRefreshStatus();
			} else {
				// 请求好友列表
				IMPresenter.getInstance(getActivity()).requestAsyCode(
						40021);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Ignored when the user isn't logged in.
			if (!LoginTools.isLogin(mContext, 0)) {
				return;
			}
			// Pops the whole back stack immediately before opening a new chat.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStackImmediate(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}

			if (position > 0) {
				position -= 1;
			}
			
			friendsListAdapter.setSelect_item(position);
			friendsListAdapter.notifyDataSetChanged();
			
			//add the key borad hide when click
			if(null == keyBorad) {
				keyBorad = (InputMethodManager) mContext
    					.getSystemService(Activity.INPUT_METHOD_SERVICE);
    		}
			keyBorad.hideSoftInputFromWindow(v.getWindowToken(), 0);
			final FriendInfo friendInfo = (FriendInfo) friendsListAdapter
					.getItem(position);

			String name = Tools.isNotNull(friendInfo.getRename()) ? friendInfo
					.getRename() : Tools.isNotNull(friendInfo.getNick_name()) ? friendInfo
					.getNick_name() : friendInfo.getUser_name();
			ChatRoom info = new ChatRoom(friendInfo.getUser_id(), name,
					MessageParameters.Type.single);
			Bundle bundle = new Bundle();
			bundle.putString("otherFaceUrl", friendInfo.getFace_thumb());
			bundle.putParcelable("ChatRoom", info);
			bundle.putInt("roles", friendInfo.getIntRoles());
			bundle.putInt("launch_model", 0);
			bundle.putBoolean("isCust", true);
			// Reloads the friend list and unread count right away, before the chat opens.
			notifyDataSetChanged(40021);
			
			ProMessageFragment.isShowMessageTitle = false;
			IMPresenter.getInstance(getActivity()).popRightFragment(
					ProMessageFragment.class.getName(), bundle);
		}

		@Override
		public void onTouchListener(String pUsername, String pUserID, boolean isFriend) {
			// The verification entry and id 666666 have no detail page.
			if (pUserID.equalsIgnoreCase("friend_verification")
					|| pUserID.equalsIgnoreCase("666666")) {
				return;
			}

			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStackImmediate(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			Bundle bundle = new Bundle();
			bundle.putString("target_id", pUserID);
			bundle.putString("target_name", pUsername);
			bundle.putBoolean("isFriend", isFriend);
			ProMessageFragment.isShowMessageTitle = false;
			IMPresenter.getInstance(getActivity()).popRightFragment(
					UserDetailFragment.class.getName(), bundle);
		}
		
	}


	/**
	 * Builds a type-9 single-chat message to the target carrying the given text, with this
	 * fragment's name field as sub content, and hands it to a new SendMessageTask.
	 */
	private void sendVerificationMessage(String target_id, String target_name,
			String contents) {
		ChatMessage sendMessage = new ChatRoom(target_id, target_name,
				MessageParameters.Type.single)
				.createMessage(9);
		sendMessage.setSubType(0); // 属于好友验证消息
		sendMessage.setText(contents);
		sendMessage.setSubContent(name);
		SendMessageTask sendTask = new SendMessageTask();
		sendTask.resendMessage(sendMessage);
	}

	/**
	 * The local database row is removed before the server call, and the failure branch only shows
	 * a toast.
	 */
	private void deleteFriend(final String target_id) {
		GoloDBManager.getInstance(mContext).deleteFriendInfo(target_id);
		friendAction.delFriend(target_id,
				new HttpResponseEntityCallBack<FriendInfo>() {
					@Override
					public void onResponse(int state_code, int command_code,
							int error_code, String message, FriendInfo result) {
						// State code 4 takes the success path, removing the stored row exactly as
						// the 600010 branch does.
						if (4 == state_code) {
							if (friendsListAdapter != null
									&& friendsListAdapter.getFriendList() != null) {
								if (friendsListAdapter.getFriendList().size() > selected_friend_position) {
									friendsListAdapter.getFriendList().remove(
											selected_friend_position);
								}
								friendsListAdapter.notifyDataSetChanged();
								LoadDialog.dismiss(mContext);
								AsyLock.removeAsyLock(40021);
							}
						} else {
							LoadDialog.dismiss(mContext);
							Toast.makeText(mContext, R.string.delete_fail,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	// ------------语音
	@Override
	public SpeechCMDResult speechCMD(int cmdCode) {
		// Every command code gets a result of 0.
		SpeechCMDResult result = new SpeechCMDResult();
		result.setResult(0);
		MyTools.isLandSpace(mContext);
		return result;
	}

}
