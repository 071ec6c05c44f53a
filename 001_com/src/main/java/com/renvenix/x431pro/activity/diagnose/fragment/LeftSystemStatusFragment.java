/*
 * Shows system status beans in an ExpandableListView in the activity's left container, with
 * systems that have fault codes moved to the top. When enabled, a row click selects that row and
 * sends its position to the diagnosis side as an event id; Back sends -1. Collapsing or reopening
 * the panel changes the container's layout weight and broadcasts the new state, which
 * InformationShowFragment listens for to resize its buttons. New lists arrive through
 * updateLeftSystemStatusFragmentData after onActivityCreated registers this fragment as the data
 * listener.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.LeftSystemListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 系统状态列表
 */
public class LeftSystemStatusFragment extends BaseDiagnoseFragment {

    private  ExpandableListView mListView;
    private  View mleftViewCloseView;
    /**
     * Row selected on first display; -1, any other negative value or a value at or past the list
     * end selects nothing.
     */
    private int mSelectIndex;
    private boolean mEnable; //是否可点击
    /**
     * Handed to the adapter and rebuilt in place by AdjustSystemList.
     */
    private   ArrayList<BasicSystemStatusBean> mSystemStatusList = new ArrayList<BasicSystemStatusBean>();
    private  LeftSystemListAdapter mSystemStatusErrCodeAdapter;
    private View mView;

    public LeftSystemStatusFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEnable = bundle.getBoolean("enable");
            mSelectIndex = bundle.getInt("index");
            ArrayList listSystem = (ArrayList) bundle.getSerializable("data");
            if (listSystem != null) {
                AdjustSystemList(listSystem);
            }
        }
    }

    /**
     * Systems that have fault codes are listed first, followed by the rest.
     */
    private void AdjustSystemList(ArrayList<BasicBean> listSystem) {
        this.mSystemStatusList.clear();
        Iterator<BasicBean> it = listSystem.iterator();
        while (it.hasNext()) {
            BasicSystemStatusBean bss = (BasicSystemStatusBean) it.next();
            if (bss.getSystemFaultCodeBean() != null && bss.getSystemFaultCodeBean().size() != 0) {
                this.mSystemStatusList.add(bss);
                it.remove();
            }
        }

        for (BasicBean sy : listSystem) {
            this.mSystemStatusList.add((BasicSystemStatusBean) sy);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getCallBack().setOnDataUpdateListenerEx(this);
        //初始化右下角选项菜单
        resetBottomRightMenu();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_left_system_list, null);
        mListView = (ExpandableListView) view.findViewById(R.id.systemStateCodeList);
        // The container comes from the activity and starts at weight 3.5, the same as the open
        // state in openOrCloseLeftView.
        mView = getActivity().findViewById(R.id.layout_fragment_left_contanier);
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mView.getLayoutParams();
        lp.weight=3.5f;
        // Tapping this view collapses the panel, and tapping left_view_system_icon_open reopens
        // it.
        View mOpenView = view.findViewById(R.id.left_view_system_icon_close);
        mOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrCloseLeftView(false);
            }
        });

        mleftViewCloseView = view.findViewById(R.id.left_view_close_layout);
        mleftViewCloseView.setVisibility(View.GONE);
        View mCloseView = view.findViewById(R.id.left_view_system_icon_open);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrCloseLeftView(true);
            }
        });

        return view;
    }
    //通过广播方式对消息框进行调整隐藏显示
    private void openOrCloseLeftView(boolean isOpen){
        Intent intent = new Intent("left_system_status_view_visible");
        intent.putExtra("visible", isOpen);
        //发送广播
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(intent);
        //同时设置左侧列表的权重
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mView.getLayoutParams();
        if(isOpen){
            lp.weight=3.5f;
            mleftViewCloseView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }else{
            lp.weight=0.25f;
            mleftViewCloseView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }


    private void initView() {
        this.mSystemStatusErrCodeAdapter = new LeftSystemListAdapter(getActivity(),
                this.mSystemStatusList, LeftSystemListAdapter.ERRORCODE, false,(BaseActivity)getActivity());
        mListView.setAdapter(this.mSystemStatusErrCodeAdapter);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent,
                    View v, int groupPosition, long id) {
                // The event id is 32768 plus the group position, so row 2 sends 32770. Returning
                // false lets the list go on with its default expand or collapse, even when clicks
                // are disabled.
                if (mEnable) {
                    mSystemStatusErrCodeAdapter.setItemSelect(groupPosition, 0);
                    getCallBack().SendEventData2DiagSoft(
                            32768 + groupPosition, new byte[0]);
                }
                return false;
            }
        });
        if (mSelectIndex != -1) {
            if (mSelectIndex >= this.mSystemStatusList.size()) {
            } else if (mSelectIndex >= 0) {
                this.mSystemStatusErrCodeAdapter.setItemSelect(mSelectIndex, 0);
            }
        }
        // On the collapsed strip, a press records its start point. A move that stays under 100
        // pixels vertically and goes over 5 horizontally reopens the panel; for example, a press
        // at (10,200) then a move to (20,230) opens it. Each further qualifying move calls
        // openOrCloseLeftView again, and every event is consumed.
        mleftViewCloseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int mc = Math.abs((int) event.getY() - mStartPoint.y);
                    int dx = Math.abs((int) event.getX() - mStartPoint.x);
                    if (mc < 100) {
                        if (dx > 5) {
                            openOrCloseLeftView(true);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartPoint.x = (int) event.getX();
                    mStartPoint.y = (int) event.getY();
                }
                //设定列表不能滑动
                return true;

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isOnClickable()) {
                return super.onKeyDown(keyCode, event);
            }
            getCallBack().SendEventData2DiagSoft(-1, new byte[0]);
            return true;
        }
        return false;
    }

    /**
     * Shared between the strip's down and move events.
     */
    private Point mStartPoint = new Point(0,0);
    @Override
    public void updateLeftSystemStatusFragmentData(boolean enable, int index,
            ArrayList<BasicBean> listdata) {
        // A null list leaves the enable flag, the index and the rows unchanged. Otherwise the rows
        // are reordered and the new list is given to the adapter.
        if (listdata != null) {
            mSelectIndex = index;
            mEnable = enable;
            AdjustSystemList(listdata);
            mSystemStatusErrCodeAdapter.updateList(mSystemStatusList);
        }
    }

}
