/*
 * Shows the details of one user's appraisal. The appraisal id comes from the fragment's bundle on
 * attach. Once the activity is created, the views are bound, a loading dialog is shown and request
 * 40014 starts. doInBackground fetches the data through GoloAction and keeps the first entry in
 * the shared info field. onSuccess or onFailure dismisses the dialog, and on success with a
 * non-null info it sends message 0 to mHandler, which fills the views on the handler's thread.
 * Pressing one of the three rating tags copies its text into tvShow until the finger is lifted.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.UserFaceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.renvenix.x431pro.module.golo.model.GoloAppraiseAllData;
import com.renvenix.x431pro.module.golo.model.GoloAppraiseInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.List;

/**
 * 用户评论详情
 * 
 */
public class AppraiseFragment extends BaseFragment implements View.OnTouchListener {

	/**
	 * Label tables for the three service ratings, loaded from string-array resources in initView
	 * and indexed by getAppraiseTag, which reads up to index 2.
	 */
	private String[] attitudeAry;
	private String[] serverAry;
	private String[] skillAry;

	private RatingBar ratingBar;
	private ImageView imgFace;
	/** 姓名 */
	private TextView tvName;
	private ImageView imgSex;
	private ImageView imgCarIcon;
	/** 个性签名 */
	private TextView tvSignature;
	/** 车牌 */
	private TextView tvCarNum;
	/** 车名 */
	private TextView tvCarName;
	/** 车型 */
	private TextView tvCarStyle;
	/** 日期 */
	private TextView tvDate;
	/** 内容 */
	private TextView tvContent;
	/** 服务态度 */
	private TextView tvAttitude;
	/** 服务专业度 */
	private TextView tvServe;
	/** 服务技术 */
	private TextView tvSkill;
	/** 服务类型+取值 */
	private TextView tvShow;

	private TextView im_closed;

	public final static String BUNDLEKEY_ID = "id";
	/**
	 * Read from the bundle under BUNDLEKEY_ID in onAttach and passed to the fetch in
	 * doInBackground.
	 */
	private String appraise_id;

