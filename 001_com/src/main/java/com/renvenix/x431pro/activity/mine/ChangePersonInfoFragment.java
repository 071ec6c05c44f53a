/*
 * Lets the user change their nickname and save it to the server. The starting value comes from the
 * "nickname" bundle entry and fills the text field. The change button checks that the field is not
 * empty, shows a loading dialog and starts request GET_NICKNAME. doInBackground, onSuccess and
 * onFailure each handle that id. The shared nickName field carries the text from the background
 * call to onSuccess, which writes it into the cached User and leaves the screen.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.module.user.model.UserSettingInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

/**
 * Description:修改个人资料 -nickName
 */
public class ChangePersonInfoFragment extends BaseFragment {
	/*
	 * Request code for updating the nickname.
	 */
	private static final int GET_NICKNAME = 30004;

	/*
	 * nickName.
	 */
	private EditText et_mine_nickname;

	/**
	 * Holds the bundle value at first, then the field's text at click time, which doInBackground
	 * reads again; onSuccess stores this last value in the cached user.
	 */
	private String nickName;
	private View tv_return;
	
	/*
	 * set nickName.
	 */
	private Button btn_mine_change;

	/**
	 * A new instance is created on each GET_NICKNAME background call.
	 */
	private UserAction useraction;

	/**
	 * Looked up on the activity; hidden in portrait, and shown again in landscape by
	 * onConfigurationChanged.
	 */
	private View titleLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundel = getBundle();
		// With no bundle, nickName stays null and the text field keeps its layout default.
		if (bundel != null) {
			nickName = bundel.getString("nickname");
		}
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Drops focus from the nickname field each time the screen comes back to the front.
		et_mine_nickname.clearFocus();
	}

	private void initViews() {

		titleLayout = getActivity().findViewById(R.id.rl_title);
		// Portrait sets the title text and hides rl_title; landscape leaves the title bar as it is
		// here.
		if (!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.personal_infomation_nickname);
			titleLayout.setVisibility(View.GONE);
		}
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		
		et_mine_nickname = (EditText) getActivity().findViewById(
				R.id.et_mine_nickname);
		if (!StringUtils.isEmpty(nickName)) {
			et_mine_nickname.setText(nickName);
		}

		btn_mine_change = (Button) getActivity().findViewById(
				R.id.btn_mine_change);
		btn_mine_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nickName = et_mine_nickname.getText().toString();
                // An empty entry shows a toast and sends nothing, so no dialog is left open.
                if (!StringUtils.isEmpty(nickName)) {
                	LoadDialog.show(mContext);
    				request(GET_NICKNAME);
                } else {
                	if(mContext!=null){
                	NToast.shortToast(mContext,
                			R.string.content_can_not_null);
                	}
                }

			}
		});
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_person_info,
				container, false);
		tv_return = view.findViewById(R.id.tv_return_page);
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		return view;
	}

	@Override
	public Object doInBackground(int id) throws HttpException {
        if (id == GET_NICKNAME) {
        	useraction = new UserAction(mContext);
        	// The text is read again here, so any edit made after the click is what gets sent.
        	nickName = et_mine_nickname.getText().toString();
        	UserSettingInfo info = new UserSettingInfo();
        	info.setNickname(nickName);
        	CommonResponse commonResponse = useraction.setUserInfo(info);
			return commonResponse;
        }
		// Ids other than GET_NICKNAME go to the base class.
		return super.doInBackground(id);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == GET_NICKNAME) {
			// The dialog is closed before the code is checked, so it closes on success and on a
			// failing code alike.
			LoadDialog.dismiss(getActivity());
			CommonResponse commonResponse = (CommonResponse)result;
			// Only code 0 counts as success; any other code closes the dialog and keeps this
			// screen open with a failure message.
			if (commonResponse.getCode() == 0) {
				// Updates the cached User with the new nickname and writes it back, so the stored
				// profile matches the server.
				User user = (User) PreferencesManager.getInstance(getActivity()).get(User.class);
				user.setNick_name(nickName);
				PreferencesManager.getInstance(getActivity()).put(user);
				if(mContext!=null){
					NToast.shortToast(mContext, R.string.personal_infomation_update_success);
				}
				// Leaves the screen only while a fragment manager is still available.
				if(getFragmentManager()!=null){
					getFragmentManager().popBackStack();
				}
			} else {
				if(mContext!=null){
					NToast.shortToast(mContext, R.string.personal_infomation_update_failed);
				}
			}
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		if (requestCode == GET_NICKNAME) {
			// A request error closes the dialog and keeps the screen open, the same as a nonzero
			// code.
			LoadDialog.dismiss(getActivity());
			if(mContext!=null){
			NToast.shortToast(mContext,
					R.string.personal_infomation_update_failed);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		et_mine_nickname.clearFocus();
		// Uses the same portrait branch as initViews, but landscape makes the title bar visible
		// again.
		if (!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.personal_infomation_nickname);
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
		}

	}
}
