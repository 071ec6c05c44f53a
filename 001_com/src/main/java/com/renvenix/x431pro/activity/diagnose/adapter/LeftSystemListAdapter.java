/*
 * Feeds an expandable list in which each group is one system status bean and its children are that
 * system's fault codes. The constructor can filter the beans through filterList: 0 keeps all, 1
 * keeps systems with codes, 2 keeps systems without codes. mflag then picks the styling: red for
 * ERRORCODE, blue or black for NORMALCODE. setItemSelect stores the selected group and redraws, so
 * group and child views re-evaluate their activated state and highlight. While drawing groups in
 * error mode, getGroupView also adds or removes group positions in the attached fragment's
 * expendList to match what is expanded.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;

import java.util.ArrayList;
import java.util.List;

public class LeftSystemListAdapter extends BaseExpandableListAdapter {

	/**
	 * 异常信息的状态
	 */
	public static int ERRORCODE = 1;
	/**
	 * 正常信息状态
	 */
	public static int NORMALCODE = 2;

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Display mode that chooses colors and the status label; values other than ERRORCODE and
	 * NORMALCODE set no child text color, so rows keep whatever color they were inflated or
	 * recycled with.
	 */
	private int mflag = 0;
	/**
	 * Scratch reference reassigned on every getChildView call to the fault list of the group being
	 * drawn.
	 */
	private List<BasicFaultCodeBean> sublist;
	private List<String> showCodeList;
	private List<BasicSystemStatusBean> beanList;

	/**
	 * -1 means nothing is selected; getChildView highlights a child only when both of these
	 * indexes match it.
	 */
	private int itemGroupSelect = -1;
	private int itemChildSelect = -1;
	/**
	 * One array reused by getSelectItem, so every caller receives the same instance, overwritten
	 * on each call.
	 */
	private int[] selectItem = new int[]{-1,-1};

	/**
	 * Shared holders rebound on every view call; they are only valid while a single getView call
	 * runs.
	 */
	private Holder holder = null;
	private ChildHolder childHolder = null;
	/**
	 * Redraws the whole list on any broadcast it receives.
	 */
	private final BroadcastReceiver mBeimaiBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("lx", "SystemStatusCodeListAdapter---BroadcastReceiver");
			notifyDataSetChanged();
		}
	};
	private BaseActivity baseActivity;
	/**
	 * Optional; when it is set, getGroupView keeps its expendList in step with which groups are
	 * expanded in error mode.
	 */
	private SystemStatusCodeFragment fromFragment;

	/**
	 * The list is stored unfiltered first, so it stays as given when isNeedFilter is false; the
	 * filter uses the flag parameter, so it does not matter that mflag is assigned afterwards.
	 */
	public LeftSystemListAdapter(Context context, ArrayList<BasicSystemStatusBean> beanList, int flag, boolean isNeedFilter, BaseActivity baseActivity) {
		this.context = context;
		this.beanList = beanList;
		inflater = LayoutInflater.from(context);
		this.baseActivity = baseActivity;
		if(isNeedFilter){
			updateList(beanList, flag);
		}
		this.mflag = flag;
	}

	/**
	 * 更新列表
	 * 
	 * @param beanList
	 *            数据源
	 */
	public void updateList(List<BasicSystemStatusBean> beanList) {

		this.beanList = beanList;
		notifyDataSetChanged();
	}

	/**
	 * 过滤数据
	 * 
	 * @param list
	 *            数据源
	 * @param flag
	 *            过滤逻辑
	 * @return 过滤后的数据
	 */
	public static ArrayList<BasicSystemStatusBean> filterList(ArrayList<BasicSystemStatusBean> list, int flag) {
		// 0：显示全部，1：显示有异常的,2：只显示无异常的
		if (1 == flag) {
			ArrayList<BasicSystemStatusBean> mList = new ArrayList<BasicSystemStatusBean>();
			for (int i = 0; i < list.size(); i++) {
				// The condition comes down to non-null and non-empty: a system with 3 codes is
				// kept, while one whose code list is empty or null is dropped.
				if (list.get(i).getSystemFaultCodeBean() != null && !(list.get(i).getSystemFaultCodeBean() != null && list.get(i).getSystemFaultCodeBean().size() == 0)) {
					mList.add(list.get(i));
				}
			}
			return mList;
		} else if (2 == flag) {
			ArrayList<BasicSystemStatusBean> mList = new ArrayList<BasicSystemStatusBean>();
			for (int i = 0; i < list.size(); i++) {
				// The complement of flag 1: systems whose code list is null or empty are kept.
				if (list.get(i).getSystemFaultCodeBean() == null || list.get(i).getSystemFaultCodeBean().size() <= 0) {
					mList.add(list.get(i));
				}
			}
			return mList;
		} else {
			// Flag 0 or any unknown flag returns the caller's own list object rather than a copy.
			return list;
		}

	}

	/**
	 * 更新列表
	 * 
	 * @param beanList
	 *            数据源
	 * @param flag
	 *            过滤逻辑
	 */
	public void updateList(ArrayList<BasicSystemStatusBean> beanList, int flag) {
		// 过滤
		this.beanList = filterList(beanList, flag);
		notifyDataSetChanged();
	}

	public void setSystemStatusCodeFragment(SystemStatusCodeFragment frag){
		this.fromFragment = frag;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only reached for groups whose getChildrenCount is above zero, so the fault list here is
		// non-null.
		return beanList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Text size and the italic style, which is skipped on PadXPro, are set only when a row is
		// inflated, because they do not change from item to item.
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.item_system_status_sub_left, null);
			childHolder.tv_syscontent = (TextView) convertView.findViewById(R.id.tv_syscontent);
			childHolder.tv_system_status = (TextView) convertView.findViewById(R.id.tv_system_status);
			childHolder.tv_syscontent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			childHolder.tv_system_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			if(!GDApplication.isPadXPro()){
				childHolder.tv_syscontent.setTypeface(childHolder.tv_syscontent.getTypeface(), Typeface.ITALIC);
				childHolder.tv_system_status.setTypeface(childHolder.tv_system_status.getTypeface(), Typeface.ITALIC);
			}
			childHolder.line = convertView.findViewById(R.id.layout_fault);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		sublist = beanList.get(groupPosition).getSystemFaultCodeBean();
		// Text is filled only when the group has codes; otherwise a recycled row keeps its old
		// text.
		if (sublist != null && beanList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
			String str1 = sublist.get(childPosition).getTitle();
			String str2 = sublist.get(childPosition).getContext();
			// The literal content "CONSULT HANDBOOK" is swapped for the localized string. For
			// example, title "P0101" becomes "P0101 " followed by the translated text; any other
			// content is shown as is after the title and a space.
			if("CONSULT HANDBOOK".equals(str2)){
				str2 = context.getString(R.string.diagnose_consult_handbook);
				childHolder.tv_syscontent.setText(str1 + " " + str2);
			}else{
					childHolder.tv_syscontent.setText(str1 + " " + str2);
			}
			String status = sublist.get(childPosition).getStatus();
			childHolder.tv_system_status.setText(status);
		}
		if (ERRORCODE == mflag) {
			int hexid = context.getResources().getColor(R.color.red);
			// The matco default theme overrides the red with white.
			if(GDApplication.is_matco_DefaultTheme())
				hexid = Color.WHITE;
			childHolder.tv_system_status.setTextColor(hexid);
			childHolder.tv_syscontent.setTextColor(hexid);
		} else if (NORMALCODE == mflag) {
			childHolder.tv_system_status.setTextColor(context.getResources().getColor(R.color.text_blue));
			childHolder.tv_syscontent.setTextColor(context.getResources().getColor(R.color.text_blue));
		}
		if (itemGroupSelect == groupPosition && itemChildSelect == childPosition) {
			convertView.setActivated(true);
			if (GDApplication.is_matco_DefaultTheme()) {
				// 选中后修改系统状态子项目的背景颜色
				if (GDApplication.isPadXPro())
					childHolder.line.setBackground(context.getResources().getDrawable(R.drawable.system_status_dtc_bg_press));
				else
					childHolder.line.setBackgroundColor(context.getResources().getColor(R.color.khaki_matco));
			}
			else
				childHolder.line.setBackgroundColor(context.getResources().getColor(R.color.khaki));

		}

		else {
			// Backgrounds are reset explicitly because a recycled row may still carry the
			// highlighted state.
			convertView.setActivated(false);
			if (GDApplication.is_matco_DefaultTheme()) {
				if (GDApplication.isPadXPro())
					childHolder.line.setBackground(context.getResources().getDrawable(R.drawable.system_status_dtc_bg));
				else
					childHolder.line.setBackgroundColor(Color.TRANSPARENT);
			}
			else
				childHolder.line.setBackgroundColor(context.getResources().getColor(R.color.diagnose_sub_item_background));
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty code list counts as 0 children, which makes the group unexpandable and
		// hides its counter.
		if (beanList.get(groupPosition).getSystemFaultCodeBean() != null && beanList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
			return beanList.get(groupPosition).getSystemFaultCodeBean().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return beanList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return beanList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, even though hasStableIds reports true.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_left_system_status, null);
			holder.tv_systemname = (TextView) convertView.findViewById(R.id.tv_systemname);
			holder.tv_codenumber = (TextView) convertView.findViewById(R.id.tv_codenumber);
			holder.tv_systemstatus = (TextView) convertView.findViewById(R.id.tv_systemstatus);
			holder.ivGroupIndicator = (ImageView)convertView.findViewById(R.id.ivGroupIndicator);
			holder.leftArea = (RelativeLayout) convertView.findViewById(R.id.leftArea);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String name = beanList.get(groupPosition).getSystemName();
		holder.tv_systemname.setText(name);
		// The count is shown as text, for example "4" for a system with four codes.
		int childrenCount = getChildrenCount(groupPosition);
		holder.tv_codenumber.setText(childrenCount + "");
		if (childrenCount == 0) {
			holder.tv_codenumber.setVisibility(View.GONE);
			holder.ivGroupIndicator.setVisibility(View.GONE);
		} else {
			holder.tv_codenumber.setVisibility(View.VISIBLE);
			holder.ivGroupIndicator.setVisibility(View.VISIBLE);
		}
		// Normal mode, or a system with no codes, gets black text, a hidden counter and the
		// "normal" status label with 5px of left padding; this overrides the counter visibility
		// set just above.
		if (NORMALCODE == mflag || childrenCount == 0) {
			int hex = context.getResources().getColor(R.color.black);
			holder.tv_systemname.setTextColor(hex);
			holder.tv_codenumber.setTextColor(hex);
			holder.tv_codenumber.setVisibility(View.GONE);
			holder.tv_systemstatus.setText(R.string.tv_status_normal);
			holder.tv_systemstatus.setTextColor(hex);
			holder.tv_systemstatus.setVisibility(View.VISIBLE);
			holder.tv_systemstatus.setPadding(5, 0, 0, 0);
		} else if (ERRORCODE == mflag) {
			holder.tv_systemname.setTextColor(context.getResources().getColor(R.color.red));
			holder.tv_codenumber.setTextColor(context.getResources().getColor(R.color.red));
			holder.tv_systemstatus.setTextColor(context.getResources().getColor(R.color.red));
			holder.tv_systemstatus.setVisibility(View.GONE);
		}
		if (getChildrenCount(groupPosition) < 1) {
			// INVISIBLE replaces the GONE set earlier for zero-child groups, so the arrow's space
			// stays reserved and rows line up.
			holder.ivGroupIndicator.setVisibility(View.INVISIBLE);
		} else {
			if (isExpanded) {
				if(GDApplication.is_matco_DefaultTheme()){
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_up_white);
				}else{
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_top);
				}
			}
			else {
				if(GDApplication.is_matco_DefaultTheme()){
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_down_white);
				}else{
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_bottom);
				}
			}
		}
		// The group row is activated whenever it is the selected group, whether it is expanded or
		// not.
		holder.leftArea.setActivated(itemGroupSelect == groupPosition? true:false);
		// This runs on every redraw of a group in error mode: an expanded group's position is
		// appended, and a collapsed group has its first matching entry removed by index.
		if(isExpanded && ERRORCODE == mflag) {
			if (fromFragment!=null)
				fromFragment.expendList.add(groupPosition);
		}else if(ERRORCODE == mflag) {
			if (fromFragment!=null){
				int index = fromFragment.expendList.indexOf(groupPosition);
				if (index!=-1)
					fromFragment.expendList.remove(index);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ChildHolder {
		LinearLayout line;
		TextView tv_syscontent;
		TextView tv_system_status;
	}

	class Holder {
		TextView tv_systemname;
		TextView tv_codenumber;
		TextView tv_systemstatus;
		ImageView ivGroupIndicator;
		RelativeLayout leftArea;
	}

	/**
	 * Stores only the group index, then redraws so that group activation and child backgrounds are
	 * evaluated again.
	 */
	public void setItemSelect(int groupP,int childP){
		itemGroupSelect = groupP;
		notifyDataSetChanged();
	}
	
	/**
	 * Copies the current selection into the shared array before returning it.
	 */
	public int[] getSelectItem(){
		selectItem[0] = itemGroupSelect;
		selectItem[1] = itemChildSelect;
		return selectItem;
	}
}
