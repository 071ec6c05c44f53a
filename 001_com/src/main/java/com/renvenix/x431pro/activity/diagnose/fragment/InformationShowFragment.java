/*
 * Shows information from the diagnosis side in one of two forms, chosen by the "type" argument.
 * Type 0 lists each bean as a title line with its command as the value. Any other type shows the
 * "message" text as one line above a DynamicButtonGroup built from the beans. Arguments are read
 * in onAttach, views are found in onCreateFragmentView and rows are added in onActivityCreated, so
 * mType is set before the layout decides whether to wire up the buttons. Button clicks and Back go
 * to the diagnosis side as numeric event ids through getCallBack.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

/**
 * 1.data: list of BasicButtonBean 2.type: 0/1/2 3.type==0: all titles and
 * commands are listed 4.type==1/2: message with buttons, clicks are sent as ids
 */
public class InformationShowFragment extends BaseDiagnoseFragment {
    /**
     * Type 0 lists all beans; type 2 offsets click ids by 0xc000, and any other non-zero type
     * offsets them by 0xb000.
     */
    private int mType;
    private ArrayList<BasicButtonBean> mBasicButtonBeans;
    private LinearLayout mLinearLayout;
    private DynamicButtonGroup mDynamicButtonGroup;
    
    private String mMessage;
    /**
     * Created only when the callback reports the new frame, and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    public InformationShowFragment() {
        mBasicButtonBeans = new ArrayList<BasicButtonBean>();
    }

    /**
     * Fits the buttons into the width left beside the left-side panel and stores that width as the
     * group's limit, which onConfigurationChanged later compares against. With no beans the group
     * is hidden. Does nothing in type 0, where the group is never looked up.
     */
    private void initButtons() {
        if (mDynamicButtonGroup != null) {
            if (mBasicButtonBeans.size() > 0) {
                int width = getCallBack().getWidthExcludeLeftViewFragment();
                mDynamicButtonGroup.setWidthLimit(width);
                mDynamicButtonGroup.initButtons(0, mBasicButtonBeans);
                mDynamicButtonGroup.setVisibility(View.VISIBLE);
            } else {
                mDynamicButtonGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetButton();
        //注销广播
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mReceiver);
        }
    }

    /**
     * The popup is closed on every change, but the buttons are rebuilt only when the width differs
     * from the stored limit. For example, a limit of 800 and a new width of 1200 triggers
     * initButtons.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mDynamicButtonGroup != null) {
            int width = getCallBack().getWidthExcludeLeftViewFragment();
            mDynamicButtonGroup.hidePopupWindow();
            if(mDynamicButtonGroup.getWidthLimit() != width) {
                initButtons();
            }
        }
    }
    
    /**
     * Clearing the field makes the broadcast receiver and onConfigurationChanged skip the group
     * after teardown.
     */
    private void resetButton() {
        if (mDynamicButtonGroup != null) {
            mDynamicButtonGroup.reset();;
            mDynamicButtonGroup = null;
        }
    }
  
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Beans are appended to the list made in the constructor. A missing "data" entry leaves it
        // empty, and a missing "type" reads as 0.
        Bundle datas = getArguments();
        if (datas != null) {
            ArrayList list = (ArrayList) datas
                    .getSerializable("data");
            mType = datas.getInt("type");
            mMessage = datas.getString("message");
            if(list != null){
                for (int i = 0; i < list.size(); i++) {
                    BasicButtonBean b = (BasicButtonBean) list.get(i);
                    mBasicButtonBeans.add(b);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the fragment is not clickable, Back goes to the base handling; otherwise it
            // sends event -1 and is consumed. Every other key returns false.
            if (!isOnClickable()) {
                return super.onKeyDown(keyCode, event);
            }
            getCallBack().SendEventData2DiagSoft(-1, new byte[0]);
            return true;
        }
        return false;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_show,
                container, false);
        if (mType != 0) {
            mDynamicButtonGroup = (DynamicButtonGroup) view.findViewById(R.id.btn_group);
            //监听按钮事件
            mDynamicButtonGroup.setOnItemClickListener(onItemClickListener);
            updateLayoutForLeftView();
        }
        mLinearLayout = (LinearLayout) view.findViewById(R.id.information_line_layout);
        return view;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mType == 0) {
            for (BasicButtonBean b : mBasicButtonBeans) {
                View view = inflater.inflate(R.layout.item_information_show_line,
                        null);
                TextView title = (TextView) view.findViewById(R.id.information_title);
                TextView value = (TextView) view.findViewById(R.id.information_value);
                value.setVisibility(View.VISIBLE);
                title.setText(b.getTitle());
                value.setText(b.getCommand());
                mLinearLayout.addView(view);
            }
        } else {
            // The value view stays at its layout default here, whereas type 0 rows make it
            // visible.
            View view = inflater.inflate(R.layout.item_information_show_line,
                    null);
            TextView title = (TextView) view.findViewById(R.id.information_title);
            title.setText(mMessage);
            mLinearLayout.addView(view);
            initButtons();
            // Type 1 also hides the activity's sub-label area, if the current layout has one.
            if (mType == 1) {
                View subLabelParentView = getActivity().findViewById(R.id.sub_label_parent_layout);
                if (subLabelParentView != null) {
                    subLabelParentView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener(){

        // The zero-based index is offset by type: index 3 sends 0xc003 under type 2 and 0xb003
        // under type 1.
        @Override
        public void onButtonClick(int index) {
            int id = index;
            if (mType == 2){
                id += 0xc000;
            } else{
                id += 0xb000;
            }
            getCallBack().SendEventData2DiagSoft(id, new byte[0]);
        }

    };

    
    /**
     * 根据左侧系统状态列表是否显示，动态调整功能菜单区域该宽度
     */
    private void updateLayoutForLeftView() {
        // Without the new frame, no receiver is registered and the button width stays as
        // initButtons first set it.
        if(!getCallBack().isNewFrame()) {
            return;
        }
        //动态调整按钮组区域的宽度
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("left_system_status_view_visible");
        // Any receiver from an earlier call is removed first, so at most one stays registered.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "visible" extra is not read; the width is asked from the callback again and
                // the buttons are laid out to it.
                if(mDynamicButtonGroup != null) {
                    int widthLimit = getCallBack().getWidthExcludeLeftViewFragment();
                    mDynamicButtonGroup.reInitButtonLayout(widthLimit);
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mReceiver, intentFilter);
    }
    
    @Override
    public boolean hasPrintInfo() {
        return false;
    }
}
