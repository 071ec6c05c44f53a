/*
 * Shows active test entries in a list and their command buttons in a DynamicButtonGroup placed in
 * the host's bottom bar, and sends button presses to the diagnostic software as event codes.
 * onAttach reads the initial entries, buttons and title from the arguments. onActivityCreated
 * registers this fragment for data updates, builds the list and the button group, then fills the
 * buttons. Later pushes arrive through updateActiveTestListener, which always refreshes the list
 * but rebuilds the buttons only when they changed. Both the back key and the button layout read a
 * back-function flag: from the library path when diagnose status is not 1, otherwise from
 * DataStreamConfiguration.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ActiveTestShowListAdapter;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

/**
 * 主动测试展示列表
 */
public class ActiveTestFragmentNew extends BaseDiagnoseFragment implements
        AdapterView.OnItemClickListener {

    private ListView lvData = null;
    private ActiveTestShowListAdapter mDataAdapter;

    private ArrayList<BasicDataStreamBean> activeTestList;
    private ArrayList<BasicButtonBean> activeTestButton;

    /**
     * Time in milliseconds of the last visible-range report made from onScroll; it starts at 0, so
     * the first scroll event always reports.
     */
    private long mTimes;
    private DynamicButtonGroup dynamicButtonGroup;

    private BroadcastReceiver mReceiver;
    /**
     * With five buttons, id 2 sends 0xC002 and id 4 sends 0xC100.
     */
    private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {
        @Override
        public void onButtonClick(int id) {
            // The last button sends the fixed exit event, the others their index offset from 0xC000
            int action = 0xC000 + id;
            // With a single button, id 0 is also the last, so it sends 0xC100.
            if (id == activeTestButton.size() - 1) {
                action = 0xC100;
            }
            getCallBack().SendEventData2DiagSoft(action, new byte[0]);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        ArrayList<String> arrayList = new ArrayList<String>();
        // Without arguments the entry list, button list and title stay null, and the subtitle
        // falls back to the generic active test title.
        if (bundle != null) {
            activeTestList = (ArrayList<BasicDataStreamBean>) bundle.getSerializable("ActiveTestList");
            activeTestButton = (ArrayList<BasicButtonBean>) bundle.getSerializable("ActiveTestButton");
            mTitle = bundle.getString("ActiveTitle");
        }

        if (mTitle == null) {
            getCallBack().getDiagnoseRunningInfo().setSubTitle(getString(R.string.fragment_title_activetest));
        } else {
            getCallBack().getDiagnoseRunningInfo().setSubTitle(mTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Status 1 takes the back-function flag from DataStreamConfiguration, any other status
            // from the diagnose library path; when the flag is false a toast is shown and the key
            // is consumed so the back press goes no further.
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() != 1) {
                if (!PathUtils.getBackFunctionBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
                    NToast.longToast(mContext, R.string.dialog_exit_function, 17);
                    return true;
                }
            } else {
                if (!DataStreamConfiguration.isBackFunction) {
                    NToast.longToast(mContext, R.string.dialog_exit_function, 17);
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before upDateButtonGridView because refresh uses the button group that
        // invalidateButton creates.
        getCallBack().setOnDataUpdateListener(this);
        initView();
        upDateButtonGridView(activeTestButton);
        resetRightVisible(PRINT_BUTTON, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomMenuVisibility(true); // its buttons sit in the frame's bottom bar
        DiagnoseConstants.ACTIVE_TEST_REFRESH = true;
        // The adapter exists only after onActivityCreated, so this guards a resume that comes
        // before it.
        if (null != mDataAdapter) {
            mDataAdapter.reUpdateList();
        }
    }

    @Override
    public void onDestroy() {
        // The group is dropped before the base teardown, and the receiver is unregistered only
        // when updateLayoutForLeftView registered one in the new frame.
        resetButton();
        getCallBack().getDiagnoseRunningInfo().setActiveTest(false);
        super.onDestroy();
        if (null != mReceiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    private void initView() {
        lvData = (ListView) getActivity().findViewById(R.id.listview_activetest);
        mDataAdapter = new ActiveTestShowListAdapter("", activeTestList, getActivity());
        lvData.setAdapter(mDataAdapter);
        lvData.setOnItemClickListener(this);
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int firstVisible = view.getFirstVisiblePosition();
                // The end position is exclusive, so rows 3 to 7 on screen are reported as (3, 8);
                // this reports on every scroll state change, unthrottled.
                int endVisible = view.getLastVisiblePosition() + 1;
                DiagnoseProcessInfoUtil.getInstance().setVisiblePosition(firstVisible, endVisible, false);
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                long time = System.currentTimeMillis();
                // Throttle visible range updates while scrolling
                if ((time - mTimes) > 800) {
                    DiagnoseProcessInfoUtil.getInstance().setVisiblePosition(
                            firstVisibleItem, visibleItemCount + firstVisibleItem + 1, false);
                    mTimes = time;
                }
            }
        });
        // Creates the button group once and sets its width limit before any buttons are added.
        invalidateButton();
        updateLayoutForLeftView();
    }

    private String mTitle = null;

    private void refreshButton() {
        if (activeTestButton != null
                && activeTestButton.size() > 0) {
            upDateButtonGridView(activeTestButton);
        }
    }

    /**
     * Empty or null lists hide the group inside refresh instead of being filtered here.
     */
    private void upDateButtonGridView(final ArrayList<BasicButtonBean> activeTestButton) {
        refresh(activeTestButton);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The existing group is kept; only the popup is closed and the width recomputed for the
        // new screen size before the buttons are rebuilt.
        invalidateButton();
        upDateButtonGridView(activeTestButton);
    }

    /**
     * Compares position by position, so the same buttons in a new order, or one whose enabled flag
     * flipped, count as different.
     */
    private boolean ifSameArray(ArrayList<BasicButtonBean> newArray) {
        if (activeTestButton.size() != newArray.size()) {
            return false;
        }
        for (int i = 0; i < activeTestButton.size(); i++) {
            if (!activeTestButton.get(i).getTitle()
                    .equals(newArray.get(i).getTitle())) {
                return false;
            }
            if (!(activeTestButton.get(i).isEnable() == newArray.get(i)
                    .isEnable())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Order is ignored: current titles [A, B] and new titles [B, A] match, while [A, B] against
     * [A, C] does not.
     */
    private boolean ifSameData(ArrayList<BasicDataStreamBean> newArray) {
        if (activeTestList.size() != newArray.size()) {
            return false;
        }

        ArrayList<String> mList = new ArrayList<String>();
        for (int i = 0; i < activeTestList.size(); i++) {
            mList.add(activeTestList.get(i).getTitle());
        }
        for (int j = 0; j < mList.size(); j++) {
            if (!(mList.contains(newArray.get(j).getTitle()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateActiveTestListener(
            ArrayList<BasicDataStreamBean> activeTestList,
            ArrayList<BasicButtonBean> activeTestButton) {
        // A changed entry set sends the sn of every entry after the first, converted with
        // Integer.valueOf, to DiagnoseProcessInfoUtil before the adapter is updated.
        if (!ifSameData(activeTestList)) {
            ArrayList<Integer> snNumList = new ArrayList<>();
            for (int i = 1; i < activeTestList.size(); i++) {
                snNumList.add(Integer.valueOf(activeTestList.get(i).getSn()));
            }
            DiagnoseProcessInfoUtil.getInstance().updateIndexDataStream(snNumList);
        }
        this.activeTestList = activeTestList;
        // The list is updated on every push, but the button group is rebuilt only when ifSameArray
        // finds a change, so an unchanged group keeps its layout.
        mDataAdapter.updateList(activeTestList);
        if (!ifSameArray(activeTestButton)) {
            this.activeTestButton = activeTestButton;
            upDateButtonGridView(activeTestButton);
        }
    }

    @Override
    public String getMainTitle() {
        return this.getString(R.string.fragment_title_activetest);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.fragment_activetest_main, container, false);
        return rootView;
    }

    @Override
    public String getPrintData() {
        // A null or empty entry list falls back to the base class print text.
        if (activeTestList == null || activeTestList.size() == 0) {
            return super.getPrintData();
        }
        String printData = PrintDataUtils.getPrintData(getActivity(), activeTestList);
        return printData;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void invalidateButton() {
        // Usable width is the screen width minus the left and right padding; a 1280 px screen with
        // padding 20 gives 1240.
        int widthPx = getResources().getDisplayMetrics().widthPixels -
                getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2;
        if (dynamicButtonGroup == null) {
            // First call only: the default at_btn is hidden and the new group is attached,
            // right-aligned, to bottom_right_layout at the bottom menu height.
            getActivity().findViewById(R.id.at_btn).setVisibility(View.GONE);
            dynamicButtonGroup = new DynamicButtonGroup(mContext);
            LinearLayout bottomLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_right_layout);
            bottomLayout.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
            linearLayoutParams.gravity = Gravity.RIGHT;
            linearLayoutParams.rightMargin = (int) (getResources().getDimension(R.dimen.dp_5));
            bottomLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            bottomLayout.setLayoutParams(bottomLayoutParams);
            bottomLayout.addView(dynamicButtonGroup, linearLayoutParams);
            // When the fragment is not clickable no listener is attached, so taps send no events;
            // a clickable group starts hidden until refresh shows it.
            if (isOnClickable()) {
                dynamicButtonGroup.setOnItemClickListener(onItemClickListener);
                dynamicButtonGroup.setVisibility(View.GONE);
            }
        }
        // Runs on every call, so a configuration change closes any open popup and applies the new
        // width.
        dynamicButtonGroup.hidePopupWindow();
        dynamicButtonGroup.setWidthLimit(widthPx);
    }

    private void refresh(final ArrayList<BasicButtonBean> activeTestButton) {
        // A null or empty list hides the group and stops before initButtons.
        int count = activeTestButton == null ? 0 : activeTestButton.size();
        if (count == 0) {
            dynamicButtonGroup.setVisibility(View.GONE);
            return;
        }
        dynamicButtonGroup.setVisibility(View.VISIBLE);
        // In remote or web remote mode a non-clickable fragment hides the group, but execution
        // continues, so the buttons are still initialised.
        if ((MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) && !this.isOnClickable()) {
            dynamicButtonGroup.setVisibility(View.GONE);
        }
        int isBackFunction = 0;
        // With the back function on, a lone button is hidden and nothing is initialised; with two
        // or more, initButtons gets 1 instead of 0.
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() != 1) {
            if (activeTestButton.size() == 1 && PathUtils.getBackFunctionBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
                dynamicButtonGroup.setVisibility(View.GONE);
                return;
            } else if (activeTestButton.size() > 1 && PathUtils.getBackFunctionBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
                isBackFunction = 1;
            }
        } else {
            if (activeTestButton.size() == 1 && DataStreamConfiguration.isBackFunction) {
                dynamicButtonGroup.setVisibility(View.GONE);
                return;
            } else if (activeTestButton.size() > 1 && DataStreamConfiguration.isBackFunction) {
                isBackFunction = 1;
            }
        }
        if (dynamicButtonGroup != null) {
            dynamicButtonGroup.initButtons(isBackFunction, activeTestButton);
        }
    }

    private void resetButton() {
        // Clearing the field makes the next invalidateButton build a new group.
        if (dynamicButtonGroup != null) {
            dynamicButtonGroup.reset();
            dynamicButtonGroup = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is passed to the adapter first as the checked row, then as the
        // active item.
        mDataAdapter.setCheck(position);
        mDataAdapter.setItemIsActive(position);
    }

    private void updateLayoutForLeftView() {
        // Only the new frame layout registers this receiver; the old one never reflows the
        // buttons.
        if (!getCallBack().isNewFrame()) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("left_system_status_view_visible");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast re-lays out the buttons to the width that excludes the left view;
                // the check covers a broadcast that arrives after resetButton.
                if (dynamicButtonGroup != null) {
                    dynamicButtonGroup.reInitButtonLayout(getCallBack().getWidthExcludeLeftViewFragment());
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }


}