	private GoloAction mGoloAction = null;
	private List<GoloAppraiseInfo> list = null;
	/**
	 * First entry of the fetched list, written in doInBackground and read by mHandler and
	 * onConfigurationChanged; it stays null when the fetch returns nothing or an empty list, and
	 * then no view fill happens.
	 */
	private GoloAppraiseInfo info = null;
	private String faceUrl = "";
	private GoloAppraiseAllData appraiseAllData = null;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tk_appraise_fragment, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The id is read at attach time, so it is set before onActivityCreated starts the request
		// that needs it.
		appraise_id = getBundle().getString(BUNDLEKEY_ID);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound before the request starts, so they exist when the result posts message
		// 0.
		initView();
		mGoloAction = new GoloAction(getActivity());
		LoadDialog.show(mContext);
		// 40014 is the request code matched in doInBackground, onSuccess and onFailure; each
		// callback dismisses the dialog shown above.
		request(40014); // 获取数据
	}

	private void initView() {
		setTitle(R.string.title_appraise);
		// Views are looked up through the activity rather than the fragment's root view; the max
		// of 5 makes info's total fill up to five stars.
		ratingBar = (RatingBar) getActivity().findViewById(R.id.ratingBar_gobal);
		ratingBar.setProgress(0);
		ratingBar.setMax(5);
		imgFace = (ImageView) getActivity().findViewById(R.id.icon_face);
		tvName = (TextView) getActivity().findViewById(R.id.tv_name);
		imgSex = (ImageView) getActivity().findViewById(R.id.img_sex);
		imgCarIcon = (ImageView) getActivity().findViewById(R.id.car_icon);
		tvSignature = (TextView) getActivity().findViewById(R.id.tv_signature);
		tvCarNum = (TextView) getActivity().findViewById(R.id.tv_carnum);
		tvCarName = (TextView) getActivity().findViewById(R.id.tv_carname);
		tvCarStyle = (TextView) getActivity().findViewById(R.id.tv_carstyle);
		tvDate = (TextView) getActivity().findViewById(R.id.tv_date);
		tvContent = (TextView) getActivity().findViewById(R.id.tv_appraise_content);
		tvAttitude = (TextView) getActivity().findViewById(R.id.tv_attitude);
		tvServe = (TextView) getActivity().findViewById(R.id.tv_serve);
		tvSkill = (TextView) getActivity().findViewById(R.id.tv_skill);
		tvShow = (TextView) getActivity().findViewById(R.id.appraise_show);

		// All three tags share this fragment's onTouch, which tells them apart by view id.
		tvAttitude.setOnTouchListener(this);
		tvServe.setOnTouchListener(this);
		tvSkill.setOnTouchListener(this);

		attitudeAry = mContext.getResources().getStringArray(
				R.array.appraise_attitude_array);
		serverAry = mContext.getResources().getStringArray(
				R.array.appraise_serve_array);
		skillAry = mContext.getResources().getStringArray(
				R.array.appraise_skill_array);

		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance()); // 评价内容可滚动
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Returns null in every case; the result travels through the info field, which is why
		// onSuccess checks info and ignores result.
		switch (requestCode) {
		case 40014:
			appraiseAllData = mGoloAction.getAppraiseList(appraise_id);
			if (appraiseAllData == null) {
				NToast.shortToast(getActivity(), R.string.tip_fail_to_getappraise);
				return null;
			}
			list = appraiseAllData.getResponse().getData();
			if (list != null && list.size() > 0) {
				// Only the first appraisal is shown, even when the list holds more.
				info = list.get(0);
			} else {
				NToast.shortToast(getActivity(), R.string.tip_fail_to_getappraise);
			}
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 40014:
			LoadDialog.dismiss(getActivity());
			if (info != null) {
				// With info null, only the dialog is dismissed and the views keep their initial
				// state.
				mHandler.obtainMessage(0).sendToTarget();
			}
			break;

		default:
			super.onSuccess(requestCode, result);
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		switch (requestCode) {
		case 40014:
			LoadDialog.dismiss(getActivity());
			NToast.shortToast(getActivity(), R.string.tip_fail_to_getappraise);
			break;

		default:
			super.onFailure(requestCode, state, result);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tvCarNum.setText(info.getCar_plate());
				tvCarName.setText(info.getCar_name());
				tvCarStyle.setText(info.getCar_series());
				tvContent.setText(info.getContent());
				ratingBar.setProgress(info.getTotal());
				tvSignature.setText(info.getSignature());
				tvName.setText(info.getNick_name());
				// created is multiplied by 1000L, which turns seconds into milliseconds in long
				// arithmetic, e.g. 1500000000 becomes 1500000000000.
				tvDate.setText(Tools.getAppraiseDate(info.getCreated() * 1000L));
				Glide.with(mContext).load(info.getCar_logo()).into(imgCarIcon);

				String sex = info.getSex();
				tvAttitude.setText(getAppraiseTag(1, info.getAttitude()));
				tvServe.setText(getAppraiseTag(2, info.getServe()));
				tvSkill.setText(getAppraiseTag(3, info.getSkill()));
				// "1" selects the boy icon, and any other value selects the girl icon.
				imgSex.setImageResource(sex.equals("1") ? R.drawable.sex_boy_unchecked
						: R.drawable.sex_girl_unchecked);
				String country_code = PreferencesManager.getInstance(mContext).get("current_country");
				// The country code "CN", in any letter case, passes "1" as the third thumbnail
				// argument; any other code passes "2".
				if(country_code.equalsIgnoreCase("CN")){
				faceUrl = UserFaceUtils.getFaceThumbnailUrl(info.getUser_id(), null,"1");
				}else{
					faceUrl = UserFaceUtils.getFaceThumbnailUrl(info.getUser_id(), null,"2");
				}
				Glide.with(mContext).load(faceUrl).into(imgFace);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * which 1, 2 or 3 selects the attitude, serve or skill labels, and any other value falls back
	 * to attitude. value "1", "2" and "3" map to indexes 0, 1 and 2, and anything else also maps
	 * to index 2. For example, getAppraiseTag(2, "2") returns serverAry[1] and getAppraiseTag(3,
	 * "5") returns skillAry[2].
	 */
	private String getAppraiseTag(int which, String value) {
		String result_str;
		String[] array;

		switch (which) {
		case 1:
			array = attitudeAry;
			break;
		case 2:
			array = serverAry;
			break;
		case 3:
			array = skillAry;
			break;
		default:
			array = attitudeAry;
			break;
		}

		switch (value) {
		case "1":
			result_str = array[0];
			break;
		case "2":
			result_str = array[1];
			break;
		case "3":
			result_str = array[2];
			break;
		default:
			result_str = array[2];
			break;
		}

		return result_str;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Views are looked up again after the change; if data is already loaded, message 0 redraws
		// it without a new request.
		initView();
		if( info != null ){
			mHandler.obtainMessage(0).sendToTarget();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The up check runs before the id switch, so lifting from any view that uses this listener
		// hides tvShow and consumes the event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tvShow.setVisibility(View.INVISIBLE);
			return true;
		}
		// Down and move events copy the touched tag's text into tvShow and show it; a view outside
		// the three ids returns false and leaves the event unconsumed.
		switch (v.getId()) {
		case R.id.tv_attitude:
			tvShow.setText(tvAttitude.getText());
			tvShow.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_serve:
			tvShow.setText(tvServe.getText());
			tvShow.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_skill:
			tvShow.setText(tvSkill.getText());
			tvShow.setVisibility(View.VISIBLE);
			break;
		default:
			return false;
		}

		return true;
	}
}
