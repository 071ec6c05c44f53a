/*
 * Shows a diagnose list form as a grid of titled data rows, where each cell is plain text, a
 * selectable text or a dropdown, together with a bar of command buttons, and reports the user's
 * choice back through the callback as "82" feedback bytes. onAttach reads the BasicListFrmData
 * from the "data" argument and its layout flags. onCreateFragmentView inflates the top-title or
 * side-title layout. onActivityCreated then builds the title bar and cell grid, arranges the
 * buttons and sends an initial empty feedback. Clicks only record state in mTitleSelect,
 * mItemSelect, mSelectButton and mKeyBack; nothing is reported until updateSpeciaListsFragmentData
 * arrives, which sends the pending action through checkSelectItems and then refreshes the texts
 * and lists of the cells already built.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData;
import com.renvenix.diagnosemodule.bean.BasicListFrmData.BasicListDataBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData.BasicListItemBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊列表：标题行、列表项与命令按钮，特殊按钮放在第一个
 */
public class SpeciaListFragment extends BaseDiagnoseFragment {
    /**
     * Assigned in onActivityCreated, so initLayoutData, initBodyLayout and setButtonsStatus must
     * run after that assignment.
     */
    private Activity mContext;

    private static final String TAG = "SpeciaListFragment";

    private BasicListFrmData basicListFrmData;

    /**
     * Indexed [data row][column], the same indexing as mItemSelect and the Point tags on the
     * cells; an entry stays null for any cell that was never built, and a merged run stores its
     * one view at its last row.
     */
    private View[][] mItemViews; // 列Item值对应的View，用来操作
    private boolean[] mTitleSelect;//标题行是否选中
    /**
     * Values: -1 means untouched, 1 means a text cell is selected, 0 means it was toggled off
     * again, and for a dropdown the value is the chosen list position.
     */
    private int[][] mItemSelect; //列Item的选中状态，用于回传
    private LinearLayout mBodyView, mTitleLayout;
    /**
     * Largest item count over all data rows, counted up from 0 in initLayoutData; it sizes both
     * grids.
     */
    private int mColMaxSum;
    private int mRowSum;
    /**
     * True puts the row titles across the top, so each data row becomes a screen column and each
     * item index becomes a screen line; LIST_FRM_ORI clears it.
     */
    private boolean mVertical = true; // false：title在左侧
    private boolean mHasLines = true; // true：有边线
    private boolean mHasScale = false; //列标题是否存在特殊比例
    private boolean mHasCheckbox = false;//title 是否存在checkbox

    private DynamicButtonGroup mDynamicButtonGroup;
    private int mButtonIndex = 0;
    /**
     * -1 means no command button was clicked since the last report.
     */
    private byte mSelectButton = -1;// 点击按钮时的索引

    /**
     * Frame attribute bits from getListDataAtt; each is tested with (att & F) == F, so several can
     * be set at once.
     */
    private static final int LIST_FRM_WIDTH = 0x01;//判断是否有该属性需要按位与与该值
    private static final int LIST_FRM_ORI = 0x02;
    private static final int LIST_FRM_NOGRID = 0x04;
    private static final int LIST_FRM_CHKBOX = 0x08;
    //ListItem
    private static final int LIST_ITEM_TRED = 0x01;
    /**
     * Item attribute bits from getItemAtt, together with LIST_ITEM_TRED above: red text,
     * selectable, dropdown, and merge with the following rows in the same column.
     */
    private static final int LIST_ITEM_SEL = 0x02;
    private static final int LIST_ITEM_DROP = 0x04;
    private static final int LIST_ITEM_MERGE = 0x08;

    /**
     * DISABLE turns the button off; TEXT marks the special button that is shown in first_button
     * and moved to the front of the list.
     */
    private static final int LIST_BUTT_DISABLE = 0x01;//判断是否有该属性需要按位与与该值
    private static final int LIST_BUTT_TEXT = 0x02;

    /**
     * Set by the back key and cleared only inside checkSelectItems, so a back press is reported on
     * the next data update and not at once.
     */
    private boolean mKeyBack;

