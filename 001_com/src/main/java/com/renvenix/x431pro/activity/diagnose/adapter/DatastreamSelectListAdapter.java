/*
 * Backs a selectable list of data-stream items, where each row holds one item or, in landscape
 * outside replay mode, two items side by side. The constructor may swap the incoming list for a
 * statically cached list when the titles match, so check states made in an earlier session carry
 * over. A text filter narrows the working list `list`, while `listBackup` keeps the full set and
 * fixes the order used to build selections. The selection is then exported as per-item mask
 * strings, paged mask strings, big-endian number pairs or serial-number lists, all walking
 * `listBackup` and counting an item only if it is checked and still in the filtered list.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamSelectFragment;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.FirstLetterUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DatastreamSelectListAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Working list that is shown and checked; the filter replaces it with a subset whose elements
     * are the same bean objects as in `listBackup`, so toggling a check in filtered view also
     * changes the full list.
     */
    private ArrayList<BasicSelectMenuBean> list;
    /**
     * Full, unfiltered list; every export method walks it in order, and its size at construction
     * fixes the length of `mMaskStr`.
     */
    private ArrayList<BasicSelectMenuBean> listBackup;
    private OnDatastreamSelectItemClick mClickListener;
    private OnSearchFinishListener mSearchFinishListener;
    private boolean isOnClickable = true;
    private boolean isSort = false;
    private Comparator<BasicSelectMenuBean> mCollator = null;
    /**
     * One character per item of `listBackup`, indexed by item number; `setInitMask` sets
     * characters to '1' and `initMaskBuilder` resets them to '0'.
     */
    private ArrayList<BasicSelectMenuBean> mSelectList = new ArrayList();
    private BaseFragment mfromFragmen;
    private ArrayList<String> mMaskList = new ArrayList();
    private StringBuilder mMaskStr = new StringBuilder();
    /**
     * Checked items gathered into the current page mask; `setInitMask` resets it each time a page
     * is emitted.
     */
    private int mMaskCount = 0;
    private boolean isReplayDatastream = false;
    private boolean isNeedAutoSelect = false;
    ViewHolder viewHolder = null;
    private SerializableMap translationMap;

    /**
     * @param list              items to show
     * @param dataType          item type, e.g. "DataStream"
     * @param isSort            whether need sort
     * @param isSelectAll       select is select all item
     * @param currentMenuIndex  current menu index
     * @param cacheMenuIndex    jump type, "menu" when entered from a menu
     */
    public DatastreamSelectListAdapter(ArrayList<BasicSelectMenuBean> list, String dataType, Context context, boolean isSort, boolean isSelectAll,
                                       int currentMenuIndex, String cacheMenuIndex) {
        // Both fields start out as the same list object, so sorting one sorts the other until a
        // filter result replaces `list`.
        this.list = list;
        this.listBackup = list;
        this.mMaskList.clear();
        this.mContext = context;
        // Runs before any list is swapped below, so the mask length is the size of the list passed
        // in.
        initMaskBuilder();
        setSort(isSort);
        if (isSort) {
            mCollator = new SortRuleCollator();
            Collections.sort(list, mCollator);
        }

        inflater = LayoutInflater.from(context);
        // A value of -1 means no menu index has been recorded yet, and `isNeedAutoSelect` then
        // stays false. Auto-select is set only when the menu index differs from the one last
        // recorded and the caller passes "menu".
        if (Constants.MENU_SELECT_INDEX != -1) {
            if (currentMenuIndex != Constants.MENU_SELECT_INDEX) {
                if (cacheMenuIndex.equals("menu")) {
                    isNeedAutoSelect = true;
                } else {
                    isNeedAutoSelect = false;
                }
            } else {
                isNeedAutoSelect = false;
            }
        }

        if (dataType.equals("DataStream") && !isSelectAll) {
            // The cache is a static field shared by every adapter instance. A new list replaces it
            // when its titles differ from the cached ones, or when they match and auto-select is
            // on; otherwise the old cached beans, with their earlier check states, are kept.
            if (Constants.LAST_DATA_STREAM_LIST == null) {
                Constants.LAST_DATA_STREAM_LIST = list;
            } else {
                if (isSort) {
                    mCollator = new SortRuleCollator();
                    Collections.sort(Constants.LAST_DATA_STREAM_LIST, mCollator);
                }
                if (!listCompare(list, Constants.LAST_DATA_STREAM_LIST)) {
                    Constants.LAST_DATA_STREAM_LIST = list;
                } else {//是自动选择
                    if (isNeedAutoSelect) {
                        Constants.LAST_DATA_STREAM_LIST = list;
                    }
                }
            }

            if (Constants.LAST_DATA_STREAM_LIST != null) {
                if (isSort) {
                    mCollator = new SortRuleCollator();
                    Collections.sort(Constants.LAST_DATA_STREAM_LIST, mCollator);
                }
                // Compares only size, first title and last title. On a match the adapter adopts
                // the cached list objects, so their check states are shown instead of the new
                // list's own.
                if (list.size() == Constants.LAST_DATA_STREAM_LIST.size() && list.get(0).getTitle().equals(Constants.LAST_DATA_STREAM_LIST.get(0).getTitle()) &&
                        list.get(list.size() - 1).getTitle().equals(Constants.LAST_DATA_STREAM_LIST.get(Constants.LAST_DATA_STREAM_LIST.size() - 1).getTitle())) {
                    this.list = Constants.LAST_DATA_STREAM_LIST;
                    this.listBackup = Constants.LAST_DATA_STREAM_LIST;
                }
            }
        }
        // Recorded last so that the next adapter compares its index against this one.
        Constants.MENU_SELECT_INDEX = currentMenuIndex;
    }

    public void setDatastreamSelectOnClickListen(OnDatastreamSelectItemClick listen) {
        this.mClickListener = listen;
    }

    public void setTranslationMap(SerializableMap translationMap) {
        this.translationMap = translationMap;
    }

    public void setItemCheckChange(BaseFragment fromFragment) {
        this.mfromFragmen = fromFragment;
    }

    private boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Two items per row only in landscape outside replay mode; `getCount`, `getView` and
     * `selectPageItem` all map row indexes through this check.
     */
    private boolean isNeedSecondCol() {
        return isLandscape() && !isReplayDatastream;
    }

    /**
     * Checks size, then first, last and middle titles as a quick test, then every title in order.
     * Equal content in a different order counts as a mismatch, so both lists must be sorted the
     * same way first.
     */
    private boolean listCompare(ArrayList<BasicSelectMenuBean> lList, ArrayList<BasicSelectMenuBean> rList) {
        if (lList.size() != rList.size()) {
            return false;
        }
        if (lList.get(0).getTitle().equals(rList.get(0).getTitle()) && lList.get(lList.size() - 1).getTitle().equals(rList.get(rList.size() - 1).getTitle()) && lList.get(lList.size() / 2).getTitle().equals(rList.get(rList.size() / 2).getTitle())) {
            for (int i = 0; i < lList.size(); i++) {
                if (!lList.get(i).getTitle().equals(rList.get(i).getTitle())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setOnClickable(boolean isOnClickable) {
        this.isOnClickable = isOnClickable;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        // In two-column mode the row count rounds up: 7 items give 7/2 + 7%2 = 3 + 1 = 4 rows, and
        // the last row holds only item 6.
        return isNeedSecondCol() ? list.size() / 2 + list.size() % 2 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes `list` directly by position, without the row-to-item mapping that `getView`
        // applies.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder is kept in a field that is overwritten on every call, so the click listeners
        // below capture `tmpPos` and `currPos` instead of reading the holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_grid_select, null);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout_select);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_list_title);
            viewHolder.check = (CheckBox) view.findViewById(R.id.cb_list_select);
            if (isNeedSecondCol()) {
                viewHolder.layout2 = (LinearLayout) view.findViewById(R.id.layout_select2);
                viewHolder.layout2.setVisibility(View.VISIBLE);
                viewHolder.title2 = (TextView) view.findViewById(R.id.tv_list_title2);
                viewHolder.check2 = (CheckBox) view.findViewById(R.id.cb_list_select2);
            }
            if (isReplayDatastream) {
                viewHolder.layout.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_comment), 0, 0, 0);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (isNeedSecondCol()) {
            // A recycled view inflated while only one column was needed has no second-column
            // references yet, so they are looked up here on first use.
            if (viewHolder.layout2 == null) {
                viewHolder.layout2 = (LinearLayout) view.findViewById(R.id.layout_select2);
                viewHolder.title2 = (TextView) view.findViewById(R.id.tv_list_title2);
                viewHolder.check2 = (CheckBox) view.findViewById(R.id.cb_list_select2);
            }
            viewHolder.layout2.setVisibility(View.VISIBLE);
        } else {
            if (viewHolder.layout2 != null)
                viewHolder.layout2.setVisibility(View.GONE);
        }

        // Row 3 in two-column mode shows items 6 and 7; in single-column mode row 3 shows item 3.
        final int tmpPos = isNeedSecondCol() ? position * 2 : position;
        viewHolder.id = list.get(tmpPos).getId();
        String text = list.get(tmpPos).getTitle();
        //数据流菜单名字转化
        if (translationMap != null && translationMap.getMap() != null) {
            // The translation map is keyed by the raw title; an empty or missing entry falls back
            // to the title itself.
            String menuString = translationMap.getMap().get(text);
            if (!TextUtils.isEmpty(menuString)) {
                viewHolder.title.setText(menuString);
            } else {
                viewHolder.title.setText(text);
            }
        } else {
            viewHolder.title.setText(text);
        }
        viewHolder.check.setVisibility(View.VISIBLE);
        viewHolder.check.setChecked(isSelectItem(tmpPos));
        viewHolder.layout.setActivated(isSelectItem(tmpPos));
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onDatastreamSelectItemClick(tmpPos);
            }
        });

        if (isNeedSecondCol()) {
            final int currPos = position * 2 + 1;
            // On the last row of an odd-length list the second slot is made INVISIBLE, not GONE,
            // so the first column keeps its width.
            boolean canSeeSecondItem = currPos < list.size();
            viewHolder.layout2.setVisibility(canSeeSecondItem ? View.VISIBLE : View.INVISIBLE);

            String secondText = canSeeSecondItem ? list.get(currPos).getTitle() : "";
            //数据流菜单名字转化
            if (translationMap != null && translationMap.getMap() != null) {
                String menuString = translationMap.getMap().get(secondText);
                if (!TextUtils.isEmpty(menuString)) {
                    viewHolder.title2.setText(menuString);
                } else {
                    viewHolder.title2.setText(secondText);
                }
            } else {
                viewHolder.title2.setText(secondText);
            }

            // An empty second title hides the checkbox and removes the click listener, so a reused
            // row cannot forward a stale position.
            if (!TextUtils.isEmpty(secondText)) {
                viewHolder.check2.setVisibility(View.VISIBLE);
                viewHolder.check2.setChecked(isSelectItem(currPos));
                viewHolder.layout2.setActivated(isSelectItem(currPos));
                viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onDatastreamSelectItemClick(currPos);
                        }
                    }
                });
                viewHolder.layout2.setBackgroundResource(Tools.getResIDByAttributeID(mContext, R.attr.diagnoseItemBackground));
            } else {
                viewHolder.check2.setVisibility(View.GONE);
                viewHolder.layout2.setOnClickListener(null);
                viewHolder.layout2.setActivated(false);
                viewHolder.layout2.setBackgroundResource(Tools.getResIDByAttributeID(mContext, R.attr.diagnoseItemBackground));
            }

            // Without this reset, a checkbox disabled on one row would stay disabled when the view
            // is reused.
            viewHolder.check2.setEnabled(isOnClickable);
            if (isOnClickable) {
                viewHolder.check2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As the first column's checkbox: replay mode forwards to the item click
                        // listener.
                        if (isReplayDatastream) {
                            if (mClickListener != null)
                                mClickListener.onDatastreamSelectItemClick(currPos);
                        } else {
                            setItemCheck(currPos);
                            if (mfromFragmen != null && mfromFragmen instanceof DataStreamSelectFragment) {
                                ((DataStreamSelectFragment) mfromFragmen).checkBoxClick();
                            }
                        }
                    }
                });
            }
        }

        // The checkbox starts disabled on every bind and is enabled again below only when clicks
        // are allowed. Outside replay mode it toggles the check state; in replay mode it forwards
        // to the item click listener instead.
        viewHolder.check.setEnabled(false);
        if (isOnClickable && !isReplayDatastream) {
            viewHolder.check.setEnabled(true);
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemCheck(tmpPos);
                    if (mfromFragmen != null && mfromFragmen instanceof DataStreamSelectFragment) {
                        ((DataStreamSelectFragment) mfromFragmen).checkBoxClick();
                    }
                }
            });
        }
        if (isOnClickable && isReplayDatastream) {
            viewHolder.check.setEnabled(true);
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onDatastreamSelectItemClick(tmpPos);
                }
            });
        }
        return view;
    }

    public ArrayList<BasicSelectMenuBean> getData() {
        return list;
    }

    /**
     * Toggles the item at an index of the working list, redraws, and returns the new state.
     */
    public boolean setItemCheck(int position) {
        boolean isCheck = !list.get(position).isCheck();
        list.get(position).setCheck(isCheck);
        notifyDataSetChanged();
        return isCheck;
    }

    public void setItemCheck(int position, boolean isCheck) {
        list.get(position).setCheck(isCheck);
        notifyDataSetChanged();
    }

    protected MyFilter mFilter;

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so one filter object serves every search.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or blank query restores the full `listBackup`.
            String text = charSequence != null ? charSequence.toString().trim() : "";
            List<BasicSelectMenuBean> tempList;
            if (TextUtils.isEmpty(text)) {
                tempList = listBackup;
            } else {
                tempList = new ArrayList<BasicSelectMenuBean>();
                // For Chinese, a title matches on its own text, its full pinyin spelling or its
                // first letters, each case-insensitive. A title matches at most once because each
                // hit moves on to the next item.
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    for (BasicSelectMenuBean value : listBackup) {
                        String title = value.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            continue;
                        }
                        if (title.toLowerCase().contains(text.toLowerCase())) {
                            tempList.add(value);
                            continue;
                        }
                        String simplifiedPinyin = CharacterParser.getInstance().getSelling(title);
                        if (!TextUtils.isEmpty(simplifiedPinyin) && simplifiedPinyin.toLowerCase().contains(text.toLowerCase())) {
                            tempList.add(value);
                            continue;
                        }
                        String firstLetter = FirstLetterUtils.getFirstLetter(title);
                        if (!TextUtils.isEmpty(firstLetter) && firstLetter.toLowerCase().contains(text.toLowerCase())) {
                            tempList.add(value);
                        }
                    }
                } else {
                    // For other languages only a case-insensitive substring match on the title is
                    // used; items with empty titles are skipped.
                    for (BasicSelectMenuBean value : listBackup) {
                        if (!TextUtils.isEmpty(value.getTitle()) && value.getTitle().toLowerCase().contains(text.toLowerCase())) {
                            tempList.add(value);
                        }
                    }
                }
            }
            filterResults.values = tempList;
            filterResults.count = tempList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the working list. An empty result invalidates the view, and the listener
            // receives the checked count of the filtered list, not of the full list.
            list = (ArrayList<BasicSelectMenuBean>) filterResults.values;
            if (filterResults.count > 0) {
                DatastreamSelectListAdapter.this.notifyDataSetChanged();
            } else {
                DatastreamSelectListAdapter.this.notifyDataSetInvalidated();
            }
            if (mSearchFinishListener != null) {
                mSearchFinishListener.onSearchFinish(getSelectNum());
            }
        }
    }

    /**
     * Takes an index into `listBackup`, unlike `isSelectItem`, which indexes the working list.
     */
    private boolean isSelectItemForMask(int position) {
        if (listBackup != null && listBackup.size() > 0) {
            return listBackup.get(position).isCheck();
        } else {
            return false;
        }
    }

    private boolean isSelectItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position).isCheck();
        } else {
            return false;
        }
    }

    //全选
    public void selectAllItem() {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 部分选中
     */

    public void selectItemsCheck(ArrayList<Integer> serialNo) {
        // Checks every item whose diagnose serial number is in `serialNo` and unchecks all others;
        // a null or empty `serialNo` changes nothing.
        if (serialNo != null && serialNo.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BasicSelectMenuBean bean = list.get(i);
                if (serialNo.contains(bean.getDiagSn())) {
                    bean.setCheck(true);
                } else {
                    bean.setCheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 选中前 length 项
     */
    public void selectAllItem(int length) {
        // Checks items 0 to length-1 of the working list, so `length` must not exceed its size.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < length; i++) {
                list.get(i).setCheck(true);
            }
            notifyDataSetChanged();
        }
    }

    //选中当前页
    public void selectPageItem(int firFilterDisplay, int lastFilterDisplay) {
        if (list != null && list.size() > 0) {
            // Converts displayed rows into item indexes: rows 2 to 4 in two-column mode become
            // items 4 to 9, with the end capped at the list size.
            int startDisplay = isNeedSecondCol() ? firFilterDisplay * 2 : firFilterDisplay;
            int endDisplay = isNeedSecondCol() ? lastFilterDisplay * 2 + 1 : lastFilterDisplay;
            for (int i = startDisplay; i < list.size() && i <= endDisplay; i++) {
                list.get(i).setCheck(true);
            }
            notifyDataSetChanged();
        }

    }

    //全不选
    public void unSelectItem() {
        // Unchecks every item in the working list and redraws; `antiSelectItem` below does the
        // same.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            notifyDataSetChanged();
        }
    }

    //取消全部选中
    public void antiSelectItem() {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            notifyDataSetChanged();
        }
    }

    public int getCheckFirstPosition() {
        // Returns 0 both when nothing is checked and when the first item is checked.
        if (list == null || list.size() <= 0)
            return 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return i;
            }
        }
        return 0;
    }

    public String getMaskString() {
        StringBuilder mask = new StringBuilder();
        // When sorting is on, both lists are re-sorted by item number, so the mask follows number
        // order and the visible order changes from title order to number order.
        if (isSort) {
            mCollator = new BaseRuleCollator();
            Collections.sort(listBackup, mCollator);
            Collections.sort(list, mCollator);
        }
        // One character per full-list item: '1' only if the item is checked and also in the
        // filtered list. For example, with four items, a filter showing items 0 and 2 (both
        // checked) and a checked item 3 outside the filter, the result is "1010".
        for (int i = 0; i < listBackup.size(); i++) {
            if (list.contains(listBackup.get(i))) {
                mask.append(isSelectItemForMask(i) ? "1" : "0");
            } else {
                mask.append("0");
            }
        }
        return mask.toString();
    }

    public int getSelectNum() {
        if (list == null)
            return 0;
        int count = 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<String> getMaskStringList() {
        //按页生成数据流掩码
        mMaskList = new ArrayList<String>();
        mMaskCount = 0;
        for (int i = 0; i < listBackup.size(); i++) {
            if (list.contains(listBackup.get(i))) {
                // The second argument is 1-based, so it reaches the list size exactly on the last
                // item, which tells `setInitMask` to flush the final page.
                setInitMask(listBackup.get(i).getNum(), i + 1, listBackup.get(i).isCheck());
            } else {
                setInitMask(listBackup.get(i).getNum(), i + 1, false);
            }
        }
        return mMaskList;
    }

    /**
     * Counts only the checked items of the working list, so under a filter this is the filtered
     * count.
     */
    public int getSelectMaskCount() {
        int selectCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    public byte[] getSelectIndexArray(int length) {
        // Two bytes per checked item, high byte first: item number 300 is written as 0x01, 0x2C.
        // Slots not filled stay zero, and writing stops once `length` bytes are reached.
        byte[] contentBuilder = new byte[length];
        int count = 0;
        for (int i = 0; i < listBackup.size() && count < length; i++) {
            if (list.contains(listBackup.get(i))) {
                if (listBackup.get(i).isCheck()) {
                    int index = listBackup.get(i).getNum();
                    contentBuilder[count++] = (byte) (index >> 8);
                    contentBuilder[count++] = (byte) index;
                }
            }
        }
        return contentBuilder;
    }

    /**
     * 获取选中项的SerialNo的列表
     */
    public ArrayList<Integer> getSelectListSerialNo() {
        // Returns serial numbers in full-list order, counting only items that are checked and also
        // in the filtered list.
        ArrayList<Integer> checkSerial = new ArrayList();

        for (int i = 0; i < listBackup.size(); i++) {
            if (list.contains(listBackup.get(i))) {
                if (listBackup.get(i).isCheck()) {
                    int serialNo = listBackup.get(i).getDiagSn();
                    checkSerial.add(serialNo);
                }
            }
        }
        return checkSerial;
    }

    /**
     * Marks the item's number position in the current mask. When the number of selected items
     * reaches `DATASTREAM_PAGE` before the last item, that mask is emitted and a new one started.
     * At the last item the remaining mask is emitted only if it holds a '1'. With a page size P,
     * 2P+1 checked items give three masks, the last with one '1'. The item number must be below
     * the mask length.
     */
    private void setInitMask(int DiagSNA, int i, boolean isSelect) {
        if (isSelect) {
            mMaskCount++;
            mMaskStr.setCharAt(DiagSNA, '1');
        }
        if (i < listBackup.size() && mMaskCount == DiagnoseConstants.DATASTREAM_PAGE) {
            mMaskList.add(mMaskStr.toString());
            mMaskCount = 0;
            initMaskBuilder();
        } else if (i >= listBackup.size()) {
            if (mMaskStr.toString().contains("1")) {
                mMaskList.add(mMaskStr.toString());
            }
            initMaskBuilder();
        }
    }

    private void initMaskBuilder() {
        // Refills with '0' to the current size of `listBackup`; the constructor calls this before
        // any list is swapped.
        mMaskStr.delete(0, mMaskStr.length());
        for (int i = 0; i < listBackup.size(); i++) {
            mMaskStr.append("0");
        }
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean isSort) {
        this.isSort = isSort;
    }

    class SortRuleCollator implements Comparator {

        RuleBasedCollator collator = null;

        public SortRuleCollator() {
            Locale locale = Locale.getDefault();
            // A country of CN uses Chinese collation rules; any other locale uses its own rules.
            if (locale.getCountry().equalsIgnoreCase("CN")) {
                collator = (RuleBasedCollator) RuleBasedCollator.getInstance(Locale.CHINA);
            } else {
                collator = (RuleBasedCollator) RuleBasedCollator.getInstance(locale);
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compare((BasicSelectMenuBean) lhs, (BasicSelectMenuBean) rhs);
        }

        public int compare(BasicSelectMenuBean lData, BasicSelectMenuBean rData) {
            String lString = lData.getTitle();
            String rString = rData.getTitle();

            // A pair with a null title compares as equal, leaving that pair in place.
            if (lString != null && rString != null)
                return collator.compare(lString, rString);
            else
                return 0;
        }
    }

    class BaseRuleCollator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compare((BasicSelectMenuBean) lhs, (BasicSelectMenuBean) rhs);
        }

        public int compare(BasicSelectMenuBean lData, BasicSelectMenuBean rData) {

            // Orders items by ascending item number, as needed for the number-ordered masks built
            // in `getMaskString`.
            int lencoded = lData.getNum();
            int rencoded = rData.getNum();

            return lencoded - rencoded;
        }
    }

    class ViewHolder {
        LinearLayout layout;
        TextView title;
        CheckBox check;
        String id;

        LinearLayout layout2;
        TextView title2;
        CheckBox check2;
        String id2;
    }

    /**
     * Replay mode turns off the second column, indents the first column and makes its checkbox
     * forward clicks to the item listener rather than toggle.
     */
    public void setReplaydatastreamFlag(boolean isReplaydatastream) {
        this.isReplayDatastream = isReplaydatastream;

    }

    /*
     * 数据流选择列表点击监听
     */
    public interface OnDatastreamSelectItemClick {
        /**
         * The position is an item index in the working list, already mapped from the row in
         * two-column mode.
         */
        public void onDatastreamSelectItemClick(int postion);
    }

    public void setOnSearchFinishListener(OnSearchFinishListener listener) {
        this.mSearchFinishListener = listener;
    }

    public interface OnSearchFinishListener {
        /**
         * Receives the number of checked items in the filtered list after each filter run.
         */
        public void onSearchFinish(int filterCount);
    }
}
