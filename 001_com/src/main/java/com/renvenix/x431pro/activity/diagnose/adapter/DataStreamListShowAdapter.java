/*
 * Binds a list of data-stream readings to an ExpandableListView: plain beans become single rows,
 * and beans carrying sub-items become collapsible groups whose children are drawn by getChildView.
 * Each row shows a title (translated when a mapping exists), a value, a unit, an optional standard
 * range and a graph button. A row turns red when its value falls outside a matched sample range
 * or, with no sample match, when its status string is "1". Graph selection is kept in mIsSelect, a
 * per-position boolean list; the checkbox and graph handlers toggle it and cap it at four
 * selections, and getMaskString and getCurrChoice read it back. The updateList overload taking a
 * list view must run before group headers are tapped, because it supplies the mListView that
 * expands and collapses them.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 数据流列表适配器
 */

public class DataStreamListShowAdapter extends BaseExpandableListAdapter {

    /**
     * Created from the constructor's context and used to inflate both group and child rows from
     * the same layout.
     */
    private final LayoutInflater mInflater;

    /**
     * Current rows after measurement conversion; each updateList or reUpdateList call replaces the
     * whole list.
     */
    private List<BasicDataStreamBean> mData = new ArrayList<BasicDataStreamBean>();

    /**
     * Reference ranges searched by row id, but only while mNeedCheckSampleDS is true; a null or
     * empty list means no row finds a range.
     */
    private ArrayList<BasicSampleDataStreamBean> mSampleDataStreamList;

    private final Context mContext;

    /**
     * UI type string; when it equals UI_TYPE_DATA_STREAM_ALL_INFO_NEW, tapping a row's title, or
     * its unit when the unit is fixed, marks the row active and reports it to the fragment.
     */
    private String mType;

    /**
     * Fragment told about item clicks for the all-info type, about group graph taps in top-show
     * mode, and about every child graph tap.
     */
    private TextListFragment mFragmentForRefresh;

    /**
     * True until the first updateList call that passes a list view; that call expands every group
     * once, and later refreshes leave expand state to the user.
     */
    private boolean mFirstLoad = true;

    /**
     * Optional title lookup; a missing or empty translation falls back to the bean's own title.
     */
    private SerializableMap mTranslationMap;

    /**
     * The standard-range column is shown when this equals "1" (case-insensitive) or when sample
     * checking is on.
     */
    private String mShowStandValue = "0";

    /**
     * Position of the highlighted row, -1 for none; written by taps, setCheck and setItemSelect,
     * and read back through getItemSelect.
     */
    private int mItemIsActive = -1;

    /**
     * Passed along with clicks to the fragment; when true, group graph taps go to the fragment
     * instead of mCallBack.
     */
    private boolean mIsTopShow = false;

    /**
     * While true, group rows show checkboxes and graph taps toggle selection instead of opening a
     * graph.
     */
    private boolean mBChoiceMode = false;

    /**
     * 是否为远程诊断,true 远程诊断, false本地诊断
     */
    private final boolean mIsRemoteUserFlag;

    /**
     * Read from BtnUtil only when a non-empty type is given, otherwise false; when true, graph
     * buttons are drawn disabled and get no touch listener.
     */
    private boolean mShowIMBtnInDataStream;

    /**
     * Selection flags indexed by group position; their count comes from initCheckBox, not from
     * mData.
     */
    private List<Boolean> mIsSelect = new ArrayList<>();

    /**
     * Output buffer reused by getCurrChoice; it is cleared on every call, so a list returned
     * earlier changes with it.
     */
    private ArrayList<Integer> mArrChoice = new ArrayList<>();

    /**
     * Preference read once in the constructor; when true, rows without a unit may still be graphed
     * and selected.
     */
    private final boolean mIsAllowGraphNoUnit;

    /**
     * When true, each row looks up mSampleDataStreamList for a numeric range, and the standard
     * column is shown whatever mShowStandValue holds.
     */
    private boolean mNeedCheckSampleDS;

    /**
     * Latest popup built by showPopupWindow, kept so dismissPopupWindow can close it.
     */
    private SpinnerPopupWindow mSpinner;

    /**
     * Up to two decimals with trailing zeros dropped, e.g. 3.0 prints "3" and 12.5 prints "12.5";
     * initDecimalFormat adds a '.' separator and turns off grouping.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.##");

    /**
     * Receives group graph taps when the adapter is neither in choice mode nor in top-show mode.
     */
    private GraphBtnClickCallBack mCallBack;

    //列表控件
    private ExpandableListView mListView;

    /**
     * Static entry point to the private unit popup, so code outside the adapter can open it for a
     * given row id and unit list.
     */
    static void showUnitPopup(DataStreamListShowAdapter adapter, TextView view, String id, ArrayList list) {
        adapter.showPopupWindow(view, id, list);
    }

