/*
 * Screen for finding users and sending friend requests. Typing toggles between a search button and
 * a cancel button, and a search runs request 40022 through BaseFragment's background mechanism:
 * doInBackground does the network call, and onSuccess or onFailure handle the result. The result
 * adapter posts a message with a target id to the fragment's handler, which starts request 40023
 * to add that user. The add result then either opens the user's detail page or marks the list item
 * and asks IMPresenter to run 40021. Tapping a row opens a chat, and tapping a face opens the
 * user's details.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.adapter.SearchFriendAdapter;
import com.renvenix.x431pro.activity.golo.listenter.OnFaceTouchListener;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.activity.golo.others.GoloTools;
import com.renvenix.x431pro.activity.golo.others.InfaceItemInfo;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.module.golo.model.AddFriendInfo;
import com.renvenix.x431pro.module.golo.model.AddFriendResponse;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.SearchFriednInfo;
import com.renvenix.x431pro.module.golo.model.SearchFriendResponse;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * mAdapter and friendAction are created only in onActivityCreated, so the click handlers and
 * background requests depend on that having run first.
 */
public class AddFriendFragment extends BaseFragment {
    private Button btnCancle;
    private Button btnSearch;
    private List<InfaceItemInfo> infoList;
    FriendAction friendAction;
    private ListView listView;
    private SearchFriendAdapter mAdapter;
    private Handler mHandler;
    private String name;
    private ProgressBar progressBar;
    private ClearEditText searchEditText;
    private String searchKey;
    private String target_id;
    private String user_id;

