/*
 * Hosts three feedback pages in a ViewPager, with three TextViews acting as tabs. The pages are
 * made in initPagers, whose list order (0, 1, 2) must match the tab indices used by
 * resetBottomView and onClick. Only the tab that matches the current page is left activated;
 * onClick syncs it directly and onPageSelected syncs it on page changes. initView must run before
 * initPagers, because initPagers uses the viewPager that initView finds.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.DiagnosticLogVehicleListFragment;
import com.renvenix.x431pro.activity.setting.FeedbackOfflineManagerFragment;
import com.renvenix.x431pro.activity.setting.OneKeyFeedbackHistoryFragment;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * @Description:一键反馈
 */
public class FeedBackFragmentManage extends BaseFragment implements View.OnClickListener {
    /**
     * Created once in the constructor; initPagers clears it before refilling, so calling it again
     * does not add extra pages.
     */
    private List<Fragment> mFragmentList;
    private View fragmentView;
    private MyViewPager viewPager;
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    private TextView tvFeedback, tvHistory, tvOffLineManager;

    public FeedBackFragmentManage() {
        mFragmentList = new ArrayList<Fragment>();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_feedback_manager, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initPagers();
    }

    private void initView() {
        viewPager = (MyViewPager) fragmentView.findViewById(R.id.myviewpager);
        viewPager.setScrollable(false);
        //设置预加载，默认加载前后各个页面，可用此方法设置预加载数量
        viewPager.setOffscreenPageLimit(2);
        tvFeedback = (TextView) fragmentView.findViewById(R.id.tv_feedback);
        tvFeedback.setOnClickListener(this);
        tvHistory = (TextView) fragmentView.findViewById(R.id.tv_feedback_history);
        tvHistory.setOnClickListener(this);
        tvOffLineManager = (TextView) fragmentView.findViewById(R.id.tv_offline_mamager);
        tvOffLineManager.setOnClickListener(this);
        // Matches the pager's starting page 0 before any page-change event arrives.
        tvFeedback.setActivated(true);
    }

    private void initPagers() {
        Fragment fragment1 = Fragment.instantiate(mContext, DiagnosticLogVehicleListFragment.class.getName());
        Fragment fragment2 = Fragment.instantiate(mContext, OneKeyFeedbackHistoryFragment.class.getName());
        Fragment fragment3 = Fragment.instantiate(mContext, FeedbackOfflineManagerFragment.class.getName());
        // The add order fixes each page's index: diagnostic log list 0, history 1, offline manager
        // 2.
        mFragmentList.clear();
        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);
        mFragmentList.add(fragment3);
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(mViewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                resetBottomView(i);
            }
        });
    }

    /**
     * Clears all three tabs, then activates the one for index i; an index outside 0 to 2 leaves
     * none activated.
     */
    private void resetBottomView(int i) {
        tvFeedback.setActivated(false);
        tvHistory.setActivated(false);
        tvOffLineManager.setActivated(false);
        switch (i) {
            case 0:
                tvFeedback.setActivated(true);
                break;
            case 1:
                tvHistory.setActivated(true);
                break;
            case 2:
                tvOffLineManager.setActivated(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                // The tab is set directly as well, because setCurrentItem on the page already
                // shown does not trigger onPageSelected.
                resetBottomView(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_feedback_history:
                resetBottomView(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_offline_mamager:
                resetBottomView(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }

    }
}
