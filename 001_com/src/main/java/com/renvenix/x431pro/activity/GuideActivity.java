/*
 * Shows a paged guide screen before the main screen. onCreate applies the stored
 * screen-orientation preference, inflates one to five page layouts according to the "guide_pages"
 * preference, and gives them to a ViewPager along with an indicator grid with one column per page.
 * Swipes come back through onPageSelected, which moves the indicator highlight and reveals the
 * jump button on the last page. That button opens MainActivity and finishes this screen.
 * initImageGridView must run before paging starts, because onPageSelected uses the mImageAdapter
 * it creates.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ImagePageAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.utils.VersionInfoUtils;
import com.renvenix.x431pro.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 功能：导航页
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPagerAdapter mAdapter;
	private ViewPager guidePages;
	/**
	 * Page count read from preferences; pageViews can hold fewer views, since at most five layouts
	 * exist.
	 */
	private int pages;
	private ArrayList<View> pageViews;
	private RelativeLayout button_jump;
	private NoScrollGridView mImageGrid = null;// 横向动画表示当前页数
	private ImagePageAdapter mImageAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		// With screen switching on, a stored "Orientation" of 0 gives landscape and 1 gives
		// portrait. Any other value, including the default Configuration.ORIENTATION_LANDSCAPE
		// (which is 2), falls through to sensor rotation.
		if (PreferencesManager.getInstance(this).get("is_screen_switch",
				false)) {
			if (PreferencesManager.getInstance(this).get("Orientation",
					Configuration.ORIENTATION_LANDSCAPE) == 0) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (PreferencesManager.getInstance(this).get("Orientation",
					Configuration.ORIENTATION_LANDSCAPE) == 1) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		} else {
			// Otherwise a stored "portrait" in any letter case gives portrait; any other value, or
			// the "landscape" default, gives landscape.
			if (PreferencesManager.getInstance(this).get(
					"default_screen_orientation", "landscape")
					.equalsIgnoreCase("portrait"))
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// For example, 3 inflates item1 to item3, 7 stops at five pages, and 0 or a negative value
		// inflates none.
		pages = PreferencesManager.getInstance(this).get("guide_pages", 1);
		VersionInfoUtils.setAllVerState(this, true);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<>();
		if (pages >= 1)
			pageViews.add(inflater.inflate(R.layout.layout_guide_item1, null));
		if (pages >= 2)
			pageViews.add(inflater.inflate(R.layout.layout_guide_item2, null));
		if (pages >= 3)
			pageViews.add(inflater.inflate(R.layout.layout_guide_item3, null));
		if (pages >= 4)
			pageViews.add(inflater.inflate(R.layout.layout_guide_item4, null));
		if (pages >= 5)
			pageViews.add(inflater.inflate(R.layout.layout_guide_item5, null));
		// 初始化adapter
		mAdapter = new ViewPagerAdapter(pageViews);
		guidePages = (ViewPager) findViewById(R.id.guidePages);
		button_jump = (RelativeLayout) findViewById(R.id.button_jump);
		button_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this,
						MainActivity.class);
				startActivity(intent); // 跳转到主界面
				finish(); // 关闭导航页
			}
		});
		// Sized from pageViews.size() rather than pages, so the indicator columns always match the
		// pages actually built.
		initImageGridView(pageViews.size()); // 初始化动态表示当前页面的gridview
		guidePages.setAdapter(mAdapter);
		guidePages.setOnPageChangeListener(this);
		// A single page never fires a page change, so the jump button is shown at once.
		if (pageViews.size() == 1) {
			button_jump.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Moves the indicator highlight. The jump button is made visible here when the last page is
	 * reached (or in onCreate for a single page), and stays visible after paging back.
	 */
	@Override
	public void onPageSelected(int arg0) {
		mImageAdapter.setItemIsActive(arg0);
		if (arg0 == (pageViews.size() - 1)) {
			button_jump.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the guide without opening MainActivity; the key is still passed on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化图片gridview并设置适配器
	 */
	private void initImageGridView(int mPageCount) {
		mImageGrid = (NoScrollGridView) findViewById(R.id.horizontal_gridview);
		mImageAdapter = new ImagePageAdapter(this, mPageCount);
		mImageGrid.setAdapter(mImageAdapter);
		mImageGrid.setNumColumns(mPageCount);
		// gridview的总宽度等于每一项的宽度乘以总个数
		int buttonWidth = getResources().getInteger(R.integer.datastream_imagepage_button_widthsize);
		// The width is fixed as column width times page count. For example, with a resource value
		// of 40 and 3 pages the grid is 120 wide, and NO_STRETCH keeps each column at 40 instead
		// of spreading them across the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((buttonWidth * mPageCount),
				LinearLayout.LayoutParams.MATCH_PARENT);
		mImageGrid.setLayoutParams(params); // 控件的宽度,根据每张图的宽度计算
		mImageGrid.setColumnWidth(buttonWidth); // 列的宽度
		mImageGrid.setStretchMode(GridView.NO_STRETCH);
	}
}
