/*
 * Feeds a ListView with rows of special-function or system-scan results, where each row is a list
 * of beans and each bean fills one column. getView takes one of two paths: a quick-test path fills
 * a fixed title and a status badge, and every other case rebuilds the row's columns as new
 * TextViews on each call. The quick-test path is used when dataType is "1100" with quick-test
 * progress on, or when quick-check printing is on. Column widths come from the screen width and
 * the scale percentages, less room for a checkbox or a repair icon. Check state lives in the first
 * bean of each row, so setItemCheck, setAllItem, isHasSelectItem and getMaskString all read or
 * write that bean.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.IRepair.IRepairUtil;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeciaFunctionListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ArrayList<BasicSpeciaFunctionBean>> list;
    private Context mContext;
    /**
     * Starts at -1, so no row is highlighted until setItemIsActive is called.
     */
    private int itemIsActive = -1;//当前点击的是第几行
    /**
     * Chooses the rendering: "1100" with quick-test progress takes the status-badge path, and
     * "1110" adds a checkbox before the first column. It is compared with equals, so it must not
     * be set to null.
     */
    private String dataType = "";
    private boolean isNewFrame;
    /**
     * Column widths in percent of the usable screen width, indexed by column. It needs an entry
     * for every column of every row, and in the new frame the same values become layout weights.
     */
    int[] scale;
    /**
     * Holder of the row most recently bound; getView reassigns it on every call, so it only refers
     * to the current row while that call runs.
     */
    ViewHolder viewHolder = null;
    /**
     * Codes that get a repair icon. When the list is non-null and non-empty, rows that have a code
     * reserve room for the icon, and rows whose first-column title is in the list get a working
     * one.
     */
    private List<String> showCodesList;
    /**
     * Optional lookup from a column's raw title to its display text; a missing or empty entry
     * falls back to the raw title.
     */
    private SerializableMap translationMap;

    public SpeciaFunctionListViewAdapter(
            ArrayList<ArrayList<BasicSpeciaFunctionBean>> listSystemResult,
            Context context, int[] scale) {
        inflater = LayoutInflater.from(context);
        this.list = listSystemResult;
        this.mContext = context;
        this.scale = scale;
    }

    /**
     * Read only by the generic path, where it switches columns from fixed pixel widths to weights;
     * it does not notify, so it takes effect on the next redraw.
     */
    public void setIsNewNewFrame(boolean isNewNewFrame) {
        this.isNewFrame = isNewNewFrame;
    }

    public void setDataType(String type) {
        this.dataType = type;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both paths resolve a convertView and its holder, decide from the second column's title
     * whether the row is red, and compute the usable width. Example: a 1080 px screen with no pad
     * margin, no repair codes and scale[0]=40 gives a first column of 432 px.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup arg2) {
        // Quick-test path: reuses an inflated layout with one title view and one status badge
        // instead of building a view per column.
        if ((dataType.equals("1100") && DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS)
                || DiagnoseUtils.getInstance().isQuickCheckPrint()) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_special_function,
                        null);
                viewHolder.layout = (LinearLayout) convertView
                        .findViewById(R.id.item_specia_layout);
                viewHolder.system_result_title = (TextView) convertView
                        .findViewById(R.id.system_result_title);
                viewHolder.img_show_status = (TextView) convertView
                        .findViewById(R.id.img_show_status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            boolean isShowProcess = DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS;
            ArrayList<BasicSpeciaFunctionBean> arrayList = list.get(pos);
            // 判断红黑线最后一列
            boolean isRedType = false;
            // The row is red only when the second column's title has a '|' and neither an ASCII
            // nor a full-width '!'; a one-column row is never red. Example: "Error|2" is red, but
            // "Error|2!" is not.
            if (arrayList.size() > 1 && arrayList.get(1) != null) {
                String checkRedType = arrayList.get(1).getTitle();
                if (checkRedType != null && checkRedType.contains("|")
                        && !checkRedType.contains("!") && !checkRedType.contains("！")) {
                    isRedType = true;
                } else {
                    isRedType = false;
                }
            }

            int padding = (int) mContext.getResources().getDimension(R.dimen.item_text_padding);
            // 是否是系统快照功能
            if (dataType.equals("1110")) {
                // 给LinearLayout加Checkbox
                CheckBox btn = viewHolder.checkBox;
                // The layout is recycled, so the checkbox is created and cached in the holder only
                // on first use. Later bindings just refresh its checked state and its listeners,
                // which capture this call's pos.
                if (btn == null) {
                    btn = new CheckBox(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(padding, 0, padding, 0);
                    btn.setLayoutParams(lp);
                    btn.setGravity(Gravity.CENTER_VERTICAL);
                    btn.setButtonDrawable(Tools.getResIDByAttributeID(mContext, R.attr.diagnose_checkbox_drawable));
                    viewHolder.layout.addView(btn);
                    viewHolder.checkBox = btn;
                }

                // The first bean of the row carries the check flag; the box and the whole row both
                // toggle it.
                btn.setChecked(arrayList.get(0).isCheck());
                btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setItemCheck(pos);
                    }
                });
                viewHolder.layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setItemCheck(pos);
                    }
                });
                // Snapshot rows are never shown in red.
                isRedType = false;
            }
            // 根据屏幕大小设置整个布局宽度
            int screenWitdh = mContext.getResources().getDisplayMetrics().widthPixels;
            // On that device the main layout's left and right padding are taken out of the width
            // the columns share.
            if (GDApplication.isPadXPro()) {
                screenWitdh = screenWitdh - 2 * mContext.getResources().getInteger(R.integer.padxpro_main_padding_left_right);
            }
            // The first column's title serves as the row's code for the repair-icon width.
            String codeStr = arrayList.get(0).getTitle();
            // Reserves the repair icon's width whenever repair codes exist and the row has a code,
            // even though this path adds no icon.
            if (showCodesList != null && codeStr != null) {
                // 为修理按钮预留宽度
                if (!showCodesList.isEmpty()) {
                    float width = mContext.getResources().getDimension(R.dimen.other_app_width);
                    screenWitdh -= width;
                }
            }

            // Column 0 supplies the title text, and every later column sets the status badge. Each
            // later column overwrites the one before, so the last column decides what is shown.
            for (int i = 0; i < arrayList.size(); i++) {
                if (i != 0) {
                    String system_name = arrayList.get(i).getTitle();
                    String system_state = arrayList.get(1).getTitle();
                    // The badge text is whatever follows the first '|', with spaces removed, so
                    // "Fault|2 E" gives "2E". With no '|', indexOf returns -1 and the whole title
                    // is kept, but badge text is shown only for red rows, which need a '|'.
                    int state_index = system_state.indexOf("|");
                    String error_flags = system_state.substring(state_index + 1);
                    error_flags = error_flags.replace(" ","");
                    // Matching uses lower-cased substrings, checked in order: normal or no fault,
                    // then not equipped (English, German and Chinese wording), then scanning.
                    // Anything else gets the error badge only when the row is red, and is drawn as
                    // normal otherwise.
                    if (system_name.toLowerCase().contains("normal")
                            || system_name.toLowerCase().contains("no fault")) {
                        viewHolder.img_show_status.setText("");
                        viewHolder.system_result_title.setTextColor(mContext
                                .getResources().getColor(R.color.diagnose_item_text));
                        viewHolder.img_show_status.setBackground(mContext
                                .getResources()
                                .getDrawable(R.drawable.quick_test_sys_normal));
                    } else if ((system_name.toLowerCase().contains("not") && system_name
                            .toLowerCase().contains("equip"))// 英语
                            || system_name.toLowerCase().contains("nicht")// 德语
                            || system_name.toLowerCase().contains("未配置")// 简体中文
                            || system_name.toLowerCase().contains("未配備")// 繁體中文
                            ) {
                        viewHolder.img_show_status.setText("");
                        viewHolder.system_result_title.setTextColor(mContext
                                .getResources().getColor(R.color.unsupport_color_normal));
                        viewHolder.img_show_status.setBackground(mContext
                                .getResources()
                                .getDrawable(R.drawable.quick_test_sys_not_equip));
                    } else if (system_name.toLowerCase().contains("scanning")) {
                        viewHolder.img_show_status.setText("");
                        viewHolder.system_result_title.setTextColor(mContext
                                .getResources().getColor(R.color.unsupport_color_normal));
                        viewHolder.img_show_status.setBackground(mContext.
                                getResources().getDrawable(R.drawable.feedback_inprocess));
                    } else {
                        if (isRedType) {
                            viewHolder.system_result_title.setTextColor(mContext
                                    .getResources().getColor(R.color.red));
                            viewHolder.img_show_status.setTextColor(mContext
                                    .getResources().getColor(R.color.white));
                            viewHolder.img_show_status.setBackground(mContext
                                    .getResources()
                                    .getDrawable(R.drawable.quick_test_sys_err));
                            viewHolder.img_show_status.setText(error_flags);
                        } else {
                            viewHolder.img_show_status.setText("");
                            viewHolder.system_result_title.setTextColor(mContext
                                    .getResources().getColor(R.color.diagnose_item_text));
                            viewHolder.img_show_status.setBackground(mContext
                                    .getResources()
                                    .getDrawable(R.drawable.quick_test_sys_normal));
                        }
                    }
                } else {
                    // 设置item内容
                    if (translationMap != null && translationMap.getMap() != null) {
                        // A translation is used only when it is non-empty; otherwise the raw title
                        // is shown.
                        String text = translationMap.getMap().get(arrayList.get(i).getTitle());
                        if (!TextUtils.isEmpty(text)) {
                            viewHolder.system_result_title.setText(text);
                        } else {
                            viewHolder.system_result_title.setText(arrayList.get(i).getTitle());
                        }
                    } else {
                        viewHolder.system_result_title.setText(arrayList.get(i).getTitle());
                    }
                    // 调整内容宽度
                    int w = (int) (screenWitdh * (scale[i] / 100f));
                    if (dataType.equals("1110") && i == 0) {
                        w = w - 50;
                        w = w - padding * 4;
                    }
                    // 设置红字
                    if (isRedType) {
                        viewHolder.system_result_title.setTextColor(Color.RED);
                    } else {
                        viewHolder.system_result_title.setTextColor(Color.BLACK);
                    }

                    // 调整每一列的宽度
                    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                            w, LinearLayout.LayoutParams.MATCH_PARENT);
                    // 设置item是否点中
                    if (itemIsActive == pos) {
                        // Activation marks the row chosen through setItemIsActive.
                        viewHolder.system_result_title.setActivated(true);
                    } else {
                        viewHolder.system_result_title.setActivated(false);
                    }
                    // With quick-test progress on, red rows stay red and all other rows are set to
                    // the black colour resource.
                    if (isShowProcess) {// 是否展示过程
                        if (isRedType) {
                            viewHolder.system_result_title.setTextColor(Color.RED);
                        } else {
                            if (isNewFrame) {
                                viewHolder.system_result_title.setTextColor(mContext.getResources().getColor(R.color.black));
                            } else {
                                viewHolder.system_result_title.setTextColor(mContext.getResources().getColor(R.color.black));
                            }
                        }
                    }
                }

            }
            return convertView;
        }

        // Generic path: the row layout is reused but emptied below, so every call builds its
        // checkbox, columns and repair icon afresh.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_listview_speciafunction,
                    null);
            viewHolder.layout = (LinearLayout) convertView
                    .findViewById(R.id.item_specia_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        boolean isShowProcess = DiagnoseConstants.IS_SYS_QUICKTEST_SHOW_PROCESS;

        // Clearing first keeps a recycled row from stacking views left over from its previous
        // binding.
        viewHolder.layout.removeAllViews();
        ArrayList<BasicSpeciaFunctionBean> arrayList = list.get(pos);

        String checkRedType;
        boolean isRedType = false;
        // Unlike the quick-test path, any '|' in the second column's title makes the row red, even
        // when a '!' is present.
        if (arrayList.size() > 1 && arrayList.get(1) != null) {
            checkRedType = arrayList.get(1).getTitle();
            if (checkRedType != null && checkRedType.contains("|")) {
                isRedType = true;
            }
        }
        int padding = (int) mContext.getResources().getDimension(R.dimen.item_text_padding);
        // 是否是系统快照功能
        boolean isSnapshotSystem = false;
        // Snapshot rows get a leading checkbox tied to the first bean's check flag. Both the box
        // and the row toggle it through setItemCheck, and such rows are never red.
        if (dataType.equals("1110")) {
            isSnapshotSystem = true;

            // 给LinearLayout加Checkbox
            CheckBox btn = new CheckBox(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(padding, 0, padding, 0);
            btn.setLayoutParams(lp);
            btn.setGravity(Gravity.CENTER_VERTICAL);
            btn.setButtonDrawable(Tools.getResIDByAttributeID(mContext, R.attr.diagnose_checkbox_drawable));
            viewHolder.layout.addView(btn);

            btn.setChecked(arrayList.get(0).isCheck());
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setItemCheck(pos);
                }
            });
            viewHolder.layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setItemCheck(pos);
                }
            });
            isRedType = false;

        }
        // 根据屏幕大小设置整个布局宽度
        int screenWitdh = mContext.getResources().getDisplayMetrics().widthPixels;
        if (GDApplication.isPadXPro()) {
            screenWitdh = screenWitdh - 2 * mContext.getResources().getInteger(R.integer.padxpro_main_padding_left_right);
        }
        // The first column's title is the row's code; it decides the reserved width and whether
        // the repair icon is active.
        String code = arrayList.get(0).getTitle();
        // When repair codes exist and the row has a code, the icon's width is taken out of the
        // columns' share.
        if (showCodesList != null && code != null) {
            if (!showCodesList.isEmpty()) {
                // 为修理按钮预留宽度
                float width = mContext.getResources().getDimension(R.dimen.other_app_width);
                screenWitdh -= width;
            }
        }

        // 设置item是否点中
        if (itemIsActive == pos) {
            viewHolder.layout.setActivated(true);
        } else {
            viewHolder.layout.setActivated(false);
        }

        // Builds one TextView per bean, laid out left to right after any checkbox.
        for (int i = 0; i < arrayList.size(); i++) {
            TextView text = new TextView(mContext);
            // 设置item内容
            if (translationMap != null && translationMap.getMap() != null) {
                String content = translationMap.getMap().get(arrayList.get(i).getTitle());
                if (!TextUtils.isEmpty(content)) {
                    text.setText(content);
                } else {
                    text.setText(arrayList.get(i).getTitle());
                }
            } else {
                text.setText(arrayList.get(i).getTitle());
            }
            // 调整内容宽度
            int w = (int) (screenWitdh * (scale[i] / 100f));
            // Leaves room for the checkbox's 50 px and its two margins, plus this column's left
            // and right padding. Example: 432 px with padding 8 gives 432 - 50 - 32 = 350 px.
            if (isSnapshotSystem && i == 0) {
                w = w - 50;
                w = w - padding * 4;
            }

            // Applied before the colours so that the red or black set below wins over any text
            // colour in the style.
            text.setTextAppearance(mContext, R.style.ListViewStyle_Item_TextView_speciafunction);
            text.setPadding(padding, padding, padding, padding);

            // 设置红字
            if (isRedType) {
                text.setTextColor(Color.RED);
            } else {
                text.setTextColor(Color.BLACK);
            }

            // 调整每一列的宽度
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(w,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // In the new frame the computed pixel width is dropped. Width 0 with weight scale[i]
            // lets the LinearLayout split its space in those proportions, and the first column
            // gets a 10 px left margin.
            if (isNewFrame) {
                // 调整每一列的宽度
                itemLayoutParams.weight = scale[i];
                itemLayoutParams.width = 0;

                if (i == 0) {
                    itemLayoutParams.leftMargin = 10;
                }

            }
            text.setLayoutParams(itemLayoutParams);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setMinHeight(80);

            viewHolder.layout.addView(text);

            // 设置item是否点中
            if (itemIsActive == pos) {
                text.setActivated(true);
            } else {
                text.setActivated(false);
            }
            if (isShowProcess) {// 是否展示过程
                if (isRedType) {
                    text.setTextColor(Color.RED);
                } else {
                    if (isNewFrame) {
                        text.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else {
                        text.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }
            }

        }
        // 在诊断过程中展示修理按钮
        if (showCodesList != null && code != null) {
            if (!showCodesList.isEmpty()) {
                // While repair codes exist the icon is added to every row that has a code. Rows
                // without a matching code hide it with INVISIBLE rather than GONE, so it keeps its
                // space and the columns line up across rows.
                ImageView ivRepair = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ivRepair.setLayoutParams(lp);
                ivRepair.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ivRepair.setImageResource(R.drawable.icon_repair);
                viewHolder.layout.addView(ivRepair);

                if (showCodesList.contains(code)) {
                    if (itemIsActive == pos) {
                        ivRepair.setActivated(true);
                    } else {
                        ivRepair.setActivated(false);
                    }
                    // 设置按压和选中状态的背景
                    if (GDApplication.isFocusAdapt()) {
                        // With focus adaptation the icon gets its own default, pressed and
                        // activated backgrounds.
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        stateListDrawable.addState(new int[]{}, mContext.getResources().getDrawable(R.drawable.content_item_background_mt));
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                                mContext.getResources().getDrawable(R.drawable.content_item_pressed_background_mt));
                        stateListDrawable.addState(new int[]{android.R.attr.state_activated, -android.R.attr.state_pressed},
                                mContext.getResources().getDrawable(R.drawable.content_item_pressed_background_mt));
                        ivRepair.setBackground(stateListDrawable);
                    }

                    // The repair flow starts on ACTION_DOWN rather than on a click, and only when
                    // the context is a BaseActivity. Returning true consumes every touch on the
                    // icon.
                    ivRepair.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                if (mContext instanceof BaseActivity) {

                                    IRepairUtil.start((BaseActivity) mContext, code);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    ivRepair.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the views of one recycled row; system_result_title, img_show_status and checkBox are
     * filled only on the quick-test path.
     */
    class ViewHolder {
        String id;
        LinearLayout layout;
        TextView system_result_title;
        TextView img_show_status;
        CheckBox checkBox;
    }

    // 选中当前条目
    public boolean setItemCheck(int index) {
        // Toggles the flag on the row's first bean, redraws, and returns the new value; the row
        // must have at least one bean.
        boolean check = !list.get(index).get(0).isCheck();
        list.get(index).get(0).setCheck(check);
        notifyDataSetChanged();

        return check;
    }

    public void updateList(ArrayList<ArrayList<BasicSpeciaFunctionBean>> list,
                           int[] scale) {

        // The new scale must cover the new rows' column count, since getView indexes it by column.
        this.list = list;
        this.scale = scale;
        notifyDataSetChanged();

    }

    /**
     * 设置item是否选中
     */
    public void setItemIsActive(int itemIsActive) {
        // Passing -1 clears the highlight, since no row has that position.
        this.itemIsActive = itemIsActive;
        notifyDataSetChanged();
    }

    @SuppressLint("UseValueOf")
    public void setAllItem(boolean bcheck) {
        // A null or empty list is left alone, and no redraw is requested.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.list.size(); i++) {
                list.get(i).get(0).setCheck(bcheck);
            }
            notifyDataSetChanged();
        }
    }

    public boolean isHasSelectItem() {
        // Returns true as soon as any row's first bean is checked; the list must be non-null here.
        for (int i = 0; i < this.list.size(); i++) {
            if (list.get(i).get(0).isCheck()) {
                return true;
            }
        }

        return false;
    }

    // 判断某一个分组是否被选中
    private boolean isSelectItem(int pos) {
        // Returns false when the list is null or empty; otherwise pos must be in range and the row
        // non-empty.
        if (list != null && list.size() > 0) {
            return list.get(pos).get(0).isCheck();
        }

        return false;
    }

    public String getMaskString() {

        // Builds one character per row in list order, '1' for checked and '0' otherwise. Example:
        // three rows with only the second checked give "010".
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            str.append(isSelectItem(i) ? "1" : "0");
        }
        return str.toString();
    }

    public int getItemSelect() {

        // Returns the highlighted row, or -1 if none was set.
        return itemIsActive;
    }

    public SerializableMap getTranslationMap() {
        return translationMap;
    }

    public void setTranslationMap(SerializableMap map) {
        // No redraw is requested; the map applies from the next getView call on.
        this.translationMap = map;
    }

    public void setShowCodesList(List<String> codesList){
        // Redraws at once, because this list decides the column widths and the repair icons.
        this.showCodesList = codesList;
        notifyDataSetChanged();
    }
}