    /**
     * 点击标题行切换选中状态，并更新checkbox图标
     */
    private View.OnClickListener mTitleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without LIST_FRM_CHKBOX a title click does nothing, so mTitleSelect stays all false;
            // the tag holds the data row index set in initLayoutData.
            if (mHasCheckbox && (v instanceof TextView)) {  //当存在标题行checkbox时，修改图标
                TextView textView = (TextView) v;
                int image = R.drawable.checkbox_red_normal;
                int pos = (int) textView.getTag();
                // After the first click the icon switches from the gray starting image to the red
                // pair, and it toggles between checked and normal on each later click.
                if (mTitleSelect[pos]) { //选中，取消选中
                    mTitleSelect[pos] = false;
                } else {
                    image = R.drawable.checkbox_red_checked;
                    mTitleSelect[pos] = true;
                }
                Drawable d = getResources().getDrawable(image);
                textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            }
        }
    };

    /**
     * 列item下拉框选中
     */
    private AdapterView.OnItemClickListener mDropdownItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Point point;
            // The Point (data row, column) is tagged on the InputDropdownEditText; a view without
            // that tag is ignored.
            if ((point = (Point) view.getTag(R.id.tag_key)) != null) {
                mItemSelect[point.x][point.y] = position;
            }
        }
    };

    /**
     * 列Item切换选中与非选中状态
     */
    private View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            // The activated state doubles as the selection mark, and the cell's Point picks the
            // slot in mItemSelect: 1 when it turns on, 0 when it turns off.
            boolean selected = textView.isActivated();
            textView.setActivated(!selected);
            Point point = (Point) textView.getTag(R.id.tag_key);
            if (selected) {
                mItemSelect[point.x][point.y] = 0;
            } else {
                mItemSelect[point.x][point.y] = 1;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or missing "data" falls back to an empty BasicListFrmData.
            basicListFrmData = (BasicListFrmData) bundle.getSerializable("data");
        }
        if (basicListFrmData == null) {
            basicListFrmData = new BasicListFrmData();
        }
        // 初始化属性
        int att = basicListFrmData.getListDataAtt();
        // The flags are read here because onCreateFragmentView picks its layout from mVertical,
        // and onAttach runs before the view is created.
        if ((att & LIST_FRM_ORI) == LIST_FRM_ORI) {
            mVertical = false;
        }
        if ((att & LIST_FRM_NOGRID) == LIST_FRM_NOGRID) {
            mHasLines = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // 设置监听事件
        initLayoutData();
        setButtonsStatus();
        initButtons();
        getCallBack().setOnDataUpdateListener(this);
        // Sends the first "82" feedback with an empty payload once the form is built.
        getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
    }

    /**
     * 设置命令按钮的属性
     */
    private void setButtonsStatus() {
        ArrayList<BasicButtonBean> buttons = basicListFrmData.getListBtnData();
        if (buttons == null || buttons.size() <= 0) {
            // With no buttons the whole button wrap is hidden and mButtonIndex stays 0.
            mContext.findViewById(R.id.at_btn_wrap).setVisibility(View.GONE);
        } else {

            int speciaIndex = -1;
            BasicButtonBean speciaButton = null;
            mDynamicButtonGroup.setOnItemClickListener(onItemClickListener);
            for (int index = 0; index < buttons.size(); index++) {
                BasicButtonBean basicButton = buttons.get(index);
                int attr = basicButton.getBtnAtt();
                if ((attr & LIST_BUTT_DISABLE) == LIST_BUTT_DISABLE) {
                    basicButton.setEnable(false);
                }
                // If several buttons carry the TEXT bit, each one overwrites first_button and the
                // last such button wins.
                if ((attr & LIST_BUTT_TEXT) == LIST_BUTT_TEXT) { //特殊按钮

                    Button button = mContext.findViewById(R.id.first_button);
                    button.setText(basicButton.getTitle());
                    button.setVisibility(View.VISIBLE);
                    speciaIndex = index;
                    speciaButton = basicButton;
                }
            }
            if (speciaIndex != -1) { //存在特殊按钮
                // The dynamic group is then filled from index 1 on, so the special button shown in
                // first_button does not appear a second time in the group.
                mButtonIndex = 1;//存在特殊按钮，也是第一个，则非特殊按钮从index=1开始
                if (speciaIndex != 0) {//数据中特殊按钮posistion不是0,将其放置在第一个位置
                    //将特殊按钮放置在最前面
                    buttons.remove(speciaButton);
                    // Moving the button to position 0 keeps that skip of one entry correct when
                    // the data lists it later, e.g. special at index 2 of [A, B, S] becomes [S, A,
                    // B].
                    buttons.add(0, speciaButton);
                }
            }
        }
    }

    /**
     * 初始化页面数据
     */
    private void initLayoutData() {
        ArrayList<BasicListDataBean> listMenuListData = basicListFrmData
                .getListListData();
        // The loop below leaves mColMaxSum at the longest item list, e.g. rows with 3, 5 and 2
        // items give 5; null rows and null lists count as 0.
        mRowSum = listMenuListData.size();
        //计算行数与列数
        for (int i = 0; i < mRowSum; i++) {
            BasicListDataBean listDataBean = listMenuListData.get(i);
            int colSum = 0;
            if (listDataBean != null) {
                ArrayList<BasicListItemBean> listItemData = listDataBean.getListItemData();
                if (listItemData != null && listItemData.size() > mColMaxSum) {
                    colSum = listItemData.size();
                    mColMaxSum = colSum <= mColMaxSum ? mColMaxSum : colSum;
                }
            }
        }
        // A rectangle of rows by the widest row; shorter rows simply leave their extra slots at
        // -1.
        mItemSelect = new int[mRowSum][mColMaxSum];

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        int att = basicListFrmData.getListDataAtt();
        if ((att & LIST_FRM_CHKBOX) == LIST_FRM_CHKBOX) { //存在标题行前checkbox属性
            mHasCheckbox = true;
        }

        if ((att & LIST_FRM_WIDTH) == LIST_FRM_WIDTH) { //存在特殊比例属性，根据scale来设置列的比例
            mHasScale = true;
        }
        mTitleSelect = new boolean[mRowSum];
        for (int row = 0; row < mRowSum; row++) {
            mTitleSelect[row] = false;
            for (int col = 0; col < mColMaxSum; col++) {
                // -1 marks every cell as untouched before any click.
                mItemSelect[row][col] = -1;
            }
            int scale = 1;//各列的比例，默认为1
            BasicListDataBean listDataBean = listMenuListData.get(row);
            if (mHasScale) {
                // With LIST_FRM_WIDTH each row's getScale becomes its layout weight; otherwise
                // every row weighs 1.
                scale = listDataBean.getScale();
            }
            View view = layoutInflater.inflate(
                    R.layout.specia_list_title, null);
            TextView textView = view.findViewById(R.id.tv_head_title);
            textView.setText(listDataBean.getTitle());
            // The row index as tag lets mTitleClick find its slot in mTitleSelect.
            textView.setTag(row);
            textView.setOnClickListener(mTitleClick);
            if (mHasCheckbox) { //存在标题行前checkbox时，设置未选中时图标
                Drawable rightDrawable = getResources().getDrawable(R.drawable.checkbox_gray_normal);
                textView.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
            }
            RelativeLayout relativeLayout;
            LinearLayout.LayoutParams layoutParams;
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout = new RelativeLayout(mContext);
            //居中显示
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(view, params);

            if (mVertical) {
                // The title uses the same weight as that row's cells in initBodyLayout, so titles
                // and cells line up: across the width when vertical, down the height otherwise.
                layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, scale);
                mTitleLayout.addView(relativeLayout, layoutParams);
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, scale);
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                mTitleLayout.addView(relativeLayout, layoutParams);
            }
        }

        // Allocated just before initBodyLayout, which fills it.
        mItemViews = new View[mRowSum][mColMaxSum];
        initBodyLayout();
    }

    /**
     * 初始化页面Item数据 根据读取到的列数据生成行列数据布局
     */
    private void initBodyLayout() {
        ArrayList<BasicListDataBean> listMenuListData = basicListFrmData
                .getListListData();
        //最小的宽度(最小150DP)/高度（最小为60DP）
        int widthMin = (int) mContext.getResources().getDimension(R.dimen.dp_150);
        // Each cell gets at least 60dp of height in the vertical layout, or at least 150dp of
        // width in the side-title layout.
        int heightMin = (int) mContext.getResources().getDimension(R.dimen.dp_60);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // One LinearLayout per column index, holding that item from each data row in turn, so with
        // mVertical it is one screen line across all row titles.
        for (int col = 0; col < mColMaxSum; col++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            if (mVertical) {
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(params);
            } else {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                linearLayout.setLayoutParams(params);
            }
            //一列显示
            for (int row = 0; row < listMenuListData.size(); row++) {
                BasicListDataBean basicListDataBean = listMenuListData.get(row);
                ArrayList<BasicListItemBean> listItemData = basicListDataBean.getListItemData();
                // The first data row without an item at this column ends the whole line (the else
                // break below), so later rows get no cell there even if they have one.
                if (listItemData != null && col < listItemData.size()) {
                    BasicListItemBean listItemBean = listItemData.get(col);
                    int scale = 1;//设置每列的比例大小
                    if (mHasScale) {
                        scale = basicListDataBean.getScale();
                    }
                    int attr = listItemBean.getItemAtt();
                    boolean canSelect = true;//是否可用选中，默认为true
                    // Merging absorbs the run of following rows whose same column also has the
                    // MERGE bit, adding their weights; e.g. scales 2, 1, 3 with rows 0 to 2 all
                    // marked gives weight 2+1+3=6 for one cell.
                    if ((attr & LIST_ITEM_MERGE) == LIST_ITEM_MERGE) { //是否合并单元格
                        int interval = 0;
                        int mergeRow = row;
                        for (int i = row + 1; i < listMenuListData.size(); i++) {
                            BasicListDataBean dataBean = listMenuListData.get(i);
                            ArrayList<BasicListItemBean> listItems = dataBean.getListItemData();
                            if (listItems == null || col >= listItems.size()) { //判断越界
                                break;
                            }
                            BasicListItemBean itemBean = listItems.get(col);
                            boolean canMerge = (itemBean.getItemAtt() & LIST_ITEM_MERGE) == LIST_ITEM_MERGE;
                            if (canMerge) {
                                interval += mHasScale ? dataBean.getScale() : 1;
                                mergeRow = i;
                            } else {
                                break;
                            }
                        }
                        scale += interval;
                        // A merged cell is never selectable, even if it carries LIST_ITEM_SEL.
                        canSelect = false;
                        // The outer loop's row++ then moves past the run, so no views are built
                        // for the absorbed rows and the view and its Point use the last merged
                        // row.
                        row = mergeRow;//跳到最后一个被合并的行
                    }
                    LinearLayout.LayoutParams layoutParams;
                    // Weight along the line's direction: width 0 with weight when vertical, height
                    // 0 with weight otherwise.
                    layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, scale);
                    if (!mVertical) { //height

                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, scale);

                    }
                    if ((attr & LIST_ITEM_DROP) == LIST_ITEM_DROP) { //是否使用下拉框
                        View dropDownView = layoutInflater.inflate(R.layout.specia_list_dropdown, linearLayout, false);
                        InputDropdownEditText dropdownEditText = dropDownView.findViewById(R.id.dropdown_editText);
                        TextView dropdownTextView = dropDownView
                                .findViewById(R.id.dropdown_left_title);
                        dropdownTextView.setText(listItemBean.getTitleItem());
                        dropdownEditText.setList(listItemBean.getListItemData());
                        // Dropdown cells are stored as the edit text, which is what
                        // checkSelectItems and updateSpeciaListsFragmentData look for with
                        // instanceof.
                        mItemViews[row][col] = dropdownEditText;
                        RelativeLayout dropDownLayout = dropDownView.findViewById(R.id.dropdown_layout);
                        if (mHasLines) {//有线时无需设置
                        } else {
                            dropDownView.setBackgroundColor(mContext.getResources().getColor((R.color.light_gray)));
                        }
                        LinearLayout dropdownLinearLayout = dropDownView
                                .findViewById(R.id.dropdown_linear_layout);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dropdownLinearLayout.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        //设置最小高度
                        if (mVertical) {
                            dropDownLayout.setMinimumHeight(heightMin);
                        } else {
                            dropDownLayout.setMinimumWidth(widthMin);
                        }
                        // The weight and minimum size go on the inner dropdown_layout, and the
                        // inflated view is added to the line as is.
                        dropDownLayout.setLayoutParams(layoutParams);
                        linearLayout.addView(dropDownView);
                        attr = listItemBean.getItemAtt();//文本红色显示
                        if ((attr & LIST_ITEM_TRED) == LIST_ITEM_TRED) {
                            dropdownEditText.setTextColor(Color.RED);
                        }
                        // The default entry is shown only when getDefaultItem is below the list
                        // size; a null list leaves the text empty.
                        ArrayList<String> listStrings;
                        if ((listStrings = listItemBean.getListItemData()) != null
                                && listStrings.size() > listItemBean
                                .getDefaultItem()) {
                            dropdownEditText.setText(listStrings
                                    .get(listItemBean.getDefaultItem()));
                        }
                        // The Point lets mDropdownItemClick write the chosen position into
                        // mItemSelect[row][col].
                        Point point = new Point(row, col);
                        dropdownEditText.setTag(R.id.tag_key, point);
                        dropdownEditText
                                .setItemSelectOnListener(mDropdownItemClick);
                    } else { //不使用下拉框，普通文本框
                        View layout = layoutInflater.inflate(R.layout.specia_list_textview, linearLayout, false);
                        TextView itemTextView = layout.findViewById(R.id.item_text_view);
                        itemTextView.setText(listItemBean.getTitleItem());
                        if (mHasLines) { // 存在线条时使用默认背景
                        } else {//不存在线条，背景设置为无边框的点击效果
                            itemTextView.setBackground(mContext.getResources().getDrawable(R.drawable.item_bg_selector_no_borderline));
                        }
                        //设置最小高度
                        if (mVertical) {
                            itemTextView.setMinimumHeight(heightMin);
                        } else {
                            itemTextView.setMinimumWidth(widthMin);
                        }
                        itemTextView.setLayoutParams(layoutParams);
                        // Only cells with the SEL bit that are not merged get a click handler and
                        // a Point; all others are greyed and disabled.
                        if ((attr & LIST_ITEM_SEL) == LIST_ITEM_SEL && canSelect) { //可选择
                            itemTextView.setOnClickListener(mItemClick);
                            Point point = new Point(row, col);
                            itemTextView.setTag(R.id.tag_key, point);
                        } else { //不可选
                            itemTextView.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
                            itemTextView.setEnabled(false);
                        }
                        // Set after the grey, so red text wins even on a disabled cell.
                        if ((attr & LIST_ITEM_TRED) == LIST_ITEM_TRED) { //文本为红色
                            itemTextView.setTextColor(Color.RED);
                        }
                        mItemViews[row][col] = itemTextView;
                        linearLayout.addView(layout);
                    }
                } else { //row各列数据为空
                    break;
                }
            }
            // Lines are added in column order, so line index equals item index.
            mBodyView.addView(linearLayout);
        }
    }

    private void initButtons() {
        if (mDynamicButtonGroup != null) {
            ArrayList<BasicButtonBean> dataLists = basicListFrmData.getListBtnData();
            // Runs only when at least one button lies beyond mButtonIndex, so a list holding only
            // the special button leaves the group empty; the screen width is the group's width
            // limit.
            if (dataLists != null && dataLists.size() > mButtonIndex) {
                int w = getResources().getDisplayMetrics().widthPixels;
                mDynamicButtonGroup.setWidthLimit(w);
                mDynamicButtonGroup.initButtons(mButtonIndex, dataLists);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the group and nulls it, so the null checks in initButtons and
        // onConfigurationChanged skip it afterwards.
        resetButton();
    }

    private void resetButton() {
        if (mDynamicButtonGroup != null) {
            mDynamicButtonGroup.reset();
            mDynamicButtonGroup = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mKeyBack = true;
            // Returning true consumes the back key; the only effect is the flag read later by
            // checkSelectItems.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initBodyLayout(inflater);
    }

    private View initBodyLayout(LayoutInflater layoutInflater) {
        View view;
        // Reads mVertical, which onAttach has already set from LIST_FRM_ORI.
        if (mVertical) {
            view = layoutInflater.inflate(R.layout.specia_list_fragment, null);
        } else {
            view = layoutInflater.inflate(R.layout.specia_list_left_fragment, null);
        }
        // These three views must be found here, before onActivityCreated fills them.
        mBodyView = view.findViewById(R.id.body_layout);
        mTitleLayout = view.findViewById(R.id.title_bar_layout);
        mDynamicButtonGroup = view.findViewById(R.id.btn_group);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDynamicButtonGroup != null) {
            int w = getResources().getDisplayMetrics().widthPixels;
            mDynamicButtonGroup.hidePopupWindow();
            // The buttons are rebuilt only if the screen width differs from the limit they were
            // laid out for, e.g. after a rotation.
            if (mDynamicButtonGroup.getWidthLimit() != w) {
                initButtons();
            }
        }
    }

    /**
     * 检查选中项并报告给定制层处理
     */
    private void checkSelectItems() {
        // Priority order: a back press, then a button click, then row or cell selections; only one
        // report is sent per call.
        if (mKeyBack) {//back键
            mKeyBack = false;
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        } else if (mSelectButton != -1) { //点击按钮
            // A button click sends the same empty payload as back; the clicked position is not
            // part of the payload.
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
            mSelectButton = -1;
        } else { //点击选择行

            // Row indexes whose title checkbox is on, collected across the scan.
            List<Byte> selectTitles = new ArrayList<>();
            for (int row = 0; row < mRowSum; row++) {
                boolean select = mTitleSelect[row];//行是否选中
                // A row with its title selected is reported as a whole, so its cells are not
                // checked.
                if (select) {
                    selectTitles.add((byte) row);
                } else {
                    for (int col = 0; col < mColMaxSum; col++) {
                        if (mItemSelect[row][col] != -1) { //if select
                            // A touched dropdown is reported first, as 8 bytes whose fourth byte
                            // is 0x04, then the row, the column and the chosen position, e.g. row
                            // 1, col 2, position 3 gives {0,0,5,4,1,2,0,3}.
                            if (mItemViews[row][col] instanceof InputDropdownEditText) {  //下拉框
                                byte[] dataBack = new byte[]{0, 0, 0x05, 0x04, (byte) row, (byte) col, 0, (byte) mItemSelect[row][col]};//index specifies selection
                                getCallBack().SendByteDataFeedbackMessage("82", dataBack);
                                // Only the dropdown slot is reset; a selected text cell stays 1
                                // and is reported again on the next update.
                                mItemSelect[row][col] = -1;//还原到未选择状态
                                return;
                            }
                            // A text cell toggled off again holds 0 and is skipped; a selected one
                            // sends the fourth byte 0x01 with its row and column.
                            if (mItemSelect[row][col] == 1) { // select
                                byte[] dataBack = new byte[]{0, 0, 0x05, 0x01, (byte) row, (byte) col, 0, 0};
                                getCallBack().SendByteDataFeedbackMessage("82", dataBack);
                                return;
                            }
                        }
                    }
                }
            }
            if (selectTitles.size() > 0) {
                // A single selected title sends the same empty payload as no selection at all.
                if (selectTitles.size() == 1) { //只选中一行
                    byte[] dataBack = new byte[]{};
                    getCallBack().SendByteDataFeedbackMessage("82", dataBack);
                } else { //选中多行
                    // Several titles give 8 header bytes, a count byte and the row indexes, e.g.
                    // rows 1 and 3 give {0,0,5,3,-1,0,0,0,2,1,3}, length 8+2+1=11.
                    byte[] dataBack = new byte[8 + selectTitles.size() + 1];
                    dataBack[0] = 0;
                    dataBack[1] = 0;
                    dataBack[2] = 0x05;
                    dataBack[3] = 0x03;
                    dataBack[4] = -1;
                    dataBack[5] = 0;
                    dataBack[6] = 0;
                    dataBack[7] = 0;
                    dataBack[8] = (byte) selectTitles.size();
                    int index = 9;
                    for (int i = 0; i < selectTitles.size(); i++) {
                        dataBack[index++] = selectTitles.get(i);
                    }
                    getCallBack().SendByteDataFeedbackMessage("82", dataBack);
                }
            } else { //未选中任何数据
                byte[] dataBack = new byte[]{};
                getCallBack().SendByteDataFeedbackMessage("82", dataBack);
            }
        }
    }

    @Override
    public void updateSpeciaListsFragmentData(BasicListFrmData baseInfo) {
        // A null update is only logged; no pending action is reported.
        if (baseInfo == null) {
            NLog.d(TAG, "updateSpeciaListsFragmentData info==NULL");
            return;
        }
        ArrayList<BasicListDataBean> listMenuListData = baseInfo.getListListData();
        // The update must hold at least as many rows as the grid; a shorter one is dropped without
        // reporting.
        if (listMenuListData == null || listMenuListData.size() < mRowSum) { //数据无效
            NLog.d(TAG, "updateSpeciaListsFragmentData data invalid");
            return;
        }
        // The pending action is reported against the old data before the form is replaced.
        checkSelectItems();
        basicListFrmData = baseInfo;
        for (int row = 0; row < mRowSum; row++) {
            BasicListDataBean listDataBean = listMenuListData.get(row);
            ArrayList<BasicListItemBean> listItemData = listDataBean.getListItemData();
            // Only views built at setup are refreshed: extra rows or columns in the new data are
            // ignored, and null slots fail the instanceof checks below.
            for (int col = 0; col < mColMaxSum && col < listItemData.size(); col++) {
                BasicListItemBean listItemBean = listItemData.get(col);
                if ((listItemBean.getItemAtt() & LIST_ITEM_DROP) == LIST_ITEM_DROP) {// 下拉框
                    // For a dropdown only the entry list is swapped; the text it shows is left as
                    // is.
                    if (mItemViews[row][col] instanceof InputDropdownEditText) {
                        InputDropdownEditText dropdownEditText = (InputDropdownEditText) mItemViews[row][col];
                        dropdownEditText.setList(listItemBean.getListItemData());
                    }
                } else { //普通文本框
                    if (mItemViews[row][col] instanceof TextView) {
                        TextView itemTextView = (TextView) mItemViews[row][col];
                        itemTextView.setText(listItemBean.getTitleItem());
                    }
                }
            }
        }
    }

    /**
     * 获得打印的数据 包括标题与内容
     *
     * @return
     */
    @Override
    public String getPrintData() {
        ArrayList<BasicListDataBean> listMenuListData = basicListFrmData
                .getListListData();
        // An empty form prints a single space.
        if (listMenuListData == null || listMenuListData.size() == 0) {
            return " ";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < listMenuListData.size(); i++) {
            BasicListDataBean listDataBean = listMenuListData.get(i);
            sb.append(listDataBean.getTitle()).append(" ");
            ArrayList<BasicListItemBean> listItemData = listDataBean
                    .getListItemData();
            // The newline is added only after a row with items, so a row without items runs into
            // the next row's line.
            if (listItemData != null && listItemData.size() != 0) {
                for (int j = 0; j < listItemData.size(); j++) {
                    BasicListItemBean listItemBean = listItemData.get(j);
                    sb.append(listItemBean.getTitleItem()).append(" ");
                    ArrayList<String> listItem = listItemBean.getListItemData();
                    int defaultIndex = listItemBean.getDefaultItem();
                    // The default entry is printed only when it lies in range, e.g. title "A",
                    // item "x" with list ["1","2"] and default 1 print "A x 2 " before the
                    // newline.
                    if (listItem != null && defaultIndex < listItem.size()
                            && defaultIndex >= 0) {
                        sb.append(listItem.get(listItemBean.getDefaultItem())).append(" ");
                    }
                }
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {

        @Override
        public void onButtonClick(int position) {
            // Only records the click; checkSelectItems sends the report on the next data update
            // and resets this to -1.
            mSelectButton = (byte) position;
        }
    };
}
