/*
 * Remote-diagnosis home screen. It shows two tabs, a service-shop list and chat records, in a view
 * pager. A title-bar button opens either a new help-order form or the order already in progress,
 * and two banners lead to orders waiting for diagnosis and to unpaid orders. On resume a logged-in
 * user triggers an order query through RemoteUtils. Order data arrives through
 * SharedViewModel.remote, whose observer caches it in orderListItem and updates the waiting-order
 * banner. The click handlers and order helpers all read that cached value.
 */
package com.renvenix.x431pro.activity.remote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.MyViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.evnodex.module.diagnose.activity.OrderDetailActivity;
import com.evnodex.module.diagnose.activity.OrderInformationAllActivity;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.fragment.ServiceShopFragment;
import com.evnodex.module.diagnose.remoteorder.activity.RemoteOrderDetailActivity;
import com.evnodex.module.diagnose.remoteorder.activity.SendHelpOrderActivity;
import com.evnodex.module.remote.fragment.RemoteChatRecordFragment;
import com.evnodex.module.remote.utils.RemoteMessageHelp;
import com.evtavo.bean.OrderListItem;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.main.utils.FastClickUtils;
import com.evtavo.thinkbase.mvvm.SharedViewModel;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RemoteDiagnosisFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mRlUnfinishOrder;

    private RelativeLayout mRlUnpayOrder;
    private TabLayout mTabBar;
    private MyViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    /**
     * Tab title string ids. Index i labels tab i, so this array needs one entry per fragment in
     * mFragments.
     */
    public int[] mTitles = new int[]{R.string.shop_custmoer_list, R.string.mine_news_title};
    private TextView mTvUnfinishOrderCount;
    private TextView mTvUnPayOrderCount;
    private RemoteUtils remoteUtils;
    private EMMessageListener mMessageListener;
    /**
     * Latest order data from SharedViewModel.remote. It stays null until the observer first fires
     * and is read by every order helper below.
     */
    private OrderListItem orderListItem;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.remote_dialog_title);
        remoteUtils = new RemoteUtils();
        View view = inflater.inflate(R.layout.fragment_remote_diagnosis, container, false);
        mTabBar = view.findViewById(R.id.tabLayout_hd_car_icon);
        mRlUnfinishOrder = view.findViewById(R.id.rl_unfinish_order);
        mRlUnpayOrder = view.findViewById(R.id.rl_unpay_order);
        mTvUnfinishOrderCount = view.findViewById(R.id.tv_unfinsh_order_count);
        mTvUnPayOrderCount = view.findViewById(R.id.tv_unpay_order_count);
        mViewPager = view.findViewById(R.id.viewPager);
        // The first colour is for unselected tabs and the second for the selected one. The custom
        // tab views set in initViewPager are also recoloured by the tab listener.
        mTabBar.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.phoenix_blue));
        mRlUnfinishOrder.setOnClickListener(this);
        mRlUnpayOrder.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders are queried only for a logged-in user, with the device serial number and type
        // "0". Each resume issues a new query.
        if (LoginTools.isLogin(getContext())) {
            remoteUtils.querOrder(Tools.getCurrentSerialNo(getContext()), "0");
        }
    }

    /**
     * Only the newest message, the last element, is inspected. If it is a custom message whose
     * order_state is received_order_help, diagnose_finish or giveup_order, orders are queried
     * again with type "2". Null or empty lists, other body types and a missing order_state do
     * nothing.
     */
    private void handlerOrderMessage(List<EMMessage> emMessageList) {
        if (emMessageList != null && emMessageList.size() > 0) {
            EMMessage emMessage = emMessageList.get(emMessageList.size() - 1);
            EMMessageBody body = emMessage.getBody();
            if (body != null && body instanceof EMCustomMessageBody) {
                Map<String, String> stringStringMap = ((EMCustomMessageBody) body).getParams();
                String orderStateValue = stringStringMap.get("order_state");
                if (orderStateValue != null && (orderStateValue.equals("received_order_help") ||
                        orderStateValue.equals("diagnose_finish") ||
                        orderStateValue.equals("giveup_order"))) {
                    remoteUtils.querOrder(Tools.getCurrentSerialNo(getContext()), "2");
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(List<EMMessage> emMessageList) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.title_right_send_order_layout, null);
        view.setOnClickListener(v -> {
            if (LoginTools.isLogin(mContext, 1)) {
                // Status 7, 8 or 2 marks an order in progress. With none, the button opens a new
                // help-order form. Otherwise it opens that order, so it never opens the form while
                // such an order exists.
                OrderListItem.ListBean orderInProgress = getOrderInProgress();
                if (orderInProgress == null) {
                    startActivity(new Intent(mContext, SendHelpOrderActivity.class));
                } else {
                    Intent orderDetail = new Intent();
                    // Statuses 7 and 8 go to the remote order detail keyed by "task_id". Status 2
                    // goes to the general order detail keyed by "taskId", with the pay type, the
                    // whole order and, when present, its chat id as "userId".
                    if (orderInProgress.getStatus().equals("7") ||
                            orderInProgress.getStatus().equals("8")) {
                        orderDetail.setClass(mContext, RemoteOrderDetailActivity.class);
                        orderDetail.putExtra("task_id", orderInProgress.getTask_id());
                    } else {
                        orderDetail.setClass(mContext, OrderDetailActivity.class);
                        orderDetail.putExtra("taskId", orderInProgress.getTask_id());
                        orderDetail.putExtra("payType", orderInProgress.getType());
                        orderDetail.putExtra("key_order_info", orderInProgress);
                        if (!TextUtils.isEmpty(orderInProgress.getHx_id())) {
                            orderDetail.putExtra("userId", orderInProgress.getHx_id());
                        }
                    }
                    startActivity(orderDetail);
                }
            }
        });
        resetTitleRightMenu(view);
        setTopRightMenuVisibility(true);
        initViewPager();
        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed and
        // the latest value is delivered again when it becomes active.
        SharedViewModel.remote.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                // The field is replaced even by null, which the null-checked helpers then treat as
                // no orders.
                orderListItem = (OrderListItem) object;
                if (orderListItem != null && orderListItem.getCount() != null) {
                    String waitDiagnoseNum = orderListItem.getCount().getWait_diagnose();
                    // Example: wait_diagnose "3" shows the banner with 3 filled into
                    // home_order_unfinish_num, while an empty value or "0" hides it. A missing
                    // count object leaves the banner as it was.
                    if (!TextUtils.isEmpty(waitDiagnoseNum) && !"0".equals(waitDiagnoseNum)) {
                        mRlUnfinishOrder.setVisibility(View.VISIBLE);
                        mTvUnfinishOrderCount.setText(String.format(getString(R.string.home_order_unfinish_num), waitDiagnoseNum));
                    } else {
                        mRlUnfinishOrder.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns the first order in list order whose status is 7, 8 or 2, or null without data. For
     * example, statuses [3, 8, 2] return the status-8 order.
     */
    private OrderListItem.ListBean getOrderInProgress() {
        if (orderListItem != null) {
            if (orderListItem.getList() != null) {
                List<OrderListItem.ListBean> orders = orderListItem.getList();
                for (OrderListItem.ListBean order : orders) {
                    if ("7".equals(order.getStatus()) || "8".equals(order.getStatus()) || "2".equals(order.getStatus())) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list of the orders that isUnpayOrder accepts. Without data it returns the
     * immutable empty list, so callers must not add to the result.
     */
    private List<OrderListItem.ListBean> getUnpayOrders() {
        if (orderListItem == null || orderListItem.getList() == null) {
            return Collections.emptyList();
        }
        List<OrderListItem.ListBean> result = new ArrayList<>();
        List<OrderListItem.ListBean> orders = orderListItem.getList();
        for (OrderListItem.ListBean orderItem : orders) {
            if (isUnpayOrder(orderItem)) {
                result.add(orderItem);
            }
        }
        return result;
    }

    private boolean isUnpayOrder(OrderListItem.ListBean orderItem) {
        // Status 3 counts as unpaid only with a non-zero total, status 4 always does, and any
        // other status never does. For example, status 3 with total "12.50" is unpaid, but with
        // "0" or "0.00" it is not.
        switch (orderItem.getStatus()) {
            case "3":
                // a zero total means nothing is left to pay
                if ("0".equals(orderItem.getTotal_amount())) {
                    return false;
                }

                if ("0.00".equals(orderItem.getTotal_amount())) {
                    return false;
                }

                return true;
            case "4":
                return true;
        }

        return false;
    }

    /**
     * Reads the unread count on the calling thread, then updates the badge on the main thread. The
     * chat-record tab's badge shows only while that tab is not selected and the count is above
     * zero. Without an attached activity nothing happens.
     */
    public void setUnreadMessageState() {
        int unreadMsgCount = RemoteMessageHelp.INSTANCE.getUnReadMsgCount();
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Tabs exist only after initViewPager has set the adapter. Index 1 is the
                    // chat-record tab, whose custom view holds tv_message_count.
                    if (mTabBar.getTabCount() > 1) {
                        int selectedTabPosition = mTabBar.getSelectedTabPosition();
                        TabLayout.Tab tab = mTabBar.getTabAt(1);
                        TextView tvMessageCount = tab.getCustomView().findViewById(R.id.tv_message_count);
                        tvMessageCount.setVisibility(selectedTabPosition != 1 && unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
                        tvMessageCount.setText(String.valueOf(unreadMsgCount));
                    }
                }
            });
    }

    private void initViewPager() {
        // The fragment order sets the tab order: 0 is the service-shop list and 1 the chat
        // records. mTitles and setUnreadMessageState rely on these positions.
        mFragments = new ArrayList<>();
        mFragments.add(ServiceShopFragment.getInstance(0, false, null));
        mFragments.add(new RemoteChatRecordFragment());

        MyPager mAdapter = new MyPager(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page, so the custom views below can be
        // set only after this call.
        mTabBar.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabBar.getTabCount(); i++) {
            TabLayout.Tab tab = mTabBar.getTabAt(i);
            tab.setCustomView(R.layout.remote_tab_item);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            // Tab 0 starts selected, but the listener is added afterwards and gets no callback for
            // it, so its colour is set here by hand.
            if (i == 0) {
                textView.setTextColor(AppUtils.getApp().getResources().getColor(R.color.phoenix_blue));
            }
            textView.setText(mTitles[i]);
        }
        mTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(AppUtils.getApp().getResources().getColor(R.color.phoenix_blue));
                // Refreshing on each selection hides the badge when the chat tab is chosen and
                // shows it again after leaving it while messages are unread.
                setUnreadMessageState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(AppUtils.getApp().getResources().getColor(R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_unfinish_order) {
            if (FastClickUtils.isFastClick()) {
                return;
            }

            if (!LoginTools.isLogin(getContext(), 1)) {
                return;
            }

            // A single status-2 order opens a chat with its technician, but only if technician
            // info and a chat id exist. Otherwise the full order list opens when the cached list
            // holds more than one order of any status. For example, no status-2 order among five
            // orders opens the list, while a single order that is not status 2 does nothing.
            List<OrderListItem.ListBean> list = getWaitingDiagnoseOrder();
            if (list.size() == 1) {
                OrderListItem.ListBean listBean = list.get(0);
                if (listBean.getTechnician_info() == null || TextUtils.isEmpty(listBean.getTechnician_info().getHx_id())) {
                    return;
                }

                Intent intent = new Intent(getContext(), ShopConversationActivity.class);
                intent.putExtra("userId", listBean.getTechnician_info().getHx_id());
                intent.putExtra("b_id", listBean.getTechnician_info().getB_id());
                intent.putExtra("user_icon_url", listBean.getTechnician_info().getHeadimgurl());
                intent.putExtra("user_name", listBean.getTechnician_info().getNickname());
                intent.putExtra("im_call_type", 2);

                startActivity(intent);
            } else {
                if (orderListItem.getList() != null && orderListItem.getList().size() > 1) {
                    startActivity(new Intent(getContext(), OrderInformationAllActivity.class));
                }
            }
        } else if (id == R.id.rl_unpay_order) {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            if (!LoginTools.isLogin(getContext(), 1)) {
                return;
            }
            setUnpayOrderEvent();
        }
    }

    private void setUnpayOrderEvent() {
        List<OrderListItem.ListBean> list = getUnpayOrders();
        // Several unpaid orders open the list; a single one opens its detail. With none,
        // nothing happens.
        if (list.size() > 1) {
            startActivity(new Intent(getActivity(), OrderInformationAllActivity.class));
        } else if (!list.isEmpty()) {
            // Exactly one unpaid order exists at this point, so the first match is that order. The
            // null check only covers an empty result.
            OrderListItem.ListBean unfinishedOrder = getUnpayOrderDetail();
            if (unfinishedOrder == null) {
                return;
            }

            // Unlike the title-button path, the order object itself is not attached under
            // key_order_info.
            Intent orderDetail = new Intent(getActivity(), OrderDetailActivity.class);
            orderDetail.putExtra("taskId", unfinishedOrder.getTask_id());
            orderDetail.putExtra("payType", unfinishedOrder.getType());
            if (!TextUtils.isEmpty(unfinishedOrder.getHx_id())) {
                orderDetail.putExtra("userId", unfinishedOrder.getHx_id());
            }
            startActivity(orderDetail);
        }
    }

    /**
     * Walks the cached list without null checks, so callers must already know that it holds an
     * unpaid order, as setUnpayOrderEvent does.
     */
    private OrderListItem.ListBean getUnpayOrderDetail() {
        for (OrderListItem.ListBean bean : orderListItem.getList()) {
            if (isUnpayOrder(bean)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Collects the status-2 orders that onClick treats as waiting for diagnosis. A missing list
     * gives an empty result.
     */
    private List<OrderListItem.ListBean> getWaitingDiagnoseOrder() {
        List<OrderListItem.ListBean> list = new ArrayList<>();
        List<OrderListItem.ListBean> allOrderList = orderListItem.getList();
        if (allOrderList == null) {
            return list;
        }
        for (OrderListItem.ListBean bean : allOrderList) {
            if (bean.getStatus().equals("2")) {
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * Serves pages from mFragments and titles from mTitles, both indexed by position, so the two
     * must stay the same length.
     */
    private class MyPager extends FragmentPagerAdapter {
        public MyPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles[position]);
        }
    }
}
