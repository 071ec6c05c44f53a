/*
 * Builds a tabbed screen: a vertical slidingLayout holding a PagerSlidingTabStrip above a
 * ViewPagerFixed, with pages supplied either as a list of Views or as a caller's PagerAdapter.
 * Each initSlidable overload calls initSlidableMenu to create a new strip, pager and layout. It
 * then gives initView either a title plus slidingLayout, or a custom title view stacked above it,
 * attaches the adapter and links the strip to the pager. Page changes pass through
 * MyOnPageChangeListener, which records the current index and forwards each event to the optional
 * CustomOnPageChangeListener. pageTabs stays null until an init method runs, so the tab helpers do
 * nothing before that.
 */
package com.renvenix.golo3.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SlidingAroundableActivity extends BaseActivity {
	/** 当前页  */
	private int currentIndex = 0;
	/** 标选栏 */
	private PagerSlidingTabStrip pageTabs;
	/**
	 * Created in initSlidableMenu together with pageTabs.
	 */
	private ViewPagerFixed viewPager;

	/**
	 * Replaced by a new instance on every init call, so references taken from an earlier call no
	 * longer point at the live layout.
	 */
	protected LinearLayout slidingLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Forwards to the tab strip, and is silently ignored before an init method has created it.
	 */
	public void setMessageCount(int index,int count){
		if (pageTabs != null){
			pageTabs.setMessageCount(index, count);
		}
	}
	public void setMessageVisible(int index,boolean visible){
		if (pageTabs != null){
			pageTabs.setMessageVisible(index, visible);
		}
	};

	/**
	 * 初始化带有tab标签的标题及页面布局
	 * @param title_id  标题栏标题
	 * @param menus_id  tab标签的标题
	 * @param orders 对应每个tab的页面
	 */
	protected void initSlidableView(int title_id, int menus_id, ArrayList<View> orders, int...resIds) {
		// Title and tab names are read from resources here and passed to the String overload
		// below.
		if (null == orders || orders.size() <= 0){
			GoloActivityManager.create().finishActivity();
		}
		initSlidableView(getString(title_id), resources.getStringArray(menus_id), orders, resIds);
	}
	protected void initSlidableView(String title, String[] menus, ArrayList<View> orders, int...resIds) {
		if (null == orders || orders.size() <= 0 || null == menus || menus.length <= 0){
			GoloActivityManager.create().finishActivity();
		}
		
        // Order matters: slidingLayout must exist before initView receives it, and the pager must
        // exist before the adapter is set.
        initSlidableMenu();
        initView(title,slidingLayout,resIds);
        
		// getPageTitle indexes menus by page position, so menus needs at least as many entries as
		// orders has views.
		MyPaperAdapter adapter = new MyPaperAdapter(orders, menus);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);

		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());

	}
	protected void initSlidableView(View titleView, int menus_id, ArrayList<View> orders) {
		// Each entry of the menus_id array is a string resource id, not text. Each id is read with
		// getResourceId and turned into text with getString, so an array of three string
		// references yields a three-element tiltes array.
		TypedArray menusArr = resources.obtainTypedArray(menus_id);
		if (null == menusArr || menusArr.length() < 1 || orders == null || orders.isEmpty()){
			GoloActivityManager.create().finishActivity();
		}
		int length = menusArr.length();
		String[] tiltes = new String[length];
		for(int i=0;i<length;i++){
			tiltes[i] = this.getString(menusArr.getResourceId(i, 0));
		}
		// Titles are copied out before recycling, because a recycled TypedArray must not be read
		// again.
		menusArr.recycle();
		initSlidableView(titleView,tiltes,orders);
	}
	protected void initSlidableView(View titleView, String[] menus, ArrayList<View> orders) {
		if (null == menus || menus.length<=0 || titleView == null){
			GoloActivityManager.create().finishActivity();
		}
        initSlidableMenu();
		// The custom title view goes on top in a 48dp row, with slidingLayout below it, and the
		// whole container goes to initView.
		LinearLayout topview = new LinearLayout(context);
		topview.setOrientation(LinearLayout.VERTICAL);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(resources.getDimension(R.dimen.dp_48)));
		topview.addView(titleView, params);
		topview.addView(slidingLayout);
		initView(topview);
		viewPager.setId(1);
		MyPaperAdapter adapter = new MyPaperAdapter(orders, menus);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);

		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	protected void initSlidableFragment(int title_id,PagerAdapter adapter, int...resId) {
		if (adapter == null){
			GoloActivityManager.create().finishActivity();
		}
		initSlidableFragment(getString(title_id), adapter, resId);
	}
	/**
	 * The caller's adapter supplies both pages and titles, so no MyPaperAdapter is created here.
	 */
	protected void initSlidableFragment(String title,PagerAdapter adapter, int...resId) {
		if (adapter == null ){
			GoloActivityManager.create().finishActivity();
		}
        initSlidableMenu();
		initView(title,slidingLayout,resId);
		
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	protected void initSlidableFragment(View titleView, PagerAdapter adapter) {
		if (titleView == null){
			GoloActivityManager.create().finishActivity();
		}
        initSlidableMenu();
		LinearLayout topview = new LinearLayout(context);
		// This container also gets the gray background colour; the View-list variant above sets
		// none.
		topview.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
		topview.setOrientation(LinearLayout.VERTICAL);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(resources.getDimension(R.dimen.dp_48)));
		topview.addView(titleView, params);
		topview.addView(slidingLayout);
		initView(topview);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);

		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Tab strip height is 40dp converted to pixels; the pager takes MATCH_PARENT and so fills the
	 * space left below the strip.
	 */
	private void initSlidableMenu(){
        pageTabs = new PagerSlidingTabStrip(context); 
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(resources.getDimension(R.dimen.dp_40)));
        pageTabs.setLayoutParams(params1);
        
        viewPager = new ViewPagerFixed(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        
        slidingLayout = new LinearLayout(this);
        slidingLayout.setOrientation(LinearLayout.VERTICAL);
        slidingLayout.addView(pageTabs,params1);
        slidingLayout.addView(viewPager,params2);
	}
	
	/**
	 * Each ready-made view serves as its own page key, which is why isViewFromObject compares
	 * identity.
	 */
	private class MyPaperAdapter extends PagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

		private ArrayList<View> list;
		private String[] tiltes = null;
		public MyPaperAdapter(ArrayList<View> list, String[] tiltes) {
			this.list = list;
			this.tiltes = tiltes;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tiltes[position];
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return list == null ? 0 : list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removal is skipped when position lies past the end of the list.
			if (position < list.size())
				container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A View can have only one parent, so it is added only when detached; it is inserted
			// at index 0 and returned as the page key.
			if (list.get(position).getParent() == null) {
				container.addView(list.get(position), 0);
			}
			return list.get(position);
		}

	}

	/**
	 * Returns false and leaves currentIndex unchanged when no tab strip exists yet. It is
	 * synchronized with getCurrentPoint, so a read sees the latest recorded index.
	 */
	protected synchronized boolean setCurrentPoint(int index) {
		if (pageTabs != null) {
			pageTabs.setCurrentPage(index);
			currentIndex = index;
			return true;
		}
		return false;
	}

	public synchronized int getCurrentPoint() {
		return currentIndex;
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Updates the strip and currentIndex first, so the listener sees the new index from
			// getCurrentPoint.
			setCurrentPoint(arg0);
			if (listener!=null){
				listener.onPageSelected(arg0);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (listener!=null){
				listener.onPageScrolled(arg0,arg1,arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (listener!=null){
				listener.onPageScrollStateChanged(arg0);
			}
		}

	}
	protected PagerSlidingTabStrip getTabView(){
        return pageTabs;
    }

	protected ViewPagerFixed getPagerView(){
        return viewPager;
    }
	/**
	 * Swaps the pager's adapter and refreshes the tab titles. A null adapter, or no tab strip yet,
	 * leaves everything unchanged; the pager is created together with the strip.
	 */
	protected void notifyDataSetChanged(PagerAdapter mPaperAdapter) {
        if (null == mPaperAdapter){
            return;
        }
		if (pageTabs !=null) {
			viewPager.setAdapter(mPaperAdapter);
			pageTabs.notifyDataSetChanged();
		}
	}
	/**
	 * GONE also removes the strip's 40dp of space, rather than only hiding it.
	 */
	protected void setTabVisible(boolean visible){
        if (pageTabs != null)
			pageTabs.setVisibility(visible?View.VISIBLE:View.GONE);
	}

	/**
	 * When null, page events update only the tab strip and currentIndex.
	 */
	private CustomOnPageChangeListener listener;
    protected void setOnPageChangeListener(CustomOnPageChangeListener listener){
        this.listener = listener;
    }
}