    /**
     * Returns false only when a fifth selection is refused; deselecting, or selecting under the
     * cap, returns true.
     */
    static boolean toggleSelection(DataStreamListShowAdapter adapter, int pos) {
        boolean setItem = adapter.setItem(pos);
        return setItem;
    }

    /**
     * Only the length of strInitCheckMask is used: a mask of "0101" creates four unselected flags,
     * and its characters are ignored.
     */
    public DataStreamListShowAdapter(String strType, String strInitCheckMask, Context context, boolean isRemoteUserFlagRemote) {
        mType = strType;
        if (!TextUtils.isEmpty(strType)) {
            mShowIMBtnInDataStream = BtnUtil.enableMatcoDatabaseInIMStream();
        }
        // Builds the flags before any row is drawn, because the checkbox code reads mIsSelect by
        // position.
        initCheckBox(strInitCheckMask);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mIsAllowGraphNoUnit = PreferencesManager.getInstance(mContext).get("is_allow_grap_no_unit", false);
        mIsRemoteUserFlag = isRemoteUserFlagRemote;
        initDecimalFormat();
    }

    @Override
    public int getGroupCount() {
        int count = null != mData ? mData.size() : 0;
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only sub-item beans have children, and their sub-item list size is the child count;
        // every other bean reports zero.
        if (mData.get(groupPosition) instanceof BasicDataStreamWithSubItemBean) {
            int size = ((BasicDataStreamWithSubItemBean) mData.get(groupPosition)).getArrSubItemDataStream().size();
            return size;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = mData.get(groupPosition);
        return group;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Callers must only ask for children of groups whose getChildrenCount is above zero,
        // because the cast succeeds only for sub-item beans.
        Object child = ((BasicDataStreamWithSubItemBean) mData.get(groupPosition)).getArrSubItemDataStream().get(childPosition);
        return child;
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

    /**
     * Draws one top-level row. A sub-item bean becomes a header with an arrow and returns early;
     * any other bean gets value, unit, standard range, red or normal colouring, a choice-mode
     * checkbox and a graph button.
     */
    @Override
    public synchronized View getGroupView(final int position, final boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_datastream_new, null);

            // Creates a ViewHolder and store references to the two children
            // views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.titleArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_title);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.standValue = (TextView) convertView.findViewById(R.id.standValue);
            holder.standValueLabel = (TextView) convertView.findViewById(R.id.standValue_label);
            holder.checkBox = (TextView) convertView.findViewById(R.id.cb_list_select);
            holder.tvGraph = (TextView) convertView.findViewById(R.id.grap_btn);

            holder.showTop = (TextView) convertView.findViewById(R.id.en_list_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Caches the row id, which the sample-range lookup below uses.
        holder.id = mData.get(position).getId();
        String title = mData.get(position).getTitle();

        if (mTranslationMap != null && mTranslationMap.getMap() != null) {

            String newTitle = (String) mTranslationMap.getMap().get(title);
            if (!TextUtils.isEmpty(newTitle)) {
                holder.title.setText(newTitle);
            } else {
                holder.title.setText(title);
            }

        } else {
            holder.title.setText(title);
        }

        // Header rows hide the value, unit, checkbox and graph button, and drop the touch listener
        // a recycled data row may still carry.
        if (mData.get(position) instanceof BasicDataStreamWithSubItemBean) {
            // 数据流中分类条目，作为分组，设置独立的UI
            holder.value.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.tvGraph.setVisibility(View.GONE);
            holder.tvGraph.setOnTouchListener(null);
            // When the standard column is on, it is made INVISIBLE rather than GONE, so it keeps
            // its space in the header.
            if (mShowStandValue.compareToIgnoreCase("1") == 0 || mNeedCheckSampleDS) {
                holder.standValue.setVisibility(View.INVISIBLE);
                holder.standValueLabel.setVisibility(View.INVISIBLE);
            } else {
                holder.standValue.setVisibility(View.GONE);
                holder.standValueLabel.setVisibility(View.GONE);
            }

            setExpandArrow(isExpanded, holder.titleArrow);

            // isExpanded is captured at bind time, so a tap flips the arrow at once and then
            // collapses or expands; mListView must already have been set by updateList.
            holder.title.setOnClickListener(v -> {
                setExpandArrow(!isExpanded, holder.titleArrow);
                if (isExpanded) {
                    mListView.collapseGroup(position);
                } else {
                    mListView.expandGroup(position, true);
                }
            });
            // 将选中分组Group设置为选中态
            convertView.setActivated(mItemIsActive == position);
            return convertView;
        } else {
            // 数据流条目
            holder.value.setVisibility(View.VISIBLE);
            holder.tvGraph.setVisibility(View.VISIBLE);
            holder.unit.setVisibility(View.VISIBLE);

            // In the all-info type the title carries no arrow, and tapping it marks the row active
            // and reports the position to the fragment.
            if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                holder.titleArrow.setVisibility(View.GONE);
                holder.title.setOnClickListener(v -> {
                    mItemIsActive = position;

                    if (mFragmentForRefresh != null) {
                        mFragmentForRefresh.doSthForItemClickFor94Type(mIsTopShow, position);
                    }
                });
            }
        }

        // Units that can change get a down-arrow drawable, and tapping them opens the unit list
        // for this row's id.
        if (mData.get(position).isCanChangeUnit()) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.spinner_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            holder.unit.setCompoundDrawablePadding(15);
            holder.unit.setCompoundDrawables(null, null, drawable, null);
            holder.unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(holder.unit, mData.get(position).getId(), mData.get(position).getUnitList());
                }
            });
        } else {
            holder.unit.setCompoundDrawables(null, null, null, null);

            // A fixed unit acts like the title in the all-info type; in other types its click
            // listener is cleared, since recycled views may keep an old one.
            if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                holder.unit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemIsActive = position;
                        if (mFragmentForRefresh != null) {
                            mFragmentForRefresh.doSthForItemClickFor94Type(mIsTopShow, position);
                        }
                    }
                });
            } else {
                holder.unit.setOnClickListener(null);
            }
        }

        // NaN means no range. Because every comparison with NaN is false, a NaN limit never makes
        // a value count as out of range.
        double dbStandLeastValue = Double.NaN;
        double dbStandMaxValue = Double.NaN;

        BasicSampleDataStreamBean sampleDS = null;
        boolean bFoundSampleDS = false;
        // The sample lookup runs only while checking is on, and its result is assigned inside the
        // condition.
        if (mNeedCheckSampleDS && (sampleDS = getSampleDSByID(mSampleDataStreamList, holder.id)) != null) {
            dbStandLeastValue = sampleDS.getDbLeastValue();
            dbStandMaxValue = sampleDS.getDbMaximalValue();
            bFoundSampleDS = true;
        }

        // A matched sample shows "least - max" through mDecimalFormat, e.g. 10 and 20.5 print "10
        // - 20.5"; with no match, the bean's own standard text is used, or the empty-content
        // string when that text is empty.
        if (mShowStandValue.compareToIgnoreCase("1") == 0 || mNeedCheckSampleDS) {
            holder.standValue.setVisibility(View.VISIBLE);
            holder.standValueLabel.setVisibility(View.VISIBLE);
            holder.standValueLabel.setText(String.format("%s:", mContext.getString(R.string.tv_datastream_stand_range)));
            if (bFoundSampleDS) {
                // Only the lower limit is tested, so a sample whose least value is NaN shows empty
                // content even if its maximum is set.
                if (Double.isNaN(dbStandLeastValue)) {
                    holder.standValue.setText(R.string.empty_content);
                } else {
                    holder.standValue.setText(String.format("%s - %s", mDecimalFormat.format(dbStandLeastValue), mDecimalFormat.format(dbStandMaxValue)));
                }

            } else {
                String szStand = mData.get(position).getStandardvalue();
                if (TextUtils.isEmpty(szStand)) {
                    holder.standValue.setText(R.string.empty_content);
                } else {
                    holder.standValue.setText(szStand);
                }
            }
            // The activated state marks values taken from a sample range, so the view's
            // state-based styling can set them apart.
            holder.standValue.setActivated(bFoundSampleDS);
        } else {
            holder.standValue.setVisibility(View.GONE);
            holder.standValueLabel.setVisibility(View.GONE);
        }

        // With a range of 10 to 20, a value of 25 or 8 is red and 15 is not; with no sample match,
        // only a status of "1" (case-insensitive) makes the row red.
        boolean bShowRedUIMode = false;
        final int DEFAULT_STATUS = Color.rgb(49, 49, 49);
        double dbValue = mData.get(position).getDbValue();

        if (bFoundSampleDS) {
            if ((dbStandMaxValue < dbValue) || (dbStandLeastValue > dbValue)) {
                bShowRedUIMode = true;
            } else {
                bShowRedUIMode = false;
            }
        } else {
            if (null != mData.get(position).getValuestatus() && mData.get(position).getValuestatus().compareToIgnoreCase("1") == 0) {
                bShowRedUIMode = true;
            } else {
                bShowRedUIMode = false;
            }
        }

        // Red rows use rgb(231,57,56) for the value, other rows use the datastream_show_value
        // colour; title, unit and standard text stay rgb(49,49,49) in both cases.
        if (bFoundSampleDS) {
            if (bShowRedUIMode) {
                setAllTVFontColor(holder, DEFAULT_STATUS, Color.rgb(231, 57, 56), DEFAULT_STATUS, TextUtils.isEmpty(mData.get(position).getUnit()), false);
            } else {
                setAllTVFontColor(holder, DEFAULT_STATUS,
                    mContext.getResources().getColor(R.color.datastream_show_value),
                    DEFAULT_STATUS, TextUtils.isEmpty(mData.get(position).getUnit()), false);
            }
        } else {
            if (bShowRedUIMode) {
                setAllTVFontColor(holder, DEFAULT_STATUS, Color.rgb(231, 57, 56), DEFAULT_STATUS, TextUtils.isEmpty(mData.get(position).getUnit()), false);
            } else {
                setAllTVFontColor(holder, DEFAULT_STATUS,
                    mContext.getResources().getColor(R.color.datastream_show_value),
                    DEFAULT_STATUS, TextUtils.isEmpty(mData.get(position).getUnit()), false);
            }
        }

        holder.value.setText(mData.get(position).getValue());
        holder.unit.setText(mData.get(position).getUnit());

        // In the all-info type, rows whose serial number is in DataStreamShowFragment.arrRed get
        // the theme colour on the title, replacing the grey set above.
        if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            Integer sn = mData.get(position).getSn();
            if (DataStreamShowFragment.arrRed.contains(sn)) {
                holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
            }
        }

        // The checkbox shows only in choice mode. The disabled background appears only when this
        // row is unselected and either it has no unit (and no-unit graphs are not allowed) or four
        // rows are already selected.
        if (!mBChoiceMode) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // 已选中的条目总可点击；未选中的条目需有单位（或允许无单位）且未超过最大选择数
            boolean bCanCheck = !(!checkItem(position)
                    && (TextUtils.isEmpty(mData.get(position).getUnit()) && !mIsAllowGraphNoUnit || getselectNum() >= 4));

            if (checkItem(position)) {
                holder.checkBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_red_checked));
            } else if (bCanCheck) {
                holder.checkBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_red_normal));
            } else {
                holder.checkBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_red_disable));
            }

            // Disabled boxes lose their listener, so a recycled row cannot toggle another
            // position.
            if (bCanCheck) {
                holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        setItem(position);
                    }
                });
            } else {
                holder.checkBox.setOnClickListener(null);
            }
        }

        //显示图形图标
        if (TextUtils.isEmpty(mData.get(position).getUnit()) && !mIsAllowGraphNoUnit) {
            holder.tvGraph.setVisibility(View.GONE);
            holder.tvGraph.setOnClickListener(null);
        } else {
            holder.tvGraph.setVisibility(View.VISIBLE);
            if (mBChoiceMode || mShowIMBtnInDataStream) {
                holder.tvGraph.setBackground(ContextCompat.getDrawable(mContext, R.drawable.data_stream_grap_btn_disable));
            } else {
                holder.tvGraph.setBackground(ContextCompat.getDrawable(mContext, R.drawable.data_stream_grap_btn));
            }
            // Remote sessions and the IM setting get no touch listener, so the button only shows
            // its look.
            if (!mIsRemoteUserFlag && !mShowIMBtnInDataStream) {
                // Acts on ACTION_DOWN and returns true for every event, so the button consumes the
                // whole gesture. In choice mode it toggles the row within the four-item cap;
                // otherwise it opens a graph through the fragment (top-show) or through mCallBack.
                holder.tvGraph.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mBChoiceMode) {
                            if (checkItem(position)
                                    || getselectNum() < 4) {
                                setItem(position);
                            }
                        } else {
                            if (mCallBack != null) {
                                if (mIsTopShow) {
                                    mFragmentForRefresh.onGraphBtnClick(true, position, false, 0);
                                } else {
                                    mCallBack.onGraphBtnClick(position);
                                }
                            }
                        }
                        mItemIsActive = position;
                    }
                    return true;
                });
                // Tapping the row body outside the button only records it as the active position.
                convertView.setOnClickListener(v -> mItemIsActive = position);
            }
        }
        convertView.setActivated(mItemIsActive == position);
        convertView.setActivated(false);
        return convertView;
    }

    /**
     * Draws one sub-item under a group. It mirrors the data-row part of getGroupView, but never
     * shows a checkbox, always shows the graph button, and sends graph taps to the fragment with
     * the child's position.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_datastream_new, null);

            // Creates a ViewHolder and store references to the two children
            // views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.titleArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_title);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            // Child values use fake bold on their paint, set once when the row is inflated.
            holder.value.getPaint().setFakeBoldText(true);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.standValue = (TextView) convertView.findViewById(R.id.standValue);
            holder.standValueLabel = (TextView) convertView.findViewById(R.id.standValue_label);
            holder.checkBox = (TextView) convertView.findViewById(R.id.cb_list_select);
            holder.tvGraph = (TextView) convertView.findViewById(R.id.grap_btn);
            holder.showTop = (TextView) convertView.findViewById(R.id.en_list_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Children exist only under sub-item beans, so the parent cast matches what
        // getChildrenCount reported.
        final BasicDataStreamWithSubItemBean parentBean = (BasicDataStreamWithSubItemBean) mData.get(groupPosition);
        final BasicDataStreamBean subBean = (BasicDataStreamBean) parentBean.getArrSubItemDataStream().get(childPosition);
        holder.id = subBean.getId();
        // Child ids are stored with the parent id as a prefix. With parent 5 and child "12", the
        // first bind stores "512" on the bean and keeps "12" on the holder; later binds see "512",
        // strip the "5" and again hold "12".
        String parentId = String.valueOf(parentBean.getId());
        //重新规划ID由组ID和本身ID组成。
        if (holder.id != null && holder.id.startsWith(parentId)) {
            holder.id = holder.id.substring(parentId.length());
        } else {
            subBean.setId(parentId + holder.id);
        }
        String title = subBean.getTitle();
        if (mTranslationMap != null && mTranslationMap.getMap() != null) {

            String newTitle = (String) mTranslationMap.getMap().get(title);
            if (!TextUtils.isEmpty(newTitle)) {
                holder.title.setText(newTitle);
            } else {
                holder.title.setText(title);
            }

        } else {
            holder.title.setText(title);
        }

        if (subBean.isCanChangeUnit()) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.spinner_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            holder.unit.setCompoundDrawablePadding(15);
            holder.unit.setCompoundDrawables(null, null, drawable, null);
            holder.unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(holder.unit, subBean.getId(), subBean.getUnitList());
                }
            });
        } else {
            holder.unit.setCompoundDrawables(null, null, null, null);
            holder.unit.setOnClickListener(null);
        }

        double dbStandLeastValue = Double.NaN;
        double dbStandMaxValue = Double.NaN;

        BasicSampleDataStreamBean sampleDS = null;
        boolean bFoundSampleDS = false;
        // Sub-item ranges must match both the parent id and the unprefixed child id.
        if (mNeedCheckSampleDS && (sampleDS = getSubItemSampleDSByID(mSampleDataStreamList, parentBean.getId(), holder.id)) != null) {
            dbStandLeastValue = sampleDS.getDbLeastValue();
            dbStandMaxValue = sampleDS.getDbMaximalValue();
            bFoundSampleDS = true;
        }

        if (mShowStandValue.compareToIgnoreCase("1") == 0 || mNeedCheckSampleDS) {
            holder.standValue.setVisibility(View.VISIBLE);
            holder.standValueLabel.setVisibility(View.VISIBLE);
            holder.standValueLabel.setText(String.format("%s:", mContext.getString(R.string.tv_datastream_stand_range)));
            if (bFoundSampleDS) {
                if (Double.isNaN(dbStandLeastValue)) {
                    holder.standValue.setText(R.string.empty_content);
                } else {
                    holder.standValue.setText(String.format("%s - %s", mDecimalFormat.format(dbStandLeastValue), mDecimalFormat.format(dbStandMaxValue)));
                }

            } else {
                String szStand = subBean.getStandardvalue();
                if (TextUtils.isEmpty(szStand)) {
                    holder.standValue.setText(R.string.empty_content);
                } else {
                    holder.standValue.setText(szStand);
                }
            }
            holder.standValue.setActivated(bFoundSampleDS);
        } else {
            holder.standValue.setVisibility(View.GONE);
            holder.standValueLabel.setVisibility(View.GONE);
        }

        boolean bShowRedUIMode = false;
        int DEFAULT_STATUS = Color.rgb(49, 49, 49);
        if (GDApplication.is_matco_DefaultTheme()) {
            DEFAULT_STATUS = -1;//白色
        }
        double dbValue = subBean.getDbValue();

        if (bFoundSampleDS) {
            if ((dbStandMaxValue < dbValue) || (dbStandLeastValue > dbValue)) {
                bShowRedUIMode = true;
            } else {
                bShowRedUIMode = false;
            }
        } else if (null != subBean.getValuestatus() && subBean.getValuestatus().compareToIgnoreCase("1") == 0) {
            bShowRedUIMode = true;
        } else {
            bShowRedUIMode = false;
        }

        if (bFoundSampleDS) {
            if (bShowRedUIMode) {
                setAllTVFontColor(holder, DEFAULT_STATUS, Color.rgb(231, 57, 56), DEFAULT_STATUS, TextUtils.isEmpty(subBean.getUnit()), false);
            } else {
                setAllTVFontColor(holder, DEFAULT_STATUS,
                    mContext.getResources().getColor(R.color.datastream_show_value),
                    DEFAULT_STATUS, TextUtils.isEmpty(subBean.getUnit()), false);
            }
        } else {
            if (bShowRedUIMode) {
                setAllTVFontColor(holder, DEFAULT_STATUS, Color.rgb(231, 57, 56), DEFAULT_STATUS, TextUtils.isEmpty(subBean.getUnit()), false);
            } else {
                setAllTVFontColor(holder, DEFAULT_STATUS,
                    mContext.getResources().getColor(R.color.datastream_show_value),
                    DEFAULT_STATUS, TextUtils.isEmpty(subBean.getUnit()), false);
            }
        }

        holder.value.setText(subBean.getValue());
        holder.unit.setText(subBean.getUnit());
        // Children never take part in graph selection, so their checkbox stays hidden and their
        // graph button is shown whether or not a unit exists.
        holder.checkBox.setVisibility(View.GONE);
        holder.tvGraph.setVisibility(View.VISIBLE);
        if (mBChoiceMode || mShowIMBtnInDataStream) {
            holder.tvGraph.setBackground(ContextCompat.getDrawable(mContext, R.drawable.data_stream_grap_btn_disable));
        } else {
            holder.tvGraph.setBackground(ContextCompat.getDrawable(mContext, R.drawable.data_stream_grap_btn));
        }
        if (!mIsRemoteUserFlag && !mShowIMBtnInDataStream) {
            // Child taps always report the child to the fragment, with its group and child
            // positions, and highlight the parent group rather than the child.
            holder.tvGraph.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (mFragmentForRefresh != null) {
                        mFragmentForRefresh.onGraphBtnClick(mIsTopShow, groupPosition, true, childPosition);
                    }
                    mItemIsActive = groupPosition;
                }
                return true;
            });
        }
        convertView.setActivated(false);
        return convertView;
    }

    /**
     * Every child reports itself as selectable, so the list can deliver child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a row's subviews; id holds the row id used for the sample lookup, which for children
     * is the id without the parent prefix.
     */
    private static class ViewHolder {
        TextView title;
        ImageView titleArrow;
        TextView value;
        TextView unit;
        TextView standValue;
        TextView standValueLabel;
        TextView showTop;
        String id;
        TextView checkBox;
        TextView tvGraph;
    }

    /**
     * Needed for item clicks in the all-info type, for top-show graph taps and for every child
     * graph tap.
     */
    public void setFragmentForRefresh(TextListFragment fragment) {
        mFragmentForRefresh = fragment;
    }

    /**
     * Uses English symbols with a '.' separator and no grouping, so a range prints like "1234.5 -
     * 2000" in any device locale.
     */
    private void initDecimalFormat() {
        mDecimalFormat.setGroupingUsed(false);
        DecimalFormatSymbols dfsForUseDlsPopWindow = new DecimalFormatSymbols(Locale.ENGLISH);
        dfsForUseDlsPopWindow.setDecimalSeparator('.');
        mDecimalFormat.setDecimalFormatSymbols(dfsForUseDlsPopWindow);
    }

    /**
     * Linear search, ignoring case, that returns the first sample whose id matches; a null or
     * empty list or an empty id returns null without searching.
     */
    public static BasicSampleDataStreamBean getSampleDSByID(ArrayList<BasicSampleDataStreamBean> dataSampleStreamList, String id) {
        BasicSampleDataStreamBean found = null;
        if (dataSampleStreamList == null || dataSampleStreamList.size() == 0 || TextUtils.isEmpty(id)) {
            return found;
        }
        for (BasicSampleDataStreamBean sampleDataStreamBean : dataSampleStreamList) {
            if (sampleDataStreamBean.getId().equalsIgnoreCase(id)) {
                found = sampleDataStreamBean;
                break;
            }
        }
        return found;
    }

    /**
     * Same search as getSampleDSByID, but a sample must also match the parent id, and an empty
     * parent id returns null at once.
     */
    public static BasicSampleDataStreamBean getSubItemSampleDSByID(ArrayList<BasicSampleDataStreamBean> dataSampleStreamList, String pId, String id) {
        BasicSampleDataStreamBean found = null;
        if (dataSampleStreamList == null || dataSampleStreamList.size() == 0 || TextUtils.isEmpty(id) || TextUtils.isEmpty(pId)) {
            return found;
        }
        for (BasicSampleDataStreamBean sampleDataStreamBean : dataSampleStreamList) {
            if (sampleDataStreamBean.getId().equalsIgnoreCase(id) && sampleDataStreamBean.getParentID().equalsIgnoreCase(pId)) {
                found = sampleDataStreamBean;
                break;
            }
        }
        return found;
    }

    /**
     * When bTopRed is true, title, unit and standard text all take valueColor; every call here
     * passes false. The value's typeface is reset to the default each time.
     */
    private void setAllTVFontColor(ViewHolder holder, int titleColor, int valueColor, int standValueColor, boolean bNoUnit, boolean bTopRed) {
        holder.title.setTextColor(bTopRed ? valueColor : titleColor);
        holder.value.setTextColor(valueColor);
        holder.value.setTypeface(Typeface.DEFAULT);
        holder.unit.setTextColor(bTopRed ? valueColor : standValueColor);
        holder.standValue.setTextColor(bTopRed ? valueColor : standValueColor);
    }

    /**
     * Like the other plain setters here, this does not refresh the list, so callers must call
     * notifyDataSetChanged for rows to pick up the change.
     */
    public void setStandValue(String strShow) {
        mShowStandValue = strShow;
    }

    /**
     * Turning checking on also forces the standard column visible on the next redraw.
     */
    public void setSampleMakeAndData(boolean needCheckSampleDS, ArrayList<BasicSampleDataStreamBean> dataSampleStreamList) {
        mNeedCheckSampleDS = needCheckSampleDS;
        mSampleDataStreamList = dataSampleStreamList;
    }

    public void setTopShow(boolean isTopShow) {
        mIsTopShow = isTopShow;
    }

    /**
     * Collects the selected positions in order, e.g. flags [true, false, true] give [0, 2].
     */
    public ArrayList<Integer> getCurrChoice() {
        mArrChoice.clear();
        for (int i = 0; i < mIsSelect.size(); i++) {
            if (isSelectItem(i)) {
                mArrChoice.add(i);
            }
        }
        return mArrChoice;
    }

    /**
     * Leaving choice mode clears every flag, while entering keeps the existing ones; neither path
     * refreshes the rows.
     */
    public void setChoiceMode(boolean bMode) {
        mBChoiceMode = bMode;
        if (!bMode && mIsSelect != null && mIsSelect.size() > 0) {
            for (int i = 0; i < mIsSelect.size(); i++) {
                mIsSelect.set(i, false);
            }
        }
    }

    /**
     * Toggles a selection like setItem but refuses a fifth one silently, with no toast; it also
     * makes the row the active one and always refreshes the list.
     */
    public void setCheck(int that) {
        if (mData.size() > 0 && !mData.get(that).equals("") && mData.size() > that) {
            if (mBChoiceMode && (!TextUtils.isEmpty(mData.get(that).getUnit()) || mIsAllowGraphNoUnit)) {
                if (checkItem(that)) {
                    mIsSelect.set(that, false);
                } else {
                    if (getselectNum() < 4) {
                        mIsSelect.set(that, true);
                    }
                }
            }
            if (mItemIsActive != that) {
                mItemIsActive = that;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds one unselected flag per character of the mask, discarding earlier selections.
     */
    private void initCheckBox(String strCheck) {
        mIsSelect.clear();
        for (int i = 0; i < strCheck.length(); i++) {
            mIsSelect.add(false);
        }
    }

    /**
     * Resets the flags to num unselected entries; a num of zero leaves none, so checkbox code must
     * not read any row until the flags are resized.
     */
    public void initCheckBox(int num) {
        mIsSelect.clear();
        for (int i = 0; i < num; i++) {
            mIsSelect.add(false);
        }
    }

    /**
     * Indexes outside the flag list count as unselected: the index error is caught and returns
     * false.
     */
    private boolean isSelectItem(int pos) {
        if (mIsSelect != null && mIsSelect.size() > 0) {
            boolean selected;
            try {
                selected = mIsSelect.get(pos);
            } catch (Exception e) {
                return false;
            }
            return selected;
        }
        return false;
    }

    /**
     * Unlike isSelectItem, there is no bounds guard, so pos must lie inside mIsSelect.
     */
    private boolean checkItem(int pos) {
        if (mIsSelect.get(pos)) {
            return true;
        }

        return false;
    }

    /**
     * Deselects a selected row, or selects an unselected one when fewer than four are selected; at
     * four it shows the graph_over_limit toast and returns false without a change.
     */
    private boolean setItem(int pos) {
        if (checkItem(pos)) {// already been checked
            mIsSelect.set(pos, false);
            notifyDataSetChanged();
        } else {
            if (getselectNum() == 4) {//over max num
                NToast.shortToast(mContext, R.string.graph_over_limit);
                return false;
            }
            mIsSelect.set(pos, true);
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Sets every flag to bAdd, with no four-item cap, and refreshes only when flags exist.
     */
    public void setAllItemChecked(boolean bAdd) {
        if (mIsSelect != null && mIsSelect.size() > 0) {

            for (int i = 0; i < mIsSelect.size(); i++) {
                mIsSelect.set(i, bAdd);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selects startPos through endPos inclusive and stops at the end of the list, e.g. 2 to 5 on
     * ten flags selects four rows, and 8 to 20 selects rows 8 and 9.
     */
    public void selectPageItem(int startPos, int endPos) {
        if (mIsSelect != null && mIsSelect.size() > 0) {

            for (int i = startPos; i < mIsSelect.size(); i++) {
                if (i <= endPos) {
                    mIsSelect.set(i, true);
                } else {
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /*
     * 反选
     */
    public void antiSelectItem() {
        // Flips every flag, so a list with three of ten rows selected ends with seven selected;
        // the four-item cap is not applied.
        if (mIsSelect != null && mIsSelect.size() > 0) {

            for (int i = 0; i < mIsSelect.size(); i++) {
                mIsSelect.set(i, !mIsSelect.get(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One character per flag, "1" when selected, e.g. [false, true, true] gives "011".
     */
    public String getMaskString() {
        StringBuilder strSelectDS = new StringBuilder();
        for (int i = 0; i < mIsSelect.size(); i++) {
            if (isSelectItem(i)) {
                strSelectDS.append("1");
            } else {
                strSelectDS.append("0");
            }
        }

        String mask = strSelectDS.toString();
        return mask;
    }

    /**
     * Counts selected flags; the checkbox, the graph button, setCheck and setItem all compare this
     * count against four.
     */
    public int getselectNum() {
        int curr = 0;
        for (int i = 0; i < mIsSelect.size(); i++) {
            if (isSelectItem(i)) {
                curr++;
            }
        }
        return curr;
    }

    public int getItemSelect() {
        return mItemIsActive;
    }

    /**
     * Changes the highlighted position and redraws at once.
     */
    public void setItemSelect(int pos) {
        mItemIsActive = pos;
        notifyDataSetChanged();
    }

    public void setTranslationMap(SerializableMap serializableMap) {
        mTranslationMap = serializableMap;
    }

    public void setGraphBtnClickCallBack(GraphBtnClickCallBack graphBtnClickCallBack) {
        this.mCallBack = graphBtnClickCallBack;
    }

    /**
     * Shows the up arrow while the group is expanded and the down arrow while it is collapsed.
     */
    private void setExpandArrow(boolean isExpanded, ImageView iv) {
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(isExpanded ? R.drawable.spinner_arrow_up : R.drawable.spinner_arrow_down);
    }

    /**
     * 更新适配器绑定的数据列表
     *
     * @param dataList 要跟新的数据列表
     */
    public void updateList(ArrayList<BasicDataStreamBean> dataList, ExpandableListView listView) {
        // Stores the list view that header taps use to expand and collapse groups.
        mListView = listView;

        // Values are converted to the app's current measurement setting before they are shown.
        mData = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), dataList);
        // The first load expands every group, including rows without children.
        if (mFirstLoad) {
            //初始化时展开所有条目
            for (int i = 0; i < mData.size(); i++) {
                listView.expandGroup(i);
            }
        }
        mFirstLoad = false;
        notifyDataSetChanged();
    }

    /**
     * 更新适配器绑定的数据列表
     *
     * @param dataList 要跟新的数据列表
     */
    public void updateList(List<BasicDataStreamBean> dataList) {
        // Converts and shows the data but leaves mListView and expand state alone, so header taps
        // still need a list view from the other overload.
        mData = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), dataList);
        notifyDataSetChanged();
    }

    public void reUpdateList() {
        // Runs the conversion again on the data already held, so the rows pick up the current
        // measurement setting.
        mData = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), mData);
        notifyDataSetChanged();
    }

    /**
     * Builds a new popup on every call, sized to the unit view's width. A pick writes the unit
     * text into the view and records the chosen index in a static map keyed by a one-entry map of
     * row id to measurement setting, so the same id keeps separate choices for each setting.
     */
    private void showPopupWindow(final TextView view, final String id, final ArrayList<String> list) {
        mSpinner = new SpinnerPopupWindow(mContext);
        mSpinner.setShowScrollBar(true);
        mSpinner.setElevation(20);
        mSpinner.setListViewWidth(view.getWidth());

        mSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
                view.setText(list.get(which));
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put(id, Tools.getApplicationMeasuresion(mContext));
                BasicDataStreamBean.mapDataStreamID2ChoiceUnit.put(hashMap, which);
            }
        });
        mSpinner.show2(view, list, 0, R.layout.simple_spinner_item_datastream_unit);
    }

    /**
     * Does nothing when no popup has been built yet.
     */
    public void dismissPopupWindow() {
        if (mSpinner != null) {
            mSpinner.dismissPopupWindow();
        }
    }

    /**
     * Receives the group position of a graph-button tap on a group row.
     */
    public interface GraphBtnClickCallBack {
        void onGraphBtnClick(int groupPosition);
    }

}
