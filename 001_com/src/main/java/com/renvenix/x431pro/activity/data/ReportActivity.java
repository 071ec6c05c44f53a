/*
 * Shows diagnostic report screens as pages of a ViewPager, switched by a row of tab TextViews in
 * the title bar. onCreate reads the feature flags, builds the tabs and the fragment list in the
 * same order, attaches the adapter, then picks tab backgrounds and text colors before marking the
 * local-report tab selected. Each tab's tag holds the class name of its fragment. A tab click
 * looks that name up in mFragmentList to move the pager, and a page change looks up the fragment's
 * class name to restyle the tabs. Activity results go either to a message event or to the one
 * listener a fragment has registered.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.fragment.HealthReportFragment;
import com.renvenix.x431pro.activity.data.fragment.PlayBackFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.data.fragment.RoxieReportFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.mine.ShareSampleDSFragment;
import com.renvenix.x431pro.activity.mine.ShowSampleDSFragment;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断报告界面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, 
InfaceFragmentParent,ViewPager.OnPageChangeListener{
    
    /**
     * Found and shown only when isSupportAitReport is true; otherwise it stays null, so code
     * touching it must check the flag or null.
     */
    private android.widget.TextView tvRoxieReport;
    
    /** ViewPager */
    private MyViewPager viewPager;
    /**
     * 本地报告
     */
    private TextView tvLocalReport;
    /**
     * 远程报告
     */
    private TextView tvRemoteReport;

    /**
     * Set only on MM3 devices, together with tvSharedSimpleData; null elsewhere.
     */
    private TextView tvSimpleData;

    private TextView tvSharedSimpleData;

    /**
     * 回放报告
     */
    private TextView tvPlayBack;
    
    /** FragmentAdapter */
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    /**
     * Single listener set by a child fragment through setOnFragmentResultListenter; a later
     * registration replaces the earlier one, and while it is null results go to the base class.
     */
    private OnActivityResultListenter onActivityResultListenter = null;
    /**
     * Pager pages in display order. This order must match titleViewList, since tabs are styled by
     * their index in that list while the pager index comes from this one.
     */
    private List<Fragment> mFragmentList =  new ArrayList<Fragment>();;
    
    /**
     * Visible tabs in left-to-right order; the first gets the left background, the last the right
     * one, and all others the middle one.
     */
    private List<TextView> titleViewList = new ArrayList<TextView>();

    /**被选中的背景*/
	private int TAB_LEFT_PRESS;
	private int TAB_MID_PRESS;
    private int TAB_RIGHT_PRESS;
    /**常规状态的背景*/
    private int TAB_LEFT_NORMAL;
    private int TAB_MID_NORMAL;
    private int TAB_RIGHT_NORMAL;
    /**正常状态下字体的颜色*/
    private int NORMAL_COLOR; 
    /**被选中状态下字体的颜色*/
    private int SELECTED_COLOR;
    
    /**
     * Read once in onCreate before the title and fragments are built; both read it to decide
     * whether the Roxie tab and page exist.
     */
    private boolean isSupportAitReport = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
        // Must run before initTitle and initFragmetList, which both read this flag.
        isSupportAitReport = Tools.isSupportAitReport(mContext);
	    viewPager = (MyViewPager) findViewById(R.id.pager);
		// Tabs are built before the fragment list; both apply the same conditions so the two lists
		// stay aligned index by index.
		initTitle();
		initFragmetList();
		mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList);
		initViewPager();
		// In the throttle theme the pressed and normal attributes are swapped: the normal state
		// uses the *_pressed drawables and the selected state the plain ones, with white text on
		// unselected tabs.
		if (GDApplication.isThrottle()) {
        	TAB_LEFT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed);
        	TAB_LEFT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left);
        	TAB_MID_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed);
        	TAB_MID_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid);
        	TAB_RIGHT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed);
        	TAB_RIGHT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right);
        	SELECTED_COLOR = Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color);
        	NORMAL_COLOR = getResources().getColor(R.color.white);
		} else if (GDApplication.isShowReportInHomePage()) {
		    TAB_LEFT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left);
        	TAB_LEFT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed);
        	TAB_MID_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid);
        	TAB_MID_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed);
        	TAB_RIGHT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right);
        	TAB_RIGHT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed);
        	SELECTED_COLOR = Tools.getThemeColorRes(mContext, R.attr.mainTitleBackgroud);
        	NORMAL_COLOR = getResources().getColor(R.color.black);
        } else {
            TAB_LEFT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left);
            TAB_LEFT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed);
            TAB_MID_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid);
            TAB_MID_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed);
            TAB_RIGHT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right);
            TAB_RIGHT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed);
        	SELECTED_COLOR = getResources().getColor(R.color.white);
        	NORMAL_COLOR = getResources().getColor(R.color.black);
        }
        // Runs after the backgrounds and colors are assigned; calling it earlier would style the
        // tabs with the unset value 0. The pager starts at index 0, which is always the health
        // report, so the first tab is marked to match.
        updateTitleSelect((String) tvLocalReport.getTag());
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager.setAdapter(mViewPagerFragmentAdapter);
		// Swipes call back into onPageSelected, which keeps the tab styling in step with the
		// visible page.
		viewPager.addOnPageChangeListener(this);
	}
    /**
     * 初始化Fragment
     */
    private void initFragmetList() {
        Fragment healthReport = Fragment.instantiate(mContext, HealthReportFragment.class.getName());
        Fragment remoteReport = null;
        if (Tools.isRemoteEnable(mContext)) {
            remoteReport = Fragment.instantiate(mContext, RemoteReportFragment.class.getName());
        }
        Fragment roxieReport = null;
        if (isSupportAitReport) {
            roxieReport = Fragment.instantiate(mContext, RoxieReportFragment.class.getName());
        }
        Fragment playBackReport = Fragment.instantiate(mContext, PlayBackFragment.class.getName());
        
        Fragment showSampleDSFragment = null;
        
        ShareSampleDSFragment shareSimpleDataFragment = null;
        
        // Both sample-data pages exist only on MM3; the first one receives "ReportActivity" under
        // the activityName argument.
        if (Tools.isMM3(mContext)) {
        	Bundle bundle = new Bundle();
        	bundle.putString("activityName", "ReportActivity");
        	showSampleDSFragment = Fragment.instantiate(mContext, ShowSampleDSFragment.class.getName(),bundle);
        	shareSimpleDataFragment = new ShareSampleDSFragment();
        }

        // Order here mirrors titleViewList in initTitle. On MM3 with remote and Roxie enabled the
        // pages are health, remote, playback, sample, shared sample, Roxie; otherwise health,
        // remote, Roxie, playback, with absent optional pages skipped.
        if (Tools.isMM3(mContext)) {
        	mFragmentList.add(healthReport);
            if (remoteReport != null) {
                mFragmentList.add(remoteReport);
            }
        	mFragmentList.add(playBackReport);
        	mFragmentList.add(showSampleDSFragment);
        	mFragmentList.add(shareSimpleDataFragment);
        	if (roxieReport != null) {
        	       mFragmentList.add(roxieReport);
        	}
        }else {
        	mFragmentList.add(healthReport);
        	if (remoteReport != null) {
        	    mFragmentList.add(remoteReport);
        	}
        	if (roxieReport != null) {
        	    mFragmentList.add(roxieReport);
        	}
        	mFragmentList.add(playBackReport);
        }
    }
    /**
     * 设置标题栏
     */
    private void initTitle() {
        View titleView = null;
        // MaxLite takes priority over MM3 when choosing the title layout, while the tab and page
        // lists below still follow isMM3.
        if(GDApplication.isMaxLite()){
            titleView = inflater.inflate(R.layout.layout_report_title_maxlite, null);
        } else if (Tools.isMM3(mContext)) {
        	titleView = inflater.inflate(R.layout.layout_report_title_for_mm3, null);
        } else {
        	titleView = inflater.inflate(R.layout.layout_report_title, null);
        }
        resetTitleMiddleMenu(titleView);
        resetTitleRightMenu(new int[]{0});
        tvLocalReport = (TextView) titleView.findViewById(R.id.tv_local_report);
        tvLocalReport.setOnClickListener(this);
        // Each tag is the fragment's class name, the key that updateViewPager and
        // updateTitleSelect match on.
        tvLocalReport.setTag(HealthReportFragment.class.getName());
        tvRemoteReport = (TextView) titleView.findViewById(R.id.tv_remote_report);
        tvRemoteReport.setOnClickListener(this);
        tvRemoteReport.setTag(RemoteReportFragment.class.getName());
        // When remote is off the tab is hidden and left out of titleViewList, matching the missing
        // remote page.
        if (!Tools.isRemoteEnable(mContext)) {
            tvRemoteReport.setVisibility(View.GONE);
        }
        tvPlayBack = (TextView) titleView.findViewById(R.id.tv_playback);
        tvPlayBack.setOnClickListener(this);
        tvPlayBack.setTag(PlayBackFragment.class.getName());
        if (isSupportAitReport) {
            tvRoxieReport = (TextView) titleView.findViewById(R.id.tvRoxieReport);
            tvRoxieReport.setOnClickListener(this);
            tvRoxieReport.setVisibility(View.VISIBLE);
            tvRoxieReport.setTag(RoxieReportFragment.class.getName());
        }
        if (Tools.isMM3(mContext)) {
        	 tvSimpleData = (TextView) titleView.findViewById(R.id.tv_simple_date);
             tvSimpleData.setOnClickListener(this);
             tvSimpleData.setVisibility(View.VISIBLE);
             tvSimpleData.setTag(ShowSampleDSFragment.class.getName());
        	 tvSharedSimpleData = (TextView) titleView.findViewById(R.id.tv_share_simple_data);
             tvSharedSimpleData.setOnClickListener(this);
             tvSharedSimpleData.setVisibility(View.VISIBLE);
             tvSharedSimpleData.setTag(ShareSampleDSFragment.class.getName());
        }
        if (Tools.isMM3(mContext)) {
        	titleViewList.add(tvLocalReport);
    		if(Tools.isRemoteEnable(mContext)){
    			titleViewList.add(tvRemoteReport);
    		}
    		titleViewList.add(tvPlayBack);
    		titleViewList.add(tvSimpleData);
    		titleViewList.add(tvSharedSimpleData);
    		if (isSupportAitReport) {
        		titleViewList.add(tvRoxieReport);
        	}
        } else {
            titleViewList.add(tvLocalReport);
            if (Tools.isRemoteEnable(mContext)) {
                titleViewList.add(tvRemoteReport);
            }
            if (isSupportAitReport) {
                titleViewList.add(tvRoxieReport);
            }
            titleViewList.add(tvPlayBack);
        }
        // In focus-adapt mode every tab is put in the selected state, including tvRemoteReport
        // even when it is hidden, and the left title button's right-focus target points at the
        // local-report tab.
        if (GDApplication.isFocusAdapt()) {
        	tvLocalReport.setSelected(true);
        	tvPlayBack.setSelected(true);
        	tvRemoteReport.setSelected(true);
        	if (tvRoxieReport != null) {
        	    tvRoxieReport.setSelected(true);
        	}
			if (matco_left_button != null) {
				matco_left_button.setNextFocusRightId(R.id.tv_local_report);
			}
		}
    }


	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Every branch restyles the tabs and then moves the pager; when the page actually changes,
		// onPageSelected restyles again with the same class name.
		if (id == R.id.tv_local_report) {// 本地报告
			updateTitleSelect((String) tvLocalReport.getTag());
			updateViewPager((String) tvLocalReport.getTag());

		} else if (id == R.id.tv_remote_report) {// 远程报告
			updateTitleSelect((String) tvRemoteReport.getTag());
			updateViewPager((String) tvRemoteReport.getTag());

		} else if (id == R.id.tv_playback) {// 回放报告
			updateTitleSelect((String) tvPlayBack.getTag());
			updateViewPager((String) tvPlayBack.getTag());

		} else if (id == R.id.tvRoxieReport) {// Roxie报告
			updateTitleSelect((String) tvRoxieReport.getTag());
			updateViewPager((String) tvRoxieReport.getTag());

		} else if (id == R.id.tv_simple_date) {
			updateTitleSelect((String) tvSimpleData.getTag());
			updateViewPager((String) tvSimpleData.getTag());

		}else if (id == R.id.tv_share_simple_data) {
			updateTitleSelect((String) tvSharedSimpleData.getTag());
			updateViewPager((String) tvSharedSimpleData.getTag());

		}
	}

	/**
	 * 当标题栏里点击item项时，对应的切换ViewPager对应的界面
	 * 
	 * @param tag 目标Fragment的类名
	 */
	private void updateViewPager(String tag) {
		// Linear scan for the first page whose runtime class name equals the tag; with no match
		// the pager stays put. Example: on a non-MM3 device without remote or Roxie, the
		// PlayBackFragment tag matches index 1.
		for (int i = 0; i < mFragmentList.size(); i++) {
			if (mFragmentList.get(i).getClass().getName().equals(tag)) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}
    /**
     * 更新TITLE背景及字体颜色
     *
     * @param position 选中的Fragment类名
     */
    private void updateTitleSelect(String position) {
		// Styles each tab by its position in titleViewList, not by which tab it is: index 0 takes
		// the left drawables, the last index the right ones, the rest the middle ones. Only a tag
		// equal to position gets the pressed drawable, selected color and activated state.
		// Example: with tabs local, remote, Roxie, playback, selecting RemoteReportFragment gives
		// index 1 TAB_MID_PRESS, index 0 TAB_LEFT_NORMAL, index 2 TAB_MID_NORMAL and index 3
		// TAB_RIGHT_NORMAL. A single tab only ever takes the left style.
		for (int i = 0; i < titleViewList.size() ;i++) {
			if ( i == 0) {//起始位置第一个
				TextView view = titleViewList.get(i);
				String key = (String) view.getTag();
				if (position.equals(key)) {
					view.setBackgroundResource(TAB_LEFT_PRESS);
					view.setTextColor(SELECTED_COLOR);
					view.setActivated(true);
				} else {
					view.setBackgroundResource(TAB_LEFT_NORMAL);
					view.setTextColor(NORMAL_COLOR);
					view.setActivated(false);
				}
			} else if ( i == titleViewList.size() - 1) {
				TextView view = titleViewList.get(i);
				String key = (String) view.getTag();
				if (position.equals(key)) {
					view.setBackgroundResource(TAB_RIGHT_PRESS);
					view.setTextColor(SELECTED_COLOR);
					view.setActivated(true);
				} else {
					view.setBackgroundResource(TAB_RIGHT_NORMAL);
					view.setTextColor(NORMAL_COLOR);
					view.setActivated(false);
				}
			} else {
				TextView view = titleViewList.get(i);
				String key = (String) view.getTag();
				if (position.equals(key)) {//中间的标签
					view.setBackgroundResource(TAB_MID_PRESS);
					view.setTextColor(SELECTED_COLOR);
					view.setActivated(true);
				} else {
					view.setBackgroundResource(TAB_MID_NORMAL);
					view.setTextColor(NORMAL_COLOR);
					view.setActivated(false);
				}
			}
		}
    }
    
    private void activityRoxieReportButton() {
        // Marks only the Roxie tab as pressed with the middle drawable, without resetting the
        // other tabs; tvRoxieReport is non-null only when isSupportAitReport is true.
        tvRoxieReport.setBackgroundResource(TAB_MID_PRESS);
        tvRoxieReport.setTextColor(SELECTED_COLOR);
        tvRoxieReport.setActivated(true);
    }

	/**
	 * 激活回放报告按钮
	 */
	private void activityPlayBackButton() {
		// Uses the right-edge pressed drawable and leaves the other tabs' styling unchanged.
		tvPlayBack.setBackgroundResource(TAB_RIGHT_PRESS);
		tvPlayBack.setTextColor(SELECTED_COLOR);
		tvPlayBack.setActivated(true);
	}

	@Override
	public void setOnFragmentResultListenter(OnActivityResultListenter resultListenter) {
		onActivityResultListenter = resultListenter;
	}

	@Override
    public void removeListener(long tal) {
        //没有实现方法
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 10001 is handled here alone: a returned data URI is fired as message event
	    // 2452 with the URI as its single argument, and the result never reaches the fragment
	    // listener or the base class.
	    if(requestCode == 10001){
	        if(data != null && data.getData() != null){
	            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(
	                    2452, new Object[] {data.getData()});
	        }
	        return;
	    }
	    else{
            // All other results go to the registered fragment listener instead of the base class,
            // not in addition to it.
            if(onActivityResultListenter!=null){
                onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
            }else{
                super.onActivityResult(requestCode, resultCode, data);
            }
	    }
	}

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
    	// Maps the page index back to its fragment's class name, the same key the tabs carry, so
    	// swipes and clicks style the tabs alike.
    	updateTitleSelect(mFragmentList.get(position).getClass().getName());
    }
    
	@Override
	protected void onResume() {
		// Multitasking is enabled only while the screen is in the foreground and is turned off
		// again in onPause.
		super.onResume();
		//启用多任务
		setEnableMultitasking(true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Captures the screen without the status bar, passing this class's simple name, before
		// multitasking is switched off.
		BitmapUtils.shotActivityNoStatusBar(this, ReportActivity.class.getSimpleName());
	    //停用多任务 
	    setEnableMultitasking(false);
	}
}
