/*
 * Shows the user's friends in a pull-to-refresh list and lets the user search friends locally and
 * on the server, open chats or profiles, and delete friends. onCreateFragmentView wires the views
 * and listeners. onActivityCreated then creates the adapters, the input manager and friendAction,
 * registers with IMPresenter and MessageEventCodeManager, and loads the first friend list, so
 * searches and text changes depend on it having run. Server searches go out as request codes that
 * BaseFragment runs through doInBackground and returns to onSuccess or onFailure. Presenter
 * updates arrive through notifyDataSetChanged. Every screen change goes through IMPresenter's
 * popFragment or popRightFragment.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.im.IMActivity;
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
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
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
import java.util.Timer;
import java.util.TimerTask;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * Implements OnIMDataListener so IMPresenter can push friend-list and unread-count updates into
 * notifyDataSetChanged, and PropertyListener so MessageEventCodeManager can deliver event 2457 to
 * onMessageReceive.
 */
public class CustomListFragment extends BaseFragment implements View.OnClickListener, OnIMDataListener, PropertyListener {
	/**
	 * Fetched lazily inside OnItemListener; it is kept apart from imm, which onActivityCreated
	 * sets.
	 */
	private InputMethodManager keyBorad;
	private RelativeLayout layout_circle_progress;
	private LinearLayout btnMessages;
	private LinearLayout btnMessages_bottom;
	private LinearLayout btnFriends;
	private LinearLayout btnFriends_bottom;
	private LinearLayout btn_web_remote_bottom;
	private LinearLayout btn_custom_bottom;
	private TextView btn_custom_text,btn_custom_text_bottom;
	private ImageView image_btn_custom_bottom,image_custom;
	private LinearLayout group_btn, group_btn_bottom;
	PullToRefreshListView friendsListView;
	ImageView searchView;
	View btnSearch, btnAdd;
	/**
	 * Set in onActivityCreated and refetched lazily by the timer task and showKeyboard if still
	 * null.
	 */
	InputMethodManager imm;
	FriendsListAdapter friendsListAdapter = null;
	SideBarIM sidebarBind = null;
	TextView tvSidebar;
	private LinearLayout tipNoRead, tipNoRead_bottom;
	private String user_id = "", name = "";
	/**
	 * Adapter index of the friend chosen by the last long-click; the 600010 branch of
	 * notifyDataSetChanged and the deleteFriend callback both remove the row at this index.
	 */
	private int selected_friend_position;
	FriendAction friendAction = null;
	private LinearLayout search_layout;
	private LinearLayout im_search_history_layout;
	private TextView search_history;
	private EditText searchEditText;
	private TextView btnCancle;
	private TextView btn_Search;
	private ListView listView;
	private SearchFriendAdapter mAdapter;
	private ProgressBar progressBar;
	/**
	 * searchKey is the text sent to the server; searchSNKey is non-empty only while a 12-digit
	 * search is running; search_cc holds the cc returned by the serial lookup and filters the
	 * results.
	 */
	private String searchKey = "";
	private String searchSNKey = "";
	private String search_cc = "";

