/*
 * Shows the heavy-duty vehicle brand icons in a five-column grid and lets the user narrow them
 * with four category tabs: all, truck, bus and construction machinery. onActivityCreated drives
 * setup. It wires the adapter and tab listeners, reads the stored heavy-duty serial number, loads
 * the full list, and then attaches observers to an activity-scoped CarIconViewModel. mIconList and
 * mClassification hold the last loaded list and its category, so reloads and search filtering both
 * act on whichever tab is current.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.button.IconHDButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 重卡全部页面
 */
public class CarIconFragmentForHeavyAll extends BaseFragment implements View.OnClickListener {
    private GridView mGridView;
    private CarIconAdapter mHeavyAdapter;
    private IconHDButton mHeavyCarALL, mHeavyCarTruck, mHeavyCarPassengerCar,
            mHeavyCarMechanics; // 重车功能按钮:全部 卡车 客车 工程机械

    /**
     * Category of the tab last chosen, defaulting to all vehicles; view-model reload events
     * re-query with it, so selectToGetData sets it before fetching.
     */
    private String mClassification = CarIconUtils.CARS; // 默认全部车型
    /**
     * Holds the list returned by the latest getData call; search-key updates filter this list
     * instead of querying again, so it reflects the tab last loaded.
     */
    private List<CarIcon> mIconList = new ArrayList<>();
    private String mHeavySerialNo;
    /**
     * Stays null until the view model posts a key; selectToGetData treats both null and empty as
     * no filter.
     */
    private String mSearchKey; // 搜索关键字
    private LinearLayout mLlTab;
    private CarIconUtils carIconUtils;

    public static CarIconFragmentForHeavyAll newInstance(Bundle bundle) {
        CarIconFragmentForHeavyAll fragment = new CarIconFragmentForHeavyAll();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_hd_car_viewpage, container, false);
        mGridView = root.findViewById(R.id.gridview);
        mLlTab = root.findViewById(R.id.ll_tab);
        mHeavyCarALL = root.findViewById(R.id.btn_hd_car_all);
        mHeavyCarTruck = root.findViewById(R.id.btn_hd_car_truck);
        mHeavyCarPassengerCar = root.findViewById(R.id.btn_hd_car_bus);
        mHeavyCarMechanics = root.findViewById(R.id.btn_hd_car_mechanics);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        carIconUtils = CarIconUtils.getInstance(mContext);
        initData();
    }

    private void initData() {
        mHeavyAdapter = new CarIconAdapter(mContext, this, R.layout.diagnose_caricon_item_glide);
        mGridView.setAdapter(mHeavyAdapter);
        mHeavyCarALL.setOnClickListener(this);
        mHeavyCarTruck.setOnClickListener(this);
        mHeavyCarPassengerCar.setOnClickListener(this);
        mHeavyCarMechanics.setOnClickListener(this);
        // 初始化时默认选择全部
        setSelected(mHeavyCarALL);
        // Both calls use 5; keep them in step if the column count changes.
        mHeavyAdapter.setNumColumnsSize(5, mGridView);
        mGridView.setNumColumns(5);

        // Must be read before the first getData call, since every data query passes this serial
        // number along.
        mHeavySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
        // The initial load uses the all-vehicles category, which matches the default of
        // mClassification and the tab activated above.
        mHeavyAdapter.refresh(getData(CarIconUtils.CARS), GDApplication.typeface);
        initSearch();
    }

    /**
     * 初始化搜索事件
     */
    private void initSearch() {
        try {
            // The view model is scoped to the hosting activity, so these observers receive events
            // posted by anything else sharing that activity.
            CarIconViewModel mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);
            // A reload event ignores its integer value and re-queries the category currently
            // selected.
            mViewModel.reflashCarIcon.observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    mHeavyAdapter.refresh(getData(mClassification), GDApplication.typeface);
                }
            });
            mViewModel.reflashSearch.observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // The key is stored so that later tab switches keep filtering; the list
                    // already loaded for the current tab is then filtered without a new query.
                    mSearchKey = s;
                    mHeavyAdapter.refreshSearchKey(mIconList, mSearchKey);
                }
            });
        } catch (Exception e) {
            // A failure while attaching the observers is only logged; the grid still shows the
            // initial list but won't react to reload or search events.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked button is highlighted before loading; a view whose id matches no branch
        // still changes the highlight but loads nothing.
        setSelected(v);
        if (id == R.id.btn_hd_car_all) {
            selectToGetData(CarIconUtils.CARS);
        } else if (id == R.id.btn_hd_car_truck) {
            selectToGetData(CarIconUtils.CLA_TRUCK);
        } else if (id == R.id.btn_hd_car_bus) {
            selectToGetData(CarIconUtils.CLA_PASSENGERCAR);
        } else if (id == R.id.btn_hd_car_mechanics) {
            selectToGetData(CarIconUtils.CLA_MECHANICS);
        }
    }

    /**
     * 重车部件分类品牌数据
     */
    private List<CarIcon> getData(String car) {
        // CARS goes through the function-classification query and every other category through the
        // second query; both receive HEAVYDUTY, the stored serial number and the inverted result
        // of Tools.canCariconDisplay.
        if (car.equals(CarIconUtils.CARS)) {
            mIconList = CarIconUtils.getInstance(mContext).getTheFuncClaVehicles(car, CarIconUtils.HEAVYDUTY, mHeavySerialNo, !Tools.canCariconDisplay(getActivity()));
        } else {
            mIconList = CarIconUtils.getInstance(mContext).getTheClacClaVehicles(car, CarIconUtils.HEAVYDUTY, mHeavySerialNo, !Tools.canCariconDisplay(getActivity()));
        }
        NLog.d("yf", car + ":--data:" + mIconList);
        return mIconList;
    }

    /**
     * 设置顶部tab选择项
     */
    private void setSelected(View tab) {
        // Only the child identical to tab ends up activated; if tab is not a child of mLlTab,
        // every child is deactivated.
        for (int i = 0; i < mLlTab.getChildCount(); i++) {
            View childAt = mLlTab.getChildAt(i);
            childAt.setActivated(childAt == tab);
        }
    }

    /**
     * 获取对应的数据
     */
    private void selectToGetData(String car) {
        mClassification = car;
        // With no key the whole category list is shown, otherwise the fresh list is filtered, e.g.
        // switching from All to Truck while a key is set shows only the trucks that match it.
        if (TextUtils.isEmpty(mSearchKey)) {
            mHeavyAdapter.refresh(getData(car), GDApplication.typeface);
        } else {
            mHeavyAdapter.refreshSearchKey(getData(car), mSearchKey);
        }
    }
}
