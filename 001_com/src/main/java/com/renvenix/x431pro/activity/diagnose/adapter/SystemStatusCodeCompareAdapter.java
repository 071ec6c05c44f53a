/*
 * Drives an expandable list in which each group is a system status bean and its children are that
 * bean's fault codes. A child row shows the code's title and content, plus before and after labels
 * and a background colour picked from the code's compare status. getChildView assigns subHolder
 * first and then calls initComparedResult, which reads that holder and writes subPre and subPost,
 * which getChildView then displays. The three label strings are loaded once in the constructor
 * into an integer-keyed map. Backgrounds come from a theme attribute on some app variants and from
 * fixed drawables otherwise.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SystemStatusCodeCompareAdapter extends BaseExpandableListAdapter {
    private ArrayList<BasicSystemStatusBean> mainList;
    private ArrayList<BasicFaultCodeBean> subList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Both holders point at the row currently being bound and are overwritten on every
     * getGroupView or getChildView call; initComparedResult depends on subHolder being current.
     */
    private MainHolder mainHolder = null;
    private SubHolder subHolder = null;
    //0:¿Õ;1:ÏÈÇ°³öÏÖ£¬ºæ¾¾ºóÎ´³öÏÖ;2Í¬Ê±³öÏÖ
    private Map<Integer, String> Result2Str = new LinkedHashMap<>();
    /**
     * Outputs of initComparedResult, read straight after it by getChildView; a status outside 0 to
     * 2 leaves them holding the previous child's values.
     */
    private String subPost, subPre;

    public SystemStatusCodeCompareAdapter(Context mContext, ArrayList<BasicSystemStatusBean> mainList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.mainList = mainList;
        // Runs after mContext is set because it reads string resources through it.
        initResultList();

    }

    /**
     * ³õÊ¼»¯¶Ô±È½á¹û
     */
    private void initResultList() {
        // Keys 0, 1 and 2 map to the null, cleared and found labels, and initComparedResult picks
        // two of them for each status.
        Result2Str.clear();
        Result2Str.put(0, mContext.getResources().getString(R.string.system_code_compare_null));
        Result2Str.put(1, mContext.getResources().getString(R.string.system_code_compare_cleared));
        Result2Str.put(2, mContext.getResources().getString(R.string.system_code_compare_found));
    }

    /**
     * ¸ù¾Ý¶Ô±È½á¹ûÉèÖÃÏàÓ¦µÄÌáÊ¾
     *
     * @param result
     */
    private void initComparedResult(int result) {
        // Status 0 shows the null label before and found after on orange. Status 1 shows found
        // before and cleared after on green. Status 2 shows found for both on orange. For example,
        // a code with status 1 reads found, then cleared, on a green row.
        switch (result) {
            case 0:
                subPost = Result2Str.get(2);
                subPre = Result2Str.get(0);
                int orange_drawable;
                // These app variants resolve the colour through a theme attribute via
                // Tools.getThemeRes; the others use a fixed drawable.
                if (GDApplication.is_matco() || GDApplication.isPadXPro()) {
                    orange_drawable = Tools.getThemeRes(mContext, R.attr.sys_code_compare_found);
                } else {
                    orange_drawable = R.drawable.item_background_compare_orange;
                }
                subHolder.tvSubItemTitle.setBackgroundResource(orange_drawable);
                subHolder.tvSubItemPre.setBackgroundResource(orange_drawable);
                subHolder.tvSubItemPost.setBackgroundResource(orange_drawable);
                break;
            case 1:
                subPost = Result2Str.get(1);
                subPre = Result2Str.get(2);
                int green;
                if (GDApplication.is_matco() || GDApplication.isPadXPro()) {
                    green = Tools.getThemeRes(mContext, R.attr.sys_code_compare_cleared);
                } else {
                    green = R.drawable.item_background_compare_green;
                }
                subHolder.tvSubItemTitle.setBackgroundResource(green);
                subHolder.tvSubItemPre.setBackgroundResource(green);
                subHolder.tvSubItemPost.setBackgroundResource(green);
                break;
            case 2:
                subPost = Result2Str.get(2);
                subPre = Result2Str.get(2);
                int orange;
                if (GDApplication.is_matco() || GDApplication.isPadXPro()) {
                    orange = Tools.getThemeRes(mContext, R.attr.sys_code_compare_found);
                } else {
                    orange = R.drawable.item_background_compare_orange;
                }
                subHolder.tvSubItemTitle.setBackgroundResource(orange);
                subHolder.tvSubItemPre.setBackgroundResource(orange);
                subHolder.tvSubItemPost.setBackgroundResource(orange);
                break;

            // Any other value changes neither the labels nor the backgrounds, so the row keeps
            // what the previous call left in them.
            default:

                break;
        }
    }

  @Override
  public int getGroupCount() {
    // Requires a non-null mainList.
    return mainList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // A null or empty fault-code list gives zero children, which getGroupView uses to hide the
    // expand indicator.
    if (mainList.get(groupPosition).getSystemFaultCodeBean() != null
        && mainList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
      return mainList.get(groupPosition).getSystemFaultCodeBean().size();
    } else {
      return 0;
    }
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mainList.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Expects childPosition to be below getChildrenCount for the group; the list is read without a
    // null check.
    return mainList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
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
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    if (convertView == null) {
      mainHolder = new MainHolder();
      convertView = inflater.inflate(R.layout.item_system_main_status, null);
        mainHolder.llMainItem = (RelativeLayout) convertView
                .findViewById(R.id.ll_sys_code_compare_main_item);
        mainHolder.tvMainItemTitle = (TextView) convertView
                .findViewById(R.id.tv_sys_code_compare_main_item_name);
        mainHolder.ivMainItemIndicator = (ImageView) convertView
                .findViewById(R.id.iv_sys_code_compare_main_group_indicator);

        convertView.setTag(mainHolder);
    } else {
      mainHolder = (MainHolder) convertView.getTag();
    }
    String systemName = mainList.get(groupPosition).getSystemName();
    mainHolder.tvMainItemTitle.setText(systemName);

    // INVISIBLE keeps the indicator's space so titles stay aligned. Otherwise an up arrow shows
    // when expanded and a down arrow when collapsed, with white arrows under the matco default
    // theme.
    if (getChildrenCount(groupPosition) < 1) {
      mainHolder.ivMainItemIndicator.setVisibility(View.INVISIBLE);
    } else {
      mainHolder.ivMainItemIndicator.setVisibility(View.VISIBLE);
      if (isExpanded) {
        if (GDApplication.is_matco_DefaultTheme()) {
          mainHolder.ivMainItemIndicator.setImageResource(R.drawable.arrow_up_white);
        } else {
          mainHolder.ivMainItemIndicator.setImageResource(R.drawable.arrow_top);
        }
      } else {
        if (GDApplication.is_matco_DefaultTheme()) {
          mainHolder.ivMainItemIndicator.setImageResource(R.drawable.arrow_down_white);
        } else {
          mainHolder.ivMainItemIndicator.setImageResource(R.drawable.arrow_bottom);
        }
      }
    }
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    if (convertView == null) {
      subHolder = new SubHolder();
      convertView = inflater.inflate(R.layout.item_system_sub_status, null);
      subHolder.tvSubItemTitle = (TextView) convertView
              .findViewById(R.id.tv_sys_code_compare_sub_item_title);
      // The italic style is applied once at inflation and stays on the recycled row.
      subHolder.tvSubItemTitle.setTypeface(subHolder.tvSubItemTitle.getTypeface(), Typeface.ITALIC);
      subHolder.tvSubItemPost = (TextView) convertView
              .findViewById(R.id.tv_sys_code_compare_sub_item_post);
      subHolder.tvSubItemPost.setTypeface(subHolder.tvSubItemPost.getTypeface(), Typeface.ITALIC);
      subHolder.tvSubItemPre = (TextView) convertView.findViewById(R.id.tv_sys_code_compare_sub_item_pre);
      subHolder.tvSubItemPre.setTypeface(subHolder.tvSubItemPre.getTypeface(), Typeface.ITALIC);

      convertView.setTag(subHolder);
    } else {
      subHolder = (SubHolder) convertView.getTag();
    }
    // Reloaded for every child because consecutive calls may belong to different groups.
    subList = mainList.get(groupPosition).getSystemFaultCodeBean();
    if (subList != null && mainList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
        String subitem = subList.get(childPosition).getTitle() + " "
                + subList.get(childPosition).getContext();
        // ¸ù¾ÝÃ¿¸ö×Ó²Ëµ¥µÄ¶Ô±È½á¹û£¬É«²ÊÌáÊ¾
        int itemResult = subList.get(childPosition).getstaus_forCompare();
        // Must run before the two setText calls below, since it fills subPost and subPre and
        // colours the holder's three views.
        initComparedResult(itemResult);
        subHolder.tvSubItemTitle.setText(subitem);
        subHolder.tvSubItemPost.setText(subPost);
        subHolder.tvSubItemPre.setText(subPre);

    }
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Cached views of a group row, stored in that row's tag.
   */
  class MainHolder {
    RelativeLayout llMainItem;
    TextView tvMainItemTitle;
    ImageView ivMainItemIndicator;
  }

  /**
   * Cached views of a child row, stored in that row's tag.
   */
  class SubHolder {
    TextView tvSubItemTitle;
    TextView tvSubItemPre;
    TextView tvSubItemPost;
  }

}
