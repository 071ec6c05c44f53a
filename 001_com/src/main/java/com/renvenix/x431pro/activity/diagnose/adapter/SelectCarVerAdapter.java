/*
 * Shows the installed versions of one diagnostic software as list rows, sorted newest first, with
 * each row's header built from the shared software name and that row's version string. The host
 * fragment is passed in as a delete listener, and row clicks are forwarded to it. When it is a
 * SelectSoftVersionFragment, summary mode lets a row expand into a WebView with introduction and
 * disclaimer tabs whose HTML the fragment supplies. State kept across rows is the active row
 * index, the last tab shown and the last expanded row, plus a shared viewHolder field that the tab
 * helpers draw on, so it must point at the row being updated before they run.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDelectDataListenter;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.utils.ResetHelper;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class SelectCarVerAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<CarVersionInfo> list = null;
    /**
     * 当前活动的条目的索引
     */
    private int itemIsActive = 0;

    private String softName = "";

    private String softPackageId;

    OnDelectDataListenter delListenter = null;

    private boolean iShowSummary = false; ///显示软件的简介信息

    /**
     * Must be set through setParentView before an expanded row's WebView is touched, because the
     * touch handler calls it without a null check.
     */
    private ListView parentView; ///显示为WebView,ListView内存在滑动冲突，需要父容器

    /**
     * Tab (1 introduction, 2 disclaimer) last shown in an expanded row, reused when rows are
     * rebound; -1 means none chosen yet, which falls back to tab 1.
     */
    private int lastBtnIndex = -1;

    /**
     * Row whose expand indicator was last clicked; a click on a different row resets lastBtnIndex
     * so that row opens on the introduction tab.
     */
    private int lastChoiceIndex = -1;

    /**
     * Holder of the row most recently bound or clicked; showTab and updateBottomLinearLayoutSelect
     * read it, not a parameter.
     */
    private ViewHolder viewHolder = null;

    public SelectCarVerAdapter(Context mContext, ArrayList<CarVersionInfo> list, String softName, OnDelectDataListenter delListenter) {
        this.mContext = mContext;
        this.list = list;

        if (list != null) {
            // Sorts the caller's list object in place, so the caller sees the new order too; index
            // 0 is then the newest version.
            Collections.sort(this.list, new SortRuleCollator()); // 排序
            if (this.list.size() == 0) {
                itemIsActive = -1;
            }
        } else {
            itemIsActive = -1;
        }
        this.softName = softName;
        this.delListenter = delListenter;
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * 传入父容器listView，用于处理WebView的滑动冲突
     *
     * @param listView
     */
    public void setParentView(ListView listView) {
        this.parentView = listView;
    }

    public void setShowSummary(boolean bShowSummary) {
        this.iShowSummary = bShowSummary;
    }

    @Override
    public int getCount() {
        if (null == list) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the CarVersionInfo, so callers must index into
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_list_carver, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_carname);
            viewHolder.ver = (TextView) convertView.findViewById(R.id.tv_carver);
            viewHolder.del = (ImageView) convertView.findViewById(R.id.btn_del);
            viewHolder.summary = convertView.findViewById(R.id.tv_summary);
            viewHolder.ivIndicator = (TextView) convertView.findViewById(R.id.ivIndicator);
            viewHolder.ll_ivIndicator = convertView.findViewById(R.id.ll_ivIndicator);
            viewHolder.ll_summary = convertView.findViewById(R.id.ll_summary);
            viewHolder.rl_html = convertView.findViewById(R.id.rl_html);
            viewHolder.webView = convertView.findViewById(R.id.webView);
            viewHolder.introduction = (TextView) convertView.findViewById(R.id.introduction);
            viewHolder.disclaimer = (TextView) convertView.findViewById(R.id.disclaimer);
            viewHolder.coverage = (TextView) convertView.findViewById(R.id.coverage);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every row shows the same software name; only the version text differs per row.
        viewHolder.name.setText(softName.toUpperCase(Locale.getDefault()));
        viewHolder.ver.setText(list.get(position).getVersion());

        // 点击按钮事件
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is handed back to the listener, which removes the entry;
                // this adapter's list is not changed here.
                delListenter.delSoftByPosition(position);
            }
        });

        //第一项不能删除
        if (position == 0) {
            viewHolder.del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.del.setVisibility(View.VISIBLE);
        }

        if (iShowSummary) {//显示简介
            final CarVersionInfo data = list.get(position);
            viewHolder.ll_summary.setVisibility(View.VISIBLE);
            String iniText = data.getIniText();
            String showString = iniText.trim();
            viewHolder.summary.setText(showString);
            // In summary mode the delete button is removed on every row, overriding the visibility
            // set just above.
            viewHolder.del.setVisibility(View.GONE);
            // Captured at bind time, so the indicator click reports the state the row was drawn
            // with, and the fragment decides the toggle.
            final boolean isopen = list.get(position).getIsOpen();
            if (!list.get(position).getHasHtmlFile()) {
                viewHolder.ll_ivIndicator.setVisibility(View.GONE);
                // Clearing the listener matters because recycled views may still carry one from a
                // row that had an HTML file.
                viewHolder.ll_ivIndicator.setOnClickListener(null);
            } else {
                viewHolder.ll_ivIndicator.setVisibility(View.VISIBLE);
                viewHolder.ll_ivIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delListenter instanceof SelectSoftVersionFragment) {
                            ((SelectSoftVersionFragment) delListenter).onItemOpenOrNot(position, isopen);
                            if (lastChoiceIndex != position) {
                                lastBtnIndex = -1;
                                lastChoiceIndex = position;
                            }
                        }
                    }
                });
            }


            if (isopen) {
                viewHolder.rl_html.setVisibility(View.VISIBLE);

                //处理WebView与ListView的滑动冲突
                dosthforWebView(viewHolder.webView);
                viewHolder.webView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.webView.getBackground().setAlpha(0);

                final ViewHolder holder = viewHolder;
                viewHolder.introduction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Points the shared holder back at this row before the helpers run,
                        // because binding other rows may have moved it elsewhere.
                        viewHolder = holder;
                        if (delListenter instanceof SelectSoftVersionFragment) {
                            String value = list.get(position).getIniText().trim();
                            lastBtnIndex = 1;
                            setData2WebView(value, viewHolder.webView,1);
                        }
                        updateBottomLinearLayoutSelect(1);
                        // Rebinding makes other visible expanded rows reuse the new lastBtnIndex
                        // too.
                        notifyDataSetChanged();
                    }
                });
                viewHolder.disclaimer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder = holder;
                        if (delListenter instanceof SelectSoftVersionFragment) {
                            String htmlRes = ((SelectSoftVersionFragment) delListenter).putHtmlString2WebView(position, 2);
                            setData2WebView(htmlRes, viewHolder.webView,2);
                            lastBtnIndex = 2;
                        }
                        updateBottomLinearLayoutSelect(2);
                        notifyDataSetChanged();

                    }
                });
                viewHolder.coverage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coverage only passes the position and index 3 to the fragment; this
                        // row's WebView and tab highlight are left as they are.
                        if (delListenter instanceof SelectSoftVersionFragment) {
                            ((SelectSoftVersionFragment) delListenter).putHtmlString2WebView(position, 3);
                        }
                    }
                });
                // Restores the last chosen tab on rebind; any value other than 1 or 2 shows
                // nothing here, and -1 falls to the default.
                if (lastBtnIndex != -1)
                    switch (lastBtnIndex) {
                        case 1:
                            showTab(position, 1);
                            break;
                        case 2:
                            showTab(position, 2);
                            break;
                    }
                else //默认第一个
                    showTab(position, 1);
                if (GDApplication.is_matco_DefaultTheme()) {
                    viewHolder.ivIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_up_white));
                } else {
                    viewHolder.ivIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_top));
                }
            } else {
                if (GDApplication.is_matco_DefaultTheme()) {
                    viewHolder.ivIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_down_white));
                } else {
                    viewHolder.ivIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_bottom));
                }
                viewHolder.rl_html.setVisibility(View.GONE);
                // Collapsed rows drop the tab listeners so a recycled view cannot act on a stale
                // position.
                viewHolder.introduction.setOnClickListener(null);
                viewHolder.disclaimer.setOnClickListener(null);
                viewHolder.coverage.setOnClickListener(null);
            }
        }


        // Only one row is highlighted; with the matco theme the pressed drawable is chosen per
        // device type, otherwise the activated state drives the styling.
        if (itemIsActive == position) {
            if (GDApplication.is_matco_DefaultTheme()) {
                if (GDApplication.isThrottle() || GDApplication.isMaxLite()) {
                    convertView.setBackground(mContext.getResources().getDrawable(R.drawable.t_select_car_ver_item_press));
                } else if (GDApplication.isPadXPro()) {
                    convertView.setBackground(mContext.getResources().getDrawable(R.drawable.x_select_car_ver_item_press));
                } else {
                    convertView.setBackground(mContext.getResources().getDrawable(R.drawable.select_car_ver_item_press));
                }
            }
            convertView.setActivated(true);

        } else {
            if (GDApplication.is_matco_DefaultTheme()) {
                convertView.setBackground(mContext.getResources().getDrawable(R.drawable.background_transparent));
            }
            convertView.setActivated(false);
        }
        return convertView;
    }

    /**
     * Index 1 loads the row's trimmed ini text; any other index loads the fragment's HTML for
     * index 2. Example: showTab(3, 2) shows fragment.putHtmlString2WebView(3, 2). lastBtnIndex is
     * updated only when the listener is that fragment.
     */
    private void showTab(int position, int index) {
        if (delListenter instanceof SelectSoftVersionFragment) {
            String value = index == 1 ? list.get(position).getIniText().trim()
                    : ((SelectSoftVersionFragment) delListenter).putHtmlString2WebView(position, 2);
            setData2WebView(value, viewHolder.webView, index);
            lastBtnIndex = index;
        }
        updateBottomLinearLayoutSelect(index);
    }

    /**
     * Under the matco theme, the introduction (index 1) is wrapped in a white font tag and other
     * tabs get CSS_STYLE appended, so both read as white text; otherwise the value is loaded
     * unchanged.
     */
    private void setData2WebView(String value, WebView mWebView, int index) {
        mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        mWebView.clearFormData();
        String content = null;
        if (GDApplication.is_matco_DefaultTheme()) {
            if (index == 1) {
                content = ("<font color=\"#FFFFFF\">" + value + "</font>");
            } else {
                content = (value + CSS_STYLE);
            }
        } else {
            content = value;
        }
        // A null base URL and explicit UTF-8 make the string be rendered as an inline HTML
        // document.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * Appended after the HTML body so these element rules apply to the disclaimer content.
     */
    public static final String CSS_STYLE = "<style>"
            + "h2{color:white} ul{color:white} blockquote{color:white} h3{color:white} table{color:white} td{color:white}"
            + "</style>";

    private void dosthforWebView(WebView mWebView) {


        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving the parent may not intercept, and on release it
                // may again. Returning false still lets the WebView handle the event itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    parentView.requestDisallowInterceptTouchEvent(false);
                } else {
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    private void updateBottomLinearLayoutSelect(int index) {
        // Coverage is always reset to the normal text color; index 1 highlights introduction, 2
        // highlights disclaimer, and other values change nothing else.
        viewHolder.coverage.setTextColor(Tools.getThemeColorRes(mContext, R.attr.diag_module_top_button_text_color));
        switch (index) {
            case 1:
                viewHolder.introduction.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed));
                viewHolder.introduction.setTextColor(Tools.getThemeColorRes(mContext, R.attr.diag_module_top_button_pressed_text_color));
                viewHolder.disclaimer.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid));
                viewHolder.disclaimer.setTextColor(Tools.getThemeColorRes(mContext, R.attr.diag_module_top_button_text_color));
                break;
            case 2:
                viewHolder.introduction.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left));
                viewHolder.introduction.setTextColor(Tools.getThemeColorRes(mContext, R.attr.diag_module_top_button_text_color));
                viewHolder.disclaimer.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed));
                viewHolder.disclaimer.setTextColor(Tools.getThemeColorRes(mContext, R.attr.diag_module_top_button_pressed_text_color));
                break;
        }
    }


    /**
     * 根据索引改变当前活动的条目的活动状态
     *
     * @param index 当前活动的条目的索引
     */
    public void setItemIsActive(int index) {
        // Any int is stored as is; notifyDataSetChanged redraws so only the matching row is
        // activated.
        itemIsActive = index;
        notifyDataSetChanged();
    }

    public int getItemSelect() {
        return itemIsActive;
    }

    class ViewHolder {
        TextView name;
        TextView ver;
        ImageView del;
        TextView summary;
        LinearLayout ll_summary;
        TextView ivIndicator;
        LinearLayout ll_ivIndicator;
        RelativeLayout rl_html;
        WebView webView;
        TextView introduction;
        TextView disclaimer;
        TextView coverage;
    }

    /**
     * 排序规则
     *
     */
    class SortRuleCollator implements Comparator<CarVersionInfo> {
        @Override
        public int compare(CarVersionInfo diagSoftInfo1, CarVersionInfo diagSoftInfo2) {
            // Removes every "V" and parses the rest as a double, e.g. "V10.20" gives 10.2 and
            // "V9.85" gives 9.85; a string that does not parse throws NumberFormatException.
            double lhsVersion = Double.parseDouble((diagSoftInfo1.getVersion()).replace("V", ""));
            double rhsVersion = Double.parseDouble((diagSoftInfo2.getVersion()).replace("V", ""));
            // Arguments are swapped so higher versions come first: 10.2 sorts before 9.85.
            return Double.compare(rhsVersion, lhsVersion);
        }
    }

    /**
     * 传递的List更新
     *
     * @param list
     */
    public void updateList(ArrayList<CarVersionInfo> list) {
        // Unlike the constructor, the new list is not sorted here, and an existing active index
        // above -1 is kept as is.
        this.list = list;
        if (list == null || list.size() == 0) {
            itemIsActive = -1;
        } else if (itemIsActive == -1) {
            itemIsActive = 0;
        }
        notifyDataSetChanged();
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;

        // Only package ids containing "RESET" change the name, replacing it with ResetHelper's
        // text built from the upper-cased current name.
        if (!TextUtils.isEmpty(softPackageId) && softPackageId.contains("RESET")) {
            //如果是重置类型的软件，则将title显示为完整的重置方法名称
            softName = ResetHelper.getResetText(mContext, softPackageId, softName.toUpperCase(Locale.getDefault()));
            notifyDataSetChanged();
        }
    }
}