	/**
	 * True when the host activity is IMActivity; it decides which bottom buttons show and whether
	 * the contacts title is set.
	 */
	private boolean isIm;
	private LinearLayout btn_web_remote;
	private LinearLayout btn_custom_layout;
	/**
	 * Passed unchanged to every friendsListAdapter.refresh call in this class.
	 */
	private int loadFriendType = 3;
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_friends_fragment, container, false);
		// Checked once here; the value is kept for the rest of the fragment's life.
		isIm = getActivity() instanceof IMActivity;
		search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
		group_btn_bottom = (LinearLayout) view.findViewById(R.id.group_btn_bottom);

		group_btn = (LinearLayout) view.findViewById(R.id.group_btn);
		// On matco builds the button bars are see-through; on other builds the list container gets
		// a black background instead.
		if (GDApplication.is_matco()) {
			group_btn_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
			group_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
		} else {
			RelativeLayout friend_list_contrainer = (RelativeLayout) view.findViewById(R.id.friend_list_contrainer);
			friend_list_contrainer.setBackgroundColor(getResources().getColor(R.color.black));
		}
		im_search_history_layout = (LinearLayout) view.findViewById(R.id.im_search_history_layout);
		im_search_history_layout.setOnClickListener(this);

		search_history = (TextView) view.findViewById(R.id.search_history);
		btnFriends = (LinearLayout) view.findViewById(R.id.btn_friend);
		btnFriends.setOnClickListener(this);
		btnFriends_bottom = (LinearLayout) view.findViewById(R.id.btn_friend_bottom);
		btnFriends_bottom.setOnClickListener(this);

		btn_custom_text = (TextView) view.findViewById(R.id.btn_custom_text);
		btn_custom_text_bottom = (TextView) view.findViewById(R.id.btn_custom_text_bottom);
		image_btn_custom_bottom = (ImageView) view.findViewById(R.id.image_btn_custom_bottom);
		image_custom = (ImageView) view.findViewById(R.id.image_custom);
		image_btn_custom_bottom.setImageResource(Tools.getThemeRes(getActivity(), R.attr.matco_remote_diagnostics_pressed));
		image_custom.setImageResource(Tools.getThemeRes(getActivity(), R.attr.matco_remote_diagnostics_pressed));
		btn_custom_text.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
		btn_custom_text_bottom.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
		// 好友模式隐藏搜索框
		view.findViewById(R.id.btn_friend_search_area).setVisibility(View.GONE);

		btnCancle = (TextView) view.findViewById(R.id.btn_cancel);
		btn_Search = (TextView) view.findViewById(R.id.btn_search);
		searchEditText = (EditText) view.findViewById(R.id.golo_search);
		searchEditText.setSingleLine(true);
		if (GDApplication.isNewUSReport()) {
			searchEditText.setHintTextColor(Tools.getThemeColorRes(getActivity(), R.attr.setting_normal_text_color));
		}
		listView = (ListView) view.findViewById(R.id.search_listview);
		progressBar = (ProgressBar) view.findViewById(R.id.search_progressbar);
		progressBar.setVisibility(View.INVISIBLE);
		// Runs on every edit. Non-empty text shows the search button. Empty text shows the cancel
		// button and the last saved key, and clears the web results. Both paths then rerun the
		// local search. mAdapter is created only in onActivityCreated, so this relies on that
		// having run first.
		searchEditText.addTextChangedListener(new GoloTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtils.isEmpty(searchEditText.getText().toString())) {// 查询关键字
					btnCancle.setVisibility(View.INVISIBLE);
					btn_Search.setVisibility(View.VISIBLE);
					im_search_history_layout.setVisibility(View.GONE);
					search_history.setVisibility(View.GONE);
				} else {// 取消按钮
					btn_Search.setVisibility(View.INVISIBLE);
					btnCancle.setVisibility(View.VISIBLE);
					im_search_history_layout.setVisibility(View.VISIBLE);
					search_history.setVisibility(View.VISIBLE);
					search_history.setText(PreferencesManager.getInstance(mContext).get("searchKey"));
					// infoList is shared by local and web results, so clearing it here also
					// empties the local list before refreshLocal fills it again.
					infoList.clear();
					mAdapter.refreshWebResult(infoList, user_id);
				}
				// 本地数据同步
				refreshLocal(searchEditText.getText().toString());
			}
		});
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the soft keyboard for this field; gaining focus fires event
				// 39315 to the shared MessageEventCodeManager.
				if (!hasFocus) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				} else {
					Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39315);
				}
			}
		});
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard();
				Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39315);
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME Send or Done, or an Enter key-down from a hardware keyboard, starts a
				// search; Tools.isFastClick drops repeats that come too close together.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (!Tools.isFastClick())
						searchFriend();
				}
				// Returning false lets the default editor action handling still run after the
				// search is started.
				return false;
			}
		});
		btn_Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchFriend();
			}
		});
		layout_circle_progress = (RelativeLayout) view.findViewById(R.id.layout_circle_progress);
		// 圆圈layout全屏拦截滑动数据
		layout_circle_progress.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the progress overlay, so the list under
				// it cannot be scrolled or tapped while it is visible.
				return true;
			}
		});
		btnCancle.setOnClickListener(this);
		friendsListView = (PullToRefreshListView) view.findViewById(R.id.lv_friend);
		if (GDApplication.is_matco()) {
			friendsListView.setHeadViewTextColor(getResources().getColor(R.color.black));
		}
		sidebarBind = (SideBarIM) view.findViewById(R.id.sidebar_list);
		tvSidebar = (TextView) view.findViewById(R.id.sidebar_show);
		tipNoRead = (LinearLayout) view.findViewById(R.id.message_no_read);
		tipNoRead_bottom = (LinearLayout) view.findViewById(R.id.message_no_read_bottom);
		btnMessages = (LinearLayout) view.findViewById(R.id.btn_message);
		btnMessages.setOnClickListener(this);
		btnMessages_bottom = (LinearLayout) view.findViewById(R.id.btn_message_bottom);
		btnMessages_bottom.setOnClickListener(this);
		btn_web_remote = (LinearLayout) view.findViewById(R.id.btn_web_remote);
		btn_web_remote.setOnClickListener(this);
		btn_web_remote_bottom = (LinearLayout) view.findViewById(R.id.btn_web_remote_bottom);
		btn_web_remote_bottom.setOnClickListener(this);
		btn_custom_bottom = (LinearLayout) view.findViewById(R.id.btn_custom_bottom);
		btn_custom_bottom.setOnClickListener(this);
		btn_custom_layout = (LinearLayout) view.findViewById(R.id.btn_custom_layout);
		btn_custom_layout.setOnClickListener(this);
		// Both unread badges start visible; onActivityCreated and notifyDataSetChanged set them
		// from the real unread count.
		tipNoRead.setVisibility(View.VISIBLE);
		tipNoRead_bottom.setVisibility(View.VISIBLE);
		sidebarBind.setVisibility(View.GONE);
		// On MM3 devices the web remote button is hidden and the side button bar is fixed at 50 dp
		// wide on MaxLite, or 100 dp otherwise, converted to pixels.
		if (Tools.isMM3(getActivity())) {
			view.findViewById(R.id.btn_web_remote).setVisibility(View.GONE);
			LinearLayout group_btn= (LinearLayout) view.findViewById(R.id.group_btn);
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(WindowUtils.dip2px(GDApplication.isMaxLite()?50.0F:100.0F), ViewGroup.LayoutParams.MATCH_PARENT);
			group_btn.setLayoutParams(layoutParams);
			searchEditText.setHint(R.string.matco_im_search_sn_hint);
			((TextView)view.findViewById(R.id.friend_search_area)).setText(R.string.matco_im_search_sn_hint);
		}
		// Outside IMActivity the web remote buttons are swapped for the custom buttons in both the
		// side and bottom bars.
		if (!isIm) {
			view.findViewById(R.id.btn_web_remote).setVisibility(View.GONE);
			btn_web_remote_bottom.setVisibility(View.GONE);
			btn_custom_bottom.setVisibility(View.VISIBLE);
			btn_custom_layout.setVisibility(View.VISIBLE);
		}
		if (Tools.isChainProject(mContext)) {
			searchEditText.setHint(R.string.matco_im_search_sn_hint);
			((TextView)view.findViewById(R.id.friend_search_area)).setText(R.string.matco_im_search_sn_hint);
		}
		return view;
	}

	/**
	 * Clears old web results, saves the key under searchKey in preferences for the history row,
	 * shows the spinner and starts the request. Empty input only shows a toast.
	 */
	private void searchFriend() {
		if (!StringUtils.isEmpty(searchEditText.getText().toString())) {// 查询关键字
			infoList.clear();
			mAdapter.refreshWebResult(infoList, user_id);
			searchKey = searchEditText.getText().toString();
			PreferencesManager.getInstance(mContext).put("searchKey", searchKey);
			progressBar.setVisibility(View.VISIBLE);
			// Input of exactly 12 digits, such as "123456789012", first goes through request
			// 40033, the serial-number lookup. Other input, such as "12345" or "ab123", goes
			// straight to request 40022 with the raw text, and searchSNKey is cleared so onSuccess
			// does not filter.
			if (TextUtils.isDigitsOnly(searchKey) && searchKey.length() == 12) {
				// 说明可能是序列号，需要先获取cc值
				searchSNKey = searchKey; // 获取cc值后，搜索的关键字要换成ccid(user_id)
				request(40033);
			} else {
				searchSNKey = "";
				request(40022);
			}
			// This local variable shadows the field imm; it is fetched fresh so the keyboard can
			// be hidden from the search button's window.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(btn_Search.getWindowToken(), 0);
		} else {
			NToast.longToast(getActivity(), R.string.please_input_search_info, Gravity.CENTER);
		}
	}

	@Override
	public void onClick(final View v) {
		// Clicks from the side bar and the bottom bar share the same handling, so each pair of ids
		// maps to one branch.
		int id = v.getId();
		if (id == R.id.btn_message || id == R.id.btn_message_bottom) {
			// Both branches ask the presenter for MessageListFragment; when the back stack has
			// entries, one is popped first.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
				IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
			} else {
				IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
			}
		} else if (id == R.id.btn_cancel) {
			// Cancel hides the search panel and empties the web results, but keeps the saved key
			// in preferences.
			search_layout.setVisibility(View.INVISIBLE);
			infoList.clear();
			mAdapter.refreshWebResult(infoList, user_id);
		} else if (id == R.id.btn_friend_search) {// 整个搜索区域点击
			// The history row appears only when a previous search key was saved in preferences.
			if (!TextUtils.isEmpty(PreferencesManager.getInstance(mContext).get("searchKey"))) {
				im_search_history_layout.setVisibility(View.VISIBLE);
				search_history.setVisibility(View.VISIBLE);
				search_history.setText(PreferencesManager.getInstance(mContext).get("searchKey"));
			} else {
				im_search_history_layout.setVisibility(View.GONE);
				search_history.setVisibility(View.GONE);
			}
			search_layout.setVisibility(View.VISIBLE);
			if (isIm) {
				setTitle(R.string.contacts);
			}
			if (!searchEditText.isFocused()) {
				searchEditText.setFocusable(true);
				searchEditText.setFocusableInTouchMode(true);
				searchEditText.requestFocus();
			}
			// After a 300 ms delay, giving requestFocus time to take effect, the soft keyboard is
			// toggled. The timer cancels itself inside the task, so it runs only once.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					if (imm == null) {
						imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					}
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 300);
		} else if (id == R.id.im_search_history_layout) {// 历史网络搜索图标点击
			// Putting the saved key into the field fires the text watcher, which runs the local
			// search. The cursor is then moved to the end of the restored text.
			search_history.setVisibility(View.GONE);
			im_search_history_layout.setVisibility(View.GONE);
			searchEditText.setText(PreferencesManager.getInstance(mContext).get("searchKey"));
			Editable etext = searchEditText.getText();
			Selection.setSelection(etext, etext.length());
		} else if (id == R.id.btn_friend || id == R.id.btn_friend_bottom) {
			// With back-stack entries the top one is popped; otherwise the right pane is reset to
			// DefaultFragment.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				IMPresenter.getInstance(mContext).popRightFragment(DefaultFragment.class.getName(), null);
			}
		}
	}

	/**
	 * Searches the local database's friend list, including renamed friends, through
	 * GoloTools.searchKeyWord into the shared infoList. An empty keyword just clears the local
	 * results.
	 */
	private void refreshLocal(String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			infoList.clear();
			mAdapter.refreshLocalResult(infoList);
			return;
		}
		infoList.clear();
		List<FriendInfo> friendRenameList = GoloDBManager.getInstance(getActivity()).getFriendRenameList();
		GoloTools.searchKeyWord(keyword, infoList, friendRenameList);
		mAdapter.refreshLocalResult(infoList);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers for event 2457 only; onDestroy removes this listener.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[] { 2457, });
		Log.i("Sanda", "****onActivityCreated " + (null == savedInstanceState));
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		friendsListAdapter = new FriendsListAdapter(mContext, null, null);
		friendsListAdapter.setIsShowSortTitle(false);
		friendsListView.setAdapter(friendsListAdapter);
		OnItemListener friendsItemListener = new OnItemListener();
		friendsListView.setOnItemClickListener(friendsItemListener);
		friendsListView.setOnRefreshListener(friendsItemListener);
		friendsListAdapter.setOnFaceTouchListener(friendsItemListener);
		// Long-clicks are set on the inner ListView, since the pull-to-refresh wrapper is given
		// only the click and refresh listeners.
		ListView friendsAsyListView = friendsListView.getRefreshableView();
		if (null != friendsAsyListView) {
			friendsAsyListView.setOnItemLongClickListener(friendsItemListener);
		}
		sidebarBind.setTextView(tvSidebar);
		sidebarBind.setOnTouchingLetterChangedListener(new SideBarIM.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (null != friendsListAdapter) {
					// The sidebar letter's first character is mapped to a section position; -1
					// means no friend starts with that letter, and the list is not moved.
					int position = friendsListAdapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						friendsListView.setSelection(position);
					}
				}
			}
		});
		showSearchView();
		// mHandler is given to the search adapter so it can post what 0 messages with a row
		// position, which handleMessage turns into a chat launch.
		mAdapter = new SearchFriendAdapter(getActivity(), null, mHandler);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped search result as selected and opens a single chat with it in
				// the right pane. Unlike the handler path, no start_remote flag is sent.
				InfaceItemInfo info = (InfaceItemInfo) mAdapter.getItem(position);
				mAdapter.setSelect_item(position);
				mAdapter.notifyDataSetChanged();
				ChatRoom chatRoom = new ChatRoom(info.getUserID(), info.getName(), MessageParameters.Type.single);
				Bundle bundle = new Bundle();
				bundle.putParcelable("ChatRoom", chatRoom);
				// launch_model is 0 for an existing friend and 3 for anyone else.
				bundle.putInt("launch_model", info.isFriend() ? 0 : 3);
				if (CustomListFragment.this.getActivity() instanceof IMActivity) {
					bundle.putBoolean("isIm", true);
				}
				bundle.putBoolean("isCust", false);
				ProMessageFragment.isShowMessageTitle = false;
				IMPresenter.getInstance(CustomListFragment.this.getActivity()).popRightFragment(ProMessageFragment.class.getName(), bundle);
			}
		});
		mAdapter.setOnFaceTouchListener(friendsItemListener);
		// Paired with removeViewDataListener in onDestroyView.
		IMPresenter.getInstance(getActivity()).addViewDataListener(this);
		if (isIm) {
			setTitle(R.string.contacts);
		}

		// 如果有未读消息，显示小红点
		int unReadNum = TextUtils.isEmpty(PreferencesManager.getInstance(mContext).get("user_id", "")) ? 0
				: IMPresenter.getInstance(getActivity()).getUnReadNum();
		if (unReadNum > 0) {
			tipNoRead.setVisibility(View.VISIBLE);
			tipNoRead_bottom.setVisibility(View.VISIBLE);
		} else {
			tipNoRead.setVisibility(View.GONE);
			tipNoRead_bottom.setVisibility(View.GONE);
		}
		friendAction = new FriendAction(getActivity());

		// The stored User supplies user_id for the search adapter and name for the verification
		// text; both stay empty strings if nothing is stored.
		User user = (User) PreferencesManager.getInstance(getActivity()).get(User.class);
		if (user != null) {
			name = user.getNick_name();
			user_id = user.getUser_id();
		}

		// A list is shown only if the presenter already has entries; otherwise the empty list is
		// left alone and notifyDataSetChanged later fills the adapter.
		List<FriendInfo> friendlist = IMPresenter.getInstance(getActivity()).getFriendList(true, layout_circle_progress);
		if (friendlist.size() > 0 && friendsListAdapter != null) {
			friendsListView.onRefreshComplete();
			friendsListAdapter.refresh(friendlist,loadFriendType);
			sidebarBind.invalidate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Moves focus to the friend list so the search field does not keep it.
		if (friendsListView != null) {
			friendsListView.requestFocus();
		}
		// A search panel left open when the fragment paused is closed on return, along with its
		// keyboard.
		if (search_layout.getVisibility() == View.VISIBLE) {
			search_layout.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(search_layout.getWindowToken(), 0);
		}
		initOrientation();
		// The friend list is reloaded only when the presenter's list is null.
		if (null == IMPresenter.getInstance(mContext).getList()) {
			List<FriendInfo> feiendlist = IMPresenter.getInstance(getActivity()).getFriendList(true, layout_circle_progress);
			if (feiendlist.size() > 0 && friendsListAdapter != null) {
				friendsListView.onRefreshComplete();
				friendsListAdapter.refresh(feiendlist,loadFriendType);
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

	/**
	 * Portrait shows the bottom button bar and landscape shows the side bar; any other orientation
	 * value leaves both as they were.
	 */
	private void initOrientation() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			group_btn.setVisibility(View.GONE);
			group_btn_bottom.setVisibility(View.VISIBLE);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			group_btn.setVisibility(View.VISIBLE);
			group_btn_bottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the listener registration from onActivityCreated.
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (searchView != null) {
			searchView.setVisibility(View.GONE);
		}
		// Undoes addViewDataListener from onActivityCreated, so the presenter stops calling into a
		// fragment without a view.
		IMPresenter.getInstance(getActivity()).removeViewDataListener(this);
	}

	@Override
	public void notifyDataSetChanged(int whatRequest, int... whatResponse) {
		// The spinner is hidden before the isAdded check, so it goes away even when the fragment
		// is detached.
		layout_circle_progress.setVisibility(View.GONE);
		if (!isAdded())
			return;
		if (whatRequest == 600011) {
			friendsListView.onRefreshComplete();
			this.friendsListAdapter.refresh(IMPresenter.getInstance(getActivity()).getFriendList(false, layout_circle_progress),loadFriendType);
		}
		// A first response value of -1 means the server delete failed. Otherwise the long-clicked
		// row is dropped locally, as long as the index still exists in the adapter's list.
		if (whatRequest == 600010) {
			// 移除好友操作的返回值
			if (whatResponse != null && whatResponse.length > 0 && whatResponse[0] == -1) {
				LoadDialog.dismiss(mContext);
				Toast.makeText(mContext, R.string.delete_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			if (null != this.friendsListAdapter && null != this.friendsListAdapter.getFriendList()) {
				if (this.friendsListAdapter.getFriendList().size() > selected_friend_position) {
					this.friendsListAdapter.getFriendList().remove(selected_friend_position);
				}
				this.friendsListAdapter.notifyDataSetChanged();
				LoadDialog.dismiss(mContext);
				// Releases the lock held for request 40021 once the delete is done.
				AsyLock.removeAsyLock(40021);
			}
		}
		// 40021 also comes from onItemClick, which calls this method directly to redraw the list
		// from the presenter's copy.
		if (whatRequest == 40021) {
			friendsListView.onRefreshComplete();
			List<FriendInfo> feiendlist = IMPresenter.getInstance(getActivity()).getFriendList(false, layout_circle_progress);
			friendsListAdapter.refresh(feiendlist,loadFriendType);
		}

		// The unread badge is recomputed on every call, whatever the request code.
		int unReadNum = IMPresenter.getInstance(getActivity()).getUnReadNum();
		if (unReadNum > 0) {
			tipNoRead.setVisibility(View.VISIBLE);
			tipNoRead_bottom.setVisibility(View.VISIBLE);
		} else {
			tipNoRead.setVisibility(View.GONE);
			tipNoRead_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the pull-to-refresh animation 300 ms later. The work is posted to mHandler, so
	 * onRefreshComplete runs on the thread whose looper built mHandler, not on the short-lived
	 * thread.
	 */
	private void stopListViewRefreshStatus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						friendsListView.onRefreshComplete();
					}
				}, 300);
			}
		}).start();
	}

	/**
	 * The search button is looked up in the activity layout, not the fragment's, so the host
	 * activity must contain btn_friend_search. R.bool.isTop_search set to true hides it, but its
	 * click listener is still set.
	 */
	private void showSearchView() {
		boolean isSearchOnOff = mContext.getResources().getBoolean(R.bool.isTop_search);

		if (isSearchOnOff) {
			btnSearch = getActivity().findViewById(R.id.btn_friend_search);
			Log.i("tag", "bnt:" + btnSearch);
			btnSearch.setVisibility(View.GONE);
		} else {
			btnSearch = getActivity().findViewById(R.id.btn_friend_search);
			Log.i("tag", "bnt:" + btnSearch);
			btnSearch.setVisibility(View.VISIBLE);
		}
		btnSearch.setOnClickListener(this);
	}

	private void showAddView() {
		boolean isSearchOnOff = mContext.getResources().getBoolean(R.bool.isTop_search);
		btnAdd = getActivity().findViewById(R.id.btn_friend_add);
		btnAdd.setVisibility(isSearchOnOff ? View.GONE : View.VISIBLE);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStackImmediate(AddFriendFragment.class.getName(),
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				IMPresenter.getInstance(getActivity()).popRightFragment(AddFriendFragment.class.getName(), null);
			}
		});
	}

	/**
	 * One object takes face taps, row clicks, long-clicks and pull-to-refresh for the friend list.
	 * The search adapter also uses it for face taps.
	 */
	private class OnItemListener implements OnFaceTouchListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
			AdapterView.OnItemLongClickListener {

		@Override
		@SuppressWarnings("deprecation")
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
			if (null == keyBorad) {
				keyBorad = (InputMethodManager) CustomListFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			keyBorad.hideSoftInputFromWindow(view.getWindowToken(), 0);

			// List positions above 0 are lowered by one to reach the adapter index, so position 1
			// reads adapter item 0; position 0 stays 0.
			if (i > 0) {
				i--;
			}
			selected_friend_position = i;
			final FriendInfo friendInfo = (FriendInfo) friendsListAdapter.getItem(i);
			String nickname = Tools.isNotNull(friendInfo.getRename()) ? friendInfo.getRename() : (Tools.isNotNull(friendInfo.getNick_name()) ? friendInfo
					.getNick_name() : friendInfo.getUser_name());
			// Entries whose id is friend_verification or 666666, and customer-service entries,
			// cannot be deleted. Returning false leaves the long-press unconsumed.
			if (friendInfo.getUserID().equalsIgnoreCase("friend_verification") || friendInfo.getUserID().equalsIgnoreCase("666666")
					|| "1".equals(friendInfo.getIs_customer_service())) {
				return false;
			}
			// On confirm, any pending 40021 sync is cancelled so it cannot bring the friend back.
			// A loading dialog is shown, and the friend, their messages and any custom remark are
			// deleted. The right pane is then reset to DefaultFragment.
			new SelectMessageDialog() {
				@Override
				public void yesOnClickListener() {
					AsyncTaskManager.getInstance(CustomListFragment.this.mContext).cancelRequestContact(40021);
					LoadDialog.showWithoutTitle(CustomListFragment.this.mContext, CustomListFragment.this.mContext.getString(R.string.delete_now));
					deleteFriend(friendInfo.getUser_id());
					IMPresenter.getInstance(CustomListFragment.this.getActivity()).delMessage(friendInfo.getUser_id());
					if (!TextUtils.isEmpty(friendInfo.getRename())) {
						// 说明这个好友是被改备注了
						IMPresenter.getInstance(CustomListFragment.this.getActivity()).delFriendRemark(friendInfo.getUser_id());
					}
					IMPresenter.getInstance(CustomListFragment.this.getActivity()).popRightFragment(DefaultFragment.class.getName(), null);
					if (isIm) {
						CustomListFragment.this.setTitle(R.string.contacts);
					}
				}

				@Override
				public void noOnClickListener() {
				}
			}.showDialog(mContext, mContext.getString(R.string.dialog_title_default),
					mContext.getString(R.string.make_sure_del_friend, nickname), false);
			return true;
		}

		/**
		 * 在此刷新好友列表
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Without a network the refresh spinner is stopped after a delay instead of sending
			// request 40021.
			if (!CommonUtils.checkNetWork(mContext)) {
				stopListViewRefreshStatus();
				return;
			}
			IMPresenter.getInstance(getActivity()).requestAsyCode(40021);
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
			// Does nothing unless LoginTools reports a logged-in user.
			if (!LoginTools.isLogin(mContext, 0)) {
				return;
			}
			if (i > 0) {
				i--;
			}
			friendsListAdapter.setSelect_item(i);
			friendsListAdapter.notifyDataSetChanged();
			if (null == keyBorad) {
				keyBorad = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			keyBorad.hideSoftInputFromWindow(v.getWindowToken(), 0);
			FriendInfo friendInfo = (FriendInfo) friendsListAdapter.getItem(i);
			// The chat title uses the remark if set, then the nickname, then the user name.
			ChatRoom chatRoom = new ChatRoom(friendInfo.getUser_id(), Tools.isNotNull(friendInfo.getRename()) ? friendInfo.getRename()
					: (Tools.isNotNull(friendInfo.getNick_name()) ? friendInfo.getNick_name() : friendInfo.getUser_name()), MessageParameters.Type.single);
			Bundle bundle = new Bundle();
			bundle.putString("otherFaceUrl", friendInfo.getFace_thumb());
			bundle.putParcelable("ChatRoom", chatRoom);
			bundle.putInt("roles", friendInfo.getIntRoles());
			bundle.putInt("launch_model", 0);
			if (CustomListFragment.this.getActivity() instanceof IMActivity) {
				bundle.putBoolean("isIm", isIm);
			}
			bundle.putBoolean("isCust", false);
			// Redraws the list from the presenter's copy before the chat opens.
			notifyDataSetChanged(40021);
			ProMessageFragment.isShowMessageTitle = false;
			IMPresenter.getInstance(getActivity()).popRightFragment(ProMessageFragment.class.getName(), bundle);
		}

		@Override
		public void onTouchListener(String nick_name, String id, boolean isFriend) {
			// Taps on the face of the same two special ids open nothing; any other id opens
			// UserDetailFragment with its name and friend flag.
			if (id.equalsIgnoreCase("friend_verification") || id.equalsIgnoreCase("666666")) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("target_id", id);
			bundle.putString("target_name", nick_name);
			bundle.putBoolean("isFriend", isFriend);
			ProMessageFragment.isShowMessageTitle = false;
			IMPresenter.getInstance(getActivity()).popRightFragment(UserDetailFragment.class.getName(), bundle);
		}
	}

	private String target_id = "";

	/**
	 * Backs both the local and web result views of mAdapter; each refresh clears it and fills it
	 * again.
	 */
	private List<InfaceItemInfo> infoList = new ArrayList<>();
	/**
	 * Built on the thread that creates the fragment, so posted work runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				int position = msg.arg1;
				InfaceItemInfo info = (InfaceItemInfo) mAdapter.getItem(position);
				mAdapter.setSelect_item(position);
				mAdapter.notifyDataSetChanged();
				ChatRoom chatRoom = new ChatRoom(info.getUserID(), info.getName(), MessageParameters.Type.single);
				Bundle bundle = new Bundle();
				bundle.putParcelable("ChatRoom", chatRoom);
				// Same launch as a search-row click, but start_remote is also set to true.
				bundle.putInt("launch_model", !info.isFriend() ? 3 : 0);
				bundle.putBoolean("start_remote", true);
				if (CustomListFragment.this.getActivity() instanceof IMActivity) {
					bundle.putBoolean("isIm", true);
				}
				bundle.putBoolean("isCust", false);
				ProMessageFragment.isShowMessageTitle = false;
				IMPresenter.getInstance(CustomListFragment.this.getActivity()).popRightFragment(ProMessageFragment.class.getName(), bundle);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Runs on a worker thread for each request code. 40022 and 40033 read searchKey, so a 40022
	 * sent after a serial lookup searches for the user name that onSuccess stored.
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

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Only the two search requests own the spinner, so only they hide it on failure; the base
		// class handles the rest.
		if (!isAdded())
			return;
		if (requestCode == 40022 || requestCode == 40033) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		super.onFailure(requestCode, state, result);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results that arrive after the fragment is detached are dropped.
		if (!isAdded())
			return;
		switch (requestCode) {
		case 40022:
			progressBar.setVisibility(View.INVISIBLE);
			SearchFriendResponse searchFriendResponse = (SearchFriendResponse) result;
			if (searchFriendResponse != null) {
				List<SearchFriednInfo> searchFriendInfoList = searchFriendResponse.getData();
				if (searchFriendInfoList != null && searchFriendInfoList.size() > 0) {
					// 序列号只显示一个
					if (!TextUtils.isEmpty(searchSNKey)) {
						// Keeps only entries whose user_id equals search_cc, ignoring case. For
						// ids [a, cc, b] with search_cc "cc", a is removed and i steps back to 0,
						// then cc is kept and b is removed, leaving [cc]. If the serial lookup
						// found no cc, search_cc keeps its last value.
						for (int i = 0; i < searchFriendInfoList.size(); i++) {
							if (!search_cc.equalsIgnoreCase(searchFriendInfoList.get(i).getUser_id())) {
								searchFriendInfoList.remove(i);
								i--;
							}
						}
					}
				} else {
					NToast.longToast(getActivity(), R.string.search_no_found, Gravity.CENTER);
				}
				// The list goes through GoloTools.filledSearchData before the adapter shows it
				// against the current user_id.
				GoloTools.filledSearchData(searchFriendInfoList);
				mAdapter.refreshWebResult(searchFriendInfoList, user_id);
			}
			break;
		case 40023:// 好友申请
			try {
				AddFriendResponse addFriendResponse = (AddFriendResponse) result;
				AddFriendInfo info;
				// Only code 0 is handled; any other code is ignored without a message.
				if (addFriendResponse.getCode() == 0) {
					info = addFriendResponse.getData();
					name = ((User) PreferencesManager.getInstance(getActivity()).get(User.class)).getNick_name();

					// Ecode 100101 asks for verification text; ecode 1 marks the row as added and
					// starts a friend-list sync with 40021.
					if (info.getEcode() == 100101) {
						new InputDialog(getActivity(), getString(R.string.input_your_verification), getString(
								R.string.input_your_verification_default, name)) {
							@Override
							public void yesOnClick(String text) {
								// A blank entry falls back to the default verification text built
								// from the user's nickname.
								if (TextUtils.isEmpty(text)) {
									sendVerificationMessage(info.getUser_id(), info.getName(),
											CustomListFragment.this.getString(R.string.input_your_verification_default, CustomListFragment.this.name));
								} else {
									sendVerificationMessage(info.getUser_id(), info.getName(), text);
								}
							}

							@Override
							public void noOnClick(String text) {
							}
						}.showDialog(getActivity(), "Title", "", false);
					} else if (info.getEcode() == 1) {
						// 这里直接把这个返回的结果，当做一个陌生好友显示到UI上
						mAdapter.updateItem(info.getUser_id());
						// 添加成功之后，同步下好友列表
						IMPresenter.getInstance(mContext).requestAsyCode(40021);
					}
				}
			} catch (Exception e) {
				// Any exception, such as a null response or null data, ends in a short
				// server-failure toast.
				e.printStackTrace();
				NToast.shortToast(getActivity(), R.string.check_server_failure_txt);
			}
			break;
		case 40033:
			// A user name found for the serial replaces searchKey and stores its cc in search_cc.
			// With no match, the raw 12-digit input stays as the key. Either way the search
			// request 40022 is sent next.
			UserInfoResultResponse userInfoResultResponse = (UserInfoResultResponse) result;
			if (userInfoResultResponse != null) {
				if (!TextUtils.isEmpty(userInfoResultResponse.getUserName())) {
					searchKey = userInfoResultResponse.getUserName();
					search_cc = userInfoResultResponse.getCc();// 序列号对应的ccid
				}
			}
			request(40022);
			break;
		default:
			super.onSuccess(requestCode, result);
			break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		// Only event 2457 is handled; other ids do nothing.
		switch (eventID) {
		case 2457: {
			// 根据事件编号来分开逻辑
			if (null != friendsListAdapter && isAdded()) {
				// After a 200 ms delay, and only in landscape, the list selection is cleared
				// unless the right pane is empty or shows a chat.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 判断右侧fragment状态
						try {
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								Fragment rightFragment = CustomListFragment.this.getActivity().getSupportFragmentManager()
										.findFragmentById(R.id.layout_fragment_contanier_right);
								if (rightFragment == null || rightFragment instanceof ProMessageFragment)
									return;
								friendsListAdapter.setSelect_item(-1);
								friendsListAdapter.notifyDataSetChanged();
							}
						} catch (IllegalStateException e) {
							// getResources throws IllegalStateException if the fragment was
							// detached during the delay; that case is caught and only logged.
							e.printStackTrace();
						}

					}
				}, 200);
			}

			break;
		}
		default:
			break;
		}
	}

	/**
	 * 发送好友验证信息
	 */
	private void sendVerificationMessage(String targetId, String targetName, String text) {
		// Builds a type 9, sub-type 0 message in a single chat with the target. The typed text is
		// the body and the sender's nickname is the sub-content. It goes out through
		// SendMessageTask.resendMessage.
		ChatRoom chatRoom = new ChatRoom(targetId, targetName, MessageParameters.Type.single);
		ChatMessage chatMessage = chatRoom.createMessage(9);
		chatMessage.setSubType(0);
		chatMessage.setText(text);
		chatMessage.setSubContent(name);
		new SendMessageTask().resendMessage(chatMessage);
	}

	/**
	 * 删除好友
	 */
	private void deleteFriend(String user_id) {
		// The local database row is removed before the server call, so it is gone even if the
		// server delete fails.
		GoloDBManager.getInstance(mContext).deleteFriendInfo(user_id);
		friendAction.delFriend(user_id, new HttpResponseEntityCallBack<FriendInfo>() {
			@Override
			public void onResponse(int state, int requestCode, int friendsCnt, String serviceMessage, FriendInfo friendInfo) {
				// State 4 removes the long-clicked row and releases the 40021 lock. Any other
				// state dismisses the dialog and shows a delete-failure toast.
				if (4 == state) {
					if (null != friendsListAdapter && null != friendsListAdapter.getFriendList()) {
						if (friendsListAdapter.getFriendList().size() > selected_friend_position) {
							friendsListAdapter.getFriendList().remove(selected_friend_position);
						}
						friendsListAdapter.notifyDataSetChanged();
						LoadDialog.dismiss(mContext);
						AsyLock.removeAsyLock(40021);
					}
				} else {
					LoadDialog.dismiss(mContext);
					Toast.makeText(mContext, R.string.delete_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public SpeechCMDResult speechCMD(int cmd) {
		// Command 0 acts as a click on the messages button and 1 as a click on the web remote
		// button, using the side-bar button in landscape and the bottom one otherwise. The result
		// code is 0 for every command.
		SpeechCMDResult cmdResult = new SpeechCMDResult();
		cmdResult.setResult(0);

		boolean isLandspace = MyTools.isLandSpace(mContext);
		switch (cmd) {
		case 0:
			if (isLandspace) {
				onClick(btnMessages);
			} else {
				onClick(btnMessages_bottom);
			}
			break;
		case 1:
			if (isLandspace) {
				onClick(btn_web_remote);
			} else {
				onClick(btn_web_remote_bottom);
			}
			break;
		}
		return cmdResult;
	}

	/**
	 * Gives the search field focus if it lacks it, fetches the input manager if needed, then
	 * toggles the soft keyboard for that field's window.
	 */
	public void showKeyboard() {
		// 设置可获得焦点
		if (!searchEditText.hasFocus()) {
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			// 请求获得焦点
			searchEditText.requestFocus();
		}
		// 获得输入法管理器对象
		if (null == imm) {
			imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// 显示软键盘
		imm.toggleSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
