/*
 * Runs a scripted health-diagnosis demo. initData queues fake process packets, a Timer posts
 * SEND_DEMO_DATA every 500 ms, and the handler passes one packet at a time to deal90ProcessData,
 * which builds gauges, prompt texts and a countdown. Fun type 1 packets define streams and texts,
 * type 2 carry live values matched to those streams by position, type 3 restart the countdown, and
 * 255 clears the gauges. A row of seven flow points follows the step in mActivityIndex, and the
 * current point flashes through the LoopTimer. Condition data pushed through
 * updataHealthConditionData is grouped per stream and can advance the flow and show the upload and
 * finished views.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagTextBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.LoopTimer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.model.StreamDataInfo;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.widget.panelview.PanelView;
import com.renvenix.x431pro.widget.panelview.TemperaturePanelView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HealthConditionsDemoFragment extends BaseFragment implements View.OnClickListener,
		FragmentKeyDownListener.OnFragmentKeyDownListener {
	/**
	 * Set only when the host is a HealthDiagnoseActivity; used to register this fragment as its
	 * key-down listener and to clear that registration in onDestroy.
	 */
	private FragmentKeyDownListener dataCallback = null;
	private LinearLayout view_panel_container, view_text_container, view_time_counter;
	private FrameLayout view_health_diagnoseing;
	private LinearLayout view_health_flow_container;
	private RelativeLayout view_health_end;
	private TextView tv_counter, tv_finished;
	private Button btn_health_finished;
	private ArrayList<BasicHealthDiagProcessData> currentProcessData;
	/**
	 * Display models returned by getGraphic_model. The graphic_model field itself is only assigned
	 * GRAPHIC_PANEL at declaration, so fun-type-2 values take the panel branch.
	 */
	private final int GRAPHIC_COMBINED = 0;
	private final int GRAPHIC_PANEL = 1;
	private final int GRAPHIC_SINGLE = 2;
	private final int GRAPHIC_TEXT_VALUE = 3;
	private final int GRAPHIC_SWITCH_SINGLE = 4;
	private final int GRAPHIC_SWITCH_COMBINED = 5;
	private int graphic_model = GRAPHIC_PANEL;
	private ViewPager viewPager = null;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Number of flow points built by initFlowPointView; setFlowPointActivate treats index 6 as the
	 * final step, which does not flash.
	 */
	private final int FLOW_NUMBER = 7;
	/**
	 * Set once SHOW_END_VIEW is handled, so onConfigurationChanged can replay the finished
	 * screens.
	 */
	private boolean isReportUploadFinished = false;
	private View mainView;

	/**
	 * mUIGraphicList holds one StreamDataInfo per stream from the last fun-type-1 packet, in
	 * stream order. mPanelGraphicList holds the latest fun-type-2 values at the same indexes, and
	 * m_PanelViewList holds the gauge views built from mUIGraphicList.
	 */
	private List<StreamDataInfo> mUIGraphicList = new ArrayList<StreamDataInfo>();
	private List<StreamDataInfo> mPanelGraphicList = new ArrayList<StreamDataInfo>();
	private List<View> m_PanelViewList = new ArrayList<View>();
	private List<LinearLayout> linearLayoutPanelViews = new ArrayList<LinearLayout>();

	/**
	 * Last text list and stream count passed to runOnUIThread, kept so onConfigurationChanged can
	 * redraw them on new views.
	 */
	private List<ArrayList<BasicHealthDiagTextBean>> mTextBeanList;
	private int mPanelViewSize;
	/**
	 * Per-stream histories: the outer index is the stream position and each inner list grows by
	 * one entry per packet. Both are padded on demand by the index getters.
	 */
	private List<ArrayList<StreamDataInfo>> mStreamDataGraphicList = new ArrayList<ArrayList<StreamDataInfo>>();
	private List<ArrayList<BasicHealthDiagConditionDataStreamBean>> mConditionDataStreamList = new ArrayList<ArrayList<BasicHealthDiagConditionDataStreamBean>>();

	/**
	 * Countdown threshold: values at or below it are drawn red. It is replaced by the top four
	 * bits of each time field.
	 */
	private int TIME_COUNT_RED = 3;
	private Bundle mDataBundle;
	private String mCurrentSN;
	private String mDiagType = "";
	private final String DATA90 = "90";
	private final String DATA91 = "91";
	/**
	 * Serial-number markers are compared as decimal text, so VALUE_0XF1 is "241" and VALUE_0XFF is
	 * "255"; an SN sent as "f1" would not match.
	 */
	private final String VALUE_0XF1 = Integer.toString(0xf1);
	private final String VALUE_0XF2 = Integer.toString(242);
	private final String VALUE_0XF3 = Integer.toString(243);
	private final String VALUE_0XF4 = Integer.toString(244);
	private final String VALUE_0XF5 = Integer.toString(245);
	private final String VALUE_0XFE = Integer.toString(254);
	private final String VALUE_0XFF = Integer.toString(255);

	/**
	 * Text attribute bits; showText tests only FSD_TXT_RED (0x80).
	 */
	private final int FSD_TXT_ID = 0x01;
	private final int FSD_TXT_TXT = 0x02;
	private final int FSD_TXT_LA = 0x04;
	private final int FSD_TXT_CA = 0x08;
	private final int FSD_TXT_RA = 0x10;
	private final int FSD_TXT_BF = 0x20;
	private final int FSD_TXT_UL = 0x40;
	private final int FSD_TXT_RED = 0x80;

	/**
	 * Stream attribute bits tested by getGraphic_model.
	 */
	private final int FSD_DS_ID = 0x01;
	private final int FSD_DS_TXT = 0x02;
	private final int FSD_DS_SIM = 0x04;
	private final int FSD_DS_SW = 0x08;
	private final int FSD_DS_DGE = 0x10;
	private final int FSD_DS_DSWV = 0x20;
	private final int FSD_DS_DCWV = 0x40;
	private final int FSD_DS_DHOR = 0x80;

	/**
	 * Message codes handled by mHandler.
	 */
	private final int TIME_COUNT = 0x1201;
	private final int NEW_TIME_COUNT = 0x1202;
	private final int SHOW_UPLOAD_VIEW = 0x1203;
	private final int SHOW_END_VIEW = 0x1204;
	private final int FLASH_CURRENT_FLOW_POINT_VIEW = 0x1205;
	private final int SEND_DEMO_DATA = 0x1206;
	/**
	 * Flash phase applied to the current point; it is inverted on every FLASH tick.
	 */
	private boolean bCurrenPointFlashStatus = false;


	/**
	 * Seconds left on the countdown; the TIME_COUNT loop decrements it.
	 */
	private int m_TimeCount = 0;
	/**
	 * Turned on by the first 254 end marker. After that, a change of SN no longer advances the
	 * flow in updataHealthConditionData.
	 */
	private boolean isNewProtocol = false;
	/**
	 * Index of the next flow step to activate; it is 1 after onActivityCreated activates step 0.
	 */
	private int mActivityIndex = 0;
	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// Messages that arrive after the fragment is detached are dropped before any view is
			// touched.
			if (!isAdded()) {
				return;
			}

			switch (msg.what) {
				case TIME_COUNT:
					// Shows the current value, then decrements it. With m_TimeCount 5 the loop
					// shows 5, 4, 3, 2, 1 and 0 at one-second intervals, then stops at -1 and
					// leaves 0 on screen.
					initTimeCountView(m_TimeCount--);
					if (m_TimeCount >= 0) {
						mHandler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
					}

					break;
				case NEW_TIME_COUNT:
					// Cancels any running countdown so two loops never decrement the same counter.
					mHandler.removeMessages(TIME_COUNT);
					TIME_COUNT_RED = msg.arg1;
					m_TimeCount = msg.arg2;
					if (m_TimeCount > 0) {
						mHandler.sendEmptyMessage(TIME_COUNT);
					} else {
						// A zero total hides the counter, which is what the "0000" time field in
						// the demo setup packets produces.
						initTimeCountView(-1);
					}
					break;
				case SHOW_UPLOAD_VIEW:
					view_health_diagnoseing.setVisibility(View.GONE);
					view_health_end.setVisibility(View.VISIBLE);
					break;
				case SHOW_END_VIEW:
					tv_finished.setText(getString(R.string.health_diagnose_finished));
					btn_health_finished.setVisibility(View.VISIBLE);
					isReportUploadFinished = true;
					break;
				default:
					// 闪烁
					if (msg.what == FLASH_CURRENT_FLOW_POINT_VIEW) {
						// The list is null on the last step, so flashing stops there; positions 1
						// and 3 of the step's views are the ones that blink.
						if (current_point_viewList != null) {
							current_point_viewList.get(1).setActivated(bCurrenPointFlashStatus);
							current_point_viewList.get(1).setEnabled(bCurrenPointFlashStatus);
							current_point_viewList.get(3).setActivated(bCurrenPointFlashStatus);
							current_point_viewList.get(3).setEnabled(bCurrenPointFlashStatus);
							bCurrenPointFlashStatus = bCurrenPointFlashStatus ? false : true;
						}
					} else if (msg.what == SEND_DEMO_DATA) {
						// Exactly one queued packet is consumed per tick, so the demo plays at the
						// Timer's 500 ms rate.
						if (basicHealthDiagProcessDataList.size() > 0) {
							deal90ProcessData(basicHealthDiagProcessDataList.poll());
						}
					}
					break;
			}
		}
	};


	private LoopTimer keepAliveLoopTimer;

	/**
	 * Demo packets in playback order. It is a concurrent queue because initData, the feeder thread
	 * and the handler all touch it.
	 */
	private Queue<BasicHealthDiagProcessData> basicHealthDiagProcessDataList = new ConcurrentLinkedQueue<>();

	/**
	 * Timer that drives demo playback; it is cancelled in onDestroyView.
	 */
	private Timer demoTimer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
		// The cast is tried only for HealthDiagnoseActivity hosts; with any other host,
		// dataCallback stays null.
		if (activity instanceof HealthDiagnoseActivity) {
			try {
				dataCallback = (FragmentKeyDownListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
			}
		}
		// Created once per fragment instance. Each tick posts a flash message, and
		// setFlowPointActivate starts and stops the timer.
		if (keepAliveLoopTimer == null) {
			keepAliveLoopTimer = new LoopTimer(1, new Runnable() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(FLASH_CURRENT_FLOW_POINT_VIEW);
				}
			});
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
		// Only the pager is inflated here; initView builds the real content and hands it to the
		// pager as its single page.
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = view.findViewById(R.id.pager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (dataCallback != null) {
			dataCallback.setOnFragmentKeyDownListener(this);
		}
		setTitle(R.string.health_btn_diagnose);
		setBottomMenuVisibility(false);
		// Views must exist before step 0 is activated and before initData starts playback, because
		// both touch the flow and panel views.
		initView();

		// Activates step 0 and leaves mActivityIndex at 1.
		setFlowPointActivate(mActivityIndex++);
		initData();
	}

	private void initView() {
		// Also called on configuration change, so every view field is replaced by a fresh instance
		// from a new inflation.
		mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_health_conditions, null);
		view_panel_container = mainView.findViewById(R.id.view_panel_container);
		view_text_container = mainView.findViewById(R.id.view_text_container);
		view_health_flow_container = mainView.findViewById(R.id.view_health_flow_container);

		view_time_counter = mainView.findViewById(R.id.view_time_counter);
		tv_counter = mainView.findViewById(R.id.tv_counter);
		view_health_end = mainView.findViewById(R.id.view_health_end);
		view_health_diagnoseing = mainView.findViewById(R.id.view_health_diagnoseing);
		tv_finished = mainView.findViewById(R.id.tv_finished);
		btn_health_finished = mainView.findViewById(R.id.btn_health_finished);
		btn_health_finished.setOnClickListener(this);
		initFlowPointView(view_health_flow_container);
		// 把需要滑动的组件添加进去
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(mainView);
		viewPagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(viewPagerAdapter);
	}

	private List<List<View>> flowViewLists;

	/**
	 * 初始化当前页面的流程点
	 */
	private void initFlowPointView(final LinearLayout flow_container) {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		flowViewLists = new ArrayList<List<View>>();
		// Builds FLOW_NUMBER point layouts. For each one, the children of nested LinearLayouts and
		// the first TextView of any FrameLayout are collected in layout order into that step's
		// list, which setFlowPointActivate indexes 0 to 3.
		for (int i = 0; i < FLOW_NUMBER; i++) {
			List<View> viewList = new ArrayList<View>();

			LinearLayout flowLayout = (LinearLayout) layoutInflater.inflate(R.layout.health_flow_point_view, null);
			LinearLayout.LayoutParams flowItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			flowLayout.setLayoutParams(flowItemLayoutParams);
			// 遍历添加
			for (int j = 0; j < flowLayout.getChildCount(); j++) {
				View flowpoint_childView = flowLayout.getChildAt(j);
				if (flowpoint_childView instanceof LinearLayout) {
					for (int k = 0; k < ((LinearLayout) flowpoint_childView).getChildCount(); k++) {
						viewList.add(((LinearLayout) flowpoint_childView).getChildAt(k));
					}
				} else if (flowpoint_childView instanceof FrameLayout && ((FrameLayout) flowpoint_childView).getChildCount() > 0) {
					View childAt = ((FrameLayout) flowpoint_childView).getChildAt(0);
					if (childAt instanceof TextView) {
						viewList.add(childAt);
						// The label is fixed by the step's position; the seventh step is the
						// closing one.
						switch (i) {
							case 0:
								((TextView) childAt).setText("暖机确认");
								break;
							case 1:
								((TextView) childAt).setText("启动测试");
								break;
							case 2:
								((TextView) childAt).setText("怠速测试");
								break;
							case 3:
								((TextView) childAt).setText("定常测试");
								break;
							case 4:
								((TextView) childAt).setText("全开测试");
								break;
							case 5:
								((TextView) childAt).setText("全开测试2");
								break;
							case 6:
								((TextView) childAt).setText("结束");
								break;
						}
					}
				}
			}

			flowViewLists.add(viewList);
			// Each point gets weight 1, so the seven points share the row width equally.
			flow_container.addView(flowLayout);
		}
	}

	/**
	 * 激活当前点
	 *
	 * @param step
	 */
	private void setFlowPointActivate(final int step) {
		// Can be called from the feeder thread; the view work itself is posted to the UI thread.
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Steps beyond the built list are ignored; for example, step 7 is ignored when
				// there are seven points.
				if (flowViewLists == null || flowViewLists.size() < step + 1) {
					return;
				}
				// Stops the previous step's flashing before views are reset.
				keepAliveLoopTimer.onStop();
				// Views 0, 1 and 3 of the current step are activated. View 2 is left unchanged
				// except on the final step.
				List<View> currentViewList = flowViewLists.get(step);
				// 配置当前点

				for (int i = 0; i < 4; i++) {
					if (i == 2) {
						continue;
					}
					currentViewList.get(i).setActivated(true);
				}
				if (step > 0) {
					// 之前的步骤激活按钮点
					for (int i = step - 1; i >= 0; i--) {
						// Every earlier step is shown as completed: views 0 and 2 are activated,
						// and views 1 and 3 are deactivated and disabled so they stop blinking.
						flowViewLists.get(i)
								.get(0).setActivated(true);
						flowViewLists.get(i)
								.get(1).setActivated(false);
						flowViewLists.get(i)
								.get(1).setEnabled(false);

						flowViewLists.get(i)
								.get(2).setActivated(true);
						flowViewLists.get(i)
								.get(3).setActivated(false);
						flowViewLists.get(i)
								.get(3).setEnabled(false);
					}

				}

				// 如果不是最后一步，就开始闪烁当前位置
				if (step == 6) {
					// Step 6 is the last of the seven and stays static; any other step becomes the
					// flashing target with its phase reset.
					current_point_viewList = null;
					currentViewList.get(2).setActivated(true);

				} else {
					current_point_viewList = currentViewList;
					bCurrenPointFlashStatus = false;
					keepAliveLoopTimer.onStart();
				}
			}
		});
	}

	private List<View> current_point_viewList;

	/**
	 * 90 特殊数据
	 */
	private void deal90ProcessData(BasicHealthDiagProcessData mBasicHealthDiagProcessData) {
		// Gauge values are rebuilt from each packet, so the list is emptied first whatever the fun
		// type.
		mPanelGraphicList.clear();
		if (mBasicHealthDiagProcessData.getFunType() == 1) {
			mUIGraphicList.clear();
		} else if (mBasicHealthDiagProcessData.getFunType() == 3) {
			// 通知界面清除倒计时
			NLog.i("haizhi", "倒计时重置");
			// Type 3 only restarts the countdown; streams and texts are left untouched.
			initTimeCounter(mBasicHealthDiagProcessData.getTimeHexData());
			return;
		} else if (mBasicHealthDiagProcessData.getFunType() == 255) {// 无数据
			/*--结束包*/
			if (mStreamDataGraphicList.size() > 0) {
				// Type 255 removes all gauges. The next type-2 packet rebuilds them from
				// mUIGraphicList, because showPanelView builds only into an empty container.
				mStreamDataGraphicList.clear();
			}
			if (view_panel_container.getChildCount() > 0) {
				view_panel_container.removeAllViews();
			}

			return;
		}
		List<ArrayList<BasicHealthDiagTextBean>> textBeanList = new ArrayList<ArrayList<BasicHealthDiagTextBean>>();
		int panelViewSize = 0;
		ArrayList<BasicHealthDiagConditionDataStreamBean> conditionDataStreamList = mBasicHealthDiagProcessData.getArrDataStreamData();
		if (conditionDataStreamList != null) {
			panelViewSize = conditionDataStreamList.size();
			for (int i = 0; i < panelViewSize; i++) {
				BasicHealthDiagConditionDataStreamBean bean = conditionDataStreamList.get(i);
				StreamDataInfo info = new StreamDataInfo();
				// Type 1 defines a stream: its limits, title, unit and a display model taken from
				// its attribute bits.
				if (mBasicHealthDiagProcessData.getFunType() == 1) {
					info.setGoalMaxString(bean.getGoalMax());
					info.setGoalMinString(bean.getGoalMin());
					info.setMaxValueString(bean.getMaxValue());
					info.setMinValueString(bean.getMinValue());
					info.setTitle(bean.getTitle());
					info.setUnit(bean.getUnit());
					info.setValueString(bean.getValue()); // 数据值
					// 取出图形类型
					info.setGraphic_model(getGraphic_model(bean.getDsAtt()));

					mUIGraphicList.add(info);
				} else if (mBasicHealthDiagProcessData.getFunType() == 2) {
					// Type 2 values are matched to mUIGraphicList by position, so a value packet
					// needs an earlier type-1 packet with at least as many streams. In the demo's
					// two-stream setup, bean 0 is temperature and bean 1 is rpm.
					info.setValueString(bean.getValue());
					StreamDataInfo uiinfo = mUIGraphicList.get(i);
					if (graphic_model == GRAPHIC_COMBINED) {
						info.setTitle(uiinfo.getTitle());
						info.setUnit(uiinfo.getUnit());
						getStreamDataGraphicListByIndex(i).add(info);
					} else if (graphic_model == GRAPHIC_PANEL) {
						// When a stream lacks goal limits or plain limits, the incoming value is
						// passed to the matching test setter on its setup entry.
						if (!uiinfo.isHasGoalMaxMinValue()) {
							uiinfo.setGoalTestValue(info.getValue());
						} else {
							if (!uiinfo.isHasMaxMinValue()) {
								uiinfo.setMaxMinValueTest(info.getValue());
							}
						}
						mPanelGraphicList.add(info);
					}
				}
			}
		}

		// 进行UI 处理
		if (mBasicHealthDiagProcessData.getFunType() == 1) {
			// Type 1 shows the prompt texts and sizes the gauge area for the stream count, then
			// restarts the countdown from the packet's time field.
			textBeanList.add(mBasicHealthDiagProcessData.getArrTxtData());
			runOnUIThread(textBeanList, panelViewSize);
			initTimeCounter(mBasicHealthDiagProcessData.getTimeHexData());
		} else if (mBasicHealthDiagProcessData.getFunType() == 2) {
			// Gauges are updated only when the packet carried at least one value.
			if (panelViewSize > 0) {
				showPanelView(mPanelGraphicList);// 仪表
			}

		}
	}

	/**
	 * 初始化倒计时
	 *
	 * @param timeHexData 时间
	 */
	private void initTimeCounter(String timeHexData) {
		// The time field is hex text read as a big-endian 16-bit number: the top 4 bits give the
		// red threshold and the low 12 bits the seconds. So "300A" gives redNum 3 and allTime 10,
		// and "0005" gives 0 and 5. At least four hex digits are needed to supply two bytes.
		NLog.i("haizhi", "time:" + timeHexData);
		int time = -1;
		byte[] timeBytes = ByteHexHelper.hexStringToBytes(timeHexData);
		NLog.i("haizhi", "timeBytes len:" + timeBytes.length);
		NLog.i("haizhi", "timeBytes len:" + timeBytes.length + " str:" + ByteHexHelper.bytesToHexString(timeBytes));
		time = parseShortFromArrayAsBig(timeBytes, 0);

		int redNum = (time & 0xf000) >> 12;

		int allTime = time & 0x0fff;
		// The countdown itself runs in the handler, so this can be called from any thread.
		mHandler.obtainMessage(NEW_TIME_COUNT, redNum, allTime).sendToTarget();
	}

	/**
	 * Maps stream attribute bits to a display model, checking FSD_DS_SIM first, then FSD_DS_SW,
	 * then FSD_DS_DGE. The demo's "134" is 0x86: SIM is set, DGE, DSWV and DCWV are clear and DHOR
	 * is set, giving GRAPHIC_PANEL. Empty, non-digit or unmatched attributes fall through to 3,
	 * which is GRAPHIC_TEXT_VALUE.
	 */
	private int getGraphic_model(String dsAtt) {
		if (!TextUtils.isEmpty(dsAtt) && TextUtils.isDigitsOnly(dsAtt.trim())) {
			int tag = Integer.valueOf(dsAtt.trim());
			if ((tag & FSD_DS_SIM) == FSD_DS_SIM) {
				if ((tag & FSD_DS_DGE) == FSD_DS_DGE) {
					return GRAPHIC_TEXT_VALUE;
				} else if ((tag & FSD_DS_DSWV) == FSD_DS_DSWV) {
					return GRAPHIC_SINGLE;
				} else if ((tag & FSD_DS_DCWV) == FSD_DS_DCWV) {
					return GRAPHIC_COMBINED;
				} else if ((tag & FSD_DS_DHOR) == FSD_DS_DHOR) {
					return GRAPHIC_PANEL;
				}
			} else if ((tag & FSD_DS_SW) == FSD_DS_SW) {
				if ((tag & FSD_DS_DSWV) == FSD_DS_DSWV) {
					return GRAPHIC_SWITCH_SINGLE;
				} else if ((tag & FSD_DS_DCWV) == FSD_DS_DCWV) {
					return GRAPHIC_SWITCH_COMBINED;
				}
			} else if ((tag & FSD_DS_DGE) == FSD_DS_DGE) {
				return GRAPHIC_TEXT_VALUE;
			}
		}
		return 3;
	}


	/**
	 * Entry point for condition data, and only the first item's SN is checked. An SN from 241 to
	 * 245 discards the collected histories and the packet. Under the old protocol, any other SN
	 * that differs from the last one, apart from the 254 and 255 markers, advances the flow and
	 * starts fresh histories before the data is stored.
	 */
	public void updataHealthConditionData(final String dataType, final ArrayList<BasicHealthDiagConditionData> listdata) {
		if (!TextUtils.isEmpty(mCurrentSN) && listdata.size() != 0) {
			String changeSN = listdata.get(0).getDataSN();
			if (VALUE_0XF1.equalsIgnoreCase(changeSN) || VALUE_0XF2.equalsIgnoreCase(changeSN) || VALUE_0XF3.equalsIgnoreCase(changeSN) || VALUE_0XF4.equalsIgnoreCase(changeSN)
					|| VALUE_0XF5.equalsIgnoreCase(changeSN)) {
				NLog.e("haizhi", "收到序号为:" + changeSN + " ----清除这阶段的数据----");
				mConditionDataStreamList.clear();
				return;
			}
			if (!mCurrentSN.equalsIgnoreCase(changeSN) && !VALUE_0XFF.equalsIgnoreCase(changeSN) && !VALUE_0XFE.equalsIgnoreCase(changeSN) && !isNewProtocol) {
				NLog.i("haizhi", "老协议 mCurrentSN:" + mCurrentSN + " changeSN:" + changeSN + " ---开始上传----");
				setFlowPointActivate(mActivityIndex++);
				mConditionDataStreamList = new ArrayList<ArrayList<BasicHealthDiagConditionDataStreamBean>>();
			}
			deal91ConditionData(dataType, listdata);

		} else {
			// With no earlier SN or an empty list, the data is stored without SN checks.
			deal91ConditionData(dataType, listdata);
		}
	}


	/**
	 * 处理91条件数据
	 */
	private void deal91ConditionData(final String dataType, final ArrayList<BasicHealthDiagConditionData> listdata) {
		// The first condition packet moves the flow from step 1 to step 2.
		if (mActivityIndex == 1) {
			setFlowPointActivate(mActivityIndex++);
		}
		mDiagType = dataType;
		if (listdata != null) {
			for (BasicHealthDiagConditionData bean : listdata) {
				// Overwritten for each item, so after the loop it holds the last item's SN, which
				// the end-marker checks below read.
				mCurrentSN = bean.getDataSN();
				ArrayList<BasicHealthDiagConditionDataStreamBean> conditionDataStreamList = bean.getArrDs();
				if (conditionDataStreamList != null) {
					int panelViewSize = conditionDataStreamList.size();
					for (int i = 0; i < panelViewSize; i++) {
						BasicHealthDiagConditionDataStreamBean conditionBean = conditionDataStreamList.get(i);
						// Each stream entry is stamped with the receive time and appended to the
						// history for its position.
						conditionBean.setTimestamp(System.currentTimeMillis());
						getConditionArrayDataByIndex(i).add(conditionBean);
					}
				}
			}
		}
		// 255 ends the run: each remaining step up to index 5 is activated in order, leaving
		// mActivityIndex at 6, and then the upload view replaces the diagnosis view. For example,
		// from index 3 the loop activates 3, 4 and 5.
		if (VALUE_0XFF.equalsIgnoreCase(mCurrentSN)) {
			NLog.i("haizhi", "---结束包 开始上传--- mCurrentSN:" + mCurrentSN + " mActivityIndex:" + mActivityIndex);
			while (mActivityIndex < 6) {
				final int index = mActivityIndex++;
				setFlowPointActivate(index);
				NLog.i("haizhi", "---跳过条件后的结束包**: mActivityIndex:" + mActivityIndex);
			}

			// 上传数据请求框
			mHandler.sendEmptyMessage(SHOW_UPLOAD_VIEW);

		} else if (VALUE_0XFE.equalsIgnoreCase(mCurrentSN)) {
			// 254 closes the current condition: the flow advances, the histories restart, and
			// later SN changes stop advancing the flow in updataHealthConditionData.
			NLog.e("haizhi", "新协议  收到当前条件的结束标志 ---开始上传----:" + mCurrentSN);
			setFlowPointActivate(mActivityIndex++);
			mConditionDataStreamList = new ArrayList<ArrayList<BasicHealthDiagConditionDataStreamBean>>();
			isNewProtocol = true;
		}

	}

	/**
	 * Returns the list for a stream index, appending empty lists until that index exists. With
	 * size 1 and index 3, three lists are added and the size becomes 4.
	 */
	private ArrayList<StreamDataInfo> getStreamDataGraphicListByIndex(int index) {
		if (mStreamDataGraphicList == null) {
			mStreamDataGraphicList = new ArrayList<ArrayList<StreamDataInfo>>();
		}
		if (index < mStreamDataGraphicList.size()) {
			return mStreamDataGraphicList.get(index);
		}
		int len = index - mStreamDataGraphicList.size() + 1;
		for (int i = 0; i < len; i++) {
			mStreamDataGraphicList.add(new ArrayList<StreamDataInfo>());
		}
		return mStreamDataGraphicList.get(index);
	}

	/**
	 * 每个数据流都要对应一个数组然后再绑在
	 */
	private ArrayList<BasicHealthDiagConditionDataStreamBean> getConditionArrayDataByIndex(int index) {
		// Same padding rule as getStreamDataGraphicListByIndex, applied to the condition
		// histories.
		if (mConditionDataStreamList == null) {
			mConditionDataStreamList = new ArrayList<ArrayList<BasicHealthDiagConditionDataStreamBean>>();
		}
		if (index < mConditionDataStreamList.size()) {
			return mConditionDataStreamList.get(index);
		}
		int len = index - mConditionDataStreamList.size() + 1;
		for (int i = 0; i < len; i++) {
			mConditionDataStreamList.add(new ArrayList<BasicHealthDiagConditionDataStreamBean>());
		}
		return mConditionDataStreamList.get(index);
	}

	/**
	 * 在主线程上执行文本内容更新
	 *
	 * @param textBeanList
	 * @param panelViewSize
	 */
	private void runOnUIThread(final List<ArrayList<BasicHealthDiagTextBean>> textBeanList,
	                           final int panelViewSize) {
		// Stored before posting so onConfigurationChanged can redraw the last texts on the new
		// views.
		mTextBeanList = textBeanList;
		mPanelViewSize = panelViewSize;
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The gauge area's parent gets weight 1 for a single stream and weight 2 for
					// more, and it is hidden when there are no streams.
					if (panelViewSize > 0) {
						((View) (view_panel_container.getParent())).setVisibility(View.VISIBLE);
						if (panelViewSize == 1) {
							((View) (view_panel_container.getParent())).setLayoutParams(layoutParams1);
						} else {
							((View) (view_panel_container.getParent())).setLayoutParams(layoutParams2);
						}
					} else {
						((View) (view_panel_container.getParent())).setVisibility(View.GONE);
					}
					showText(textBeanList, view_text_container);
				}
			});
		}

	}

	/**
	 * 显示图形页面
	 */
	private void showGraghicPage() {
		// Only logs a line naming each defined stream's display model; no views are changed.
		if (mUIGraphicList.size() > 0) {
			for (StreamDataInfo info : mUIGraphicList) {
				int graghicModel = info.getGraphic_model();
				switch (graghicModel) {
					case GRAPHIC_COMBINED:
						NLog.i("haizhi", "showGraghicPage:组合图");
						break;
					case GRAPHIC_PANEL:
						NLog.i("haizhi", "showGraghicPage:仪表");
						break;
					case GRAPHIC_SINGLE:
						NLog.i("haizhi", "showGraghicPage:单波形");
						break;
					case GRAPHIC_TEXT_VALUE:
						NLog.i("haizhi", "showGraghicPage:文字值");
						break;
					case GRAPHIC_SWITCH_SINGLE:
						NLog.i("haizhi", "showGraghicPage:开关单波形");
						break;
					case GRAPHIC_SWITCH_COMBINED:
						NLog.i("haizhi", "showGraghicPage:开关组合波形");
						break;

				}
			}
		}
	}

	/**
	 * Text views are reused through a running index across all inner lists, so the first list's
	 * texts fill the first views. Views past the total are hidden afterwards.
	 */
	private void showText(List<ArrayList<BasicHealthDiagTextBean>> textBeanList,
	                      LinearLayout view_text_container) {
		int totalIndex = 0;
		for (ArrayList<BasicHealthDiagTextBean> arrayBeanList : textBeanList) {
			for (BasicHealthDiagTextBean bean : arrayBeanList) {
				TextView textView = getTextViewByIndex(totalIndex++, view_text_container);
				textView.setText(bean.getTxtValue());
				if (!TextUtils.isEmpty(bean.getTxtAtt()) && TextUtils.isDigitsOnly(bean.getTxtAtt().trim())) {
					int tag = Integer.valueOf(bean.getTxtAtt().trim());
					// The tag caches the last applied attribute, so the colour step is skipped
					// when the attribute is unchanged. With the demo's "42", bit 0x80 is clear, so
					// the text is not turned red.
					if ((Integer) textView.getTag() != tag) {
						if ((tag & FSD_TXT_RED) == FSD_TXT_RED) {
							textView.setTextColor(getResources().getColor(R.color.red_400));
						}
						textView.setTag(tag);
					}
				}
			}
		}
		initTextViewVisibility(totalIndex, view_text_container);

	}

	/**
	 * Adds text views until the index exists; with 2 children and index 4, three views are added.
	 * New views carry tag 0 so showText's tag comparison has a number to read.
	 */
	private TextView getTextViewByIndex(int index, LinearLayout parant) {
		int textViewSize = parant.getChildCount();
		TextView textView;
		if (index > textViewSize - 1) {
			for (int i = 0; i < index - textViewSize + 1; i++) {
				TextView newTextView = new TextView(mContext);
				newTextView.setTextAppearance(mContext, R.style.HealthDiagnoseCommonText);
				newTextView.setPadding(0, 5, 0, 10);
				newTextView.getPaint().setAntiAlias(true);
				newTextView.setTag(0);
				newTextView.setGravity(Gravity.CENTER);
				parant.addView(newTextView);
			}
		}
		textView = (TextView) parant.getChildAt(index);
		return textView;

	}

	/**
	 * 设置文本的可视性
	 *
	 * @param index 需要显示的文本个数
	 */
	private void initTextViewVisibility(int index, LinearLayout parant) {
		// Shows the first index children and hides the rest. After showText the child count is
		// always at least index, because getTextViewByIndex created a view for each index.
		int textViewSize = parant.getChildCount();
		if (index <= textViewSize) {
			for (int i = 0; i < textViewSize; i++) {
				if (i >= index) {
					parant.getChildAt(i).setVisibility(View.GONE);
				} else {
					parant.getChildAt(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * -1 hides the counter. Otherwise the number is green while above TIME_COUNT_RED and red at or
	 * below it, so with a threshold of 3 the values 3 to 0 are red.
	 */
	private void initTimeCountView(int time) {
		if (time == -1) {
			view_time_counter.setVisibility(View.GONE);
			return;
		}
		tv_counter.setText("" + time);
		if (time > TIME_COUNT_RED) {
			tv_counter.setTextColor(mContext.getResources().getColor(R.color.color_green_22ac38));
		} else {
			tv_counter.setTextColor(mContext.getResources().getColor(R.color.red_400));
		}
		if (view_time_counter.getVisibility() == View.GONE) {
			view_time_counter.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_health_finished:
				// A tap inside the fast-click window returns early; otherwise the button takes no
				// further action here.
				if (MyTools.isFastClick(2000, 4641)) {
					return;
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Gauges are built only while the container is empty, one per stream in mUIGraphicList and two
	 * per row; later calls only push values. Values are applied by index, so panelList must not be
	 * longer than the built gauge list.
	 */
	private void showPanelView(List<StreamDataInfo> panelList) {
		if (panelList.size() == 0) {
			return;
		}
		if (view_panel_container.getChildCount() == 0) {
			// 当view_container的子元素为0个
			m_PanelViewList.clear();
			int totalViewsize = mUIGraphicList.size();
			for (StreamDataInfo info : mUIGraphicList) {
				View view = getPanelView(info, totalViewsize);
				m_PanelViewList.add(view);
			}
			// 判断几行几列
			linearLayoutPanelViews = getPanelLineView(m_PanelViewList);
			for (LinearLayout lineview : linearLayoutPanelViews) {
				view_panel_container.addView(lineview);
			}
		}

		for (int i = 0; i < panelList.size(); i++) {
			View view = m_PanelViewList.get(i);
			if (view instanceof PanelView) {
				((PanelView) view).setCurrentValue(panelList.get(i).getValue());
			} else if (view instanceof TemperaturePanelView) {
				((TemperaturePanelView) view).setCurrentValue(panelList.get(i).getValue());
			}
		}
	}

	/**
	 * Temperature streams get a TemperaturePanelView and all others a PanelView, whose second init
	 * flag is true only when both limit pairs are present. Each gauge starts at 0 until the next
	 * value packet.
	 */
	private View getPanelView(StreamDataInfo data, int totalViewsize) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (data.isTemperatureView()) {// 温度
			TemperaturePanelView panelView = new TemperaturePanelView(mContext);
			panelView.setLayoutParams(layoutParams);
			panelView.initGraphicByNumber(totalViewsize);
			panelView.setMaxMinValue(data.getGoalMin(), data.getGoalMax(), data.getMinValue(), data.getMaxValue());
			panelView.setTitle(data.getTitle());
			panelView.setUnit(data.getUnit());
			panelView.setCurrentValue(0);
			return panelView;
		} else {
			PanelView panelView = new PanelView(mContext);
			panelView.setLayoutParams(layoutParams);
			panelView.initGraphicByNumber(totalViewsize, data.isHasMaxMinValue() && data.isHasGoalMaxMinValue());
			panelView.setMaxMinValue(data.getGoalMin(), data.getGoalMax(), data.getMinValue(), data.getMaxValue());
			panelView.setTitle(data.getTitle());
			panelView.setUnit(data.getUnit());
			panelView.setCurrentValue(0);
			return panelView;
		}
	}

	/**
	 * 仪表时候，给View分局“点”排成队列
	 *
	 * @param dataList
	 * @return
	 */
	private List<LinearLayout> getPanelLineView(List<View> dataList) {
		// Groups views two per row, so five views give rows [0,1], [2,3] and [4]. All rows share
		// one weighted LayoutParams instance.
		List<LinearLayout> linearlist = new ArrayList<LinearLayout>();
		LinearLayout mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < dataList.size(); i++) {
			if (i % 2 == 0) {
				mLinearLayout = new LinearLayout(mContext);
				mLinearLayout.setLayoutParams(layoutParams);
				mLinearLayout.setGravity(Gravity.CENTER);
				linearlist.add(mLinearLayout);
			}
			mLinearLayout.addView(dataList.get(i));
		}
		return linearlist;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the page on a configuration change and replays state. The new flow row gets the
		// current step and the last texts are redrawn. Because the new panel container is empty,
		// showPanelView rebuilds the gauges from mUIGraphicList before applying the last values.
		super.onConfigurationChanged(newConfig);

		initView();
		setFlowPointActivate(mActivityIndex - 1);
		if (mTextBeanList != null) {
			runOnUIThread(mTextBeanList, mPanelViewSize);
		}
		showPanelView(mPanelGraphicList);
		// Both end messages are posted so the finished screen comes back with its button shown.
		if (isReportUploadFinished) {
			mHandler.sendEmptyMessage(SHOW_UPLOAD_VIEW);
			mHandler.sendEmptyMessage(SHOW_END_VIEW);
		}

	}

	@Override
	public void onDestroyView() {
		// Stops demo playback; packets still in the queue are not consumed after this.
		super.onDestroyView();
		if (demoTimer != null) {
			demoTimer.cancel();
			demoTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		// Stops the flashing loop and clears the key listener set in onActivityCreated.
		super.onDestroy();
		if (keepAliveLoopTimer != null) {
			keepAliveLoopTimer.onStop();
		}
		if (dataCallback != null) {
			dataCallback.setOnFragmentKeyDownListener(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Reads four bytes from index as a big-endian int, so {0x00,0x00,0x01,0x02} gives 258. Masking
	 * with 0xFF keeps a byte such as 0xF0 at 240 instead of -16.
	 */
	private int parseIntFromArrayAsBig(byte[] byteArray, int index) {
		int[] ints = new int[4];
		for (int i = 0; i < 4; i++) {
			ints[i] = byteArray[index + i] & 0xFF;
		}
		return (ints[0] << 24) | (ints[1] << 16) | (ints[2] << 8) | ints[3];
	}

	/**
	 * Two-byte big-endian variant used for the time field: {0x12,0x34} gives 0x1234, which is
	 * 4660. It needs two bytes starting at index.
	 */
	private int parseShortFromArrayAsBig(byte[] byteArray, int index) {
		int[] ints = new int[2];
		for (int i = 0; i < 2; i++) {
			ints[i] = byteArray[index + i] & 0xFF;
		}
		return (ints[0] << 8) | (ints[1]);
	}

	/**
	 * Weights for the gauge area's parent: 1 for one gauge and 2 for several. Width 0 lets the
	 * weight decide the width.
	 */
	private LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT, 1);
	private LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT, 2);

	// 为了定制UI数据添加的
	private final int TEMPERATURE_RPM_TYPE = -1;
	/**
	 * Selectors for getUIData: both streams, temperature only or rpm only; NONE_TYPE adds no
	 * stream.
	 */
	private final int TEMPERATURE_TYPE = 0;
	private final int RPM_TYPE = 1;
	private final int NONE_TYPE = 2;
	/**
	 * Demo counters. The temperature climbs on the main thread in initData and the rpm on the
	 * feeder thread.
	 */
	private int value_temperature = 54;
	private int value_rpm = 1800;
	/**
	 * Prompt scripts as (attribute, text) pairs. getUIData reads them two at a time, so each array
	 * needs an even length.
	 */
	private String[] step1TextList = new String[]{
			"42",
			"该诊断需在暖机条件下实施",
			"42",
			"请启动发动机",
			"42",
			"踩下油门使发动机水温升至85℃以上",
	};
	private String[] step2TextList = new String[]{
			"42",
			"请关闭点火开关",
	};
	private String[] step3TextList = new String[]{
			"42",
			"请打开点火开关",
	};
	private String[] step4TextList = new String[]{
			"42",
			"踩下刹车,倒计时结束时，请启动发动机",
	};

	/**
	 * Scripts the demo. The two-stream setup and the 54 ℃ reading are queued, the 500 ms Timer
	 * starts, and then readings 55 to 86 are queued: 34 packets in all, about 17 s of playback.
	 */
	private void initData() {
		// 初始化数据
		// 开始发送准备数据
		// 先发送一个UI数据
		int funType = TEMPERATURE_RPM_TYPE;
		BasicHealthDiagProcessData data = getUIData(funType, "0000", step1TextList);
		basicHealthDiagProcessDataList.offer(data);
		// 发送第一个温度数据
		BasicHealthDiagProcessData datatwo = getTemperatureValueDatas(value_temperature);
		basicHealthDiagProcessDataList.offer(datatwo);

		Timer timer = new Timer();
		demoTimer = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (basicHealthDiagProcessDataList.size() > 0) {
					mHandler.sendEmptyMessage(SEND_DEMO_DATA);
				}
			}
		}, 0, 500);
		while (value_temperature < 86) {
			value_temperature++;
			basicHealthDiagProcessDataList.offer(getTemperatureValueDatas(value_temperature));
		}

		// The feeder thread starts after the temperature packets are queued, so its packets play
		// after them. Its sleeps pace queueing, not playback, so the advance to flow step 1
		// happens about 6 s in while earlier packets may still wait in the queue.
		new Thread(new Runnable() {
			@Override
			public void run() {
				basicHealthDiagProcessDataList.offer(getUIEndData());
				BasicHealthDiagProcessData data = getUIData(TEMPERATURE_TYPE, "0000", step2TextList);
				basicHealthDiagProcessDataList.offer(data);
				basicHealthDiagProcessDataList.offer(getUIEndData());
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				data = getUIData(TEMPERATURE_TYPE, "0000", step3TextList);
				basicHealthDiagProcessDataList.offer(data);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				setFlowPointActivate(mActivityIndex++);
				// The time field "0005" starts a five-second countdown with red threshold 0, so
				// only the final 0 is red.
				data = getUIData(RPM_TYPE, "0005", step4TextList);
				basicHealthDiagProcessDataList.offer(data);// 倒计时数据
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Rpm climbs from 1805 to 2500 in steps of 5: 140 packets, about 70 s of playback.
				while (value_rpm < 2500) {
					value_rpm += 5;
					basicHealthDiagProcessDataList.offer(getRPMValueData(value_rpm));
				}

			}
		}).start();

	}

	/**
	 * Value packet for the two-stream setup: index 0 carries the temperature and index 1 the
	 * current value_rpm, which is 1800 during initData.
	 */
	private BasicHealthDiagProcessData getTemperatureValueDatas(int temperature) {
		BasicHealthDiagProcessData data = new BasicHealthDiagProcessData();
		data.setFunType(2);
		BasicHealthDiagConditionDataStreamBean bean = new BasicHealthDiagConditionDataStreamBean();
		bean.setValue(temperature + "");
		data.getArrDataStreamData().add(bean);
		BasicHealthDiagConditionDataStreamBean bean2 = new BasicHealthDiagConditionDataStreamBean();
		bean2.setValue(value_rpm + "");
		data.getArrDataStreamData().add(bean2);
		return data;

	}

	/**
	 * Single-value packet for the rpm-only setup, where index 0 is rpm.
	 */
	private BasicHealthDiagProcessData getRPMValueData(int rpm) {
		BasicHealthDiagProcessData data = new BasicHealthDiagProcessData();
		data.setFunType(2);
		BasicHealthDiagConditionDataStreamBean bean2 = new BasicHealthDiagConditionDataStreamBean();
		bean2.setValue(rpm + "");
		data.getArrDataStreamData().add(bean2);
		return data;

	}


	/**
	 * Builds a fun-type-1 setup packet. The funType parameter only selects which streams to add,
	 * and timeHexData goes to initTimeCounter.
	 */
	private BasicHealthDiagProcessData getUIData(int funType, String timeHexData, String[] stepTextList) {
		BasicHealthDiagProcessData data = new BasicHealthDiagProcessData();
		data.setFunType(1);
		data.setTimeHexData(timeHexData);
		/////// 1.设置数据流属性（标题，试验开始值,试验结束值,标准最小值,标准最大值、单位）
		switch (funType) {
			case TEMPERATURE_RPM_TYPE:
				data.getArrDataStreamData().add(getBasicHealthDiagConditionDataStreamBean(0));
				data.getArrDataStreamData().add(getBasicHealthDiagConditionDataStreamBean(1));
				break;
			case TEMPERATURE_TYPE:
				data.getArrDataStreamData().add(getBasicHealthDiagConditionDataStreamBean(0));
				break;
			case RPM_TYPE:
				data.getArrDataStreamData().add(getBasicHealthDiagConditionDataStreamBean(1));
				break;
			default:
				break;
		}
		for (int i = 0; i < stepTextList.length; i = i + 2) {
			BasicHealthDiagTextBean bean = new BasicHealthDiagTextBean();
			bean.setTxtAtt(stepTextList[i]);
			bean.setTxtValue(stepTextList[i + 1]);
			data.getArrTxtData().add(bean);
		}
		return data;
	}

	/**
	 * Fun-type-255 packet with no streams; deal90ProcessData clears the gauges when it receives
	 * one.
	 */
	private BasicHealthDiagProcessData getUIEndData() {
		BasicHealthDiagProcessData data = new BasicHealthDiagProcessData();
		data.setFunType(255);
		return data;
	}

	/**
	 * Stream setup for type 0 (coolant temperature) or any other value (rpm). Both use attribute
	 * "134", which getGraphic_model maps to GRAPHIC_PANEL.
	 */
	private BasicHealthDiagConditionDataStreamBean getBasicHealthDiagConditionDataStreamBean(int type) {
		BasicHealthDiagConditionDataStreamBean bean = new BasicHealthDiagConditionDataStreamBean();
		if (type == 0) {
			bean.setDsAtt("134");
			bean.setTitle("冷却液温度");
			bean.setUnit("℃");
			bean.setGoalMin("-40");
			bean.setGoalMax("215");
			bean.setMinValue("85");
			bean.setMaxValue("110");
		} else {
			bean.setDsAtt("134");
			bean.setTitle("转速");
			bean.setUnit("rpm");
			bean.setGoalMin("0");
			bean.setGoalMax("6000");
			bean.setMinValue("");
			bean.setMaxValue("");
		}
		return bean;
	}

}
