/*
 * Shows a feedback screen with two pages in a pager: index 0 is for writing feedback and index 1
 * lists past feedback records, with a tappable tab area above each page. Tapping a tab area moves
 * the pager. Each page change recolours the two tab labels and swaps their underline images. A red
 * dot on the records tab is shown at creation when the "adas_feedback_red" preference is true;
 * LearnModeSelectFragment writes that flag from a server response. Back presses are offered first
 * to the writing fragment, which may consume them.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LearnFeedBackActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView i_want_feedback;
    private TextView feedback_record;
    private RelativeLayout i_want_feedback_area;
    private RelativeLayout feedback_record_area;
    private MyViewPager viewPager;
    /**
     * Holds the two pages in pager order: the writing fragment at index 0 and the record fragment
     * at index 1. onClick, onPageSelected and onKeyDown all depend on this order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    private WantFeedBackFragment fragment_want;
    private RecordFeedBackFragment fragment_record;
    private ImageView feedback_record_red;
    private ImageView i_want_feedback_bottom, feedback_record_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.LaunchTheme_DarkGray);
        setHeadBackground(R.drawable.simulation_title_bg);
        setContentView(R.layout.learn_feedback);
        setTitle(R.string.learn_feedback);
        i_want_feedback = (TextView) findViewById(R.id.i_want_feedback);
        feedback_record = (TextView) findViewById(R.id.feedback_record);
        i_want_feedback_area = (RelativeLayout) findViewById(R.id.i_want_feedback_area);
        i_want_feedback_area.setOnClickListener(this);
        feedback_record_area = (RelativeLayout) findViewById(R.id.feedback_record_area);
        feedback_record_area.setOnClickListener(this);
        viewPager = findViewById(R.id.pager);
        feedback_record_red = (ImageView) findViewById(R.id.feedback_record_red);
        i_want_feedback_bottom = (ImageView) findViewById(R.id.i_want_feedback_bottom);
        feedback_record_bottom = (ImageView) findViewById(R.id.feedback_record_bottom);
        // The list must be filled before the adapter is built, because the adapter is given this
        // same list.
        initFragmetList();
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        // Page 0 is the pager's starting page, so its tab is highlighted here before any page
        // change arrives.
        updateBottomLinearLayoutSelect(0);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(mViewPagerFragmentAdapter);
        // The flag reads as false when it has never been stored, so the dot then stays in its
        // layout state.
        if (PreferencesManager.getInstance(mContext).get("adas_feedback_red", false)) {
            feedback_record_red.setVisibility(View.VISIBLE);
        }
    }

    public void initFragmetList() {
        fragment_want = (WantFeedBackFragment) Fragment.instantiate(mContext, WantFeedBackFragment.class.getName());
        mFragmentList.add(fragment_want);
        fragment_record = (RecordFeedBackFragment) Fragment.instantiate(mContext, RecordFeedBackFragment.class.getName());
        mFragmentList.add(fragment_record);
    }

    public WantFeedBackFragment getWantFeedBackFragment() {
        return fragment_want;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.i_want_feedback_area) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.feedback_record_area) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Only positions 0 and 1 are handled; any other position leaves both tabs unchanged. The
     * selected label takes the theme's title colour and the other label turns black.
     */
    private void updateBottomLinearLayoutSelect(int position) {
        switch (position) {
            case 0:
                i_want_feedback.setTextColor(Tools.getThemeColorRes(mContext,R.attr.mainTitleBackgroud));
                feedback_record.setTextColor(getResources().getColor(R.color.black));
                i_want_feedback_bottom.setVisibility(View.VISIBLE);
                feedback_record_bottom.setVisibility(View.GONE);
                break;
            case 1:
                i_want_feedback.setTextColor(getResources().getColor(R.color.black));
                feedback_record.setTextColor(Tools.getThemeColorRes(mContext,R.attr.mainTitleBackgroud));
                i_want_feedback_bottom.setVisibility(View.GONE);
                feedback_record_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateBottomLinearLayoutSelect(position);
        // The dot is hidden only when the record fragment already holds at least one item. With a
        // null or empty list it stays visible. The stored flag is not cleared here, so a later
        // creation of this screen shows the dot again while the flag is true.
        if (position == 1) {
            if (fragment_record != null && fragment_record.getList() != null && fragment_record.getList().size() > 0) {
                feedback_record_red.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Guards against an empty list before index 0 is read below.
            if (mFragmentList == null || mFragmentList.size() < 1) return super.onKeyDown(keyCode, event);
                // Always asks the first fragment, whichever page is showing. A true result
                // consumes the key; otherwise the default back handling runs.
                if (((BaseFragment) mFragmentList.get(0)).onKeyDown(keyCode, event)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
