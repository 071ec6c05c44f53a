/*
 * Shows a list of upgradeable software packages as group rows of an ExpandableListView. Each row
 * has a selection checkbox, version and size fields, and an optional version cell that asks the
 * click listener for older versions. setList stores one list as both the visible list and the
 * filter's source. MyFilter builds a subset from that source on Filter's worker thread, then swaps
 * it in as the visible list under mLock and refreshes the view.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.AdapterClickListenter;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftDto;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PinYinUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UpgradeGranulationAdapter extends BaseExpandableListAdapter implements Filterable {
	/**
	 * Guards the list reference, which setList, getList and publishResults each touch, while
	 * performFiltering reads listBackup off the UI thread.
	 */
	protected final Object mLock = new Object();
	protected MyFilter mFilter;
	protected int bg_pressed;
	protected int bg_normal;

	protected Context mContext;
	/**
	 * What the rows show; publishResults replaces it with each filter result.
	 */
	protected List<X431PadDtoSoft> list;
	protected AdapterClickListenter adapterClickListenter;
	protected LayoutInflater mInflater;
	protected ExpandableListView listView;
	/**
	 * The full, unfiltered source that performFiltering always searches, so each query starts from
	 * every package and not from the last result.
	 */
	protected List<X431PadDtoSoft> listBackup;
	private boolean isLand;

	public UpgradeGranulationAdapter(final Context context, AdapterClickListenter adapterClickListenter) {
		this.mContext = context;
		this.adapterClickListenter = adapterClickListenter;
		mInflater = LayoutInflater.from(context);
		bg_normal = Tools.getThemeRes(mContext, R.attr.common_dimensional_backgroud_normal);
		bg_pressed = Tools.getThemeRes(mContext, R.attr.common_dimensional_backgroud_pressed);
	}

	public void setView(ExpandableListView listView) {
		this.listView = listView;
	}

	public List<X431PadDtoSoft> getList() {
		synchronized (mLock) {
			return list;
		}
	}

	public void setList(List<X431PadDtoSoft> list) {
		synchronized (mLock) {
			this.list = list;
			// Both fields point to the same list object, so an empty filter query brings back
			// exactly this list.
			this.listBackup = list;
		}
	}

	@Override
	public int getGroupCount() {
		int count = 0;
		if (list != null) {
			count = list.size();
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Returns 0 for a null or empty list; otherwise groupPosition must be inside list or
		// list.get throws.
		if (null != list && list.isEmpty() == false) {
			X431PadDtoSoft itemEntity = list.get(groupPosition);
			List<DivisionSoftDto> carDivisionSoftDtoList = itemEntity.getCarDivisionSoftDtoList();
			if (null != carDivisionSoftDtoList) {
				count = carDivisionSoftDtoList.size();
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (list != null) {
			return list.get(groupPosition);
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		final ViewHolder finalHolder;
		final X431PadDtoSoft bean = list.get(groupPosition);
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
		// holder, so each state below is set on both branches of its condition to clear what the
		// previous bean left behind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.upgrade_list_item_granulation, null);
			holder.upgrade_item_base = (LinearLayout) convertView.findViewById(R.id.upgrade_item_base);
			holder.cbox_item = (CheckBox) convertView.findViewById(R.id.cbox_item);
			holder.tv_carname_item = (TextView) convertView.findViewById(R.id.tv_carname_item);
			holder.tv_curversion_item = (TextView) convertView.findViewById(R.id.tv_curversion_item);
			holder.tv_upgradeversion_item = (CheckBox) convertView.findViewById(R.id.tv_upgradeversion_item);
			holder.tv_fileSize_item = (TextView) convertView.findViewById(R.id.tv_filesize_item);
			holder.tv_filesize_incre_item = (TextView) convertView.findViewById(R.id.tv_filesize_incre_item);
			holder.tv_fileSize_item_bg = (RelativeLayout) convertView.findViewById(R.id.tv_filesize_item_bg);
			holder.soft_info_area = (LinearLayout) convertView.findViewById(R.id.soft_info_area);
			holder.soft_upgrade_info = (TextView) convertView.findViewById(R.id.soft_upgrade_info);
			holder.upgrade_intro = (Button) convertView.findViewById(R.id.upgrade_intro);
			holder.soft_intro = (Button) convertView.findViewById(R.id.soft_intro);
			holder.test_car_model = (Button) convertView.findViewById(R.id.test_car_model);
			holder.warnning = (Button) convertView.findViewById(R.id.warnning);
			holder.upgrade_item_part1 = (LinearLayout) convertView.findViewById(R.id.upgrade_item_part1);
			holder.upgrade_item_part2 = (RelativeLayout) convertView.findViewById(R.id.upgrade_item_part2);
			holder.upgrade_more = (RelativeLayout) convertView.findViewById(R.id.upgrade_more);
			holder.tv_attributes_item = (TextView) convertView.findViewById(R.id.tv_attributes_item);
			holder.tv_state_item = (TextView) convertView.findViewById(R.id.tv_state_item);
			if (Tools.isMatcoAndPadxStyle()) {
				holder.cbox_item.setBackgroundDrawable(Tools.initCheckBoxSelector(this.mContext));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		finalHolder = holder;
		// The version cell is made inert for a null bean, a mandatory package or non-diagnostic
		// software; the listener is removed because a recycled row may still carry one bound to an
		// earlier bean.
		if (bean == null || bean.isMust() || !bean.isDiagSoft()) {
			holder.tv_upgradeversion_item.setCompoundDrawables(null, null, null, null);
			holder.tv_upgradeversion_item.setClickable(false);
			holder.tv_upgradeversion_item.setChecked(false);
			holder.tv_upgradeversion_item.setOnClickListener(null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(Tools.isMatcoAndPadxStyle()?GDApplication.isPadXPro()? R.drawable.padx_upgrade_down:R.drawable.mt_arrow_down : R.drawable.upgrade_vesion_down_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_upgradeversion_item.setCompoundDrawables(null, null, drawable, null);
			holder.tv_upgradeversion_item.setClickable(true);
			holder.tv_upgradeversion_item.setChecked(false);
			// Clicks anywhere on part2 are forwarded to the version checkbox, which makes the tap
			// target larger.
			finalHolder.upgrade_item_part2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.tv_upgradeversion_item.callOnClick();
				}
			});
			holder.tv_upgradeversion_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rapid repeated taps are dropped, so the history query is not sent twice.
					if (Tools.isFastClick()) {
						return;
					}
					// Switches the arrow to its up form before the query; the next bind resets it
					// to the down arrow and unchecked.
					if (v instanceof CheckBox) {
						Drawable drawable = mContext.getResources().getDrawable(Tools.isMatcoAndPadxStyle()?GDApplication.isPadXPro()? R.drawable.padx_upgrade_up:R.drawable.mt_arrow_up : R.drawable.upgrade_vesion_up_selector);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						((CheckBox) v).setCompoundDrawables(null, null, drawable, null);
					}
					adapterClickListenter.queryHistoryDiagSofts(v, bean.getSoftId(), bean.getInnerVersion(), bean.getVersionNo(), groupPosition);
				}
			});

		}
		if (bean != null) {
			// Row height is a fixed 75 dp for this variant; otherwise it comes from a dimension
			// resource, with 45 extra pixels in portrait when the device check passes.
			if (GDApplication.isProSV()) {
				ViewGroup.LayoutParams linearParams = holder.upgrade_item_base.getLayoutParams();
				linearParams.height = (int)CommonUtils.dpToPixel(75,mContext);
				holder.upgrade_item_base.setLayoutParams(linearParams);
			}else {
				ViewGroup.LayoutParams linearParams = holder.upgrade_item_base.getLayoutParams();
				if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					int height = WindowUtils.dip2px(CommonUtils.getXmlDef(mContext,R.dimen.upgrade_item_main_height));
					if (CommonTools.isHUAWEIC5()) { // 华为C5竖屏时高度再加45
						height+=45;
					}
					linearParams.height = height;
				}else {
					linearParams.height = WindowUtils.dip2px(CommonUtils.getXmlDef(mContext,R.dimen.upgrade_item_main_height));
				}
				holder.upgrade_item_base.setLayoutParams(linearParams);
			}

			holder.tv_carname_item.setText(Tools.filter(mContext, bean.getSoftName()));
			holder.tv_curversion_item.setText(bean.getMaxOldVersion());
			holder.tv_upgradeversion_item.setText(bean.getVersionNo());
			holder.tv_fileSize_item.setText(Tools.bytes2kb(bean.getFileSize()));
			// When an incremental package exists, the full size is struck through in grey and the
			// smaller incremental size is shown; the else branch resets the paint flags and colour
			// because recycled rows keep them.
			if (bean.isHasCorrectIncreSoft()) {
				holder.tv_fileSize_item.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tv_fileSize_item.setTextColor(Color.GRAY);
				if (null != holder.tv_filesize_incre_item) {
					holder.tv_filesize_incre_item.setVisibility(View.VISIBLE);
					holder.tv_filesize_incre_item.setText(Tools.bytes2kb(Long.valueOf(bean.getIncreSoftFileSize())));
				}
			} else {
				holder.tv_fileSize_item.getPaint().setFlags(0);
				holder.tv_fileSize_item.setTextColor(Color.BLACK);
				if (null != holder.tv_filesize_incre_item) {
					holder.tv_filesize_incre_item.setVisibility(View.GONE);
				}
			}

			// The old listener is cleared before setChecked, so showing this bean's state cannot
			// fire a listener that writes into the previous bean.
			holder.cbox_item.setOnCheckedChangeListener(null);
			holder.cbox_item.setChecked(bean.isChecked());
			holder.cbox_item.setEnabled(!bean.isMust());
			// 必选软件，以及没有旧版本的大三套公共软件，不可更改选择状态
			if (bean.isMust()
					|| (TextUtils.isEmpty(bean.getMaxOldVersion()) && CommonUtils.isBigThreePublicSoft(bean.getSoftPackageID()))) {
			} else {
				// Toggling writes the new state into the bean and asks the listener to recompute
				// the select-all state.
				holder.cbox_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						bean.setChecked(isChecked);
						adapterClickListenter.selectAllChanged();
					}
				});
			}

			// For the variants these checks select, the version cell is made inert again unless
			// the style check passes, which overrides the setup above.
			if (GDApplication.is_matco() || GDApplication.isPadXPro()) {
				if (!Tools.isThrottlePadxStyle()) {
					holder.tv_upgradeversion_item.setCompoundDrawables(null, null, null, null);
					holder.tv_upgradeversion_item.setClickable(false);
					holder.tv_upgradeversion_item.setChecked(false);
					holder.tv_upgradeversion_item.setOnClickListener(null);
				}
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class ViewHolder {
		LinearLayout upgrade_item_base;
		CheckBox cbox_item;
		public TextView tv_carname_item;
		TextView tv_curversion_item;
		CheckBox tv_upgradeversion_item;
		public TextView tv_fileSize_item;
		RelativeLayout tv_fileSize_item_bg;
		public TextView tv_filesize_incre_item;
		public LinearLayout soft_info_area;
		public TextView soft_upgrade_info;
		Button upgrade_intro;
		Button soft_intro;
		Button test_car_model;
		Button warnning;
		public LinearLayout upgrade_item_part1;
		RelativeLayout upgrade_item_part2;
		TextView tv_attributes_item;
		TextView tv_state_item;
		RelativeLayout upgrade_more;
	}

	public boolean isLand() {
		return isLand;
	}

	public void setLand(boolean isLand) {
		this.isLand = isLand;
	}

	@Override
	public Filter getFilter() {
		// Created on first request and reused after that.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			// A null constraint counts as empty; surrounding spaces are trimmed.
			String prefixString = constraint != null ? constraint.toString().trim() : "";

			// An empty query returns listBackup itself, not a copy; any other query fills a new
			// list.
			List<X431PadDtoSoft> filterResultList = TextUtils.isEmpty(prefixString) ? listBackup
					: new ArrayList<X431PadDtoSoft>();
			if (!TextUtils.isEmpty(prefixString)) {
				for (X431PadDtoSoft item : listBackup) {
					// With a Chinese UI or a main-engine project, names match on full pinyin,
					// pinyin initials or a raw substring. Otherwise the match is a plain
					// case-insensitive substring, e.g. query "AU" against "Audi" compares "audi"
					// with "au" and matches.
					if (LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isMainEngineProject(mContext)) {
						String softName = item.getSoftName();
						// Packages with no name are skipped in this branch only.
						if (TextUtils.isEmpty(softName)) {
							continue;
						}
						// Removes ASCII and full-width punctuation, spaces and newlines before
						// pinyin conversion, so these characters never block a match.
						softName = Pattern.compile(
								"[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]")
								.matcher(softName).replaceAll("").trim();
						String pingYin = PinYinUtils.getPingYinMultiTone(softName);
						String pingYinHeadChar = PinYinUtils.getPinYinHeadCharMultiTone(softName);
						// A name that gives neither a full spelling nor initials cannot match
						// here.
						if (TextUtils.isEmpty(pingYin) && TextUtils.isEmpty(pingYinHeadChar)) {
							continue;
						}

						// The pinyin checks ignore case; the stripped-name check is
						// case-sensitive.
						if (pingYin.toLowerCase().contains(prefixString.toLowerCase())
								|| pingYinHeadChar.toLowerCase().contains(prefixString.toLowerCase())
								|| softName.contains(prefixString)) {
							filterResultList.add(item);
						}else if (CommonTools.isTraditional()) {
							if (item.getSoftName().toLowerCase().contains(prefixString.toLowerCase())) {
								filterResultList.add(item);
							}
						}
					} else {
						if (item.getSoftName().toLowerCase().contains(prefixString.toLowerCase())) {
							filterResultList.add(item);
						}
					}
				}
			}
			result.values = filterResultList;
			// The list is null only when listBackup is null and the query is empty; count then
			// stays 0.
			if (filterResultList != null) {
				result.count = filterResultList.size();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The visible list is swapped under the lock; zero results invalidates the data set,
			// and any other count notifies a change.
			synchronized (mLock) {
				list = (List) results.values;
			}
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