    /**
     * Opens a single chat with the tapped user in the right pane. The launch_model value tells
     * ProMessageFragment whether the user is already a friend.
     */
    class SearchFriendOnItemClick implements AdapterView.OnItemClickListener {
        SearchFriendOnItemClick() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            InfaceItemInfo infaceItemInfo = (InfaceItemInfo) AddFriendFragment.this.mAdapter.getItem(position);
            ChatRoom chatRoom = new ChatRoom(infaceItemInfo.getUserID(), infaceItemInfo.getName(), MessageParameters.Type.single);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ChatRoom", chatRoom);
            // Friends are opened with mode 0; anyone else is opened with mode 3.
            bundle.putInt("launch_model", infaceItemInfo.isFriend() ? 0 : 3);
            bundle.putBoolean("isRemote", false);
            // This static flag is cleared before each navigation from this screen, so the opened
            // fragment sees it as false.
            ProMessageFragment.isShowMessageTitle = false;
            IMPresenter.getInstance(AddFriendFragment.this.getActivity()).popRightFragment(ProMessageFragment.class.getName(), bundle);
        }
    }

    /**
     * Strings start empty rather than null, so an empty user_id is passed to the adapter if no
     * logged-in user is stored.
     */
    public AddFriendFragment() {
        this.name = "";
        this.searchKey = "";
        this.infoList = new ArrayList<>();
        this.friendAction = null;
        this.target_id = "";
        this.user_id = "";
        // The no-argument Handler binds to the looper of the thread that constructs the fragment;
        // the adapter sends messages to it.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A message with what 0 carries the target user id in obj. The id is stored before
                // request 40023 starts, because doInBackground reads it from the field.
                if (message.what == 0) {
                    AddFriendFragment.this.target_id = (String) message.obj;
                    AddFriendFragment.this.request(40023);
                }
            }
        };
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.tk_addfriend_fragment, viewGroup, false);
        this.listView = (ListView) inflate.findViewById(R.id.search_listview);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.search_progressbar);
        this.btnSearch = (Button) inflate.findViewById(R.id.btn_search);
        this.btnCancle = (Button) inflate.findViewById(R.id.btn_cancle);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.searchEditText = (ClearEditText) inflate.findViewById(R.id.golo_search);
        // An empty field shows only the cancel button; any text shows only the search button.
        this.searchEditText.addTextChangedListener(new GoloTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(AddFriendFragment.this.searchEditText.getText().toString())) {
                    AddFriendFragment.this.btnSearch.setVisibility(View.INVISIBLE);
                    AddFriendFragment.this.btnCancle.setVisibility(View.VISIBLE);
                    return;
                }
                AddFriendFragment.this.btnCancle.setVisibility(View.INVISIBLE);
                AddFriendFragment.this.btnSearch.setVisibility(View.VISIBLE);
            }
        });
        this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the soft keyboard.
                if (!hasFocus) {
                    ((InputMethodManager) AddFriendFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        this.btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel restores the title and replaces the right pane with DefaultFragment; no
                // request is made.
                AddFriendFragment.this.setTitle(R.string.friends);
                IMPresenter.getInstance(AddFriendFragment.this.getActivity()).popRightFragment(DefaultFragment.class.getName(), null);
            }
        });
        this.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast, and no request is sent.
                if (StringUtils.isEmpty(AddFriendFragment.this.searchEditText.getText().toString())) {
                    NToast.longToast(AddFriendFragment.this.getActivity(), R.string.please_input_search_info, 17);
                } else {
                    // Old results are cleared from the list before the request starts, so stale
                    // rows do not stay visible while it runs.
                    AddFriendFragment.this.infoList.clear();
                    AddFriendFragment.this.mAdapter.refreshWebResult(AddFriendFragment.this.infoList, AddFriendFragment.this.user_id);
                    // The key is copied into a field because the background call reads searchKey
                    // rather than the view.
                    AddFriendFragment.this.searchKey = AddFriendFragment.this.searchEditText.getText().toString();
                    AddFriendFragment.this.progressBar.setVisibility(View.VISIBLE);
                    AddFriendFragment.this.request(40022);
                    ((InputMethodManager) AddFriendFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.friends);
        // Adapter, listeners, FriendAction and the user's name and id are set up each time the
        // view is created, including after restore from saved state.
        {
            this.mAdapter = new SearchFriendAdapter(getActivity(), null, this.mHandler);
            this.listView.setAdapter(this.mAdapter);
            this.listView.setOnItemClickListener(new SearchFriendOnItemClick());
            this.mAdapter.setOnFaceTouchListener(new OnFaceTouchListener() {
                @Override
                public void onTouchListener(String roles, String targetID, boolean isFriend) {
                    // Taps on these two ids open nothing.
                    if (targetID.equalsIgnoreCase("friend_verification") || targetID.equalsIgnoreCase("666666")) {
                        return;
                    }
                    // Opens the detail page of the tapped user and passes along whether they are
                    // already a friend.
                    Bundle bundle = new Bundle();
                    bundle.putString("target_id", targetID);
                    bundle.putString("target_name", AddFriendFragment.this.name);
                    bundle.putBoolean("isFriend", isFriend);
                    ProMessageFragment.isShowMessageTitle = false;
                    IMPresenter.getInstance(AddFriendFragment.this.getActivity()).popRightFragment(UserDetailFragment.class.getName(), bundle);
                }
            });
            this.friendAction = new FriendAction(getActivity());
            // The logged-in user comes from stored preferences. If none is stored, name and
            // user_id keep their empty defaults.
            User user = (User) PreferencesManager.getInstance(getActivity()).get(User.class);
            if (user != null) {
                this.name = user.getNick_name();
                this.user_id = user.getUser_id();
            }
        }
    }

    /**
     * Runs on the background side of BaseFragment's request flow. The code picks the call, and it
     * reads its input from fields set just before the request: searchKey for 40022 and target_id
     * for 40023.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 40022:
                return this.friendAction.searchSuperFriend(this.searchKey);
            case 40023:
                return this.friendAction.addFriend(this.target_id);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40022:
                // The spinner is hidden first, so it also stops when the response is null and
                // nothing else happens.
                this.progressBar.setVisibility(View.INVISIBLE);
                SearchFriendResponse searchFriendResponse = (SearchFriendResponse) result;
                if (searchFriendResponse != null) {
                    List<SearchFriednInfo> data = searchFriendResponse.getData();
                    // A null or empty list shows a "not found" toast, but the list is still passed
                    // to the adapter so the view is refreshed.
                    if (data == null || data.size() <= 0) {
                        NToast.longToast(getActivity(), R.string.search_no_found, 17);
                    }
                    GoloTools.filledSearchData(data);
                    this.mAdapter.refreshWebResult(data, this.user_id);
                    break;
                }
                break;
            case 40023:
                // A wrong result type, a null response or null data throws here. The exception is
                // caught and shown as a server failure toast.
                try {
                    AddFriendResponse addFriendResponse = (AddFriendResponse) result;
                    // Responses whose code is not 0 are ignored.
                    if (addFriendResponse.getCode() == 0) {
                        AddFriendInfo data2 = addFriendResponse.getData();
                        // Ecode 100101 opens the target's detail page with add_friend_flag set.
                        if (data2.getEcode() == 100101) {
                            Bundle bundle = new Bundle();
                            bundle.putString("target_id", data2.getUser_id());
                            bundle.putString("target_name", data2.getUser_name());
                            bundle.putBoolean("add_friend_flag", true);
                            ProMessageFragment.isShowMessageTitle = false;
                            IMPresenter.getInstance(getActivity()).popRightFragment(UserDetailFragment.class.getName(), bundle);
                            break;
                        }
                        // Ecode 1 marks the list row for that user as updated and asks IMPresenter
                        // to run 40021. Any other ecode does nothing.
                        if (data2.getEcode() == 1) {
                            this.mAdapter.updateItem(data2.getUser_id());
                            IMPresenter.getInstance(this.mContext).requestAsyCode(40021);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NToast.shortToast(getActivity(), R.string.check_server_failure_txt);
                    break;
                }
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    /**
     * Only the search request has a spinner to hide; failures of every request are first passed to
     * the base class.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode == 40022) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Filters the friend list stored in the local database by the key into infoList, then shows it
     * as a local result instead of a web result.
     */
    private void refreshLocal(String key) {
        this.infoList.clear();
        List<FriendInfo> friendList = GoloDBManager.getInstance(getActivity()).getFriendList();
        GoloTools.searchKeyWord(key, this.infoList, friendList);
        this.mAdapter.refreshLocalResult(this.infoList);
    }

    /**
     * Builds a type 9, subtype 0 message for a single chat with the target. It carries the given
     * text as content and this user's nick name as sub content, then hands it to
     * SendMessageTask.resendMessage for sending.
     */
    private void sendVerificationMessage(String targetId, String nickName, String content) {
        ChatMessage createMessage = new ChatRoom(targetId, nickName, MessageParameters.Type.single).createMessage(9);
        createMessage.setSubType(0);
        createMessage.setText(content);
        createMessage.setSubContent(this.name);
        new SendMessageTask().resendMessage(createMessage);
    }
}
