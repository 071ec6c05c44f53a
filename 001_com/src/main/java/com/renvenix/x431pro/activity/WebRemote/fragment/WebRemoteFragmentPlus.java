/*
 * Shows the remote-diagnosis screen as a one-page ViewPager. The page uses a layout picked by
 * device type and holds buttons for remote help, remote tech support and, on PadXPro, instant
 * messaging, plus a pull-to-refresh grid of recently diagnosed vehicles. initView rebuilds the
 * page on every resume and on each orientation change. It also reloads the vehicle list through
 * the base fragment's request, doInBackground and onSuccess cycle, which reads a JSON string from
 * preferences. Tapping a vehicle picks a serial number, checks that its car package is downloaded,
 * and hands it to WebRemoteUtils to start the remote session.
 */
package com.renvenix.x431pro.activity.WebRemote.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebRemote.adapter.RecentHistoryAdatper;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleInfo;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehiclesList;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.IMRedTipLogic;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class WebRemoteFragmentPlus extends BaseFragment implements View.OnClickListener {
    private RelativeLayout btn_remote_tech, btn_request_remote_help, btn_im;
    private TextView tv_remote_tech, tv_request_remote_help;

    /**
     * Request code passed to request(); doInBackground and onSuccess switch on it to handle the
     * recent-vehicle load.
     */
    private final int REQ_GET_RECENT_DIAGNOSE_VEHICLES = 8977;

    private PullToRefreshGridView recent_revhicles_gridview;

    private LinearLayout view_no_record_tip;

    /**
     * Same list object the adapter is built with; onSuccess replaces it wholesale, and selectCar
     * indexes into it by grid position, so it must stay in step with the adapter's data.
     */
    private List<RecentVehicleInfo> mVehicleInfoList = new ArrayList<RecentVehicleInfo>();

    private WebRemoteUtils mWebRemoteUtils;

    private RecentHistoryAdatper mRecentHistoryAdatper;

    /**
     * Set on each vehicle tap and read later inside the asynchronous startWebRemote success
     * callback.
     */
    private String mCurrentSerialNumber;

    private ViewPagerAdapter viewPagerAdapter;

    private ViewPager viewPager = null;

    /**
     * Compared in onConfigurationChanged so the layout is rebuilt only when the orientation really
     * changed.
     */
    private int screen_switch = 0;    //当前屏幕方向，方向变化时重新加载布局

    private TextView msgTip;
    /**
     * Recreated in every initView and released in onDestroy; msgTip passed to it is only bound on
     * PadXPro, otherwise it is null.
     */
    private IMRedTipLogic logic;

    private int layout_id;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Only the empty pager is inflated here; its page is built in initView, which onResume
        // calls.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = view.findViewById(R.id.pager);
        return view;
    }

    /**
     * init view
     */
    private void initView() {

        //获取屏幕状态
        screen_switch = mContext.getResources().getConfiguration().orientation;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // PadXPro is checked before PadX, so a device matching both gets the padx23 layout.
        if (GDApplication.isPadXPro()) {
            layout_id = R.layout.web_remote_fragment_padx23;
        } else if (GDApplication.isPadX()) {
            layout_id = R.layout.web_remote_fragment_padx;
        } else {
            layout_id = R.layout.web_remote_fragment_plus;
        }
        View interactiveLayout = inflater.inflate(layout_id, null);

        tv_remote_tech = interactiveLayout.findViewById(R.id.tv_remote_tech);
        tv_request_remote_help = interactiveLayout.findViewById(R.id.tv_request_remote_help);

        //远程技术支持
        btn_request_remote_help = interactiveLayout.findViewById(R.id.btn_request_remote_help);
        btn_remote_tech = interactiveLayout.findViewById(R.id.btn_remote_tech);
        btn_request_remote_help.setOnClickListener(this);
        btn_remote_tech.setOnClickListener(this);
        // The IM button and its unread-count badge exist only in the PadXPro layout, so they are
        // bound only there.
        if (GDApplication.isPadXPro()) {
            btn_im = interactiveLayout.findViewById(R.id.btn_im);
            btn_im.setOnClickListener(this);
            msgTip = interactiveLayout.findViewById(R.id.tip_num);
        }
        recent_revhicles_gridview = interactiveLayout.findViewById(R.id.recent_revhicles_gridview);
        view_no_record_tip = interactiveLayout.findViewById(R.id.view_no_record_tip);

        //填充ViewPager的数据适配器
        ArrayList<View> viewFlag = new ArrayList<View>();
        viewFlag.add(interactiveLayout);
        viewPagerAdapter = new ViewPagerAdapter(viewFlag);
        viewPager.setAdapter(viewPagerAdapter);

        ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        setTitle(R.string.tab_menu_remote);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // initView runs on every resume and rotation, so the previous red-tip logic is released
        // before a new one replaces it.
        if (logic != null) {
            logic.replease();
        }
        logic = new IMRedTipLogic(getActivity(), msgTip);
        if (GDApplication.isPadX()) {
            setBackGround(R.attr.some_page_of_background_theme);
        }
        if (GDApplication.isThrottle()) {
            int dimen = (int) mContext.getResources().getDimension(R.dimen.dp_15);
            tv_request_remote_help.setPadding(dimen, 0, dimen, dimen);
            tv_remote_tech.setPadding(dimen, 0, dimen, dimen);
        }

        // A fresh adapter is built on each initView around the current list, so data already
        // loaded survives a rebuild.
        mRecentHistoryAdatper = new RecentHistoryAdatper(mContext, mVehicleInfoList);
        mRecentHistoryAdatper.setOnItemClickCallBack(new RecentHistoryAdatper.IOnItemClickCallBack() {
            @Override
            public void selectCar(int position) {
                if (!isCanRemote()) {
                    return;
                }
                // position indexes mVehicleInfoList, which onSuccess keeps identical to the
                // adapter's data.
                final RecentVehicleInfo info = mVehicleInfoList.get(position);

                // Heavy-duty vehicles use only the heavy-duty serial. Others prefer the combined
                // car-and-heavy-duty serial and fall back to the car serial, e.g. an empty
                // combined value with a stored car serial uses the car serial.
                if (Tools.isHeavyduty(info.getSn(), mContext)) {
                    mCurrentSerialNumber = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
                } else {
                    mCurrentSerialNumber = PreferencesManager.getInstance(mContext).get("carAndHeavydutySerialNo");
                    if (TextUtils.isEmpty(mCurrentSerialNumber)) {
                        mCurrentSerialNumber = PreferencesManager.getInstance(mContext).get("carSerialNo");
                    }
                }

                if (TextUtils.isEmpty(mCurrentSerialNumber)) {
                    NToast.shortToast(mContext, R.string.web_remote_vehicle_serial_not_registered);
                    return;
                }
                // The icon record is looked up by the vehicle's package id together with the
                // serial chosen above.
                final CarIcon carIcon = CarIconUtils.getInstance(mContext)
                        .getCarIconForDownLoad(info.getCar_packageid(), mCurrentSerialNumber);
                if (carIcon.getIsDownload()) {
                    // The chosen serial is stored as the active serial before the remote session
                    // starts.
                    PreferencesManager.getInstance(mContext).put("serialNo", mCurrentSerialNumber);
                    mWebRemoteUtils.startWebRemote(new WebRemoteUtils.IInitAddressCallBack() {
                        @Override
                        public void onSuccess() {
                            Bundle bundle = new Bundle();
                            bundle.putString("versionlist", carIcon.getVersionlist());
                            bundle.putString("carname", carIcon.getName());
                            String nameZh = carIcon.getZhShowName(mContext);
                            bundle.putString("carname_zh", nameZh);
                            bundle.putString("softpackageid", carIcon.getSoftPackageId());
                            bundle.putString("serialNum", carIcon.getSerialNo());
                            bundle.putString("areaId", carIcon.getAreaId());
                            mWebRemoteUtils.webRemoteSelectVehiclesFinish(carIcon, bundle,mCurrentSerialNumber);
                        }
                    });
                } else {
                    // Package not downloaded: the user gets a download prompt naming the brand
                    // instead of a session.
                    Tools.showNeedDownLoadVehiclesDialog(getActivity(), info.getCar_brand());
                }
            }
        });

        recent_revhicles_gridview.setAdapter(mRecentHistoryAdatper);

        recent_revhicles_gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recent_revhicles_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                request(REQ_GET_RECENT_DIAGNOSE_VEHICLES);
            }
        });
        // Assigned before the first load so that the click handlers, which fire only after the
        // view is shown, find it set.
        mWebRemoteUtils = WebRemoteUtils.getInstance(getActivity());
        // Every rebuild reloads the list, not just a pull to refresh.
        request(REQ_GET_RECENT_DIAGNOSE_VEHICLES);
    }

    /**
     * 判断是否可以进行远程操作（防快速点击、网络、登录）
     */
    private boolean isCanRemote() {
        // Repeated taps rejected by MyTools.isFastClick with these arguments are ignored silently,
        // before any network or login check.
        if (MyTools.isFastClick(1500, 8984)) {
            return false;
        }
        // Only the network failure shows a toast here; the login check returns false with nothing
        // shown by this method.
        if (!CommonUtils.isNetworkConnected(mContext)) {
            NToast.shortToast(mContext, R.string.common_network_unavailable);
            return false;
        }
        if (!LoginTools.isLogin(mContext, 1)) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (!isCanRemote()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_request_remote_help) {//远程协助
            // The no-argument startWebRemote is used here, unlike the callback form used for a
            // selected vehicle.
            mWebRemoteUtils.startWebRemote();
        } else if (id == R.id.btn_remote_tech) {//远程技术支持
            mWebRemoteUtils.gotoWebTechUrl();
        } else if (id == R.id.btn_im) {
            openIMWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume also refreshes the recent-vehicle list, which may have changed
        // while away.
        initView();
        String loginStatus = PreferencesManager.getInstance(mContext).get("login_state",
                "0");
        // The unread IM count is fetched only when login_state is "1" (default "0") and a user id
        // is stored.
        if (loginStatus != null && loginStatus.equals("1")) {
            String userID = PreferencesManager.getInstance(mContext).get("user_id",
                    "");
            if (!TextUtils.isEmpty(userID)) {
                IMPresenter.getInstance(mContext).getUnReadNum();
            }
        }
        // Clears the flag so a session started from this screen is not treated as coming from the
        // online service activity.
        WebRemoteUtils.getInstance().setIsRemoteFromOnlineServiceActivity(false);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_GET_RECENT_DIAGNOSE_VEHICLES:
                // The list comes from preferences, not the network; an empty string yields null,
                // which onSuccess treats as no data.
                String infoString = PreferencesManager.getInstance(mContext).get("recent_diagnose_vehicle_info", "");
                if (!TextUtils.isEmpty(infoString)) {
                    return JsonMananger.getInstance().jsonToBean(infoString, RecentVehiclesList.class);
                } else {
                    return null;
                }
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQ_GET_RECENT_DIAGNOSE_VEHICLES:
                // The refresh spinner is stopped before the result is checked, so it ends even
                // when there is no data.
                recent_revhicles_gridview.onRefreshComplete();
                RecentVehiclesList vehiclesList = (RecentVehiclesList) result;
                // A null result or null inner list leaves the old list and the tip as they were;
                // this method only ever hides the no-record tip.
                if (vehiclesList != null && vehiclesList.getRecentVehiclesList() != null) {
                    // Reassigning the field keeps selectCar's position lookup pointing at the same
                    // list the adapter shows.
                    mVehicleInfoList = vehiclesList.getRecentVehiclesList();
                    mRecentHistoryAdatper.setData(mVehicleInfoList);
                    view_no_record_tip.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
        // Failures also end the pull-to-refresh, so the grid does not stay stuck refreshing.
        recent_revhicles_gridview.onRefreshComplete();
    }

    @Override
    protected void rightTitleClickEventPlus(String clickIndex, View view) {
        super.rightTitleClickEventPlus(clickIndex, view);
        // The title menu reports a string index here; "1" opens IM.
        if (clickIndex.equals("1")) {
            openIMWindow();
        }
    }

    @Override
    public void rightTitleClickEvent(int index, View view) {
        super.rightTitleClickEvent(index, view);
        // Index 5 opens IM; every other index, including the home button set in initView, goes to
        // the home page.
        if (index == 5) {
            openIMWindow();
        } else {
            gotoHomePage();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logic.replease();
    }

    private void openIMWindow() {
        // isCanRemote is always evaluated first, so its fast-click check and network toast still
        // run on PadXPro, but there the IM window opens even when it returns false.
        if (!isCanRemote() && !GDApplication.isPadXPro()) {
            return;
        }
        getActivity().startActivity(new Intent(getActivity(), NewIMActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕切换时加载本类对应的layout文件，实现布局的切换
        if (screen_switch != newConfig.orientation) {
            initView();
        }
    }
}
